/*
 * Serializable recurring fee with amount, billing cycle, due date and a date-set flag.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SecondaryRecurringFees(
    val amount: Double,
    val billingCycle: String,
    val dueDate: String,
    val isDateSet: Boolean
) : Serializable
