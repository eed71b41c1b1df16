// Stand-in for kizitonwose CalendarView 1.x's CalendarView: a horizontal list of months from setup(),
// each a grid of day cells (inflated from dayViewResource, read from app:cv_dayViewResource) that the DayBinder
// fills; app:cv_maxRowCount splits a month into items of that many weeks. Only the members this app calls.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    // The two attributes are read by name, as the app declares them in its own attrs.
    /** Layout of one day cell. */
    var dayViewResource = attrIndex(attrs, "cv_dayViewResource")?.let { attrs!!.getAttributeResourceValue(it, 0) } ?: 0
    private val maxRowCount = attrIndex(attrs, "cv_maxRowCount")?.let { attrs!!.getAttributeIntValue(it, 6) } ?: 6

    var dayBinder: DayBinder<*>? = null
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    var inDateStyle = InDateStyle.ALL_MONTHS
    var scrollMode = ScrollMode.CONTINUOUS

    /** Each month always keeps to its own rows in this stand-in; kept for the callers. */
    var hasBoundaries = true

    /** Size of a day cell in px; 0 gives a seventh of the view's width, and a square cell. */
    var dayWidth = 0
    var dayHeight = 0

    private var months: List<CalendarMonth> = emptyList()
    private var lastReported: CalendarMonth? = null
    private val snapHelper = PagerSnapHelper()

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val month = findFirstVisibleMonth() ?: return
                if (month != lastReported) {
                    lastReported = month
                    monthScrollListener?.invoke(month)
                }
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        val all = ArrayList<CalendarMonth>()
        var month = startMonth
        while (month <= endMonth) {
            val weeks = weeksOf(month, firstDayOfWeek, month == startMonth)
            weeks.chunked(maxRowCount).forEach { all.add(CalendarMonth(month, it)) }
            month = month.plusMonths(1)
        }
        months = all
        lastReported = null
        // Always horizontal here, while the library lays months out along its orientation
        // property.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(if (scrollMode == ScrollMode.PAGED) this else null)
        adapter = MonthAdapter()
    }

    fun scrollToDate(date: LocalDate) {
        val index = months.indexOfFirst { m -> m.weekDays.any { week -> week.any { it.date == date && it.owner == DayOwner.THIS_MONTH } } }
        if (index >= 0) scrollToPosition(index)
    }

    fun smoothScrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) smoothScrollToPosition(index)
    }

    fun findFirstVisibleMonth(): CalendarMonth? =
        (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.let { months.getOrNull(it) }

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    // The month's days in rows of 7: days of the month before lead the first row when inDateStyle asks
    // for it, and days of the month after fill up the last row.
    private fun weeksOf(month: YearMonth, firstDayOfWeek: DayOfWeek, isFirst: Boolean): List<List<CalendarDay>> {
        val first = month.atDay(1)
        val days = ArrayList<CalendarDay>()
        if (inDateStyle == InDateStyle.ALL_MONTHS || (inDateStyle == InDateStyle.FIRST_MONTH && isFirst)) {
            val inDays = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
            for (i in inDays downTo 1) days.add(CalendarDay(first.minusDays(i.toLong()), DayOwner.PREVIOUS_MONTH))
        }
        for (i in 0 until month.lengthOfMonth()) days.add(CalendarDay(first.plusDays(i.toLong()), DayOwner.THIS_MONTH))
        val next = month.atEndOfMonth()
        var i = 1L
        while (days.size % 7 != 0) days.add(CalendarDay(next.plusDays(i++), DayOwner.NEXT_MONTH))
        return days.chunked(7)
    }

    private inner class MonthAdapter : Adapter<ViewHolder>() {

        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout = LinearLayout(parent.context)
            layout.orientation = LinearLayout.VERTICAL
            return object : ViewHolder(layout) {}
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val layout = holder.itemView as LinearLayout
            val binder = dayBinder as DayBinder<ViewContainer>
            val width = if (dayWidth > 0) dayWidth else this@CalendarView.width / 7
            val height = if (dayHeight > 0) dayHeight else width
            val inflater = LayoutInflater.from(layout.context)
            layout.removeAllViews()
            for (week in months[position].weekDays) {
                val row = LinearLayout(layout.context)
                for (day in week) {
                    val view = inflater.inflate(dayViewResource, row, false)
                    view.layoutParams = LinearLayout.LayoutParams(width, height)
                    // create runs on every bind here, while the library makes each cell's
                    // container once and reuses it on later binds.
                    binder.bind(binder.create(view), day)
                    row.addView(view)
                }
                layout.addView(row)
            }
        }
    }

    private companion object {
        fun attrIndex(attrs: AttributeSet?, name: String): Int? =
            attrs?.let { a -> (0 until a.attributeCount).firstOrNull { a.getAttributeName(it) == name } }
    }
}
