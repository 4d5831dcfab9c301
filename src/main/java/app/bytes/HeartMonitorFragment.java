package app.bytes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;

import app.plugin.AppUtils;
import app.reflect3.DateTimeRangeDialog;
import app.tables19.BaseCallsFragment;
import app.tables19.ViewBinder;
import app.tables4.ByteTables;
import broadcast.BroadcastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The heart page: the heart rate records of a time range (today unless a day is asked for),
 * newest first, the heart monitor switch, and the add-record dialog.
 */
public class HeartMonitorFragment extends BaseCallsFragment implements ViewBinder {

    /** The records of the page changed (added, removed). */
    public static final String ACTION_HEART_CHANGED = "6df58f55-d07e-413c-bdf8-7189896169b1";

    /** A page shown again after this long reads its records again. */
    public static final long REFRESH_INTERVAL = 60 * 1000L;

    public HeartListAdapter adapter;
    public final List<Heart> hearts = new ArrayList<>();
    public long rangeStart;
    public long rangeEnd;
    public long lastRefreshTime;

    public final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isInvalidIntent(intent)) {
                return;
            }
            if (ACTION_HEART_CHANGED.equals(intent.getAction())) {
                loadChartInBackground(getView(), false, false, rangeStart, rangeEnd);
            }
        }
    };

    public static HeartMonitorFragment newInstance() {
        HeartMonitorFragment fragment = new HeartMonitorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The add-record dialog: on OK a record with the value and time typed is stored on a worker
     * thread and the heart listeners are told; onDone runs after OK or Cancel and may be null.
     */
    public static void showAddHeartRecordDialog(final Context context, Runnable onDone) {
        if (context == null) {
            return;
        }
        new HeartAddDialog(context, new HeartAddDialog.ValueListener() {
            @Override
            public void onValueSet(final long timestamp, final int value) {
                // The dialog gives 0 for text that is not a number; that is no reading.
                if (Heart.validBpm(value) == 0) {
                    return;
                }
                final Context appContext = context.getApplicationContext();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NotifyDb.getInstance().getHeartDao().insert(new Heart(timestamp, NotifyDb.getSourceId(), value));
                        AppUtils.sendAction(appContext, ACTION_HEART_CHANGED);
                    }
                }).start();
            }
        }, onDone).show();
    }

    public static void showAddHeartRecord(Context context, Runnable onDone) {
        showAddHeartRecordDialog(context, onDone);
    }

    /**
     * Asks for a time range (today first) and then, on OK, which records of it to delete. Deleting
     * a range is for the pro version only.
     */
    public static void showDeleteRangeDialog(Context context) {
        if (context == null) {
            return;
        }
        if (new ByteTables().resolveStatus2(context) != ByteTables.lookupFourth(5)) {
            Toast.makeText(context, context.getString(R.string.pro_only), Toast.LENGTH_LONG).show();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        Date start = new Date(calendar.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date end = new Date(calendar.getTimeInMillis());

        DateTimeRangeDialog dialog = new DateTimeRangeDialog(context, R.style.AppThemeNotify, start, end);
        dialog.setOkListener(new DeleteRangeClickListener(context, start, end));
        dialog.show();
    }

    /**
     * Thins the records, oldest first, to at most max: the list is cut into max runs of records
     * following each other and each run gives one record at its middle time with the mean of its
     * readings. The list is changed in place; one of max or fewer records stays as it is.
     */
    public static void downsampleHeartData(List hearts, int max) {
        if (hearts == null || max <= 0 || hearts.size() <= max) {
            return;
        }
        List<Heart> sorted = new ArrayList<>();
        for (Object o : hearts) {
            sorted.add((Heart) o);
        }
        java.util.Collections.sort(sorted);
        List<Heart> result = new ArrayList<>();
        double step = sorted.size() / (double) max;
        for (int i = 0; i < max; i++) {
            int from = (int) Math.round(i * step);
            int to = (int) Math.round((i + 1) * step);
            if (to <= from) {
                continue;
            }
            long sum = 0;
            int count = 0;
            for (int j = from; j < to; j++) {
                if (sorted.get(j).getBpm() > 0) {
                    sum += sorted.get(j).getBpm();
                    count++;
                }
            }
            Heart middle = sorted.get((from + to - 1) / 2);
            result.add(new Heart(middle.getTimestamp(), middle.source, count == 0 ? 0 : (int) (sum / count)));
        }
        hearts.clear();
        hearts.addAll(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long now = System.currentTimeMillis();
        rangeStart = AppUtils.getDayStart(now);
        rangeEnd = AppUtils.getDayEnd(now);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_heart, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HEART_CHANGED);
        BroadcastHelper.getInstance(getContext()).registerReceiver(changeReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        BroadcastHelper.getInstance(getContext()).unregisterReceiver(changeReceiver);
    }

    @Override
    public View decorate(final View rootView) {
        adapter = new HeartListAdapter(getContext(), R.layout.list_row_heart, hearts, 0L, false, 20);
        ((ListView) rootView.findViewById(R.id.listViewHeart)).setAdapter(adapter);
        rootView.findViewById(R.id.buttonHeartLoadMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && !adapter.loadMore()) {
                    v.setVisibility(View.GONE);
                }
            }
        });
        rootView.findViewById(R.id.relativeHeartMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View options = rootView.findViewById(R.id.heartMoreOptionsContainer);
                options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        final CompoundButton monitorSwitch = rootView.findViewById(R.id.switchHeartMonitorOpt);
        monitorSwitch.setChecked(UserPreferences.getInstance(getContext()).isHeartMonitorEnabled());
        rootView.findViewById(R.id.relativeHeartMonitorOpt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monitorSwitch.setChecked(!monitorSwitch.isChecked());
            }
        });
        monitorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setHeartMonitorEnabled(isChecked);
            }
        });

        loadChartInBackground(rootView, false, false, rangeStart, rangeEnd);
        return rootView;
    }

    /**
     * Stores the heart monitor setting and sends it to the band, as the device page does.
     */
    public final void setHeartMonitorEnabled(boolean enabled) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        prefs.setHeartMonitorEnabled(enabled);
        prefs.save(context);

        Intent intent = AppUtils.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
        intent.putExtra("enabled", enabled ? 11 : 10);
        intent.putExtra("userPresence", true);
        intent.putExtra("interval", prefs.getHeartMonitorInterval());
        AppUtils.sendIntent(context, intent);
    }

    @Override
    public void bind(View view) {
        loadChartInBackground(view, false, false, rangeStart, rangeEnd);
    }

    @Override
    public void refreshOnResume() {
        if (adapter != null && System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL) {
            loadChartInBackground(getView(), false, false, rangeStart, rangeEnd);
        }
    }

    /**
     * The next resume reads the records again, however recent the last read.
     */
    public void resetRefreshTime() {
        lastRefreshTime = 0;
    }

    /**
     * Reads the records from start to end on a worker thread and shows them, newest first. The
     * range stays the page's range for later refreshes. scroll keeps the list where it is;
     * force reads even while a read is recent.
     */
    public void loadChartInBackground(View view, final boolean scroll, boolean force, final long start, final long end) {
        if (!force && start == rangeStart && end == rangeEnd && adapter != null
                && System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }
        rangeStart = start;
        rangeEnd = end;
        lastRefreshTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Heart> loaded = new ArrayList<>();
                for (Object o : NotifyDb.getInstance().getHeartDao().getBetween(start, end)) {
                    loaded.add((Heart) o);
                }
                java.util.Collections.sort(loaded, java.util.Collections.reverseOrder());
                AppUtils.runOnFragmentUiSafe(HeartMonitorFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        showRecords(loaded, scroll);
                    }
                });
            }
        }).start();
    }

    public final void showRecords(List<Heart> loaded, boolean scroll) {
        View view = getView();
        if (view == null || adapter == null) {
            return;
        }
        hearts.clear();
        hearts.addAll(loaded);
        adapter.notifyDataSetChanged();
        ListView listView = view.findViewById(R.id.listViewHeart);
        if (!scroll) {
            listView.setSelection(0);
        }
        ((TextView) view.findViewById(R.id.textViewHeartRange)).setText(
                AppUtils.formatDateWithTime(getContext(), rangeStart) + " - " + AppUtils.formatDateWithTime(getContext(), rangeEnd));
        view.findViewById(R.id.textViewHeartEmpty).setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonHeartLoadMore).setVisibility(loaded.size() > adapter.getVisibleCount() ? View.VISIBLE : View.GONE);
    }

    /**
     * The FAB of the heart page. The screen may ask before the page is attached; there is then
     * nothing to show the dialog on.
     */
    public void showAddRecordDialog() {
        if (getContext() == null) {
            return;
        }
        showAddHeartRecordDialog(getContext(), null);
    }
}
