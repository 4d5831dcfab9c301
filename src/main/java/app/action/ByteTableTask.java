package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.SelectionCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the device which entries of the default table it supports, then queries those through
 * SequenceTask.
 */
public class ByteTableTask extends RequestTask2 {
    public final byte[] table;

    public ByteTableTask(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 2;
        table = SelectionCommand.defaults;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new SelectionCommand.SelectionRequest(getConnection(), this.table).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse()  throws UnexpectedTypeException{
        if (super.response instanceof SelectionCommand.SelectionResponse) {
            byte[] flags = ((SelectionCommand.SelectionResponse) super.response).value;
            List<Byte> selected = new ArrayList<>();

            // Keep the table entries the device marked as supported
            for (int i = 0; i < flags.length; ++i) {
                if (flags[i] == 1) {
                    selected.add(Byte.valueOf(table[i]));
                }
            }

            // Chained even when no entry is selected; SequenceTask then removes from an empty
            // list.
            // The setup steps chained after this one go on once the last command list is read.
            SequenceTask sequence = new SequenceTask(session, selected);
            if (nextTask != null) {
                sequence.chainTo(nextTask);
            }
            chainTo(sequence);
        } else {
            throw new UnexpectedTypeException(response, SelectionCommand.SelectionResponse.class);
        }
    }

}
