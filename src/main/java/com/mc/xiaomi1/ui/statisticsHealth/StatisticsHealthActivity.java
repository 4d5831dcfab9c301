package com.mc.xiaomi1.ui.statisticsHealth;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.util.Calendar;

import app.codec.ChartOverlayHost;
import app.codec.DailyNavigator;
import app.codec.MonthStatFragment;
import app.codec.StatPeriodListener;
import app.codec.StatsWeekFragment;
import app.codec.StressHost;
import app.plugin.AppUtils;
import app.tables12.ChartRenderer;
import app.tables12.HistoryChartTab;
import app.tables12.StepsChartPanel;
import app.tables12.StressPeriodPage;
import app.tables12.WorkoutStatsPage;

/**
 * Statistics of one kind of health data ("type": 0 steps, 3 heart, 5 workouts, 6 stress) by day,
 * week, month and year, one tab each, opened on the period that holds "initialDay" (default
 * today). Each tab's page steps through its periods by itself; a period picked on a page opens
 * in its own tab.
 */
public class StatisticsHealthActivity extends InsetsBaseActivity implements StatPeriodListener {

    public int type;
    public long initialDay;
    public ViewPager2 viewPager;
    // The time each tab's page opens on when it is made.
    public final Calendar calendar = Calendar.getInstance();

    /**
     * The chart renderer of a type, for the page (host) that shows it.
     */
    public static ChartRenderer getChartRenderer(Context context, StressHost host, int type) {
        switch (type) {
            case 0:
                return new StepsChartPanel();
            case 3:
                return new HistoryChartTab();
            case 5:
                return new WorkoutStatsPage();
            case 6:
                return new StressPeriodPage(host);
            default:
                throw new IllegalArgumentException("No statistics chart for type " + type);
        }
    }

    public static ChartRenderer getDataSource(Context context, StressHost host, int type) {
        return getChartRenderer(context, host, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_statistics_health);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.statistics));

        type = getIntent().getIntExtra("type", 0);
        initialDay = getIntent().getLongExtra("initialDay", System.currentTimeMillis());

        calendar.setTimeInMillis(initialDay);

        viewPager = findViewById(R.id.viewPagerStatistics);
        // Each page swipes through its own periods, so the tabs are changed by tapping only.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 1:
                        return DailyNavigator.newInstance(type, calendar.get(Calendar.WEEK_OF_YEAR));
                    case 2:
                        return MonthStatFragment.newInstance(type, calendar.get(Calendar.MONTH));
                    case 3:
                        return StatsWeekFragment.newInstance(type, calendar.get(Calendar.YEAR));
                    default:
                        return ChartOverlayHost.newInstance(type, AppUtils.startOfDay(calendar.getTimeInMillis()));
                }
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });

        final int[] titles = {R.string.statistics_day, R.string.statistics_week, R.string.statistics_month, R.string.statistics_year};
        TabLayout tabLayout = findViewById(R.id.tabLayoutStatistics);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(getString(titles[position]));
            }
        }).attach();
    }

    /**
     * The page the pager made for a tab, or null while it has not made it yet.
     */
    public final Fragment findPage(int position) {
        return getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Override
    public void onDayChanged(long time) {
        calendar.setTimeInMillis(time);
        viewPager.setCurrentItem(0, false);
        if (findPage(0) instanceof ChartOverlayHost) {
            ((ChartOverlayHost) findPage(0)).setDay(time);
        }
    }

    @Override
    public void onWeekChanged(long time) {
        calendar.setTimeInMillis(time);
        viewPager.setCurrentItem(1, false);
        if (findPage(1) instanceof DailyNavigator) {
            ((DailyNavigator) findPage(1)).setWeek(time);
        }
    }

    @Override
    public void onMonthChanged(long time) {
        calendar.setTimeInMillis(time);
        viewPager.setCurrentItem(2, false);
        if (findPage(2) instanceof MonthStatFragment) {
            ((MonthStatFragment) findPage(2)).setMonth(time);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
