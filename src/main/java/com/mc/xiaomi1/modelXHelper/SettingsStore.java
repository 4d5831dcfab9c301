package com.mc.xiaomi1.modelXHelper;

import android.content.Context;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.AppSetting;

import java.util.List;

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

	public void putLong(String key, long value) {
		setLong(key, value);
	}

	// 0 when the name has never been stored.
	public int getInt(String key) {
		return getIntOrDefault(key, 0);
	}

	public int getIntOrDefault(String key, int defaultValue) {
		AppSetting setting = NotifyDb.getInstance().getAppSettingDao().getSetting(key);
		return setting == null ? defaultValue : setting.getIntValue();
	}

	public void putInt(String key, int value) {
		NotifyDb.getInstance().getAppSettingDao().insert(new AppSetting(key, value));
	}

	public byte getByte(String key, byte defaultValue) {
		return (byte) getIntOrDefault(key, defaultValue);
	}

	// null when the name has never been stored.
	public String getString(String key) {
		return getStringOrDefault(key, null);
	}

	public String getStringOrDefault(String key, String defaultValue) {
		AppSetting setting = NotifyDb.getInstance().getAppSettingDao().getSetting(key);
		return setting == null ? defaultValue : setting.value;
	}

	public void setString(String key, String value) {
		NotifyDb.getInstance().getAppSettingDao().insert(new AppSetting(key, value));
	}

	public void setStringByKey(String key, String value) {
		setString(key, value);
	}

	public String getPersistedString(Context context, String key) {
		return getString(key);
	}

	// The values whose names start with the prefix.
	public List<AppSetting> getSettingList(String prefix) {
		return NotifyDb.getInstance().getAppSettingDao().getSettings(prefix);
	}

	// The seconds since the epoch stored under the name, stored as now on first use.
	public long getOrCreateEpochSeconds(Context context, String key) {
		long seconds = getLong(key);
		if (seconds == 0) {
			seconds = System.currentTimeMillis() / 1000;
			setLong(key, seconds);
		}
		return seconds;
	}

	// The text kept for the default account (the Alexa sign-in token), "" when none.
	public String getDefaultString() {
		return getStringOrDefault("defaultString", "");
	}

	public void setDefaultString(String value) {
		setString("defaultString", value);
	}

	public void setCounter(long value) {
		setLong("counter", value);
	}

	public long getCounter() {
		return getLong("counter");
	}

	public void incrementCounter() {
		setLong("counter", getLong("counter") + 1);
	}

	public long getHealthWorkoutTime() {
		return getLong("healthWorkoutTime");
	}

	public void setHealthWorkoutTime(long time) {
		setLong("healthWorkoutTime", time);
	}

	public long getLastHealthSyncTime() {
		return getLong("lastHealthSyncTime");
	}

	public void setLastHealthSyncTime(long time) {
		setLong("lastHealthSyncTime", time);
	}

	// The sleep data is synced once a day: true once setSleepSynced ran today.
	public boolean isSleepSynced() {
		return NotifyDb.formatDayKey(System.currentTimeMillis(), -1).equals(getString("sleepSyncedDay"));
	}

	public void setSleepSynced() {
		setString("sleepSyncedDay", NotifyDb.formatDayKey(System.currentTimeMillis(), -1));
	}

	public long getBackupTime() {
		return getLong("backupTime");
	}

	public void setBackupTime(long time) {
		setLong("backupTime", time);
	}

	public long getLastBackupTime() {
		return getLong("lastBackupTime");
	}

	public void setLastBackupTime(long time) {
		setLong("lastBackupTime", time);
	}

	public long getBootTime() {
		return getLong("bootTime");
	}

	public void setBootTime(long time) {
		setLong("bootTime", time);
	}

	public long getCheckTime() {
		return getLong("checkTime");
	}

	public void setCheckTime(long time) {
		setLong("checkTime", time);
	}

	public long getExpireTime() {
		return getLong("expireTime");
	}

	public void setExpireTime(long time) {
		setLong("expireTime", time);
	}

	public long getRetryTime() {
		return getLong("retryTime");
	}

	public void setRetryTime(long time) {
		setLong("retryTime", time);
	}

	public long getWakeTime() {
		return getLong("wakeTime");
	}

	public void setWakeTime(long time) {
		setLong("wakeTime", time);
	}

	public long getNextHealthSyncTime() {
		return getLong("nextHealthSyncTime");
	}

	public void setNextHealthSyncTime(long time) {
		setLong("nextHealthSyncTime", time);
	}

	public void setBaseTime(long time) {
		setLong("baseTime", time);
	}

	public void setCleanTime(long time) {
		setLong("cleanTime", time);
	}

	public void setInitTime(long time) {
		setLong("initTime", time);
	}

	public void setLastTime(long time) {
		setLong("lastTime", time);
	}

	public long getNoticeTime() {
		return getLong("noticeTime");
	}

	public void setNoticeTime(long time) {
		setLong("noticeTime", time);
	}

	public long getPollTime() {
		return getLong("pollTime");
	}

	public void setPollTime(long time) {
		setLong("pollTime", time);
	}

	public long getPushTime() {
		return getLong("pushTime");
	}

	public void setPushTime(long time) {
		setLong("pushTime", time);
	}

	public void setRefreshTime(long time) {
		setLong("refreshTime", time);
	}

	public void setTempTime(long time) {
		setLong("tempTime", time);
	}

	public long getTrialTime() {
		return getLong("trialTime");
	}

	public void setTrialTime(long time) {
		setLong("trialTime", time);
	}

	public void setUploadTime(long time) {
		setLong("uploadTime", time);
	}

	public long getMainTime() {
		return getLong("mainTime");
	}

	// Moves the time forward only, unless force is set.
	public void updateMainTime(long time, boolean force) {
		if (force || time > getLong("mainTime")) {
			setLong("mainTime", time);
		}
	}

	public long getDailyTime() {
		return getLong("dailyTime");
	}

	// Moves the time forward only, unless force is set.
	public void updateDailyTime(long time, boolean force) {
		if (force || time > getLong("dailyTime")) {
			setLong("dailyTime", time);
		}
	}

	public long getWeeklyTime() {
		return getLong("weeklyTime");
	}

	// Moves the time forward only, unless force is set.
	public void updateWeeklyTime(long time, boolean force) {
		if (force || time > getLong("weeklyTime")) {
			setLong("weeklyTime", time);
		}
	}

	public long getQueryTime() {
		return getLong("queryTime");
	}

	// Moves the time forward only, unless force is set.
	public void updateQueryTime(long time, boolean force) {
		if (force || time > getLong("queryTime")) {
			setLong("queryTime", time);
		}
	}

	// The time (ms) up to which the band's activity data was last synced, 0 when never.
	public long getLastActivitySync() {
		return getLong("lastActivitySync");
	}

	// The end time (ms) of the band's sleep data last synced, 0 when never.
	public long getLastSleepSync() {
		return getLong("lastSleepSync");
	}

	public void setLastSleepSync(long time) {
		setLong("lastSleepSync", time);
	}
}
