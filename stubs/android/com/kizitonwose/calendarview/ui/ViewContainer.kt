// Stand-in for kizitonwose CalendarView 1.x's ViewContainer: holds a day cell's view for a DayBinder.
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
