package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A package's auto-renew settings, passed to the payment screen as an extra.
 */
data class AutoRenewInfo(
    val autoRenew: Boolean,
    val autoRenewDescription: String,
    val autoRenewControl: Boolean,
    val autoRenewDefault: Boolean
) : Serializable
