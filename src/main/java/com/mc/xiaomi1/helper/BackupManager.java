/*
 * Connects this app to a separately installed companion package and imports exported health data
 * into the local database. Package resolution goes through getMiFitPackage, which caches its
 * installed check in servicePackageState. The status, settings and notification-listener helpers
 * all build on that answer. checkConnection records its verdict in mifitStatus, and
 * notifyStatusChange compares the resulting state with the value kept in UserPreferences. The
 * import methods each read one export file past its header, parse dates and numbers per row, map
 * sport codes or names through the two mapping tables, and insert rows through NotifyDb, most of
 * them only when the timestamp lies inside the given range.
 */
package com.mc.xiaomi1.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NameEntry;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.BodyComposition;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepInterval;
import com.mc.xiaomi1.modelX.SleepRecord;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutRecord2;
import com.mc.xiaomi1.modelXHelper.RecordStore;
import com.mc.xiaomi1.modelXHelper.SleepStore;
import com.xiaomi.helper.StepsHelper;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.settings.BandAccountActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.config2.AppConfig;
import app.config2.Constants;
import com.mc.xiaomi1.ApplicationMC;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import sleep.data.SleepSegment;
import app.plugin.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mixes static helpers with instance import methods; the instance holds no fields of its own and
 * only groups the importers, reached through getInstance.
 */
public class BackupManager {
    /**
     * Set lazily by getInstance; being public and mutable, it can be replaced or cleared from
     * outside, after which getInstance builds a fresh object when it finds null.
     */
    public static BackupManager instance;

    /**
     * Resolves the label of whichever package getMiFitPackage picks, so in debug builds this is
     * the debug package's label.
     */
    public static String getPackageLabel(Context c) {
        return AppUtils.getAppLabel(c, getMiFitPackage(c));
    }

    /**
     * Fixed set of message strings in many scripts, the readable ones saying a band, watch or
     * device is connected; some entries appear twice, so lookups built on it should not assume
     * each value is unique.
     */
    public static final String[] CONNECTED_MESSAGE = {"Band is connected", "Watch is connected",
            "\u0627\u0644\u0633\u0627\u0639\u0629 \u0645\u062a\u0635\u0644\u0629",
            "\u0998\u09a1\u09bc\u09c0 \u09b8\u0982\u09af\u09cb\u099c\u09bf\u09a4",
            "\u0413\u0430\u0434\u0437\u0456\u043d\u043d\u0456\u043a \u043f\u0430\u0434\u043b\u0443\u0447\u0430\u043d\u044b",
            "Mi \u0427\u0430\u0441\u043e\u0432\u043d\u0438\u043a \u0435 \u0441\u0432\u044a\u0440\u0437\u0430\u043d",
            "\u0998\u09a1\u09bc\u09bf \u09b8\u0982\u09af\u09c1\u0995\u09cd\u09a4 \u09b0\u09af\u09bc\u09c7\u099b\u09c7",
            "\u0f41\u0f0b\u0f54\u0f62\u0f0b\u0f60\u0f56\u0fb2\u0f7a\u0f63\u0f0b\u0f58\u0f50\u0f74\u0f51\u0f0b\u0f5f\u0f72\u0f53\u0f0d",
            "El rellotge est\u00e0 connectat", "Hodinky jsou p\u0159ipojeny", "Uret er forbundet",
            "Mi-Fit Band ist verbunden",
            "\u03a4\u03bf \u03c1\u03bf\u03bb\u03cc\u03b9 \u03c3\u03c5\u03bd\u03b4\u03ad\u03b8\u03b7\u03ba\u03b5",
            "Reloj conectado", "\u0633\u0627\u0639\u062a \u0645\u062a\u0635\u0644 \u0627\u0633\u062a",
            "Kello on yhdistetty", "La montre est connect\u00e9e",
            "\u0a98\u0aa1\u0abf\u0aaf\u0abe\u0ab3 \u0a95\u0aa8\u0ac7\u0a95\u0acd\u0a9f \u0aa5\u0aaf\u0ac7\u0ab2 \u0a9b\u0ac7",
            "Sat je povezan", "\u00d3ra csatlakoztatva", "Jam terhubung", "L'orologio \u00e8 connesso",
            "Bracciale connesso", "\u05d4\u05e9\u05e2\u05d5\u05df \u05de\u05d7\u05d5\u05d1\u05e8",
            "\u8155\u6642\u8a08\u304c\u63a5\u7d9a\u3055\u308c\u307e\u3057\u305f",
            "\u0cb5\u0cbe\u0c9a\u0ccd\u200c \u0cb8\u0c82\u0caa\u0cb0\u0ccd\u0c95\u0c97\u0cca\u0c82\u0ca1\u0cbf\u0ca6\u0cc6",
            "\uc2dc\uacc4 \uc5f0\uacb0\ub428", "Laikrodis prijungtas", "Pulkstenis ir savienots",
            "\u0427\u0430\u0441\u043e\u0432\u043d\u0438\u043a\u043e\u0442 \u0435 \u043f\u043e\u0432\u0440\u0437\u0430\u043d",
            "\u0d35\u0d3e\u0d1a\u0d4d\u0d1a\u0d4d \u0d15\u0d23\u0d15\u0d4d\u0d31\u0d4d\u0d31\u0d41\u0d1a\u0d46\u0d2f\u0d4d\u200c\u0d24\u0d41",
            "\u0918\u0921\u092f\u093e\u0933 \u0915\u0928\u0947\u0915\u094d\u091f \u0906\u0939\u0947",
            "Jam disambungkan",
            "\u101c\u1000\u103a\u1015\u1010\u103a\u1014\u102c\u101b\u102e \u1001\u103b\u102d\u1010\u103a\u1006\u1000\u103a\u1011\u102c\u1038\u1015\u102b\u1015\u103c\u102e",
            "\u0918\u0921\u0940 \u091c\u094b\u0921\u093f\u090f\u0915\u094b \u091b",
            "\u0b18\u0b21\u0b3c\u0b3f \u0b38\u0b02\u0b2f\u0b41\u0b15\u0b4d\u0b24",
            "\u0a18\u0a5c\u0a40 \u0a15\u0a28\u0a48\u0a15\u0a1f \u0a39\u0a4b \u0a17\u0a08 \u0a39\u0a48",
            "Zegarek jest po\u0142\u0105czony", "Rel\u00f3gio conectado",
            "\u0427\u0430\u0441\u044b \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u044b",
            "Hodinky s\u00fa pripojen\u00e9", "Ura je povezana",
            "\u0421\u0430\u0442 \u0458\u0435 \u043f\u043e\u0432\u0435\u0437\u0430\u043d",
            "\u0bb5\u0bbe\u0b9f\u0bcd\u0b9a\u0bcd \u0b87\u0ba3\u0bc8\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1",
            "\u0c35\u0c3e\u0c1a\u0c4d \u0c15\u0c28\u0c46\u0c15\u0c4d\u0c1f\u0c4d \u0c05\u0c2f\u0c3f\u0c02\u0c26\u0c3f",
            "\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e19\u0e32\u0e2c\u0e34\u0e01\u0e32\u0e41\u0e25\u0e49\u0e27",
            "Saat ba\u011fland\u0131", "\u0626\u06c7\u0644\u0627\u0646\u062f\u0649",
            "\u06af\u06be\u0691\u06cc \u0645\u0631\u0628\u0648\u0637 \u06c1\u06d2", "Soat bog\u2018langan",
            "\u0110\u1ed3ng h\u1ed3 \u0111\u00e3 \u0111\u01b0\u1ee3c k\u1ebft n\u1ed1i",
            "\u624b\u8868\u5df2\u8fde\u63a5", "\u624b\u9336\u5df2\u9023\u63a5", "\u624b\u9336\u5df2\u9023\u63a5",
            "Device connected", "\u8bbe\u5907\u5df2\u8fde\u63a5", "\u88dd\u7f6e\u5df2\u9023\u63a5"};

