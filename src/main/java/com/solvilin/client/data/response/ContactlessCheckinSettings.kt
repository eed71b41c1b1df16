/*
 * Holds a check-in start and end time and a re-check-in flag.
 */
package com.solvilin.client.data.response

data class ContactlessCheckinSettings (
    var checkInStartTime: Int = 0,
    var checkInEndTime: Int = 0,
    var allowRecheckins: Boolean = false
)
