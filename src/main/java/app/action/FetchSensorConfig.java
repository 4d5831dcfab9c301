/*
 * Sends a RequestInfoCommand under task type 31, subtype 2. When the reply arrives as a
 * ReadDeviceInfoCommand, its durationMs, mode and deviceName go to downloadEphemeris on the
 * session's sensor config.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.wearable.feature.ReadDeviceInfoCommand;
import app.wearable.feature.RequestInfoCommand;

import java.util.List;

public class FetchSensorConfig extends RequestTask2 {
    public FetchSensorConfig(BandSyncManager session) {
        super(session);
        taskType = 31;
        subType = 2;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new RequestInfoCommand(getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        // The type check guards the cast; a mismatched reply raises UnexpectedTypeException naming
        // the expected class.
        if (!(response instanceof ReadDeviceInfoCommand)) {
            throw new UnexpectedTypeException(response, ReadDeviceInfoCommand.class);
        }

        ReadDeviceInfoCommand response = (ReadDeviceInfoCommand) this.response;
        // Argument order is duration, then mode, then device name, each read unchanged from the
        // reply.
        session.getSensorConfig().downloadEphemeris(response.durationMs, response.mode, response.deviceName);
    }
}
