/*
 * Sends a goal type and value pair as a SetModeCommand under task type 40, subtype 4, with
 * notifyStart off. No response handling or canRun override is defined here.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import commands2.SetModeCommand;

import java.util.List;

public class SetGoalSettings extends RequestTask2 {
    /**
     * Unlike the fields in SetAlarmConfig these are not final, so they can still be changed before
     * fetchData encodes them.
     */
    public byte goalType;
    public byte goalValue;

    public SetGoalSettings(BandSyncManager session, byte goalType, byte goalValue) {
        super(session);
        this.taskType = 40;
        this.subType = (byte) 4;
        this.goalType = goalType;
        this.goalValue = goalValue;
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new SetModeCommand(getConnection(), goalType, goalValue).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
