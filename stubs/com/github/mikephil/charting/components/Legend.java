// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the legend settings
// of a chart. This stand-in keeps them; charts do not draw a legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE,
        LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE,
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
        ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER,
        PIECHART_CENTER
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;

    public Legend() {
        mYOffset = 3f;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    /** The size of the legend's colour forms, in dp. */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    /** The space between legend entries, in dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }
}
