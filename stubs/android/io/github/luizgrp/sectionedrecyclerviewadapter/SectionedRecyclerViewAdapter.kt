// Stand-in for SectionedRecyclerViewAdapter: a RecyclerView adapter that lays its Sections one after
// the other (header, then items) and hands each row to its section; only the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SectionedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections = ArrayList<Section>()

    fun addSection(section: Section) {
        // Returns nothing here; the library's addSection returns a generated tag for the section.
        sections.add(section)
    }

    fun removeAllSections() {
        sections.clear()
    }

    override fun getItemCount(): Int = sections.sumOf { it.getSectionItemsTotal() }

    // Each section has two view types: index * 2 for its header and index * 2 + 1 for its items.
    override fun getItemViewType(position: Int): Int {
        val (index, offset) = locate(position)
        // The library reserves six view types per section (header, footer and the item states),
        // not two.
        return index * 2 + if (sections[index].hasHeader && offset == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections[viewType / 2]
        val params = section.sectionParameters
        val isHeader = viewType % 2 == 0
        val layout = if (isHeader) params.headerResourceId!! else params.itemResourceId
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return if (isHeader) section.getHeaderViewHolder(view) else section.getItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, offset) = locate(position)
        val section = sections[index]
        when {
            !section.hasHeader -> section.onBindItemViewHolder(holder, offset)
            offset == 0 -> section.onBindHeaderViewHolder(holder)
            else -> section.onBindItemViewHolder(holder, offset - 1)
        }
    }

    /** The index of the visible section holding an adapter position, and the position within it. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        sections.forEachIndexed { index, section ->
            val total = section.getSectionItemsTotal()
            if (position < start + total) return index to position - start
            start += total
        }
        throw IndexOutOfBoundsException("Invalid position $position")
    }
}
