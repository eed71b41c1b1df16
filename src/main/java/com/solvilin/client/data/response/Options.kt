package com.solvilin.client.data.response

/**
 * An option of a PropertiesValue field; no field of it is read.
 */
class Options
