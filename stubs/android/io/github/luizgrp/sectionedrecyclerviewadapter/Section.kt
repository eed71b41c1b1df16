// Stand-in for SectionedRecyclerViewAdapter's Section: one block of rows (an optional header, then
// getContentItemsTotal() items) that a SectionedRecyclerViewAdapter shows; subclasses make and bind
// the view holders.
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class Section(val sectionParameters: SectionParameters) {

    /** A hidden section takes no rows in the adapter. */
    var isVisible = true

    val hasHeader: Boolean get() = sectionParameters.headerResourceId != null

    abstract fun getContentItemsTotal(): Int

    abstract fun getItemViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    open fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder =
        throw UnsupportedOperationException("Override getHeaderViewHolder when the section has a header")

    open fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {}

    /** Rows this section takes in the adapter: the header (if any) plus its items. */
    fun getSectionItemsTotal(): Int = if (!isVisible) 0 else getContentItemsTotal() + if (hasHeader) 1 else 0
}
