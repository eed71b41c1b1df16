/*
 * Names each check-in source, with the string value used for it.
 */
package com.solvilin.client.view.fragment

enum class CheckInType (val value: String) {
    SessionCheckin("SessionCheckin"),
    GeneralCheckin("GeneralCheckin"),
    ReEntry("re-entry"),
    DeepLink("deeplink"),
    DeepLinkReEntry("deepLinkReEntry")
}
