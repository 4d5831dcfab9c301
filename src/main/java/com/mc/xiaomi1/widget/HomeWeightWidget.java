/*
 * Supplies the weight home-screen widget on top of BaseWidgetProvider: createLoadingView inflates
 * the weight card layout, and populateViews binds a WeightCardHolder to it with a WeightUpdateTask
 * that later draws the view into the widget's RemoteViews. A matching click broadcast starts a new
 * refresh, no more than once per second.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import app.plugin.AppUtils;
import app.tables8.BaseWidgetProvider;
import app.tables8.CardStyle;
import app.ui.weightcard.WeightCardHolder;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.lang.ref.WeakReference;

public class HomeWeightWidget extends BaseWidgetProvider {

    /**
     * Millisecond timestamp of the last accepted refresh click; its initial 0 lets the first click
     * through the one-second check.
     */
    public long lastClickTime;

    @Override
    public int getRequestCode() {
        return 10180;
    }

    @Override
    public View createLoadingView(Context context) {
        LayoutInflater inflater = AppUtils.getLayoutInflater(context);
        if (inflater == null) {
            return null;
        }
        int width = getWidgetWidth();
        View view = inflater.inflate(R.layout.home_weight8, null);
        // Widget width minus 22dp becomes the add image width; at density 3 a 600 px widget gives
        // 600 - 66 = 534 px.
        view.findViewById(R.id.imageViewWeightAdd).getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0F);
        return view;
    }

    @Override
    public void populateViews(Context context, RemoteViews views, View view, final int[] ids) {

        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // A null singleton triggers one reload attempt; exceptions are ignored, and a
            // still-null result skips binding entirely.
            try {
                if (userPreferences == null) {
                    UserPreferences.refreshInstance(context);
                    userPreferences = UserPreferences.getInstance(context);
                }
            } catch (Exception e) {}
            if (userPreferences != null) {
                WeightCardHolder b_ = new WeightCardHolder(view, new WeakReference<>(context), new CardStyle());
                b_.action = new WeightUpdateTask(this, context, view, views, ids);
                b_.bindData();
            }
        } catch (Throwable throwable) {}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Repeated clicks inside 1000 ms are ignored: taps at 0 ms and 900 ms refresh once, and a
        // tap at 1500 ms refreshes again; isLoading is reset before refreshWidgets is called.
        if ("48dcaaae-48bb-462f-89ae-830741a42389".equals(intent.getAction()) && System.currentTimeMillis() - lastClickTime >= 1000L) {
            lastClickTime = System.currentTimeMillis();
            isLoading = false;
            refreshWidgets(context);
        }
    }
}
