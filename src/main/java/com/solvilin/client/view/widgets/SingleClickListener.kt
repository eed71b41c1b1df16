/*
 * Click helpers that debounce: each listener keeps its own last-run time and skips any click
 * within 1000 ms of it.
 */
package com.solvilin.client.view.widgets

import android.os.SystemClock
import android.view.View
import cn.refactor.library.SmoothCheckBox

/**
 * Click listener that ignores a click coming less than a second after the last one it ran, so a
 * double tap does not start the same action twice.
 */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    var lastClick = -1000L // the first click always passes
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime ignores wall-clock changes. Clicks at 5000 ms and 5600 ms run once, and
        // a click at 6000 ms runs again.
        if (now - lastClick >= 1000L) {
            lastClick = now
            onClick(it)
        }
    }
}

fun View.setOnSingleClickListener(listener: View.OnClickListener) =
    setOnSingleClickListener { listener.onClick(it) }

/**
 * JvmName avoids a JVM clash with the extension above, which compiles to the same static
 * signature.
 */
@JvmName("setOnSingleClickListenerOf")
fun setOnSingleClickListener(view: View, onClick: (View) -> Unit) = view.setOnSingleClickListener(onClick)

/** Calls listener with the box and its new state whenever it is checked or unchecked. */
fun SmoothCheckBox.setOnSmoothCheckClickListener(listener: (SmoothCheckBox, Boolean) -> Unit) {
    setOnCheckedChangeListener { checkBox, isChecked -> listener(checkBox, isChecked) }
}
