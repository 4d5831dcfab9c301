/*
 * An app-widget provider for the COVID home card. It builds an offscreen card view sized to the
 * widget, binds COVID data into it through a CovidViewHolder and attaches a CovidUpdateTask that
 * renders it into the widget. It also refreshes the widgets when one of two broadcast actions
 * arrives, at most once per second.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.lang.ref.WeakReference;

import app.tables8.BaseWidgetProvider;
import app.tables8.CardStyle;

import covid.CovidViewHolder;

public class HomeCovidWidget extends BaseWidgetProvider {
    /**
     * The time of the last refresh, used to throttle onReceive; it starts at 0, so the first
     * matching broadcast always refreshes.
     */
    public long lastReceiveTime;

    @Override
    public int getRequestCode() {
        return 10179;
    }

    @Override
    public View createLoadingView(Context context) {
        // Without an inflater no loading view is built and null is returned.
        LayoutInflater layoutInflater = AppUtils.getInflater(context);
        if (layoutInflater == null) {
            return null;
        }
        int width = getWidgetWidth();
        View inflate = layoutInflater.inflate(R.layout.home_covid, null);
        // The header is set to the widget width minus 22 dp, so with a 300 px widget and 22 dp
        // equal to 66 px it is 234 px wide.
        inflate.findViewById(R.id.rootViewHeader).getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0f);
        return inflate;
    }

    @Override
    public void populateViews(Context context, RemoteViews i, View s, int[] callable) {
        try {
            UserPreferences pref = UserPreferences.getInstance(context);
            // If preferences are missing they are rebuilt once; a failure here is ignored and
            // leaves pref null.
            if (pref == null) {
                try {
                    UserPreferences.refreshInstance(context);
                    pref = UserPreferences.getInstance(context);
                } catch (Exception ignoreE) {
                }
            }
            // Without preferences nothing is bound and the widget keeps its current image.
            if (pref != null) {
                CovidViewHolder covidViewHolder = new CovidViewHolder(s, new WeakReference<>(context), new CardStyle());
                // The update task is attached as the holder's action before bindData, so it is in
                // place while the holder binds.
                covidViewHolder.action = new CovidUpdateTask(this, context, s, i, callable);
                covidViewHolder.bindData();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action) || "6df58f55-d07e-413c-bdf8-7189896169b1".equals(action)) {
            // Only the first action string also clears loading on HeartRateWidget.
            if ("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                HeartRateWidget.clearLoading(context);
            }
            // Broadcasts less than 1000 ms after the last accepted one are dropped; a broadcast at
            // 1500 ms after one at 0 refreshes.
            if (System.currentTimeMillis() - this.lastReceiveTime >= 1000) {
                this.lastReceiveTime = System.currentTimeMillis();
                // Clearing isLoading before the refresh means the render task does not touch the
                // progress bar this time.
                this.isLoading = false;
                refreshWidgets(context);
            }
        }
    }
}
