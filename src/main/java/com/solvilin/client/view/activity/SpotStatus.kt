package com.solvilin.client.view.activity

/**
 * value is a spot's status string. Orange marks the spot picked on this screen.
 */
enum class SpotStatus(val value: String) {
    Available("available"),
    Enrolled("enrolled"),
    Unavailable("unavailable"),
    Orange("orange")
}
