/*
 * Asks the device for its descriptive strings with a DeviceSettingsCommand over the session
 * transport, then forwards them to the main service. The device name and serial number are packed
 * into a DeviceInfo. That DeviceInfo and the hardware version are put on an intent sent through
 * BaseService.sendToMain.
 */
package app.action;

import android.content.Intent;

import com.mc.xiaomi1.bluetooth.BaseService;
import com.xiaomi.bluetooth.devices.DeviceInfo;

import java.util.List;

import app.config2.AppConfig;
import app.config2.Constants;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import device.command.DeviceSettingsCommand;
import device.command.StringInfoReader;

public class FirmwareUpdateTask extends RequestTask2 {

    public FirmwareUpdateTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 7;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new DeviceSettingsCommand(this.getConnection(), session.getTransport()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (!(response instanceof StringInfoReader)) {
            throw new UnexpectedTypeException(response, StringInfoReader.class);
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        // The device name is stored in the DeviceInfo's address field and the serial number in its
        // note field.
        deviceInfo.setDeviceAddress(((StringInfoReader)response).deviceName);
        deviceInfo.setNote(((StringInfoReader)response).serialNumber);
        
        Intent startIntent = AppUtils.createIntent(Constants.SERVICE_ACTION);
        // The extra keys do not match their contents. "firmware" carries the hardware version
        // string and "version" carries the DeviceInfo, so any receiver must read them under these
        // exact keys.
        startIntent.putExtra("type", "57fecca6-56c9-4408-bfce-a5c0589e426d");
        startIntent.putExtra("firmware", ((StringInfoReader)response).hardwareVersion);
        startIntent.putExtra("version", deviceInfo);
        BaseService.sendToMain(session.getContext(), startIntent);
    }
}
