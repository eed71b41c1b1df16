// Stand-in for MPAndroidChart's AxisBase: the look of an axis (labels, grid lines, axis line) that
// LineChart draws with; only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class AxisBase extends ComponentBase {

  protected boolean drawGridLines = true;
  protected boolean drawAxisLine = true;
  protected int gridColor = Color.GRAY;
  protected float gridLineWidth = 1f;
  protected int axisLineColor = Color.GRAY;
  protected int labelCount = 6;
  protected boolean forceLabels;
  protected int textColor = Color.BLACK;
  protected float textSize = 10f;
  protected Typeface typeface;

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public void setDrawAxisLine(boolean enabled) {
    drawAxisLine = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return drawAxisLine;
  }

  public int getGridColor() {
    return gridColor;
  }

  public void setGridColor(int color) {
    gridColor = color;
  }

  public float getGridLineWidth() {
    return gridLineWidth;
  }

  public void setGridLineWidth(float width) {
    gridLineWidth = width;
  }

  public int getAxisLineColor() {
    return axisLineColor;
  }

  public void setAxisLineColor(int color) {
    axisLineColor = color;
  }

  /** count labels spread evenly over the axis range (this stand-in does so with or without force). */
  public void setLabelCount(int count, boolean force) {
    // The count is kept as given here, while MPAndroidChart clamps it to 2 through 25.
    labelCount = count;
    forceLabels = force;
  }

  public int getLabelCount() {
    return labelCount;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int color) {
    textColor = color;
  }

  public float getTextSize() {
    return textSize;
  }

  /** In dp. */
  public void setTextSize(float size) {
    // Kept in dp here; MPAndroidChart clamps the size to 6 through 24 and stores it in pixels.
    textSize = size;
  }

  public Typeface getTypeface() {
    return typeface;
  }

  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
  }
}
