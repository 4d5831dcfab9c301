/*
 * Draws the quick-note home-screen widget as a single bitmap. buildViews wires a tap that opens
 * the app's launcher activity with an action extra, then calls refreshViews, which inflates a
 * small layout, tints it by the saved widget theme and renders it as a 90dp square into the
 * RemoteViews image. onUpdate runs this for each widget id through updateWidget, which catches
 * failures per widget.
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

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import app.plugin.AppUtils;
import app.tables8.ThemeHelper;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

public class QuickNoteWidget extends AppWidgetProvider {

    public static RemoteViews buildViews(Context context, int widgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quick_note);
        Intent intent = AppUtils.createIntent(context, AppUtils.getLauncherActivityClass(context));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher intent is tagged with an action string under AppConfig.actionExtraKey;
        // request code 10172 keeps this PendingIntent apart from those the other widgets in this
        // package create.
        intent.putExtra(AppConfig.actionExtraKey, "5da1ef04-1b3d-4d8e-abb1-936b9279e54a");
        views.setOnClickPendingIntent(R.id.imageViewRoot, PendingIntent.getActivity(context, 10172, intent, AppUtils.getPendingIntentFlags()));
        refreshViews(context, views, widgetId, false);
        return views;
    }

    /**
     * Any failure, including missing preferences or a null inflater, returns without setting a
     * bitmap, leaving views with only the layout and tap action.
     */
    public static void refreshViews(Context context, RemoteViews views, int widgetId, boolean locked) {

        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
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
                View view = inflater.inflate(R.layout.widget_render_quicknote, null);

                ImageView imageViewMain = view.findViewById(R.id.imageViewMain);
                // Theme values are 0 white, 1 black, 2 transparent and 3 taken from ThemeHelper;
                // any other value leaves the layout's own background.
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
                    // The icon is black on the white and transparent backgrounds and white on
                    // black; a theme outside 0-3 also falls to the white branch.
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


                views.setContentDescription(R.id.imageViewRoot, new StringBuilder().append(context.getString(R.string.quick_note)));
                // At density 3 the 90dp square is 270 px, so the ARGB_8888 bitmap holds 270 x 270
                // x 4 = 291,600 bytes; measure and layout must run before draw, or the view has no
                // size to paint.
                int widgetSize = AppUtils.dpToPx(context, 90.0F);
                view.measure(widgetSize, widgetSize);
                view.layout(0, 0, widgetSize, widgetSize);
                Bitmap bitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));

                views.setImageViewBitmap(R.id.imageViewRoot, bitmap);
            }
        } catch (Throwable throwable) {}
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each id gets its own call, so a failure for one widget is caught in updateWidget and
        // does not stop the rest.
        for (int appWidgetId : appWidgetIds) {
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
     * Pushes the bare layout, with no tap action or rendered icon, to every instance of this
     * provider; those are added only when onUpdate runs buildViews.
     */
    @Override
    public void onEnabled(Context context) {

        try {
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quick_note);
            awm.updateAppWidget(new ComponentName(context.getPackageName(), QuickNoteWidget.class.getName()), views);
        } catch (Throwable throwable) {throwable.printStackTrace();}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
