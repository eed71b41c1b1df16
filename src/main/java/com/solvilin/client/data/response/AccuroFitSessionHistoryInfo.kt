package com.solvilin.client.data.response

/**
 * Reply of getAccuroFitSessionHistory; no field of it is read.
 */
class AccuroFitSessionHistoryInfo
