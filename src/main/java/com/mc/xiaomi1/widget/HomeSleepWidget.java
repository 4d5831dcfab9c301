/*
 * An app-widget provider for the sleep home card. It inflates the sleep layout at the widget's
 * width and binds sleep data with a SleepCard. It gives the card a SleepUpdateTask that later
 * draws the card into the widget. Refreshes come from AppConfig.ACTION_SLEEP_UPDATE broadcasts, at
 * most once every 10 seconds.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import app.config2.AppConfig;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.lang.ref.WeakReference;

import app.tables8.BaseWidgetProvider;
import app.tables8.CardStyle;

import sleep.SleepCard;

public class HomeSleepWidget extends BaseWidgetProvider {
    /**
     * The time of the last accepted sleep update; it starts at 0, so the first one passes.
     */
    public long lastReceiveTime;

    @Override
    public int getRequestCode() {
        return 10175;
    }

    @Override
    public View createLoadingView(Context context) {
        LayoutInflater layoutInflater = AppUtils.getInflater(context);
        // Returns null when no inflater can be obtained.
        if (layoutInflater == null) {
            return null;
        }
        int width = getWidgetWidth();
        View inflate = layoutInflater.inflate(R.layout.home_sleep8, (ViewGroup) null);
        ((ViewGroup) inflate.findViewById(R.id.rootViewHeader)).getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0f);
        return inflate;
    }

    @Override
    public void populateViews(Context context, RemoteViews i, View s, int[] callable) {
        try {
            UserPreferences pref = UserPreferences.getInstance(context);
            // Rebuilds preferences once if absent; errors from the rebuild are swallowed.
            if (pref == null) {
                try {
                    UserPreferences.refreshInstance(context);
                    pref = UserPreferences.getInstance(context);
                } catch (Exception ignoreE) {
                }
            }
            if (pref != null) {
                SleepCard sleepViewHolder = new SleepCard(s, new WeakReference<>(context), new CardStyle());
                // The SleepUpdateTask is stored as the card's action before bindData.
                sleepViewHolder.action = new SleepUpdateTask(this, context, s, i, callable);
                sleepViewHolder.bindData();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Any other action is ignored, as is a sleep update within 10000 ms of the last one. For
        // example, updates at 0 s and 4 s refresh once, and another at 12 s refreshes again.
        if (!AppConfig.ACTION_SLEEP_UPDATE.equals(action) || System.currentTimeMillis() - this.lastReceiveTime < 10000) {
            return;
        }
        this.lastReceiveTime = System.currentTimeMillis();
        this.isLoading = false;
        refreshWidgets(context);
    }
}
