package com.solvilin.client.data.response

/**
 * Reply of postAccountBalancePreference; message is shown in a snackbar.
 */
data class AccountBalancePreferenceInfo(
    val message: String
)
