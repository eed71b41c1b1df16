/*
 * Lists the policies a member must accept, one check box per policy. Checking a box writes
 * policyChecked back into the shared PoliciesInfo objects. The view model is then told either the
 * policies-only outcome or asked to revalidate the list for the combined check, depending on the
 * mode.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.PoliciesInfo
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel

/**
 * The site's policies to accept, one check box each. With policiesOnly (no questionnaire shown)
 * the check boxes drive the policies-only button through btnValidate; otherwise validatePolicies
 * feeds the combined form-and-policies check.
 */
class ContactLessCheckInPoliciesAdapter(
    private val policiesList: ArrayList<PoliciesInfo>,
    val context: Context,
    private val postFields: HashMap<String, Any>,
    private val viewModel: ContactLessCheckInViewModel,
    private val policiesOnly: Boolean
) : RecyclerView.Adapter<ContactLessCheckInPoliciesAdapter.ViewHolder>() {

    init {
        // In combined mode the policies are validated once at creation, so the view model knows
        // their initial state before any tap.
        if (!policiesOnly) viewModel.validatePolicies(policiesList)
    }

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CheckBox(context).apply {
            setPadding(16, 16, 16, 16)
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        })

    override fun getItemCount(): Int = policiesList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val policy = policiesList[position]
        // Removing the old listener before setting isChecked stops a recycled box from writing
        // this binding's value into the policy it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = policy.policyName
        holder.checkBox.isChecked = policy.policyChecked
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            policy.policyChecked = checked
            if (policiesOnly)
                // Sends whether every box is ticked plus each box's state. For example, three
                // policies with two ticked send false and [true, true, false].
                viewModel.btnValidate(
                    policiesList.all { it.policyChecked },
                    ArrayList(policiesList.map { it.policyChecked })
                )
            else
                viewModel.validatePolicies(policiesList)
        }
    }
}
