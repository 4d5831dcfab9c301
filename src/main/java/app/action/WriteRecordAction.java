/*
 * Writes alarms to the device. Alarms added through writeRecord accumulate in an AlarmListRequest
 * whose frames fetchData returns, and applyResponse posts a fixed event through AppUtils. The
 * constructor flag selects subtype 2 or 1 and decides whether that list request is created.
 */
package app.action;

import alarm.Alarm;
import alarm.AlarmListRequest;
import alarm.AlarmSetRequest;

import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;

import com.mc.xiaomi1.model.AlarmRecord;

import java.util.List;

public class WriteRecordAction extends RequestTask2 {
    public AlarmListRequest primaryWriter = null;
    public AlarmSetRequest fallbackWriter = null;

    public WriteRecordAction(BandSyncManager session, boolean primary) {
        super(session);
        taskType = 8;
        subType = primary ? (byte) 2 : (byte) 1;
        if (!primary) {
            // Only the non-primary path creates the list writer. writeRecord calls it directly, so
            // records can be added only to instances built with primary false.
            primaryWriter = new AlarmListRequest(session.getConnection());
        }
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            FrameCodec2 writer;
            if (primaryWriter != null) {
                writer = primaryWriter;
            } else {
                writer = fallbackWriter;
            }
            // When neither writer is set, the action fails with an ActionException instead of
            // returning frames.
            if (writer == null) {
                throw new ActionException("2039ad10-fe34-4d0f-8570-876caf8c094c");
            }
            return writer.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        AppUtils.postEvent(session.getContext(), "54bfa0e7-a4da-43b8-941e-ab86f27b6c84");
    }

    public void writeRecord(AlarmRecord record) {
        byte type = record.getType();
        // Hour, minute and repeat mask are narrowed to bytes, keeping only their low 8 bits.
        primaryWriter.addAlarm(new Alarm(type, record.isActive(),
                (byte) record.getHour(), (byte) record.getMinute(),
                (byte) record.getRepeatMask(), record.getDisplayName(session.getContext())));
    }
}
