/*
 * Splits outgoing DriveService payloads into per-frame characteristic writes and reassembles
 * incoming Packet2 data, using one PacketCodec2 per numeric key cached in a static map. process
 * optionally encrypts the payload, encodes it into frames and chunks each frame. deliver decodes
 * raw bytes, parses them into frames and passes them to forwarder, which screens them with the
 * registered filters before reaching the stored callback. The session map, the filter list and the
 * default callback are static, so all instances share them.
 */
package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataSyncProcessor extends DataProcessor {
    /**
     * Codec cache shared by every instance and keyed by the decimal string of a packet's numeric
     * id, so process and deliver calls with the same id use one PacketCodec2.
     */
    public static final Map sessions;

    static {
        sessions = new ConcurrentHashMap<>(0x10);
    }

    /**
     * Filters that forwarder consults in order. The list is static, so every instance's
     * constructor appends to the same list.
     */
    public static final List handlers;

    /**
     * Holds the last non-null callback passed to deliver, and forwarder reports through it. A new
     * callback replaces the old one for all instances.
     */
    public static TransferListener defaultCallback;

    static {
        handlers = new ArrayList<>(0x10);
    }

    public DataSyncProcessor() {
        PacketFilter filter = new PacketFilter2();
        handlers.add(filter);
    }

    public static List getHandlers() {
        return handlers;
    }

    public static TransferListener getDefaultCallback() {
        return defaultCallback;
    }

    /**
     * Leaves params holding a fresh children list with one CharacteristicSpec per encoded frame,
     * each spec carrying its frame split into chunks. A null input returns null. If encryption
     * fails or no frames result, the same params come back with children empty.
     */
    @Override
    public DriveService process(DriveService params) {
        if (params == null) {
            return null;
        }

        ArrayList nodes = new ArrayList<>(8);

        params.children = nodes;
        byte[] blob = params.getData();
        checkPayload(blob);
        // The retry count doubles as the session key; deliver uses the packet status for the same
        // role.
        int id = params.getRetryCount();
        PacketCodec2 session = getSession("" + id);
        session.loadConfig();

        ControlCommand param1 = params.getOperation();

        boolean needsCipher = params.isWithResponse();

        // When a response is expected, the payload is encrypted with the connection's key, and the
        // data is read again afterwards to pick up the encrypted bytes.
        if (needsCipher) {
            if (!PacketCipher.sendEncrypted(params,
                    BleConnectionManager.getInstance().getTimedMode().getEncryptionConfig().getKey())) {
                return params;
            }
            blob = params.getData();
        }
        List port = session.encodeFrames(blob);
        if (CollectionUtils.isNullOrEmpty(port)) {
            return params;
        }
        Iterator node = port.iterator();
        while (node.hasNext()) {
            byte[] frame = (byte[]) (byte[]) (node.next());
            // Each spec copies the same target (content as UUID, device name), access type and
            // retry count, so every frame is addressed alike.
            String uuid = params.getContent();
            String identifier = params.getDeviceName();
            CharacteristicSpec packet = new CharacteristicSpec();
            packet.setUuid(uuid);
            packet.setName(identifier);
            packet.setAccessType(param1);
            packet.setRetryCount(id);

            List chunks = session.splitIntoChunks(frame);
            // The chunks are copied into an ArrayList because setValues takes that concrete type.
            List values = new ArrayList<>(0x10);
            values.addAll(chunks);
            packet.setValues((ArrayList<byte[]>) values);

            nodes.add(packet);
        }
        return params;
    }

    /**
     * Ignores null packets. Otherwise it decodes the raw bytes through the session for the
     * packet's status and parses the result into frames. It stops silently when decoding gives
     * nothing or no frames are found.
     */
    @Override
    public void deliver(Packet2 param, TransferListener callback) {
        if (!isValidPacket(param)) {
            return;
        }

        // A null callback keeps the previous default, so a later deliver without a callback still
        // reports to the last callback given.
        if (callback != null) {
            defaultCallback = callback;
        }
        int id = param.getStatus();
        PacketCodec2 session = getSession("" + id);
        session.loadConfig();
        byte[] blob = param.getData();
        int length = blob.length;
        byte[] data = session.decodeStream(length, blob);
        if (data == null || data.length == 0) {
            return;
        }
        int limit = data.length;
        List children = session.parseFrames(limit, data);
        if (CollectionUtils.isNullOrEmpty(children)) {
            return;
        }
        String tag = param.getTag();
        // Fragments go through forwarder rather than straight to the callback, so the handler
        // filters run first.
        TransferListener cb = forwarder;
        session.sendFragments(tag, children, cb);
    }

    public final void checkPayload(byte[] blob) {
    }

    public final boolean isValidPacket(Packet2 param) {
        boolean valid = true;
        if (param == null) {
            valid = false;
        }
        return valid;
    }

    /**
     * Returns the cached codec for the key, or creates, stores and returns a new one. The first
     * call for a key creates the entry that later calls reuse.
     */
    public final PacketCodec2 getSession(String key) {
        PacketCodec2 codec = null;
        Map map = sessions;
        if (map.containsKey(key)) {
            codec = (PacketCodec2) map.get(key);
        }
        if (codec != null) {
            return codec;
        }
        codec = new PacketCodec2();
        map.put(key, codec);
        return codec;
    }

    // passes a packet to the default callback unless a handler rejects it
    public final TransferListener forwarder = new TransferListener() {
        // Null filters are skipped. With no filters, or only accepting ones, the default callback
        // receives the packet and code, if a callback is set.
        @Override
        public void onError(Packet2 param, int code) {
            if (param == null) {
                return;
            }
            List handlers = DataSyncProcessor.getHandlers();
            for (PacketFilter item : (List<PacketFilter>) handlers) {
                if (item == null) {
                    continue;
                }
                if (!item.accept(param)) {
                    return;
                }
            }
            TransferListener callback = DataSyncProcessor.getDefaultCallback();
            if (callback != null) {
                callback.onError(param, code);
            }
        }

        @Override
        public void onResult(String message, int status) {
        }
    };

}
