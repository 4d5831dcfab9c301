// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: what renderers may
// ask of any chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.MPPointF;

public interface ChartInterface {
    MPPointF getCenterOfView();

    RectF getContentRect();

    ChartData getData();

    int getMaxVisibleCount();

    int getWidth();

    int getHeight();
}
