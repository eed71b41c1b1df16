/*
 * Names three payment type options, Any, Card and Bank, with no values.
 */
package com.solvilin.client.view.activity

enum class PayTodayMembershipPaymentType {
    Any,
    Card,
    Bank
}
