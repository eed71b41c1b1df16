/*
 * A text view that sets its colour from ColorHelper.primaryTextColor once, when it is constructed.
 */
package com.solvilin.client.view.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.solvilin.client.extensions.ColorHelper

/**
 * Toolbar title. It takes the brand's primary text colour, which contrasts with the toolbar's
 * primary colour.
 */
class ToolBarTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Color.parseColor throws on a string it cannot parse. A later change to the colour
        // reaches only views created after it.
        setTextColor(Color.parseColor(ColorHelper.primaryTextColor))
    }
}
