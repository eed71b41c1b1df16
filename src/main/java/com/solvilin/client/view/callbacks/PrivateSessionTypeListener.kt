/*
 * PrivateSessionAdapter calls it on every tap, passing false when the tap cleared the selected
 * row.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.PrivateSessionTypeInfo

/**
 * Selection of a private session type row.
 */
interface PrivateSessionTypeListener {
    fun onPrivateSessionTypeRecyclerClick(isSelected: Boolean, privateSessionTypeInfo: PrivateSessionTypeInfo)
}
