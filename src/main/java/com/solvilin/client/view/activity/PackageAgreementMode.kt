package com.solvilin.client.view.activity

/**
 * Passed as an ordinal to the agreement screen.
 */
enum class PackageAgreementMode {
    Package,
    PackageActivate,
    Session
}
