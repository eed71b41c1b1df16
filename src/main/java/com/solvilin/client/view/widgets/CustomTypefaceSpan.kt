/*
 * Lets a span of text use any Typeface; the family name goes only to the base class.
 */
package com.solvilin.client.view.widgets

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Span that draws its text in the given typeface (for example a font loaded from assets). A null
 * typeface keeps the text's own.
 */
class CustomTypefaceSpan(family: String, private val newType: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        newType?.let { ds.typeface = it }
    }

    /**
     * Measuring with the same typeface keeps the laid-out width the same as what is drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        newType?.let { paint.typeface = it }
    }
}
