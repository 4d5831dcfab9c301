package app.plugin;

/*
 * Members of AppUtils that wait for classes not yet in the build. This piece is held out
 * (build/excluded/part0u-utils.txt); each member goes back into AppUtils.java once what it
 * uses is in, and the piece is deleted when it is empty.
 */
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
import com.mc.xiaomi1.ui.helper.FragmentHost;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import spans.StyledBuilder;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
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

public class AppUtils {

    public static String formatPlainValue(int calories, Context context) {
        return formatCaloriesText(calories, context);
    }

    public static String formatCaloriesText(int calories, Context context) {
        return formatCalories(calories, context, false, 1.0F).toString();
    }

    public static CharSequence formatEnergyCompact(int calories, Context context, boolean spanned, float unitScale) {
        return formatCalories(calories, context, spanned, unitScale);
    }

    public static void setupActivity(Activity activity) {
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
        return formatCaloriesSpaced(calories, context, spanned, unitScale, false);
    }

    public static Class getLauncherActivityClass(Context context) {
        return getMainActivityClass(context);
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
        if ((getMainActivityClass(context) == MainActivityNight.class) == night) {
            return false;
        }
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
        return (float) convertWeight(kilograms, UserPreferences.getInstance(appContext).getMassUnit());
    }

    public static void openHelp(Activity activity) {
        activity.startActivity(new Intent(activity, HelpCenterActivity.class));
    }

    public static boolean isMiuiRestricted(Context context) {
        // Applies only on API 29+ MIUI devices where the user has not dismissed the warning.
        return Build.VERSION.SDK_INT >= 29 && CommonUtils.isMiui() && !UserPreferences.getInstance(context).isMiuiWarningIgnored();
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
            DialogViewHelper.getInstance().showConfirmAlert(context, context.getString(R.string.notice_alert_title), message, new Runnable() {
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
            }, true);
            return true;
        }
        return false;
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
                intent.putExtra("android.intent.extra.EMAIL", new String[]{AppConfig.getSupportEmail()});
                intent.putExtra("android.intent.extra.SUBJECT",
                        new StringBuilder().append(context.getString(R.string.app_name_short)).append(" (").append("g")
                        .append("): my ").append(UserPreferences.getInstance(context).getDeviceName()).append(" is ")
                        .append(UserPreferences.getInstance(context).getFirmwareVersion()).append("(").append(UserPreferences.getInstance(context).getHardwareVersion())
                        .append("-").append(BackupManager.isWatchConnected(context) ? "1" : "0").append(")").toString());
                // An empty or null body leaves EXTRA_TEXT unset.
                if (!TextUtils.isEmpty(body)) {
                    intent.putExtra("android.intent.extra.TEXT", body);
                }
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.support_write_email)));
                return;
            }
        }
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
                            SupportMailer.sendSupportEmail(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 2) {
                    builder.setNegativeButton(activity.getString(R.string.open_tutorial),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ExternalSyncPrefs.getInstance().clearStravaAccessToken(activity);
                            ExternalSyncPrefs.getInstance().clearStravaTokens(activity);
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
                            SupportMailer.sendSupportEmail(activity, "Strava: " + data.getStringExtra("message"));
                        }
                    });
                } else if (buttonMode == 6) {
                    // Replaces the default OK with a login action, so the dialog has no plain
                    // dismiss button.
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
                                    ScoreCalculator.getBaseUrl() + "help/" + path + "?lang=" + CommonUtils.getLanguageCode());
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

    public static StyledBuilder formatCaloriesFull(int calories, Context context, boolean spanned, float unitScale, boolean withSpace, boolean withUnit) {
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
            StyledBuilder builder = new StyledBuilder(value);
            if (withUnit) {
                if (withSpace) {
                    builder.appendWithSpan(" ", new RelativeSizeSpan(unitScale));
                }
                builder.appendWithSpan(unitLabel, new RelativeSizeSpan(unitScale));
            }
            return builder;
        }
        // In the unspaced plain form the unit is always preceded by a space; withSpace only
        // affects the spanned form.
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
        Object value = preferences.getExtra(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static void writeString(UserPreferences preferences, String key, String value) {
        preferences.getExtras().put(key, value);
    }

    /**
     * The stored number, or the default when none or not a number is stored.
     */
    public static int readInt(UserPreferences preferences, String key, int defaultValue) {
        Object value = preferences.getExtra(key);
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
