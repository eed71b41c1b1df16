/*
 * CMSMyListAdapter passes as clickStatus the tapped button's localized label, either
 * labelMarkCompleteClickStatus or btnRemove.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ContentAddedInfo

/**
 * A click on a saved-content row; clickStatus tells which action was picked.
 */
interface MyListRecyclerClick {
    fun myListRecyclerClick(contentaddedObj: ContentAddedInfo, clickStatus: String)
}
