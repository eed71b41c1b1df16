package com.solvilin.client.view.activity

/**
 * Passed as the "policyScreenType" ordinal to the policies screen.
 */
enum class PolicyScreenType {
    FromLogin
}
