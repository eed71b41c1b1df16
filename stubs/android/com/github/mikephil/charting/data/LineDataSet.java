// Stand-in for MPAndroidChart's LineDataSet: the entries of one line and how it is drawn; only the
// members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

  private final List<Entry> values;
  private final String label;
  private int color = Color.rgb(140, 234, 255);
  private int circleColor = Color.rgb(140, 234, 255);
  private float lineWidth = 1f;
  private float circleRadius = 4f;
  private boolean drawCircles = true;
  private boolean drawCircleHole = true;
  private boolean drawValues = true;
  private float valueTextSize = 9f;

  public LineDataSet(List<Entry> values, String label) {
    this.values = values;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public List<Entry> getValues() {
    return values;
  }

  /** This stand-in draws no icons. */
  public void setDrawIcons(boolean enabled) {
  }

  /** This stand-in has no touch highlight. */
  public void setDrawHighlightIndicators(boolean enabled) {
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }

  @Override
  public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  @Override
  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  @Override
  public int getCircleColor() {
    return circleColor;
  }

  public void setCircleColor(int color) {
    circleColor = color;
  }

  @Override
  public float getLineWidth() {
    return lineWidth;
  }

  /** In dp. */
  public void setLineWidth(float width) {
    // Kept in dp and scaled by density in LineChartRenderer; MPAndroidChart caps the width and
    // stores it in pixels.
    lineWidth = width;
  }

  @Override
  public float getCircleRadius() {
    return circleRadius;
  }

  /** In dp. */
  public void setCircleRadius(float radius) {
    // Any radius is kept here; MPAndroidChart converts it to pixels and refuses radii below 1.
    circleRadius = radius;
  }

  public void setDrawCircles(boolean enabled) {
    drawCircles = enabled;
  }

  @Override
  public boolean isDrawCirclesEnabled() {
    return drawCircles;
  }

  public void setDrawCircleHole(boolean enabled) {
    drawCircleHole = enabled;
  }

  @Override
  public boolean isDrawCircleHoleEnabled() {
    return drawCircleHole;
  }

  @Override
  public float getValueTextSize() {
    return valueTextSize;
  }

  /** In dp. */
  public void setValueTextSize(float size) {
    valueTextSize = size;
  }
}
