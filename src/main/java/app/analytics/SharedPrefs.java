/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, with typed getters and
 * setters that take a Context and a key. Methods that open the file first check for a null
 * context: getters then return their default (false, 0, an empty string or an empty list) and
 * setters do nothing, so callers may pass a context that is gone. Each of these methods looks the
 * file up again by the shared name, and each write goes through an editor with apply, so later
 * reads see the new value at once while the disk write happens in the background.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SharedPrefs {
    public static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * File name shared by every method that opens the file, decoded once from a Base64 constant
     * when the class loads; changing it points all reads and writes at a different, empty file.
     */
    public static final String prefsName = new String(Base64.decode("cHJlZmVyZW5jZXNVSQ==", 0));

    public boolean getBoolean(Context context, String key) {
        if (context == null)
            return false;
        return getBooleanWithDefault(context, key, false);
    }

    public int getInt(Context context, String key) {
        if (context == null)
            return 0;
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app; a missing key reads
        // as 0.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return prefs.getInt(key, 0);
    }

    public long getLong(Context context, String key) {
        if (context == null)
            return 0;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return prefs.getLong(key, 0);
    }

    /**
     * Copies the stored string set into a new list; a missing key yields an empty list, and the
     * order follows the set's iteration, not insertion.
     */
    public ArrayList getStringList(Context context, String key) {
        if (context == null)
            return new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        Set<String> set = prefs.getStringSet(key, new HashSet<>());
        return new ArrayList<>(set);
    }

    public String getString(Context context, String key) {
        if (context == null)
            return "";
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return prefs.getString(key, "");
    }

    public int getIntWithDefault(Context context, String key, int defaultValue) {
        if (context == null)
            return defaultValue;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        if (context == null)
            return defaultValue;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putStringSet(Context context, String key, Set value) {
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Removing before adding leaves exactly one copy of the item, whether or not it was stored
     * before. With a null context the read gives an empty list and the write is skipped, so
     * nothing changes.
     */
    public void moveStringSetItemToEnd(Context context, String property, String item) {
        ArrayList list = this.getStringList(context, property);
        list.remove(item);
        list.add(item);
        this.putStringSet(context, property, new HashSet(list));
    }

    public void putInt(Context context, String key, int value) {
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(Context context, String key, long value) {
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void incrementInt(Context context, String key) {
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing key counts as 0, so the first call stores 1; the read and the write are
        // separate steps, not one atomic update.
        int value = prefs.getInt(key, 0) + 1;
        editor.putInt(key, value);
        editor.apply();
    }

    // Callers also read the values under these names.
    public boolean getBoolean2(Context context, String key) {
        return getBoolean(context, key);
    }

    public String getString2(Context context, String key) {
        return getString(context, key);
    }

    public int getInt2(Context context, String key) {
        return getInt(context, key);
    }

    public ArrayList getStringSet2(Context context, String key) {
        return getStringList(context, key);
    }

    public void removeKey(Context context, String key) {

    }
}
