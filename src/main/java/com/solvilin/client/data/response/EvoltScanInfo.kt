package com.solvilin.client.data.response

/**
 * Reply of getEvoltRecords; no field of it is read.
 */
class EvoltScanInfo
