// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a bar chart whose
// bars would lie horizontally. This stand-in keeps the data and settings like BarChart and draws
// the bars upright.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
