/*
 * Sends a minimum, a maximum and a step value as a ValueCommand under task type 28, subtype 1,
 * with notifyStart off. The three values are passed through exactly as given to the constructor.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.watch.command.ValueCommand;

import java.util.List;

public class SetWorkoutTarget extends RequestTask2 {
    public final int valueMin;
    public final int valueMax;
    /**
     * The step is narrower than the bounds: a short, with range -32768 to 32767.
     */
    public final short valueStep;

    public SetWorkoutTarget(BandSyncManager session, int valueMin, int valueMax, short valueStep) {
        super(session);
        taskType = 28;
        subType = 1;
        this.valueMin = valueMin;
        this.valueMax = valueMax;
        this.valueStep = valueStep;
        this.notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ValueCommand(getConnection(), valueMin, valueMax, valueStep).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
