package config;

import android.net.Uri;

import androidx.core.util.Supplier;

/**
 * Names the app's own broadcasts share: the load-finished action, the permission that guards the
 * exported receivers, and the address of the app's server.
 */
public class ScoreCalculator {

    /** Sent once the service has loaded what the main screen needs. */
    public static final String ACTION_LOAD_FINISHED = "com.mc.xiaomi1.action.LOAD_FINISHED";

    /** Signature permission declared in the manifest; only the app itself holds it. */
    public static final String BROADCAST_PERMISSION = "com.mc.xiaomi1.permission.BROADCAST";

    public static final Supplier<String> broadcastPermission = new Supplier<String>() {
        @Override
        public String get() {
            return BROADCAST_PERMISSION;
        }
    };

    public static final Supplier<String> permission = broadcastPermission;

    /** Base address of the app's server, ending with "/"; empty while none is configured. */
    public static String baseUrl = "";

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The host of the server address, or the address itself when it has none.
     */
    public static String getDomain() {
        String host = Uri.parse(baseUrl).getHost();
        return host != null ? host : baseUrl;
    }
}
