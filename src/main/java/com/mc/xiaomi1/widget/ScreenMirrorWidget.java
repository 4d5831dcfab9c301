/*
 * Shows a screen-projection shortcut widget whose tap comes back to this provider as a broadcast
 * rather than opening an activity. buildViews wires the tap and calls refreshViews, which draws
 * the themed icon into a 90dp bitmap. onReceive answers a tap with a toast and, when allowed, a
 * logged event. On the purchase action, it redraws every instance through refreshAll and onUpdate.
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
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import app.plugin.AppUtils;
import app.tables4.ByteTables;
import app.tables8.ThemeHelper;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

public class ScreenMirrorWidget extends AppWidgetProvider {

    public static RemoteViews buildViews(Context context, int widgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen_mirror);
        Intent intent = AppUtils.createIntent(context, ScreenMirrorWidget.class);
        intent.setAction("34b13db8-e083-4f48-b9a4-321363918bc8");
        // The intent targets this class with its own action string, so the tap is delivered to
        // onReceive below; request code 10162 separates it from the other widgets' PendingIntents.
        views.setOnClickPendingIntent(R.id.imageViewRoot, PendingIntent.getBroadcast(context, 10162, intent, AppUtils.getPendingIntentFlags()));
        refreshViews(context, views, widgetId, false);
        return views;
    }

    /**
     * Any failure, including absent preferences or inflater, leaves views without a bitmap and is
     * swallowed here.
     */
    public static void refreshViews(Context context, RemoteViews views, int widgetId, boolean locked) {

        
        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // One reload is tried when the singleton is null; if it stays null, nothing is drawn.
            try {
                if (userPreferences == null) {
                    UserPreferences.refreshInstance(context);
                    userPreferences = UserPreferences.getInstance(context);
                }
            } catch (Exception e) {}
            if (userPreferences != null) {


                int checkOver = UserPreferences.getInstance(context).getWidgetTheme();
                LayoutInflater inflater = AppUtils.getLayoutInflater(context);
                if (inflater == null) {
                    return;
                }
                View view = inflater.inflate(R.layout.widget_render_screenmirror, null);

                ImageView imageViewMain = view.findViewById(R.id.imageViewMain);
                // 根据背景模式设置组件的背景颜色
                if (checkOver == 0) {
                    ((GradientDrawable) view.getBackground()).setColor(ContextCompat.getColor(context, R.color.white));
                } else if (checkOver == 1) {
                    ((GradientDrawable) view.getBackground()).setColor(ContextCompat.getColor(context, R.color.black));
                } else if (checkOver == 2) {
                    ((GradientDrawable) view.getBackground()).setColor(0);
                } else if (checkOver == 3) {
                    ThemeHelper.getInstance().applyDrawableColor(context, (GradientDrawable) view.getBackground());
                }

                try {
                    // The icon is black on the white and transparent themes, tinted by ThemeHelper
                    // for theme 3, and white for theme 1 or any value outside 0-3.
                    if (checkOver == 0 || checkOver == 2) {
                        imageViewMain.setColorFilter(ContextCompat.getColor(context, R.color.black));
                    } else if (checkOver == 3) {
                        ThemeHelper.getInstance().applyIconTint(context, imageViewMain);
                    } else {
                        imageViewMain.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 设置内容描述，以便辅助功能服务能够正确读取组件内容
                views.setContentDescription(R.id.imageViewRoot, new StringBuilder().append(context.getString(R.string.phone_screen_projection_hint)));
                // At density 2.5 the square is 225 px; measure and layout give the view that size
                // before it is drawn onto the bitmap's canvas.
                int widgetSize = AppUtils.dpToPx(context, 90.0F);
                view.measure(widgetSize, widgetSize);
                view.layout(0, 0, widgetSize, widgetSize);
                Bitmap bitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                views.setImageViewBitmap(R.id.imageViewRoot, bitmap);
            }
        } catch (Throwable throwable) {}

    }

    /**
     * Looks up the ids registered for the runtime class rather than a fixed one, then rebuilds
     * each through onUpdate.
     */
    public final void refreshAll(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
        onUpdate(context, appWidgetManager, widgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if ("34b13db8-e083-4f48-b9a4-321363918bc8".equals(intent.getAction())) {
            // When the status query equals the table value, only the pro-only toast is shown and
            // the tap ends here.
            if (ByteTables.initInstance().queryStatus(context) == ByteTables.readTableByte(87)) {
                Toast.makeText(context, context.getString(R.string.pro_only), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();
            // Otherwise a loading toast appears and the event id is logged; no further work for
            // the tap runs in this method.
            AppUtils.logEvent(context, "6c88820d-54e9-4aaa-abfc-ee2c38a5da99");

        } else if (AppConfig.inAppUserAlreadyBought().equals(intent.getAction())) {
            // A purchase broadcast redraws all instances so they are rendered again after the
            // purchase.
            refreshAll(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {
            // updateWidget catches errors per widget, so one failure does not block the remaining
            // ids.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        try {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId));
        } catch (Throwable throwable) {throwable.printStackTrace();}
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Sets the plain layout, with no tap action, on all instances; the tap and icon come only from
     * buildViews.
     */
    @Override
    public void onEnabled(Context context) {

        try {
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen_mirror);
            awm.updateAppWidget(new ComponentName(context.getPackageName(), ScreenMirrorWidget.class.getName()), views);
        } catch (Throwable throwable) {throwable.printStackTrace();}
    }
}
