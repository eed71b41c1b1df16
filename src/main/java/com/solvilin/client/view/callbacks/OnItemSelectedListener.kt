/*
 * Callback delivering the user list entry the user selected.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.UserInfoList

interface OnItemSelectedListener {
    fun onItemSelected(item: UserInfoList)
}
