package com.solvilin.client.view.activity

/**
 * Three payment choices for a recurring membership: Any, Card or Bank.
 */
enum class RecurringMembershipPaymentType {
    Any, Card, Bank
}
