package com.solvilin.client.data.response

/**
 * A location a shared package can be used at; no field of it is read.
 */
class SharedSitesInfo
