package com.solvilin.client.data.response

/**
 * Reply of getSessionsFiltersList; no field of it is read.
 */
class SessionFilterInfo
