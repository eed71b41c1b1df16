package com.solvilin.client.view.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.PolicyAgreementTypeInfo

/**
 * The policies and package agreements the member has signed: name, then site and date.
 */
class PoliciesAndAgreementsAdapter(
    val context: Context,
    private val list: ArrayList<PolicyAgreementTypeInfo>
) : RecyclerView.Adapter<PoliciesAndAgreementsAdapter.ViewHolder>() {

    class ViewHolder(row: LinearLayout, val name: TextView, val detail: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
        val name = TextView(context).apply { textSize = 16f }
        val detail = TextView(context)
        row.addView(name)
        row.addView(detail)
        return ViewHolder(row, name, detail)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.name.text = item.name
        holder.detail.text = listOfNotNull(item.siteName, item.date).filter { it.isNotEmpty() }.joinToString(" · ")
    }
}
