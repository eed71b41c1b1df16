// Stand-in for MPAndroidChart's ILineDataSet: what LineChartRenderer reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

  List<Entry> getValues();

  int getColor();

  float getLineWidth();

  boolean isDrawCirclesEnabled();

  boolean isDrawCircleHoleEnabled();

  int getCircleColor();

  float getCircleRadius();

  boolean isDrawValuesEnabled();

  float getValueTextSize();
}
