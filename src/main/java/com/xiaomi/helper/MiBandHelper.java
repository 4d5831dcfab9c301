package com.xiaomi.helper;

import android.content.Context;
import android.text.TextUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

/**
 * The address of the paired band, as the workout save records it.
 */
public class MiBandHelper {

    /**
     * The Bluetooth address of the paired band, "" before the app has a context or a band.
     */
    public static String currentMac() {
        Context context = ApplicationMC.getAppContext();
        if (context == null) {
            return "";
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null || prefs.getMacAddress() == null) {
            return "";
        }
        return prefs.getMacAddress();
    }

    /**
     * Stores mac as the band address when it differs from the one stored; an empty address is
     * not stored.
     */
    public static void refreshMac(Context context, String mac) {
        if (context == null || TextUtils.isEmpty(mac)) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null || mac.equals(prefs.getBandMacAddress())) {
            return;
        }
        prefs.setBandMacAddress(mac);
        prefs.save(context);
    }
}
