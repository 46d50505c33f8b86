// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: a part of the chart
// (axis, legend, description) that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
