package com.solvilin.client.view.activity

/**
 * Step of a private booking that an error belongs to, kept as an ordinal.
 */
enum class PrivateSessionError {
    Policy,
    ValidCredits,
    CheckOut
}
