package com.solvilin.client.data.response

/**
 * Reply of postLogin; no field of it is read.
 */
class UserInfo
