/*
 * A WrapperAction around an Executable; the static create method delegates to
 * NotificationFactory.createPlaceholder with the given connection manager.
 */
package app.tables3;

import app.lookup3.NotificationFactory;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class DeviceCreator extends WrapperAction {
   public DeviceCreator(Executable executable) { super(executable); }
   public static DeviceCreator create(BleConnectionManager connectionManager) { return NotificationFactory.createPlaceholder(connectionManager); }
}
