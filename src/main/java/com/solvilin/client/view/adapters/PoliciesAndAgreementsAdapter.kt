/*
 * Fills policies_and_agreements_item rows and opens PolicyDetailsActivity when a row is tapped. A
 * row counts as a policy only when its type is exactly "policy". Any other type, null included, is
 * handled as an agreement. That one flag chooses both the button label and the extra key that
 * carries the id.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PolicyAgreementTypeInfo
import com.solvilin.client.view.activity.PolicyDetailsActivity

/**
 * The policies and package agreements the member has signed: name, then site and date; a row
 * opens the signed text.
 */
class PoliciesAndAgreementsAdapter(
    val context: Context,
    private val list: ArrayList<PolicyAgreementTypeInfo>
) : RecyclerView.Adapter<PoliciesAndAgreementsAdapter.ViewHolder>() {

    class ViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val name: TextView = row.findViewById(R.id.name)
        val detail: TextView = row.findViewById(R.id.description)
        val view: TextView = row.findViewById(R.id.policyButtonAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.policies_and_agreements_item, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val policy = item.type == "policy"
        holder.name.text = item.name
        // Null and empty parts are dropped before joining. Site A with date B gives "A · B", a row
        // with only a date shows just the date, and a row with neither leaves the line blank.
        holder.detail.text = listOfNotNull(item.siteName, item.date).filter { it.isNotEmpty() }.joinToString(" · ")
        holder.view.setText(if (policy) R.string.btnViewPolicy else R.string.btnViewAgreement)
        holder.itemView.setOnClickListener {
            // The id goes under policyID for a policy and under agreementID otherwise. siteID and
            // name are sent in both cases.
            context.startActivity(Intent(context, PolicyDetailsActivity::class.java).putExtra("siteID", item.siteId)
                .putExtra(if (policy) "policyID" else "agreementID", item.id).putExtra("name", item.name))
        }
    }
}
