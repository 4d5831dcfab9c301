/*
 * Formats values as whole thousands, adding a one-character unit suffix only on the data set just
 * before the goal position given to setGoalPosition.
 */
package app.lookup16;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.xiaomi1.R;

public class StepGoalValueFormatter implements IValueFormatter {
    public final String mUnitSuffix;
    public int mGoalPosition;

    public StepGoalValueFormatter(Context context) {
        if (context != null) {
            // Only the first character of the resource string is kept; without a context the
            // suffix is k.
            mUnitSuffix = context.getString(R.string.step_graph_goal_1000_unit).substring(0, 1);
        } else {
            mUnitSuffix = "k";
        }
    }

    public void setGoalPosition(int goalPosition) {
        mGoalPosition = goalPosition;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // mGoalPosition starts at 0, so the index to match is -1 and no real data set gets the
        // suffix until a position is set; for example 7500 becomes 7, with the suffix on the
        // matching set.
        if (dataSetIndex == mGoalPosition - 1) {
            return String.valueOf((int) value / 1000) + mUnitSuffix;
        } else {
            return String.valueOf((int) value / 1000);
        }
    }
}
