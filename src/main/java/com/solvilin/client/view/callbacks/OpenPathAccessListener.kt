package com.solvilin.client.view.callbacks

import androidx.fragment.app.FragmentActivity

/**
 * Door access provisioning for the signed-in user.
 */
interface OpenPathAccessListener {
    fun homeFragmentDoorSdkClientClientSwitchUser(it1: FragmentActivity, doorUserOpal: String)
    fun unProvision()
    fun homeFragmentDoorSdkClientProvision(it1: FragmentActivity, altaToken: String)
}
