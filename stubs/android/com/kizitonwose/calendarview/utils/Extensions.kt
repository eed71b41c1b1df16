// Stand-in for kizitonwose CalendarView 1.x's YearMonth helpers: the month after and before.
package com.kizitonwose.calendarview.utils

import org.threeten.bp.YearMonth

val YearMonth.next: YearMonth get() = plusMonths(1)

val YearMonth.previous: YearMonth get() = minusMonths(1)
