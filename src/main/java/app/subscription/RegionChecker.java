package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.config2.PlayServicesHelper;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * The region checks of the purchase screens: where the store may not work (a Chinese locale, a
 * Russian SIM), whether the store can be reached, and whether an account login is on record.
 */
public class RegionChecker {
    /** Where BillingManager records that the store offered no products (true when it failed). */
    public static final String appUUID = "billingProductsUnavailable";

    public static boolean isChineseLocale() {
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }

    public static boolean isRussianSim(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && "ru".equalsIgnoreCase(telephony.getSimCountryIso());
    }

    /** The store can be used when Play services and the Play Store are on the phone. */
    public static boolean isEligible(Activity activity) {
        return PlayServicesHelper.checkPlayAvailability(activity, true);
    }

    /** An account login is on record, so the licence is looked up by account. */
    public static boolean isLoginPending(UserPreferences preferences) {
        return !TextUtils.isEmpty(preferences.getAccountId());
    }

    /**
     * The page with help on paying from such a region, on the app's own site; the first commit
     * does not hold its address, so it answers "" like the other hidden texts.
     */
    public static String buildEndpoint() {
        return "";
    }

    /** Tells the callback, from a background thread, whether the Play Store answers. */
    public static void checkReachability(final ValueCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("https://play.google.com").openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("HEAD");
                    reachable = connection.getResponseCode() > 0;
                    connection.disconnect();
                } catch (Exception e) {
                    reachable = false;
                }
                callback.accept(reachable);
            }
        }).start();
    }
}
