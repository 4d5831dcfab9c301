/*
 * Counts notifications per app under a key built from a type id and a normalized name. It keeps a
 * current counter and a total counter, and each is incremented or set on its own.
 */
package com.mc.xiaomi1.modelX;

public class AppStatistics  {
    public int id;
    public int notificationCounter;
    public int notificationTotalCounter;
    public int type;
    public String key;
    public AppStatistics() {
    }

    public AppStatistics(int id, String str) {
        this.type = id;
        this.key = makeKey(id, str);
    }

    public static String normalizeName(String name) {
        // A name that contains "test" in any case and has no dot collapses to "test", so "MyTest"
        // becomes "test". "com.test.app" and null are returned as given.
        if (name == null || !name.toLowerCase().contains("test") || name.contains(".")) {
            return name;
        }
        return "test";
    }

    public static String makeKey(int id, String name) {
        return id + "_" + normalizeName(name);
    }

    public String getName() {
        // Needs key to be set. Only a key with exactly one underscore yields the name part, so
        // "3_chat" gives "chat" but "3_my_app" returns the whole key.
        String[] split = this.key.split("_");
        return split.length == 2 ? split[1] : this.key;
    }

    public int getD() {
        return this.notificationCounter;
    }

    public int getE() {
        return this.notificationTotalCounter;
    }

    public void incrementD() {
        this.notificationCounter++;
    }

    public void incrementE() {
        this.notificationTotalCounter++;
    }

    public void setD(int i) {
        this.notificationCounter = i;
    }

    public void setE(int i) {
        this.notificationTotalCounter = i;
    }

    public void setC(int i) {
        this.type = i;
    }
}
