package com.solvilin.client.data.response

/**
 * Reply of getAltaToken: the door SDK's access token for the member at the site.
 */
data class AltaTokenInfo(val token: String)
