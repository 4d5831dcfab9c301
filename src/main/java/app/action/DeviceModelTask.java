/*
 * Sends a ConfigCommand carrying the connection option, the session's secret key bytes and the
 * phone's Build.MODEL. It keeps the mode from a ModeReader reply in modelState. Any other reply
 * type is ignored without error, leaving modelState at its previous value, which starts at 0.
 */
package app.action;

import android.os.Build;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.ConfigCommand;
import device.command.ModeReader;

public class DeviceModelTask extends RequestTask2 {

    public int modelState = 0;

    public DeviceModelTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 51;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ConfigCommand(getConnection(), getConnection().getOption(), session.getSecretKeyBytes(), Build.MODEL).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        if (!(this.response instanceof ModeReader)) {
            return;
        }
        modelState = ((ModeReader)this.response).mode;
    }
}
