/*
 * Static helpers for formatting times, durations, distances and energy, for views, windows, toasts
 * and notifications, for broadcasts, alarms and threads, and for bytes, files, zips and package
 * queries. Most public methods are thin aliases that forward to one implementation, so a change in
 * behaviour belongs in the method where the alias chain ends. Some state is shared across calls:
 * init stores appContext, and getAppVersion, getDeviceId, hasInternetConnection,
 * showMessage(String) and toDisplayWeight read it and fall back to empty, zero or unconverted
 * values before init. themeMode and currentLocale cache the private "settings" preferences, keys
 * "theme" and "language", for applyNightMode and getAppLocale, and screenDensity caches the first
 * density read. The main-thread Handler, the media HandlerThread, the OkHttpClient and the
 * progress toast are each created on first use and reused afterwards.
 */
package app.plugin;

import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.MainActivity;
import com.mc.xiaomi1.ui.MainActivityNight;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.help.HelpCenterActivity;
import app.config2.AppConfig;
import config.ScoreCalculator;
import com.xiaomi.helper.SupportMailer;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.UnitHelper;
import com.mc.xiaomi1.ui.MainAppActivity;
import com.mc.xiaomi1.ui.externalSync.StravaOauthActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.settings.BandAccountActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import app.tables20.ExternalSyncPrefs;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;

