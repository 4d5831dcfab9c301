/*
 * Screens incoming byte frames, decodes them with MessageCodec and routes them by priority.
 * Priority 3 completes a waiting request, priority 2 forwards a payload to matching peers, and any
 * other priority gets an asynchronous reply. Replies go through sendResult, which builds a
 * DriveService addressed back to the sender and hands it to RequestRouter. Two concurrent maps
 * keyed by sequence number hold one-shot listeners, and each one is removed as it fires.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResponseRouter implements ByteFilter {
    public static final ResponseRouter INSTANCE;

    public final ExecutorService executor;

    static {
        // Created eagerly when the class loads; getInstance returns this instance.
        INSTANCE = new ResponseRouter();
    }

    public ResponseRouter() {
        // A single worker thread, so asynchronous replies run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Maps a sequence number to a ProgressListener2. It is checked only when listeners has no
     * entry for that sequence.
     */
    public Map pendingCallbacks = new ConcurrentHashMap<>(16);

    /**
     * Maps a sequence number to a ProgressListener. The map is also handed to MessageCodec.accepts
     * when screening incoming frames.
     */
    public Map listeners = new ConcurrentHashMap<>(16);

    public final void submitAsync(MessageEntry params) {
        // Sends the 205 reply on the executor thread instead of the caller's thread.
        Runnable runnable = () -> sendResult(params, 205);

        executor.execute(runnable);
    }

    /**
     * Peers are looked up from the source pair (description, summary) and the target pair (title,
     * name). No peers gives a 206 reply. A null payload, or an empty first field in either pair,
     * drops the message without any reply.
     */
    public final void handleBlob(MessageEntry params) {
        String key = params.getDescription();

        String value = params.getSummary();

        StringPair pair1 = new StringPair(key, value);

        key = params.getTitle();
        value = params.getName();
        StringPair pair2 = new StringPair(key, value);

        List entries = PairRegistry.getInstance().listPeers(pair1, pair2);

        if (entries.isEmpty()) {
            sendResult(params, 206);
            return;
        }

        byte[] payload = params.getPayload();
        if (payload == null) {
            return;
        }

        key = pair1.getFirst();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        value = pair2.getFirst();
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (entries.isEmpty()) {
            sendResult(params, 206);
            return;
        }

        PayloadSource.Builder pb = new PayloadSource.Builder();
        pb.setData(payload);
        PayloadSource req = pb.build();

        // A 207 reply is sent for every peer entry, including one without a device, before
        // delivery is attempted.
        for (DeviceEntry token : (List<DeviceEntry>) entries) {
            sendResult(params, 207);
            if (token.getDevice() == null) {
                continue;
            }
            // An exception from one peer's onReceive is ignored, so the remaining peers still
            // receive the payload.
            try {
                token.getDevice().onReceive(req);
            } catch (Exception ex) {
            }
        }
    }

    public final int resolveStatus(StringPair params, MessageEntry message) {
        String value = message.getTitle();
        String key = params.getFirst();
        return 205;
    }


    /**
     * A null listener is ignored; registering the same id again replaces the earlier listener.
     */
    public void registerListener(int id, ProgressListener ev) {
        if (ev == null) {
            return;
        }
        listeners.put(id, ev);
    }

    public static ResponseRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true, leaving the frame to other handling, when it is unsupported, fails to decode,
     * decodes with priority -1 or fails the codec's check. Returns false only after dispatching
     * the frame.
     */
    @Override
    public boolean accept(byte[] data) {
        if (!MessageCodec.getInstance().isSupported(data)) {
            return true;
        }
        MessageEntry pkt = MessageCodec.getInstance().decode(data);
        if (pkt == null || pkt.getPriority() == -1) {
            return true;
        }
        boolean isValid = MessageCodec.getInstance().accepts(data, pkt, listeners);
        if (!isValid) {
            return true;
        }
        // Frames that start with the bytes 0x39, 0x01 get their endpoint fields replaced with the
        // local source, target and key prefix before dispatch.
        boolean isAG = data[0] == 0x39 && data[1] == 0x1;
        if (isAG) {
            pkt.setDescription(BleConstants.getSourceId());
            pkt.setSummary(BleConstants.getSourceName());
            pkt.setTitle(BleConstants.getTargetId());
            pkt.setName(BaseDeviceManager.getKeyPrefix());
        }
        dispatch(pkt);
        return false;
    }

    public void dispatch(MessageEntry packet) {
        int status = packet.getSequence();
        if (packet.getPriority() == 3) {
            completeRequest(packet.getMetadata(), status);
        } else {
            if (packet.getPriority() == 2) {
                handleBlob(packet);
            } else {
                submitAsync(packet);
            }
        }
    }

    /**
     * Nothing happens for a null entry or sequence -1. The code is 203 when the entry value is
     * empty, otherwise that value parsed as hex. For example, CF gives 207, which leads to
     * onTimestamp(100); any other code leads to onTimestamp(0).
     */
    public final void completeRequest(KeyValueEntry params, int key) {
        if (params == null || key == -1) {
            return;
        }
        int code = 203;
        String value = params.getValue();
        if (!TextUtils.isEmpty(value)) {
            code = IntParser.parseHex(value);
        }
        if (listeners.containsKey(key)) {
            ProgressListener listener = (ProgressListener) listeners.remove(key);
            listener.onValueChanged(code);
        } else {
            if (pendingCallbacks.containsKey(key)) {
                ProgressListener2 operation = (ProgressListener2) pendingCallbacks.remove(key);
                operation.onSequence(code);
                if (code == 207) {
                    operation.onTimestamp(100L);
                } else {
                    operation.onTimestamp(0L);
                }
            }
        }
    }

    public void sendResult(MessageEntry params, int status2) {
        int key = params.getSequence();
        int priority = params.getPriority();

        String devId = params.getDescription();

        String reqId = params.getSummary();
        StringPair pairA = new StringPair(devId, reqId);

        devId = params.getTitle();
        reqId = params.getName();
        StringPair pairB = new StringPair(devId, reqId);

        // Priority 1 messages reply with whatever resolveStatus returns, which is 205, in place of
        // status2.
        if (params.getPriority() == 1) {
            status2 = resolveStatus(pairA, params);
        }
        // nothing is sent when both ends are the local ones
        String name = BleConstants.getSourceId();
        devId = pairA.getFirst();
        if (name.equals(devId)) {
            name = BleConstants.getTargetId();
            devId = pairB.getFirst();
            if (name.equals(devId)) {
                return;
            }
        }
        // The target pair is passed before the source pair, the reverse of their order in the
        // message. The packet keeps the message's sequence and priority, and a null build sends
        // nothing.
        DriveService result = PacketBuilder4.buildPacket(key, pairB, pairA, priority, status2);
        if (result == null) {
            return;
        }
        RequestRouter.getInstance().storeResult(result);
    }

    /**
     * A null callback is ignored; reusing an id replaces the earlier callback.
     */
    public void registerCallback(int id, ProgressListener2 pp) {
        if (pp == null) {
            return;
        }
        pendingCallbacks.put(id, pp);
    }
}
