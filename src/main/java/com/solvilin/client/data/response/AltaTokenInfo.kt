package com.solvilin.client.data.response

/**
 * Reply of getAltaToken; no field of it is read.
 */
class AltaTokenInfo
