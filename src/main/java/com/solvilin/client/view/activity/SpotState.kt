package com.solvilin.client.view.activity

/**
 * Passed to SpotActivity as an ordinal; an absent extra (0) means SelectSpot.
 */
enum class SpotState {
    SelectSpot,
    EditSpot,
    SelectWaitListSpot
}
