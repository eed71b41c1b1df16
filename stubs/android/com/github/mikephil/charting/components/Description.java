// Stand-in for MPAndroidChart's Description: only its on/off switch; this stand-in draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
