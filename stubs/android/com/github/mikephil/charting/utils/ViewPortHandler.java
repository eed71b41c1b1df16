// Stand-in for MPAndroidChart's ViewPortHandler: the rectangle of the view that the data is drawn in,
// and the mapping of values into it.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

  private final RectF contentRect = new RectF();

  public RectF getContentRect() {
    return contentRect;
  }

  public void setContentRect(float left, float top, float right, float bottom) {
    contentRect.set(left, top, right, bottom);
  }

  /** The pixel x of value x on an axis from min to max (the middle when min == max). */
  public float pixelX(float x, float min, float max) {
    // MPAndroidChart's ViewPortHandler has no such mapping; its Transformer maps values to pixels.
    float share = max > min ? (x - min) / (max - min) : 0.5f;
    return contentRect.left + share * contentRect.width();
  }

  /** The pixel y of value y on an axis from min (bottom) to max (top). */
  public float pixelY(float y, float min, float max) {
    float share = max > min ? (y - min) / (max - min) : 0.5f;
    return contentRect.bottom - share * contentRect.height();
  }
}
