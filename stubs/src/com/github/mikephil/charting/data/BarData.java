/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): a plain renderer stand-in with only the members the app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData {
    /**
     * Stored but never read: unlike MPAndroidChart, no getter or value bounds.
     */
    private final IBarDataSet[] dataSets;
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        this.dataSets = dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }
}
