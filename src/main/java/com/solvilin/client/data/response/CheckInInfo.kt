package com.solvilin.client.data.response

/**
 * Reply of postCheckIn; no field of it is read.
 */
class CheckInInfo