    /**
     * Collects text from the companion package, looked up by resource name in that package's own
     * resources rather than this app's. Each block adds at most one entry and any name the package
     * lacks is skipped, so the list holds between zero and seven items. The first six are
     * CharSequence values and the last is a String.
     */
    public static List getConnectedMessages(Context context) {
        List l = new ArrayList();
        try {
            String pkg = getMiFitPackage(context);
            // When the package is not installed, the empty list comes back without any resource
            // lookup.
            if (AppUtils.isPackageInstalled(context, pkg)) {
                Resources res = context.getPackageManager().getResourcesForApplication(pkg);
                if (res != null) {
                    int msgId;

                    // getIdentifier with a fully qualified name and null type and package returns
                    // 0 when no such resource exists, which is what each of these checks tests.
                    msgId = res.getIdentifier(pkg + ":string/keep_alive_notification_content_connected", null, null);
                    if (msgId != 0) {
                        l.add(context.getPackageManager().getText(pkg, msgId, null));
                    }

                    msgId = res.getIdentifier(pkg + ":string/sport_connected", null, null);
                    if (msgId != 0) {
                        l.add(context.getPackageManager().getText(pkg, msgId, null));
                    }

                    msgId = res.getIdentifier(pkg + ":string/eco_device_current_connected", null, null);
                    if (msgId != 0) {
                        l.add(context.getPackageManager().getText(pkg, msgId, null));
                    }

                    msgId = res.getIdentifier(pkg + ":string/eco_device_bind_connect_success", null, null);
                    if (msgId != 0) {
                        l.add(context.getPackageManager().getText(pkg, msgId, null));
                    }

                    msgId = res.getIdentifier(pkg + ":string/device_current_connected", null, null);
                    if (msgId != 0) {
                        l.add(context.getPackageManager().getText(pkg, msgId, null));
                    }

                    msgId = res.getIdentifier(pkg + ":string/device_tab_connect_success", null, null);
                    if (msgId != 0) {
                        l.add(context.getPackageManager().getText(pkg, msgId, null));
                    }

                    msgId = res.getIdentifier(pkg + ":string/course_device_connect", null, null);
                    if (msgId != 0) {
                        // This text carries a format placeholder, so it is converted to a String
                        // and both the positional and the plain placeholder are cut out; for
                        // example 'Connected to %1$s' becomes 'Connected to ' with the trailing
                        // space kept.
                        String cDevice = context.getPackageManager().getText(pkg, msgId, null).toString();
                        cDevice = cDevice.replace("%1$s", "");
                        cDevice = cDevice.replace("%s", "");
                        l.add(cDevice);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as the package being removed between the install check and the
            // lookup, stops collection and the method returns whatever was gathered so far.
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Cache for getMiFitPackage: -1 not yet checked, 1 primary package installed, 2 use the
     * fallback. Once set it stays for the life of the process, so a later install or removal of
     * the primary package goes unnoticed until the field is set back to -1.
     */
    public static int servicePackageState = -1;

    /**
     * Translates the numeric activity type from the workout CSV export into this app's workout
     * code. Types 3 and 11 and any unlisted value all give 4. Example: 14 and 15 both give 44, and
     * 9 gives 12.
     */
    public static int mapSportTypeCode(int type) {
        switch (type) {
            case 6:
                return 3; // walking

            case 7:
                return 102; // cross hiking

            case 8:
                return 55;

            case 9:
                return 12; // outdoor riding

            case 10:
                return 56; // indoor riding

            case 12:
                return 49;

            case 14:
            case 15:
                return 44; // swimming

            case 3:
            case 11:
            default:
                return 4; // running
        }
    }

    /**
     * Maps a lowercase snake_case sport name from the workout summary export to a workout code.
     * Many names share a code: every dance style gives 19, and many kinds of training give 15.
     * Matching is exact and case-sensitive, so 'Running' falls to the default of 1 while 'running'
     * gives 4. A null name throws NullPointerException from the String switch.
     */
    public static int mapSportNameToCode(String type) {
        switch (type) {
            case "roller_skating":
                return 77;
            case "barbell_training":
            case "track_and_field":
                return 15;
            case "jiujitsu":
            case "tug_of_war":
            case "karate":
            case "taichi":
            case "swordswanship":
            case "judo":
            case "martial_arts":
            case "taekwondo":
            case "muay_thai":
                return 37;
            case "pole_dance":
                return 76;
            case "spinning":
                return 13;
            case "badminton":
                return 57;
            case "fly_kite":
                return 43;
            case "functional_training":
                return 15;
            case "latin_dance":
            case "ballet":
            case "hula_hoop":
            case "square_dance":
            case "street_dance":
            case "hip_hop_dance":
            case "national_dance":
            case "dance":
            case "ballroom_dance":
            case "modern_dance":
            case "break_dance":
            case "belly_dance":
                return 19;
            case "stepper":
                return 75;
            case "stretch":
                return 98;
            case "step_training":
                return 15;
            case "surfing":
                return 43;
            case "core_training":
                return 135;
            case "racing_car":
                return 110;
            case "rope_skipping":
                return 27;
            case "kite_surfing":
                return 43;
            case "baseball":
                return 7;
            case "high_bar":
                return 15;
            case "race_walking":
                return 110;
            case "walking_machine":
                return 136;
            case "dead_lift":
                return 15;
            case "gateball":
            case "dodgeball":
                return 128;
            case "parallel_skiing":
                return 66;
            case "elliptical_trainer":
                return 15;
            case "bobby_jump":
                return 47;
            case "snowboarding":
            case "snow_sports":
                return 111;
            case "group_callisthenics":
                return 15;
            case "boxing":
                return 30;
            case "indoor_skating":
                return 140;
            case "futsal":
                return 41;
            case "climbing_machine":
            case "climbing":
            case "climb_stairs":
                return 105;
            case "hockey":
                return 25;
            case "volleyball":
                return 65;
            case "beach_volleyball":
            case "atv":
                return 64;
            case "indoor_surfing":
                return 43;
            case "fencing":
                return 21;
            case "snorkeling":
                return 44;
            case "shuttlecock_kicking":
            case "kickboxing":
                return 130;
            case "rowing":
                return 45;
            case "squash":
                return 60;
            case "tennis":
                return 33;
            case "fishing":
                return 127;
            case "draughts":
                return 116;
            case "mixed_aerobics":
                return 5;
            case "triathlon":
                return 103;
            case "parkour":
                return 142;
            case "cross_hiking":
            case "cross_fit":
                return 102;
            case "outdoor_skating":
                return 40;
            case "battle_rope":
                return 27;
            case "archery":
                return 68;
            case "snowmobile":
            case "snow_car":
                return 110;
            case "web_swimming":
                return 44;
            case "wrestling":
                return 30;
            case "dumbbell_training":
                return 15;
            case "frisbee":
                return 22;
            case "pilates":
                return 46;
            case "free_training":
                return 15;
            case "high_interval_training":
                return 71;
            case "pingpong":
                return 131;
            case "motorboat":
                return 110;
            case "equestrian":
                return 126;
            case "canoeing":
                return 120;
            case "swimming":
                return 44;
            case "indoor_fitness":
            case "gymnastics":
                return 15;
            case "bmx":
                return 123;
            case "handball":
                return 16;
            case "golf":
                return 24;
            case "puck":
                return 138;
            case "yoga":
                return 38;
            case "flexibility_training":
                return 15;
            case "rowing_machine":
                return 88;
            case "aerobics":
                return 5;
            case "bowling":
                return 94;
            case "chess":
                return 116;
            case "darts":
                return 125;
            case "rugby":
                return 39;
            case "skate":
                return 40;
            case "swing":
                return 95;
            case "zumba":
                return 63;
            case "free_sparring":
                return 137;
            case "football":
                return 41;
            case "backcountry_skiing":
                return 81;
            case "parallel_bars":
            case "upper_limb_training":
                return 15;
            case "weight_lifting":
                return 53;
            case "basketball":
                return 8;
            case "indoor_riding":
                return 56;
            case "strength_training":
                return 54;
            case "motion_sensing_game":
                return 810;
            case "cricket":
                return 34;
            case "walking":
                return 3;
            case "curling":
                return 124;
            case "aquatic_sport":
            case "water_polo":
                return 44;
            case "kayak_rafting":
                return 120;
            case "softball":
                return 132;
            case "lower_limb_training":
                return 15;
            case "running":
                return 4;
            case "outdoor_hiking":
                return 17;
            case "e_sports":
            case "board_game":
                return 116;
            case "beach_football":
                return 41;
            case "waist_training":
                return 15;
            case "billiards":
                return 79;
            case "sailboat":
                return 89;
            case "driving":
                return 110;
            case "physical_training":
                return 15;
            case "rock_climbing":
                return 59;
            case "horse_riding":
                return 26;
            case "outdoor_riding":
                return 12;
            case "paddle_board":
                return 67;
            case "sit_ups":
                return 15;
            default:
                return 1;
        }
    }

    /**
     * Debug builds always get the debug package and never touch the cache. Otherwise the first
     * call probes once for the primary package, and later calls reuse servicePackageState.
     */
    public static String getMiFitPackage(Context context) {
        if (ApplicationMC.isDebugBuild())
            return AppConfig.DEBUG_PACKAGE;

        if (servicePackageState == -1) {
            if (AppUtils.isPackageInstalled(context, AppConfig.PRIMARY_PACKAGE))
                servicePackageState = 1;
            else
                servicePackageState = 2;
        }
        if (servicePackageState == 1)
            return AppConfig.PRIMARY_PACKAGE;

        return AppConfig.FALLBACK_PACKAGE;
    }

    /**
     * Null-safe; it asks AppUtils.isPackageAvailable, which is a different helper from the
     * isPackageInstalled call that isInstalled uses.
     */
    public static boolean isMiFitInstalled(Context context) {
        if (context == null) return false;
        return AppUtils.isPackageAvailable(context, getMiFitPackage(context));
    }

    /**
     * The profile is complete once it holds the height and weight that the profile screen requires
     * before it saves anything.
     */
    public static boolean isProfileComplete(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Both values must be strictly above zero, so a stored 0 for either one counts as not set.
        return userPreferences.getHeight() > 0 && userPreferences.getTargetWeight() > 0;
    }

    public synchronized static void reset(Context context) {

    }

    /**
     * Last verdict of checkConnection: -1 unknown (also after resetStatus), 1 connected, 2 not
     * connected. It is left untouched when sync is disabled.
     */
    public static int mifitStatus = -1;

    /**
     * Debug builds report not connected whatever the settings say; otherwise the answer comes from
     * checkConnection with the preference overrides honoured.
     */
    public static boolean isWatchConnected(Context context) {
        if (ApplicationMC.isDebugBuild())
            return false;

        return checkConnection(context, false);
    }

    /**
     * Returns the cached verdict to unknown; the next checkConnection call that reaches a verdict
     * sets it again.
     */
    public static void resetStatus() {
        mifitStatus = -1;
    }

    /**
     * Sync disabled wins first and returns false without writing mifitStatus. When resetWithDelay
     * is false, the value from getRingtoneIndex acts as a manual override: 1 forces connected and
     * 2 forces disconnected, while any other value falls through. Passing true skips those
     * overrides and always checks real installation.
     */
    public static boolean checkConnection(Context context, boolean resetWithDelay) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.isSyncDisabled()) {
            return false;
        }

        if (!resetWithDelay) {
            if (userPreferences.getRingtoneIndex() == 1) {
                mifitStatus = 1;
                return true;
            }

            if (userPreferences.getRingtoneIndex() == 2) {
                mifitStatus = 2;
                return false;
            }
        }

        // Example: override 0 with the package installed sets mifitStatus to 1 and returns true;
        // with it missing, the status is 2 and the result is false.
        if (context != null) {
            mifitStatus = isInstalled(context) ? 1 : 2;
            return mifitStatus == 1;
        }

        return false;
    }

    /**
     * Uses the same package choice as every other helper here, so in debug builds it checks the
     * debug package.
     */
    public static boolean isInstalled(Context context) {
        return AppUtils.isPackageInstalled(context, getMiFitPackage(context));
    }

    /**
     * Shows a two-button alert that can lead to the account screen; in debug builds no dialog is
     * shown at all.
     */
    public static void showAuthKeyDialog(final ActivityHost host, UserPreferences userPreferences) {
        if (ApplicationMC.isDebugBuild()) {
            return;
        }

        Context context = host.getContext();
        DialogViewHelper.getInstance().showAlertWithButtons(
                context,
                context.getString(R.string.auth_key), context.getString(R.string.auth_key_required),
                new Runnable() {
                    // The first action is an empty Runnable, so that button only closes the
                    // dialog.
                    @Override
                    public void run() {

                    }
                }, true, context.getString(R.string.auth_key),
                new Runnable() {
                    @Override
                    public void run() {
                        // Uses the host's context at click time, not the context captured when the
                        // dialog was built, to start the account screen.
                        host.getContext().startActivity(new Intent(host.getContext(), BandAccountActivity.class));
                    }
                }
        );
    }

    /**
     * The secure setting holds flattened component names joined by colons, such as
     * 'pkg.a/.ListenerA:pkg.b/.ListenerB'. The result is true as soon as one entry parses and its
     * package equals the resolved companion package. Entries that fail to parse give a null
     * ComponentName and are skipped, and an empty or missing setting gives false.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        String packageName = getMiFitPackage(context);
        try {
            String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(flat)) {
                final String[] names = flat.split(":");
                for (String name : names) {
                    final ComponentName cn = ComponentName.unflattenFromString(name);
                    if (cn != null) {
                        if (TextUtils.equals(packageName, cn.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Opens the system app-info screen for the companion package, not for this app.
     */
    public static void openAppDetailsSettings(Context context) {
        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // NEW_TASK lets the screen start from a non-Activity context such as a service or the
        // application context; it is set in both branches.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getMiFitPackage(context), null);
        i.setData(uri);

        // An Activity caller starts the screen with startActivityForResult and request code 10201,
        // so it can react in onActivityResult when the user returns.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, 10201);
        } else {
            context.startActivity(i);
        }
    }

    /**
     * Alerts the user when the connected state changes, but only in automatic mode: sync must be
     * enabled and the override index must be 0.
     */
    public static void notifyStatusChange(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null) {
            return;
        }

        if (userPreferences.isSyncDisabled() || (userPreferences.getRingtoneIndex() != 0)) {
            return;
        }

        int newStatus = (isWatchConnected(context)) ? 1 : 2;
        // A stored value of 0 means no baseline yet, so the first call only records the current
        // state and posts no alert.
        if (userPreferences.getStatusValue() == 0) {
            userPreferences.setStatusValue(newStatus);
            return;
        }

        // Example: stored 1 and the companion now missing, so newStatus is 2; an entry with the
        // status-changed text is added, 2 is stored, preferences are saved and the notification
        // with the fixed id string is posted. An unchanged value does nothing.
        if (userPreferences.getStatusValue() != newStatus) {
            NameEntry nameEntry = new NameEntry(context.getString(R.string.error_mifit_status_changed));
            userPreferences.addItem(nameEntry);
            userPreferences.setStatusValue(newStatus);
            userPreferences.save(context);
            AppUtils.notifyUser(context, "ddf16f32-4f3d-4b06-aa79-baf5e5ff1311");
        }
    }

    /**
     * Picks the 'force installed' or the 'force not installed' string from isWatchConnected, so
     * debug builds always get the not-installed text.
     */
    public static String getInstallStatusText(Context context) {
        boolean status = isWatchConnected(context);
        UserPreferences.getInstance(context);

        return status ? context.getString(R.string.mifitness_force_installed) :
                context.getString(R.string.mifitness_force_not_installed);
    }

    /**
     * Creates the shared instance on first use and returns the same one afterwards while the field
     * stays set.
     */
    public static BackupManager getInstance() {
        if (instance == null) {
            instance = new BackupManager();
        }
        return instance;
    }

    /**
     * Imports one record per day from a daily steps CSV. A five-field row holds steps, distance
     * and calories in fields 1, 2 and 4, while any longer row moves them to fields 2, 3 and 5.
     * Rows with fewer than five fields or an unparsable date are skipped.
     */
    public void importDailySteps(Context context, File source, long dateStart, long dateEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<Record> dataList = new ArrayList<Record>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(source));
            // This read consumes the header row, so the loop's own read starts at the first data
            // row.
            String line = br.readLine();
            while ((line = br.readLine()) != null) {
                String[] sa = line.split(",", -1);
                if (sa.length < 5)
                    continue;

                Date date = null;
                try {
                    date = sdf.parse(sa[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                int steps = 0;
                int distance = 0;
                int calories = 0;

                if (sa.length == 5) {
                    // A non-numeric count throws NumberFormatException, which is not caught per
                    // row: it escapes to the outer catch and ends the whole import, while rows
                    // inserted before it stay.
                    steps = Integer.parseInt(sa[1]);
                    distance = Integer.parseInt(sa[2]);
                    calories = Integer.parseInt(sa[4]);
                } else {
                    steps = Integer.parseInt(sa[2]);
                    distance = Integer.parseInt(sa[3]);
                    calories = Integer.parseInt(sa[5]);
                }

                // The record is stamped 999 ms before the end-of-day value from AppUtils.toDayEnd,
                // so each imported day's totals sit on a single timestamp.
                Record record = new Record(AppUtils.toDayEnd(date.getTime()) - 999, NotifyDb.getSourceId());
                record.steps = steps;
                record.distance = distance;
                record.calories = calories;
                // The range test uses the parsed date at local midnight, so the range must include
                // that instant for the day to be imported.
                if (dateStart <= date.getTime() && dateEnd >= date.getTime()) {
                    NotifyDb.getInstance().getRecordDao().insert(record);

                    // The stored day is merged with max rather than overwritten, so an import
                    // never lowers a day: an existing 8,000 steps and an imported 6,500 leave
                    // 8,000.
                    Day day = NotifyDb.getInstance().getDayDao().getDayByKey(NotifyDb.formatDayKey(date.getTime(), -1));
                    day.steps = Math.max(day.getSteps(), steps);
                    day.calories = Math.max(day.getCalories(), calories);
                    day.distance = Math.max(day.distance, distance);
                    NotifyDb.getInstance().getDayDao().insert(day);
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports per-interval step counts as a running daily total. Each row of at least three fields
     * gives a date, a clock time and a step count. The count is added to totalSteps, and the total
     * restarts whenever a row falls on a different day from the row before it.
     */
    public void importIntervalSteps(Context context, File source, long dateStart, long dateEnd) {
        List<Record> dataList = new ArrayList<Record>();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        try {
            BufferedReader br = new BufferedReader(new FileReader(source));
            String line = br.readLine();
            long date = 0;
            int totalSteps = 0;
            while ((line = br.readLine()) != null) {
                String[] sa = line.split(",", -1);
                if (sa.length >= 3) {
                    long time = 0;
                    try {
                        // The clock time is parsed on its own, so SimpleDateFormat places it on 1
                        // Jan 1970 in the default zone and its value is the clock time minus that
                        // zone's offset at that time. With the default zone at UTC, '08:30' adds
                        // 30,600,000 ms to the date's midnight.
                        time = sdfDate.parse(sa[0]).getTime() + sdfTime.parse(sa[1]).getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    // the running total restarts on each new day
                    if (!AppUtils.isSameDay(time, date)) {
                        totalSteps = 0;
                    }

                    // Example: rows of 120 and 80 steps on one day store records of 120 and 200,
                    // and the next day's first row of 50 stores 50. A non-numeric count escapes to
                    // the outer catch and stops the import.
                    totalSteps += Integer.parseInt(sa[2]);

                    Record record = new Record(time, NotifyDb.getSourceId());
                    record.steps = totalSteps;
                    // The total advances even for rows outside the range, so the first stored
                    // record inside the range already includes earlier steps from the same day.
                    if (dateStart <= time && dateEnd >= time) {
                        NotifyDb.getInstance().getRecordDao().insert(record);
                    }
                    // The last row's time feeds the same-day test; because it starts at 0, the
                    // first row counts as a new day unless it falls on the same day as epoch 0.
                    date = time;
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports weight with body composition. The fields read are 0 date, 1 weight, 3 BMI, 4 body
     * fat, 5 body water, 6 muscle mass, 8 body muscle, 9 visceral fat and, when present, 10
     * impedance; fields 2 and 7 are not read.
     */
    public void importWeightRecords(Context context, File source, long dateStart, long dateEnd) {
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");

            FileReader fr = new FileReader(source);
            BufferedReader br = new BufferedReader(fr);
            String line;

            // 跳过第一行标题
            line = br.readLine();

            while ((line = br.readLine()) != null) {
                // Every literal 'null' becomes '0' before splitting, so values exported as null
                // parse as zero instead of failing.
                line = line.replace("null", "0");
                String[] sa = line.split(",", -1);
                // Fewer than four comma fields means the row uses semicolons. In that layout a
                // decimal comma can occur, which the weight parse below handles by swapping commas
                // for dots: '72,5' becomes 72.5.
                if (sa.length < 4) {
                    sa = line.split(";", -1);
                }

                // Rows still shorter than ten fields after the separator choice are skipped.
                if (sa.length < 10)
                    continue;

                // Unlike most importers here, errors are caught inside the loop, so a malformed
                // row is logged and skipped instead of ending the import.
                try {
                    long date = 0;
                    // format dates
                    String sDate = sa[0];
                    // Text containing both '-' and ':' is a formatted date; anything else is read
                    // as epoch seconds and scaled, so 12345 becomes 12,345,000 ms.
                    if ((sDate.contains("-") && sDate.contains(":"))) {
                        // The Z pattern needs a numeric zone such as +0000, so a value ending in
                        // '.000' has it replaced by '+0000' and is read as UTC; replace swaps
                        // every '.000' in the text, not only the last one.
                        if (sDate.endsWith(".000"))
                            sDate = sDate.replace(".000", "+0000");
                        date = sdf.parse(sDate).getTime();
                    } else {
                        date = Long.parseLong(sa[0]) * 1000L;
                    }

                    float weight = Float.parseFloat((sa[1].replace(",", ".")));

                    float bmi = AppUtils.parseFloatValue(sa[3]);
                    float bodyFat = AppUtils.parseFloatValue(sa[4]);
                    float bodyWater = AppUtils.parseFloatValue(sa[5]);
                    float musclesMass = AppUtils.parseFloatValue(sa[6]);
                    float bodyMuscle = AppUtils.parseFloatValue(sa[8]);

                    float visceralFat = AppUtils.parseFloatValue(sa[9]);

                    float impedance = 0;
                    // impedance
                    if (sa.length >= 11) {
                        impedance = AppUtils.parseFloatValue(sa[10]);
                    }

                    Weight weightEntry = new Weight(date, NotifyDb.getSourceId(), weight);
                    BodyComposition bodyComposition = weightEntry.getMetrics();
                    bodyComposition.setBmi(bmi);
                    bodyComposition.setBodyFat(bodyFat);
                    bodyComposition.setBodyWater(bodyWater);
                    bodyComposition.setBodyMuscle(bodyMuscle);
                    bodyComposition.setBodyMass(musclesMass);
                    // Visceral fat and impedance are rounded to whole numbers, so 9.6 becomes 10
                    // and 9.4 becomes 9.
                    bodyComposition.setVisceralFat(Math.round(visceralFat));
                    bodyComposition.setImpedance(Math.round(impedance));

                    // A dateEnd of 0 switches range filtering off and imports every row.
                    if ((dateEnd == 0) || ((dateStart <= date) && (dateEnd >= date))) {
                        NotifyDb.getInstance().getWeightDao().insert(weightEntry);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports heart-rate samples in one of two layouts. One has two fields, epoch seconds then
     * bpm. The other has bpm in field 2 and a field 0 that is a zoned date-time, a plain date or
     * epoch seconds.
     */
    public void importHeartRateCsv(Context context, File source, long dateStart, long dateEnd) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");

        try {
            BufferedReader br = new BufferedReader(new FileReader(source));
            String line = br.readLine();
            while ((line = br.readLine()) != null) {
                String[] sa = line.split(",", -1);
                long date = 0;
                int bpm = 0;
                // Two fields with no '-' means epoch seconds and bpm; any other row takes the else
                // branch and reads field 2, so a shorter row throws there and ends the import
                // through the outer catch.
                if (sa.length == 2 && !sa[0].contains("-")) {
                    date = Long.parseLong(sa[0]) * 1000L;
                    bpm = Integer.parseInt(sa[1]);
                } else {
                    if (sa[0].contains("-") && sa[0].contains(":")) {
                        date = sdfTime.parse(sa[0]).getTime();
                    } else if (sa[0].contains("-")) {
                        date = sdfDate.parse(sa[0]).getTime();
                    } else {
                        date = Long.parseLong(sa[0]) * 1000L;
                    }
                    // A non-numeric bpm or a failed date parse is not caught per row, so it stops
                    // the rest of the file. There is no bpm > 0 test in this importer, so zero
                    // values are stored.
                    bpm = Integer.parseInt(sa[2]);
                }
                Heart heart = new Heart(date, NotifyDb.getSourceId(), bpm);
                if (dateStart <= date && dateEnd >= date) {
                    NotifyDb.getInstance().getHeartDao().insert(heart);
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports heart-rate samples given as date, clock time and bpm in exactly three fields.
     */
    public void importHeartRateIntervals(Context context, File source, long dateStart, long dateEnd) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        try {
            BufferedReader br = new BufferedReader(new FileReader(source));
            String line = br.readLine();
            while ((line = br.readLine()) != null) {
                String[] sa = line.split(",", -1);
                long date = 0;
                int bpm = 0;
                // Rows with any other field count leave date and bpm at 0; the bpm > 0 test below
                // then drops them, so they are skipped without an error.
                if (sa.length == 3) {
                    try {
                        // As in importIntervalSteps, the clock part is parsed against 1 Jan 1970
                        // in the default zone and added to the date's midnight.
                        date = sdfDate.parse(sa[0]).getTime() + sdfTime.parse(sa[1]).getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    bpm = Integer.parseInt(sa[2]);
                }
                Heart heart = new Heart(date, NotifyDb.getSourceId(), bpm);
                if (bpm > 0 && dateStart <= date && dateEnd >= date) {
                    NotifyDb.getInstance().getHeartDao().insert(heart);
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports sleep sessions with deep, light and awake minutes. Field 0 gives the date. Then
     * deep, light, awake, start and end follow from field 1, or one field later when field 1 holds
     * a large number. Rows shorter than six fields or with an unparsable date or time are skipped.
     */
    public void importSleepRecords(Context context, File source, long dateStart, long dateEnd) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        try {
            BufferedReader br = new BufferedReader(new FileReader(source));
            String line = br.readLine();
            Date date = null;
            while ((line = br.readLine()) != null) {
                String[] sa = line.split(",", -1);
                if (sa.length < 6)
                    continue;

                // Cleared for every row, so no earlier row's date can carry over into this one.
                date = null;
                if (sa[0].contains("-") && sa[0].contains(":")) {
                    try {
                        date = sdfTime.parse(sa[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {

                    try {
                        date = sdfDate.parse(sa[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                }

                // Range filtering uses the start of the day from field 0, not the sleep start, so
                // a session that began before dateStart still imports if its date field is in
                // range.
                long sleepDate = AppUtils.toDayStart(date.getTime());

                int lightSleep = 0;
                int deepSleep = 0;
                int awakeDuration = 0;
                long sleepStart = 0;
                long sleepEnd = 0;

                // a timestamp in the second column shifts the remaining columns by one
                if (Integer.parseInt(sa[1]) > 1600000000) {
                    deepSleep = Integer.parseInt(sa[2]);
                    lightSleep = Integer.parseInt(sa[3]);
                    awakeDuration = Integer.parseInt(sa[4]);

                    // Start and end each accept a zoned date-time, detected by '-', or epoch
                    // seconds, so 1000 becomes 1,000,000 ms.
                    if (sa[5].contains("-")) {
                        try {
                            sleepStart = sdfTime.parse(sa[5]).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        sleepStart = Long.parseLong(sa[5]) * 1000L;
                    }

                    if (sa[6].contains("-")) {
                        try {
                            sleepEnd = sdfTime.parse(sa[6]).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        sleepEnd = Long.parseLong(sa[6]) * 1000L;
                    }

                } else {
                    deepSleep = Integer.parseInt(sa[1]);
                    lightSleep = Integer.parseInt(sa[2]);
                    awakeDuration = Integer.parseInt(sa[3]);

                    if (sa[4].contains("-")) {
                        try {
                            sleepStart = sdfTime.parse(sa[4]).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        sleepStart = Long.parseLong(sa[4]) * 1000L;
                    }

                    if (sa[5].contains("-")) {
                        try {
                            sleepEnd = sdfTime.parse(sa[5]).getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        sleepEnd = Long.parseLong(sa[5]) * 1000L;
                    }
                }

                // Minute counts are copied as read, with no check against the span from start to
                // end.
                Sleep sleep = new Sleep(sleepStart, sleepEnd, NotifyDb.getSourceId());
                sleep.awakeMinutes = awakeDuration;
                sleep.deepMinutes = deepSleep;
                sleep.lightMinutes = lightSleep;

                if ((dateStart <= sleepDate && dateEnd >= sleepDate)) {
                    // Saved through SleepStore rather than directly through a DAO as the other
                    // importers do.
                    SleepStore.INSTANCE.saveSleep(sleep);
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports workouts from a CSV holding a type code, a start, a duration in seconds, calories
     * and, in field 7, an average heart rate; fields 4 to 6 are not read.
     */
    public void importWorkoutRecords(Context context, File source, long dateStart, long dateEnd) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
        try {
            BufferedReader br = new BufferedReader(new FileReader(source));
            String line = br.readLine();
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            while ((line = br.readLine()) != null) {
                String[] sa = line.split(",", -1);
                if (sa.length < 8)
                    continue;

                // The raw type goes through mapSportTypeCode, so 9 becomes 12 and any unlisted
                // code becomes 4.
                int workoutType = Integer.parseInt(sa[0]);
                workoutType = mapSportTypeCode(workoutType);
                long date = 0;
                if (sa[1].contains("-") && sa[1].contains(":")) {
                    try {
                        date = sdf.parse(sa[1]).getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    date = Long.parseLong(sa[1]) * 1000L;
                }

                // start, duration (in s)
                int duration = Integer.parseInt(sa[2]) * 1000;
                // The seconds were turned into milliseconds in int arithmetic, so durations above
                // 2,147,483 s wrap around. Example: 1,800 s gives 1,800,000 ms, and the end is the
                // start plus that.
                long workoutEnd = date + duration;
                // Calories are scaled by 1000 and rounded, so '0.25' gives 250. That figure feeds
                // both the stored calories and the estimate from StepsHelper.energyToSteps.
                double calTotal = Double.parseDouble(sa[3]) * 1000D;
                int calTotalInt = (int) Math.round(calTotal);
                int steps = StepsHelper.energyToSteps(calTotalInt, userPreferences, workoutType);
                // Parsed as a float and truncated when stored, so 132.8 becomes 132.
                float heartRate = Float.parseFloat(sa[7]);

                Workout l = new Workout(workoutType, date, workoutEnd, NotifyDb.getSourceId());

                l.activeSeconds = steps;
                l.setAvgHeartRate((int) heartRate);
                l.setCalories(calTotalInt);

                // Only the start has to lie in the range; the end may run past dateEnd.
                if ((dateStart <= date && dateEnd >= date)) {
                    NotifyDb.getInstance().getWorkoutDao().insert(l);
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports mixed records from a CSV in which field 2 names the type and field 4 holds a JSON
     * object. Each boolean enables one group, and activity covers both calories and steps. Because
     * the parser honours double quotes, the JSON field may contain commas.
     */
    public void importJsonRecords(Context context, File source, long dateStart, long dateEnd,
                                  boolean activity,
                                  boolean sleep,
                                  boolean heartRate,
                                  boolean weight,
                                  boolean spo2,
                                  boolean stress
    ) {
        try {
            CSVParserBuilder csvFormat = new CSVParserBuilder().withQuoteChar('"').withSeparator(',');
            BufferedReader br = new BufferedReader(new FileReader(source));
            // The header row is read and dropped here, so data rows start with the second call to
            // readNext(); a null return ends the loop.
            CSVReader csvReader = new CSVReaderBuilder(br).withCSVParser(csvFormat.build()).build();
            csvReader.readNext();
            String[] entries;
            while ((entries = csvReader.readNext()) != null) {
                // Rows without a JSON field, or with an empty one, are skipped.
                if (entries.length < 5)
                    continue;
                if (null == entries[4] || entries[4].isEmpty()) {
                    continue;
                }
                String type = entries[2];
                String data = entries[4];

                // Each row has its own try, so invalid JSON or a missing required key (getInt and
                // getLong throw JSONException) skips only that row.
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    // optLong returns 0 for an absent key, so 'time' is used when present and
                    // 'date_time' is the fallback, both in seconds. With neither, time stays 0 and
                    // the range test decides.
                    long time = jsonObject.optLong("time") * 1000L;
                    if (time == 0) {
                        time = jsonObject.optLong("date_time") * 1000L;
                    }

                    // The three heart-rate types share one path and the bpm key.
                    if ("heart_rate".equals(type) || "resting_heart_rate".equals(type) || "single_heart_rate".equals(type)) {
                        if (heartRate) {
                            int bpm = jsonObject.getInt("bpm");
                            if (bpm > 0 && (dateStart <= time && dateEnd >= time)) {
                                Heart heart = new Heart(time, NotifyDb.getSourceId(), bpm);
                                NotifyDb.getInstance().getHeartDao().insert(heart);
                            }
                        }
                    } else if ("calories".equals(type)) {
                        if (activity) {
                            int calories = jsonObject.getInt("calories");
                            if (calories > 0 && (dateStart <= time && dateEnd >= time)) {
                                // Only the calories field is changed on the record RecordStore
                                // returns for that instant before it is inserted.
                                Record record = RecordStore.INSTANCE.getRecordForTime(time);
                                record.calories = calories;
                                NotifyDb.getInstance().getRecordDao().insert(record);
                            }
                        }
                    } else if ("spo2".equals(type)) {
                        if (spo2) {
                            int spo22 = jsonObject.getInt("spo2");
                            if (spo22 > 0 && (dateStart <= time && dateEnd >= time)) {
                                Spo2 heart = new Spo2(time, NotifyDb.getSourceId(), spo22);
                                NotifyDb.getInstance().getSpo2Dao().insert(heart);
                            }
                        }
                    } else if ("stress".equals(type)) {
                        if (stress) {
                            int stress2 = jsonObject.getInt("stress");
                            if (stress2 > 0 && (dateStart <= time && dateEnd >= time)) {
                                Stress heart = new Stress(time, NotifyDb.getSourceId(), stress2);
                                NotifyDb.getInstance().getStressDao().insert(heart);
                            }
                        }
                    } else if ("weight".equals(type)) {
                        if (weight) {
                            // getInt truncates a fractional value, so a weight of 72.5 is stored
                            // as 72.
                            int weight2 = jsonObject.getInt("weight");
                            if (weight2 > 0 && (dateStart <= time && dateEnd >= time)) {
                                Weight weightx = new Weight(time, NotifyDb.getSourceId(), weight2);
                                NotifyDb.getInstance().getWeightDao().insert(weightx);
                            }
                        }
                    } else if ("steps".equals(type)) {
                        if (activity) {
                            // steps is required; distance and calories are optional and overwrite
                            // the record's values only when above 0.
                            int steps = jsonObject.getInt("steps");
                            int distance = jsonObject.optInt("distance");
                            int caloriesInt = jsonObject.optInt("calories");

                            if (steps > 0 && (dateStart <= time && dateEnd >= time)) {
                                Record recordx = RecordStore.INSTANCE.getRecordForTime(time);
                                recordx.steps = steps;

                                if (distance > 0) {
                                    recordx.distance = distance;
                                }
                                if (caloriesInt > 0) {
                                    recordx.calories = caloriesInt;
                                }

                                NotifyDb.getInstance().getRecordDao().insert(recordx);
                                // After the record is stored, its Day is recomputed through
                                // computeSteps and inserted as well.
                                Day day = recordx.getDay();
                                day.computeSteps();
                                NotifyDb.getInstance().getDayDao().insert(day);
                            }
                        }
                    } else if ("sleep".equals(type)) {
                        if (sleep) {
                            int avg_hr = jsonObject.optInt("avg_hr");
                            int avg_spo2 = jsonObject.optInt("avg_spo2");
                            int max_spo2 = jsonObject.optInt("max_spo2");
                            int max_hr = jsonObject.optInt("max_hr");
                            int min_hr = jsonObject.optInt("min_hr");
                            int min_spo2 = jsonObject.optInt("min_spo2");
                            // bedtime and wake_up_time are required values in seconds and bound
                            // the session. timezone is required too: a missing key throws and
                            // skips the row.
                            long start2 = jsonObject.getLong("bedtime") * 1000L;
                            long start = jsonObject.getLong("wake_up_time") * 1000L;
                            int timezone = jsonObject.getInt("timezone");
                            // The device times are optional and become 0 when absent.
                            long start3 = jsonObject.optLong("device_bedtime") * 1000L;
                            long start4 = jsonObject.optLong("device_wake_up_time") * 1000L;

                            int duration = jsonObject.getInt("duration");
                            int deepDuration = jsonObject.getInt("sleep_deep_duration");
                            int lightDuration = jsonObject.getInt("sleep_light_duration");
                            int awakeDuration = jsonObject.getInt("sleep_awake_duration");

                            // A session imports only if its duration is positive, it starts on or
                            // after dateStart and it ends on or before dateEnd, so a night
                            // crossing either bound is dropped.
                            if (duration > 0 && (dateStart <= start2 && dateEnd >= start)) {
                                Sleep sleepx = new Sleep(start2, start, NotifyDb.getSourceId());
                                sleepx.awakeMinutes = awakeDuration;
                                sleepx.deepMinutes = deepDuration;
                                sleepx.score = avg_hr;
                                sleepx.lightMinutes = lightDuration;
                                sleepx.state = avg_spo2;
                                sleepx.totalMinutes = duration;

                                List<SleepInterval> intervals = new ArrayList<>();
                                int deep = 0;
                                int light = 0;
                                int rem = 0;
                                // items is optional; without it the stage totals below stay 0.
                                JSONArray jsonArray = jsonObject.optJSONArray("items");
                                if (jsonArray != null) {
                                    for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i2);
                                        long startx = jsonObject2.getLong("start_time") * 1000L;
                                        long endx = jsonObject2.getLong("end_time") * 1000L;
                                        int statex = jsonObject2.getInt("state");
                                        // The raw state is translated by
                                        // SleepSegment.toSleepStage, and the tallies count the
                                        // translated type: 8 adds to rem, 4 to light, 5 to deep.
                                        int state2 = SleepSegment.toSleepStage(statex);
                                        SleepInterval interval = new SleepInterval(startx, endx, NotifyDb.getSourceId(), state2);
                                        // Each interval is inserted as soon as it is built, before
                                        // the session itself, so when a later item fails the
                                        // stored intervals stay but the session is not inserted.
                                        NotifyDb.getInstance().getSleepIntervalDao().insert(interval);
                                        intervals.add(interval);

                                        if (interval.type == 8) {
                                            rem += interval.getDurationMinutes();
                                        }
                                        if (interval.type == 4) {
                                            light += interval.getDurationMinutes();
                                        }
                                        if (interval.type == 5) {
                                            deep += interval.getDurationMinutes();
                                        }
                                        if (interval.type == 7) {
                                            interval.getDurationMinutes();
                                        }
                                    }
                                }

                                sleepx.intervals = intervals;
                                // These totals replace the light and deep minutes set from
                                // sleep_light_duration and sleep_deep_duration above, so with no
                                // items both end at 0. Example: two deep items of 30 and 45
                                // minutes give deepMinutes 75.
                                sleepx.remMinutes = rem;
                                sleepx.lightMinutes = light;
                                sleepx.deepMinutes = deep;
                                SleepRecord detail = sleepx.getDetail();
                                detail.heartRateAvg = max_hr;
                                detail.heartRateLow = avg_hr;
                                detail.heartRateHigh = min_hr;

                                detail.sleepA = avg_spo2;
                                detail.sleepC = max_spo2;
                                detail.sleepB = min_spo2;

                                detail.startTime = start3;
                                detail.endTime = start4;

                                NotifyDb.getInstance().getSleepDao().insert(sleepx);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Imports workouts from a CSV in which field 4 is a sport name and field 5 a JSON summary.
     * Each row that parses is inserted; dateStart and dateEnd play no part here.
     */
    public void importWorkoutSummaries(Context context, File source, long dateStart, long dateEnd) {
        try {
            // Same CSV setup as importJsonRecords: a double quote as the quote character, a comma
            // as the separator, and the header row skipped by the first readNext() call.
            CSVParserBuilder csvFormat = new CSVParserBuilder().withQuoteChar('"').withSeparator(',');
            BufferedReader br = new BufferedReader(new FileReader(source));
            CSVReader csvReader = new CSVReaderBuilder(br).withCSVParser(csvFormat.build()).build();
            csvReader.readNext();
            String[] entries;
            while ((entries = csvReader.readNext()) != null) {
                if (entries.length < 6)
                    continue;

                String whatTypeStr = entries[4];
                String splitsJson = entries[5];

                // Rows without summary JSON are skipped.
                if (TextUtils.isEmpty(splitsJson)) {
                    continue;
                }

                try {
                    JSONObject jsonObject = new JSONObject(splitsJson);
                    // start_time and end_time are required seconds read with getInt and widened by
                    // the long multiply, so 1000 becomes 1,000,000 ms. The metrics read with
                    // optInt default to 0 when absent.
                    long startTime = jsonObject.getInt("start_time") * 1000L;
                    long endTime = 1000L * jsonObject.getInt("end_time");
                    int avgHeartRate = jsonObject.optInt("avg_hrm");
                    int caloriesInt = jsonObject.optInt("calories");
                    int distance = jsonObject.optInt("distance");
                    int durationSeconds = jsonObject.optInt("duration");
                    int steps = jsonObject.optInt("steps");

                    // Unknown sport names map to 1 through mapSportNameToCode.
                    int workoutType = mapSportNameToCode(whatTypeStr);
                    long date = startTime;
                    long workoutEnd = endTime;
                    Workout l = new Workout(workoutType, date, workoutEnd, NotifyDb.getSourceId());
                    l.avgHeartRate = avgHeartRate;
                    l.calories = caloriesInt;
                    l.distance = distance;
                    l.storedDuration = durationSeconds;
                    l.activeSeconds = steps;

                    // The summary object from getSummary is filled from the same JSON before the
                    // workout is inserted.
                    WorkoutRecord2 detail = l.getSummary();
                    detail.walkCount = jsonObject.optInt("train_load_level");
                    detail.sessionCount = jsonObject.optInt("train_load");
                    detail.sportCount = jsonObject.optInt("recover_time");
                    detail.maxSpeed = jsonObject.optInt("min_pace");
                    detail.speedMin = jsonObject.optInt("max_pace");

                    detail.strokeCount = jsonObject.optInt("min_hrm");
                    detail.sportMode = jsonObject.optInt("max_hrm");
                    detail.stepCount = jsonObject.optInt("avg_hrm");

                    detail.descent = jsonObject.optInt("max_cadence");
                    detail.speedMax = (float) jsonObject.optDouble("max_speed", 0);

                    NotifyDb.getInstance().getWorkoutDao().insert(l);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * Goes straight to the account screen, the same target as the second button in
     * showAuthKeyDialog.
     */
    public static void openAuthKeyActivity(ActivityHost host) {
        host.getContext().startActivity(new Intent(host.getContext(), BandAccountActivity.class));
    }


    /**
     * Opens the help page in the in-app browser; the path is built at call time from byte arrays
     * and joined to the base from Constants.getUuidFirst(), and in debug builds the second path is
     * used instead of the first.
     */
    public static void openHelpPage(Context context) {
        // both path candidates are decoded from byte arrays; one is chosen below
        String helpPath = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1776143876;
                byte[] bs = {(byte) (-1689842059 >>> 19), (byte) (1734798121 >>> 3), (byte) (665544652 >>> 11),
                        (byte) (-107783132 >>> 6), (byte) (-213307488 >>> 7), (byte) (525475331 >>> 6),
                        (byte) (277664745 >>> 9), (byte) (-1281816188 >>> 2), (byte) (-1745102403 >>> 2),
                        (byte) (797891103 >>> 9), (byte) (1934525907 >>> 19), (byte) (1824230369 >>> 5),
                        (byte) (-817521711 >>> 10), (byte) (1675092444 >>> 2), (byte) (884886059 >>> 17),
                        (byte) (212387655 >>> 21), (byte) (288939197 >>> 9), (byte) (310063554 >>> 7),
                        (byte) (-1427216600 >>> 4), (byte) (-226299020 >>> 9), (byte) (154677348 >>> 15),
                        (byte) (-310974152 >>> 9), (byte) (-1692927051 >>> 14), (byte) (764280242 >>> 2),
                        (byte) (-450411309 >>> 1), (byte) (-642426233 >>> 18), (byte) (-1366910799 >>> 12),
                        (byte) (584128330 >>> 4), (byte) (1122511918 >>> 5), (byte) (167140664 >>> 6),
                        (byte) (-477128083 >>> 6), (byte) (-1219142682 >>> 6), (byte) (788756438 >>> 11),
                        (byte) (-478517815 >>> 5), (byte) (-897372654 >>> 5), (byte) (755741583 >>> 21),
                        (byte) (1776143876 >>> 5)};
                // new String(byte[]) decodes the bytes with the platform default charset.
                return new String(bs);
            }
        }.toString();
        // Built the same way as helpPath; it is chosen only in debug builds.
        String debugHelpPath = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1379436768;
                byte[] bs = {(byte) (560677151 >>> 11), (byte) (-188012008 >>> 17), (byte) (2122927506 >>> 5),
                        (byte) (-1760775616 >>> 20), (byte) (-190660705 >>> 9), (byte) (1279476912 >>> 11),
                        (byte) (-113060010 >>> 4), (byte) (-416468777 >>> 7), (byte) (-1667794031 >>> 12),
                        (byte) (-1315634605 >>> 18), (byte) (1928358252 >>> 8), (byte) (-1748224860 >>> 22),
                        (byte) (26893498 >>> 18), (byte) (-71074066 >>> 1), (byte) (474005013 >>> 9),
                        (byte) (-1668051792 >>> 5), (byte) (-422356042 >>> 6), (byte) (641669810 >>> 20),
                        (byte) (1928048007 >>> 24), (byte) (-1701414468 >>> 8), (byte) (-341634170 >>> 3),
                        (byte) (1960549515 >>> 24), (byte) (1078610684 >>> 3), (byte) (-2018096968 >>> 15),
                        (byte) (-1456165827 >>> 15), (byte) (922309802 >>> 23), (byte) (1817367169 >>> 9),
                        (byte) (-207125940 >>> 19), (byte) (1680556423 >>> 2), (byte) (-621614849 >>> 9),
                        (byte) (1608429778 >>> 1), (byte) (-606844974 >>> 22), (byte) (761717266 >>> 12),
                        (byte) (895674608 >>> 12), (byte) (-1472219114 >>> 7), (byte) (-1094667175 >>> 7),
                        (byte) (1379436768 >>> 1)};
                return new String(bs);
            }
        }.toString();
        // The base and the path are joined with nothing in between, so any separating slash must
        // come from one of them.
        final String helpUrl = Constants.getUuidFirst() + (ApplicationMC.isDebugBuild() ? debugHelpPath : helpPath);

        // The three extras carry the title, a numeric value and the URL under fixed string keys,
        // which the receiving activity has to read under the same keys.
        Intent webIntent = new Intent(context, WebBrowserActivity.class);
        webIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
        webIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        webIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", helpUrl);
        context.startActivity(webIntent);
    }
}
