// Stand-in for kizitonwose CalendarView 1.x's InDateStyle: which months start their first row with
// days of the month before, so the 1st falls under its weekday.
package com.kizitonwose.calendarview.model

enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }
