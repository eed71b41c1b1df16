package com.solvilin.client.data.response

/**
 * Reply of logOut; no field of it is read.
 */
class LogOutDataInfo
