package com.solvilin.client.data.response

/**
 * Reply of getLastAttendanceFeedback; no field of it is read.
 */
class LastAttendanceFeedbackInfo
