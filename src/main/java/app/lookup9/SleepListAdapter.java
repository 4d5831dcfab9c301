/*
 * Shows the sleeps of one SleepGroup as list rows. The constructor reads the list from the group
 * on a background thread, then posts a clear-and-fill onto the main looper, so the adapter starts
 * empty and is filled later. getView binds times and durations for each row and attaches a
 * SleepItemClickListener. The static getters let the action listeners reach the group, the
 * DataLoader and the activity reference.
 */
package app.lookup9;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;

import java.lang.ref.WeakReference;
import java.util.List;

public class SleepListAdapter extends ArrayAdapter {
    public final SleepGroup source;
    public final int layoutResId;
    public final DataLoader actionHandler;
    /**
     * A weak reference, so the adapter does not keep the activity alive; get() can return null
     * once the activity is gone, and both getView and ActionChoiceListener check for that.
     */
    public final WeakReference activityRef;

    /**
     * textViewResourceId is kept as the row layout that getView inflates, not as the id of a text
     * view.
     */
    public SleepListAdapter(final Context context, int textViewResourceId, final SleepGroup source, Activity activity, DataLoader actionHandler) {
        super(context, textViewResourceId);

        this.source = source;
        this.layoutResId = textViewResourceId;
        this.actionHandler = actionHandler;

        this.activityRef = new WeakReference(activity);

        // Load the sleep list off the UI thread, then fill the adapter on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getSleeps runs on this worker thread, not on the UI thread.
                List list = source.getSleeps();

                AppUtils.postOnMainLooper(context, new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll replaces any existing rows instead of appending
                        // to them, and both calls run on the main thread as ArrayAdapter changes
                        // require.
                        clear();
                        addAll(list);
                    }
                });
            }
        }).start();
    }

    public static WeakReference getActivityRef(SleepListAdapter adapter) {
        return adapter.activityRef;
    }

    public static DataLoader getActionHandler(SleepListAdapter adapter) {
        return adapter.actionHandler;
    }

    public static SleepGroup getSource(SleepListAdapter adapter) {
        return adapter.source;
    }

    @Override
    public View getView(final int i, final View view, ViewGroup viewGroup) {
        View v = view;
        // A recycled row view is reused as is; only a missing one is inflated.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(layoutResId, viewGroup, false);
        }

        try {
            final Sleep item = (Sleep) getItem(i);

            UserPreferences userPreferences = UserPreferences.getInstance(getContext());

            TextView textViewDateTimeStart = (TextView) v.findViewById(R.id.textViewDateTimeStart);
            String start = item.formatStartTimeText(getContext());
            // A sleep that starts before the group does gets its date prefixed, so a row starting
            // at 21:30 in a group that starts at 22:00 shows its start date in parentheses before
            // the time.
            if (item.getStartTime() < source.getStartTime())
                start = "(" + item.formatStartDate(getContext()) + ") " + start;
            textViewDateTimeStart.setText(start);

            TextView textViewDateTimeEnd = (TextView) v.findViewById(R.id.textViewDateTimeEnd);
            String end = item.formatEndTime(getContext());
            // The end label uses the same start-time test, so the end date is prefixed whenever
            // the start is earlier than the group's start.
            if (item.getStartTime() < source.getStartTime())
                end = "(" + item.formatEndDate(getContext()) + ") " + end;
            textViewDateTimeEnd.setText(end);

            TextView textViewDeep = (TextView) v.findViewById(R.id.textViewDeepMinutes);
            textViewDeep.setText(String.valueOf(AppUtils.formatDuration(getContext(), item.getDeepMinutes())));

            TextView textViewLight = (TextView) v.findViewById(R.id.textViewLightMinutes);
            textViewLight.setText(String.valueOf(AppUtils.formatDuration(getContext(), item.getLightMinutes())));

            TextView textViewTotal = (TextView) v.findViewById(R.id.textViewTotalMinutes);
            // The total counts awake minutes only when the user preference to include them is on.
            textViewTotal.setText(String.valueOf(AppUtils.formatDuration(getContext(), item.getTotalMinutes(userPreferences.isSleepTotalIncludeAwake()))));

            TextView textViewSleepAwake = (TextView) v.findViewById(R.id.textViewSleepAwake);
            // The awake label and value appear only for a positive awake count.
            if (item.getAwakeMinutes() > 0) {
                v.findViewById(R.id.textViewSleepAwakeTitle).setVisibility(View.VISIBLE);
                textViewSleepAwake.setText(String.valueOf(AppUtils.formatDuration(getContext(), item.getAwakeMinutes())));
            } else{
                v.findViewById(R.id.textViewSleepAwakeTitle).setVisibility(View.GONE);
                textViewSleepAwake.setVisibility(View.GONE);
            }

            final ImageView buttonMore = (ImageView) v.findViewById(R.id.buttonMore);
            // Rows become clickable only while the activity is alive; otherwise the more button is
            // hidden.
            if(activityRef.get() != null) {
                v.setOnClickListener(new SleepItemClickListener(this, item));
            } else {
                v.findViewById(R.id.buttonMore).setVisibility(View.GONE);
            }

            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
