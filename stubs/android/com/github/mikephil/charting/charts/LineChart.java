// Stand-in for MPAndroidChart's LineChart: draws the given entries as a line (via its
// LineChartRenderer) with the left axis' labels and grid and the x labels set by setXAxisRenderer;
// no touch, zoom or animation. Only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View implements LineDataProvider {

  private final Description description = new Description();
  private final Legend legend = new Legend();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private final ChartAnimator animator = new ChartAnimator();
  private final ViewPortHandler viewPortHandler = new ViewPortHandler();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private LineChartRenderer renderer = new LineChartRenderer(this, animator, viewPortHandler, 0);
  private LineData data;
  private List<String> xLabels;
  /**
   * The grid background starts on in this stub; in MPAndroidChart it starts off.
   */
  private boolean drawGridBackground = true;
  private boolean dragEnabled = true;
  private boolean scaleEnabled = true;
  private boolean pinchZoom;

  public LineChart(Context context) {
    this(context, null);
  }

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** This stand-in draws no description text; only the switch is kept. */
  public Description getDescription() {
    return description;
  }

  /** This stand-in draws no legend; only the switch is kept. */
  public Legend getLegend() {
    return legend;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  /** This stand-in draws no right axis; only the switch is kept. */
  public YAxis getAxisRight() {
    return axisRight;
  }

  public ChartAnimator getAnimator() {
    return animator;
  }

  public ViewPortHandler getViewPortHandler() {
    return viewPortHandler;
  }

  public LineChartRenderer getRenderer() {
    return renderer;
  }

  public void setRenderer(LineChartRenderer renderer) {
    this.renderer = renderer;
  }

  public void setDrawGridBackground(boolean enabled) {
    drawGridBackground = enabled;
  }

  /** Kept for the callers; this stand-in has no touch handling. */
  public boolean isDragEnabled() {
    return dragEnabled;
  }

  public void setDragEnabled(boolean enabled) {
    dragEnabled = enabled;
  }

  public void setScaleEnabled(boolean enabled) {
    scaleEnabled = enabled;
  }

  public void setPinchZoom(boolean enabled) {
    pinchZoom = enabled;
  }

  /** The y axis is always drawn from the left axis' settings; kept because the app calls it. */
  public void setYAxisRenderer() {
  }

  /**
   * The x axis shows these labels, spread evenly from the first to the last x. The Int the app
   * passes (3) has no meaning the callers show; it is not used.
   */
  public void setXAxisRenderer(int unused, List<String> labels) {
    xLabels = labels;
  }

  public LineData getData() {
    return data;
  }

  public void setData(LineData data) {
    this.data = data;
  }

  @Override
  public LineData getLineData() {
    return data;
  }

  @Override
  public float getXChartMin() {
    return data == null ? 0f : data.getXMin();
  }

  @Override
  public float getXChartMax() {
    return data == null ? 0f : data.getXMax();
  }

  @Override
  public float getYChartMin() {
    return axisLeft.isAxisMinimumSet() ? axisLeft.getAxisMinimum() : data == null ? 0f : data.getYMin();
  }

  @Override
  public float getYChartMax() {
    return axisLeft.isAxisMaximumSet() ? axisLeft.getAxisMaximum() : data == null ? 0f : data.getYMax();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Without data, this stub draws nothing; MPAndroidChart draws its no-data text instead.
    if (data == null) {
      return;
    }
    float d = getResources().getDisplayMetrics().density;
    float pad = 10 * d;
    float yMin = getYChartMin();
    float yMax = getYChartMax();
    int yCount = Math.max(axisLeft.getLabelCount(), 2);
    boolean drawY = axisLeft.isEnabled();
    boolean drawX = xAxis.isEnabled() && xLabels != null && !xLabels.isEmpty();
    boolean xAtTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;

    // Room for the labels around the content rectangle.
    float yLabelWidth = 0f;
    if (drawY) {
      setTextStyle(axisLeft.getTextSize() * d, axisLeft.getTypeface(), axisLeft.getTextColor());
      for (int i = 0; i < yCount; i++) {
        yLabelWidth = Math.max(yLabelWidth, paint.measureText(yLabel(i, yCount, yMin, yMax)));
      }
      yLabelWidth += 4 * d;
    }
    float xLabelHeight = drawX ? xAxis.getTextSize() * d + 4 * d : 0f;
    viewPortHandler.setContentRect(pad + yLabelWidth, pad + (xAtTop ? xLabelHeight : 0f),
        getWidth() - pad, getHeight() - pad - (xAtTop ? 0f : xLabelHeight));
    float left = viewPortHandler.getContentRect().left;
    float right = viewPortHandler.getContentRect().right;
    float top = viewPortHandler.getContentRect().top;
    float bottom = viewPortHandler.getContentRect().bottom;

    if (drawGridBackground) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.rgb(240, 240, 240));
      canvas.drawRect(viewPortHandler.getContentRect(), paint);
    }

    if (drawY) {
      for (int i = 0; i < yCount; i++) {
        float value = yMin + i * (yMax - yMin) / (yCount - 1);
        float y = viewPortHandler.pixelY(value, yMin, yMax);
        if (axisLeft.isDrawGridLinesEnabled()) {
          drawLine(canvas, left, y, right, y, axisLeft.getGridColor(), axisLeft.getGridLineWidth() * d);
        }
        setTextStyle(axisLeft.getTextSize() * d, axisLeft.getTypeface(), axisLeft.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(yLabel(i, yCount, yMin, yMax), left - 4 * d, y + paint.getTextSize() / 3f, paint);
      }
      if (axisLeft.isDrawAxisLineEnabled()) {
        drawLine(canvas, left, top, left, bottom, axisLeft.getAxisLineColor(), d);
      }
    }

    if (drawX) {
      int n = xLabels.size();
      for (int i = 0; i < n; i++) {
        float x = n == 1 ? (left + right) / 2f : left + i * (right - left) / (n - 1);
        if (xAxis.isDrawGridLinesEnabled()) {
          drawLine(canvas, x, top, x, bottom, xAxis.getGridColor(), xAxis.getGridLineWidth() * d);
        }
        setTextStyle(xAxis.getTextSize() * d, xAxis.getTypeface(), xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = xAtTop ? top - 4 * d : bottom + 4 * d + paint.getTextSize();
        canvas.drawText(xLabels.get(i), x, baseline, paint);
      }
      if (xAxis.isDrawAxisLineEnabled()) {
        float y = xAtTop ? top : bottom;
        drawLine(canvas, left, y, right, y, xAxis.getAxisLineColor(), d);
      }
    }

    renderer.drawData(canvas);
  }

  private String yLabel(int i, int count, float min, float max) {
    return LineChartRenderer.formatValue(min + i * (max - min) / (count - 1));
  }

  private void setTextStyle(float size, Typeface typeface, int color) {
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(size);
    paint.setTypeface(typeface);
    paint.setColor(color);
  }

  private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    paint.setStrokeWidth(width);
    canvas.drawLine(x1, y1, x2, y2, paint);
  }
}
