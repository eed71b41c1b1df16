/*
 * Holds the exact packageType strings; compare against value.
 */
package com.solvilin.client.view.adapters

/**
 * value is a package's packageType string.
 */
enum class PackageType(val value: String) {
    Membership("membership"),
    SessionPackage("sessionPackage")
}
