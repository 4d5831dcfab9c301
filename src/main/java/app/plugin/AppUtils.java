package app.plugin;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.t_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import config.ServerConstants;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.ContextHolder;
import com.xiaomi.helper.ReportHelper;
import com.xiaomi.helper.SafeRunnable;
import com.xiaomi.helper.StatusHelper;
import com.xiaomi.helper.UnitHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.MainActivity;
import com.mc.xiaomi1.ui.MainActivityNight;
import com.mc.xiaomi1.ui.MainAppActivity;
import com.mc.xiaomi1.ui.externalSync.StravaOauthActivity;
import com.mc.xiaomi1.ui.helper.DialogHelper;
import com.mc.xiaomi1.ui.helper.FragmentHost;
import com.mc.xiaomi1.ui.settings.AuthKeyActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import common.CommonUtils;

import spans.SpanBuilder;

import strava.StravaHelper;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AppUtils {
    public static float screenDensity = -1.0F;
    public static int themeMode = -1;
    public static Locale currentLocale;

    public static String formatDateWithoutYear(Context context, long time, int style) {
        // 131096 is FORMAT_ABBREV_MONTH (131072) + FORMAT_SHOW_DATE (16) + FORMAT_NO_YEAR (8). The
        // style argument is ignored.
        return DateUtils.formatDateTime(context, time, 131096);
    }

    /**
     * Needs at least 240 dpi and a width of at least 1080 px in the current rotation.
     */
    public static boolean isHighResWidthScreen(Activity activity) {
        int highDensity = activity.getResources().getDisplayMetrics().densityDpi >= 240 ? 1 : 0;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int x = point.x;
        return highDensity != 0 && x >= 1080;
    }

    /**
     * Uses the default-locale separator with a fixed number of decimals, so 3.5 with 2 digits
     * gives "3.50" in English.
     */
    public static String formatDecimal(double value, int digits) {
        DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(digits);
        numberInstance.setMinimumFractionDigits(digits);
        return numberInstance.format(value);
    }

    /**
     * Contexts that are not an Activity count as alive whenever they are non-null.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The sign is taken off before splitting, so -75 gives "-1h 15m" and not "-1h -15m".
     */
    public static SpanBuilder buildMinutesText(Context context, int minutes, boolean spanned) {
        String sign;
        if (minutes < 0) {
            sign = "-";
        } else {
            sign = "";
        }
        int abs = Math.abs(minutes);
        // For example, 135 minutes gives 2 hours and 15 minutes; when the hours are zero only the
        // minutes part is built.
        int hours = abs / 60;
        int mins = abs % 60;
        if (spanned) {
            if (hours == 0) {
                // Spanned output draws each unit label at half size.
                return new SpanBuilder(sign).append(String.valueOf(mins))
                        .appendSpan(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)),
                        new RelativeSizeSpan(0.5F));
            }
            return new SpanBuilder(sign).append(String.valueOf(hours))
                    .appendSpan(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)),
                    new RelativeSizeSpan(0.5F)).append(" ").append(String.valueOf(mins))
                    .appendSpan(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)),
                    new RelativeSizeSpan(0.5F));
        }
        if (hours == 0) {
            return new SpanBuilder(sign)
                    .append(mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)));
        }
        return new SpanBuilder(sign)
                .append(hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + " " + mins
                + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)));
    }

    public static void lockCurrentOrientation(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int rotation = defaultDisplay.getRotation();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int y = point.y;
        int x = point.x;
        // Rotation 1, 2 and 3 are 90, 180 and 270 degrees. The size check decides whether the
        // natural orientation of the device is portrait or landscape, so the same rotation maps to
        // a different locked orientation.
        if (rotation != 1) {
            if (rotation != 2) {
                if (rotation != 3) {
                    // Rotation 0: lock to portrait (1) if taller than wide, otherwise landscape
                    // (0).
                    if (y > x) {
                        activity.setRequestedOrientation(1);
                        return;
                    }
                    activity.setRequestedOrientation(0);
                    return;
                }
                // Rotation 270: reverse landscape (8) when wider, otherwise portrait (1).
                if (x > y) {
                    activity.setRequestedOrientation(8);
                    return;
                }
                activity.setRequestedOrientation(1);
                return;
            }
            // Rotation 180: reverse portrait (9) when taller, otherwise reverse landscape (8).
            if (y > x) {
                activity.setRequestedOrientation(9);
                return;
            }
            activity.setRequestedOrientation(8);
            return;
        }
        // Rotation 90: landscape (0) when wider, otherwise reverse portrait (9).
        if (x > y) {
            activity.setRequestedOrientation(0);
            return;
        }
        activity.setRequestedOrientation(9);
    }

    public static String formatMinutes(Context context, int minutes) {
        return buildMinutesText(context, minutes, false).toString();
    }

    public static void placeViewBelow(View view, View aboveSibling) {
        if (view != null && aboveSibling != null) {
            moveViewBelow(view, null, aboveSibling);
        }
    }

    /**
     * Zero-pads the minutes only after an hour part: 65 gives "1:05", and 5 gives just "5".
     */
    public static String formatMinutesAsClock(Context context, int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;
        if (hours == 0) {
            return String.valueOf(mins);
        }
        return new StringBuilder().append(hours).append(":").append(mins < 10 ? "0" : "").append(mins).toString();
    }

    public static void moveViewBelow(View view, LinearLayout layout, View aboveSibling) {
        // If no layout is given, it is taken from the sibling's parent, but only when that parent
        // is a LinearLayout.
        if (layout == null && aboveSibling != null && aboveSibling.getParent() instanceof LinearLayout) {
            layout = (LinearLayout) aboveSibling.getParent();
        }
        if (layout == null) {
            throw new IllegalArgumentException("Target parent is null and cannot be inferred from aboveSibling.");
        }
        ViewParent parent = view.getParent();
        // Detaching first is required because addView throws when the view already has a parent.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // Existing width, height and margins are kept when converting to LinearLayout params; with
        // no params it becomes match_parent by wrap_content.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) layoutParams;
        } else if (layoutParams != null) {
            params = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                params.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
            }
        } else {
            params = new LinearLayout.LayoutParams(-1, -2);
        }
        int min;
        // Inserts right after the sibling, at the end if the sibling is not a child, or at index 0
        // if no sibling is given.
        if (aboveSibling != null) {
            int indexOfChild = layout.indexOfChild(aboveSibling);
            if (indexOfChild >= 0) {
                indexOfChild++;
                min = Math.min(indexOfChild, layout.getChildCount());
            } else {
                min = layout.getChildCount();
            }
        } else {
            min = 0;
        }
        layout.addView(view, min, params);
    }

    /**
     * Shows hours alone once there is at least an hour, dropping the minutes; 135 gives "2h".
     */
    public static String formatMinutesRounded(Context context, int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;
        if (hours == 0) {
            return mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
        }
        return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
    }

    /**
     * Returns false when the system night mode is 0 (auto), so the flag only holds while the
     * system has a fixed mode.
     */
    public static boolean checkNightModeNotAuto(Context context, boolean enabled) {
        if (enabled && context != null) {
            UiModeManager systemService = (UiModeManager) context.getSystemService("uimode");
            if (systemService != null && systemService.getNightMode() == 0) {
                return false;
            }
        }
        return enabled;
    }

    /**
     * The minutes are taken from what is left after whole hours, so 3725 s gives 1 h, 2 min, 5 s.
     * The seconds are dropped whenever hours are non-zero.
     */
    public static String formatSecondsCompact(Context context, int seconds) {
        int hours = seconds / 3600;
        int mins = (seconds - hours * 3600) / 60;
        int secs = seconds % 60;
        if (hours == 0) {
            if (mins == 0) {
                return secs + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
            }
            if (secs == 0) {
                return mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
            }
            return mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)) + secs
                    + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
        }
        if (secs == 0) {
            if (mins == 0) {
                return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
            }
            return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + mins
                    + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
        }
        if (mins == 0) {
            return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
        }
        return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + mins
                + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
    }

    public static boolean isNightModeResource(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.isNightMode);
    }

    public static String formatSeconds(Context context, int seconds) {
        return formatSecondsSpaced(context, seconds, false);
    }

    public static boolean isMiuiRestricted(Context context) {
        // Applies only on API 29+ MIUI devices where the user has not dismissed the warning.
        return Build.VERSION.SDK_INT >= 29 && CommonUtils.isMiui() && !UserPreferences.getInstance(context).isMiuiWarningIgnored();
    }

    /**
     * Parts that are zero are left out. With keepSpaces false every space is removed, including
     * any inside the labels.
     */
    public static String formatSecondsSpaced(Context context, int seconds, boolean keepSpaces) {
        int hours = seconds / 3600;
        int mins = (seconds - hours * 3600) / 60;
        int secs = seconds % 60;
        String text;
        if (hours == 0) {
            if (mins == 0) {
                text = secs + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
            } else if (secs == 0) {
                text = mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
            } else {
                text = mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)) + " " + secs
                        + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
            }
        } else if (secs == 0) {
            if (mins == 0) {
                text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
            } else {
                text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + " " + mins
                        + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
            }
        } else if (mins == 0) {
            text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
        } else {
            // For example, 3725 s gives "1h 2m 5s" when spaced.
            text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + " " + mins
                    + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)) + " " + secs
                    + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
        }
        return !keepSpaces ? text.replace(" ", "") : text;
    }

    /**
     * On API 29+ the answer depends on the MIUI warning check; otherwise MIUI 9+ is exempt, and
     * older MIUI builds are matched by version tags in the incremental build string.
     */
    public static boolean isRestrictiveRom(Context context) {
        if (Build.VERSION.SDK_INT >= 29 && !isMiuiRestricted(context)) {
            return false;
        }
        if (CommonUtils.isMiui() && CommonUtils.getMiuiVersion() >= 9) {
            return false;
        }
        String incremental = Build.VERSION.INCREMENTAL.toLowerCase().replaceAll(" ", "");
        // The && binds tighter than ||, so any Meizu brand returns true regardless of the MIUI
        // tags.
        return CommonUtils.isMiui() && !incremental.contains("v8") && !incremental.contains("v9") && !incremental.contains("v10") && !incremental.contains("v11")
                && !incremental.contains("v12") && !incremental.contains("v13") && !incremental.contains("v14") && !incremental.contains("v15")
                || Build.BRAND.toLowerCase().contains("meizu");
    }

    /**
     * Unit 1 converts kilograms to pounds, so 70 gives about 154.32; any other unit returns the
     * value unchanged.
     */
    public static double convertWeight(double value, int unit) {
        return unit == 1 ? value * 2.20462 : value;
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an Activity.
            intent.setFlags(268435456);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
            try {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(268435456);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                CommonUtils.showToast(context, context.getString(R.string.app_store_missing));
            }
            return;
        }
    }

    public static String formatSigned(int value) {
        return getSignPrefix(value) + String.valueOf(value);
    }

    public static void openStoreListing(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Same flow as openPlayStore: the market URI first, then the https listing, then a
            // toast.
            intent.setFlags(268435456);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
            try {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(268435456);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                CommonUtils.showToast(context, context.getString(R.string.app_store_missing));
            }
            return;
        }
    }

    /**
     * A missing or unreadable tone shows the default name; the catch also covers getRingtone
     * returning null.
     */
    public static String getRingtoneTitle(Context context, String uri) {
        if (uri == null) {
            return context.getString(R.string.caller_name_field_default);
        }
        try {
            return RingtoneManager.getRingtone(context, Uri.parse(uri)).getTitle(context);
        } catch (Exception e) {
            return context.getString(R.string.caller_name_field_default);
        }
    }

    public static void multiplyTouchSlop(ViewPager2 pager, int factor) {
        try {
            // Reaches the ViewPager2 internal RecyclerView through a private field name; if the
            // name differs, NoSuchFieldException is caught and the slop stays unchanged.
            Field declaredField = ViewPager2.class.getDeclaredField("y");
            declaredField.setAccessible(true);
            RecyclerView view = (RecyclerView) declaredField.get(pager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            // Scales the current slop, so a factor of 3 turns a slop of 16 px into 48 px; calling
            // this twice multiplies twice.
            touchSlopField.set(view, ((Integer) touchSlopField.get(view)).intValue() * factor);
            return;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 10 is a plain integer, 1 and 3 are speed, 2 is cadence, and any other type is pace with
     * unit conversion on.
     */
    public static SpanBuilder formatSpeedValue(int type, double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale) {
        if (type == 10) {
            return new SpanBuilder().append(String.valueOf((int) value));
        }
        if (type != 1 && type != 3) {
            if (type == 2) {
                return formatCadence(value, unit, context, withUnit, spanUnit, unitScale);
            }
            return formatPace(value, unit, context, withUnit, spanUnit, unitScale, true);
        }
        return formatSpeed(value, unit, context, withUnit, spanUnit, unitScale);
    }

    public static void clearCenterRules(View view) {
        if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // 14, 15 and 13 are CENTER_HORIZONTAL, CENTER_VERTICAL and CENTER_IN_PARENT.
            layoutParams.removeRule(14);
            layoutParams.removeRule(15);
            layoutParams.removeRule(13);
            view.setLayoutParams(layoutParams);
        }
    }

    public static String formatSpeedValueText(int type, double value, int unit, Context context, boolean withUnit) {
        return formatSpeedValue(type, value, unit, context, withUnit, false, 0.5F).toString();
    }

    public static void clearMargins(View view) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
            view.requestLayout();
        }
    }

    public static SpanBuilder formatSpeed(double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale) {
        String string;
        // Unit 0 keeps km/h; any other unit converts to mph, so 10 km/h gives about 6.21.
        if (unit == 0) {
            string = context.getString(R.string.unit_km_h);
        } else {
            value *= 0.621371;
            string = context.getString(R.string.unit_mile_h);
        }
        SpanBuilder builder = new SpanBuilder().append(formatTwoDecimals(value));
        if (withUnit) {
            if (spanUnit) {
                builder.append("\n").appendSpan(string, new RelativeSizeSpan(unitScale));
                return builder;
            }
            builder.append("\n").append(string);
        }
        return builder;
    }

    /**
     * Rounds half away from zero through Math.round, so 150 gives 200 and 149 gives 100.
     */
    public static int roundToHundred(int value) {
        return (int) Math.round(value / 100.0) * 100;
    }

    public static SpanBuilder formatPace(double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale, boolean convert) {
        return formatPaceText(value, unit, context, withUnit, true, spanUnit, unitScale, convert);
    }

    /**
     * For example, 25 gives 30 and 24 gives 20.
     */
    public static int roundToTen(int value) {
        return (int) Math.round(value / 10.0) * 10;
    }

    public static SpanBuilder formatPaceText(double value, int unit, Context context, boolean withUnit, boolean newLine, boolean spanUnit, float unitScale, boolean convert) {
        String string;
        // Both tests compare with 0, so every non-zero unit is treated as miles.
        if (unit != 0 && unit != 0) {
            // Minutes per km times 1.60934 gives minutes per mile, so 5.0 becomes about 8.05.
            if (convert) {
                value *= 1.60934;
            }
            string = context.getString(R.string.unit_min_mile);
        } else {
            string = context.getString(R.string.unit_min_km);
        }
        int minutes = (int) value;
        // The fraction is truncated to whole seconds, so 5.5 minutes gives "5:30" and 5.999 gives
        // "5:59".
        int seconds = (int) ((value - minutes) * 60.0);
        SpanBuilder builder = new SpanBuilder().append(String.valueOf(minutes)).append(":")
                .append(String.format("%02d", Integer.valueOf(seconds)));
        if (withUnit) {
            String space = " ";
            if (spanUnit) {
                builder.append(newLine ? "\n" : space).appendSpan(string, new RelativeSizeSpan(unitScale));
                return builder;
            }
            builder.append(newLine ? "\n" : space).append(string);
        }
        return builder;
    }

    public static void runOnUiThreadIfAlive(Activity activity, Runnable runnable) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(runnable);
        }
    }

    public static SpanBuilder formatCadence(double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale) {
        SpanBuilder builder = new SpanBuilder().append(String.valueOf((int) value));
        if (withUnit) {
            if (spanUnit) {
                builder.append("\n").appendSpan(context.getString(R.string.unit_steps_min), new RelativeSizeSpan(unitScale));
                return builder;
            }
            builder.append("\n").append(context.getString(R.string.unit_steps_min));
        }
        return builder;
    }

    /**
     * Any error from posting is swallowed, and the runnable is then never run.
     */
    public static void postSafely(View view, Runnable runnable) {
        try {
            view.post(runnable);
        } catch (Exception e) {}
    }

    /**
     * Converts minutes after midnight onto today's date: 570 gives 09:30, and in 12-hour mode
     * there is no AM/PM marker.
     */
    public static String formatMinutesOfDay(Context context, int minutesOfDay) {
        DateFormat format = android.text.format.DateFormat.is24HourFormat(context) ? new SimpleDateFormat("HH:mm")
                : new SimpleDateFormat("hh:mm");
        Calendar instance = Calendar.getInstance();
        instance.set(11, minutesOfDay / 60);
        instance.set(12, minutesOfDay % 60);
        return format.format(instance.getTime());
    }

    /**
     * Skips detached or removing fragments and fragments without an activity.
     */
    public static void runOnFragmentUiThread(Fragment fragment, Runnable runnable) {
        if (fragment != null && !fragment.isDetached() && !fragment.isRemoving() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(runnable);
        }
    }

    public static String formatTimeMedium(Context context, long time) {
        try {
            return DateFormat.getTimeInstance(2).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static void runOnActivityUiThread(Activity activity, Runnable runnable) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; style 3 is
     * DateFormat.SHORT.
     */
    public static String formatHourMinute(int hour, int minute) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.set(11, hour);
            instance.set(12, minute);
            instance.set(13, 0);
            return DateFormat.getTimeInstance(3).format(new Date(instance.getTimeInMillis()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Posts to the main looper even when already on it, so the runnable always runs later.
     */
    public static void postToMainLooper(Context context, Runnable runnable) {
        if (context == null) {
            return;
        }
        try {
            new Handler(context.getMainLooper()).post(runnable);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static String formatShortTimeForLocale(long time, Locale locale) {
        try {
            return DateFormat.getTimeInstance(3, locale).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static void runOnFragmentUi(Fragment fragment, Runnable runnable) {
        if (fragment != null && !fragment.isDetached() && !fragment.isRemoving() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(runnable);
        }
    }

    public static String formatShortTime(Context context, long time) {
        try {
            return DateFormat.getTimeInstance(3).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static void postDelayedToMainLooper(Context context, Runnable runnable, int delayMillis) {
        if (context == null) {
            return;
        }
        try {
            new Handler(context.getMainLooper()).postDelayed(runnable, delayMillis);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Returns only views with no ViewGroup type; an empty ViewGroup adds nothing.
     */
    public static List collectLeafViews(View view) {
        if (!(view instanceof ViewGroup)) {
            ArrayList list = new ArrayList<>();
            list.add(view);
            return list;
        }
        ArrayList list = new ArrayList<>();
        ViewGroup group = (ViewGroup) view;
        for (int index = 0; index < group.getChildCount(); index++) {
            list.addAll(collectLeafViews(group.getChildAt(index)));
        }
        return list;
    }

    /**
     * When both a fragment and an activity are present, the runnable is posted twice.
     */
    public static void runOnHostUi(FragmentHost host, Runnable runnable) {
        if (host != null) {
            if (host.getFragment() != null) {
                runOnFragmentUi(host.getFragment(), runnable);
            }
            if (host.getActivity() != null) {
                runOnActivityUiThread(host.getActivity(), runnable);
            }
        }
    }

    /**
     * Uses the full display height, then subtracts the content view's top offset and the action
     * bar height.
     */
    public static int getContentHeight(AppCompatActivity activity) {
        int actionBarHeight = activity.getSupportActionBar() != null ? activity.getSupportActionBar().getHeight() : 0;
        int contentTop = activity.findViewById(android.R.id.content) != null
                ? activity.findViewById(android.R.id.content).getTop() : 0;
        WindowManager windowManager = activity.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y - contentTop - actionBarHeight;
    }

    public static void scrollToView(Context context, View view) {
        scrollToViewWithOffset(context, view, 0);
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP and uses system metrics, not the activity's, so 16 dp at density
     * 2.75 gives 44 px.
     */
    public static int dpToPx(Number number) {
        return Math.round(TypedValue.applyDimension(1, number.floatValue(), Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Scrolling is posted so that the rectangle is computed after the next layout pass; the target
     * is clamped at 0.
     */
    public static void scrollToViewWithOffset(Context context, View view, int offset) {
        View scrollParent = findScrollParent(view);
        if (scrollParent != null && scrollParent instanceof ViewGroup) {
            scrollParent.post(() -> {
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                ((ViewGroup) scrollParent).offsetDescendantRectToMyCoords(view, rect);
                // For example, a view 500 px into the scroll content with offset 100 scrolls to
                // 400.
                int max = Math.max(0, rect.top - offset);
                if (scrollParent instanceof ScrollView) {
                    ((ScrollView) scrollParent).smoothScrollTo(0, max);
                    return;
                }
                if (scrollParent instanceof NestedScrollView) {
                    ((NestedScrollView) scrollParent).smoothScrollTo(0, max);
                    return;
                }
                scrollParent.scrollTo(0, max);
            });
        }
    }

    /**
     * Accepts resource-style codes such as "pt-rBR", which becomes language "pt" and country "BR";
     * a plain "de" becomes a language-only locale.
     */
    public static Locale parseLocale(String code) {
        if (code.contains("-r")) {
            String[] parts = code.split("-r");
            String language = parts[0];
            String country = parts[1];
            return new Locale(language, country);
        }
        return new Locale(code);
    }

    public static boolean isFeatureEnabled(Context context, boolean enabled) {
        return false;
    }

    /**
     * Returns the cached locale when one is set; otherwise it runs applyAppLocale, with its side
     * effects on orientation and configuration.
     */
    public static Locale getAppLocale(Context context) {
        Locale locale = currentLocale;
        if (locale != null) {
            return locale;
        }
        return applyAppLocale(context);
    }

    /**
     * Items are measured with an UNSPECIFIED spec of 0, so wrapped text may measure shorter than
     * on screen. With zero items the height becomes minus one divider.
     */
    public static boolean setListViewHeightBasedOnChildren(ListView view) {
        Adapter adapter = view.getAdapter();
        boolean resized = false;
        if (adapter != null) {
            int count = adapter.getCount();
            int totalHeight = 0;
            for (int index = 0; index < count; index++) {
                View item = adapter.getView(index, null, view);
                // 0 for both specs is MeasureSpec.UNSPECIFIED.
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            int dividerHeight = view.getDividerHeight();
            resized = true;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // For example, 3 rows of 48 px with a 2 px divider give 148 px.
            layoutParams.height = totalHeight + dividerHeight * (count - 1);
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
        return resized;
    }

    /**
     * Each blocking setting shows its own dialog and returns false right away, so the power-saving
     * notice takes priority.
     */
    public static boolean checkSupportPreconditions(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (preferences.getPowerSavingMode() == 1) {
            new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.notice_alert_title))
                    .setMessage(context.getString(R.string.please_disable_powersaving_mode))
                    .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, SettingsActivity.class);
                    intent.putExtra("enableSecureMode", true);
                    context.startActivity(intent);
                }
            }).show();
            return false;
        }
        if (preferences.isAllowKillApp()) {
            new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.notice_alert_title))
                    .setMessage("Please disable allow me killing Notify app option first")
                    .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, SettingsActivity.class);
                    intent.putExtra("enableSecureMode", true);
                    context.startActivity(intent);
                }
            }).show();
            return false;
        }
        return true;
    }

    /**
     * Also updates the shared themeMode cache.
     */
    public static int loadThemeSetting(Context context) {
        return themeMode = context.getSharedPreferences("settings", 0).getInt("theme", 0);
    }

    /**
     * Besides choosing the locale, this applies the orientation lock preference whenever it is
     * given an Activity; -1 is SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public static Locale applyAppLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        if (context instanceof Activity) {
            UserPreferences preferences = UserPreferences.getInstance(context);
            if (preferences != null && preferences.isOrientationLocked()) {
                lockCurrentOrientation((Activity) context);
            } else {
                ((Activity) context).setRequestedOrientation(-1);
            }
        }
        // An empty stored language means the system default; the result is cached in currentLocale
        // either way.
        String string = context.getSharedPreferences("settings", 0).getString("language", "");
        if (!string.equals("")) {
            Locale locale = parseLocale(string);
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            // Changes the process default locale and this context's resources in place, so other
            // contexts keep their old configuration until this is run for them too.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            currentLocale = locale;
            return locale;
        }
        return currentLocale = Locale.getDefault();
    }

    /**
     * Returns true when a prompt was shown, meaning the overlay permission is missing on API 23+;
     * it returns false on older APIs or when already granted.
     */
    public static boolean requestOverlayPermission(Context context, boolean officialApp) {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            String message = officialApp ? context.getString(R.string.permission_overlay_officialapp_hint)
                    : context.getString(R.string.overlay_permission_hint);
            DialogHelper.getInstance().showConfirmDialog(context, context.getString(R.string.notice_alert_title), message, new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Maps the stored theme to a list index: theme 2 gives 1, theme 0 gives 2, and anything else
     * gives 0. This must stay the inverse of saveThemeIndex.
     */
    public static int getThemeIndex(Context context) {
        int theme = context.getSharedPreferences("settings", 0).getInt("theme", 0);
        themeMode = theme;
        if (theme == 2) {
            return 1;
        }
        if (theme == 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Index 0 stores 1, index 1 stores 2, index 2 stores 0, and any other index stores -1, which
     * applyNightMode treats as unset.
     */
    public static void saveThemeIndex(Context context, int index) {
        int theme = 0;
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", 0).edit();
        if (index == 0) {
            theme = 1;
        } else if (index == 1) {
            theme = 2;
        } else if (index != 2) {
            theme = -1;
        }
        editor.putInt("theme", theme);
        themeMode = theme;
        editor.apply();
    }

    /**
     * Type 2 is RingtoneManager.TYPE_NOTIFICATION. An unparsable URI falls back to a null existing
     * selection.
     */
    public static void pickNotificationTone(t_2 activity, int requestCode, String existingUri) {
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
        intent.putExtra("android.intent.extra.ringtone.TITLE", activity.getString(R.string.select_tone));
        try {
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(existingUri));
        } catch (Exception e) {
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static Class getMainActivityClass(Context context) {
        // Without a context the component state cannot be read, so MainAppActivity is returned.
        if (context == null) {
            return MainAppActivity.class;
        }
        // A disabled state (2) of the MainActivity component means the night alias is the one in
        // use. The MainActivityNight component is built but not checked.
        ComponentName name = new ComponentName(context, MainActivity.class);
        new ComponentName(context, MainActivityNight.class);
        if (context.getPackageManager().getComponentEnabledSetting(name) == 2) {
            return MainActivityNight.class;
        }
        return MainActivity.class;
    }

    /**
     * On API 30+ the decor view is padded left and top by the status-bar insets and right and
     * bottom by the navigation-bar insets; the insets are passed on unconsumed.
     */
    public static void applySystemBarInsets(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= 30) {
            try {
                window.getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
                    view.setPadding(insets.getInsets(WindowInsets.Type.statusBars()).left,
                            insets.getInsets(WindowInsets.Type.statusBars()).top,
                            insets.getInsets(WindowInsets.Type.navigationBars()).right,
                            insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
                    return insets;
                });
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Finishing activities are skipped before any dialog is built, since showing one would fail.
     */
    public static void sendSupportEmail(Context context, boolean skipChecks, String body) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            if (skipChecks || checkSupportPreconditions(context)) {
                Intent intent = new Intent("android.intent.action.SEND");
                // The subject carries the device name, firmware, hardware and status flag so that
                // support mails can be sorted without opening the body.
                intent.setType("plain/text");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{ServerConstants.getSupportEmail()});
                intent.putExtra("android.intent.extra.SUBJECT",
                        new StringBuilder().append(context.getString(R.string.app_name_short)).append(" (").append("g")
                        .append("): my ").append(UserPreferences.getInstance(context).getDeviceName()).append(" is ")
                        .append(UserPreferences.getInstance(context).getFirmwareVersion()).append("(").append(UserPreferences.getInstance(context).getHardwareVersion())
                        .append("-").append(StatusHelper.isEnabled(context) ? "1" : "0").append(")").toString());
                // An empty or null body leaves EXTRA_TEXT unset.
                if (!TextUtils.isEmpty(body)) {
                    intent.putExtra("android.intent.extra.TEXT", body);
                }
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.support_write_email)));
                return;
            }
        }
    }

    public static View findCardOrSelf(View view) {
        View card = findParentCard(view);
        if (card != null) {
            return card;
        }
        return view;
    }

    /**
     * Posting defers attaching the listener until after the spinner's first layout, so the initial
     * selection does not fire it.
     */
    public static void setSpinnerListenerLater(Spinner spinner, AdapterView.OnItemSelectedListener listener) {
        if (spinner == null) {
            return;
        }
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setOnItemSelectedListener(listener);
            }
        });
    }

    /**
     * Visibility 0 is View.VISIBLE; INVISIBLE and GONE are not counted.
     */
    public static int countVisibleChildren(ViewGroup group) {
        int index = 0;
        if (group == null) {
            return 0;
        }
        int visible = 0;
        for (; index < group.getChildCount(); index++) {
            if (group.getChildAt(index).getVisibility() == 0) {
                visible++;
            }
        }
        return visible;
    }

    /**
     * Walks up from the view itself, so the view is returned if it is a ScrollView or
     * NestedScrollView. The search stops at the root, whose parent is not a View.
     */
    public static View findScrollParent(View view) {
        if (view != null && view.getParent() instanceof View) {
            if (!(view instanceof ScrollView)) {
                if (view instanceof NestedScrollView) {
                    return view;
                }
                view = findScrollParent((View) view.getParent());
            }
            return view;
        }
        return null;
    }

    /**
     * Swallows errors, so unsupported target views keep their old color.
     */
    public static void setRemoteTextColor(RemoteViews views, int viewId, int color) {
        try {
            views.setTextColor(viewId, color);
        } catch (Throwable e) {}
    }

    public static void dimBehindPopup(PopupWindow window) {
        try {
            View parent;
            // The view whose window params hold the dim flag sits at a different depth in the
            // hierarchy, depending on whether the popup has a background and on API 23+.
            if (window.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    parent = (View) window.getContentView().getParent();
                } else {
                    parent = window.getContentView();
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                parent = (View) window.getContentView().getParent().getParent();
            } else {
                parent = (View) window.getContentView().getParent();
            }
            ViewManager systemService = (WindowManager) window.getContentView().getContext().getSystemService("window");
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parent.getLayoutParams();
            // Value 2 is FLAG_DIM_BEHIND; assigning it replaces every other window flag instead of
            // adding to them.
            layoutParams.flags = 2;
            // Darkens the content behind the popup to 90%.
            layoutParams.dimAmount = 0.9F;
            systemService.updateViewLayout(parent, layoutParams);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Random hue and saturation, with lightness kept between 0.8 and 1.0 so the color stays pale.
     */
    public static int randomLightColor() {
        Random random = new Random();
        return ColorUtils.HSLToColor(new float[]{random.nextFloat(), random.nextFloat(),
                random.nextFloat() * 0.19999999F + 0.8F});
    }

    public static void setVisibility(List list, int visibility) {
        for (View view : (List<View>) list) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * A depth-first search; the root counts if it is a TextView.
     */
    public static TextView findFirstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                TextView textView = findFirstTextView(group.getChildAt(index));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    public static Bitmap captureRecyclerView(View view) {
        if (!(view instanceof RecyclerView)) {
            return null;
        }
        RecyclerView recyclerView = (RecyclerView) view;
        if (recyclerView.getAdapter() == null) {
            return null;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        // One holder, created with view type 0, is rebound for every position, so all rows are
        // measured and drawn with that type's layout.
        RecyclerView.ViewHolder holder = recyclerView.getAdapter().createViewHolder(recyclerView, 0);
        recyclerView.getAdapter().onBindViewHolder(holder, 0);
        // Width is forced to the list width with an EXACTLY spec, and height is left UNSPECIFIED
        // so the row takes its natural height.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), 1073741824),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        View itemView = holder.itemView;
        itemView.layout(0, 0, itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        // The bitmap height assumes every row is as tall as row 0; for example, 20 rows of 150 px
        // give a 3000 px tall ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), holder.itemView.getMeasuredHeight() * itemCount,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Color -1 is opaque white, filled in before the rows are drawn over it.
        canvas.drawColor(-1);
        Paint paint = new Paint();
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        canvas.drawBitmap(holder.itemView.getDrawingCache(), 0.0F, 0, paint);
        holder.itemView.setDrawingCacheEnabled(false);
        holder.itemView.destroyDrawingCache();
        // The running offset adds each row's measured height, but the holder is measured only once
        // above, so later rows reuse that first measurement.
        int measuredHeight = holder.itemView.getMeasuredHeight();
        for (int position = 1; position < itemCount; position++) {
            recyclerView.getAdapter().onBindViewHolder(holder, position);
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            canvas.drawBitmap(holder.itemView.getDrawingCache(), 0.0F, measuredHeight, paint);
            measuredHeight += holder.itemView.getMeasuredHeight();
            holder.itemView.setDrawingCacheEnabled(false);
            holder.itemView.destroyDrawingCache();
        }
        return bitmap;
    }

    public static void showNoticeDialog(Context context, String message, Runnable onOk) {
        if (context == null) {
            return;
        }
        new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.notice_alert_title)).setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Runnable runnable = onOk;
                if (runnable != null) {
                    runnable.run();
                }
            }
        }).show();
    }

    /**
     * A depth-first search that checks each child before descending into it; it returns the first
     * match in child order.
     */
    public static View findChildOfType(ViewGroup group, Class type) {
        if (group == null) {
            return null;
        }
        for (int index = 0; index < group.getChildCount(); index++) {
            View childAt = group.getChildAt(index);
            if (type.isInstance(childAt)) {
                return (View) type.cast(childAt);
            }
            if (childAt instanceof ViewGroup) {
                View view = findChildOfType((ViewGroup) childAt, type);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * The density is read once and cached for the whole process; a null context before the first
     * read returns -1.
     */
    public static float getDensity(Context context) {
        if (screenDensity == -1.0F && context != null) {
            screenDensity = context.getResources().getDisplayMetrics().density;
        }
        return screenDensity;
    }

    /**
     * The dialog is shown only while the activity is alive and, if it has a lifecycle, at least
     * RESUMED, so it is never shown from the background.
     */
    public static void showAlertFromIntent(Activity activity, Intent data) {
        // The non-LifecycleOwner branch skips the state check and relies on the destroyed and
        // finishing checks only.
        if (activity != null && data != null && !activity.isDestroyed() && !activity.isFinishing() && (!(activity instanceof LifecycleOwner)
                || ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) {
            // buttonMode picks the extra buttons; -1 or any unlisted mode gives only OK.
            int buttonMode = data.getIntExtra("buttonMode", -1);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                    .setMessage(data.getStringExtra("message")).setTitle(activity.getString(R.string.notice_alert_title))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
            if (buttonMode == 1) {
                builder.setNegativeButton(activity.getString(R.string.open_tutorial), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, WebBrowserActivity.class);
                        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a",
                                ServerConstants.getBaseUrl() + "help/repair.php?lang=" + CommonUtils.getLanguageCode());
                        activity.startActivity(intent);
                    }
                });
            } else if (buttonMode == 4) {
                builder.setNeutralButton(activity.getString(R.string.auth_key), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, AuthKeyActivity.class));
                    }
                });
            } else if (buttonMode != 9) {
                if (buttonMode == 5) {
                    builder.setNegativeButton(activity.getString(R.string.open_tutorial),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.openHelp(activity);
                        }
                    });
                } else if (buttonMode == 3) {
                    builder.setNegativeButton(activity.getString(R.string.open_tutorial),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
                                    // The numeric field only holds the shift source of the last
                                    // byte; the URL text comes from the bytes built below.
                                    seed = 1104128357;
                                    // Each entry keeps only the low eight bits after its unsigned
                                    // shift, so altering a shift count changes that character.
                                    byte[] bs = {(byte) (-1941535028 >>> 12), (byte) (-2085319016 >>> 5),
                                            (byte) (2074553079 >>> 19), (byte) (234996448 >>> 1),
                                            (byte) (-951571518 >>> 21), (byte) (1765957320 >>> 9),
                                            (byte) (-1182838591 >>> 19), (byte) (498283853 >>> 15),
                                            (byte) (932469509 >>> 23), (byte) (-1377186932 >>> 10),
                                            (byte) (-769593675 >>> 5), (byte) (-2084631131 >>> 5),
                                            (byte) (-1464201570 >>> 18), (byte) (844560080 >>> 4),
                                            (byte) (-80162265 >>> 9), (byte) (-1323415503 >>> 23),
                                            (byte) (-1897124600 >>> 13), (byte) (-944304017 >>> 15),
                                            (byte) (1683744092 >>> 24), (byte) (-1734629626 >>> 14),
                                            (byte) (-808788043 >>> 9), (byte) (-1415238308 >>> 19),
                                            (byte) (1186372944 >>> 12), (byte) (-1852125806 >>> 18),
                                            (byte) (336040329 >>> 12), (byte) (-793986787 >>> 10),
                                            (byte) (1446982800 >>> 20), (byte) (1962504084 >>> 8),
                                            (byte) (2024043373 >>> 3), (byte) (-1784339266 >>> 2),
                                            (byte) (1688013953 >>> 5), (byte) (-1705807585 >>> 22),
                                            (byte) (245163133 >>> 14), (byte) (1022439827 >>> 7),
                                            (byte) (2009525175 >>> 9), (byte) (1281964775 >>> 1),
                                            (byte) (972053803 >>> 23), (byte) (1568051896 >>> 12),
                                            (byte) (-1954599233 >>> 19), (byte) (162382788 >>> 13),
                                            (byte) (-1531148006 >>> 18), (byte) (160210190 >>> 19),
                                            (byte) (-664258987 >>> 17), (byte) (256066601 >>> 12),
                                            (byte) (201137139 >>> 22), (byte) (-1200409471 >>> 16),
                                            (byte) (1956463118 >>> 24), (byte) (1851714478 >>> 21),
                                            (byte) (185506259 >>> 19), (byte) (-1930602740 >>> 17),
                                            (byte) (-961727736 >>> 3), (byte) (-349366645 >>> 7),
                                            (byte) (-1078005297 >>> 2), (byte) (1183349186 >>> 8),
                                            (byte) (1240916277 >>> 12), (byte) (-1357542326 >>> 10),
                                            (byte) (379611231 >>> 23), (byte) (1200927177 >>> 7),
                                            (byte) (-85998516 >>> 17), (byte) (-929536292 >>> 4),
                                            (byte) (-213535224 >>> 10), (byte) (-1984139430 >>> 18),
                                            (byte) (1860665304 >>> 24), (byte) (-1271613883 >>> 10),
                                            (byte) (-156210766 >>> 8), (byte) (-2056037053 >>> 16),
                                            (byte) (1868825039 >>> 2), (byte) (836183228 >>> 18),
                                            (byte) (1399789950 >>> 6), (byte) (1104128357 >>> 18)};
                                    return new String(bs);
                                }
                            }.toString();
                            Intent intent = new Intent(activity, WebBrowserActivity.class);
                            intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                            intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
                            activity.startActivity(intent);
                        }
                    });
                    builder.setNeutralButton(activity.getString(R.string.report_app_issue),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ReportHelper.sendReport(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 2) {
                    builder.setNegativeButton(activity.getString(R.string.open_tutorial),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StravaHelper.getInstance().logout(activity);
                            StravaHelper.getInstance().resetSyncState(activity);
                            Intent intent = new Intent(activity, StravaOauthActivity.class);
                            activity.startActivity(intent);
                            // The toast is posted so that it appears after the OAuth activity
                            // start has been queued.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, R.string.externalsync_login_account, 1).show();
                                }
                            });
                        }
                    });
                    builder.setNeutralButton(activity.getString(R.string.report_app_issue),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ReportHelper.sendReport(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 6) {
                    // Replaces the default OK with a login action, so the dialog has no plain
                    // dismiss button.
                    builder.setPositiveButton(activity.getString(R.string.login), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StravaHelper.getInstance().logout(activity);
                            StravaHelper.getInstance().resetSyncState(activity);
                            Intent intent = new Intent(activity, StravaOauthActivity.class);
                            activity.startActivity(intent);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, R.string.externalsync_login_account, 1).show();
                                }
                            });
                        }
                    });
                    builder.setNeutralButton(activity.getString(R.string.report_app_issue),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ReportHelper.sendReport(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 7) {
                    builder.setPositiveButton(activity.getString(R.string.reconnect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.sendBroadcastAction(activity, "f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                        }
                    });
                } else if (buttonMode == 8) {
                    builder.setPositiveButton(activity.getString(R.string.help), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String path = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
                                    // This mirrors the help-link builder above; the resulting path
                                    // is appended to the help base URL with a language query.
                                    seed = -419136637;
                                    byte[] bs = {(byte) (-1657656267 >>> 5), (byte) (-931047180 >>> 6),
                                            (byte) (1763240945 >>> 14), (byte) (-740564141 >>> 14),
                                            (byte) (-443343510 >>> 6), (byte) (1535407414 >>> 22),
                                            (byte) (2147263398 >>> 3), (byte) (-160217862 >>> 16),
                                            (byte) (-1159585601 >>> 1), (byte) (1218110354 >>> 3),
                                            (byte) (-1738263916 >>> 7), (byte) (723988772 >>> 12),
                                            (byte) (543007946 >>> 1), (byte) (164709628 >>> 18),
                                            (byte) (1531681396 >>> 14), (byte) (-523735521 >>> 5),
                                            (byte) (-1827115768 >>> 5), (byte) (-419136637 >>> 3)};
                                    return new String(bs);
                                }
                            }.toString();
                            Intent intent = new Intent(activity, WebBrowserActivity.class);
                            intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                            intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a",
                                    ServerConstants.getHelpUrl() + path + "?lang=" + CommonUtils.getLanguageCode());
                            activity.startActivity(intent);
                        }
                    });
                }
            }
            // Checked again, since the activity can finish while the builder is being set up.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                try {
                    builder.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Starts with the view itself; the root view is never returned because its parent is not a
     * View.
     */
    public static View findParentCard(View view) {
        if (view != null && view.getParent() instanceof View) {
            if (view instanceof MaterialCardView) {
                return view;
            }
            return findParentCard((View) view.getParent());
        }
        return null;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void showMessage(Activity activity, View view, String message, int duration) {
        if (activity != null && message != null) {
            if (view != null) {
                // The duration argument is ignored; Snackbar 0 is LENGTH_LONG and Toast 1 is
                // LENGTH_LONG.
                Snackbar.make(view, message, 0).show();
                return;
            }
            Toast.makeText(activity, message, 1).show();
        }
    }

    public static RecyclerView findParentRecyclerView(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
        }
        return null;
    }

    /**
     * Zero gives the digit "0" and not an arrow.
     */
    public static String getTrendArrow(Context context, int value) {
        if (value == 0) {
            return "0";
        }
        if (value > 0) {
            return "\u25b2";
        }
        return "\u25bc";
    }

    public static String formatCompactDate(Context context, long time) {
        return formatDayAndMonth(context, time);
    }

    public static String formatOneDecimal(double value) {
        return formatDecimal(value, 1);
    }

    /**
     * The minus sign is returned for negatives, so formatSigned(-3) shows "--3".
     */
    public static String getSignPrefix(int value) {
        if (value == 0) {
            return "";
        }
        if (value > 0) {
            return "+";
        }
        return "-";
    }

    /**
     * Runs three rotations in a chain (0 to 30, 30 to -30, -30 to 0) and stops the chain once the
     * host is no longer active.
     */
    public static void wiggleView(ContextHolder host, View view) {
        Context context = host.getContext();
        if (context != null && view != null && !UserPreferences.getInstance(context).isAnimationsDisabled()) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.small_rotate_0_30);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation firstAnimation) {
                    Context currentContext = host.getContext();
                    if (!host.isActive()) {
                        return;
                    }
                    Animation secondAnimation = AnimationUtils.loadAnimation(currentContext, R.anim.small_rotate_30_n30);
                    secondAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation endedAnimation) {
                            Context lastContext = host.getContext();
                            if (!host.isActive()) {
                                return;
                            }
                            Animation lastAnimation = AnimationUtils.loadAnimation(lastContext, R.anim.small_rotate_n30_0);
                            view.startAnimation(lastAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationStart(Animation animation) {}
                    });
                    view.startAnimation(secondAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
            // Errors from starting the first animation are swallowed; a failed start leaves the
            // view unrotated.
            try {
                view.startAnimation(animation);
            } catch (Exception e) {}
        }
    }

    public static String formatTwoDecimals(double value) {
        return formatDecimal(value, 2);
    }

    /**
     * Zero, NaN and infinity give "-"; otherwise an arrow and one decimal, so -2.34 gives "▼2.3".
     */
    public static String formatTrendValue(double value, String suffix) {
        if (value != 0.0 && !Double.isNaN(value) && !Double.isInfinite(value)) {
            String arrow = value > 0.0 ? "\u25b2" : "\u25bc";
            DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(1);
            numberInstance.setMinimumFractionDigits(1);
            return arrow + numberInstance.format(Math.abs(value)) + suffix;
        }
        return "-";
    }

    /**
     * The rest of the text is lowercased, so "hELLO" gives "Hello"; null or empty gives an empty
     * string.
     */
    public static String capitalize(String text) {
        if (text != null && text.length() >= 1) {
            String lower = text.toLowerCase();
            return lower.substring(0, 1).toUpperCase() + lower.substring(1);
        }
        return "";
    }

    public static SpanBuilder formatCalories(int calories, Context context, boolean spanned, float unitScale) {
        return formatCaloriesSpaced(calories, context, spanned, unitScale, false);
    }

    /**
     * Zero gives an empty string; other values are rounded, so 12.6 with percent gives "▲13%".
     */
    public static String formatTrendRounded(double value, boolean percent) {
        String empty = "";
        if (value == 0.0) {
            return "";
        }
        String arrow = value > 0.0 ? "\u25b2" : "\u25bc";
        return new StringBuilder().append(arrow).append(Math.round(Math.abs(value))).append(percent ? "%" : empty).toString();
    }

    /**
     * Toggles only between 1 and 2; a stored 0, 3 or -1 becomes 1. The missing-key default here is
     * 1, while other readers default to 0 or -1.
     */
    public static int toggleTheme(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", 0);
        themeMode = sharedPreferences.getInt("theme", 1);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (themeMode == 1) {
            themeMode = 2;
        } else {
            themeMode = 1;
        }
        editor.putInt("theme", themeMode);
        editor.apply();
        return themeMode;
    }

    public static SpanBuilder formatCaloriesSpaced(int calories, Context context, boolean spanned, float unitScale, boolean withSpace) {
        return formatCaloriesFull(calories, context, spanned, unitScale, withSpace, true);
    }

    /**
     * Zero gives "0"; values are grouped by locale, so 1234 gives "▲1,234" in English.
     */
    public static String formatTrendInt(int value) {
        if (value == 0) {
            return "0";
        }
        String arrow = value > 0 ? "\u25b2" : "\u25bc";
        DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(0);
        numberInstance.setMinimumFractionDigits(0);
        return arrow + numberInstance.format(Math.abs(value));
    }

    // Waits until the keyboard is shown (or 12 attempts pass), then scrolls the view into the parent list.
    public static void scrollIntoViewWhenKeyboardShown(View view) {
        // A one-element array acts as a counter that the anonymous runnable can change on each
        // retry.
        int[] attempts = {0};
        view.postDelayed(new SafeRunnable() {
            @Override
            public void execute() {
                attempts[0]++;
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
                // Stops once the keyboard inset is visible or after 12 tries at 50 ms each, which
                // is about 600 ms, whichever comes first.
                if (rootWindowInsets != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime()) || attempts[0] >= 12) {
                    RecyclerView recyclerView = AppUtils.findParentRecyclerView(view);
                    if (recyclerView != null) {
                        // A one-pixel strip at the bottom edge of the view, so the request scrolls
                        // just far enough to show its lower border.
                        Rect rect = new Rect(0, view.getHeight() - 1, view.getWidth(), view.getHeight());
                        recyclerView.offsetDescendantRectToMyCoords(view, rect);
                        recyclerView.requestChildRectangleOnScreen(view, rect, true);
                    }
                    return;
                }
                // Posts itself again, so the checks keep going only while the view stays able to
                // accept posts.
                view.postDelayed(this, 50L);
            }
        }, 50L);
    }

    public static SpanBuilder formatCaloriesFull(int calories, Context context, boolean spanned, float unitScale, boolean withSpace, boolean withUnit) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        String unitLabel = UnitHelper.getEnergyUnitLabel(context);
        String value;
        // Energy unit 1 shows kilojoules, so 500 kcal becomes 2092.
        if (preferences.getEnergyUnit() == 1) {
            value = String.valueOf((int) Math.round(calories * 4.184));
        } else {
            value = String.valueOf(calories);
        }
        if (spanned) {
            SpanBuilder builder = new SpanBuilder(value);
            if (withUnit) {
                if (withSpace) {
                    builder.appendSpan(" ", new RelativeSizeSpan(unitScale));
                }
                builder.appendSpan(unitLabel, new RelativeSizeSpan(unitScale));
            }
            return builder;
        }
        // In the unspaced plain form the unit is always preceded by a space; withSpace only
        // affects the spanned form.
        return new SpanBuilder(new StringBuilder().append(value).append(withUnit ? " " + unitLabel : "").toString());
    }

    /**
     * Uses the short resource label only if it has at most three characters; otherwise it falls
     * back to the local label.
     */
    public static String pickShortLabel(String shortLabel, String localLabel) {
        if (shortLabel != null && shortLabel.length() <= 3) {
            return shortLabel;
        }
        return localLabel;
    }

    public static String formatCaloriesText(int calories, Context context) {
        return formatCalories(calories, context, false, 1.0F).toString();
    }

    public static int getThemeColor(Context context, int attr) {
        return resolveThemeColor(context, attr, 0);
    }

    public static String formatMediumDate(Context context, long time) {
        return formatDate(context, time, 2);
    }

    /**
     * The TypedArray is recycled both on success and before a failure is rethrown.
     */
    public static int resolveThemeColor(Context context, int attr, int defaultColor) {
        TypedArray array = null;
        int color;
        try {
            array = context.getTheme().obtainStyledAttributes(new int[]{attr});
            color = array.getColor(0, defaultColor);
        } catch (Throwable e) {
            if (array != null) {
                array.recycle();
            }
            throw e;
        }
        array.recycle();
        return color;
    }

    public static String formatDate(Context context, long time, int style) {
        try {
            // Casts to SimpleDateFormat; any failure, including a failed cast, returns an empty
            // string.
            return ((SimpleDateFormat) DateFormat.getDateInstance(style)).format(Long.valueOf(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A throwaway View stands in when nothing has focus; its null token means no keyboard is
     * hidden.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager systemService = (InputMethodManager) activity.getSystemService("input_method");
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * The "today" label is used only if it has at most five characters. Portuguese weekday names
     * longer than four characters are cut to three.
     */
    public static String formatWeekday(Context context, long time, boolean useToday) {
        if (useToday && CommonUtils.isSameDay(time, System.currentTimeMillis())) {
            String string = context.getString(R.string.current_day);
            if (string.length() <= 5) {
                return string;
            }
        }
        DateFormat format = new SimpleDateFormat("EEE");
        Date date = new Date();
        date.setTime(time);
        String weekday = format.format(date);
        return weekday.length() > 4 && Locale.getDefault().getLanguage().toLowerCase().contains("pt") ? weekday.substring(0, 3)
                : weekday;
    }

    public static void hideKeyboardFor(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager systemService = (InputMethodManager) context.getSystemService("input_method");
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static String formatDayAndMonth(Context context, long time) {
        // Uses the same flags as formatDateWithoutYear: abbreviated month, date shown, no year.
        return DateUtils.formatDateTime(context, time, 131096);
    }

    public static void highlightAndScrollTo(Activity activity, int viewId) {
        if (activity != null) {
            View view = activity.findViewById(viewId);
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.highlightLight));
                scrollToView(activity, view);
            }
        }
    }

    /**
     * Medium date followed by the app's time format; any failure returns an empty string.
     */
    public static String formatDateTime(Context context, long time) {
        try {
            Format dateInstance = (SimpleDateFormat) DateFormat.getDateInstance(2);
            Format format = CommonUtils.getTimeFormat(context, 2);
            return dateInstance.format(Long.valueOf(time)) + " " + format.format(Long.valueOf(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Highlights every found view but scrolls only to the first id.
     */
    public static void highlightViews(Activity activity, int... viewIds) {
        if (activity != null && viewIds != null && viewIds.length != 0) {
            for (int viewId : viewIds) {
                View view = activity.findViewById(viewId);
                if (view != null) {
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.highlightLight));
                }
            }
            View view = activity.findViewById(viewIds[0]);
            if (view != null) {
                scrollToView(activity, view);
            }
        }
    }

    /**
     * Shows only the time for today; other days get a short date prefix.
     */
    public static String formatRelativeDateTime(Context context, long time) {
        String timeText = formatTimeMedium(context, time);
        if (CommonUtils.isSameDay(time, System.currentTimeMillis())) {
            return timeText;
        }
        return formatDateShort(context, time) + " " + timeText;
    }

    public static void highlightView(Context context, View view) {
        if (context != null && view != null) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.highlightLight));
        }
    }

    public static String formatWeekdayDate(Context context, long time) {
        try {
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(Long.valueOf(time)) + " " + formatDateWithoutYear(context, time, 2);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The cached themeMode is reused, so a change to the stored value is only seen here after the
     * cache is updated or reset to -1.
     */
    public static void applyNightMode(Context context) {
        if (themeMode == -1) {
            themeMode = context.getSharedPreferences("settings", 0).getInt("theme", -1);
        }
        int mode = themeMode;
        if (mode != -1) {
            // Modes 0 and 3 defer to the system UiModeManager when it reports a fixed yes (2) or
            // no (1); in system auto mode the stored mode is passed through unchanged.
            if (mode == 0 || mode == 3) {
                UiModeManager systemService = (UiModeManager) context.getSystemService("uimode");
                if (systemService != null) {
                    if (systemService.getNightMode() == 2) {
                        AppCompatDelegate.setDefaultNightMode(2);
                        return;
                    }
                    if (systemService.getNightMode() == 1) {
                        AppCompatDelegate.setDefaultNightMode(1);
                        return;
                    }
                }
            }
            AppCompatDelegate.setDefaultNightMode(themeMode);
            return;
        }
        // With no stored theme, forces light mode and saves index 0, which stores theme 1, so the
        // next call takes the branch above.
        AppCompatDelegate.setDefaultNightMode(1);
        saveThemeIndex(context, 0);
    }

    public static String formatDateShort(Context context, long time) {
        return formatDateWithoutYear(context, time, 3);
    }

    /**
     * Needs at least 240 dpi and a height of at least 1920 px in the current rotation.
     */
    public static boolean isHighResHeightScreen(Activity activity) {
        int highDensity = activity.getResources().getDisplayMetrics().densityDpi >= 240 ? 1 : 0;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int y = point.y;
        return highDensity != 0 && y >= 1920;
    }
}
