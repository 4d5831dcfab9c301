/*
 * Sends a DeviceListRequest with notifyStart cleared and does not read the reply here.
 */
package app.action;

import app.geo.DeviceListRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class ListDevicesAction extends RequestTask2 {
    public ListDevicesAction(BandSyncManager session) {
        super(session);
        taskType = 24;
        subType = 2;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        DeviceListRequest operation;
        try {
            // The request needs only the shared connection and carries no caller data.
            operation = new DeviceListRequest(getConnection());
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
