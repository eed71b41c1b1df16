// Stand-in for MPAndroidChart's LineData: the data sets a LineChart draws and their x/y extent.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

  private final List<ILineDataSet> dataSets;
  private float xMin = Float.MAX_VALUE;
  private float xMax = -Float.MAX_VALUE;
  private float yMin = Float.MAX_VALUE;
  private float yMax = -Float.MAX_VALUE;

  public LineData(List<ILineDataSet> dataSets) {
    this.dataSets = dataSets;
    for (ILineDataSet set : dataSets) {
      for (Entry e : set.getValues()) {
        xMin = Math.min(xMin, e.getX());
        xMax = Math.max(xMax, e.getX());
        yMin = Math.min(yMin, e.getY());
        yMax = Math.max(yMax, e.getY());
      }
    }
    // With no entries all four become 0 here; MPAndroidChart leaves them at the ±Float.MAX_VALUE
    // starting values.
    if (xMin > xMax) {
      xMin = xMax = yMin = yMax = 0f;
    }
  }

  public List<ILineDataSet> getDataSets() {
    return dataSets;
  }

  public float getXMin() {
    return xMin;
  }

  public float getXMax() {
    return xMax;
  }

  public float getYMin() {
    return yMin;
  }

  public float getYMax() {
    return yMax;
  }
}
