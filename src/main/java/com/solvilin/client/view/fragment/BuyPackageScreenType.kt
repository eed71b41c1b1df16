/*
 * Holds the two strings the buyPackageScreenType argument accepts; pass value, not the constant's
 * name.
 */
package com.solvilin.client.view.fragment

/**
 * value is the "buyPackageScreenType" argument of BuyPackageFragment.
 */
enum class BuyPackageScreenType(val value: String) {
    WithTabs("withTabs"),
    WithOutTabs("withOutTabs")
}
