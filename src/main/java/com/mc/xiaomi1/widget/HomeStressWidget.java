/*
 * Supplies the stress home-screen widget on top of BaseWidgetProvider: createLoadingView inflates
 * the card layout, and populateViews binds a StressChartCard to it with a StressUpdateTask that
 * later renders the view into the widget's RemoteViews. A matching click broadcast forces a new
 * refresh, at most once per second.
 */
package com.mc.xiaomi1.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import app.plugin.AppUtils;
import app.stress.StressChartCard;
import app.tables8.BaseWidgetProvider;
import app.tables8.CardStyle;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.lang.ref.WeakReference;

public class HomeStressWidget extends BaseWidgetProvider {

    /**
     * Time in milliseconds of the last accepted refresh click; it starts at 0, so the first click
     * always passes the one-second gap check.
     */
    public long lastClickTime;

    @Override
    public int getRequestCode() {
        return 10181;
    }

    @Override
    public View createLoadingView(Context context) {
        LayoutInflater inflater = AppUtils.getLayoutInflater(context);
        if (inflater == null) {
            return null;
        }
        int width = getWidgetWidth();
        View view = inflater.inflate(R.layout.home_stress8, null);
        // The add image is stretched to the widget width less 22dp; for example, a 400 px width at
        // density 2 gives 400 - 44 = 356 px.
        view.findViewById(R.id.imageViewStressAdd).getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0F);
        return view;
    }

    @Override
    public void populateViews(Context context, RemoteViews views, View view, final int[] ids) {

        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // If the preferences singleton is not loaded, one reload is tried; any failure is
            // swallowed and the card is then not drawn.
            try {
                if (userPreferences == null) {
                    UserPreferences.refreshInstance(context);
                    userPreferences = UserPreferences.getInstance(context);
                }
            } catch (Exception e) {}
            if (userPreferences != null) {

                StressChartCard b_ = new StressChartCard(view, new WeakReference<>(context), new CardStyle());
                b_.action = new StressUpdateTask(this, context, view, views, ids);
                b_.bindData();
            }
        } catch (Throwable throwable) {}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Clicks less than 1000 ms apart are dropped: clicks at 0 and 600 ms give one refresh, and
        // a third at 1200 ms gives another; isLoading is cleared before refreshWidgets runs.
        if ("ac25eabe-86d6-41d8-838d-252f41657e2c".equals(intent.getAction()) && System.currentTimeMillis() - lastClickTime >= 1000L) {
            lastClickTime = System.currentTimeMillis();
            isLoading = false;
            refreshWidgets(context);
        }
    }
}
