package actions;

import app.audio.NotifyHelper;
import app.lookup3.DeviceFeatureUtils;
import app.tables3.Executable;
import app.tables3.WrapperAction;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

/**
 * The status poll the connection sends to a band it holds: on the band path the silent status
 * request of the band session, else the watch's default request, as NotificationFactory's
 * placeholder picks them.
 */
public class StatusAction extends WrapperAction {

    public StatusAction(Executable inner) {
        super(inner);
    }

    public static StatusAction create(BleConnectionManager connection) {
        if (DeviceFeatureUtils.isXiaomiPlatform()) {
            return new StatusAction(new app.action.StatusAction(connection.getTimedMode()));
        }
        return new StatusAction(NotifyHelper.buildDefaultRequest().getInner());
    }
}
