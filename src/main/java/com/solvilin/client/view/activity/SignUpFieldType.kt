/*
 * Lists the sign-up field kinds, each paired with its string.
 */
package com.solvilin.client.view.activity

/**
 * value is the sign-up field type string.
 */
enum class SignUpFieldType(val value: String) {
    Phone("phone")
}
