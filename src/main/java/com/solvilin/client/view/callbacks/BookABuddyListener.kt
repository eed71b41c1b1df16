/*
 * Receives two actions: cancelBuddyClick with the linked account whose Unlink was tapped, and
 * acceptButtonClick with site, buddy, session and date when a buddy is picked for a session.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.LinkedAccountsInfo

/**
 * Row actions of the linked (buddy) accounts list.
 */
interface BookABuddyListener {
    fun cancelBuddyClick(itemName: LinkedAccountsInfo)
    fun acceptButtonClick(buddySiteID: String, buddyID: String, sessionID: String, sessionDate: String)
}
