/*
 * Wraps a one-off text notification into an action for the band connection: an anonymous task of
 * category 2, subtype 1 builds a ComposeCommand from the title and text, stamped with the current
 * time and the session's next sequence number, and returns its frames.
 */
package app.bandcommand;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.List;

import app.action.ActionException;
import app.action.RequestTask2;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.tables3.WrapperAction;
import device.message.ComposeCommand;

/**
 * A short text shown on the band as a notification: the title and the text, under the next
 * notification number of the session.
 */
public class BandText {
    public static final byte CATEGORY_GENERIC = 1;

    public static WrapperAction create(BleConnectionManager manager, final String title, final String text) {
        final BandSyncManager session = manager.getTimedMode();
        return new WrapperAction(new RequestTask2(session) {
            {
                taskType = 2;
                subType = 1;
                notifyStart = false;
            }

            @Override
            public List fetchData() throws ActionException {
                try {
                    // nextSequence is called when the frames are built, not when the action is
                    // created, so each time the task builds its frames it takes a new number.
                    return new ComposeCommand(session, session.nextSequence(), CATEGORY_GENERIC, 0,
                            System.currentTimeMillis(), null, null, null, 0,
                            text, null, title, null).buildFrames();
                } catch (DecodeException e) {
                    throw new ActionException(e);
                }
            }
        });
    }
}
