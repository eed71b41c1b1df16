package com.solvilin.client.data.response

/**
 * Reply of getHome; no field of it is read.
 */
class HomeInfo
