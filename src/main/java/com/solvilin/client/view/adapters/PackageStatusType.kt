/*
 * Holds the exact packageStatus strings, so compare against value and not the constant's name.
 */
package com.solvilin.client.view.adapters

/**
 * value is a package's packageStatus string.
 */
enum class PackageStatusType(val value: String) {
    Active("active"),
    Cancelled("cancelled"),
    OnHold("onHold"),
    Pending("pending"),
    Suspended("suspended")
}
