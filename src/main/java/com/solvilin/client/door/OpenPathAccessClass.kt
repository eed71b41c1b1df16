/*
 * Implements OpenPathAccessListener for door access. Each of its three callbacks, for switching
 * the user, provisioning with a token and unprovisioning, has an empty body, so calling any of
 * them has no effect.
 */
package com.solvilin.client.door

import androidx.fragment.app.FragmentActivity

import com.solvilin.client.view.callbacks.DoorCheckInListener
import com.solvilin.client.view.callbacks.OpenPathAccessListener

class OpenPathAccessClass(private val homeCheckInListener: DoorCheckInListener) :
    OpenPathAccessListener {

    override fun homeFragmentDoorSdkClientClientSwitchUser(activity: FragmentActivity, doorUserOpal: String) {}

    override fun unProvision() {}

    override fun homeFragmentDoorSdkClientProvision(activity: FragmentActivity, altaToken: String) {}


}
