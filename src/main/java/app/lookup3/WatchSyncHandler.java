package app.lookup3;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class WatchSyncHandler extends DeviceSession {

    public WatchSyncHandler(BleConnectionManager manager) {
        super(manager);
    }
}
