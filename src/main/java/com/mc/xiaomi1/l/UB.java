/*
 * Static accessors under @Keep: the result of StringTable.firstChar(), the fixed string "g", and
 * the UserPreferences singleton for the app context, returned as Object.
 */
package com.mc.xiaomi1.l;

import androidx.annotation.Keep;

import com.mc.xiaomi1.ApplicationMC;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;

@Keep
public class UB {
    public static String lC() {
        return StringTable.firstChar();
    }

    public static String lS() {
        return "g";
    }

    public static Object uP() {
        return UserPreferences.getInstance(ApplicationMC.getAppContext());
    }
}
