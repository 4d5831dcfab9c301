package app.reflect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.plugin.AppUtils;
import config.ScoreCalculator;

/**
 * Gets the band auth key for a pairing step or the auth key screen: opens the page that shows
 * how to get it, and takes the key that the offline key screen (request 10213) or the key page
 * (request 10212) gives back into the key field and the preferences.
 */
public class AuthKeyHelper {
    public static final int REQUEST_KEY_PAGE = 10212;
    public static final int REQUEST_KEY_OFFLINE = 10213;
    // The extra under which a key screen returns the key it read.
    public static final String EXTRA_KEY = "3a8749df-3c7f-4d9c-afa5-8529e21fcccc";

    public final ActivityHost host;
    public EditText keyView;

    public AuthKeyHelper(ActivityHost host) {
        this(host, null);
    }

    public AuthKeyHelper(ActivityHost host, EditText keyView) {
        this.host = host;
        this.keyView = keyView;
    }

    /**
     * The label's text may carry links and simple markup; it is shown formatted with its links
     * clickable. An empty label stays as it is.
     */
    public static void sanitizeKeyLabel(Context context, TextView label) {
        if (label == null || TextUtils.isEmpty(label.getText())) {
            return;
        }
        label.setText(Html.fromHtml(label.getText().toString().replace("\n", "<br>")));
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the page where the user gets the auth key of the band; the key comes back through
     * handleActivityResult.
     */
    public void openPairingWebPage() {
        Context context = host.getContext();
        if (context == null) {
            return;
        }
        Intent intent = WebBrowserActivity.newIntent(context, context.getString(R.string.auth_key),
                ScoreCalculator.getBaseUrl() + "help/authkey.php?lang=" + AppUtils.getLanguageCode());
        host.startActivityForResult(intent, REQUEST_KEY_PAGE);
    }

    /**
     * Opens the help page about the auth key.
     */
    public void openWebHelp() {
        Context context = host.getContext();
        if (context == null) {
            return;
        }
        WebBrowserActivity.start(context, context.getString(R.string.help),
                ScoreCalculator.getBaseUrl() + "help/authkey_help.php?lang=" + AppUtils.getLanguageCode());
    }

    /**
     * True when the result is a key from one of the key screens: the key is then shown in the key
     * field and stored. Results of other requests, cancelled ones and empty keys are not taken.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_KEY_PAGE && requestCode != REQUEST_KEY_OFFLINE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return false;
        }
        String key = data.getStringExtra(EXTRA_KEY);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        key = key.trim();
        if (keyView != null) {
            keyView.setText(key);
        }
        Context context = host.getContext();
        if (context != null) {
            UserPreferences preferences = UserPreferences.getInstance(context.getApplicationContext());
            preferences.setAuthKey(key);
            preferences.save(context.getApplicationContext());
        }
        return true;
    }
}
