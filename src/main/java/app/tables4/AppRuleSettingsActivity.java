package app.tables4;

import android.content.Context;
import android.content.Intent;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.appsettings.AppSettingsActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The way into the notification rule editor (AppSettingsActivity): its intent, the rule built
 * from a filter wizard's result, and the warning about slow transfers the band screens share.
 */
public final class AppRuleSettingsActivity {
    private AppRuleSettingsActivity() {
    }

    /**
     * The intent of the rule editor; callers add the rule ("app") and their flags.
     */
    public static Intent createAppSettingsIntent(Context context) {
        return new Intent(context, AppSettingsActivity.class);
    }

    /**
     * Warns once per call that this phone transfers to the band slowly (no Bluetooth LE data
     * length extension).
     */
    public static void showSlowTransferWarning(Context context) {
        if (context == null) {
            return;
        }
        DialogViewHelper.getInstance().showAlert(context, context.getString(R.string.notice_alert_title), context.getString(R.string.slow_transfer_warning));
    }

    /**
     * The mute wizard's names become the rule's allowed keywords, added to those it has (the
     * content filter adds its names to the blocked keywords the same way); the rule is then
     * opened in the editor on its filter tab (6), its result coming back as request 10001.
     */
    public static void createRuleWithItems(ActivityHost host, NotificationRule rule, List<String> items) {
        ArrayList<String> allowedKeywords = rule.getAllowedKeywords();
        allowedKeywords.addAll(items);
        rule.setAllowedKeywords(allowedKeywords);

        Context context = host.getContext();
        Intent intent = createAppSettingsIntent(context);
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 6);
        intent.putExtra("app", UserPreferences.getInstance(context).putTransientObject(rule));
        host.startActivityForResult(intent, 10001);
    }
}
