package com.solvilin.client.data.response

/**
 * Element of getAllSites; no field of it is read.
 */
class Sites
