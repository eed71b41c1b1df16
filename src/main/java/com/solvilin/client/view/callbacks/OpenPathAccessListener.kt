/*
 * Declares the door access calls a host provides: provisioning with an altaToken, switching the
 * door client to a doorUserOpal user, and unProvision.
 */
package com.solvilin.client.view.callbacks

import androidx.fragment.app.FragmentActivity

/**
 * Door access provisioning for the signed-in user.
 */
interface OpenPathAccessListener {
    fun homeFragmentDoorSdkClientClientSwitchUser(activity: FragmentActivity, doorUserOpal: String)
    fun unProvision()
    fun homeFragmentDoorSdkClientProvision(activity: FragmentActivity, altaToken: String)
}
