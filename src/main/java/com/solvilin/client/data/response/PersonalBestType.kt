/*
 * Two constants, each carrying a string value identical to its own name.
 */
package com.solvilin.client.data.response

enum class PersonalBestType(val value: String) {
    Higher("Higher"), Lower("Lower")
}
