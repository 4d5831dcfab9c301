/*
 * Routes incoming device frames to parsers, filters and listeners. handle sends frames whose first
 * byte is 48 or 10 to a lazily started handler thread and processes all others on the caller's
 * thread. Both paths end in dispatch, which reads the first two bytes as a group and a command and
 * lets handleCommand update heart-rate, location, sync or notification state. dispatch then
 * consults a per-group ByteFilter table that can stop delivery. Frames that pass are delivered
 * through notifyCallback when they came from the handler thread, or queued as TimedRequest entries
 * for a single-thread executor otherwise. One shared instance holds the pending queue, the handler
 * and a count of posted but unhandled messages.
 */
package app.protocol;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class CommandDispatcher {

    /**
     * Holds the TimedRequest objects added by enqueue; each executor task polls the head, so tasks
     * and entries pair up in FIFO order.
     */
    public final Queue pending;

    /**
     * Backlog of messages posted to the handler and not yet handled: postToHandler increments it,
     * DispatchHandler decrements it, and it is reset to zero when the backlog is dropped.
     */
    public final AtomicInteger pendingCount;
    /**
     * Created by postToHandler on first use and reused for every later priority frame.
     */
    public DispatchHandler handler;
    /**
     * Appended to the handler thread name, so each thread created gets a distinct suffix.
     */
    public int threadCounter;

    /**
     * Keyed by the first frame byte (the group); the constructor fills groups 52, 44, 55 and 57.
     * Because the map is static, every construction puts the same entries again.
     */
    public final static Map<Integer, ByteFilter> handlersByType = new HashMap<>(16);

    /**
     * A single worker thread, so queued tasks run one at a time in submission order.
     */
    public static final ExecutorService executor;

    public static final CommandDispatcher instance = new CommandDispatcher();

    public CommandDispatcher() {
        this.pending = new LinkedBlockingQueue();
        this.threadCounter = 0;
        this.pendingCount = new AtomicInteger();
        handlersByType.put(52, ResponseRouter.getInstance());
        handlersByType.put(44, TransferService.getInstance());
        handlersByType.put(55, PacketDispatcher2.getInstance());
        handlersByType.put(57, ResponseRouter.getInstance());
    }

    /**
     * Static accessors that the anonymous task and DispatchHandler use to reach the instance's
     * queue and counter.
     */
    public static AtomicInteger getPendingCount(CommandDispatcher p0) {
        return p0.pendingCount;
    }

    public static Queue getPending(CommandDispatcher p0) {
        return p0.pending;
    }

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    public static CommandDispatcher getInstance() {
        return instance;
    }

    /**
     * Records the request with its enqueue time and the queue length before insertion, adds it to
     * pending, then submits a task that takes the oldest pending entry and passes it to
     * notifyCallback.
     */
    public final void enqueue(EventListener listener, Packet2 packet, int type) {
        TimedRequest req = new TimedRequest(listener, packet, type);
        // elapsedRealtime is monotonic, so the recorded time is unaffected by wall-clock changes.
        req.setTiming(SystemClock.elapsedRealtime(), pending.size());
        pending.add(req);

        ExecutorService exec = executor;
        if (exec != null) {
            exec.execute(new Runnable() {

                private boolean isMatch(Packet2 packet) {
                    if (packet != null && packet.getData() != null && packet.getData().length >= 2) {
                        return "1B02".equals(HexUtils.bytesToHex(packet.getData(), 2));
                    }
                    return false;
                }

                private void dropIfStale(TimedRequest req) {
                    if (req != null && SystemClock.elapsedRealtime() - req.getDeadline() > 6000L) {
                        isMatch(req.getOwner());
                    }
                }

                @Override
                public void run() {
                    TimedRequest p = (TimedRequest) getPending(CommandDispatcher.this).poll();
                    dropIfStale(p);
                    if (p != null) {
                        p.getContext();
                        notifyCallback(null, p.getOwner(), p.getType());
                    }
                }
            });
        }
    }

    /**
     * Keys are parsed as numbers: 3 sets the level, 4 the time and 5 the quality, and any other
     * key is ignored. The time value is scaled by 1000 before setTimeMillis, so a parsed 60
     * becomes 60000. A later entry with the same key overwrites an earlier one.
     */
    public final void applyParams(List<KeyValueEntry> list, TimedReading reading) {
        for (KeyValueEntry e : list) {
            int parseHex = IntParser.parseHex(e.getKeyName());
            if (parseHex == 3) {
                reading.setLevel(IntParser.parseHex(e.getRawValue()));
            } else if (parseHex == 4) {
                reading.setTimeMillis(IntParser.parseHexLong(e.getRawValue()) * 1000L);
            } else if (parseHex == 5) {
                reading.setQuality(IntParser.parseHex(e.getRawValue()));
            }
        }
    }

    /**
     * Frames of fewer than two bytes skip command handling and filtering and go straight to the
     * listener loop. Exceptions from handleCommand are printed and do not stop delivery. Each
     * registered listener causes one delivery of the frame, so three listeners mean three
     * notifyCallback calls or three enqueued requests.
     */
    public void dispatch(Packet2 msg, int type, boolean fromQueue) {
        Iterator it;
        if (msg != null) {
            byte[] data = msg.getData();
            if (data != null && data.length > 1) {
                byte b = data[0];
                byte command = data[1];
                try {
                    handleCommand(type, b, command, data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Filtering runs after handleCommand, so a frame that the group filter rejects has
                // still updated heart-rate, location or sync state before it is withheld from
                // listeners.
                if (isFiltered(type, data, b)) {
                    return;
                }
            }
            it = ListenerRegistry.getInstance().getListeners().iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // A null entry in the listener list throws NullPointerException here and ends the
                // loop.
                java.util.Objects.requireNonNull(next);
                if (fromQueue) {
                    notifyCallback(null, msg, type);
                } else {
                    enqueue(null, msg, type);
                }
            }

        }
    }

    /**
     * Branches on the group byte b. Group 25 parses the TLV body and, for command 3, extracts
     * heart readings. Group 24 goes to LocationTracker. Group 2 sends commands 13 and 15 to
     * NaiSyncManager. Group 23 parses the body and forwards the commands outside 4 to 8. Any other
     * group is left untouched.
     */
    public final void handleCommand(int m_type, byte b, byte command, byte[] data) throws ProtocolFailureException {
        if (b == 25) {
            TlvParser3 t3 = new TlvParser3();
            // substring(4) drops four hex characters, which are the two header bytes data[0] and
            // data[1], so the parser sees only the body.
            String s3 = HexCodec.bytesToHex(data).substring(4);
            MessageQueues f3 = t3.parse(s3);
            f3.getInboundView();
            List<MessageQueues> outbound = f3.getOutboundView();
            if (command == 3) {
                applyRanges(outbound);
            }
        } else if (b == 24) {
            LocationTracker.getInstance().onData(data);
            return;
        } else if (b == 2 && data.length >= 2) {
            if (command == 13) {
                NaiSyncManager.getInstance().onPacketReceived(data);
                return;
            } else if (command == 15) {
                NaiSyncManager.getInstance().parseResponse(data);
                return;
            }
        } else if (b == 23) {
            String sp = HexCodec.bytesToHex(data).substring(4);
            // Commands 7 and 8 return before any parsing, so their bodies are never decoded.
            if (command == 7 || command == 8) return;
            TlvParser3 t3 = new TlvParser3();
            MessageQueues f3 = t3.parse(sp);
            List<KeyValueEntry> inbound = f3.getInboundView();
            List<MessageQueues> outbound = f3.getOutboundView();
            switch (command) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    break;
                }
                default:
                    forwardToSubsystem(data, inbound, outbound);
                    break;
            }


        }
    }

    /**
     * Walks two levels of nested groups and builds one TimedReading from each inner group's
     * entries, then keeps only the newest. Levels from 1 to 254 are reported; 0 and 255 are
     * ignored. A report is made when any one of these holds: realtime heart rate is off, the
     * heart-rate config is disabled, or the session is not ready. For example, level 72 with all
     * three enabled and ready is not reported.
     */
    public final void applyRanges(List<MessageQueues> outbound) {
        ArrayList<TimedReading> timedValues = new ArrayList<>(8);
        for (MessageQueues r : outbound) {
            for (MessageQueues inner : r.getOutboundView()) {
                List<KeyValueEntry> params = inner.getInboundView();
                TimedReading tv = new TimedReading();
                applyParams(params, tv);
                timedValues.add(tv);
            }

        }
        TimedReading latest = TimedReading.newest(timedValues);
        if (latest != null) {
            int level = latest.getLevel();
            if (level > 0 && level < 255) {
                UserPreferences p = UserPreferences.getInstance(BleConnectionManager.getInstance().context);
                if (!p.isHeartRateRealtimeEnabled() || !p.getHeartRateConfig().isEnabled() || !BleConnectionManager.getInstance().isSessionReady()) {
                    BleConnectionManager.getInstance().onHeartRateReceived(level, latest.getTimeMillis(), -1);
                }
            }

        }
    }

    /**
     * Commands 12, 14, 20, 21 and 22 are dropped; every other command that reaches here goes to
     * NotificationHandler with the raw frame and both parsed lists.
     */
    public final void forwardToSubsystem(byte[] data, List<KeyValueEntry> outbound, List<MessageQueues> inbound) {
        byte command = data[1];
        if (command == 12 || command == 14) {
            return;

        }
        switch (command) {
            case 20:
            case 21:
            case 22:
                break;
            default:
                NotificationHandler.getInstance().handleMessage(data, outbound, inbound);
                break;
        }
    }

    /**
     * A null packet yields an empty FileChunk rather than null; otherwise the path is taken from
     * the tag and the data from the packet's data.
     */
    public final FileChunk toResult(Packet2 j) {
        FileChunk json = new FileChunk();
        if (j == null) return json;
        json.setPath(j.getTag());
        json.setData(j.getData());
        return json;

    }


    /**
     * Returns the handler backlog counter, not the size of the pending queue.
     */
    public int getQueueSize() {
        return pendingCount.get();
    }

    // Frames starting with these bytes go through the dedicated handler thread
    public final boolean isPriority(Packet2 j) {

        // Null or empty data is not priority. j itself must be non-null, which handle checks
        // before calling this.
        byte[] data = j.getData();
        if (data != null && data.length >= 1) {
            byte sf = data[0];
            return sf == 48 || sf == 10;
        }
        return false;
    }

    /**
     * Starts the HandlerThread on the first call. When more than 50 messages are outstanding,
     * every queued message with what 66435 is removed and the counter is reset, so those frames
     * are discarded rather than processed. For example, with 51 outstanding the next post clears
     * them, and the counter ends at 1 after the increment below.
     */
    public final void postToHandler(Packet2 j, int i5) {
        DispatchHandler posts = handler;
        if (posts == null) {
            int i = threadCounter;
            threadCounter = i + 1;
            HandlerThread handlerThread = new HandlerThread("34c0971e-0bf9-4c5a-83f9-e40e879dae2f" + i);
            handlerThread.start();
            posts = new DispatchHandler(handlerThread.getLooper());
            handler = posts;

        }

        int en = getQueueSize();
        if (en > 50) {
            posts.removeMessages(66435);
            pendingCount.set(0);
        }
        // The packet is wrapped in a one-element array; DispatchHandler unwraps it and checks its
        // type.
        Object[] objArr = new Object[1];
        objArr[0] = j;
        Message m = posts.obtainMessage(66435);
        m.obj = objArr;
        m.arg1 = i5;
        // The counter is incremented before sendMessage so that the handler thread's decrement
        // cannot run first and push the count below zero.
        pendingCount.incrementAndGet();
        posts.sendMessage(m);

    }

    /**
     * Ignores null packets. Priority frames are handled asynchronously on the handler thread with
     * fromQueue true; all others are handled synchronously on the caller's thread with fromQueue
     * false.
     */
    public void handle(Packet2 j, final int i5) {
        if (j == null) {
            return;
        }
        if (isPriority(j)) {
            postToHandler(j, i5);
        } else {
            dispatch(j, i5, false);
        }
    }

    /**
     * Does nothing without a listener; otherwise converts the packet with toResult and passes it
     * to the listener together with the type.
     */
    public void notifyCallback(EventListener listener, Packet2 j, int i) {
        if (listener == null) {
            return;
        }
        FileChunk result = toResult(j);
        listener.onEvent(i, result);
    }


    /**
     * True only when the group byte has a table entry and that filter rejects the data. Groups
     * without an entry are never filtered, and a null filter counts as accepting.
     */
    public final boolean isFiltered(int i5, byte[] bArr, int i1) {
        return handlersByType.containsKey(i1)
                && !checkFilter(handlersByType.get(i1), bArr, i5);
    }

    /**
     * A null filter accepts; otherwise the filter's own verdict on the raw bytes is returned.
     */
    public final boolean checkFilter(ByteFilter filter, byte[] j, int i5) {
        boolean exec = true;
        if (filter == null) return true;
        long l1 = System.currentTimeMillis();
        exec = filter.accept(j);
        long l2 = System.currentTimeMillis();
        return exec;
    }


    /**
     * Runs on the handler thread. For what 66435 it unwraps the packet, decrements the backlog and
     * calls dispatch with fromQueue true. A non-Packet2 payload becomes null; the counter is still
     * decremented, and dispatch then ignores the null.
     */
    public class DispatchHandler extends Handler {

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                int what = msg.what;
                if (what == 66435) {
                    Object obj = msg.obj;
                    Object[] datako = obj instanceof Object[] ? (Object[]) obj : null;
                    if (datako != null && datako.length >= 1) {
                        Packet2 fromObj = datako[0] instanceof Packet2 ? (Packet2) datako[0] : null;
                        int type = msg.arg1;
                        getPendingCount(CommandDispatcher.this).decrementAndGet();
                        dispatch(fromObj, type, true);

                    }
                }
            }
        }
    }
}
