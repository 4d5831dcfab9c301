/*
 * Provides a home-screen widget whose face is a bitmap drawn offscreen from a separate layout and
 * tinted by the user's widget theme. Updates go from onUpdate or refresh through updateWidget to
 * createViews, which attaches the tap intent and then calls renderPreview to paint the bitmap. A
 * tap comes back to onReceive as a broadcast to this provider. Depending on a ByteTables check, it
 * either shows a toast or sends a further broadcast. Two other actions cause every instance to be
 * redrawn.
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

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import app.tables4.ByteTables;

import app.tables8.ThemeHelper;

public class ShowerModeWidget extends AppWidgetProvider {

    @Override
    public void onDisabled(Context context) {}

    @Override
    public void onEnabled(Context context) {
        try {
            AppWidgetManager m1 = AppWidgetManager.getInstance(context);
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_shower_mode);
            m1.updateAppWidget(new ComponentName(context.getPackageName(), ShowerModeWidget.class.getName()), rv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class is called first so the standard widget broadcasts still reach onUpdate,
        // onEnabled and onDisabled before the custom actions below are checked.
        super.onReceive(context, intent);
        // This is the action that createViews attaches to taps on the widget.
        if ("3f80c199-012e-4bb5-9685-f0a12ce0d3be".equals(intent.getAction())) {
            // When the settings value from ByteTables matches lookupC(26), the tap only shows the
            // AppConfig.proOnly toast. Otherwise it is forwarded as a new broadcast carrying a
            // boolean extra set to true.
            if (ByteTables.getInstance2().loadSettings(context) == ByteTables.lookupC(26)) {
                try {
                    Toast.makeText(context, AppConfig.proOnly, Toast.LENGTH_SHORT).show();
                } catch (Throwable e) {}
            } else {
                Intent intent1 = AppUtils.newActionIntent("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
                intent1.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", true);
                AppUtils.sendBroadcast(context, intent1);
            }
        } else if (AppConfig.inAppUserAlreadyBought().equals(intent.getAction()) || "dbf2cd99-f647-4a3b-832c-21b11623b63c".equals(intent.getAction())) {
            refresh(context);
        }
    }

    /**
     * Collects the IDs of every placed instance of the runtime class and feeds them to onUpdate.
     * Because it uses getClass, a subclass queries its own component, and an empty array means no
     * work.
     */
    public final void refresh(Context context) {
        AppWidgetManager m1 = AppWidgetManager.getInstance(context);
        int[] ids = m1.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));
        onUpdate(context, m1, ids);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetID : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetID);
        }
    }

    /**
     * Builds and pushes views synchronously on the calling thread. Any exception is printed and
     * leaves that instance unchanged.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetID) {
        try {
            appWidgetManager.updateAppWidget(appWidgetID, createViews(context, appWidgetID));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static RemoteViews createViews(Context context, int appWidgetID) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_shower_mode);

        // The intent targets this provider explicitly, so the tap returns to onReceive here.
        // Neither the intent nor request code 10164 depends on appWidgetID, so every instance
        // shares one equal PendingIntent.
        Intent intent = AppUtils.newIntent(context, ShowerModeWidget.class);
        intent.setAction("3f80c199-012e-4bb5-9685-f0a12ce0d3be");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10164, intent, AppUtils.getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        // The tap intent is set before rendering, so it stays in place even when renderPreview
        // fails and draws nothing.
        renderPreview(context, views, appWidgetID, false);
        return views;
    }

    public static void renderPreview(Context context, RemoteViews views, int appWidgetID, boolean debugging) {
        try {
            // Preferences are loaded on demand when no instance exists yet. A failed load is
            // swallowed, and the null check below then skips drawing.
            if (UserPreferences.getInstance(context) == null) {
                try {
                    UserPreferences.load(context);
                } catch (Exception e) {}
            }

            if (UserPreferences.getInstance(context) != null) {
                int showerModeStyle = UserPreferences.getInstance(context).getWidgetTheme();

                LayoutInflater inflater = AppUtils.getLayoutInflater(context);
                if (inflater != null) {
                    View widgetLayout = inflater.inflate(R.layout.widget_render_shower_mode, null);
                    ImageView imageViewMain = widgetLayout.findViewById(R.id.imageViewMain);

                    // Theme 0 gives a white background, 1 black, 2 fully transparent (colour int
                    // 0), and 3 takes its colour from ThemeHelper; any other value keeps the
                    // layout's own background. The casts require the root background to be a
                    // GradientDrawable, otherwise the outer catch swallows the exception and no
                    // bitmap is set.
                    if (showerModeStyle == 0) {
                        GradientDrawable st0 = (GradientDrawable) widgetLayout.getBackground();
                        st0.setColor(ContextCompat.getColor(context, R.color.white));
                    } else if (showerModeStyle == 1) {
                        GradientDrawable st1 = (GradientDrawable) widgetLayout.getBackground();
                        st1.setColor(ContextCompat.getColor(context, R.color.black));
                    } else if (showerModeStyle == 2) {
                        GradientDrawable st2 = (GradientDrawable) widgetLayout.getBackground();
                        st2.setColor(0);
                    } else if (showerModeStyle == 3) {
                        GradientDrawable st2 = (GradientDrawable) widgetLayout.getBackground();
                        ThemeHelper.getInstance().applyDrawableColor(context, st2);
                    }

                    try {
                        // The icon is tinted black on themes 0 and 2, by ThemeHelper on theme 3,
                        // and white on theme 1 and any unknown value. A tint failure is printed
                        // but does not stop the bitmap being drawn.
                        if (showerModeStyle == 0 || showerModeStyle == 2) {
                            imageViewMain.setColorFilter(ContextCompat.getColor(context, R.color.black));
                        } else if (showerModeStyle == 3) {
                            ThemeHelper.getInstance().applyIconTint(context, imageViewMain);
                        } else {
                            imageViewMain.setColorFilter(ContextCompat.getColor(context, R.color.white));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    views.setContentDescription(R.id.imageViewRoot, new StringBuilder().append(context.getString(R.string.shower_mode_hint)));

                    // The offscreen view is laid out at a square pixel size from
                    // AppUtils.dpToPx(context, 90) and drawn into an ARGB_8888 bitmap of that
                    // size. That bitmap is sent as the image, since RemoteViews cannot carry the
                    // inflated view itself.
                    int draw = AppUtils.dpToPx(context,90);
                    widgetLayout.measure(draw, draw);
                    widgetLayout.layout(0, 0, draw, draw);
                    Bitmap returnedBitmap = Bitmap.createBitmap(draw, draw, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(returnedBitmap);
                    widgetLayout.draw(canvas);

                    views.setImageViewBitmap(R.id.imageViewRoot, returnedBitmap);
                }
            }
        } catch (Throwable e) {
        }
    }

}
