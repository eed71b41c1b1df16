// Stand-in for kizitonwose CalendarView 1.x's ScrollMode: free scrolling or snapping month by month.
package com.kizitonwose.calendarview.model

enum class ScrollMode { CONTINUOUS, PAGED }
