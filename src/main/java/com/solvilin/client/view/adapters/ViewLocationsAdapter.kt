/*
 * Fills platform two-line rows with a site's name above an address line made from its address and
 * city. The list is shown exactly as passed in.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.SharedSitesInfo

/**
 * One row per site where a package can be used: the site's name over its address.
 */
class ViewLocationsAdapter(
    private val context: Context,
    private val locationsList: ArrayList<SharedSitesInfo>
) : RecyclerView.Adapter<ViewLocationsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val siteName: TextView = view.findViewById(android.R.id.text1)
        val address: TextView = view.findViewById(android.R.id.text2)
    }

    /**
     * Inflating with the parent and false gives the row the parent's layout params without
     * attaching it; RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun getItemCount(): Int = locationsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val site = locationsList[position]
        holder.siteName.text = site.siteName
        // Empty parts are skipped. Address A with city B gives "A, B", an empty city gives just A,
        // and two empty parts leave the line blank.
        holder.address.text = listOf(site.address, site.city).filter { it.isNotEmpty() }.joinToString(", ")
    }
}
