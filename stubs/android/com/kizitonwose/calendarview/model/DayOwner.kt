// Stand-in for kizitonwose CalendarView 1.x's DayOwner: whether a cell's date belongs to the shown
// month or fills the grid from the month before or after.
package com.kizitonwose.calendarview.model

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
