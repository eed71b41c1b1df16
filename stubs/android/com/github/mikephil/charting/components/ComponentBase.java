// Stand-in for MPAndroidChart's ComponentBase: the on/off switch shared by the chart's parts.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

  protected boolean enabled = true;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
