package com.solvilin.client.data.response

/**
 * Reply of getInfinityEvoltData; no field of it is read.
 */
class InfinityEvoltMHRDataInfo
