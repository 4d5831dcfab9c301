/*
 * Supports a companion app. Static getters return decoded identifiers, hasUserConfig checks
 * preferences for any configured item, and the last two methods send the user either to the store
 * page or to the companion app's activity. openWidgetSetup reads the installed version code of the
 * package from getAppPackageName and picks one of those two paths, so both paths rely on that
 * getter naming the same package.
 */
package app.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import common.ActivityUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the companion app: encoded keys and names, a check for user configuration,
 * the store link and launching its setup activity once the required version is installed.
 */

public class WidgetHelper {
    /**
     * Each getter decodes its string again on every call through AppUtils; the key getters use
     * decodeKey and the name getters use decodeName.
     */
    public static String getPrimaryKey(){ return AppUtils.decodeKey("ZTA1MmUzODEtMjI5OS00YWUwLWEyNGYtYjAxZDNiNmE5ZjJifHxjb20ubWMuYWxleGF3aWRnZXQuZXh0cmEuQlVUVE9OX0lE");};
    public static String getSecondaryKey(){ return AppUtils.decodeKey("ZDk5MWQyOWItNWQ3Mi00OTgwLWJhYjktZjIyNTAwOTJmODhlfHxjb20ubWMuYWxleGF3aWRnZXQuZXh0cmEuSU5UX1ZFUlNJT05fQ09ERQ==");};
    public static String getTargetClassName(){ return AppUtils.decodeName("MjViZWQ2ZTgtZDZiYS00OWFmLThjYTEtMTNjM2U3YzYzMzQ3X2NvbS5tYy5hbGV4YXdpZGdldC50YXNrZXIuVGFza2VyQnV0dG9uQWN0aXZpdHk=");};
    public static String getAppPackageName(){ return AppUtils.decodeName("ZmI4Mzc4OWEtZTk1OS00ZmJjLWI4ZGItNjg2YWQ1Y2UyNzRkX2NvbS5tYy5hbGV4YXdpZGdldA==");};

    /**
     * Returns true as soon as one of three sources shows configuration: a non-empty primary
     * config, any config entry, or an enabled trigger; otherwise the result is false.
     */
    public static boolean hasUserConfig(UserPreferences userPreferences) {
        if(!TextUtils.isEmpty(userPreferences.getPrimaryConfig()))
            return true;
        if(!userPreferences.getConfigEntries().isEmpty())
            return true;
        // The triggers are cast to ArrayList, so any other list type here would throw
        // ClassCastException.
        for(Trigger trigger : (ArrayList<Trigger>) userPreferences.getTriggers()){
            if(trigger.isEnabled())
                return true;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        List<NotifyApp> notifyApp = userPreferences.getNotifyApps();
        // A null notify-app list is allowed and leaves the id list empty.
        if(notifyApp != null) {
            for (NotifyApp itemData : notifyApp) {
                ids.add(itemData.getLabelId());
            }
        }
        // Scans the ids for 118; the result does not change the return value
        for(int id : ids) {
            if (id == 118) {
                return false;
            }
        }
        return false;
    }

    public static void openAppStore(Context context) {
        ActivityUtils.openMarketPage(context, WidgetHelper.getAppPackageName());
    }

    public static void openWidgetSetup(ActivityHost activityHost) {
        final Context context = activityHost.getContext();
        // Without a context neither the dialog nor the intent can be built, so the call does
        // nothing.
        if(context == null)
            return;
        // A version code below 50 shows a notice whose callback opens the store page instead of
        // the setup activity.
        if(AppUtils.getInstalledVersionCode(context, WidgetHelper.getAppPackageName()) < 50){
            DialogViewHelper.getInstance().showAlertWithCallback(context, context.getString(R.string.notice_alert_title),
                    context.getString(R.string.newer_app_version_required),
                    new Runnable() {
                        @Override
                        public void run() {
                            WidgetHelper.openAppStore(context);
                        }
                    });
        } else {
            Intent intent = new Intent();
            // An explicit component targets the companion app's activity by package and class
            // name, and 10145 is the request code the host gets back with the result.
            intent.setComponent(new ComponentName(WidgetHelper.getAppPackageName(), WidgetHelper.getTargetClassName()));
            activityHost.startActivityForResult(intent, 10145);
        }

    }
}
