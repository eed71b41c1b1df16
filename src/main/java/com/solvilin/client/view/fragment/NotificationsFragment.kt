/*
 * Reads the stored notifications JSON once, when the view is created, and lists it; an empty list
 * also brings up a short "not found" snackbar.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.databinding.ListScreenBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.NotificationsAdapter

/** The notifications received so far, kept as JSON in the preference "notifications". */
class NotificationsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListScreenBinding.inflate(inflater, container, false)
        binding.toolbarTitle.text = getString(R.string.notificationsTitle)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no stored value the JSON is null and the list starts empty.
        val json = PreferenceHelper.defaultPrefs(context).getString(NOTIFICATIONS, null)
        // The anonymous TypeToken keeps the element type, which Gson needs in order to build
        // NotificationData items instead of generic maps.
        val list: ArrayList<NotificationData> =
            json?.let { Gson().fromJson(it, object : TypeToken<ArrayList<NotificationData>>() {}.type) } ?: ArrayList()
        binding.recyclerView.adapter = NotificationsAdapter(requireActivity(), list)
        // post delays the snackbar until the root has been attached, which has not happened yet
        // inside onCreateView.
        if (list.isEmpty()) binding.root.post { MethodHelper.snackBarShortMessage(binding.root, getString(R.string.notificationsNotFound)) }
        return binding.root
    }

    companion object {
        const val NOTIFICATIONS = "notifications"
    }
}
