package com.solvilin.client.data.response

/**
 * Element of getSessions; no field of it is read.
 */
class SessionInfo
