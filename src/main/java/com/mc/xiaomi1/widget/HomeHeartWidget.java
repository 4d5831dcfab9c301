/*
 * An app-widget provider for the heart-rate home card. It inflates an offscreen heart card sized
 * to the widget and binds it through a HeartCard whose action is a HeartUpdateTask that renders it
 * into the widget. It refreshes on either of two broadcast actions, throttled to one refresh per
 * second.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import heart.HeartCard;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.lang.ref.WeakReference;

import app.tables8.BaseWidgetProvider;
import app.tables8.CardStyle;

public class HomeHeartWidget extends BaseWidgetProvider {
    /**
     * The time of the last accepted broadcast; its initial 0 lets the first one through.
     */
    public long lastReceiveTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Refreshes only for the two action strings, and only when at least 1000 ms have passed
        // since the last refresh.
        if (("4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action) || "6df58f55-d07e-413c-bdf8-7189896169b1".equals(action)) && System.currentTimeMillis() - this.lastReceiveTime >= 1000) {
            this.lastReceiveTime = System.currentTimeMillis();
            this.isLoading = false;
            refreshWidgets(context);
        }
    }

    @Override
    public int getRequestCode() {
        return 10178;
    }

    @Override
    public View createLoadingView(Context context) {
        LayoutInflater layoutInflater = AppUtils.getInflater(context);
        if (layoutInflater == null) {
            return null;
        }
        int width = getWidgetWidth();
        View inflate = layoutInflater.inflate(R.layout.home_heart8, null);
        // The heart button is set to the widget width minus 22 dp.
        inflate.findViewById(R.id.imageViewHeartButton).getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0f);
        return inflate;
    }

    @Override
    public void populateViews(Context context, RemoteViews remoteViews, View view, int[] appWidgetIds) {
        try {
            UserPreferences pref = UserPreferences.getInstance(context);
            // A missing preferences instance is rebuilt once; exceptions from that attempt are
            // ignored.
            if (pref == null) {
                try {
                    UserPreferences.refreshInstance(context);
                    pref = UserPreferences.getInstance(context);
                } catch (Exception ignoredE) {
                }
            }
            if (pref != null) {
                HeartCard heartViewHolder = new HeartCard(view, new WeakReference<>(context), new CardStyle());
                // The update task is set as the card's action before bindData runs.
                heartViewHolder.action = new HeartUpdateTask(this, context, view, remoteViews, appWidgetIds);
                heartViewHolder.bindData();
            }
        } catch (Throwable ignore) {
        }
    }
}
