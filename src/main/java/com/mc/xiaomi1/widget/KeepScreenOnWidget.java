/*
 * Draws a theme-tinted icon into a square bitmap and places it in the widget's RemoteViews, whose
 * tap sends a broadcast with a custom action back to this provider. buildViews wires the tap
 * intent and calls renderPreview for the bitmap, and updateWidget pushes the result for one widget
 * id. onReceive either shows a pro-only toast or a loading toast and opens a screen on tap, and
 * rebuilds every instance on a refresh action.
 */
package com.mc.xiaomi1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import app.tables8.ThemeHelper;

import app.tables4.ByteTables;

public class KeepScreenOnWidget extends AppWidgetProvider {

    public static RemoteViews buildViews(Context context, int appWidgetId) {
        // Prepare layout
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen_mirror);

        // Click intent
        Intent intentLaunch = AppUtils.createIntent(context, KeepScreenOnWidget.class);
        // This action must equal the string compared in onReceive, or taps are ignored.
        intentLaunch.setAction("284c80de-8551-4f08-bf60-04db8be7c6d8");
        // With a fixed request code and the same intent, Android hands back one shared
        // PendingIntent, so every widget instance fires the same broadcast.
        PendingIntent pendingIntentLaunch = PendingIntent.getBroadcast(context, 10217, intentLaunch, AppUtils.pendingFlags());
        views.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntentLaunch);

        renderPreview(context, views, appWidgetId, false);

        return views;
    }

    /**
     * Any failure here is swallowed, leaving the views without the bitmap.
     */
    public static void renderPreview(Context context, RemoteViews views, int appWidgetId, boolean none) {
        try {
            UserPreferences sp = UserPreferences.get(context);
            // When preferences are not loaded, they are initialised once and fetched again; init
            // errors are ignored and the method returns if they are still null.
            if (sp == null) {
                try {
                    UserPreferences.init(context);
                    sp = UserPreferences.get(context);
                } catch (Exception ex) {

                }
            }
            if (sp == null) return;
            int themeCode = UserPreferences.get(context).getWidgetTheme();
            LayoutInflater layoutInflater = AppUtils.inflaterFor(context);
            if (layoutInflater == null) return;
            View layout = layoutInflater.inflate(R.layout.widget_render_keepscreenon, null);

            ImageView imageViewMain = layout.findViewById(R.id.imageViewMain);

            // Codes 0, 1 and 2 give a white, black or transparent background, and 3 defers to
            // ThemeHelper; any other code keeps the layout's own background. The cast needs a
            // GradientDrawable background, and a failed cast lands in the outer catch.
            if (themeCode == 0) {
                ((GradientDrawable) layout.getBackground()).setColor(ContextCompat.getColor(context, R.color.white));
            } else if (themeCode == 1) {
                ((GradientDrawable) layout.getBackground()).setColor(ContextCompat.getColor(context, R.color.black));
            } else if (themeCode == 2) {
                ((GradientDrawable) layout.getBackground()).setColor(Color.TRANSPARENT);
            } else if (themeCode == 3) {
                ThemeHelper.getInstance().applyDrawableColor(context, (((GradientDrawable) layout.getBackground())));
            }

            try {

                // The icon tint contrasts with the background: black on white or transparent,
                // white on black or any unknown code, and ThemeHelper's tint for code 3.
                if (themeCode == 0 || themeCode == 2) {
                    imageViewMain.setColorFilter(ContextCompat.getColor(context, R.color.black));

                } else if (themeCode != 3) {
                    imageViewMain.setColorFilter(ContextCompat.getColor(context, R.color.white));

                } else {
                    ThemeHelper.getInstance().applyIconTint(context, imageViewMain);

                }

            } catch (Exception jex) {
                jex.printStackTrace();
            }

            views.setContentDescription(R.id.imageViewRoot, context.getString(R.string.workout_current_keep_watch_screen_on));

            // Measure it
            final int d = AppUtils.dpToPx(context, 90);
            // A bare pixel count has no mode bits, so View.measure reads it as
            // MeasureSpec.UNSPECIFIED with size d.
            int widthMeasureSpec = d;
            int heightMeasureSpec = d;
            layout.measure(widthMeasureSpec, heightMeasureSpec);

            // Fixing the bounds to d by d makes the drawing fill the bitmap created next.
            layout.layout(0, 0, d, d);

            Bitmap bitmap = Bitmap.createBitmap(d, d,
                    Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);

            // Draw the layout
            layout.draw(c);

            views.setImageViewBitmap(R.id.imageViewRoot, bitmap);
        } catch (Throwable ex) {

        }
    }

    /**
     * Errors are logged and the widget keeps its previous views.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        try {
            final RemoteViews views = buildViews(context, appWidgetId);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Collects the id of every placed instance of this provider and sends them through the same
     * path as a system update.
     */
    public final void refreshAll(final Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        try {
            AppWidgetManager ulericManager = AppWidgetManager.getInstance(context);
            ComponentName watchWidget = new ComponentName(context.getPackageName(), KeepScreenOnWidget.class.getName());
            // Sets only the bare layout, with no click intent or bitmap, until onUpdate builds the
            // full views.
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen_mirror);

            ulericManager.updateAppWidget(watchWidget, views);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array updates nothing.
        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass still dispatches the standard widget broadcasts, such as updates, to
        // onUpdate.
        super.onReceive(context, intent);
        if ("284c80de-8551-4f08-bf60-04db8be7c6d8".equals(intent.getAction())) {
            // A matching status stops the tap at the pro-only toast.
            if (ByteTables.getInstance().getStatus(context) == ByteTables.codeFor(87)) {
                Toast.makeText(context, context.getString(R.string.pro_only), Toast.LENGTH_SHORT).show();

                return;
            }

            Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();

            AppUtils.openScreen(context, "da8e15e1-fc47-43b8-bdf5-476267fdd0ed");
        } else if (AppConfig.getWidgetRefreshAction().equals(intent.getAction())) {
            refreshAll(context);
        }
    }
}
