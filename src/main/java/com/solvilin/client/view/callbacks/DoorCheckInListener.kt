/*
 * Callback reporting the boolean outcome of a door check-in unlock.
 */
package com.solvilin.client.view.callbacks

interface DoorCheckInListener {
    fun onUnlockSuccess(isValue: Boolean)
}
