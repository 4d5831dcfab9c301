/*
 * Requests activity settings from the device: fetchData builds the request frames from a
 * ModeConfigBlock on the shared connection, and applyResponse stores the settings decoded by a
 * SettingsParser in the session's feature set. canRun reports the session's activity support.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;

import config.ModeConfigBlock;
import config.SettingsParser;

import java.util.List;

public class ActivityAction extends RequestTask2 {
    public ActivityAction(BandSyncManager session) {
        super(session);
        taskType = 42;
        subType = 6;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            ModeConfigBlock operation = new ModeConfigBlock(getConnection());
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 resp = response;
        // A reply of any other type raises UnexpectedTypeException, so the cast below cannot fail
        // and the stored settings stay unchanged.
        if (!(resp instanceof SettingsParser)) {
            throw new UnexpectedTypeException(response, SettingsParser.class);
        }
        SettingsParser parser = (SettingsParser) resp;
        session.getFeatures().setActivitySettings(parser.settings);
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsActivity();
    }
}
