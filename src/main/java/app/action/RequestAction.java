/*
 * Sends the stored camera command through a CameraControl when the session reports camera support;
 * this class reads no reply.
 */
package app.action;

import app.camera.CameraControl;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class RequestAction extends RequestTask2 {
    public CameraControl.CameraCommand request;

    public RequestAction(BandSyncManager session, CameraControl.CameraCommand request) {
        super(session);
        taskType = 1;
        subType = 42;
        this.request = request;
    }

    @Override
    public List fetchData() throws ActionException {
        CameraControl command;
        try {
            // Takes the connection from session.getConnection() rather than from the inherited
            // getConnection() used by most actions here.
            command = new CameraControl(session.getConnection(), request);
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsCamera();
    }
}
