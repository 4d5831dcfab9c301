/*
 * Queries the device with a QueryCommand and stores the buffer from a ProfileBuffer reply as the
 * session's settings buffer. canRun combines feature support, connection version and device type.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import device.message.ProfileBuffer;
import device.message.QueryCommand;

import com.xiaomi.bluetooth.devices.BandDevice;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class PairAction extends RequestTask2 {
    public PairAction(BandSyncManager session) {
        super(session);
        taskType = 2;
        subType = 2;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            QueryCommand command = new QueryCommand(getConnection());
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 resp = response;
        // A reply of any other type raises UnexpectedTypeException without changing the settings
        // buffer.
        if (!(resp instanceof ProfileBuffer)) {
            throw new UnexpectedTypeException(response, ProfileBuffer.class);
        }
        ProfileBuffer result = (ProfileBuffer) resp;
        session.getFeatures().setSettingsBuffer(result.buffer);
    }

    @Override
    public boolean canRun() {
        // The device type is read from preferences on every call, so a changed preference affects
        // the next check.
        int deviceType = UserPreferences.getInstance(getContext()).getDeviceType();
        // All four conditions must hold: pairing is supported, the connection version is exactly
        // 2, and the device type matches neither of the two excluded BandDevice ids.
        return session.getFeatures().supportsPairing()
                && session.getConnection().getVersion() == 2
                && deviceType != BandDevice.HUAWEI_HUAWEIBAND3E.getId()
                && deviceType != BandDevice.HUAWEI_HUAWEIBAND4E.getId();
    }
}
