/*
 * Stores one named setting as a string, so int, long and boolean values go in through
 * String.valueOf and come back out by parsing. A null or empty value reads as 0, 0L or false and
 * is not parsed.
 */
package com.mc.xiaomi1.modelX;

import android.text.TextUtils;

public class AppSetting {
    public String key;
    public String value;
    public AppSetting() {

    }

    public AppSetting(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public AppSetting(String key, long value) {
        this(key, String.valueOf(value));
    }

    public AppSetting(String key, int value) {
        this(key, String.valueOf(value));
    }

    public AppSetting(String key, boolean value) {
        this(key, String.valueOf(value));
    }

    public int getIntValue() {
        if (TextUtils.isEmpty(this.value)) {
            return 0;
        }
        // A non-numeric value such as "abc" throws NumberFormatException here.
        return Integer.parseInt(this.value);
    }

    public boolean getBooleanValue() {
        if (TextUtils.isEmpty(this.value)) {
            return false;
        }
        // Only "true", in any letter case, gives true; "1" or "yes" give false.
        return Boolean.parseBoolean(this.value);
    }

    public long getLongValue() {
        if (TextUtils.isEmpty(this.value)) {
            return 0L;
        }
        return Long.parseLong(this.value);
    }

    public void setIntValue(int i) {
        this.value = String.valueOf(i);
    }

    public void setLongValue(long j) {
        this.value = String.valueOf(j);
    }

    public void setBooleanValue(boolean z) {
        this.value = String.valueOf(z);
    }
}
