/*
 * Binds the heart card on the dashboard. A click on the card is passed to the listener, and the
 * CombinedChart is styled and given a tap handler that opens the heart screen for the tapped day.
 * The chart is then filled by a HeartChartLoader on a new thread, which calls back through
 * getLoaderContext and getHandler and reaches the hint container through a posted runnable.
 */
package heart;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.lookup16.NumberAxisFormatter;
import app.lookup16.SelectionTouchListener;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.main10.health.HeartActivity;

import java.lang.ref.WeakReference;

import model.PeriodStats;

public class HeartViewHolder extends CardViewHolder {
    public HeartViewHolder(View view, WeakReference<Context> contextRef, HomeCardCallbacks listener) {
        super(view, contextRef, listener);
    }

    // Access for the background chart loader
    Context getLoaderContext() {
        return getContext();
    }

    /**
     * The loader posts hint updates here so they run on this handler's thread.
     */
    Handler getHandler() {
        return handler;
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        if (context == null) return;
        UserPreferences.getInstance(context);
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(3);
            }
        });
        setupChart();
    }

    public final void setupChart() {
        View layout = itemView;
        Context context = getContext();
        // setupChart is public, so it repeats the null check bindData already made.
        if (layout == null || context == null) return;
        CombinedChart chart = layout.findViewById(R.id.heart_chart);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.loading));
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        XAxis x = chart.getXAxis();
        chart.setExtraBottomOffset(4);
        x.setTextSize(12f);
        x.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        x.setDrawGridLines(false);
        x.setDrawAxisLine(true);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis y = chart.getAxisLeft();
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        // When refreshInterval() is true, stored bounds replace the automatic ones only if they
        // are positive. Otherwise the axis is pinned to start at zero.
        if (userPreferences.refreshInterval()) {
            if(userPreferences.getAxisMin() > 0) {
                y.setAxisMinimum(userPreferences.getAxisMin());
            }
            if(userPreferences.getAxisMax() > 0) {
                y.setAxisMaximum(userPreferences.getAxisMax());
            }
        } else {
            y.setAxisMinimum(0f);
        }
        y.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryTextColor));
        y.setDrawGridLines(false);
        y.setValueFormatter(new NumberAxisFormatter(0));
        chart.getAxisRight().setEnabled(false);

        final SelectionTouchListener selectionListener = new SelectionTouchListener() {
            @Override
            public void onEntrySelected(Entry entry, Highlight highlight) {
                // Only bar entries carry a PeriodStats. The loader builds average line points
                // without data, so tapping the line stops here.
                PeriodStats stats = (PeriodStats) entry.getData();
                if(stats == null)
                    return;
                Intent intent = new Intent(HeartViewHolder.this.getContext(), HeartActivity.class);
                // Passes the int 1 and the tapped day's statistics under fixed keys.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", stats);
                // Starts with the context captured when the chart was set up, while the Intent is
                // built from the holder's current one.
                context.startActivity(intent);
            }
        };
        // The same listener handles raw touches and is also registered for value selection.
        SelectionTouchListener.attachTouchListener(chart, selectionListener);
        chart.setOnChartValueSelectedListener(selectionListener);

        final Runnable openActivity = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(HeartViewHolder.this.getContext(), HeartActivity.class);
                context.startActivity(intent);
            }
        };
        ViewGroup container = this.itemView.findViewById(R.id.containerHeartHints);
        // Clearing first keeps hints from piling up when the card is bound again, since each bind
        // starts a new loader that fills this container.
        container.removeAllViews();
        // Each call starts a fresh thread, and the chart shows the loading text until the loader
        // sets data.
        new Thread(new HeartChartLoader(
                this,
                userPreferences,
                chart,
                x,
                container,
                openActivity
        )).start();
    }
}
