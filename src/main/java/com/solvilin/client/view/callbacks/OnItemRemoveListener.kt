/*
 * Callback reporting a removed position together with the shared-credits user list.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.SharedCreditsUser
import java.util.ArrayList

interface OnItemRemoveListener {
    fun onItemRemove(position: Int, userList: ArrayList<SharedCreditsUser>)
}
