package com.mc.xiaomi1.modelXHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.mc.xiaomi1.ApplicationMC;

/**
 * Small values kept by name for the user of this phone, in their own preferences file, beside
 * SettingsStore's values in the database. isEnabledFlag reads the store's own switch, which is off
 * until it is set.
 */
public class UserScopedSettings {

	public static final UserScopedSettings instance = new UserScopedSettings();

	private static final String ENABLED_KEY = "enabledFlag";

	private SharedPreferences prefs() {
		return ApplicationMC.getAppContext().getSharedPreferences("userScopedSettings", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	// 0 when the name has never been stored.
	public int getInt(String key) {
		return prefs().getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public boolean isEnabledFlag() {
		return getBoolean(ENABLED_KEY, false);
	}
}
