/*
 * Mutable serializable amount and billing cycle, plus an optional nullable list of
 * RecurringFeeAmountDetails.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class SecondaryRecurringFeesInfo(
    var amount: Double,
    var billingCycle: String,
    var secRecurringAmountDetails: ArrayList<RecurringFeeAmountDetails>?
):Serializable
