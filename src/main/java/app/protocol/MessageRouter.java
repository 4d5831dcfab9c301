/*
 * Prepares packets and hands them to ProtocolManager. route skips packets whose first two bytes
 * CapabilityChecker accepts, encodes the rest through PayloadCodec and dispatches them. The
 * constructor registers a TransferListener with ProtocolManager, so every new router, including
 * one made by install, registers its own callback.
 */
package app.protocol;

public class MessageRouter {

    public abstract static class MessageRouterHolder {
        public static MessageRouter instance = new MessageRouter();
        public static MessageRouter getInstance() { return instance; }
        public static void setInstance(MessageRouter value) { instance = value; }
    }

    public static MessageRouter getInstance() {
        return MessageRouterHolder.getInstance();
    }

    /**
     * Swaps the held instance; the new router's constructor registers a fresh callback with
     * ProtocolManager.
     */
    public static void install() {
        MessageRouter router = new MessageRouter();
        MessageRouterHolder.setInstance(router);
    }

    public void reset() {
    }

    public void registerCallback(TransferListener transferListener) {
        if (transferListener == null) {
            return;
        }
        ProtocolManager.getInstance().setCallback(transferListener);
    }

    public void route(DriveService packet) {
        if (packet == null) {
            return;
        }
        if (packet.getContent() == null) {
            packet.setContent("");
        }
        byte[] data = packet.getData();
        // Packets with fewer than two data bytes are dispatched without any encoding.
        if (data != null && data.length > 1) {
            byte b = data[0];
            byte b2 = data[1];
            // A packet accepted here returns early and is never dispatched.
            if (CapabilityChecker.isSupported(b, b2)) {
                return;
            }
            // First bytes 52 and 55 are encoded from the raw data, all others from the packet and
            // both header bytes; the codec's result is stored as the retry count.
            if (b == 52 || b == 55) {
                packet.setRetryCount(PayloadCodec.getInstance().encodeRaw(b, data));
            } else {
                packet.setRetryCount(PayloadCodec.getInstance().encodeFrame(packet, b, b2));
            }
        }
        ProtocolManager.getInstance().dispatch(packet);
    }

    public MessageRouter() {
        registerCallback(new TransferListener() {

            @Override
            public void onResult(String str, int i) {
                for (Object obj : ListenerRegistry.getInstance().getListeners()) {
                    // registered listeners are only walked through here
                }
            }

            @Override
            public void onError(Packet2 packet2, int i) {
                // Errors are forwarded to CommandDispatcher together with their code.
                CommandDispatcher.getInstance().handle(packet2, i);
            }
        });
    }
}
