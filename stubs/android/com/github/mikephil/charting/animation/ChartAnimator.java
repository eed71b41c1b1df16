// Stand-in for MPAndroidChart's ChartAnimator: this stand-in does not animate; the type is here
// because the app hands the chart's animator to LineChartRenderer.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
