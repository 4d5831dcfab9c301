/*
 * Supplies Gson instances from a builder that registers ContentValuesAdapterFactory on Android API
 * levels above 28 and, when asked, disables HTML escaping.
 */
package app.protocol;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory2 {
    public static GsonBuilder cachedBuilder;

    public static GsonBuilder createBuilder(boolean z) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (z) {
            gsonBuilder.disableHtmlEscaping();
        }
        if (Build.VERSION.SDK_INT > 28) {
            gsonBuilder.registerTypeAdapterFactory(new ContentValuesAdapterFactory());
        }
        return gsonBuilder;
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public static Gson getGson() {
        // The builder is cached, not the Gson, so every call still creates a new Gson. The cached
        // builder keeps HTML escaping on.
        if (cachedBuilder == null) {
            cachedBuilder = createBuilder(false);
        }
        return cachedBuilder.create();
    }
}
