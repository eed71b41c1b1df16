/*
 * Serializable key and Double amount pair; neither part accepts null.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class RecurringFeeAmountDetails(var key: String, var value: Double): Serializable
