package standby;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

/**
 * The standby switch another app can set through the service's command broadcast: mode 0 turns
 * standby off, any other mode on. The service syncs the band's settings right after.
 */
public class DeviceCommand {

    public static final DeviceCommand INSTANCE = new DeviceCommand();

    public void setStandbyMode(Context context, int mode) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (preferences == null) {
            return;
        }
        preferences.setStandbyEnabled(mode != 0);
        preferences.savePreferences(context);
    }
}
