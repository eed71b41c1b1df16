// Stand-in for MPAndroidChart's LineChartRenderer: draws each data set of the chart as a line through
// its entries, with circles and values as the set asks.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;
import java.util.Locale;

public class LineChartRenderer {

  private final LineDataProvider chart;
  private final ViewPortHandler viewPortHandler;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();

  /**
   * The app passes a fourth Int (4) that the library's constructor does not have; nothing in the
   * callers says what it means, so this stand-in takes it and does not use it.
   */
  public LineChartRenderer(LineDataProvider chart, ChartAnimator animator,
      ViewPortHandler viewPortHandler, int unused) {
    // The animator is not kept, so no animation phase scales the drawing as it does in
    // MPAndroidChart.
    this.chart = chart;
    this.viewPortHandler = viewPortHandler;
  }

  public void drawData(Canvas canvas) {
    LineData data = chart.getLineData();
    if (data == null) {
      return;
    }
    float density = Resources.getSystem().getDisplayMetrics().density;
    float xMin = chart.getXChartMin();
    float xMax = chart.getXChartMax();
    float yMin = chart.getYChartMin();
    float yMax = chart.getYChartMax();
    for (ILineDataSet set : data.getDataSets()) {
      List<Entry> values = set.getValues();
      path.reset();
      for (int i = 0; i < values.size(); i++) {
        float x = viewPortHandler.pixelX(values.get(i).getX(), xMin, xMax);
        float y = viewPortHandler.pixelY(values.get(i).getY(), yMin, yMax);
        if (i == 0) {
          path.moveTo(x, y);
        } else {
          path.lineTo(x, y);
        }
      }
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(set.getLineWidth() * density);
      paint.setColor(set.getColor());
      canvas.drawPath(path, paint);

      paint.setStyle(Paint.Style.FILL);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(set.getValueTextSize() * density);
      float radius = set.getCircleRadius() * density;
      for (Entry e : values) {
        float x = viewPortHandler.pixelX(e.getX(), xMin, xMax);
        float y = viewPortHandler.pixelY(e.getY(), yMin, yMax);
        if (set.isDrawCirclesEnabled()) {
          paint.setColor(set.getCircleColor());
          canvas.drawCircle(x, y, radius, paint);
          if (set.isDrawCircleHoleEnabled()) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius / 2f, paint);
          }
        }
        if (set.isDrawValuesEnabled()) {
          paint.setColor(set.getColor());
          canvas.drawText(formatValue(e.getY()), x, y - radius - 2 * density, paint);
        }
      }
    }
  }

  /** A value as text: whole numbers without decimals, others with one. */
  public static String formatValue(float value) {
    // MPAndroidChart formats drawn values through the data set's ValueFormatter; this fixed rule
    // takes its place here.
    return value == Math.rint(value)
        ? String.valueOf((long) value) : String.format(Locale.getDefault(), "%.1f", value);
  }
}
