package com.solvilin.client.data.response

/**
 * Reply of deleteUser; no field of it is read.
 */
class DeleteUserInfo
