/*
 * Captures the type ArrayList<AppEntry> so Gson can parse a JSON array into entries.
 */
package com.mc.xiaomi1.helper.notifysupporter.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AppEntryListToken extends TypeToken<ArrayList<AppEntry>> {
    public AppEntryListToken() {
    }
}
