/*
 * Home-screen widget that draws an SpO2 card. populateViews binds a Spo2HomeCard to the view it is
 * given and gives the card a Spo2LoadTask; that task later posts a Spo2RenderTask, which paints
 * the same view into the RemoteViews bitmap. createLoadingView inflates the card layout and sizes
 * it to the widget width. onReceive answers one custom broadcast action at most once per second:
 * it clears isLoading and asks the base class to refresh the widgets.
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
import app.spo2.Spo2HomeCard;
import app.tables8.CardStyle;
import app.tables8.BaseWidgetProvider;

import java.lang.ref.WeakReference;

public class HomeSpo2Widget extends BaseWidgetProvider {
    /**
     * Epoch milliseconds of the last refresh that onReceive accepted. It starts at 0, so the first
     * matching broadcast this instance sees passes the one-second check.
     */
    public long lastRefreshTime;

    @Override
    public int getRequestCode() {
        // Each widget class returns its own constant: 10181 here, 10176 and 10177 for the two
        // steps widgets.
        return 10181;
    }

    @Override
    public View createLoadingView(Context context) {
        LayoutInflater inflater = AppUtils.getInflater(context);
        // With no inflater there is no loading view, and the caller gets null.
        if (inflater == null) {
            return null;
        }

        int width = getWidgetWidth();

        View view = inflater.inflate(R.layout.home_spo2, null);

        View details = view.findViewById(R.id.imageViewSpo2Add);
        // Sets the image view's width to the widget width minus what AppUtils.dpToPx returns for
        // 22 dp. For example, a 1000 px widget and a 44 px result leave 956 px.
        details.getLayoutParams().width = width - AppUtils.dpToPx(context, 22.0F);

        return view;
    }

    @Override
    public void populateViews(Context context, RemoteViews views, View view, int[] appWidgetIds) {
        try {

            UserPreferences pref = UserPreferences.getInstance(context);
            // If no preferences instance exists, one refresh is tried. A failure there is
            // swallowed, and the card is then not bound at all.
            if(pref == null)
            {
                try {UserPreferences.refreshInstance(context);
                    pref = UserPreferences.getInstance(context);
                }catch (Exception ignored){}
            }

            if(pref != null) {
                // The card holds the context only through a WeakReference, and each update makes a
                // new CardStyle.
                Spo2HomeCard viewHolder = new Spo2HomeCard(view, new WeakReference<>(context), new CardStyle());

                // The load task goes into the card's action field before bindData runs; through
                // that field the card reaches the bitmap rendering step.
                viewHolder.action = new Spo2LoadTask(this, context, view, views, appWidgetIds);
                viewHolder.bindData();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive runs first, so the base handling applies to every broadcast. For
        // example, matching broadcasts at t and t+600 ms give one refresh, and a third at t+1000
        // ms gives another.
        if ("cb9e12d7-d7c1-44ee-b98a-73d9a210db3c".equals(intent.getAction()) && (System.currentTimeMillis() - lastRefreshTime >= 1000L)) {
            lastRefreshTime = System.currentTimeMillis();
            // The render tasks hide the progress bar only while this base-class flag is true, so
            // clearing it here changes what the coming refresh does.
            isLoading = false;
            refreshWidgets(context);
        }
    }
}
