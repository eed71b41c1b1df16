/*
 * Shows one stored notification as a single two-line row in the list layout. The "pushData" JSON
 * is parsed once with Gson into NotificationData, and an inline adapter always reports one item.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.databinding.ListScreenBinding
import com.solvilin.client.view.adapters.TwoLineViewHolder

/** One notification ("pushData", JSON of NotificationData): its title and text. */
class NotificationsDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.setText(R.string.notificationDetailTitle)
        // A missing extra is parsed as an empty JSON object, so the screen still opens without
        // data.
        val data = Gson().fromJson(intent.getStringExtra("pushData") ?: "{}", NotificationData::class.java)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<TwoLineViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)
            override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) = holder.bind(data.title, data.message) {}
            override fun getItemCount() = 1
        }
    }
}
