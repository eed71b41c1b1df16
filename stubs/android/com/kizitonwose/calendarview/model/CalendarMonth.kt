// Stand-in for kizitonwose CalendarView 1.x's CalendarMonth: the weeks of a month shown as one item.
package com.kizitonwose.calendarview.model

import org.threeten.bp.YearMonth

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
