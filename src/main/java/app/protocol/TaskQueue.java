/*
 * Reassembles incoming bytes into FrameCodec2 packets and routes each complete one to the first
 * pending request task that claims it, or to a fallback WatchMessageHandler when none does. A
 * partly parsed packet is kept in currentPacket between calls, so a frame may arrive split across
 * several calls. Every access to the pending list in this class locks on the list itself.
 */
package app.protocol;

import app.lookup3.BandSyncManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TaskQueue {
    public final List pendingTasks;
    public final WatchMessageHandler fallbackHandler;
    public final BandSyncManager sessionInfo;
    public FrameCodec2 currentPacket;

    public TaskQueue(BandSyncManager sessionInfo) {
        this.pendingTasks = Collections.synchronizedList(new ArrayList());
        this.fallbackHandler = new WatchMessageHandler(sessionInfo);
        this.sessionInfo = sessionInfo;
    }

    public void addTask(app.action.RequestTask2 task) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(task);
        }
    }

    public void processIncomingBytes(byte[] data) {
        app.action.RequestTask2 matchingTask;

        int i = 0;
        do {
            // After a packet reports leftover bytes, only the tail is parsed again. Example: 30
            // bytes with 10 remaining re-parses indices 20 to 29.
            if (i > 0)
                data = Arrays.copyOfRange(data, data.length - i, data.length);

            try {
                if (this.currentPacket == null)
                    this.currentPacket = new FrameCodec2(this.sessionInfo.getConnection()).parse(data);
                else
                    this.currentPacket = this.currentPacket.parse(data);

                i = this.currentPacket.getRemainingBytes();
            } catch (ProtocolException e) {
                this.currentPacket = null;
                return;
            }

            if ((this.currentPacket).parsed) {
                synchronized (this.pendingTasks) {
                    // Iterating a synchronized list requires holding the list's lock, the same
                    // lock addTask and removeTask take for their changes.
                    Iterator<app.action.RequestTask2> iterator = this.pendingTasks.iterator();

                    do {
                        if (!iterator.hasNext()) {
                            matchingTask = null;
                            break;
                        }
                        matchingTask = iterator.next();
                    } while (!matchingTask.matchResponse(this.currentPacket));
                }

                if (matchingTask == null) {
                    this.fallbackHandler.dispatchMessage((this.currentPacket));
                } else {
                    // Only a task that reports ready leaves the queue; otherwise it stays and can
                    // match later packets. It is started either way.
                    if (matchingTask.isReady()) {
                        synchronized (pendingTasks) {
                            pendingTasks.remove(matchingTask);
                        }
                    }
                    matchingTask.start();
                }

                // Cleared so the next bytes begin a new packet.
                this.currentPacket = null;
            }
        } while (i > 0);
    }

    public void removeTask(app.action.RequestTask2 task) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.remove(task);
        }
    }
}
