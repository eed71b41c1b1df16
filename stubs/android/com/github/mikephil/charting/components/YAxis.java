// Stand-in for MPAndroidChart's YAxis: the vertical axis, with an optional fixed range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

  private Float axisMinimum;
  private Float axisMaximum;

  /** The fixed bottom of the axis, or 0 when the data decides it. */
  public float getAxisMinimum() {
    // MPAndroidChart returns the data-derived minimum instead; this stub gives 0.
    return axisMinimum == null ? 0f : axisMinimum;
  }

  public void setAxisMinimum(float min) {
    axisMinimum = min;
  }

  /** The fixed top of the axis, or 0 when the data decides it. */
  public float getAxisMaximum() {
    return axisMaximum == null ? 0f : axisMaximum;
  }

  public void setAxisMaximum(float max) {
    axisMaximum = max;
  }

  public boolean isAxisMinimumSet() {
    return axisMinimum != null;
  }

  public boolean isAxisMaximumSet() {
    return axisMaximum != null;
  }
}
