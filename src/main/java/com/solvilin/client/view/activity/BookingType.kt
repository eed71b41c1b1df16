/*
 * Callers compare ordinals, so the constants keep this order and new ones go at the end.
 */
package com.solvilin.client.view.activity

/**
 * Booking action that BookingViewModel reports as an ordinal after a successful call.
 */
enum class BookingType {
    Book,
    WaitList,
    ConfirmWaitList,
    Cancel
}
