/*
 * Selection listener that passes chart selections on to onEntrySelected only when they come from a
 * short tap. attachTouchListener records press and release times on the listener through a touch
 * listener on the chart, and onValueSelected compares them. The same instance must also be
 * registered as the chart's value-selected listener for the check to run.
 */
package app.lookup16;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class SelectionTouchListener implements OnChartValueSelectedListener {
    public long mTouchDownTime;
    public long mTouchUpTime;

    public abstract void onEntrySelected(Entry e, Highlight h);

    public static void attachTouchListener(Chart chart, SelectionTouchListener listener) {

        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch listener runs before the chart's own touch handling, so the release
                // time is already stored when a tap's selection arrives.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        listener.mTouchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        listener.mTouchUpTime = System.currentTimeMillis();
                        break;
                }
                // Do not consume event, proceed with default processing
                return false;
            }
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A selection during a drag, before release, still sees the older release time, which is
        // earlier than the new press, so it is ignored; a press at 1000 released at 1250 passes,
        // while one released at 1400 does not.
        if (mTouchUpTime != 0
                && mTouchUpTime >= mTouchDownTime
                && mTouchUpTime - mTouchDownTime <= 300) {
            onEntrySelected(e, h);
        }
    }

    @Override
    public void onNothingSelected() {
    }
}
