/*
 * Supplies one header and one row per instructor as a Section of a sectioned RecyclerView adapter.
 * Single selection rests on two pieces of state. selectedID decides which rows are drawn checked
 * at bind time, and lastCheckBox is the box that is unchecked directly when another row is tapped.
 * Each tap updates both, then calls onViewClick (only when the box becomes checked) before
 * onRecyclerClick.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.view.callbacks.PrivateInstructorListener
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

/**
 * One titled section of instructors with a check box each; one instructor at a time is checked.
 * Each tap reports the row's new state, and a newly checked box is handed over through onViewClick
 * so that the host can uncheck it when "any available" is chosen.
 */
class PrivateInstructorAdapter(
    val context: Activity,
    private val listener: PrivateInstructorListener,
    private val title: String,
    private val items: ArrayList<InstructorInfo>
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.private_instructor_list_child)
        .headerResourceId(R.layout.private_instructor_section_header)
        .build()
) {

    /**
     * Survives view recycling: every bind checks the row whose instructorID equals it and unchecks
     * all others. Null means no instructor is selected.
     */
    private var selectedID: String? = null
    /**
     * A view reference, not an item. Unchecking it only changes what is on screen, while
     * selectedID holds the actual choice.
     */
    private var lastCheckBox: SmoothCheckBox? = null

    override fun getContentItemsTotal() = items.size

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = ChildViewHolder(view)

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = HeaderViewHolder(view)

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).title.text = title
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val row = holder as ChildViewHolder
        row.name.text = item.instructorName
        row.checkBox.setChecked(item.instructorID == selectedID)
        row.itemView.setOnClickListener {
            // The new state is the opposite of what the box shows, so tapping the checked row
            // clears the selection and reports false.
            val selected = !row.checkBox.isChecked
            // Only a different box is cleared here. When the same row is tapped again, the next
            // line sets that box's state.
            lastCheckBox?.takeIf { it != row.checkBox }?.setChecked(false)
            row.checkBox.setChecked(selected)
            selectedID = if (selected) item.instructorID else null
            lastCheckBox = row.checkBox
            // Called before onRecyclerClick and only on a check, so the host already holds the box
            // when it hears about the selection.
            if (selected) listener.onViewClick(row.checkBox)
            listener.onRecyclerClick(selected, item)
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
    }

    class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: SmoothCheckBox = view.findViewById(R.id.pkgCheckboxBtn)
        val name: TextView = view.findViewById(R.id.tvInstructorName)
    }
}
