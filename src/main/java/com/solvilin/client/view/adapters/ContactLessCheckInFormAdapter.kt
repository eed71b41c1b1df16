/*
 * Renders a check-in questionnaire as code-built rows, each a label over a horizontal radio group.
 * A tap writes the answer into three places: the form item, the isCheckIn flag and the shared
 * postFields map. After each tap it calls validateForm on the whole list, so the view model always
 * judges the complete form.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.ContactLessFormInfo
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel

/**
 * The contactless questionnaire: one row per question with its options. A chosen option is the
 * question's fieldValue and the value posted under its fieldID; choosing the blocking answer marks
 * the question as not checking the member in. Every change revalidates the whole form.
 */
class ContactLessCheckInFormAdapter(
    private val formList: ArrayList<ContactLessFormInfo>,
    val context: Context,
    private val postFields: HashMap<String, Any>,
    private val viewModel: ContactLessCheckInViewModel
) : RecyclerView.Adapter<ContactLessCheckInFormAdapter.ViewHolder>() {

    init {
        // Validates once at creation, so answers already present in fieldValue set the form state
        // before any tap.
        viewModel.validateForm(formList)
    }

    class ViewHolder(val row: LinearLayout, val label: TextView, val options: RadioGroup) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding values are raw pixels, not dp.
            setPadding(32, 16, 32, 16)
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
        val label = TextView(context)
        val options = RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        row.addView(label)
        row.addView(options)
        return ViewHolder(row, label, options)
    }

    override fun getItemCount(): Int = formList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = formList[position]
        holder.label.text = item.fieldLabel
        // Drops any group-level listener left on a recycled row before its buttons are rebuilt.
        holder.options.setOnCheckedChangeListener(null)
        // Recycled rows are cleared and rebuilt, so no buttons or checked state carry over from
        // another question.
        holder.options.removeAllViews()
        item.options.forEach { option ->
            holder.options.addView(RadioButton(context).apply {
                text = option
                // Each button needs its own id for the RadioGroup to keep only one checked.
                id = View.generateViewId()
                // Restores the stored answer; a null or unmatched fieldValue leaves all options
                // unchecked.
                isChecked = option == item.fieldValue
                setOnClickListener {
                    item.fieldValue = option
                    // Compares case-insensitively: with blockingAnswer "Yes", choosing "yes" sets
                    // isCheckIn to false.
                    item.isCheckIn = !option.equals(item.blockingAnswer, true)
                    // Keyed by fieldID, so changing the answer overwrites the earlier value.
                    postFields[item.fieldID] = option
                    viewModel.validateForm(formList)
                }
            })
        }
    }
}
