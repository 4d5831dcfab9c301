/*
 * Sends an alarm setting as three bytes, hour, minute and days, in a TripleByteMessage under task
 * type 9, subtype 18. It shares task type 9 with FetchAlarms but uses a different subtype.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.messages2.TripleByteMessage;

import java.util.List;

public class SetAlarmConfig extends RequestTask2 {
    /**
     * These are final and passed unchanged into the message, so each instance encodes one fixed
     * alarm.
     */
    public final byte alarmHour, alarmMinute, alarmDays;
    public SetAlarmConfig(BandSyncManager session, byte alarmHour, byte alarmMinute, byte alarmDays) {
        super(session);
        this.taskType = 9;
        this.subType = (byte) 18;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.alarmDays = alarmDays;
        // notifyStart is switched off here, as it is in the other setting tasks of this package.
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new TripleByteMessage(getConnection(), alarmHour, alarmMinute, alarmDays).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
