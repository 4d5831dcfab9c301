/*
 * Reads feature records from the device in batches of command types. fetchData takes as many types
 * from the shared pending list as the PacketBuilder accepts, using each type's
 * PacketCodec.packetSizes entry, and puts back the one that did not fit. applyResponse stores each
 * returned record in the session features. It then chains another SequenceTask on the same list,
 * or, when pendingSync is set, broadcasts readiness and refreshes status. Otherwise it runs
 * onDone.
 */
package app.action;

import android.content.Intent;
import android.os.Handler;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import device.command.PacketCodec;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SequenceTask extends RequestTask2 {
    public final Map commands;
    /**
     * Shared by reference with the task that built this one and with each follow-up SequenceTask;
     * every fetchData removes from it, so it must be a mutable list.
     */
    public final List pending;
    public TaskCallback onDone;

    public SequenceTask(BandSyncManager session, List<Byte> pending) {
        super(session);
        // A fixed callback, separate from any set through setCallback; applyResponse runs it
        // directly to call session.completeSync() once no types remain and no sync is pending.
        onDone = new TaskCallback() {
            @Override
            public void onStart() {
                SequenceTask.this.session.completeSync();
            }
        };
        taskType = 1;
        subType = 3;
        commands = PacketCodec.packetSizes;
        this.pending = pending;
    }

    @Override
    public List fetchData() throws ActionException {
        PacketCodec.PacketBuilder builder = new PacketCodec.PacketBuilder(getConnection());
        // remove(0) throws IndexOutOfBoundsException on an empty list, so at least one type must
        // be pending when the task runs.
        byte nextType = (Byte) pending.remove(0);
        boolean added = builder.addChunk(nextType, (byte[]) commands.get((int) nextType));

        // Pack as many pending types as fit; the rest stay queued for a follow-up task
        for (; added; added = builder.addChunk(nextType, (byte[]) commands.get((int) nextType))) {
            // Leaving the loop here with added still true means the last type fit, so nothing is
            // put back.
            if (pending.isEmpty()) {
                break;
            }

            nextType = (Byte) pending.remove(0);
        }

        // Example: with pending [a, b, c] where c does not fit, a and b are added, c is removed
        // but addChunk fails, the loop exits and c is pushed back to the front for the next task.
        if (!added) {
            pending.add(0, Byte.valueOf(nextType));
        }

        try {
            return builder.toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse()  throws UnexpectedTypeException{
        if (super.response instanceof PacketCodec.RecordReader) {
            Iterator iterator = ((PacketCodec.RecordReader) super.response).records.iterator();

            while (iterator.hasNext()) {
                PacketCodec.RecordReader.Record2 record = (PacketCodec.RecordReader.Record2) iterator.next();
                session.getFeatures().updateFeatureBytes(record.type, record.content);
            }

            // A non-empty list means fetchData left types that did not fit in this batch.
            if (!pending.isEmpty()) {
                SequenceTask next = new SequenceTask(session, pending);
                // The steps after the command lists move on to the last of the chained tasks.
                if (nextTask != null) {
                    next.chainTo(nextTask);
                }
                chainTo(next);
            } else if (session.pendingSync) {
                // The readiness intent is sent only when pendingSync is set, and the flag is
                // cleared right after, so later batches do not repeat it.
                Intent intent = AppUtils.buildIntent("8777d56d-a1d9-4d3b-8e6b-4d99aa541155");
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", session.getFeatures().isReady());
                AppUtils.sendIntent(session.getContext(), intent);
                session.pendingSync = false;
                session.lastConnectTime = System.currentTimeMillis();
                session.setLocationSharing(false);
                // Status is refreshed now and again 10000 ms later on the main looper.
                session.refreshStatus();
                Handler handler = new Handler(session.getContext().getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        session.refreshStatus();
                    }
                }, 10000L);
            } else {
                onDone.onStart();
            }
        } else {
            throw new UnexpectedTypeException(response, PacketCodec.RecordReader.class);
        }
    }
}
