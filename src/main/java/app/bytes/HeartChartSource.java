/*
 * Contract for a chart source that takes heart records, tracks their bpm range and builds chart
 * data sets from them.
 */
package app.bytes;

import android.content.Context;

import com.mc.xiaomi1.model.NumericSettings;

import java.util.List;

public interface HeartChartSource {
    List createDataSets(Context context, boolean fade);
    int toElapsedSeconds(long timestamp);
    void addHearts(List heartList, NumericSettings settings);
    int getMinValue();
    int getMaxValue();
}
