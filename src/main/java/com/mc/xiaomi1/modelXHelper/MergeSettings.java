package com.mc.xiaomi1.modelXHelper;

/**
 * Whether synced minute records must be merged with the stored ones: once records have been
 * saved (the last record time is set), a synced minute may already be stored, from an earlier
 * sync or another source, and is looked up first; before that every record is new.
 */
public class MergeSettings {

    public static final MergeSettings instance = new MergeSettings();

    public boolean isEnabled() {
        return SettingsStore.instance.getLong("lastTime") > 0;
    }
}
