package com.solvilin.client.data.response

/**
 * Reply of resetPassword; no field of it is read.
 */
class ResetPasswordInfo
