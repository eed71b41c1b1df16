// Stand-in for kizitonwose CalendarView 1.x's CalendarDay: one day cell, its date and which month owns it.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)
