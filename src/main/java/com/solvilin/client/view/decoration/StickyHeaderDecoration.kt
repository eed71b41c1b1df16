/*
 * Draws a copy of the current section header pinned over the top of a RecyclerView backed by
 * StickyBuyPackagesAdapter, and lets taps on that copy toggle the section. onDrawOver finds the
 * header for the first visible item and rebuilds a detached header view only when that header
 * changes. It then draws the view, pushing it up as the next header arrives. The bounds and
 * visibility flag it records are read by the touch listener registered in init, which claims a
 * down inside the bounds and toggles the section on up. refreshStickyHeader drops the cached view
 * so the next draw rebuilds it.
 */
package com.solvilin.client.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.view.adapters.StickyBuyPackagesAdapter

class StickyHeaderDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    /**
     * Detached view built by updateStickyHeader and only painted onto the canvas, so it gets no
     * touch events of its own; the listener in init stands in for it.
     */
    private var currentStickyHeader: View? = null
    /**
     * Set to -1 to force a rebuild on the next draw.
     */
    private var currentStickyHeaderPosition = -1
    /**
     * Becomes true only after a copy is drawn; the touch listener ignores events while it is
     * false.
     */
    private var isStickyHeaderVisible = false
    /**
     * Area of the drawn copy, recomputed every draw, including the push-up offset.
     */
    private var stickyHeaderBounds = Rect()

    init {
        setupTouchHandling()
    }

    private fun setupTouchHandling() {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Only a down inside the bounds is claimed; returning true sends the rest of the
                // gesture to onTouchEvent instead of the item underneath.
                if (e.action == MotionEvent.ACTION_DOWN && isStickyHeaderVisible && currentStickyHeader != null) {
                    val touchX = e.x.toInt()
                    val touchY = e.y.toInt()

                    if (stickyHeaderBounds.contains(touchX, touchY)) {
                        // An intercepted down is not passed on to onTouchEvent, so the pressed
                        // state is applied here.
                        handleStickyHeaderTouch(e)
                        return true
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // Receives the later move, up and cancel events of a claimed gesture;
                // handleStickyHeaderTouch checks positions itself.
                if (isStickyHeaderVisible && currentStickyHeader != null) {
                    handleStickyHeaderTouch(e)
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    private fun handleStickyHeaderTouch(e: MotionEvent) {
        val adapter = recyclerView.adapter as? StickyBuyPackagesAdapter ?: return
        val stickyHeader = currentStickyHeader ?: return

        val touchX = e.x.toInt()
        val touchY = e.y.toInt()

        // The icon is looked up on the detached copy and may be null, in which case only
        // whole-header taps apply.
        val expandIcon = stickyHeader.findViewById<ImageView>(R.id.sectionArrow)

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // The hit area uses raw pixel offsets from the bounds; for right 1080 and a
                // 120-pixel header at top 0, it spans x 988 to 1036 and y 36 to 84.
                expandIcon?.let {
                    // Check if touch is on the expand icon
                    val iconRect = android.graphics.Rect(
                        stickyHeaderBounds.right - (24 * 3 + 20), // 92 pixels from right edge
                        stickyHeaderBounds.top + (stickyHeaderBounds.height() - (16 * 3)) / 2, // Center vertically
                        stickyHeaderBounds.right - (8 * 3 + 20), // 44 pixels from right edge
                        stickyHeaderBounds.top + (stickyHeaderBounds.height() - (16 * 3)) / 2 + (24 * 2) // 48px size
                    )

                    if (iconRect.contains(touchX, touchY)) {
                        Log.d("TAG", "Touch is on expand icon!")

                        // Show pressed state
                        expandIcon.alpha = 0.7f
                    } else {
                        Log.d("TAG", "Touch is NOT on expand icon")
                    }
                }
            }

            // Up restores the alpha before deciding what to toggle, so no pressed state is left
            // behind.
            MotionEvent.ACTION_UP -> {
                // Reset visual state
                expandIcon?.alpha = 1.0f

                // Check if tap is on the expand icon
                expandIcon?.let {
                    val iconRect = android.graphics.Rect(
                        stickyHeaderBounds.right - (24 * 3 + 20), // 92 pixels from right edge
                        stickyHeaderBounds.top + (stickyHeaderBounds.height() - (16 * 3)) / 2, // Center vertically
                        stickyHeaderBounds.right - (8 * 3 + 20), // 44 pixels from right edge
                        stickyHeaderBounds.top + (stickyHeaderBounds.height() - (16 * 3)) / 2 + (24 * 2) // 48px size
                    )

                    if (iconRect.contains(touchX, touchY)) {
                        // A negative section index means no section matches, and nothing toggles.
                        val sectionIndex = adapter.getSectionIndexForPosition(currentStickyHeaderPosition)
                        if (sectionIndex >= 0) {
                            adapter.toggleSection(sectionIndex)
                            // The toggle changes what the header shows, so the cached copy is
                            // discarded; returning keeps the whole-header branch below from
                            // toggling a second time, since the icon area lies inside the bounds.
                            refreshStickyHeader()
                        }
                        return
                    }
                }

                // If not on expand icon, still allow normal header tap
                if (stickyHeaderBounds.contains(touchX, touchY)) {
                    // A tap elsewhere on the header toggles the same section, but an up outside
                    // the bounds toggles nothing.
                    val sectionIndex = adapter.getSectionIndexForPosition(currentStickyHeaderPosition)
                    if (sectionIndex >= 0) {
                        adapter.toggleSection(sectionIndex)
                        refreshStickyHeader()
                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // Reset visual state on cancel
                expandIcon?.alpha = 1.0f
            }
        }
    }
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? StickyBuyPackagesAdapter ?: return
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager, position 0 is used as the first visible item.
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

        if (firstVisiblePosition == RecyclerView.NO_POSITION) return

        val headerPosition = adapter.getHeaderPosition(firstVisiblePosition)
        if (headerPosition == RecyclerView.NO_POSITION) return

        // Binding and measuring happen only when the section changes, not on every frame.
        if (currentStickyHeaderPosition != headerPosition) {
            updateStickyHeader(adapter, headerPosition, parent)
            currentStickyHeaderPosition = headerPosition
        }

        val stickyHeader = currentStickyHeader ?: return

        val headerViewHolder = parent.findViewHolderForAdapterPosition(headerPosition)
        val headerView = headerViewHolder?.itemView

        // While the real header sits at or below the top edge it shows itself, so the copy is
        // hidden; a top of 0 hides it, while -1 draws it.
        if (headerView != null && headerView.top >= 0) {
            isStickyHeaderVisible = false
            return
        }

        var shouldOffset = 0f
        val nextHeaderPosition = findNextHeaderPosition(firstVisiblePosition, adapter)

        if (nextHeaderPosition != -1) {
            val nextHeaderViewHolder = parent.findViewHolderForAdapterPosition(nextHeaderPosition)
            val nextHeaderView = nextHeaderViewHolder?.itemView

            // For a copy 100 pixels high and a next header at top 60, the offset is -40, so the
            // copy's bottom meets the next header; if that header is not laid out, there is no
            // offset.
            if (nextHeaderView != null && nextHeaderView.top < stickyHeader.height) {
                shouldOffset = (nextHeaderView.top - stickyHeader.height).toFloat()
            }
        }

        // The bounds use the same offset as the canvas translation, so touch tests follow the
        // drawn position.
        stickyHeaderBounds.set(
            parent.paddingLeft,
            parent.paddingTop + shouldOffset.toInt(),
            parent.width - parent.paddingRight,
            parent.paddingTop + shouldOffset.toInt() + stickyHeader.height
        )

        isStickyHeaderVisible = true

        // save and restore keep the translation from affecting later drawing on this canvas.
        c.save()
        c.translate(0f, shouldOffset)
        stickyHeader.draw(c)
        c.restore()
    }

    private fun updateStickyHeader(adapter: StickyBuyPackagesAdapter, position: Int, parent: RecyclerView) {
        // A fresh holder, created outside the RecyclerView's pool, is bound with the header's data
        // each time the header changes.
        val viewHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(viewHolder, position)

        val stickyView = viewHolder.itemView

        // Exact width with unspecified height lets the header take its natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // getChildMeasureSpec subtracts the padding and applies layout params; missing params
        // default to full width and wrap height.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            stickyView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        )

        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            stickyView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )

        stickyView.measure(childWidthSpec, childHeightSpec)
        // The copy is laid out at the origin because it is placed by translating the canvas, not
        // by joining the view hierarchy.
        stickyView.layout(0, 0, stickyView.measuredWidth, stickyView.measuredHeight)
        stickyView.elevation = 8f

        stickyView.alpha = 0.98f
        currentStickyHeader = stickyView
    }

    /**
     * Linear scan after the given position; returns -1 when no later header exists.
     */
    private fun findNextHeaderPosition(currentPosition: Int, adapter: StickyBuyPackagesAdapter): Int {
        val itemCount = adapter.itemCount
        for (i in currentPosition + 1 until itemCount) {
            if (adapter.isHeader(i)) return i
        }
        return -1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No spacing between items
    }

    /**
     * Resets state without redrawing; the touch listener stays registered.
     */
    fun cleanup() {
        currentStickyHeader = null
        currentStickyHeaderPosition = -1
        isStickyHeaderVisible = false
    }

    /**
     * invalidate triggers onDrawOver, which rebuilds the copy from the adapter's current state.
     */
    fun refreshStickyHeader() {
        currentStickyHeader = null
        currentStickyHeaderPosition = -1
        isStickyHeaderVisible = false
        recyclerView.invalidate()
    }
}
