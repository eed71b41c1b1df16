package com.solvilin.client.data.response

/**
 * Reply of getStats; no field of it is read.
 */
class StatsInfo
