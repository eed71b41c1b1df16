package com.solvilin.client.data.response

/**
 * Reply of getContentStatus; no field of it is read.
 */
class ContentStatusInfo
