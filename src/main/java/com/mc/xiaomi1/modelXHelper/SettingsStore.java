package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.AppSetting;

/**
 * Values kept by name in the appSetting table of NotifyDb, beside the preferences.
 */
public class SettingsStore {

	public static final SettingsStore instance = new SettingsStore();

	// 0 when the name has never been stored.
	public long getLong(String key) {
		AppSetting setting = NotifyDb.getInstance().getAppSettingDao().getSetting(key);
		return setting == null ? 0L : setting.getLongValue();
	}

	public void setLong(String key, long value) {
		NotifyDb.getInstance().getAppSettingDao().insert(new AppSetting(key, value));
	}
}
