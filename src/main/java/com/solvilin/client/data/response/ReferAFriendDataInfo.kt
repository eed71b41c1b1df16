package com.solvilin.client.data.response

/**
 * Reply of getRefer; no field of it is read.
 */
class ReferAFriendDataInfo
