package app.login;

import android.app.Activity;

import com.mc.xiaomi1.ui.helper.ValueCallback;

/**
 * Sign-in of the app's "L" account (a stand-in: the account server is not part of this build).
 * A login attempt answers false, so the login screen reports the failure and stores no account;
 * there is no session to report events to.
 */
public class LoginManager {
    private static final LoginManager defaultInstance = new LoginManager();

    public static LoginManager getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Asks the account server for the login; the callback gets Boolean.FALSE, as no server
     * answers.
     */
    public void requestUpdate(Activity activity, ValueCallback callback) {
        if (callback != null) {
            callback.accept(Boolean.FALSE);
        }
    }

    /**
     * Reports the login of the given token to the account server; without a server it is not
     * sent.
     */
    public void reportEvent(String token) {
    }
}