import common.CommonUtils;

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

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.service.notification.StatusBarNotification;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.widget.ImageView;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.xiaomi.helper.ContextHolder;
import com.xiaomi.helper.ContextProvider;
import android.animation.ObjectAnimator;
import com.mc.xiaomi1.ui.helper.FragmentHost;
import app.tables2.SportType;
import app.config2.PlayServicesHelper;
import spans.StyledBuilder;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class AppUtils {
    /**
     * -1 means not read yet; getDensity fills it from the first non-null context and then keeps
     * returning that value, so a later density change is not picked up.
     */
    public static float screenDensity = -1.0F;
    /**
     * Cached "theme" value from the "settings" preferences, -1 until loaded; loadThemeSetting,
     * getThemeIndex, saveThemeIndex and toggleTheme overwrite it, while applyNightMode reads the
     * preference only while this is still -1. saveThemeIndex can itself store -1, so -1 also means
     * no theme chosen.
     */
    public static int themeMode = -1;
    /**
     * The locale applyAppLocale last applied; once set, getAppLocale returns it without rereading
     * the "language" preference.
     */
    public static Locale currentLocale;

    public static String formatDateWithoutYear(Context context, long time, int style) {
        // 131096 is DateUtils.FORMAT_SHOW_DATE | FORMAT_NO_YEAR | FORMAT_ABBREV_MONTH (16 + 8 +
        // 131072), giving an abbreviated month and the day of month in the context's locale, with
        // no year and no time.
        return DateUtils.formatDateTime(context, time, 131096);
    }

    public static boolean isHighResWidthScreen(Activity activity) {
        // 240 dpi is DisplayMetrics.DENSITY_HIGH, so the first condition is hdpi or denser; both
        // it and the width test must pass.
        int highDensity = activity.getResources().getDisplayMetrics().densityDpi >= 240 ? 1 : 0;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // Display.getSize reports the app-usable size in the current orientation, so x is the
        // horizontal extent as the device is held now; rotating it changes which physical side is
        // tested against 1080.
        defaultDisplay.getSize(point);
        int x = point.x;
        return highDensity != 0 && x >= 1080;
    }

    public static String formatDecimal(double value, int digits) {
        // The default locale's number format, so 1234.5 with 2 digits gives "1,234.50" in English
        // and "1.234,50" in German; setting both the minimum and the maximum fraction digits fixes
        // the count, so 2.0 with 1 digit gives "2.0".
        DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(digits);
        numberInstance.setMinimumFractionDigits(digits);
        return numberInstance.format(value);
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Only an Activity can be finishing or destroyed; any other non-null context, such as an
        // application or service context, counts as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    public static void lockCurrentOrientation(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // Rotation 1, 2 and 3 are Surface.ROTATION_90, 180 and 270; combined with which side is
        // longer, each branch picks the fixed orientation that matches how the device is held now,
        // so locking does not flip the screen.
        int rotation = defaultDisplay.getRotation();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int y = point.y;
        int x = point.x;
        if (rotation != 1) {
            if (rotation != 2) {
                if (rotation != 3) {
                    // Rotation 0: a taller-than-wide size locks to portrait (1,
                    // SCREEN_ORIENTATION_PORTRAIT), otherwise to landscape (0).
                    if (y > x) {
                        activity.setRequestedOrientation(1);
                        return;
                    }
                    activity.setRequestedOrientation(0);
                    return;
                }
                // Rotation 270: wider than tall locks to reverse landscape (8), otherwise to
                // portrait (1).
                if (x > y) {
                    activity.setRequestedOrientation(8);
                    return;
                }
                activity.setRequestedOrientation(1);
                return;
            }
            // Rotation 180: taller than wide locks to reverse portrait (9), otherwise to reverse
            // landscape (8).
            if (y > x) {
                activity.setRequestedOrientation(9);
                return;
            }
            activity.setRequestedOrientation(8);
            return;
        }
        // Rotation 90: wider than tall locks to landscape (0), otherwise to reverse portrait (9).
        if (x > y) {
            activity.setRequestedOrientation(0);
            return;
        }
        activity.setRequestedOrientation(9);
    }

    public static void placeViewBelow(View view, View aboveSibling) {
        if (view != null && aboveSibling != null) {
            // A null layout lets moveViewBelow take aboveSibling's parent, which must be a
            // LinearLayout, or moveViewBelow throws IllegalArgumentException.
            moveViewBelow(view, null, aboveSibling);
        }
    }

    public static String formatMinutesAsClock(Context context, int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;
        // Under an hour only the minutes show, "45" for 45; from an hour on it is h:mm with the
        // minutes padded to two digits, so 65 gives "1:05" and 600 gives "10:00".
        if (hours == 0) {
            return String.valueOf(mins);
        }
        return new StringBuilder().append(hours).append(":").append(mins < 10 ? "0" : "").append(mins).toString();
    }

    public static void moveViewBelow(View view, LinearLayout layout, View aboveSibling) {
        // The layout can be inferred only when aboveSibling sits directly in a LinearLayout; any
        // other parent leaves it null and the next check throws.
        if (layout == null && aboveSibling != null && aboveSibling.getParent() instanceof LinearLayout) {
            layout = (LinearLayout) aboveSibling.getParent();
        }
        if (layout == null) {
            throw new IllegalArgumentException("Target parent is null and cannot be inferred from aboveSibling.");
        }
        // A view can have only one parent and addView throws IllegalStateException for a view that
        // still has one, so it is detached first, even from this same layout.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // LinearLayout params are reused as they are; other params are rebuilt as LinearLayout
        // params keeping width, height and, when present, the four margins, because addView into a
        // LinearLayout expects that type. Fields other than size and margins are not carried over.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) layoutParams;
        } else if (layoutParams != null) {
            params = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                params.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
            }
        } else {
            // With no params at all the view fills the width and wraps its height (MATCH_PARENT is
            // -1, WRAP_CONTENT is -2).
            params = new LinearLayout.LayoutParams(-1, -2);
        }
        int min;
        // The index is taken after the view was removed, so a view that sat earlier in the same
        // layout does not shift it. A sibling at index 2 gives insert index 3; a sibling not in
        // this layout puts the view last, and no sibling puts it first.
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

    public static String formatMinutesRounded(Context context, int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;
        // Under an hour the minutes and the short minute label show; from an hour on only whole
        // hours show and the rest is dropped, so 125 gives "2" followed by the hour label.
        if (hours == 0) {
            return mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
        }
        return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
    }

    public static boolean checkNightModeNotAuto(Context context, boolean enabled) {
        if (enabled && context != null) {
            UiModeManager systemService = (UiModeManager) context.getSystemService("uimode");
            // UiModeManager night mode 0 is MODE_NIGHT_AUTO: the request is turned down so the
            // system's automatic switching decides. A null context, a missing service or a fixed
            // system mode (1 or 2) returns enabled as given.
            if (systemService != null && systemService.getNightMode() == 0) {
                return false;
            }
        }
        return enabled;
    }

    public static String formatSecondsCompact(Context context, int seconds) {
        // 3725 splits into hours 1, mins (3725 - 3600) / 60 = 2 and secs 5. The parts are joined
        // without spaces, and at most two parts appear: under an hour minutes and seconds, from an
        // hour on hours and minutes.
        int hours = seconds / 3600;
        int mins = (seconds - hours * 3600) / 60;
        int secs = seconds % 60;
        if (hours == 0) {
            if (mins == 0) {
                // Under a minute only the seconds show, 45 gives "45" plus the second label.
                return secs + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
            }
            if (secs == 0) {
                return mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
            }
            return mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)) + secs
                    + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
        }
        // From an hour on the seconds are never shown: 3600 gives the hour alone and 3660 gives
        // hour and minute.
        if (secs == 0) {
            if (mins == 0) {
                return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
            }
            return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + mins
                    + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
        }
        // Hours and seconds with zero minutes show the hours alone, so 3605 drops its 5 seconds.
        if (mins == 0) {
            return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
        }
        return hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + mins
                + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
    }

    /**
     * With dark set (the dark theme chosen while the system has a fixed mode), the status and
     * navigation bar icons turn light so they stay readable; otherwise the bars are left as set.
     */
    public static void applyDarkMode(Activity activity, boolean dark) {
        if (!dark || activity == null || activity.getWindow() == null) {
            return;
        }
        // Both bars get light icons together; the compat controller chooses the mechanism that
        // fits the running API level.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
    }

    public static boolean isNightModeResource(Context context) {
        // R.bool.isNightMode comes from the resource variant that the context's current
        // configuration selects, so it follows the context's configuration, not the preferences; a
        // null context gives false.
        return context != null && context.getResources().getBoolean(R.bool.isNightMode);
    }

    public static String formatSeconds(Context context, int seconds) {
        // The same text as formatSecondsSpaced, with every space removed.
        return formatSecondsSpaced(context, seconds, false);
    }

    public static String formatSecondsSpaced(Context context, int seconds, boolean keepSpaces) {
        // 3725 gives hours 1, mins (3725 - 3600) / 60 = 2 and secs 3725 % 60 = 5. Zero parts are
        // left out and one space joins the parts that remain.
        int hours = seconds / 3600;
        int mins = (seconds - hours * 3600) / 60;
        int secs = seconds % 60;
        String text;
        if (hours == 0) {
            if (mins == 0) {
                // Under a minute only the seconds and their label.
                text = secs + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
            } else if (secs == 0) {
                text = mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
            } else {
                text = mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)) + " " + secs
                        + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
            }
        } else if (secs == 0) {
            // Whole hours, or hours and minutes when the seconds are zero: 3660 gives the hour
            // label after 1 and the minute label after 1.
            if (mins == 0) {
                text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
            } else {
                text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + " " + mins
                        + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local));
            }
        } else if (mins == 0) {
            // Hours and seconds with zero minutes give the hours alone, so 3605 drops its seconds.
            text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local));
        } else {
            // Every part is non-zero: 3725 gives 1, 2 and 5, each followed by its short label,
            // separated by single spaces.
            text = hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + " " + mins
                    + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)) + " " + secs
                    + pickShortLabel(context.getString(R.string.second), context.getString(R.string.second_local));
        }
        // Without keepSpaces every space goes, including any space inside a label itself.
        return !keepSpaces ? text.replace(" ", "") : text;
    }

    public static double convertWeight(double value, int unit) {
        // Unit 1 converts kilograms to pounds at 2.20462 lb per kg, so 70 gives 154.32; any other
        // unit returns the value unchanged.
        return unit == 1 ? value * 2.20462 : value;
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            // The market: scheme opens an installed store app on the listing; 268435456 is
            // Intent.FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start an
            // activity.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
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
                // Neither a store nor a browser could open it: the trace is logged and the
                // app_store_missing text is shown through CommonUtils.showToast instead of letting
                // the exception through.
                e2.printStackTrace();
                CommonUtils.showToast(context, context.getString(R.string.app_store_missing));
            }
            return;
        }
    }

    public static String formatSigned(int value) {
        // Positive values gain a "+", so 5 gives "+5" and 0 gives "0".
        return getSignPrefix(value) + String.valueOf(value);
    }

    public static void openStoreListing(Context context, String packageName) {
        // Same sequence as openPlayStore: the store app first, then the web page, then a toast
        // when both fail.
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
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

    public static String getRingtoneTitle(Context context, String uri) {
        // A null uri means no tone has been chosen; the caller_name_field_default text is returned
        // for it.
        if (uri == null) {
            return context.getString(R.string.caller_name_field_default);
        }
        try {
            // RingtoneManager.getRingtone returns null for a URI it cannot open; the
            // NullPointerException from getTitle then lands in the catch and gives the same
            // default text.
            return RingtoneManager.getRingtone(context, Uri.parse(uri)).getTitle(context);
        } catch (Exception e) {
            return context.getString(R.string.caller_name_field_default);
        }
    }

    public static void multiplyTouchSlop(ViewPager2 pager, int factor) {
        try {
            // Reaches the ViewPager2 internal RecyclerView through its private field; if the
            // name differs, NoSuchFieldException is caught and the slop stays unchanged.
            Field declaredField = ViewPager2.class.getDeclaredField("mRecyclerView");
            declaredField.setAccessible(true);
            RecyclerView view = (RecyclerView) declaredField.get(pager);
            // mTouchSlop is the distance a finger must travel before RecyclerView starts
            // scrolling; raising it means a horizontal page swipe has to move further before the
            // pager takes it, e.g. factor 3 on a 24 px slop gives 72 px.
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            // Each call multiplies the current value again, so two calls with factor 2 give four
            // times the starting slop; the field is read and written as a boxed Integer through
            // reflection.
            touchSlopField.set(view, ((Integer) touchSlopField.get(view)).intValue() * factor);
            return;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void clearCenterRules(View view) {
        if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Rules 14, 15 and 13 are RelativeLayout.CENTER_HORIZONTAL, CENTER_VERTICAL and
            // CENTER_IN_PARENT; setLayoutParams afterwards makes the parent lay the view out again
            // with the rules gone. Views in other parent types are left as they are.
            layoutParams.removeRule(14);
            layoutParams.removeRule(15);
            layoutParams.removeRule(13);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void clearMargins(View view) {
        // Views whose params carry no margins are left alone; requestLayout is needed because
        // changing the params object in place does not by itself start a layout pass.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
            view.requestLayout();
        }
    }

    public static int roundToHundred(int value) {
        // Math.round on value / 100.0 rounds half up: 149 gives 100, 150 gives 200, and -150 gives
        // -100 because Math.round(-1.5) is -1.
        return (int) Math.round(value / 100.0) * 100;
    }

    public static int roundToTen(int value) {
        // Same rounding to tens: 14 gives 10, 15 gives 20.
        return (int) Math.round(value / 10.0) * 10;
    }

    public static void runOnUiThreadIfAlive(Activity activity, Runnable runnable) {
        // The liveness check runs at call time only; Activity.runOnUiThread runs the runnable at
        // once when already on the UI thread, otherwise it posts, so a posted runnable can still
        // run after the activity starts finishing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(runnable);
        }
    }

    public static void postSafely(View view, Runnable runnable) {
        try {
            // view.post queues on the view's handler once attached, or on its pending run queue
            // before that; a null view's NullPointerException, like any other failure, is
            // swallowed and the runnable never runs.
            view.post(runnable);
        } catch (Exception e) {}
    }

    public static String formatMinutesOfDay(Context context, int minutesOfDay) {
        // "hh:mm" is the 12-hour clock with no AM/PM marker, so 810 minutes gives "01:30" on a
        // 12-hour phone and "13:30" on a 24-hour one. SimpleDateFormat uses the default locale and
        // time zone.
        DateFormat format = android.text.format.DateFormat.is24HourFormat(context) ? new SimpleDateFormat("HH:mm")
                : new SimpleDateFormat("hh:mm");
        Calendar instance = Calendar.getInstance();
        // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE on today's date; the seconds keep
        // the current time's value, which the pattern does not show. The calendar is lenient, so
        // 1500 minutes (hour 25) rolls over to 01:00 on the next day.
        instance.set(11, minutesOfDay / 60);
        instance.set(12, minutesOfDay % 60);
        return format.format(instance.getTime());
    }

    public static void runOnFragmentUiThread(Fragment fragment, Runnable runnable) {
        // A detached fragment, one being removed, or one without an activity gets nothing; whether
        // the fragment still has its view is not checked.
        if (fragment != null && !fragment.isDetached() && !fragment.isRemoving() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(runnable);
        }
    }

    public static String formatTimeMedium(Context context, long time) {
        try {
            // 2 is DateFormat.MEDIUM, which includes seconds in most locales; the default locale
            // and time zone are used, not the context.
            return DateFormat.getTimeInstance(2).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static void runOnActivityUiThread(Activity activity, Runnable runnable) {
        // Same checks as runOnUiThreadIfAlive; the runOnActivityUi aliases further down and
        // runOnHostUi forward here.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(runnable);
        }
    }

    public static String formatHourMinute(int hour, int minute) {
        try {
            Calendar instance = Calendar.getInstance();
            // 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND on today's date; 3 is
            // DateFormat.SHORT, so (14, 5) gives "2:05 PM" in US English and "14:05" in German.
            // The calendar is lenient, so hour 25 wraps to 1:00.
            instance.set(11, hour);
            instance.set(12, minute);
            instance.set(13, 0);
            return DateFormat.getTimeInstance(3).format(new Date(instance.getTimeInMillis()));
        } catch (Exception e) {
            return "";
        }
    }

    public static void postToMainLooper(Context context, Runnable runnable) {
        if (context == null) {
            return;
        }
        try {
            // Always posts, even when the caller is already on the main thread, so the runnable
            // runs after the current main-thread message finishes; a failure to build the Handler
            // or to post is only logged.
            new Handler(context.getMainLooper()).post(runnable);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static String formatShortTimeForLocale(long time, Locale locale) {
        try {
            // SHORT time in the given locale rather than the default one; any failure gives "".
            return DateFormat.getTimeInstance(3, locale).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static void runOnFragmentUi(Fragment fragment, Runnable runnable) {
        // Same checks as runOnFragmentUiThread; the runOnFragmentUiSafe and runOnUiSafe aliases
        // and runOnHostUi forward here.
        if (fragment != null && !fragment.isDetached() && !fragment.isRemoving() && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(runnable);
        }
    }

    public static String formatShortTime(Context context, long time) {
        try {
            // SHORT time in the default locale, such as "13:05" or "1:05 PM"; the context is not
            // used, so the phone's 12/24-hour setting does not apply here, unlike getTimeFormat.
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
            // Handler.postDelayed counts the delay on SystemClock.uptimeMillis, so time spent in
            // deep sleep does not count toward delayMillis.
            new Handler(context.getMainLooper()).postDelayed(runnable, delayMillis);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static List collectLeafViews(View view) {
        // A view that is not a group, including null, comes back as a one-item list holding
        // itself.
        if (!(view instanceof ViewGroup)) {
            ArrayList list = new ArrayList<>();
            list.add(view);
            return list;
        }
        ArrayList list = new ArrayList<>();
        ViewGroup group = (ViewGroup) view;
        // Depth first in child index order; an empty ViewGroup adds nothing, so the result holds
        // only views that are not groups.
        for (int index = 0; index < group.getChildCount(); index++) {
            list.addAll(collectLeafViews(group.getChildAt(index)));
        }
        return list;
    }

    public static int getContentHeight(AppCompatActivity activity) {
        // Both the action bar height and the content view's top are 0 before the first layout, so
        // called too early this returns the whole display height.
        int actionBarHeight = activity.getSupportActionBar() != null ? activity.getSupportActionBar().getHeight() : 0;
        int contentTop = activity.findViewById(android.R.id.content) != null
                ? activity.findViewById(android.R.id.content).getTop() : 0;
        WindowManager windowManager = activity.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // The display height minus the content view's top (relative to its parent) and the action
        // bar height; e.g. 2220 - 63 - 147 = 2010 px.
        return point.y - contentTop - actionBarHeight;
    }

    public static void scrollToView(Context context, View view) {
        scrollToViewWithOffset(context, view, 0);
    }

    public static int dpToPx(Number number) {
        // Uses the system resources' display metrics, not a context's; 1 is
        // TypedValue.COMPLEX_UNIT_DIP, so 16 dp at density 2.75 gives round(44.0) = 44 px.
        return Math.round(TypedValue.applyDimension(1, number.floatValue(), Resources.getSystem().getDisplayMetrics()));
    }

    public static void scrollToViewWithOffset(Context context, View view, int offset) {
        // findScrollParent returns the nearest ScrollView or NestedScrollView at or above the
        // view, or null, in which case nothing happens.
        View scrollParent = findScrollParent(view);
        if (scrollParent != null && scrollParent instanceof ViewGroup) {
            // Posted so the position is measured after the pending layout;
            // offsetDescendantRectToMyCoords turns the view's own drawing rect into the scroll
            // container's content coordinates.
            scrollParent.post(() -> {
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                ((ViewGroup) scrollParent).offsetDescendantRectToMyCoords(view, rect);
                // offset leaves that many pixels above the view: a view 500 px down with offset 80
                // scrolls to 420, and anything below 0 is clamped to 0.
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

    public static Locale parseLocale(String code) {
        // Android resource-style codes such as "pt-rBR" split into language "pt" and country "BR";
        // a plain code like "de" gives a locale with a language only.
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

    public static boolean setListViewHeightBasedOnChildren(ListView view) {
        Adapter adapter = view.getAdapter();
        boolean resized = false;
        if (adapter != null) {
            int count = adapter.getCount();
            int totalHeight = 0;
            for (int index = 0; index < count; index++) {
                // Each item is created fresh with a null convertView and measured with UNSPECIFIED
                // in both directions (0, 0), so an item is measured at its natural size, not
                // wrapped to the list's width.
                View item = adapter.getView(index, null, view);
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            int dividerHeight = view.getDividerHeight();
            // resized is true whenever there is an adapter, even one with no items.
            resized = true;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Items plus the dividers between them: 3 items of 100 px with a 2 px divider give 300
            // + 2 * 2 = 304 px.
            layoutParams.height = totalHeight + dividerHeight * (count - 1);
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
        return resized;
    }

    public static int loadThemeSetting(Context context) {
        // Reads "theme" from the private "settings" file (mode 0 is MODE_PRIVATE), caches it in
        // themeMode and returns it; a missing key gives 0.
        return themeMode = context.getSharedPreferences("settings", 0).getInt("theme", 0);
    }

    public static int getThemeIndex(Context context) {
        int theme = context.getSharedPreferences("settings", 0).getInt("theme", 0);
        themeMode = theme;
        // Maps the stored theme to a picker index: theme 2 gives 1, theme 0 gives 2, any other
        // value (1, 3 or -1) gives 0. saveThemeIndex maps the other way, 0 to 1, 1 to 2 and 2 to
        // 0, so the three picker positions round-trip.
        if (theme == 2) {
            return 1;
        }
        if (theme == 0) {
            return 2;
        }
        return 0;
    }

    public static void saveThemeIndex(Context context, int index) {
        int theme = 0;
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", 0).edit();
        // Index 0 stores theme 1 and index 1 stores theme 2.
        if (index == 0) {
            theme = 1;
        } else if (index == 1) {
            theme = 2;
        } else if (index != 2) {
            theme = -1;
        }
        editor.putInt("theme", theme);
        // themeMode is set before the asynchronous apply, so readers in this process see the new
        // value at once while the file write finishes in the background.
        themeMode = theme;
        editor.apply();
    }

    public static void applySystemBarInsets(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= 30) {
            try {
                // From API 30 the decor view pads itself by the status bar's left and top insets
                // and the navigation bar's right and bottom insets, so content is not drawn under
                // the bars; below API 30 nothing is set. The listener replaces any earlier one on
                // the decor view.
                window.getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
                    view.setPadding(insets.getInsets(WindowInsets.Type.statusBars()).left,
                            insets.getInsets(WindowInsets.Type.statusBars()).top,
                            insets.getInsets(WindowInsets.Type.navigationBars()).right,
                            insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
                    // The insets are passed on unchanged, so children still receive them and may
                    // pad again.
                    return insets;
                });
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public static View findCardOrSelf(View view) {
        // The nearest MaterialCardView at or above the view, found by walking parents until one is
        // not a View.
        View card = findParentCard(view);
        if (card != null) {
            return card;
        }
        return view;
    }

    public static void setSpinnerListenerLater(Spinner spinner, AdapterView.OnItemSelectedListener listener) {
        if (spinner == null) {
            return;
        }
        // The listener is attached from a post on the spinner, so it is set only after work
        // already queued there, such as the selection made during the first layout.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setOnItemSelectedListener(listener);
            }
        });
    }

    public static int countVisibleChildren(ViewGroup group) {
        int index = 0;
        if (group == null) {
            return 0;
        }
        int visible = 0;
        for (; index < group.getChildCount(); index++) {
            // Visibility 0 is View.VISIBLE; INVISIBLE and GONE children are not counted, and
            // grandchildren are never looked at.
            if (group.getChildAt(index).getVisibility() == 0) {
                visible++;
            }
        }
        return visible;
    }

    public static View findScrollParent(View view) {
        // The parent test comes first, so a scroll view at the root of a window, whose parent is
        // not a View, is not found; the view itself counts when it is one of the two scroll types.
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

    public static void setRemoteTextColor(RemoteViews views, int viewId, int color) {
        try {
            // RemoteViews only records the call for the remote host; any throwable while recording
            // is dropped and the color stays as it was.
            views.setTextColor(viewId, color);
        } catch (Throwable e) {}
    }

    public static void dimBehindPopup(PopupWindow window) {
        try {
            View parent;
            // Which ancestor of the content view is the popup's window root depends on the
            // background and the API level: without a background it is one parent up from API 23
            // and the content itself before; with a background it is two parents up from API 23
            // and one before.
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
            // Flags 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; plain assignment replaces
            // every other flag the popup window had. dimAmount 0.9 darkens what lies behind almost
            // to black.
            layoutParams.flags = 2;
            layoutParams.dimAmount = 0.9F;
            // updateViewLayout applies the changed params to the live popup window; a wrong
            // ancestor depth shows up as a ClassCastException or IllegalArgumentException, which
            // is only logged.
            systemService.updateViewLayout(parent, layoutParams);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    public static int randomLightColor() {
        Random random = new Random();
        // Hue and saturation are uniform in 0..1 and lightness in 0.8..1.0, so every color is
        // light, close to white at the top of the range.
        return ColorUtils.HSLToColor(new float[]{random.nextFloat(), random.nextFloat(),
                random.nextFloat() * 0.19999999F + 0.8F});
    }

    public static void setVisibility(List list, int visibility) {
        // The raw list is treated as views; null entries are skipped and any other type throws
        // ClassCastException.
        for (View view : (List<View>) list) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static TextView findFirstTextView(View view) {
        // Depth first in child order; the view itself counts, so a TextView root returns itself,
        // and subclasses such as Button and EditText match too.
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
        // One holder of view type 0 is created and then bound to each position in turn, so every
        // row is drawn with that holder's layout.
        RecyclerView.ViewHolder holder = recyclerView.getAdapter().createViewHolder(recyclerView, 0);
        recyclerView.getAdapter().onBindViewHolder(holder, 0);
        // Measured EXACTLY (1073741824) at the list's width and UNSPECIFIED (0) in height, once
        // only, after position 0; later rows are laid out at that first size.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), 1073741824),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        View itemView = holder.itemView;
        itemView.layout(0, 0, itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        // The bitmap height is the first row's height times itemCount, e.g. 20 rows of 150 px need
        // 3000 px; the width is the list's measured width.
        Bitmap bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), holder.itemView.getMeasuredHeight() * itemCount,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // -1 is opaque white, painted under the rows so transparent parts of an item do not come
        // out black in the bitmap.
        canvas.drawColor(-1);
        Paint paint = new Paint();
        // The drawing cache is built after each bind and destroyed after drawing, so the next
        // position's cache shows its own data.
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        canvas.drawBitmap(holder.itemView.getDrawingCache(), 0.0F, 0, paint);
        holder.itemView.setDrawingCacheEnabled(false);
        holder.itemView.destroyDrawingCache();
        int measuredHeight = holder.itemView.getMeasuredHeight();
        for (int position = 1; position < itemCount; position++) {
            recyclerView.getAdapter().onBindViewHolder(holder, position);
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            // Rows are stacked by advancing the y offset with the holder's measured height after
            // each one.
            canvas.drawBitmap(holder.itemView.getDrawingCache(), 0.0F, measuredHeight, paint);
            measuredHeight += holder.itemView.getMeasuredHeight();
            holder.itemView.setDrawingCacheEnabled(false);
            holder.itemView.destroyDrawingCache();
        }
        return bitmap;
    }

    public static View findChildOfType(ViewGroup group, Class type) {
        if (group == null) {
            return null;
        }
        // The group itself is not tested; a matching direct child wins, otherwise that child's
        // subtree is searched before the next sibling, so the first match in depth-first order is
        // returned.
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

    public static float getDensity(Context context) {
        // After the first successful read the cached value is returned for any context; with a
        // null context before that it returns -1.
        if (screenDensity == -1.0F && context != null) {
            screenDensity = context.getResources().getDisplayMetrics().density;
        }
        return screenDensity;
    }

    public static View findParentCard(View view) {
        // The view itself counts when it is a card, but only while it has a View parent; the walk
        // stops at the window root, whose parent is not a View.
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
        // getMetrics on the default display gives the app-usable width in the current orientation,
        // without system decorations.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void showMessage(Activity activity, View view, String message, int duration) {
        if (activity != null && message != null) {
            if (view != null) {
                // 0 is Snackbar.LENGTH_LONG; with no view a long toast is shown instead (1 is
                // Toast.LENGTH_LONG). A null activity or message shows nothing.
                Snackbar.make(view, message, 0).show();
                return;
            }
            Toast.makeText(activity, message, 1).show();
        }
    }

    public static RecyclerView findParentRecyclerView(View view) {
        // Starts at the parent, so a RecyclerView passed in is not returned for itself; the first
        // RecyclerView ancestor wins.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
        }
        return null;
    }

    public static String getTrendArrow(Context context, int value) {
        // Only the direction shows: ▲ for a positive value, ▼ for a negative one, "0" when
        // unchanged.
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

    public static String getSignPrefix(int value) {
        if (value == 0) {
            return "";
        }
        if (value > 0) {
            return "+";
        }
        return "-";
    }

    public static String formatTwoDecimals(double value) {
        return formatDecimal(value, 2);
    }

    public static String formatTrendValue(double value, String suffix) {
        // 0, NaN and the infinities give "-"; otherwise the arrow carries the sign and the
        // magnitude gets exactly one decimal, so -2.46 with "%" gives "▼2.5%" ("▼2,5%" in German).
        if (value != 0.0 && !Double.isNaN(value) && !Double.isInfinite(value)) {
            String arrow = value > 0.0 ? "\u25b2" : "\u25bc";
            DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(1);
            numberInstance.setMinimumFractionDigits(1);
            return arrow + numberInstance.format(Math.abs(value)) + suffix;
        }
        return "-";
    }

    public static String capitalize(String text) {
        if (text != null && text.length() >= 1) {
            // Lower-cases everything first, so "hELLO wORLD" gives "Hello world"; only the first
            // character is raised. Case follows the default locale, which matters for the Turkish
            // dotted and dotless i.
            String lower = text.toLowerCase();
            return lower.substring(0, 1).toUpperCase() + lower.substring(1);
        }
        return "";
    }

    public static String formatTrendRounded(double value, boolean percent) {
        String empty = "";
        if (value == 0.0) {
            return "";
        }
        String arrow = value > 0.0 ? "\u25b2" : "\u25bc";
        // The magnitude rounds to a whole number: 2.6 with percent gives "▲3%" and 0.4 gives "▲0";
        // exactly 0 gives "" rather than "0".
        return new StringBuilder().append(arrow).append(Math.round(Math.abs(value))).append(percent ? "%" : empty).toString();
    }

    public static int toggleTheme(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", 0);
        // A missing key counts as 1 here, whereas loadThemeSetting and getThemeIndex default to 0.
        themeMode = sharedPreferences.getInt("theme", 1);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Theme 1 becomes 2 and anything else (2, 0, 3 or -1) becomes 1, so repeated calls
        // alternate between 1 and 2.
        if (themeMode == 1) {
            themeMode = 2;
        } else {
            themeMode = 1;
        }
        editor.putInt("theme", themeMode);
        editor.apply();
        return themeMode;
    }

    public static String formatTrendInt(int value) {
        if (value == 0) {
            return "0";
        }
        String arrow = value > 0 ? "\u25b2" : "\u25bc";
        // Grouped by the default locale with no decimals: -1500 gives "▼1,500" in English.
        DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(0);
        numberInstance.setMinimumFractionDigits(0);
        return arrow + numberInstance.format(Math.abs(value));
    }

    // Waits until the keyboard is shown (or 12 attempts pass), then scrolls the view into the parent list.
    public static void scrollIntoViewWhenKeyboardShown(View view) {
        // A one-element array so the anonymous runnable can count its own retries across reposts.
        int[] attempts = {0};
        view.postDelayed(new SafeRunnable() {
            @Override
            public void execute() {
                attempts[0]++;
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
                // Tries every 50 ms; once the IME inset is visible, or after 12 tries (about 600
                // ms), it scrolls anyway, so a keyboard that never appears does not keep it
                // polling.
                if (rootWindowInsets != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime()) || attempts[0] >= 12) {
                    RecyclerView recyclerView = AppUtils.findParentRecyclerView(view);
                    if (recyclerView != null) {
                        // The rect is the view's bottom one-pixel row, so asking the list to show
                        // it brings the view's lower edge into view; true scrolls at once without
                        // animation.
                        Rect rect = new Rect(0, view.getHeight() - 1, view.getWidth(), view.getHeight());
                        recyclerView.offsetDescendantRectToMyCoords(view, rect);
                        recyclerView.requestChildRectangleOnScreen(view, rect, true);
                    }
                    return;
                }
                // Reposting this same runnable keeps the attempts count; SafeRunnable wraps
                // execute.
                view.postDelayed(this, 50L);
            }
        }, 50L);
    }

    public static String pickShortLabel(String shortLabel, String localLabel) {
        // The first label when it has at most three characters, such as "min" or "h", otherwise
        // the fallback; a null first label also picks the fallback.
        if (shortLabel != null && shortLabel.length() <= 3) {
            return shortLabel;
        }
        return localLabel;
    }

    public static int getThemeColor(Context context, int attr) {
        // 0 is the default when the attribute is not set, which is transparent black.
        return resolveThemeColor(context, attr, 0);
    }

    public static String formatMediumDate(Context context, long time) {
        return formatDate(context, time, 2);
    }

    public static int resolveThemeColor(Context context, int attr, int defaultColor) {
        TypedArray array = null;
        int color;
        try {
            // obtainStyledAttributes returns a pooled TypedArray that has to be recycled; the
            // catch recycles before rethrowing and the normal path recycles after reading.
            array = context.getTheme().obtainStyledAttributes(new int[]{attr});
            // An attribute the theme does not set gives defaultColor.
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
            // Style 2 is DateFormat.MEDIUM and 3 SHORT, in the default locale; Format.format
            // accepts the Long as a millisecond time, and any failure gives "".
            return ((SimpleDateFormat) DateFormat.getDateInstance(style)).format(Long.valueOf(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager systemService = (InputMethodManager) activity.getSystemService("input_method");
            // The focused view's window token tells the IME which window to hide for; without a
            // focused view a new View is created for the call.
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    public static String formatWeekday(Context context, long time, boolean useToday) {
        if (useToday && CommonUtils.isSameDay(time, System.currentTimeMillis())) {
            String string = context.getString(R.string.current_day);
            // The "today" text replaces the weekday only when it has at most five characters.
            if (string.length() <= 5) {
                return string;
            }
        }
        // "EEE" is the abbreviated weekday in the default locale.
        DateFormat format = new SimpleDateFormat("EEE");
        Date date = new Date();
        date.setTime(time);
        String weekday = format.format(date);
        // For Portuguese, an abbreviation longer than four characters is cut to its first three.
        return weekday.length() > 4 && Locale.getDefault().getLanguage().toLowerCase().contains("pt") ? weekday.substring(0, 3)
                : weekday;
    }

    public static void hideKeyboardFor(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager systemService = (InputMethodManager) context.getSystemService("input_method");
            if (systemService != null) {
                // 0 is the flags argument, asking for no special hiding behaviour.
                systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static String formatDayAndMonth(Context context, long time) {
        return DateUtils.formatDateTime(context, time, 131096);
    }

    public static void highlightAndScrollTo(Activity activity, int viewId) {
        if (activity != null) {
            View view = activity.findViewById(viewId);
            if (view != null) {
                // The solid highlightLight color replaces whatever background the view had, then
                // the view is scrolled into the nearest scroll container.
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.highlightLight));
                scrollToView(activity, view);
            }
        }
    }

    public static String formatDateTime(Context context, long time) {
        try {
            // MEDIUM date, a space, then the time from CommonUtils.getTimeFormat with style 2; any
            // failure gives "".
            Format dateInstance = (SimpleDateFormat) DateFormat.getDateInstance(2);
            Format format = CommonUtils.getTimeFormat(context, 2);
            return dateInstance.format(Long.valueOf(time)) + " " + format.format(Long.valueOf(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static void highlightViews(Activity activity, int... viewIds) {
        if (activity != null && viewIds != null && viewIds.length != 0) {
            // Every view that exists is highlighted and missing ids are skipped.
            for (int viewId : viewIds) {
                View view = activity.findViewById(viewId);
                if (view != null) {
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.highlightLight));
                }
            }
            // Only the first id's view is scrolled to, and only when it exists; a missing first
            // view means no scroll even when later ones were highlighted.
            View view = activity.findViewById(viewIds[0]);
            if (view != null) {
                scrollToView(activity, view);
            }
        }
    }

    public static String formatRelativeDateTime(Context context, long time) {
        String timeText = formatTimeMedium(context, time);
        // Today shows the time alone; any other day puts the abbreviated date without year in
        // front of it.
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
            // "EEEE" is the full weekday name, followed by the abbreviated month and day from
            // formatDateWithoutYear.
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(Long.valueOf(time)) + " " + formatDateWithoutYear(context, time, 2);
        } catch (Exception e) {
            return "";
        }
    }

    public static void applyNightMode(Context context) {
        // The preference is read only while themeMode is uncached; a stored -1 leaves it -1 and
        // leads to the reset below.
        if (themeMode == -1) {
            themeMode = context.getSharedPreferences("settings", 0).getInt("theme", -1);
        }
        int mode = themeMode;
        if (mode != -1) {
            // Themes 0 and 3 follow the system when UiModeManager reports a fixed mode, yes (2) or
            // no (1); when it reports auto (0) or is missing, the theme value itself goes to
            // AppCompatDelegate, where 0 is MODE_NIGHT_AUTO_TIME and 3 is MODE_NIGHT_AUTO_BATTERY.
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
            // Themes 1 and 2 pass straight through as AppCompatDelegate.MODE_NIGHT_NO and
            // MODE_NIGHT_YES.
            AppCompatDelegate.setDefaultNightMode(themeMode);
            return;
        }
        // No theme at all: the app goes light and saveThemeIndex(0) stores theme 1, so the next
        // call takes the direct path.
        AppCompatDelegate.setDefaultNightMode(1);
        saveThemeIndex(context, 0);
    }

    public static String formatDateShort(Context context, long time) {
        return formatDateWithoutYear(context, time, 3);
    }

    public static boolean isHighResHeightScreen(Activity activity) {
        // Like isHighResWidthScreen but on the height: hdpi or denser and at least 1920 px tall in
        // the current orientation.
        int highDensity = activity.getResources().getDisplayMetrics().densityDpi >= 240 ? 1 : 0;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int y = point.y;
        return highDensity != 0 && y >= 1920;
    }

    // ---- Intents and broadcasts. The app's own actions are broadcasts: every "send", "launch" or
    // "dispatch" of an action below goes out through Context.sendBroadcast.

    public static Intent createIntent(String action) {
        // An implicit intent carrying only its action; the action-only aliases below all return
        // one of these.
        return new Intent(action);
    }

    public static Intent createIntent(Context context, Class cls) {
        // An explicit intent naming the component class; it fits activities, services and
        // receivers alike.
        return new Intent(context, cls);
    }

    public static Intent createActionIntent(String action) {
        // Each create, new, build and get alias below returns a fresh Intent from createIntent, so
        // changing createIntent changes all of them.
        return createIntent(action);
    }

    public static Intent createBroadcastIntent(String action) {
        return createIntent(action);
    }

    public static Intent createCommandIntent(String action) {
        return createIntent(action);
    }

    public static Intent createIntentAction(String action) {
        return createIntent(action);
    }

    public static Intent createServiceIntent(String action) {
        return createIntent(action);
    }

    public static Intent createServiceIntent(Context context, Class cls) {
        // Only builds the intent; nothing is started here.
        return createIntent(context, cls);
    }

    public static Intent createExplicitIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent createIntentFor(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent createActivityIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent newIntent(String action) {
        return createIntent(action);
    }

    public static Intent newIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent newAction(String action) {
        return createIntent(action);
    }

    public static Intent newActionIntent(String action) {
        return createIntent(action);
    }

    public static Intent newComponentIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent newActivityIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent getActionIntent(String action) {
        return createIntent(action);
    }

    public static Intent actionIntent(String action) {
        return createIntent(action);
    }

    public static Intent buildAction(String action) {
        return createIntent(action);
    }

    public static Intent buildIntent(String action) {
        return createIntent(action);
    }

    public static Intent buildIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent buildClassIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    public static Intent explicitIntent(Context context, Class cls) {
        return createIntent(context, cls);
    }

    /**
     * The launcher-style intent of the given activity class, for widgets and notifications.
     */
    public static Intent getLaunchIntent(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets a non-activity caller such as a widget or notification start it; together
        // with MAIN and LAUNCHER it matches what the launcher sends, which brings an existing task
        // of that activity to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent buildLaunchIntent(Context context, Class cls) {
        return getLaunchIntent(context, cls);
    }

    /**
     * A copy, so the caller can change it without touching the original; null stays null.
     */
    public static Intent copyIntent(Intent intent) {
        return intent == null ? null : new Intent(intent);
    }

    public static Intent cloneIntent(Intent intent) {
        return copyIntent(intent);
    }

    public static Intent buildEventKey(String action) {
        // Same as createIntent: the action string is all the intent carries.
        return new Intent(action);
    }

    public static void sendIntent(Context context, Intent intent) {
        // A null context or intent is dropped quietly, which makes every broadcasting alias below
        // tolerate nulls.
        if (context == null || intent == null) {
            return;
        }
        // An implicit broadcast with no package set; from API 26 manifest-declared receivers get
        // most implicit broadcasts no longer, so receivers must be registered at runtime to hear
        // these.
        context.sendBroadcast(intent);
    }

    public static void sendAction(Context context, String action) {
        sendIntent(context, createIntent(action));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void sendBroadcast(Context context, String action) {
        sendAction(context, action);
    }

    /**
     * Fires a pending intent; one that was cancelled meanwhile is skipped.
     */
    public static void sendBroadcast(Context context, PendingIntent pendingIntent) {
        try {
            // The context is not used; send fires the PendingIntent's stored intent with its
            // creator's identity.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void sendBroadcastIntent(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void sendIntentBroadcast(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void dispatchIntent(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void launchIntent(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void startIntent(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void startService(Context context, Intent intent) {
        // The intent is broadcast like the others, not passed to Context.startService.
        sendIntent(context, intent);
    }

    public static void sendToService(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void broadcastAction(Context context, Intent intent) {
        sendIntent(context, intent);
    }

    public static void broadcastAction(Context context, String action) {
        sendAction(context, action);
    }

    public static void sendBroadcastAction(Context context, String action) {
        sendAction(context, action);
    }

    public static void sendActionBroadcast(Context context, String action) {
        sendAction(context, action);
    }

    public static void sendAppBroadcast(Context context, String action) {
        sendAction(context, action);
    }

    public static void sendActionById(Context context, String action) {
        // This and each string alias below build an intent from the action and broadcast it;
        // nothing is recorded, opened or run locally.
        sendAction(context, action);
    }

    public static void dispatchAction(Context context, String action) {
        sendAction(context, action);
    }

    public static void sendCommand(Context context, String action) {
        sendAction(context, action);
    }

    public static void runTask(Context context, String action) {
        // Broadcast only: no task runs here and no result comes back; requestWithReply is the form
        // that waits for an answer.
        sendAction(context, action);
    }

    public static void launchAppById(Context context, String action) {
        sendAction(context, action);
    }

    public static void openScreen(Context context, String action) {
        sendAction(context, action);
    }

    public static void notifyEvent(Context context, String action) {
        sendAction(context, action);
    }

    public static void notifyStatus(Context context, String action) {
        sendAction(context, action);
    }

    public static void notifyUser(Context context, String action) {
        sendAction(context, action);
    }

    public static void postEvent(Context context, String action) {
        sendAction(context, action);
    }

    public static void recordAction(Context context, String action) {
        sendAction(context, action);
    }

    public static void recordEvent(Context context, String action) {
        sendAction(context, action);
    }

    public static void setActionFlag(Context context, String action) {
        sendAction(context, action);
    }

    public static void sendStat(Context context, String action) {
        sendAction(context, action);
    }

    public static void logEvent(Context context, String action) {
        // Nothing is written to the log here; the action string is broadcast like sendAction.
        sendAction(context, action);
    }

    public static void trackEvent(Context context, String action) {
        sendAction(context, action);
    }

    public static void logError(Context context, String action) {
        sendAction(context, action);
    }

    public static void markAsSeen(Context context, String action) {
        sendAction(context, action);
    }

    /**
     * A null intent or one without an action carries nothing for the receivers.
     */
    public static boolean isInvalidIntent(Intent intent) {
        return intent == null || intent.getAction() == null;
    }

    public static boolean isInvalid(Intent intent) {
        // Each alias down to isInternalAction is the same null-or-no-action test.
        return isInvalidIntent(intent);
    }

    public static boolean isIntentInvalid(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean isEmptyIntent(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean isIntentEmpty(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean isIgnoredIntent(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean shouldIgnore(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean shouldIgnoreIntent(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean isBlockedIntent(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean isIntentConsumed(Intent intent) {
        return isInvalidIntent(intent);
    }

    public static boolean isInternalAction(Intent intent) {
        return isInvalidIntent(intent);
    }

    /**
     * From an activity the result comes back to its onActivityResult; other contexts start a new
     * task and get no result.
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        // The flag is added to the caller's intent object itself, so reusing that intent later
        // keeps NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void unregisterQuietly(Context context, BroadcastReceiver receiver) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; swallowing it lets this be called for a receiver that may already be
            // gone.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    // ---- Alarms and pending intents

    /**
     * FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23 on, which API 31+ requires.
     */
    public static int pendingIntentFlags() {
        // With FLAG_IMMUTABLE the intent passed to send cannot fill in or change the wrapped
        // intent, so a PendingIntent that needs filling in must be built with other flags.
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static int getPendingIntentFlags() {
        return pendingIntentFlags();
    }

    public static int pendingFlags() {
        return pendingIntentFlags();
    }

    public static int getPendingFlags() {
        return pendingIntentFlags();
    }

    /**
     * An exact wake-up alarm; where exact alarms are not allowed (API 31+ without the permission)
     * it falls back to an inexact one that still fires in doze.
     */
    public static void setExactAlarm(Context context, long time, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager drops the alarm without notice.
        if (alarmManager == null) {
            return;
        }
        // On API 31+ without the exact-alarm permission, setExact* would throw SecurityException,
        // so the inexact setAndAllowWhileIdle is used; RTC_WAKEUP means time is wall-clock
        // milliseconds and the device wakes for it.
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation);
        } else if (Build.VERSION.SDK_INT >= 23) {
            // API 23 and up (or 31+ with the permission): exact, and allowed to fire while the
            // device dozes, though the system limits how often such alarms fire for one app.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation);
        } else {
            // Below API 23 there is no doze, so setExact is enough.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, operation);
        }
    }

    /**
     * With exact false the system may shift the alarm to save battery.
     */
    public static void setExactAlarm(Context context, long time, PendingIntent operation, boolean exact) {
        if (exact) {
            setExactAlarm(context, time, operation);
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // set is inexact from API 19 on: the system may batch it with other alarms and shift
            // it.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, operation);
        }
    }

    public static void setAlarm(Context context, long time, PendingIntent operation) {
        setExactAlarm(context, time, operation);
    }

    public static void setAlarm(Context context, long time, PendingIntent operation, boolean exact) {
        setExactAlarm(context, time, operation, exact);
    }

    public static void scheduleAlarm(Context context, long time, PendingIntent operation) {
        setExactAlarm(context, time, operation);
    }

    public static void scheduleExactAlarm(Context context, long time, PendingIntent operation) {
        setExactAlarm(context, time, operation);
    }

    /**
     * An alarm more than 40 minutes away (farAway) is set as an alarm clock, which doze never
     * delays; a near one is an exact wake-up alarm.
     */
    public static void setWakeUpAlarm(Context context, long time, PendingIntent operation, boolean farAway) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // setAlarmClock needs the exact-alarm permission on API 31+ as well, so without it the
        // call falls through to setExactAlarm's inexact path; a null show intent is allowed by
        // AlarmClockInfo.
        if (farAway && (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms())) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(time, null), operation);
            return;
        }
        setExactAlarm(context, time, operation);
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null && operation != null) {
            // The alarm to cancel is matched by Intent.filterEquals (action, data, type, class and
            // categories, extras ignored); a null operation cancels nothing.
            alarmManager.cancel(operation);
        }
    }

    public static void cancelAlarmIntent(Context context, PendingIntent operation) {
        cancelAlarm(context, operation);
    }

    // ---- Threads

    private static Handler mainHandler;
    /**
     * Started on the first runInMediaContext call and kept for the rest of the process; nothing in
     * this class stops it.
     */
    private static HandlerThread mediaThread;
    /**
     * Posts onto mediaThread's looper; created together with the thread.
     */
    private static Handler mediaHandler;

    private static synchronized Handler getMainHandler() {
        // synchronized, so two threads making the first call at once do not build two handlers.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Context context, Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; there the runnable
        // runs synchronously, before this method returns, unlike postToMainLooper, which always
        // queues.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        getMainHandler().post(runnable);
    }

    public static void runOnMainThread(Context context, Runnable runnable) {
        runOnUiThread(context, runnable);
    }

    public static void postOnMainLooper(Context context, Runnable runnable) {
        // Always queues, even from the main thread, unlike runOnMainThread, which may run inline.
        postToMainLooper(context, runnable);
    }

    public static void postDelayedOnMainLooper(Context context, Runnable runnable, int delayMillis) {
        postDelayedToMainLooper(context, runnable, delayMillis);
    }

    public static void runDelayed(Context context, Runnable runnable, int delayMillis) {
        postDelayedToMainLooper(context, runnable, delayMillis);
    }

    /**
     * Posted to the main looper, so it runs once the current work there is done.
     */
    public static void runWhenReady(Context context, Runnable runnable) {
        postToMainLooper(context, runnable);
    }

    public static void runAsync(Context context, Runnable runnable) {
        // A new unnamed thread per call, not a pool; the context is not used, and an exception
        // from the runnable reaches the thread's uncaught-exception handler.
        new Thread(runnable).start();
    }

    /**
     * Media commands run one after another on their own background thread, so a slow media app
     * does not hold up the caller. False when the thread cannot take the command; a null runnable
     * only asks whether it could.
     */
    public static synchronized boolean runInMediaContext(Context context, Runnable runnable) {
        // Created lazily once; afterwards the same looper runs every media command in posting
        // order.
        if (mediaHandler == null) {
            mediaThread = new HandlerThread("media");
            mediaThread.start();
            mediaHandler = new Handler(mediaThread.getLooper());
        }
        if (runnable == null) {
            // isAlive turns false once the thread has ended.
            return mediaThread.isAlive();
        }
        // post returns false when the looper has quit, which becomes the false result.
        return mediaHandler.post(runnable);
    }

    public static void quitHandlerThread(HandlerThread thread) {
        if (thread != null) {
            // quitSafely lets messages already due run, drops the delayed ones, then ends the
            // looper.
            thread.quitSafely();
        }
    }

    public static void runOnActivityUiSafe(Activity activity, Runnable runnable) {
        runOnActivityUiThread(activity, runnable);
    }

    public static void runOnActivityUi(Activity activity, Runnable runnable) {
        runOnActivityUiThread(activity, runnable);
    }

    public static void runOnUiThread(Activity activity, Runnable runnable) {
        runOnActivityUiThread(activity, runnable);
    }

    public static void runOnFragmentUiSafe(Fragment fragment, Runnable runnable) {
        runOnFragmentUi(fragment, runnable);
    }

    public static void runOnUiSafe(Fragment fragment, Runnable runnable) {
        runOnFragmentUi(fragment, runnable);
    }

    public static boolean isActivityAlive(Activity activity) {
        // Same liveness test as runOnActivityUiThread, without running anything.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isAttached(Context context) {
        return isContextAlive(context);
    }

    // ---- Days and times (local time zone)

    /**
     * Midnight at the start of the local day that holds the time.
     */
    public static long startOfDay(long time) {
        // Default time zone and locale; the clock fields are cleared by getDayStartMillis.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return getDayStartMillis(calendar);
    }

    /**
     * The last millisecond of the local day, so a 23-hour or 25-hour DST day ends at its own end.
     */
    public static long endOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getDayStartMillis(Calendar calendar) {
        // Cloned so the caller's calendar keeps its own time; HOUR_OF_DAY rather than HOUR avoids
        // the AM/PM field, and on a day whose midnight is skipped by a DST change the lenient
        // calendar moves on to the first valid time.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    public static long getDayStart(long time) {
        return startOfDay(time);
    }

    public static long getStartOfDay(long time) {
        return startOfDay(time);
    }

    public static long toDayStart(long time) {
        return startOfDay(time);
    }

    public static long getDayEnd(long time) {
        return endOfDay(time);
    }

    public static long getEndOfDay(long time) {
        return endOfDay(time);
    }

    public static long toDayEnd(long time) {
        return endOfDay(time);
    }

    public static long startOfPeriod(Calendar calendar) {
        return getDayStartMillis(calendar);
    }

    public static long endOfPeriod(Calendar calendar) {
        // Both ends use only the calendar's day, so the period is the one local day that holds the
        // calendar's time.
        return endOfDay(calendar.getTimeInMillis());
    }

    /**
     * Start of the week on the locale's first weekday.
     */
    public static long startOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(time));
        // back is the number of days since the week's first day: a Wednesday (4) with a Monday
        // start (2) gives (4 - 2 + 7) % 7 = 2, and a Sunday (1) with a Monday start gives 6; the
        // +7 keeps the remainder from going negative.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    public static long endOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfWeek(time));
        // Seven calendar days rather than 7 × 86400000 ms, so a week with a DST change still ends
        // at the right wall-clock moment.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis() - 1;
    }

    public static boolean isSameDay(long first, long second) {
        // Both times are read in the default time zone.
        return startOfDay(first) == startOfDay(second);
    }

    public static boolean isSameDay(Calendar calendar, long time) {
        // The calendar's instant is read in the default zone, not in the calendar's own zone.
        return isSameDay(calendar.getTimeInMillis(), time);
    }

    /**
     * A time stamped today is due for today's summary.
     */
    public static boolean isDue(long time, long now) {
        return isSameDay(time, now);
    }

    public static boolean isWeekend(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Saturday and Sunday in every locale.
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public static boolean isStartOfWeek(Calendar calendar) {
        // getFirstDayOfWeek comes from the calendar's locale: Sunday in the US, Monday in much of
        // Europe.
        return calendar.get(Calendar.DAY_OF_WEEK) == calendar.getFirstDayOfWeek();
    }

    /**
     * Whole calendar days from the first to the second day, so 23:00 to 01:00 the next day is 1.
     */
    public static int daysBetween(long start, long end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(start));
        long last = startOfDay(end);
        int days = 0;
        // Steps one calendar day at a time, so 23- and 25-hour DST days count as one; an end
        // before the start gives 0, and a span of N days takes N steps.
        while (calendar.getTimeInMillis() < last) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    /**
     * The days that the range touches, both ends included: one day gives 1.
     */
    public static int countDaysBetween(long start, long end) {
        // Argument order does not matter; two times on one day give 1 and Monday to Wednesday
        // gives 3.
        return daysBetween(Math.min(start, end), Math.max(start, end)) + 1;
    }

    public static long truncateToMinute(long time) {
        // Works on UTC epoch milliseconds, which equals the local minute for zones with
        // whole-minute offsets; a negative time rounds toward zero, since % keeps the sign, so -1
        // gives 0.
        return time - time % 60000L;
    }

    /**
     * Step records are kept per minute; the slot is the minute that holds the time.
     */
    public static long getSlotStart(long time) {
        return truncateToMinute(time);
    }

    /**
     * The wall-clock time as if it were UTC, so whole local days divide by 86400000.
     */
    public static long localMillis(long time) {
        // getOffset includes DST at that instant: 12:00 UTC in a zone at UTC+2 that day gives the
        // milliseconds of 14:00 read as UTC, so dividing by 86400000 counts local days.
        return time + TimeZone.getDefault().getOffset(time);
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * The given hour and minute on the local day of the time.
     */
    public static long computeNotificationTime(long time, int hourOfDay, int minute) {
        // The date of time is kept and only hour and minute are replaced, so the result may lie
        // before time; moving it to the next day is left to the caller.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The weekday's full name in the default locale, for a Calendar.SUNDAY ... SATURDAY value.
     */
    public static String getDayName(int dayOfWeek) {
        // The weekday is set within the current week and its display name read, so the date itself
        // does not matter.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
    }

    /**
     * UTC in ISO 8601 with seconds, as GPX and TCX files write it: "2024-03-01T08:05:09Z".
     */
    public static String formatIsoDate(long time) {
        // Locale.US keeps ASCII digits whatever the default locale is; the literal 'Z' is correct
        // only because the zone is set to UTC on the next line.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    public static String toIsoTime(long time) {
        return formatIsoDate(time);
    }

    /**
     * Reads ISO 8601 date-times as GPX and TCX files hold them: with or without milliseconds, with
     * "Z" or a numeric offset, or without a zone (then local time).
     */
    public static long parseDateTime(String text) throws ParseException {
        String value = text.trim();
        // A trailing Z becomes "+0000" and "+02:00" becomes "+0200", the form the Z pattern letter
        // reads.
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        } else if (value.matches(".*[+-]\\d\\d:\\d\\d$")) {
            value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
        }
        // zoned is true for any explicit offset after those rewrites; a text without one is parsed
        // in the default time zone.
        boolean zoned = value.matches(".*[+-]\\d{4}$");
        // millis: a dot after the 'T' followed by digits; ".5" becomes ".500" and ".123456"
        // becomes ".123" below.
        boolean millis = value.matches("[^.]*T[^.]*\\.\\d+.*");
        if (millis) {
            // SimpleDateFormat reads "SSS" as a count of milliseconds, so the fraction is cut or
            // padded to three digits first.
            int dot = value.indexOf('.');
            int end = dot + 1;
            while (end < value.length() && Character.isDigit(value.charAt(end))) {
                end++;
            }
            String fraction = (value.substring(dot + 1, end) + "000").substring(0, 3);
            value = value.substring(0, dot + 1) + fraction + value.substring(end);
        }
        String pattern = "yyyy-MM-dd'T'HH:mm:ss" + (millis ? ".SSS" : "") + (zoned ? "Z" : "");
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Non-lenient, so a month of 13 or a minute of 61 throws ParseException instead of rolling
        // over.
        format.setLenient(false);
        return format.parse(value).getTime();
    }

    /**
     * Estimates when the battery will be empty from the drain since the last full charge: level %
     * left after (100 - level) % were used since chargedTime. Without any drain yet it returns 0.
     */
    public static long estimateDischargeDate(Context context, long chargedTime, int level) {
        long now = System.currentTimeMillis();
        int used = 100 - level;
        // A level of 100 or more, a charge time of 0 or below, or one not in the past gives 0.
        if (used <= 0 || chargedTime <= 0 || chargedTime >= now) {
            return 0L;
        }
        // A straight-line projection: used % took (now - chargedTime), so the remaining level %
        // takes level / used times as long; 8 hours for 20 % used with 80 % left gives now + 32
        // hours.
        return now + (now - chargedTime) * level / used;
    }

    // ---- Date and time formats

    /**
     * Hours and minutes (style SHORT) or with seconds, following the phone's 12/24-hour setting.
     */
    public static DateFormat getTimeFormat(Context context, int style) {
        boolean is24 = android.text.format.DateFormat.is24HourFormat(context);
        // Only SHORT (3) gives hours and minutes; any other style, MEDIUM or LONG alike, adds
        // seconds. 13:05:09 gives "13:05" or "1:05 PM" with SHORT.
        String pattern = style == DateFormat.SHORT ? (is24 ? "HH:mm" : "h:mm a") : (is24 ? "HH:mm:ss" : "h:mm:ss a");
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static DateFormat getNumberFormat(Context context, int style) {
        return getTimeFormat(context, style);
    }

    public static DateFormat getDateFormat(Context context, int style) {
        return DateFormat.getDateInstance(style, Locale.getDefault());
    }

    /**
     * Date in the style given, then the time as getTimeFormat gives it.
     */
    public static DateFormat getDateTimeFormat(Context context, int style) {
        // The date pattern comes from the locale's date format when that is a SimpleDateFormat,
        // otherwise "yyyy-MM-dd"; the time pattern comes from getTimeFormat, which always builds a
        // SimpleDateFormat, so that cast holds.
        DateFormat date = getDateFormat(context, style);
        DateFormat time = getTimeFormat(context, style);
        String pattern = (date instanceof SimpleDateFormat ? ((SimpleDateFormat) date).toPattern() : "yyyy-MM-dd") + " "
                + ((SimpleDateFormat) time).toPattern();
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String formatTime(Context context, long time, int style) {
        return getTimeFormat(context, style).format(new Date(time));
    }

    public static String formatDate(long time, Locale locale) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(new Date(time));
    }

    public static String formatDateMedium(Context context, long time) {
        return formatMediumDate(context, time);
    }

    public static String formatDateWithTime(Context context, long time) {
        return formatDateTime(context, time);
    }

    public static String formatDateTimeValue(Context context, long time) {
        return formatDateWithTime(context, time);
    }

    public static String formatDateTime(long time) {
        // SHORT date and time without a context, so the locale's own 12/24-hour style applies.
        return formatDateTime(null, time, DateFormat.SHORT);
    }

    /**
     * Without a context the time follows the locale's style instead of the 12/24-hour setting.
     */
    public static String formatDateTime(long time, Context context, int style) {
        return formatDateTime(context, time, style);
    }

    private static String formatDateTime(Context context, long time, int style) {
        if (context == null) {
            // A null context cannot read the 12/24-hour setting, so the locale's combined format
            // is used for both parts.
            return DateFormat.getDateTimeInstance(style, style, Locale.getDefault()).format(new Date(time));
        }
        return getDateTimeFormat(context, style).format(new Date(time));
    }

    public static String formatDateTimeRelative(Context context, long time) {
        return formatRelativeDateTime(context, time);
    }

    public static String formatPreviousDate(Context context, long time) {
        return formatDateTimeRelative(context, time);
    }

    public static String formatDayOfWeek(Context context, long time, boolean useToday) {
        return formatWeekday(context, time, useToday);
    }

    public static String formatDateDayOfWeek(Context context, long time, boolean useToday) {
        return formatDayOfWeek(context, time, useToday);
    }

    /**
     * Minutes since midnight as a clock time, following the 12/24-hour setting: 570 gives "09:30".
     */
    public static String formatTimeOfDay(Context context, int minutesOfDay) {
        Calendar calendar = Calendar.getInstance();
        // / 60 % 24 wraps values past midnight: 1530 minutes is 25:30 and shows as 01:30 (or 1:30
        // AM in 12-hour mode).
        calendar.set(Calendar.HOUR_OF_DAY, minutesOfDay / 60 % 24);
        calendar.set(Calendar.MINUTE, minutesOfDay % 60);
        return getTimeFormat(context, DateFormat.SHORT).format(calendar.getTime());
    }

    /**
     * An x-axis value in minutes since midnight, as a clock time.
     */
    public static String formatAxisValue(Context context, int minutesOfDay) {
        return formatTimeOfDay(context, minutesOfDay);
    }

    // ---- Durations

    /**
     * Seconds as [h:]m:ss, "1:02:05" for 3725; negative values keep their sign.
     */
    public static String formatDuration(Context context, int seconds) {
        return formatDuration(seconds, false, false);
    }

    /**
     * Minutes as h:mm, "1:05" for 65; negative values keep their sign.
     */
    public static String formatHoursMinutes(int minutes) {
        int abs = Math.abs(minutes);
        // Hours are not padded and are not wrapped at 24: 1500 minutes gives "25:00" and -65 gives
        // "-1:05".
        return (minutes < 0 ? "-" : "") + abs / 60 + ":" + String.format(Locale.US, "%02d", abs % 60);
    }

    /**
     * Milliseconds as hours, minutes and seconds, "1:02:05"; under an hour "2:05".
     */
    public static String formatDuration(Context context, long millis) {
        // millis / 1000 truncates, and padMinutes is on, so 1999 ms gives "00:01" and 65000 ms
        // gives "01:05".
        return formatDuration((int) (millis / 1000L), false, true);
    }

    /**
     * Seconds as [h:]mm:ss. With forceHours the hour part is always shown, otherwise only from one
     * hour on; with padMinutes the minutes take two digits also when no hour part is shown.
     */
    public static String formatDuration(int seconds, boolean forceHours, boolean padMinutes) {
        // Parts come from the magnitude and the sign is prefixed once: -3725 gives "-1:02:05".
        int abs = Math.abs(seconds);
        int hours = abs / 3600;
        int mins = abs % 3600 / 60;
        int secs = abs % 60;
        String sign = seconds < 0 ? "-" : "";
        // 65 seconds gives "1:05", "01:05" with padMinutes, and "0:01:05" with forceHours.
        if (hours > 0 || forceHours) {
            return sign + hours + ":" + String.format(Locale.US, "%02d:%02d", mins, secs);
        }
        return sign + (padMinutes ? String.format(Locale.US, "%02d", mins) : String.valueOf(mins)) + ":" + String.format(Locale.US, "%02d", secs);
    }

    public static String formatDurationShort(Context context, int minutes) {
        // Minutes as h:mm through formatHoursMinutes: 450 gives "7:30".
        return formatHoursMinutes(minutes);
    }

    public static String formatSleepDuration(Context context, int minutes) {
        return formatHoursMinutes(minutes);
    }

    /**
     * Elapsed seconds as h:mm:ss.
     */
    public static String formatElapsed(Context context, int seconds) {
        // With the hour part forced, 65 gives "0:01:05".
        return formatDuration(seconds, true, true);
    }

    /**
     * Elapsed milliseconds as [h:]mm:ss.
     */
    public static String formatElapsedTime(Context context, long millis) {
        // Minutes padded, so 65000 ms gives "01:05" and 3725000 ms gives "1:02:05".
        return formatDuration((int) (millis / 1000L), false, true);
    }

    /**
     * A timer value in seconds as m:ss, "1:30" for 90.
     */
    public static String formatTimer(Context context, int seconds) {
        return formatDuration(seconds, false, false);
    }

    public static String formatTimerValue(Context context, int seconds) {
        return formatTimer(context, seconds);
    }

    public static String formatTimerText(int seconds, boolean forceHours, boolean padMinutes) {
        return formatDuration(seconds, forceHours, padMinutes);
    }

    /**
     * The time since the last sync, from milliseconds, as hours and minutes.
     */
    public static String formatLastSync(Context context, long sinceMillis, int steps) {
        // sinceMillis / 60000 truncates to whole minutes, so 119999 ms shows "0:01" and 5400000 ms
        // shows "1:30".
        return formatHoursMinutes((int) (sinceMillis / 60000L));
    }

    /**
     * A difference in minutes with its sign, "+5" or "-12".
     */
    public static String formatMinutesDiff(Context context, int minutes) {
        // 0 gives "0" and a negative value carries its own minus.
        return (minutes > 0 ? "+" : "") + minutes;
    }

    public static String formatRepeatInterval(Context context, int minutes) {
        return formatHoursMinutes(minutes);
    }

    // ---- Bytes. Device fields are little-endian unless said otherwise.

    public static int readUInt16(byte[] data, int offset) {
        // Little-endian: {0x34, 0x12} gives 0x1234 = 4660; & 0xFF stops bytes above 0x7F from
        // sign-extending.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    public static long readUInt32(byte[] data, int offset) {
        // The 0xFFL masks make each term a long, so a top byte shifted by 24 stays positive: {FF,
        // FF, FF, FF} gives 4294967295, not -1.
        return (data[offset] & 0xFFL) | (data[offset + 1] & 0xFFL) << 8 | (data[offset + 2] & 0xFFL) << 16
                | (data[offset + 3] & 0xFFL) << 24;
    }

    /**
     * Up to four bytes from offset, least significant first.
     */
    public static int readUnsigned(byte[] data, int offset, int length) {
        int value = 0;
        // Reads from the highest byte down while shifting left: {0x01, 0x02, 0x03} with length 3
        // gives 0x030201; a length of 4 with a top byte above 0x7F comes out negative in the int.
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | (data[offset + i] & 0xFF);
        }
        return value;
    }

    public static void writeUInt32(byte[] data, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Least significant byte first; bits above 32 are dropped, so 0x100000001 writes 01 00
            // 00 00.
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static byte[] encodeUInt16(int value) {
        // The low 16 bits, little-endian: 4660 gives {0x34, 0x12}; higher bits are dropped.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] encodeUInt32(long value) {
        byte[] bytes = new byte[4];
        writeUInt32(bytes, 0, value);
        return bytes;
    }

    public static byte[] uint32ToBytes(long value) {
        return encodeUInt32(value);
    }

    /**
     * Eight bytes, least significant first, so the first four hold a 32-bit time.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        // 0x0102 gives {02, 01, 00, 00, 00, 00, 00, 00}.
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] timestampByte(long timestamp) {
        // Four little-endian bytes of the value as given; converting milliseconds to seconds, if
        // needed, is up to the caller.
        return encodeUInt32(timestamp);
    }

    public static byte[] concat(byte[]... parts) {
        // Two passes, first the total length, then the copies in argument order; a null part
        // throws NullPointerException.
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int position = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, position, part.length);
            position += part.length;
        }
        return result;
    }

    public static byte[] append(byte[] first, byte[] second) {
        return concat(first, second);
    }

    public static byte[] subArray(byte[] data, int start, int end) {
        // end is exclusive; an end past data.length pads the copy with zeros and a start above end
        // throws IllegalArgumentException.
        return Arrays.copyOfRange(data, start, end);
    }

    public static boolean equalsArray(byte[] first, byte[] second) {
        // Same length and same bytes; two nulls count as equal.
        return Arrays.equals(first, second);
    }

    /**
     * The position of the value in the list, or the default when it is not there.
     */
    public static int indexOf(String[] values, String value, int defaultIndex) {
        for (int i = 0; i < values.length; i++) {
            // The array's items must not be null; a null value never matches.
            if (values[i].equals(value)) {
                return i;
            }
        }
        return defaultIndex;
    }

    public static int indexOf(byte[] data, byte[] pattern) {
        return indexOfFrom(data, pattern, 0);
    }

    /**
     * The first position at or after from where pattern starts, or -1.
     */
    public static int indexOfFrom(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The CRC-32 of the data as four bytes, most significant first.
     */
    public static byte[] checksum(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // getValue holds the unsigned 32-bit CRC in a long; the int cast keeps the bits, and
        // ByteBuffer writes them big-endian, unlike the little-endian helpers above.
        return ByteBuffer.allocate(4).putInt((int) crc32.getValue()).array();
    }

    public static byte[] checksumBytes(byte[] data) {
        return checksum(data);
    }

    public static long computeChecksum(String text) {
        CRC32 crc32 = new CRC32();
        // CRC-32 of the UTF-8 bytes, in 0..4294967295, so it matches a CRC-32 computed elsewhere
        // over the same UTF-8 text.
        crc32.update(text.getBytes(StandardCharsets.UTF_8));
        return crc32.getValue();
    }

    /**
     * The CRC-32 over the header and then the file from offset on.
     */
    public static long fileChecksum(byte[] header, int offset, String path) throws IOException {
        CRC32 crc32 = new CRC32();
        crc32.update(header);
        // The header is hashed first, then the file from offset to its end; an offset past the end
        // reads nothing and leaves the header's CRC.
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            file.seek(offset);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = file.read(buffer)) > 0) {
                crc32.update(buffer, 0, read);
            }
        } finally {
            file.close();
        }
        return crc32.getValue();
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // & 0xFF turns a negative byte into 0..255, so the byte 0xAB prints "ab" rather than a
            // sign-extended value.
            builder.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return builder.toString();
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    public static byte[] fromHex(String hex) {
        // Spaces are removed first, so "0A 1b" gives {0x0A, 0x1B}; a lone trailing digit is left
        // out by length / 2, and a pair that is not hex throws NumberFormatException.
        String clean = hex.replace(" ", "");
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String encodeBase64(byte[] data) {
        // NO_WRAP gives one line; DEFAULT would insert a line break every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBytes(byte[] data) {
        return encodeBase64(data);
    }

    public static byte[] decodeBytes(String text) {
        // DEFAULT decoding accepts line breaks and padding; invalid input throws
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String text, boolean urlSafe) {
        // URL_SAFE expects - and _ in place of + and /.
        return Base64.decode(text, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
    }

    public static String bytesToString(byte[] data) {
        // Invalid UTF-8 sequences become the replacement character instead of throwing.
        return new String(data, StandardCharsets.UTF_8);
    }

    // ---- Numbers and units

    /**
     * A missing value counts as 0.
     */
    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * The first value when present, otherwise the second, otherwise 0.
     */
    public static int pickValue(Integer first, Integer second) {
        return first != null ? first : toInt(second);
    }

    public static int parseInt(String text) {
        // Throws NumberFormatException for text that is not a number and NullPointerException for
        // null, unlike stringToInt.
        return Integer.parseInt(text.trim());
    }

    /**
     * Text that is not a number counts as 0.
     */
    public static int stringToInt(String text) {
        try {
            // Exception is caught broadly, so null text also gives 0; surrounding spaces are
            // trimmed, " 42 " gives 42.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseAqi(String text) {
        return stringToInt(text);
    }

    /**
     * The stored setting is already the number the band takes.
     */
    public static int parseValue(int value) {
        return value;
    }

    /**
     * Field ids are kept as text such as "12"; one that is not a number gives -1.
     */
    public static int parseFieldId(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Decimal comma or point both read; text that is not a number gives 0.
     */
    public static float parseFloatValue(String text) {
        try {
            // "1,5" and "1.5" both give 1.5, but "1,234.5" becomes "1.234.5", fails and gives 0.
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (Exception e) {
            return 0.0F;
        }
    }

    public static boolean isNumeric(String text) {
        // Digits with an optional leading minus and one optional decimal part after a point or
        // comma: "-12" and "3,5" pass, "+3", ".5" and "1e3" do not.
        return text != null && !text.isEmpty() && text.matches("-?\\d+([.,]\\d+)?");
    }

    /**
     * The numbers in the texts, empty and unreadable items skipped, sorted ascending or (with
     * descending) from the highest.
     */
    public static Integer[] parseIntegers(String[] texts, boolean descending) {
        ArrayList<Integer> values = new ArrayList<>();
        for (String text : texts) {
            try {
                // Each item is trimmed; a null item throws inside the try and is skipped like
                // unreadable text.
                values.add(Integer.parseInt(text.trim()));
            } catch (Exception e) {
            }
        }
        // Sorted ascending, then reversed when descending: {"3", "x", "10"} gives [3, 10] or [10,
        // 3].
        Collections.sort(values);
        if (descending) {
            Collections.reverse(values);
        }
        return values.toArray(new Integer[0]);
    }

    public static boolean containsId(int id, int[] ids) {
        // A linear scan; an empty ids array gives false.
        for (int value : ids) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }

    public static int randomInt(int min, int max) {
        // Both ends included: (1, 6) gives 1..6; max - min + 1 must be positive or nextInt throws
        // IllegalArgumentException.
        return min + new Random().nextInt(max - min + 1);
    }

    public static String pickRandom(String[] values) {
        // An empty array makes nextInt(0) throw IllegalArgumentException.
        return values[new Random().nextInt(values.length)];
    }

    public static int roundToHundreds(int value) {
        return roundToHundred(value);
    }

    public static int roundToTens(int value) {
        return roundToTen(value);
    }

    public static int round(float value) {
        return Math.round(value);
    }

    /**
     * A position kept between 0 and max.
     */
    public static int clampPosition(int position, int max) {
        // -3 with max 10 gives 0 and 15 gives 10; a negative max returns 0.
        return Math.max(0, Math.min(position, max));
    }

    /**
     * Average, minimum and maximum of the values that are above 0; without any, all three are 0.
     */
    public static int[] computeStats(List<Integer> values) {
        int sum = 0;
        int count = 0;
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (Integer value : values) {
            // Nulls, zeros and negatives are skipped, so they affect neither the count nor the
            // minimum.
            if (value == null || value <= 0) {
                continue;
            }
            sum += value;
            count++;
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        if (count == 0) {
            return new int[]{0, 0, 0};
        }
        // The average rounds half up: {3, 0, 4, null} counts two items, 7 / 2 = 3.5 rounds to 4,
        // giving {4, 3, 4}.
        return new int[]{Math.round(sum / (float) count), min, max};
    }

    /**
     * Celsius to Fahrenheit.
     */
    public static float convertTemperature(float celsius) {
        // 0 °C gives 32 °F and 37 °C gives 98.6 °F.
        return celsius * 9.0F / 5.0F + 32.0F;
    }

    /**
     * Kilograms in the given unit: 1 is pounds, 2 is stone, others stay kilograms.
     */
    public static float scaleValue(float kilograms, int unit) {
        if (unit == 1) {
            return kilograms * 2.20462F;
        }
        if (unit == 2) {
            // One kilogram is 0.157473 stone, so 70 kg is about 11.02 stone.
            return kilograms * 0.157473F;
        }
        return kilograms;
    }

    /**
     * Metres with one decimal and a point, as exports write them.
     */
    public static String formatDistance(double meters) {
        // Locale.US keeps a point whatever the default locale; 1234.56 gives "1234.6", with no
        // grouping.
        return String.format(Locale.US, "%.1f", meters);
    }

    public static String formatGpsDistance(float meters) {
        return formatDistance(meters);
    }

    public static String formatFixed(double value, int decimals) {
        // Default locale, so the separator may be a comma: Math.PI with 2 decimals gives "3.14" or
        // "3,14".
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    /**
     * "+1,200" or "-300", grouped by locale; 0 stays "0".
     */
    public static String formatSignedChange(int value) {
        // The integer format groups by the default locale; negatives get their minus from the
        // format itself.
        return (value > 0 ? "+" : "") + NumberFormat.getIntegerInstance().format(value);
    }

    public static String formatSignedInt(int value) {
        // No grouping, unlike formatSignedChange: 1200 gives "+1200".
        return (value > 0 ? "+" : "") + value;
    }

    public static String formatChangeWithArrow(double value, String suffix) {
        return formatTrendValue(value, suffix);
    }

    public static String formatDiff(double value, String suffix) {
        return formatTrendValue(value, suffix);
    }

    // ---- Texts

    public static String wrapString(String text) {
        return text == null ? "" : text;
    }

    public static String toTitleCase(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean start = true;
        // The first character counts as a word start; each character after whitespace is raised
        // and every other one lowered, so "hELLO  wORLD" gives "Hello  World".
        for (char c : text.toCharArray()) {
            builder.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
            start = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * Cuts the suffix off the end, as often as it is there: ("a, b, ", ", ") gives "a, b".
     */
    public static String trimTrailing(String text, String suffix) {
        // An empty suffix would match endsWith forever, so the text comes back unchanged; a null
        // suffix throws.
        if (text == null || suffix.isEmpty()) {
            return text;
        }
        String result = text;
        while (result.endsWith(suffix)) {
            result = result.substring(0, result.length() - suffix.length());
        }
        return result;
    }

    public static String removeTrailing(String text, String suffix) {
        return trimTrailing(text, suffix);
    }

    public static String trimSeparator(String text, String separator) {
        return trimTrailing(text, separator);
    }

    /**
     * True when the word is among the words, ignoring case.
     */
    public static boolean containsWord(String[] words, String word) {
        for (String item : words) {
            // Null items are skipped; a null word never matches, since equalsIgnoreCase(null) is
            // false.
            if (item != null && item.equalsIgnoreCase(word)) {
                return true;
            }
        }
        return false;
    }

    public static String cleanHtml(String html) {
        if (html == null) {
            return "";
        }
        // LEGACY mode separates block elements with blank lines, which trim removes at both ends;
        // entities such as &amp; become their characters.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The short template when it has at most three characters, as pickShortLabel chooses, filled
     * with the value.
     */
    public static String formatLocalized(String template, String localTemplate, String value) {
        // String.format in the default locale; a template without %s leaves value out.
        return String.format(pickShortLabel(template, localTemplate), value);
    }

    public static String pickShortUnit(String shortLabel, String localLabel) {
        return pickShortLabel(shortLabel, localLabel);
    }

    /**
     * Joined with commas, "1,2,3".
     */
    public static String toIdString(List<Integer> ids) {
        // TextUtils.join calls toString on each item, so a null item appears as "null".
        return TextUtils.join(",", ids);
    }

    public static String firstKeyOf(JSONObject object) {
        Iterator<String> keys = object.keys();
        // null for an object with no keys.
        return keys.hasNext() ? keys.next() : null;
    }

    /**
     * Compares dotted version texts number by number, "1.2.10" above "1.2.9"; parts that are not
     * numbers count as 0. Negative, zero or positive like compareTo.
     */
    public static Integer compareVersions(String first, String second) {
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Non-digits are stripped per part, so "v3" reads as 3 and "2-beta" as 2; a missing
            // part counts as 0, which makes "1.2" equal to "1.2.0".
            int x = i < a.length ? stringToInt(a[i].replaceAll("\\D", "")) : 0;
            int y = i < b.length ? stringToInt(b[i].replaceAll("\\D", "")) : 0;
            if (x != y) {
                // Integer.compare gives -1, 0 or 1 at the first differing part.
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    // ---- Lists and arrays

    public static List listOf(String... values) {
        // A mutable ArrayList copy, unlike Arrays.asList, which is fixed-size and backed by the
        // array.
        return new ArrayList<>(Arrays.asList(values));
    }

    public static List asList(Object[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    public static List tagsOf(String[] values) {
        return asList(values);
    }

    public static List toList(Object[] values) {
        return asList(values);
    }

    public static List toList(int[] values) {
        // Each int is boxed into the returned list of Integer.
        ArrayList<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    public static List toStringList(String[] values) {
        return asList(values);
    }

    public static List<Float> toFloatList(float[] values) {
        ArrayList<Float> list = new ArrayList<>(values.length);
        for (float value : values) {
            list.add(value);
        }
        return list;
    }

    public static float[] toFloatArray(List<Float> values) {
        float[] array = new float[values.size()];
        for (int i = 0; i < array.length; i++) {
            // A null element throws NullPointerException on unboxing.
            array[i] = values.get(i);
        }
        return array;
    }

    public static int[] toIntArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    public static void addAll(List<Integer> list, int[] values) {
        for (int value : values) {
            list.add(value);
        }
    }

    /**
     * A typed array of the items, for extras and adapters that need one.
     */
    public static <T> T[] toArray(Collection items, Class<T> type) {
        // Array.newInstance builds a real T[], not an Object[] under a cast, so the result fits
        // where a typed array such as Parcelable[] is required; type.cast throws
        // ClassCastException for an item of another type, while null items pass through.
        T[] array = (T[]) Array.newInstance(type, items.size());
        int i = 0;
        for (Object item : items) {
            array[i++] = type.cast(item);
        }
        return array;
    }

    public static <T> T[] toArrayOf(Collection items, Class<T> type) {
        return toArray(items, type);
    }

    public static <T> T[] toArrayOfType(Collection items, Class<T> type) {
        return toArray(items, type);
    }

    public static <T> T[] listToArray(Collection items, Class<T> type) {
        return toArray(items, type);
    }

    public static <T> T[] castArray(Collection items, Class<T> type) {
        return toArray(items, type);
    }

    /**
     * Copies an untyped array (as a Parcelable[] extra comes back) into one of the item type; null
     * stays null.
     */
    public static <T> T[] castArray(Object[] items, Class<T> type) {
        if (items == null) {
            return null;
        }
        return toArray(Arrays.asList(items), type);
    }

    public static <T> T[] castParcelableArray(Object[] items, Class<T> type) {
        return castArray(items, type);
    }

    public static <T> T[] convertArray(Object[] items, Class<T> type) {
        return castArray(items, type);
    }

    /**
     * At most count items from the front, as a new list.
     */
    public static List takeFirst(List items, int count) {
        // subList is only a view, so the copy into a new ArrayList detaches the result from the
        // source; a negative count throws IndexOutOfBoundsException.
        return new ArrayList<>(items.subList(0, Math.min(count, items.size())));
    }

    public static List firstItems(List items, int count) {
        return takeFirst(items, count);
    }

    public static List limit(List items, int count) {
        return takeFirst(items, count);
    }

    public static <T> T firstOrNull(List<T> items) {
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    public static Object getFirst(List items) {
        return firstOrNull(items);
    }

    public static boolean isEmpty(List items) {
        return items == null || items.isEmpty();
    }

    public static boolean hasAnyItems(Collection items) {
        return items != null && !items.isEmpty();
    }

    /**
     * The list joined with ", ", or the default when there is nothing in it.
     */
    public static Object valueOrDefault(List items, String defaultValue) {
        // Items are joined through toString, [1, 2] giving "1, 2"; null or empty gives
        // defaultValue.
        return isEmpty(items) ? defaultValue : TextUtils.join(", ", items);
    }

    public static Object getKeyByValue(Map map, Object value) {
        // A linear scan in the map's iteration order, so with duplicate values the first key found
        // wins; a value not in the map gives null.
        for (Object entry : map.entrySet()) {
            Map.Entry item = (Map.Entry) entry;
            if (value == null ? item.getValue() == null : value.equals(item.getValue())) {
                return item.getKey();
            }
        }
        return null;
    }

    /**
     * Both lists hold the same items, order aside.
     */
    public static boolean matches(List<String> first, List<String> second) {
        if (first == null || second == null) {
            // Two nulls match; exactly one null does not.
            return first == second;
        }
        return first.size() == second.size() && new HashSet<>(first).equals(new HashSet<>(second));
    }

    public enum SortOrder {
        ASC, DESC
    }

    /**
     * True when the items are strictly in the order, by their Comparable order; equal neighbours
     * make it false.
     */
    public static boolean isSorted(List items, SortOrder order) {
        for (int i = 1; i < items.size(); i++) {
            // Raw Comparable, so items of mixed types throw ClassCastException; an empty or
            // one-item list counts as sorted.
            int compared = ((Comparable) items.get(i - 1)).compareTo(items.get(i));
            if (order == SortOrder.ASC ? compared >= 0 : compared <= 0) {
                return false;
            }
        }
        return true;
    }

    // ---- JSON

    public static String serialize(Object value) {
        // A new Gson per call, so its type adapters are rebuilt each time.
        return new Gson().toJson(value);
    }

    public static String serializeList(List items) {
        return new Gson().toJson(items);
    }

    /**
     * A deep copy through JSON, so nothing is shared with the original.
     */
    public static Object deepCopy(Object value, Class type) {
        Gson gson = new Gson();
        // Only what Gson serializes survives the round trip; transient fields come back with their
        // default values.
        return gson.fromJson(gson.toJson(value), type);
    }

    // ---- Files

    public static void copyStreamToFile(InputStream input, File target) throws IOException {
        // The target is created or truncated; the input stream is left open for the caller to
        // close.
        FileOutputStream output = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end; the > 0 test also stops on a zero-length read.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } finally {
            output.close();
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        FileInputStream input = new FileInputStream(source);
        try {
            copyStreamToFile(input, target);
        } finally {
            input.close();
        }
    }

    public static void copyUriToFile(Context context, Uri uri, File target) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null from some providers; that case becomes an IOException
        // like a read failure.
        if (input == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            copyStreamToFile(input, target);
        } finally {
            input.close();
        }
    }

    public static void deleteRecursive(File file) {
        // Children first, since File.delete fails on a non-empty folder; listFiles is null for a
        // plain file or an unreadable folder, and delete failures are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Empties the folder but keeps it.
     */
    public static void clearDirectory(File directory) {
        File[] children = directory.listFiles();
        // Deleting each child recursively empties the folder while the folder itself stays.
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
    }

    /**
     * A zip file starts with the bytes "PK\3\4".
     */
    public static boolean isZipFile(File file) {
        try {
            FileInputStream input = new FileInputStream(file);
            try {
                byte[] head = new byte[4];
                // "PK\3\4" is the local file header signature; an empty archive starts with
                // "PK\5\6" and gives false, as does a file shorter than four bytes.
                return input.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
            } finally {
                input.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static int countZipEntries(InputStream input) throws IOException {
        // The stream is not closed here, so the caller's stream stays open; getNextEntry skips
        // each entry's data without reading it.
        ZipInputStream zip = new ZipInputStream(input);
        int count = 0;
        while (zip.getNextEntry() != null) {
            count++;
        }
        return count;
    }

    /**
     * False when the stream is not a readable zip with at least one file.
     */
    public static boolean unzip(ZipInputStream zip, File directory) {
        try {
            // The ZipInputStream is not closed here; the caller still owns it.
            return !unzipEntries(zip, directory).isEmpty();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the entries under the folder and returns the files written. An entry whose path
     * would leave the folder is refused.
     */
    private static List<File> unzipEntries(ZipInputStream zip, File directory) throws IOException {
        ArrayList<File> files = new ArrayList<>();
        // The trailing separator stops a sibling folder such as "out2" from passing as inside
        // "out"; canonical paths resolve ".." and symbolic links.
        String root = directory.getCanonicalPath() + File.separator;
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            File target = new File(directory, entry.getName());
            // An entry such as "../x" resolves outside root and aborts the whole extraction with
            // IOException; files written before it stay on disk.
            if (!target.getCanonicalPath().startsWith(root)) {
                throw new IOException("Zip entry outside the target folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            // Parent folders are created for entries listed without their own folder entries.
            target.getParentFile().mkdirs();
            FileOutputStream output = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // zip.read returns -1 at the end of the current entry, not of the whole archive.
                while ((read = zip.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.close();
            }
            files.add(target);
        }
        return files;
    }

    public static List<File> unzip(File file, File directory) throws IOException {
        // Closing the ZipInputStream in finally also closes the file stream under it.
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        try {
            return unzipEntries(zip, directory);
        } finally {
            zip.close();
        }
    }

    /**
     * False when the data is not a readable zip with at least one file.
     */
    public static boolean unzip(byte[] data, File directory) {
        try {
            // Reads straight from memory; an exception from a bad entry path is caught with the
            // other IOExceptions and gives false.
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
            try {
                return !unzipEntries(zip, directory).isEmpty();
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean unzip(Context context, Uri uri, File directory) {
        try {
            // A null stream from the provider gives false without touching the folder.
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return false;
            }
            ZipInputStream zip = new ZipInputStream(input);
            try {
                return !unzipEntries(zip, directory).isEmpty();
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Packs the files, each under its own name, into the zip document. True once the archive is
     * written; a file that cannot be read or written throws.
     */
    public static boolean zipFiles(Context context, String[] paths, DocumentFile target) throws IOException {
        // openOutputStream truncates or creates the document's content, as the provider implements
        // it.
        OutputStream output = context.getContentResolver().openOutputStream(target.getUri());
        if (output == null) {
            throw new IOException("Cannot write " + target.getUri());
        }
        ZipOutputStream zip = new ZipOutputStream(output);
        try {
            byte[] buffer = new byte[8192];
            for (String path : paths) {
                File file = new File(path);
                // Only the file name is kept, so two paths with the same name give a duplicate
                // entry and putNextEntry throws ZipException.
                zip.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream input = new FileInputStream(file);
                try {
                    int read;
                    while ((read = input.read(buffer)) > 0) {
                        zip.write(buffer, 0, read);
                    }
                } finally {
                    input.close();
                }
                zip.closeEntry();
            }
        } finally {
            // Closing the zip writes the central directory and closes the provider's stream;
            // without it the archive cannot be read.
            zip.close();
        }
        return true;
    }

    /**
     * The display name the provider gives, else the last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Only the display name column is asked for; a provider without it, a failing query or
            // a null value falls back to the last path segment.
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // For a file URI the last segment is the file name.
        String last = uri.getLastPathSegment();
        return last == null ? "" : last;
    }

    // ---- Bitmaps

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not a copy, so recycling the result also
        // affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Color and shape drawables report an intrinsic size of -1, and 1 × 1 is the floor, so
        // createBitmap never receives 0.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds, which other users of the same instance also
        // see.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    public static Bitmap toBitmap(ImageView view) {
        return view.getDrawable() == null ? null : drawableToBitmap(view.getDrawable());
    }

    public static Bitmap bitmapFromImageView(ImageView view) {
        return toBitmap(view);
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return null;
            }
            try {
                // decodeStream returns null for data that is not an image and decodes at full
                // resolution, with no sampling.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(String base64) {
        // Invalid Base64 throws IllegalArgumentException here; bytes that are not an image give
        // null.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * PNG, Base64 without line breaks.
     */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return encodeBase64(output.toByteArray());
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate gives the drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    // ---- The app itself. BaseService gives the application context through init.

    public static Context appContext;

    public static void init(Context context) {
        // The application context is kept rather than an activity, so the static field does not
        // hold a screen after it closes; a context whose getApplicationContext is null is kept
        // itself.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static PackageInfo ownPackageInfo(Context context) {
        try {
            // Flags 0 ask for the basic PackageInfo only; any failure gives null, which the
            // callers turn into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The app's version name, "" before init.
     */
    public static String getAppVersion() {
        return appContext == null ? "" : getVersionName(appContext);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = ownPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = ownPackageInfo(context);
        // getLongVersionCode puts versionCodeMajor in the top 32 bits; the int cast keeps only the
        // lower versionCode.
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * The app's version code, 0 before init.
     */
    public static int getVersionCode() {
        return appContext == null ? 0 : getVersionCode(appContext);
    }

    public static int getCurrentVersion() {
        return getVersionCode();
    }

    public static int getAppCode() {
        return getVersionCode();
    }

    public static int getVariantCode() {
        return getVersionCode();
    }

    public static String getVersion() {
        return getAppVersion();
    }

    public static String getAppKey() {
        return getAppVersion();
    }

    public static String getLogLabel() {
        // Version name, then the code in brackets; before init this is " (0)".
        return getAppVersion() + " (" + getVersionCode() + ")";
    }

    private static int sequence;

    /**
     * 1, 2, 3, ... over the app's run.
     */
    public static synchronized int nextSequence() {
        // synchronized, so every caller gets a distinct number; it starts again at 1 in each
        // process and turns negative after Integer.MAX_VALUE.
        return ++sequence;
    }

    public static int getAttemptCount() {
        return nextSequence();
    }

    /**
     * A new random id for this installation.
     */
    public static String generateDeviceId() {
        // A random UUID on each call; nothing here stores it, so the next call gives a different
        // id.
        return UUID.randomUUID().toString();
    }

    /**
     * The Android id of this device and user, "" before init.
     */
    public static String getDeviceId() {
        if (appContext == null) {
            return "";
        }
        // From API 26 ANDROID_ID differs per app signing key, user and device, and a factory reset
        // changes it.
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // ---- Other apps

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // From API 30, package visibility makes packages not declared in the manifest's
            // <queries> look uninstalled here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isAvailable(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /**
     * The installed version code of the package, -1 when it is not installed.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            // -1 covers any failure, including packages hidden by visibility rules, not only ones
            // that are absent.
            return (int) PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(packageName, 0));
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getAppVersionCode(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }

    public static int getInstalledVersionCode(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }

    public static int getVersion(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }

    /**
     * The label the launcher shows, or the default when the package is not installed.
     */
    public static String getAppName(Context context, String packageName, String defaultName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationLabel falls back to the package name for an app without a label.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return defaultName;
        }
    }

    /**
     * The app's label, or the package name itself when it is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        return getAppName(context, packageName, packageName);
    }

    public static String getAppLabel(Context context, String packageName) {
        return getAppName(context, packageName);
    }

    public static String resolveVoicePluginLabel(Context context, String packageName) {
        return getAppName(context, packageName);
    }

    public static Bitmap getAppIcon(Context context, String packageName) {
        try {
            // The icon, adaptive icons included, is drawn at its intrinsic size through
            // drawableToBitmap; a package that cannot be found gives null.
            return drawableToBitmap(context.getPackageManager().getApplicationIcon(packageName));
        } catch (Exception e) {
            return null;
        }
    }

    public static void openMarketPage(Context context, String packageName) {
        openStoreListing(context, packageName);
    }

    public static void openAppPage(Context context, String packageName) {
        openStoreListing(context, packageName);
    }

    public static void openAppPackage(Context context, String packageName) {
        openStoreListing(context, packageName);
    }

    public static void setComponentEnabled(Context context, ComponentName component, boolean enabled) {
        // The change persists across restarts; DONT_KILL_APP keeps this process running after the
        // switch.
        context.getPackageManager().setComponentEnabledSetting(component,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // From API 26 getRunningServices lists only the caller's own services, so only classes of
        // this app can be found; class names are compared as text.
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A VIEW intent for the url in a new task.
     */
    public static void openInBrowser(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // From an activity with newTask false the browser page joins the current task.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // With no app to open it, the url itself is shown as a toast so the user can still
            // read it.
            showToast(context, url);
        }
    }

    public static void openExternalUrl(Context context, String url, boolean newTask) {
        openInBrowser(context, url, newTask);
    }

    /**
     * Pages open in the system browser when the phone has no WebView.
     */
    public static boolean useSystemBrowser(Context context) {
        // false only when the system reports no WebView implementation.
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    public static boolean useExternalBrowser(Context context) {
        return useSystemBrowser(context);
    }

    /**
     * Shares the file through the app's file provider with the given mime type.
     */
    public static void sendFileIntent(Context context, File file, String name, String mimeType) {
        shareFile(context, file, name, mimeType);
    }

    public static void shareFile(Context context, File file, String name, String mimeType) {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared in the manifest; a file outside that provider's configured paths throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The read grant lets the receiving app open the content URI; the chooser carries the
        // grant to whichever app is chosen.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, name);
        if (!(context instanceof Activity)) {
            // A chooser started from a non-activity context needs NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Opens the document picker; the chosen file comes back to onActivityResult.
     */
    public static void openFilePicker(Activity activity, Uri initialUri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // EXTRA_INITIAL_URI exists from API 26; older pickers start at their own default location.
        if (initialUri != null && Build.VERSION.SDK_INT >= 26) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getContactName(Context context, Uri contactUri) {
        Cursor cursor = null;
        try {
            // Only DISPLAY_NAME is asked for; no row, a SecurityException without contacts
            // permission, or any other failure gives "".
            cursor = context.getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    // ---- Phone state

    /**
     * AudioManager's ringer mode: 0 silent, 1 vibrate, 2 normal.
     */
    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as RINGER_MODE_NORMAL, so isSilentMode and isVibrateMode
        // then return false.
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }

    public static int getDndMode(Context context) {
        return getRingerMode(context);
    }

    public static boolean isSilentMode(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_SILENT;
    }

    public static boolean isVibrateMode(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * The do-not-disturb level as the interruption filter gives it: 1 all, 2 priority only,
     * 3 nothing, 4 alarms only; the default when the system does not tell.
     */
    public static int getInterruptionFilter(Context context, int defaultLevel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Interruption filters exist from API 23; INTERRUPTION_FILTER_UNKNOWN (0) means the system
        // did not say, and defaultLevel is returned then too.
        if (notificationManager == null || Build.VERSION.SDK_INT < 23) {
            return defaultLevel;
        }
        int filter = notificationManager.getCurrentInterruptionFilter();
        return filter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN ? defaultLevel : filter;
    }

    public static int getDndLevel(Context context, int defaultLevel) {
        return getInterruptionFilter(context, defaultLevel);
    }

    public static int getZenMode(Context context, int defaultLevel) {
        return getInterruptionFilter(context, defaultLevel);
    }

    public static int getZenModeLevel(Context context, int defaultLevel) {
        return getInterruptionFilter(context, defaultLevel);
    }

    public static int getStreamLevel(Context context, int defaultLevel) {
        return getInterruptionFilter(context, defaultLevel);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is ready for the user, which normally means the
        // screen is on.
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isScreenUnlocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardLocked is true while the lock screen shows, even without a secure lock; a
        // missing service counts as unlocked.
        return keyguardManager == null || !keyguardManager.isKeyguardLocked();
    }

    public static Integer getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge in percent; a missing service gives 0.
        return batteryManager == null ? 0 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Whether the active network reaches the internet; false before init.
     */
    public static boolean hasInternetConnection() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetwork is null with no network, and the capabilities are then null, giving
        // false; NET_CAPABILITY_INTERNET means the network claims internet access, not that access
        // was validated.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    public static boolean hasPermission(Context context, String permission) {
        // A permission not declared in the manifest also reports as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        // Either precise or approximate location is enough for true.
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * With background, API 29+ also needs the background location permission.
     */
    public static boolean hasLocationPermission(Context context, boolean background) {
        if (!hasLocationPermission(context)) {
            return false;
        }
        // Below API 29 the foreground location permission already covers background use.
        return !background || Build.VERSION.SDK_INT < 29 || hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // The app's own package among the enabled notification listeners, as set in the system's
        // notification access settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean hasNotificationAccess(Context context) {
        return isNotificationListenerEnabled(context);
    }

    /**
     * From API 33 on, notifications need a runtime permission that may not be granted yet.
     */
    public static boolean needsPermissionPrompt(Context context) {
        return Build.VERSION.SDK_INT >= 33 && !hasPermission(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Foreground service types exist from API 29 on; below that none is given.
     */
    public static boolean skipForegroundServiceType() {
        return Build.VERSION.SDK_INT < 29;
    }

    private static String getSystemProperty(String name) {
        try {
            // android.os.SystemProperties is a hidden platform class reached through reflection;
            // any failure, including a blocked hidden API, gives "".
            Class systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MIUI sets ro.miui.ui.version.name, such as "V12".
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * The MIUI major version, 12 for "V12"; 0 when it is not MIUI.
     */
    public static int getMiuiVersion() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        return name == null ? 0 : stringToInt(name.replaceAll("\\D", ""));
    }

    /**
     * The two-letter language of the current locale, "en".
     */
    public static String getLanguageCode() {
        // The ISO 639 language code of the default locale, which applyAppLocale may have replaced.
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguage() {
        return getLanguageCode();
    }

    public static String getLocaleTag() {
        return getLanguageCode();
    }

    public static String getUrlSuffix() {
        return getLanguageCode();
    }

    public static String getDeviceLanguage(Context context) {
        // The first locale of the resources' configuration, which reflects applyAppLocale's
        // override once that has run.
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage();
    }

    /**
     * Metric (0) everywhere but in the US, Liberia and Myanmar (1, imperial).
     */
    public static int unitSystemFor(Locale locale) {
        String country = locale.getCountry();
        // Only the country is read: a locale without a country, such as "en", counts as metric.
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country) ? 1 : 0;
    }

    /**
     * What the workout map session is built from: true when Google Play services are there to draw
     * the map, else the session draws it with osmdroid.
     */
    public static boolean buildSessionArgs(FragmentActivity activity, Context context) {
        // The activity is used when present; the context only when the activity is null.
        return PlayServicesHelper.isPlayStoreAvailable(activity != null ? activity : context);
    }

    /**
     * The sport mode offered by default: outdoor running.
     */
    public static int getDefaultSportMode() {
        return SportType.SPORT_TYPE_ODRUN.code;
    }

    /**
     * A string resource by name, or -1 when there is none.
     */
    public static int getStringId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no string has that name, which becomes -1 here; a runtime
        // lookup by name is slower than a direct R.string reference.
        return id == 0 ? -1 : id;
    }

    /**
     * The text of the string resource with that name, or the name itself when there is none.
     */
    public static String localize(Context context, String name) {
        int id = getStringId(context, name);
        // A name with no resource comes back as it is, so the raw key shows as the text.
        return id == -1 ? name : context.getString(id);
    }

    public static String getNoticeText(Context context, String name) {
        return localize(context, name);
    }

    /**
     * The resource id of the string whose name the object's text gives.
     */
    public static int resolveName(Context context, Object name) {
        // Unlike getStringId this returns 0, not -1, when nothing matches; a null name looks up
        // "null".
        return context.getResources().getIdentifier(String.valueOf(name), "string", context.getPackageName());
    }

    public static String getText(Context context, Object name) {
        return localize(context, String.valueOf(name));
    }

    public static CharSequence getMessageText(Context context, Object name) {
        return getText(context, name);
    }

    public static String formatMessage(Context context, String name) {
        return localize(context, name);
    }

    // ---- Views

    /**
     * Rocks the view around its centre for a moment (a wobble of a few degrees), while the
     * provider's screen is still there.
     */
    public static void animateRotateWobble(ContextProvider provider, View view) {
        // isAvailable is checked once at the start; once started, the animation runs to its end.
        if (provider == null || !provider.isAvailable() || view == null) {
            return;
        }
        // The keyframes 0, -12, 12, -8, 8 and 0 degrees are spread evenly over 600 ms, so each of
        // the five swings takes 120 ms and the view ends upright; the rotation turns about the
        // view's pivot, its centre by default.
        ObjectAnimator wobble = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -12f, 12f, -8f, 8f, 0f);
        wobble.setDuration(600);
        wobble.start();
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static LayoutInflater getInflater(Context context) {
        return getLayoutInflater(context);
    }

    public static LayoutInflater inflaterFor(Context context) {
        return getLayoutInflater(context);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded, so 0.4 px becomes 0; at density 2.625, 10 dp gives round(26.25) = 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // SP also scales with the user's font size setting: 14 sp at density 3 and font scale 1.15
        // gives round(48.3) = 48.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static int getThemeAttrColor(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static int getColorAttribute(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static void setStatusBarColor(Window window, int color) {
        // The window must draw the system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * With light, the status bar icons turn dark so they stay readable on a light color.
     */
    public static void setStatusBarColor(Window window, int color, boolean light) {
        setStatusBarColor(window, color);
        // light true asks for dark icons on the status bar.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    public static void applyStatusBarColor(Window window, int color) {
        setStatusBarColor(window, color);
    }

    /**
     * Status bar and navigation bar in one color.
     */
    public static void setWindowColor(Window window, int color) {
        setStatusBarColor(window, color);
        // The same color goes to the navigation bar.
        window.setNavigationBarColor(color);
    }

    public static void setWindowColor(Window window, int color, boolean light) {
        setWindowColor(window, color);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Both bars switch icon shade together; light true means dark icons.
        controller.setAppearanceLightStatusBars(light);
        controller.setAppearanceLightNavigationBars(light);
    }

    public static void applyWindowInsetPadding(Window window) {
        applySystemBarInsets(window);
    }

    public static void setTextColor(RemoteViews views, int viewId, int color) {
        setRemoteTextColor(views, viewId, color);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void resetMargins(View view) {
        clearMargins(view);
    }

    public static void setViewsVisibility(List views, int visibility) {
        setVisibility(views, visibility);
    }

    public static void dimPopupBackground(PopupWindow window) {
        dimBehindPopup(window);
    }

    public static View findScrollableParent(View view) {
        return findScrollParent(view);
    }

    public static void scrollIntoView(Context context, View view) {
        scrollToView(context, view);
    }

    public static void scrollAboveKeyboard(View view) {
        scrollIntoViewWhenKeyboardShown(view);
    }

    public static void highlightViewById(Activity activity, int viewId) {
        highlightAndScrollTo(activity, viewId);
    }

    public static void setSpinnerListenerSafely(Spinner spinner, AdapterView.OnItemSelectedListener listener) {
        setSpinnerListenerLater(spinner, listener);
    }

    public static void configurePager(ViewPager2 pager, int factor) {
        multiplyTouchSlop(pager, factor);
    }

    public static boolean isTallScreen(Activity activity) {
        return isHighResHeightScreen(activity);
    }

    public static List<View> getChildrenList(ViewGroup group) {
        // A snapshot of the direct children; later adds and removes in the group do not show in
        // it.
        ArrayList<View> children = new ArrayList<>(group.getChildCount());
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }

    /**
     * Every view under the root, the root included, whose tag is one of the tags; the search goes
     * depth first, in layout order.
     */
    public static ArrayList<View> findViewsByTags(ViewGroup root, List tags) {
        ArrayList<View> views = new ArrayList<>();
        collectViews(root, tags, null, views);
        return views;
    }

    private static void collectViews(View view, List tags, Class type, ArrayList<View> views) {
        // With tags a view matches when its tag's toString is in the list; without tags the class
        // test is used, so type must then be non-null. The root itself is tested too.
        if (tags != null ? view.getTag() != null && tags.contains(view.getTag().toString()) : type.isInstance(view)) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), tags, type, views);
            }
        }
    }

    public static ArrayList<View> findViewsByTag(ViewGroup root, String tag) {
        // singletonList is immutable and fine here, since collectViews only reads it.
        return findViewsByTags(root, Collections.singletonList(tag));
    }

    public static ArrayList<View> findViewsByTag(Context context, ViewGroup root, String tag) {
        return findViewsByTag(root, tag);
    }

    public static ArrayList<View> findViewsWithTag(ViewGroup root, String tag) {
        return findViewsByTag(root, tag);
    }

    public static ArrayList<View> findViewsWithTag(Context context, ViewGroup root, String tag) {
        return findViewsByTag(root, tag);
    }

    public static ArrayList<View> findViewsByClass(ViewGroup root, Class type) {
        ArrayList<View> views = new ArrayList<>();
        collectViews(root, null, type, views);
        return views;
    }

    // ---- Messages: toasts, one progress toast, and notifications

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int textId) {
        // getString runs before showToast's null check, so context must be non-null here, and an
        // unknown id throws Resources.NotFoundException.
        showToast(context, context.getString(textId));
    }

    /**
     * Shown on the main thread, from whatever thread it is called.
     */
    public static void showToast(final Context context, final String text, final int duration) {
        // A null context shows nothing; the toast is built on the main thread, since
        // Toast.makeText on a thread without a Looper throws.
        if (context == null) {
            return;
        }
        runOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastText(Context context, String text) {
        showToast(context, text);
    }

    public static void showSuccessToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showError(Context context, String text) {
        showErrorToast(context, text);
    }

    public static void showErrorMessage(Context context, String text) {
        showErrorToast(context, text);
    }

    public static void showWarningMessage(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void reportError(Context context, String text) {
        showErrorToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    /**
     * A toast for the given duration; the last number is not read.
     */
    public static void showMessage(Context context, String text, int duration, int kind) {
        showToast(context, text, duration);
    }

    /**
     * Through the application context given to init; nothing is shown before that.
     */
    public static void showMessage(String text) {
        showToast(appContext, text);
    }

    public static void showErrorDialog(Context context, String text) {
        // Showing the dialog needs an activity's window; OK only dismisses it.
        new MaterialAlertDialogBuilder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showConfirmDialog(Context context, String text, final Runnable onOk) {
        new MaterialAlertDialogBuilder(context).setMessage(text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs when OK is tapped; Cancel, back or an outside tap dismiss without
                        // calling it.
                        onOk.run();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Touched only inside runnables run through runOnUiThread, so every read and write happens on
     * the main thread.
     */
    private static Toast progressToast;

    /**
     * One progress toast at a time: a new text replaces the shown one. A negative duration keeps
     * it long.
     */
    public static void showProgressToast(final Context context, final String text, final int duration) {
        runOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                if (progressToast != null) {
                    // Cancelling the shown toast first means the new text replaces it instead of
                    // queueing behind it.
                    progressToast.cancel();
                }
                // Toast takes LENGTH_SHORT (0) or LENGTH_LONG (1); a negative duration maps to
                // long.
                progressToast = Toast.makeText(context, text, duration < 0 ? Toast.LENGTH_LONG : duration);
                progressToast.show();
            }
        });
    }

    public static void hideProgressToast(Context context) {
        runOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                // Clearing the field after cancelling lets the next showProgressToast start fresh.
                if (progressToast != null) {
                    progressToast.cancel();
                    progressToast = null;
                }
            }
        });
    }

    public static void showProgressMessage(Context context, String text, int duration) {
        showProgressToast(context, text, duration);
    }

    public static void hideProgressMessage(Context context) {
        hideProgressToast(context);
    }

    public static void showLoading(Context context, String text) {
        // -1 asks showProgressToast for a long toast.
        showProgressToast(context, text, -1);
    }

    /**
     * Channel id shared by showNotification and showProgressNotification; creating the channel
     * again with the same id only updates its name, its importance stays as first created.
     */
    public static final String MESSAGES_CHANNEL = "messages";

    /**
     * A notification in the app's messages channel under the given id, so a later one with the
     * same id replaces it. Without the notification permission nothing is shown.
     */
    public static void showNotification(Context context, String text, int id) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does nothing harmful, so it is done on every
            // call; channels exist from API 26.
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(MESSAGES_CHANNEL,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.app_name)).build());
        }
        // The channel is created before the permission check, so it appears in settings even while
        // notifications are blocked.
        if (needsPermissionPrompt(context)) {
            return;
        }
        // BigTextStyle shows the full text when expanded; setAutoCancel removes it when tapped.
        Notification notification = new NotificationCompat.Builder(context, MESSAGES_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .build();
        // Posting with an id that is already shown replaces that notification in place.
        manager.notify(id, notification);
    }

    public static void showErrorNotification(Context context, String text, int id) {
        showNotification(context, text, id);
    }

    public static void showNotice(Context context, String text, int id) {
        showNotification(context, text, id);
    }

    // ---- Log. All under the tag "Notify".

    public static final String LOG_TAG = "Notify";

    public static void writeLog(String text) {
        // String.valueOf turns null into "null", so Log.i gets a non-null message.
        Log.i(LOG_TAG, String.valueOf(text));
    }

    public static void writeLog(Context context, String text) {
        writeLog(text);
    }

    public static void logMessage(String text) {
        writeLog(text);
    }

    public static void logMessage(Context context, String text) {
        writeLog(text);
    }

    public static void log(String text) {
        writeLog(text);
    }

    public static void log(Context context, String tag, String text) {
        // The tag argument is joined into the message, the log tag stays "Notify".
        Log.i(LOG_TAG, tag + " " + text);
    }

    public static void logDebug(Context context, String tag, String text) {
        Log.d(LOG_TAG, tag + " " + text);
    }

    public static void logWarning(Context context, String tag, String text) {
        Log.w(LOG_TAG, tag + " " + text);
    }

    public static void logIgnoredTask(Context context, String text) {
        writeLog(text);
    }

    public static void addLogEntry(Context context, String text) {
        writeLog(text);
    }

    public static void logException(Throwable throwable) {
        // getMessage may be null and is logged as "null"; the stack trace follows either way.
        Log.e(LOG_TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logException(Throwable throwable, String where) {
        Log.e(LOG_TAG, where, throwable);
    }

    // ---- Notifications read by the listener

    public static Bundle getExtras(StatusBarNotification notification) {
        return getExtras(notification.getNotification());
    }

    public static Bundle getExtras(Notification notification) {
        // An empty Bundle replaces null, so callers can read keys without a null check.
        Bundle extras = NotificationCompat.getExtras(notification);
        return extras == null ? new Bundle() : extras;
    }

    // ---- Distances and energy. Unit 0 is metric (km), any other unit imperial (miles); energy
    // unit 1 is kilojoules, others kilocalories.

    /**
     * Metres as km with two decimals (or the given format); for an imperial unit the km are
     * converted to miles when convert is set, as formatPaceText does. The unit label follows when
     * withUnit: on a new line or after a space, at unitScale size when spanUnit.
     */
    public static SpannableStringBuilder formatDistance(double meters, int unit, Context context, Locale locale, boolean withUnit,
            boolean newLine, boolean spanUnit, float unitScale, boolean convert, DecimalFormat format) {
        // Metres to km; with an imperial unit and convert set, km × 0.621371 gives miles: 5000 m
        // is 5.00 km or 3.11 mi.
        double value = meters / 1000.0;
        if (unit != 0 && convert) {
            value *= 0.621371;
        }
        String number;
        // A caller's format wins; otherwise exactly two decimals in the given locale, so 1250 m
        // gives "1.25" or "1,25".
        if (format != null) {
            number = format.format(value);
        } else {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
            number = numberFormat.format(value);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(number);
        if (withUnit) {
            // Unit 0 takes the km label and any other unit the miles label.
            String label = context.getString(unit == 0 ? R.string.unit_km : R.string.unit_miles);
            builder.append(newLine ? "\n" : " ");
            int start = builder.length();
            builder.append(label);
            if (spanUnit) {
                // EXCLUSIVE_EXCLUSIVE keeps the size span from growing over text appended later.
                builder.setSpan(new RelativeSizeSpan(unitScale), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableStringBuilder formatDistance(double meters, int unit, Context context, Locale locale, boolean withUnit,
            boolean newLine, boolean spanUnit, float unitScale, boolean convert) {
        // format null falls back to two decimals in the given locale.
        return formatDistance(meters, unit, context, locale, withUnit, newLine, spanUnit, unitScale, convert, null);
    }

    public static SpannableStringBuilder formatDistance(double meters, int unit, Context context, Locale locale, boolean withUnit,
            boolean newLine, boolean spanUnit, float unitScale) {
        // convert defaults to true here.
        return formatDistance(meters, unit, context, locale, withUnit, newLine, spanUnit, unitScale, true, null);
    }

    public static String formatDistance(double meters, int unit, Context context, Locale locale, boolean withUnit, boolean newLine) {
        // Spans are off (scale 1.0), so the plain String loses nothing.
        return formatDistance(meters, unit, context, locale, withUnit, newLine, false, 1.0F, true, null).toString();
    }

    /**
     * With the unit after a space: "1.25 km".
     */
    public static String formatDistance(double meters, int unit, Context context, Locale locale) {
        return formatDistance(meters, unit, context, locale, true, false);
    }

    public static String formatDistanceValue(double meters, int unit, Context context, Locale locale) {
        return formatDistance(meters, unit, context, locale);
    }

    public static String formatValue(double meters, int unit, Context context, Locale locale, boolean withUnit, boolean newLine) {
        return formatDistance(meters, unit, context, locale, withUnit, newLine);
    }

    public static String formatDistanceShort(double meters, int unit, Context context, Locale locale, boolean withUnit, boolean newLine) {
        return formatDistance(meters, unit, context, locale, withUnit, newLine);
    }

    public static SpannableStringBuilder formatDistanceSized(double meters, int unit, Context context, Locale locale, boolean withUnit,
            boolean newLine, boolean spanUnit, float unitScale) {
        return formatDistance(meters, unit, context, locale, withUnit, newLine, spanUnit, unitScale);
    }

    public static SpannableStringBuilder formatDistanceStyled(double meters, int unit, Context context, Locale locale, boolean withUnit,
            boolean newLine, boolean spanUnit, float unitScale) {
        return formatDistance(meters, unit, context, locale, withUnit, newLine, spanUnit, unitScale);
    }

    public static SpannableStringBuilder formatDistanceDetailed(double meters, int unit, Context context, Locale locale, boolean withUnit,
            boolean newLine, boolean spanUnit, float unitScale, boolean convert, DecimalFormat format) {
        return formatDistance(meters, unit, context, locale, withUnit, newLine, spanUnit, unitScale, convert, format);
    }

    public static SpannableStringBuilder formatQuantity(double meters, int unit, Context context, Locale locale, boolean withUnit,
            boolean newLine, boolean spanUnit, float unitScale, boolean convert, DecimalFormat format) {
        return formatDistance(meters, unit, context, locale, withUnit, newLine, spanUnit, unitScale, convert, format);
    }

    /**
     * Kilocalories in the energy unit: 500 kcal is "2092 kJ" with unit 1, "500 kcal" otherwise.
     */
    public static String formatCalories(int calories, int energyUnit, Context context, Locale locale) {
        if (energyUnit == 1) {
            // kcal × 4.184 rounded, grouped by locale: 2000 kcal gives "8,368" and the kJ label.
            return NumberFormat.getIntegerInstance(locale).format(Math.round(calories * 4.184)) + " " + context.getString(R.string.unit_kj);
        }
        return NumberFormat.getIntegerInstance(locale).format(calories) + " " + context.getString(R.string.unit_cal);
    }

    public static String formatEnergyLabel(int calories, int energyUnit, Context context, Locale locale) {
        return formatCalories(calories, energyUnit, context, locale);
    }

    /**
     * Spanned, the unit labels are drawn at half size.
     */
    public static SpannableStringBuilder formatDurationSpan(Context context, int minutes, boolean spanned) {
        // 0.5 halves the unit labels; 1.0 keeps them at text size, though the span is still
        // attached.
        return formatMinutesSized(context, minutes, spanned ? 0.5F : 1.0F);
    }

    /**
     * Minutes as hours and minutes with the unit labels at unitScale size.
     */
    public static SpannableStringBuilder formatMinutesSized(Context context, int minutes, float unitScale) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int abs = Math.abs(minutes);
        // The minus is written once before the magnitude, so -75 reads as minus, 1 hour, 15
        // minutes.
        if (minutes < 0) {
            builder.append("-");
        }
        // Hours appear only from 60 minutes on; the minutes always appear, so 60 shows 1 hour and
        // 0 minutes and 0 shows a lone 0 with its label.
        if (abs / 60 > 0) {
            builder.append(String.valueOf(abs / 60));
            appendScaled(builder, pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)), unitScale);
            builder.append(" ");
        }
        builder.append(String.valueOf(abs % 60));
        appendScaled(builder, pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)), unitScale);
        return builder;
    }

    private static void appendScaled(SpannableStringBuilder builder, String text, float scale) {
        int start = builder.length();
        builder.append(text);
        // Each label gets its own RelativeSizeSpan over exactly its characters.
        builder.setSpan(new RelativeSizeSpan(scale), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // ---- Notifications seen by the listener

    /**
     * A notification that carries its own content, not a group summary.
     */
    public static boolean isSelectableNotification(StatusBarNotification notification) {
        // FLAG_GROUP_SUMMARY marks the summary notification that bundles a group's children.
        return (notification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0;
    }

    /**
     * The group summary, which stands for the whole group.
     */
    public static boolean isBaseNotification(StatusBarNotification notification) {
        return (notification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0;
    }

    public static boolean isPriorityNotification(StatusBarNotification notification) {
        // Reads the legacy priority field, true for PRIORITY_HIGH (1) and PRIORITY_MAX (2).
        return notification.getNotification().priority >= Notification.PRIORITY_HIGH;
    }

    /**
     * A notification with a progress bar; a negative progress shows an indeterminate one.
     */
    public static void showProgressNotification(Context context, String text, int progress) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(MESSAGES_CHANNEL,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.app_name)).build());
        }
        if (needsPermissionPrompt(context)) {
            return;
        }
        // setOnlyAlertOnce keeps later updates silent; progress is out of 100, so 42 shows 42 %,
        // and a negative value shows an indeterminate bar at position 0.
        manager.notify(PROGRESS_NOTIFICATION_ID, new NotificationCompat.Builder(context, MESSAGES_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setProgress(100, Math.max(progress, 0), progress < 0)
                .build());
    }

    /**
     * One fixed id for every progress update, so each call replaces the same notification.
     */
    public static final int PROGRESS_NOTIFICATION_ID = 7431;

    /**
     * A hint that comes with an action, as a notification; with verbose also as a toast.
     */
    public static void showBundledNotice(Context context, String text, boolean verbose) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // MESSAGES_CHANNEL.hashCode() is one fixed id, so each bundled notice replaces the
        // previous one instead of stacking.
        showNotification(context, text, MESSAGES_CHANNEL.hashCode());
        if (verbose) {
            showToast(context, text);
        }
    }

    // ---- Sharing a view as a picture

    /**
     * Draws the view into a bitmap of its current size.
     */
    public static Bitmap renderView(View view) {
        // The view's current laid-out size; before layout that is 0 and the 1 × 1 floor applies.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A view without its own background would be transparent in the PNG, so white is painted
        // under it.
        if (view.getBackground() == null) {
            canvas.drawColor(Color.WHITE);
        }
        // draw renders the view and its children in their current state, without window
        // decorations.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the view as a PNG in the cache and offers it to the share sheet.
     */
    public static void shareView(View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        try {
            // One fixed file name in cache/share, so each share overwrites the previous picture.
            File folder = new File(activity.getCacheDir(), "share");
            folder.mkdirs();
            File file = new File(folder, "share.png");
            FileOutputStream output = new FileOutputStream(file);
            try {
                renderView(view).compress(Bitmap.CompressFormat.PNG, 100, output);
            } finally {
                output.close();
            }
            // shareFile needs the share folder listed in the FileProvider's paths.
            shareFile(activity, file, activity.getString(R.string.app_name), "image/png");
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast(activity, e.getMessage());
        }
    }

    public static void shareViewAsImage(View view, Activity activity) {
        shareView(view, activity);
    }

    public static void shareViewScreenshot(View view, Activity activity) {
        shareView(view, activity);
    }

    public static String formatDateTime(long time, Context context) {
        return formatDateTime(context, time);
    }

    public static int resolveThemeColor(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    public static boolean hasAnyItems(Map items) {
        return items != null && !items.isEmpty();
    }

    /**
     * The path under the base folder; without a base the path itself.
     */
    public static String resolve(String base, String path) {
        // new File(base, path) joins with one separator, and an absolute path still goes under
        // base: ("base", "/x") gives "base/x".
        return base == null ? path : new File(base, path).getPath();
    }

    public static void sendLogReport(ViewGroup view, Activity activity) {
        shareView(view, activity);
    }

    /**
     * Marks that an alarm's next ring time changed.
     */
    public static boolean alarmsDirty;

    /**
     * Only sets the flag; clearing it is left to whoever reads alarmsDirty.
     */
    public static void markAlarmsDirty() {
        alarmsDirty = true;
    }

    /**
     * Service discovery failed on the band's connection.
     */
    public static void notifyBluetoothError() {
        Log.e(LOG_TAG, "Bluetooth error: service discovery failed");
    }

    public static void showNoticeDialog(Context context, String message, Runnable onOk) {
        if (context == null) {
            return;
        }
        // The OK button runs onOk when given; back or an outside tap dismiss without it.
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

    public static void pickRingtone(FragmentActivity activity, int requestCode, String existingUri) {
        pickNotificationTone(activity, requestCode, existingUri);
    }

    public static void pickNotificationTone(FragmentActivity activity, int requestCode, String existingUri) {
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, so the picker lists notification sounds.
        intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
        intent.putExtra("android.intent.extra.ringtone.TITLE", activity.getString(R.string.select_tone));
        try {
            // Uri.parse(null) throws NullPointerException, which leads to a null existing URI, and
            // the picker starts with nothing selected.
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(existingUri));
        } catch (Exception e) {
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
        }
        // The chosen tone comes back to onActivityResult under
        // RingtoneManager.EXTRA_RINGTONE_PICKED_URI.
        activity.startActivityForResult(intent, requestCode);
    }

    public static CharSequence formatActivityValueText(int type, double value, int unit, Context context, boolean withUnit) {
        return formatSpeedValueText(type, value, unit, context, withUnit);
    }

    public static String formatMinutes(Context context, int minutes) {
        return buildMinutesText(context, minutes, false).toString();
    }

    public static String formatSpeedValueText(int type, double value, int unit, Context context, boolean withUnit) {
        return formatSpeedValue(type, value, unit, context, withUnit, false, 0.5F).toString();
    }

    public static StyledBuilder buildMinutesText(Context context, int minutes, boolean spanned) {
        String sign;
        // The sign is written once before the magnitude.
        if (minutes < 0) {
            sign = "-";
        } else {
            sign = "";
        }
        int abs = Math.abs(minutes);
        int hours = abs / 60;
        int mins = abs % 60;
        if (spanned) {
            // Spanned, the labels are drawn at half size; plain, the same text without spans. 45
            // gives 45 and the minute label; 65 gives 1, the hour label, a space, 5 and the minute
            // label.
            if (hours == 0) {
                return new StyledBuilder(sign).append(String.valueOf(mins))
                        .appendWithSpan(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)),
                        new RelativeSizeSpan(0.5F));
            }
            return new StyledBuilder(sign).append(String.valueOf(hours))
                    .appendWithSpan(pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)),
                    new RelativeSizeSpan(0.5F)).append(" ").append(String.valueOf(mins))
                    .appendWithSpan(pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)),
                    new RelativeSizeSpan(0.5F));
        }
        if (hours == 0) {
            return new StyledBuilder(sign)
                    .append(mins + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)));
        }
        return new StyledBuilder(sign)
                .append(hours + pickShortLabel(context.getString(R.string.hour), context.getString(R.string.hour_local)) + " " + mins
                + pickShortLabel(context.getString(R.string.minute), context.getString(R.string.minute_local)));
    }

    public static StyledBuilder formatSpeedValue(int type, double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale) {
        // Type 10 shows the value as a whole number; 1 and 3 go to formatSpeed, 2 to
        // formatCadence, and any other type to formatPace with conversion on.
        if (type == 10) {
            return new StyledBuilder().append(String.valueOf((int) value));
        }
        if (type != 1 && type != 3) {
            if (type == 2) {
                return formatCadence(value, unit, context, withUnit, spanUnit, unitScale);
            }
            return formatPace(value, unit, context, withUnit, spanUnit, unitScale, true);
        }
        return formatSpeed(value, unit, context, withUnit, spanUnit, unitScale);
    }

    public static StyledBuilder formatSpeed(double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale) {
        String string;
        // Unit 0 keeps km/h; any other unit converts to mph, so 10 km/h becomes 6.21.
        if (unit == 0) {
            string = context.getString(R.string.unit_km_h);
        } else {
            value *= 0.621371;
            string = context.getString(R.string.unit_mile_h);
        }
        StyledBuilder builder = new StyledBuilder().append(formatTwoDecimals(value));
        if (withUnit) {
            if (spanUnit) {
                // The unit always goes on a new line here.
                builder.append("\n").appendWithSpan(string, new RelativeSizeSpan(unitScale));
                return builder;
            }
            builder.append("\n").append(string);
        }
        return builder;
    }

    public static StyledBuilder formatPace(double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale, boolean convert) {
        return formatPaceText(value, unit, context, withUnit, true, spanUnit, unitScale, convert);
    }

    public static StyledBuilder formatPaceText(double value, int unit, Context context, boolean withUnit, boolean newLine, boolean spanUnit, float unitScale, boolean convert) {
        String string;
        // Pace is in minutes per km; with an imperial unit and convert on, × 1.60934 gives minutes
        // per mile, so 5.5 min/km becomes 8.85 min/mi.
        if (unit != 0 && unit != 0) {
            if (convert) {
                value *= 1.60934;
            }
            string = context.getString(R.string.unit_min_mile);
        } else {
            string = context.getString(R.string.unit_min_km);
        }
        // Fractional minutes become seconds, truncated: 5.5 gives 5:30 and 8.851 gives 8:51 (0.851
        // × 60 = 51.06).
        int minutes = (int) value;
        int seconds = (int) ((value - minutes) * 60.0);
        StyledBuilder builder = new StyledBuilder().append(String.valueOf(minutes)).append(":")
                .append(String.format("%02d", Integer.valueOf(seconds)));
        if (withUnit) {
            String space = " ";
            if (spanUnit) {
                builder.append(newLine ? "\n" : space).appendWithSpan(string, new RelativeSizeSpan(unitScale));
                return builder;
            }
            builder.append(newLine ? "\n" : space).append(string);
        }
        return builder;
    }

    public static StyledBuilder formatCadence(double value, int unit, Context context, boolean withUnit, boolean spanUnit, float unitScale) {
        // Cadence is truncated to a whole number.
        StyledBuilder builder = new StyledBuilder().append(String.valueOf((int) value));
        if (withUnit) {
            if (spanUnit) {
                builder.append("\n").appendWithSpan(context.getString(R.string.unit_steps_min), new RelativeSizeSpan(unitScale));
                return builder;
            }
            builder.append("\n").append(context.getString(R.string.unit_steps_min));
        }
        return builder;
    }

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

    public static void initialize(Context context) {
        init(context);
    }

    /**
     * Starts the activity the intent names, in a new task when the context is not an activity.
     */
    public static void launch(Context context, Intent intent) {
        // The flag is added to the caller's intent object itself.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void sendStatus(Context context, String action) {
        sendAction(context, action);
    }

    /**
     * The app's version code, which widgets and plug-ins receive with their settings.
     */
    public static int getSelectedIcon(Context context) {
        return getVersionCode(context);
    }

    /**
     * The text of a file the app ships in its assets, "" when there is none.
     */
    public static String loadString(Context context, String name) {
        try {
            // AssetManager.open throws FileNotFoundException, an IOException, for an asset that is
            // not there, which gives "".
            InputStream input = context.getAssets().open(name);
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
                // The bytes are read fully and decoded once, so multi-byte UTF-8 characters split
                // across buffer reads stay intact.
                return new String(output.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The soft input mode of the screen's window, such as 3 (keyboard hidden).
     */
    public static void applyWindowMode(Activity activity, int softInputMode) {
        // Mode bits such as SOFT_INPUT_STATE_HIDDEN and SOFT_INPUT_ADJUST_RESIZE combine by OR in
        // this value.
        activity.getWindow().setSoftInputMode(softInputMode);
    }

    /**
     * False when the user restricted the app's background work (API 28+), which stops what is
     * about to run in the background.
     */
    public static boolean checkBackgroundRestrictions(Activity activity) {
        // Before API 28 there is no per-app background restriction, so true.
        if (Build.VERSION.SDK_INT < 28) {
            return true;
        }
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // isBackgroundRestricted follows the user's battery setting for this app; a missing
        // service counts as not restricted.
        return activityManager == null || !activityManager.isBackgroundRestricted();
    }

    /**
     * The AppCompatDelegate night mode that applyNightMode sets: the stored theme, where themes 0
     * and 3 follow a fixed system night mode (2 yes, 1 no); with no stored theme 1 (light).
     */
    public static int getNightMode(Context context) {
        int mode = context.getSharedPreferences("settings", 0).getInt("theme", -1);
        if (mode == -1) {
            return AppCompatDelegate.MODE_NIGHT_NO;
        }
        if (mode == 0 || mode == 3) {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            // Only a fixed system mode is taken; auto (0) or a missing service falls through and
            // the stored 0 or 3 is returned.
            if (uiModeManager != null && (uiModeManager.getNightMode() == 2 || uiModeManager.getNightMode() == 1)) {
                return uiModeManager.getNightMode();
            }
        }
        // Themes 1 and 2 pass through as MODE_NIGHT_NO and MODE_NIGHT_YES; unlike applyNightMode
        // this reads the preference every time and does not touch the cached themeMode.
        return mode;
    }

    // ---- Request and reply: an action is broadcast and the answer comes back as another action.

    /**
     * Registers for the reply action, then broadcasts the request. The first reply goes to the
     * callback with true; when none comes within timeoutMillis the callback gets (null, false).
     * Either way the receiver is unregistered and the callback runs once.
     */
    public static void sendWithCallback(Context context, Intent request, String replyAction, final PairCallback callback, int timeoutMillis) {
        // The receiver is registered on the application context, so it outlives an activity that
        // closes before the reply.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Handler handler = new Handler(Looper.getMainLooper());
        // The receiver and the timeout both run on the main thread, so this flag needs no lock and
        // lets only the first of them call the callback.
        final boolean[] done = new boolean[1];
        // A holder array lets the timeout runnable, built before the receiver exists, reach it
        // later.
        final BroadcastReceiver[] holder = new BroadcastReceiver[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                unregisterQuietly(appContext, holder[0]);
                callback.accept(null, Boolean.FALSE);
            }
        };
        holder[0] = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent reply) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                handler.removeCallbacks(timeout);
                unregisterQuietly(appContext, this);
                callback.accept(reply, Boolean.TRUE);
            }
        };
        // RECEIVER_EXPORTED lets replies from other apps arrive; on API 33+ a runtime receiver
        // must state exported or not. Any broadcast with replyAction counts as the reply.
        ContextCompat.registerReceiver(appContext, holder[0], new IntentFilter(replyAction), ContextCompat.RECEIVER_EXPORTED);
        // The timer starts before the request is sent, so timeoutMillis covers the whole round
        // trip: with 5000 and no reply, (null, false) arrives five seconds later.
        handler.postDelayed(timeout, timeoutMillis);
        // Sent after registering, so a reply that comes back at once is not lost.
        sendIntent(context, request);
    }

    public static void sendCommand(Context context, Intent request, String replyAction, PairCallback callback, int timeoutMillis) {
        sendWithCallback(context, request, replyAction, callback, timeoutMillis);
    }

    public static void sendForResult(Context context, Intent request, String replyAction, PairCallback callback, int timeoutMillis) {
        sendWithCallback(context, request, replyAction, callback, timeoutMillis);
    }

    public static void requestWithReply(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        sendWithCallback(context, createIntent(action), replyAction, callback, timeoutMillis);
    }

    public static void requestWithCallback(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void requestCommand(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void registerResultReceiver(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void registerPairCallback(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void sendAndAwaitResult(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void sendBroadcastForResult(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void sendRequest(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void sendRequestForResult(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void waitForResult(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    public static void startRequest(Context context, String action, String replyAction, PairCallback callback, int timeoutMillis) {
        requestWithReply(context, action, replyAction, callback, timeoutMillis);
    }

    /**
     * Without a timeout: the callback gets the first reply, whenever it comes.
     */
    public static void registerBroadcastCallback(Context context, String action, String replyAction, final ValueCallback callback) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent reply) {
                unregisterQuietly(appContext, this);
                callback.accept(reply);
            }
        };
        // Without a timeout the receiver stays registered until a reply with replyAction arrives.
        ContextCompat.registerReceiver(appContext, receiver, new IntentFilter(replyAction), ContextCompat.RECEIVER_EXPORTED);
        // The request carries only the action and goes out after registering.
        sendAction(context, action);
    }

    public static void startActivityForResult(Context context, String action, String replyAction, ValueCallback callback) {
        registerBroadcastCallback(context, action, replyAction, callback);
    }

    public static void queryForResult(Context context, String action, String replyAction, ValueCallback callback) {
        registerBroadcastCallback(context, action, replyAction, callback);
    }

    private static OkHttpClient httpClient;

    /**
     * One HTTP client for the app, so its connections and threads are shared.
     */
    public static synchronized OkHttpClient getHttpClient() {
        // One client shares its connection pool and dispatcher threads; synchronized keeps
        // concurrent first calls from building two.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Copies what the window shows of the view into a bitmap (API 26+ through PixelCopy, else
     * by drawing the view) and hands it to the listener on the main thread; null when the copy
     * failed.
     */
    public static void captureWindowBitmap(Window window, View view, final ValueCallback listener) {
        // PixelCopy from a Window exists from API 26; older versions draw the view synchronously
        // on the calling thread and call the listener right away.
        if (Build.VERSION.SDK_INT < 26) {
            listener.accept(renderView(view));
            return;
        }
        int[] location = new int[2];
        // The view's top-left in window coordinates, so the copied rect covers exactly where the
        // view sits.
        view.getLocationInWindow(location);
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Rect rect = new Rect(location[0], location[1], location[0] + bitmap.getWidth(), location[1] + bitmap.getHeight());
        PixelCopy.request(window, rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int result) {
                // Any result other than SUCCESS gives null; the listener runs on the main handler
                // whatever thread called this.
                listener.accept(result == PixelCopy.SUCCESS ? bitmap : null);
            }
        }, getMainHandler());
    }

    /**
     * The code keeps some of its texts hidden as Base64 and reads them through decode/decodeValue
     * and the readers below. Those hidden texts stay hidden here: no decoder is written, each
     * answers "" (README).
     */
    public static String decode(String hidden) {
        return "";
    }

    public static String decodeValue(String hidden) {
        return "";
    }

    public static String decodeKey(String hidden) {
        return "";
    }

    public static String decodeMessage(String hidden) {
        return "";
    }

    public static String decodeName(String hidden) {
        return "";
    }

    public static String decodeString(String hidden) {
        return "";
    }

    public static String decodeText(String hidden) {
        return "";
    }

    public static String readEncoded(String hidden) {
        return "";
    }

    public static String transform(String hidden) {
        return "";
    }

    public static String unpack(String hidden) {
        return "";
    }


    public static String formatPlainValue(int calories, Context context) {
        return formatCaloriesText(calories, context);
    }

    public static String formatCaloriesText(int calories, Context context) {
        // Plain text: spans off, scale 1.0, the unit after a space.
        return formatCalories(calories, context, false, 1.0F).toString();
    }

    public static CharSequence formatEnergyCompact(int calories, Context context, boolean spanned, float unitScale) {
        return formatCalories(calories, context, spanned, unitScale);
    }

    public static void setupActivity(Activity activity) {
        // applyAppLocale also locks or frees the orientation for an Activity.
        applySavedLocale(activity);
    }

    public static void setupActivity(Activity activity, int softInputMode) {
        applySavedLocale(activity);
        applyWindowMode(activity, softInputMode);
    }

    public static boolean isLegacyRomDevice(Context context) {
        return isRestrictiveRom(context);
    }

    public static CharSequence formatEnergyWithSpans(int calories, Context context, boolean spanned, float unitScale, boolean withSpace) {
        return formatCaloriesSpaced(calories, context, spanned, unitScale, withSpace);
    }

    public static StyledBuilder formatCalories(int calories, Context context, boolean spanned, float unitScale) {
        // formatCaloriesSpaced with withSpace false, which ends in formatCaloriesFull with
        // withUnit true.
        return formatCaloriesSpaced(calories, context, spanned, unitScale, false);
    }

    public static Class getLauncherActivityClass(Context context) {
        return getMainActivityClass(context);
    }

    public static boolean isRestrictiveRom(Context context) {
        // From API 29 the result is false unless isMiuiRestricted holds, that is unless the
        // warning it checks has not been dismissed.
        if (Build.VERSION.SDK_INT >= 29 && !isMiuiRestricted(context)) {
            return false;
        }
        // CommonUtils.isMiui and CommonUtils.getMiuiVersion are used here, not the same-named
        // methods of this class; version 9 or above gives false.
        if (CommonUtils.isMiui() && CommonUtils.getMiuiVersion() >= 9) {
            return false;
        }
        // INCREMENTAL is lower-cased with spaces removed; a marker from "v8" to "v15" anywhere in
        // it means not restrictive. && binds tighter than ||, so the brand test alone can make the
        // result true.
        String incremental = Build.VERSION.INCREMENTAL.toLowerCase().replaceAll(" ", "");
        return CommonUtils.isMiui() && !incremental.contains("v8") && !incremental.contains("v9") && !incremental.contains("v10") && !incremental.contains("v11")
                && !incremental.contains("v12") && !incremental.contains("v13") && !incremental.contains("v14") && !incremental.contains("v15")
                || Build.BRAND.toLowerCase().contains("meizu");
    }

    public static Locale getAppLocale(Context context) {
        // Cached after the first applyAppLocale; a changed "language" preference takes effect only
        // when applyAppLocale runs again.
        Locale locale = currentLocale;
        if (locale != null) {
            return locale;
        }
        return applyAppLocale(context);
    }

    // ---- Locale

    public static Locale applySavedLocale(Context context) {
        return applyAppLocale(context);
    }

    public static void showDialogFromIntent(Activity activity, Intent data) {
        showAlertFromIntent(activity, data);
    }

    public static CharSequence formatValue(int calories, Context context, boolean spanned, float unitScale, boolean withSpace, boolean withUnit) {
        return formatCaloriesFull(calories, context, spanned, unitScale, withSpace, withUnit);
    }

    public static StyledBuilder formatCaloriesSpaced(int calories, Context context, boolean spanned, float unitScale, boolean withSpace) {
        return formatCaloriesFull(calories, context, spanned, unitScale, withSpace, true);
    }

    /**
     * Shows the launcher entry that matches the theme: MainActivityNight for night, MainActivity
     * otherwise. True when it had to change.
     */
    public static boolean applyLauncherAlias(Context context, boolean night) {
        // getMainActivityClass reports MainActivityNight when MainActivity is disabled; nothing
        // changes when that already matches night.
        if ((getMainActivityClass(context) == MainActivityNight.class) == night) {
            return false;
        }
        // The night entry is enabled before MainActivity is disabled, so at no moment are both
        // launcher entries off.
        setComponentEnabled(context, new ComponentName(context, MainActivityNight.class), night);
        setComponentEnabled(context, new ComponentName(context, MainActivity.class), !night);
        return true;
    }

    /**
     * Kilograms in the mass unit the user chose (1 is pounds); before init they stay kilograms.
     */
    public static float toDisplayWeight(float kilograms) {
        if (appContext == null) {
            return kilograms;
        }
        // getMassUnit 1 converts to pounds through convertWeight; other units keep kilograms.
        return (float) convertWeight(kilograms, UserPreferences.getInstance(appContext).getMassUnit());
    }

    public static void openHelp(Activity activity) {
        activity.startActivity(new Intent(activity, HelpCenterActivity.class));
    }

    public static boolean isMiuiRestricted(Context context) {
        // All three must hold: API 29 or later, CommonUtils.isMiui, and the warning not ignored.
        return Build.VERSION.SDK_INT >= 29 && CommonUtils.isMiui() && !UserPreferences.getInstance(context).isMiuiWarningIgnored();
    }

    public static boolean checkSupportPreconditions(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        // Power saving mode 1 blocks the support mail behind a dialog whose OK opens
        // SettingsActivity with "enableSecureMode" true.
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
        // The kill-app option blocks it the same way; only one dialog shows, since the first check
        // returns.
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

    public static Locale applyAppLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        if (context instanceof Activity) {
            UserPreferences preferences = UserPreferences.getInstance(context);
            // Activities get an orientation side effect: locked to the current one when the
            // preference says so, otherwise -1 (SCREEN_ORIENTATION_UNSPECIFIED) frees it.
            if (preferences != null && preferences.isOrientationLocked()) {
                lockCurrentOrientation((Activity) context);
            } else {
                ((Activity) context).setRequestedOrientation(-1);
            }
        }
        String string = context.getSharedPreferences("settings", 0).getString("language", "");
        // An empty "language" means the system language: only the cache is updated.
        if (!string.equals("")) {
            Locale locale = parseLocale(string);
            // Locale.setDefault changes the default for the whole process, so every default-locale
            // format in this class follows the chosen language.
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            // updateConfiguration is deprecated but still changes this context's resources in
            // place; other contexts keep their own configuration until this runs for them too.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            currentLocale = locale;
            return locale;
        }
        return currentLocale = Locale.getDefault();
    }

    public static boolean requestOverlayPermission(Context context, boolean officialApp) {
        // canDrawOverlays exists from API 23; before that the overlay permission is granted at
        // install, so false and no prompt.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            String message = officialApp ? context.getString(R.string.permission_overlay_officialapp_hint)
                    : context.getString(R.string.overlay_permission_hint);
            DialogViewHelper.getInstance().showConfirmAlert(context, context.getString(R.string.notice_alert_title), message, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Opens the overlay settings screen for this package; a device without
                        // that screen throws, which is only logged.
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }, true);
            // true means a prompt was shown and the permission is still missing now.
            return true;
        }
        return false;
    }

    public static Class getMainActivityClass(Context context) {
        if (context == null) {
            return MainAppActivity.class;
        }
        ComponentName name = new ComponentName(context, MainActivity.class);
        new ComponentName(context, MainActivityNight.class);
        // Component setting 2 is COMPONENT_ENABLED_STATE_DISABLED: a disabled MainActivity means
        // the night entry is the launcher entry; the default and enabled states give MainActivity.
        if (context.getPackageManager().getComponentEnabledSetting(name) == 2) {
            return MainActivityNight.class;
        }
        return MainActivity.class;
    }

    public static void sendSupportEmail(Context context, boolean skipChecks, String body) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing or destroyed activity sends nothing, since the chooser could not be
                // started from it.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            if (skipChecks || checkSupportPreconditions(context)) {
                Intent intent = new Intent("android.intent.action.SEND");
                // "plain/text" is the MIME type on the intent; the chooser lists apps that accept
                // it.
                intent.setType("plain/text");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{AppConfig.getSupportEmail()});
                // Subject: the short app name, " (g): my ", the device name, " is ", the firmware
                // version, then the hardware version and 1 or 0 for a connected watch in brackets.
                intent.putExtra("android.intent.extra.SUBJECT",
                        new StringBuilder().append(context.getString(R.string.app_name_short)).append(" (").append("g")
                        .append("): my ").append(UserPreferences.getInstance(context).getDeviceName()).append(" is ")
                        .append(UserPreferences.getInstance(context).getFirmwareVersion()).append("(").append(UserPreferences.getInstance(context).getHardwareVersion())
                        .append("-").append(BackupManager.isWatchConnected(context) ? "1" : "0").append(")").toString());
                // An empty body sends no text extra.
                if (!TextUtils.isEmpty(body)) {
                    intent.putExtra("android.intent.extra.TEXT", body);
                }
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.support_write_email)));
                return;
            }
        }
    }

    public static void showAlertFromIntent(Activity activity, Intent data) {
        // Shown only for a live activity that is at least RESUMED when it has a lifecycle; an
        // activity without a lifecycle is not checked for state.
        if (activity != null && data != null && !activity.isDestroyed() && !activity.isFinishing() && (!(activity instanceof LifecycleOwner)
                || ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) {
            // buttonMode picks the extra buttons: 1, 3 and 5 add a tutorial button, 2 a button
            // labelled open_tutorial that signs in again, 6 a login button, 4 an account button, 7
            // reconnect and 8 help; 2, 3 and 6 also add a report button. 9 and any other value
            // leave OK alone.
            int buttonMode = data.getIntExtra("buttonMode", -1);
            // Not cancelable, so only a button closes it; OK just dismisses.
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
                        // WebBrowserActivity gets a title, the value 2 and a URL under fixed extra
                        // keys; the URL is the repair help page under ScoreCalculator's base URL
                        // with the current language.
                        Intent intent = new Intent(activity, WebBrowserActivity.class);
                        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a",
                                ScoreCalculator.getBaseUrl() + "help/repair.php?lang=" + CommonUtils.getLanguageCode());
                        activity.startActivity(intent);
                    }
                });
            } else if (buttonMode == 4) {
                builder.setNeutralButton(activity.getString(R.string.auth_key), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, BandAccountActivity.class));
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
                            // The page address is built at tap time from the byte array below into
                            // a String in the platform charset.
                            String url = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
                                    seed = 1104128357;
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
                            // The report mail body is a fixed label followed by the alert's
                            // message.
                            SupportMailer.sendSupportEmail(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 2) {
                    builder.setNegativeButton(activity.getString(R.string.open_tutorial),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The access token and the other stored tokens are cleared before
                            // StravaOauthActivity opens, so the sign-in starts without old tokens.
                            ExternalSyncPrefs.getInstance().clearStravaAccessToken(activity);
                            ExternalSyncPrefs.getInstance().clearStravaTokens(activity);
                            Intent intent = new Intent(activity, StravaOauthActivity.class);
                            activity.startActivity(intent);
                            // The toast is posted to the main looper, so it shows after the
                            // activity start has been queued.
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
                            SupportMailer.sendSupportEmail(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 6) {
                    // A second setPositiveButton replaces OK with the login button.
                    builder.setPositiveButton(activity.getString(R.string.login), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ExternalSyncPrefs.getInstance().clearStravaAccessToken(activity);
                            ExternalSyncPrefs.getInstance().clearStravaTokens(activity);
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
                            SupportMailer.sendSupportEmail(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 7) {
                    // The positive button replaces OK with reconnect.
                    builder.setPositiveButton(activity.getString(R.string.reconnect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A fixed action string is broadcast through CommonUtils.
                            CommonUtils.sendBroadcastAction(activity, "f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                        }
                    });
                } else if (buttonMode == 8) {
                    builder.setPositiveButton(activity.getString(R.string.help), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The page path is built at tap time from the byte array below and
                            // joined to the help base URL with the language.
                            String path = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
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
                                    ScoreCalculator.getBaseUrl() + "help/" + path + "?lang=" + CommonUtils.getLanguageCode());
                            activity.startActivity(intent);
                        }
                    });
                }
            }
            // Checked again just before showing; show can still fail if the window is gone, which
            // is only logged.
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

    public static void wiggleView(ContextHolder host, View view) {
        Context context = host.getContext();
        // Skipped when animations are disabled in UserPreferences.
        if (context != null && view != null && !UserPreferences.getInstance(context).isAnimationsDisabled()) {
            // Three animation resources run one after another, each started from the end listener
            // of the one before.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.small_rotate_0_30);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation firstAnimation) {
                    Context currentContext = host.getContext();
                    // host.isActive is checked before each next step, so a host that went away
                    // stops the chain before it loads resources from its context.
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
            try {
                // A failure to start the first animation is swallowed.
                view.startAnimation(animation);
            } catch (Exception e) {}
        }
    }

    public static StyledBuilder formatCaloriesFull(int calories, Context context, boolean spanned, float unitScale, boolean withSpace, boolean withUnit) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        String unitLabel = UnitHelper.getEnergyUnitLabel(context);
        String value;
        // Energy unit 1 shows kJ, 250 kcal × 4.184 = 1046; any other unit shows the kcal value;
        // the label comes from UnitHelper in either case.
        if (preferences.getEnergyUnit() == 1) {
            value = String.valueOf((int) Math.round(calories * 4.184));
        } else {
            value = String.valueOf(calories);
        }
        if (spanned) {
            StyledBuilder builder = new StyledBuilder(value);
            if (withUnit) {
                // withSpace adds a space carrying the same size span as the label.
                if (withSpace) {
                    builder.appendWithSpan(" ", new RelativeSizeSpan(unitScale));
                }
                builder.appendWithSpan(unitLabel, new RelativeSizeSpan(unitScale));
            }
            return builder;
        }
        // The plain form always puts one space before the label, whatever withSpace says.
        return new StyledBuilder(new StringBuilder().append(value).append(withUnit ? " " + unitLabel : "").toString());
    }

    public static void runOnHostUi(ActivityHost host, Runnable runnable) {
        if (host != null && host.getActivity() != null) {
            runOnActivityUiThread(host.getActivity(), runnable);
        }
    }

    /**
     * The stored "lp" flag, sent as is with the request for the old versions list.
     */
    public static boolean isLpEnabled(Context context) {
        return UserPreferences.getInstance(context).isLpFlag();
    }

    /**
     * Whether the profile holds height and weight, as saved with the profile.
     */
    public static boolean computeProfileValue(Context context) {
        return BackupManager.isProfileComplete(context);
    }

    // ---- Values kept in the preferences' extras map (purchase and licence state among them).
    // Reading and writing them decides nothing: the checks that read them stay where they are.

    public static String readString(UserPreferences preferences, String key) {
        // The stored extra as text: null gives "" and a number its decimal form.
        Object value = preferences.getExtra(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static void writeString(UserPreferences preferences, String key, String value) {
        // Writes into the map that getExtras returns; when it is saved is up to UserPreferences.
        preferences.getExtras().put(key, value);
    }

    /**
     * The stored number, or the default when none or not a number is stored.
     */
    public static int readInt(UserPreferences preferences, String key, int defaultValue) {
        Object value = preferences.getExtra(key);
        // A stored Number is truncated by intValue, 3.9 gives 3; the text "12" parses to 12, while
        // "12.5" or "x" gives defaultValue.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void writeInt(UserPreferences preferences, String key, int value) {
        preferences.getExtras().put(key, value);
    }

    public static void putValue(UserPreferences preferences, String key, String value) {
        writeString(preferences, key, value);
    }

    public static String readStoredValue(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static String getStoredValue(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static String readSettingValue(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static String readPreference(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static int readPreferenceInt(UserPreferences preferences, String key, int defaultValue) {
        return readInt(preferences, key, defaultValue);
    }

    public static String getLicenseError(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static String getDebugInfo(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static String buildSupportInfo(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static String getDeviceCode(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }

    public static String buildUserKey(UserPreferences preferences, String key) {
        return readString(preferences, key);
    }
}
