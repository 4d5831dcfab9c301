package app.lookup9;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepGroup;
import com.mc.xiaomi1.modelXHelper.SleepStore;

import app.plugin.AppUtils;
import app.tables19.ViewBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The sleep page: the sleep of one day (the last night unless another day is picked), its totals
 * by kind and the sleeps it is made of.
 */
public class SleepFragment extends BaseLoader implements ViewBinder, DataLoader {

    /**
     * What the host screen offers the page.
     */
    public interface SleepHost {
        void showMessage(String message);
    }

    public SleepHost listener;
    /** A time in the day shown. */
    public long dayTime = System.currentTimeMillis();
    public SleepGroup currentGroup;
    public boolean dataLoaded;

    public static SleepFragment newInstance() {
        SleepFragment fragment = new SleepFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static SleepHost getListener(SleepFragment fragment) {
        return fragment.listener;
    }

    public static boolean isDataLoaded(SleepFragment fragment) {
        return fragment.dataLoaded;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SleepHost) {
            listener = (SleepHost) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_sleep, container, false);
    }

    @Override
    public View decorate(final View rootView) {
        rootView.findViewById(R.id.textViewSleepDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        rootView.findViewById(R.id.relativeSleepMoreOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View options = rootView.findViewById(R.id.sleepMoreOptionsContainer);
                options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        loadDay(dayTime);
        return rootView;
    }

    @Override
    public void bind(View view) {
        loadDay(dayTime);
    }

    /**
     * Picks the day whose sleep the page shows.
     */
    public void openDatePicker() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayTime);
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth, 12, 0, 0);
                loadDay(picked.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Reads the sleep of the day time falls on from the store on a worker thread and shows it.
     */
    public void loadDay(final long time) {
        dayTime = time;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SleepGroup group = SleepStore.INSTANCE.getSleepForDay(time);
                AppUtils.runOnFragmentUiSafe(SleepFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        showSleepDetails(group);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the day of the group again, after its sleeps were changed.
     */
    @Override
    public void loadData(Context context, SleepGroup day) {
        if (day != null && day.getEndTime() > 0) {
            loadDay(day.getEndTime());
        } else {
            loadDay(dayTime);
        }
    }

    /**
     * Shows the group: its day, the minutes of each kind summed over its sleeps, and the sleeps.
     */
    public void showSleepDetails(SleepGroup group) {
        View view = getView();
        Context context = getContext();
        if (view == null || context == null || group == null) {
            return;
        }
        currentGroup = group;
        dataLoaded = true;
        if (group.getEndTime() > 0) {
            dayTime = group.getEndTime();
        }

        int deep = 0;
        int light = 0;
        int rem = 0;
        int awake = 0;
        int total = 0;
        boolean includeAwake = UserPreferences.getInstance(context).isSleepTotalIncludeAwake();
        for (Object o : group.getSleeps()) {
            Sleep sleep = (Sleep) o;
            deep += sleep.getDeepMinutes();
            light += sleep.getLightMinutes();
            rem += sleep.getRemMinutes();
            awake += sleep.getAwakeMinutes();
            total += sleep.getTotalMinutes(includeAwake);
        }

        ((TextView) view.findViewById(R.id.textViewSleepDate)).setText(AppUtils.formatDateWithTime(context, dayTime));
        ((TextView) view.findViewById(R.id.textViewSleepTotal)).setText(AppUtils.formatHoursMinutes(total));
        ((TextView) view.findViewById(R.id.textViewSleepDeep)).setText(AppUtils.formatHoursMinutes(deep));
        ((TextView) view.findViewById(R.id.textViewSleepLight)).setText(AppUtils.formatHoursMinutes(light));
        ((TextView) view.findViewById(R.id.textViewSleepRem)).setText(AppUtils.formatHoursMinutes(rem));
        ((TextView) view.findViewById(R.id.textViewSleepAwakeTotal)).setText(AppUtils.formatHoursMinutes(awake));
        view.findViewById(R.id.textViewSleepEmpty).setVisibility(group.getSleeps().isEmpty() ? View.VISIBLE : View.GONE);

        // One row a sleep: when it started and ended, and how long it lasted.
        List<String> rows = new ArrayList<>();
        for (Object o : group.getSleeps()) {
            Sleep sleep = (Sleep) o;
            rows.add(sleep.formatStartTimeText(context) + " - " + sleep.formatEndTime(context)
                    + "   " + AppUtils.formatHoursMinutes(sleep.getTotalMinutes(includeAwake)));
        }
        ListView listView = view.findViewById(R.id.listViewSleep);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
    }
}
