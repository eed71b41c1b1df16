/*
 * Extends the platform SearchView so that its clear button shows the app's ic_search_cross
 * drawable. The constructor uses post to queue setCloseIcon, so it runs after construction, from
 * the UI thread's message queue. setCloseIcon tries three routes in order: look up the platform's
 * close-button id, read the private mCloseButton field by reflection, then walk the child views
 * recursively. All three share one try block, so an exception in any route skips the routes after
 * it and is only logged.
 */
package com.solvilin.client.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView
import com.solvilin.client.R
import java.lang.reflect.Field

class CustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SearchView(context, attrs, defStyleAttr) {

    init {
        post {
            setCloseIcon()
        }
    }

    private fun setCloseIcon() {
        try {
            // Method 1: Using resources identifier
            val closeButtonId = resources.getIdentifier("android:id/search_close_btn", null, null)
            // When getIdentifier finds nothing it returns 0, findViewById then gives null, and the
            // safe call skips this route.
            val closeButton = findViewById<ImageView>(closeButtonId)
            closeButton?.setImageResource(R.drawable.ic_search_cross)

            // Method 2: Using reflection
            val mCloseButtonField: Field = javaClass.getDeclaredField("mCloseButton")
            mCloseButtonField.isAccessible = true
            val mCloseButton: ImageView? = mCloseButtonField.get(this) as? ImageView
            mCloseButton?.setImageResource(R.drawable.ic_search_cross)

            // Method 3: Traverse child views to find close button
            findAndSetCloseIcon(this)

        } catch (e: Exception) {
            Log.d("CustomSearchView", "Error setting close icon: ${e.message}")
        }
    }

    private fun findAndSetCloseIcon(searchView: SearchView) {
        for (i in 0 until searchView.childCount) {
            val child = searchView.getChildAt(i)
            if (child is ImageView) {
                // Check if this is likely the close button
                if (child.drawable != null) {
                    child.setImageResource(R.drawable.ic_search_cross)
                    return
                }
            } else if (child is ViewGroup) {
                findAndSetCloseIconInViewGroup(child)
            }
        }
    }

    private fun findAndSetCloseIconInViewGroup(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ImageView) {
                if (child.drawable != null) {
                    child.setImageResource(R.drawable.ic_search_cross)
                    // This return ends only the current group's loop; callers keep scanning their
                    // other children, so ImageViews in other branches can be changed too.
                    return
                }
            } else if (child is ViewGroup) {
                findAndSetCloseIconInViewGroup(child)
            }
        }
    }
}
