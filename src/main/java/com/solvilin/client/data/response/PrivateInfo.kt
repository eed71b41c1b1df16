package com.solvilin.client.data.response

/**
 * Reply of getMyPrivate; no field of it is read.
 */
class PrivateInfo
