/*
 * Shows the current ring mode as an icon on a themed rounded tile and cycles the mode on each tap.
 * A tap reaches onReceive, which checks the restriction, cycles and saves the mode in
 * UserPreferences, sends an action and then redraws every instance. Redraws go through onUpdate to
 * one SwitchModeWidgetUpdateTask thread per widget id. Each thread builds views with createViews
 * and renderMode and posts them back to the main thread. The tile and its tinted icon are drawn
 * off-screen into a bitmap for imageViewRoot.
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
import android.os.Handler;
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

public class SwitchModeWidget extends AppWidgetProvider {
    public static RemoteViews buildViews(Context context) {
        return SwitchModeWidget.createViews(context);
    }

    /**
     * Passes isToast as false, so building views shows no toast.
     */
    public static RemoteViews createViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_switch_mode);

        Intent switchActionIntent = AppUtils.createIntent(context, SwitchModeWidget.class);
        switchActionIntent.setAction(AppConfig.getSwitchModeAction());
        // The fixed request code 100 keeps one reused broadcast PendingIntent for the tap.
        PendingIntent pendingSwitchActionIntent = PendingIntent.getBroadcast(context, 100, switchActionIntent, AppUtils.getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.imageViewRoot, pendingSwitchActionIntent);

        SwitchModeWidget.renderMode(context, views, false);
        return views;
    }

    /**
     * If preferences still can't be loaded after refreshInstance, it returns before drawing, so
     * views keep the click handler but get no icon bitmap. Any exception, including a root
     * background that is not a GradientDrawable, is swallowed with the same result.
     */
    public static void renderMode(Context context, RemoteViews views, boolean isToast) {
        try {
            UserPreferences prefs = UserPreferences.getInstance(context);
            if (prefs == null) {
                try {
                    UserPreferences.refreshInstance(context);
                    prefs = UserPreferences.getInstance(context);
                } catch (Exception ignore) {
                }
            }
            if (prefs == null) {
                return;
            }
            int themeMode = UserPreferences.getInstance(context).getThemeMode();
            LayoutInflater layoutInflater = AppUtils.getLayoutInflater(context);
            if (layoutInflater != null) {
                View viewRoot = layoutInflater.inflate(R.layout.widget_render_switch_mode, null);
                ImageView imageViewSwitchMode = viewRoot.findViewById(R.id.imageViewSwitchMode);
                // Themes 0 to 3 make the tile white, black, transparent or ThemeHelper-coloured;
                // any other value keeps the layout's own background.
                if (themeMode == 0) {
                    GradientDrawable roundedDrawable = (GradientDrawable) viewRoot.getBackground();
                    roundedDrawable.setColor(ContextCompat.getColor(context, R.color.white));
                } else if (themeMode == 1) {
                    GradientDrawable roundedDrawable = (GradientDrawable) viewRoot.getBackground();
                    roundedDrawable.setColor(ContextCompat.getColor(context, R.color.black));
                } else if (themeMode == 2) {
                    GradientDrawable roundedDrawable = (GradientDrawable) viewRoot.getBackground();
                    roundedDrawable.setColor(Color.TRANSPARENT);
                } else if (themeMode == 3) {
                    GradientDrawable roundedDrawable = (GradientDrawable) viewRoot.getBackground();
                    ThemeHelper.getInstance().applyDrawableColor(context, roundedDrawable);
                }
                int modeType = UserPreferences.getInstance(context).getRingMode();
                // Only modes 0 and 3 set an icon. Any other value keeps the layout's default image
                // and shows no toast.
                if (modeType == 0) {
                    imageViewSwitchMode.setImageResource(R.drawable.normal_mode);
                    if (isToast) {
                        Toast.makeText(context, context.getString(R.string.mode_normal_toast), Toast.LENGTH_SHORT).show();
                    }
                } else if (modeType == 3) {
                    imageViewSwitchMode.setImageResource(R.drawable.silence_mode);
                    if (isToast) {
                        Toast.makeText(context, context.getString(R.string.mode_disabledall_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                // The tint pairs with the background: black on the white and transparent tiles,
                // white for theme 1 and for any unknown theme.
                if (themeMode == 0 || themeMode == 2) {
                    imageViewSwitchMode.setColorFilter(ContextCompat.getColor(context, R.color.black));
                } else if (themeMode == 3) {
                    ThemeHelper.getInstance().applyIconTint(context, imageViewSwitchMode);
                } else {
                    imageViewSwitchMode.setColorFilter(ContextCompat.getColor(context, R.color.white));
                }
                // The tile is a 90 dp square, drawn into a bitmap of the same size.
                int sizePx = AppUtils.dpToPx(context, 90.0F);
                viewRoot.measure(sizePx, sizePx);
                viewRoot.layout(0, 0, sizePx, sizePx);
                Bitmap vBitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
                viewRoot.draw(new Canvas(vBitmap));
                views.setImageViewBitmap(R.id.imageViewRoot, vBitmap);
                // Set after the bitmap, so a render that throws earlier leaves no description
                // either.
                views.setContentDescription(R.id.imageViewRoot, context.getString(R.string.widget_switch_mode) + ": " + prefs.getSwitchModeName(context));
            }
        }catch (Throwable ignore) {}
    }

    /**
     * Uses the same single-build pattern as StepsWidget, but catches only Exception.
     */
    public static void updateAllInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    ComponentName thisWidget = new ComponentName(context, SwitchModeWidget.class);
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                    if (appWidgetIds == null || appWidgetIds.length == 0) {
                        return;
                    }
                    final RemoteViews views = SwitchModeWidget.buildViews(context);
                    Handler handlerUi = new Handler(context.getMainLooper());
                    handlerUi.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ComponentName thisWidget = new ComponentName(context, SwitchModeWidget.class);
                                AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, views);
                            } catch (Exception ignore) {
                            }
                        }
                    });
                } catch (Exception ignore) {
                }
            }
        }).start();
    }

    public static void updateWidgetInBackground(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        new Thread(new SwitchModeWidgetUpdateTask(context, appWidgetManager, appWidgetId)).start();
    }

    /**
     * Looks up the ids of the runtime class and sends them through onUpdate; with no ids nothing
     * happens.
     */
    public final void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Pushes the bare layout when the first instance is placed, with no click handler or icon
     * until the next update.
     */
    @Override
    public void onEnabled(Context context) {
        try {
            RemoteViews remoteViews;
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_switch_mode);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), SwitchModeWidget.class.getName());
            gm.updateAppWidget(thisWidget, remoteViews);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Starts one build thread per widget id.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int widgetCount = appWidgetIds.length;
        for (int i = 0; i < widgetCount; i++) {
            int widgetId = appWidgetIds[i];
            SwitchModeWidget.updateWidgetInBackground(context, appWidgetManager, widgetId);
        }
    }

    /**
     * super.onReceive dispatches the standard widget broadcasts. Only the switch-mode action
     * changes state, and the refresh action only redraws.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        if (AppConfig.getSwitchModeAction().equals(intent.getAction())) {
            // Restricted to the pro version
            if (ByteTables.initInstance().queryStatus(context) == ByteTables.readTableByteA(123)) {
                Toast.makeText(context, context.getString(R.string.pro_only), Toast.LENGTH_SHORT).show();
                // Returns before the mode changes or anything is redrawn.
                return;
            }
            // One reload of preferences is tried; if they are still missing, the mode change is
            // skipped.
            if (UserPreferences.getInstance(context) == null) {
                try {
                    UserPreferences.refreshInstance(context);
                } catch (Exception ignore) {
                }
            }
            if (UserPreferences.getInstance(context) != null) {
                // The mode is saved before the action is sent, so a handler reading stored
                // preferences sees the new mode.
                UserPreferences.getInstance(context).cycleRingMode();
                UserPreferences.getInstance(context).save(context);
                AppUtils.sendAction(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
            }
            // Redraws even when the mode could not change, so the widget shows the stored mode.
            updateAllWidgets(context);
        } else {
            if (AppConfig.getWidgetRefreshAction().equals(intent.getAction())) {
                updateAllWidgets(context);
            }
        }
    }
}
