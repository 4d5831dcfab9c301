package com.xiaomi.helper;

import com.mc.xiaomi1.R;

/**
 * Texts and resources that identify this build of the app.
 */
public class StringTable {

    /** Package of the app; its last part names the band family the app is for. */
    public static final String PACKAGE = "com.mc.xiaomi1";

    /**
     * The app's variant letter: the first letter of the band family in the package name ("x").
     * It tags backups, reports and analytics ids.
     */
    public static String firstChar() {
        return PACKAGE.substring(PACKAGE.lastIndexOf('.') + 1, PACKAGE.lastIndexOf('.') + 2);
    }

    /**
     * The store's public key that purchase signatures are checked against. None is built into
     * this app, so no signature verifies and every purchase stays unverified.
     */
    public static String getLongText() {
        return "";
    }

    /** The second, older store key: none either. */
    public static String getAltLongText() {
        return "";
    }

    /** Icon of a band with no picture of its own. */
    public static int getDeviceBandIcon() {
        return R.drawable.device_band;
    }
}
