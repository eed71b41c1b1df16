/*
 * Serializable key and Double amount pair; either part may be null.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class RecurringAmountInfo(var key: String?, var value: Double?): Serializable
