// Stand-in for SectionedRecyclerViewAdapter's SectionParameters: the layouts of a Section's items and
// optional header, made with SectionParameters.builder().itemResourceId(..).headerResourceId(..).build().
package io.github.luizgrp.sectionedrecyclerviewadapter

import androidx.annotation.LayoutRes

class SectionParameters private constructor(
    @LayoutRes val itemResourceId: Int,
    @LayoutRes val headerResourceId: Int?
) {

    /**
     * Unlike the library's builder, footer, loading, failed and empty layouts cannot be set.
     */
    class Builder {
        private var itemResourceId = 0
        private var headerResourceId: Int? = null

        fun itemResourceId(@LayoutRes resourceId: Int) = apply { itemResourceId = resourceId }

        fun headerResourceId(@LayoutRes resourceId: Int) = apply { headerResourceId = resourceId }

        fun build() = SectionParameters(itemResourceId, headerResourceId)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
