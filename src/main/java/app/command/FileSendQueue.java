/*
 * Sends a file to the watch in two stages through FileSender. sendFile first offers a header byte,
 * the file's MD5 and its length through sendData, and SendCallback acts on the reply. An accepted
 * offer hands the path to FileSender.sendFile with the step and end the device returned; reply
 * code 1 starts it from the caller's skip with end 0; other outcomes are reported to the
 * TransferListener2. sendFileAsync runs the hashing and offers one at a time on a single
 * background thread, in submission order.
 */
package app.command;

import app.lookup3.WatchSyncHandler;
import app.proto.Header2;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileSendQueue {
    public final FileSender sender;
    public final int protocolVersion;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public class SendCallback implements PacketListener {
        public final int category;
        public final int code;
        public final int sequence;
        public final String path;
        public final TransferListener2 listener;
        /**
         * Holds the caller's skip value, which enqueue passes back as the skip when the device
         * answers with code 1.
         */
        public final int retryLimit;

        public SendCallback(int category, int code, int sequence, String path, TransferListener2 listener, int retryLimit) {
            this.category = category;
            this.code = code;
            this.sequence = sequence;
            this.path = path;
            this.listener = listener;
            this.retryLimit = retryLimit;
        }

        @Override
        public void onPacket(TransferResult packet) {
            try {
                // With no code, only a present header counts: a header code of 0 starts the
                // transfer, a non-zero one is passed to onError2, and a missing header ends here
                // without notifying the listener.
                if (packet.hasNoCode()) {
                    if (packet.getMessageValue() != null && packet.getMessageValue().getPayloadCase24() != null && packet.getMessageValue().getPayloadCase24().getHeader() != null) {
                        Header2 payload = packet.getMessageValue().getPayloadCase24().getHeader();
                        if (payload.code == 0) {
                            int end = payload.end;
                            int step = payload.step;
                            sender.sendFile(category, code, sequence, path, step, protocolVersion, listener, end);
                            return;
                        }
                        listener.onError2(payload.code, "f06d63e8-e203-411f-9986-1533f55bbd53");
                        return;
                    }
                    return;
                }
                // Code 1 starts the transfer without an accepted offer, with end 0; every other
                // code reports error 3.
                if (packet.getCodeValue() == 1) {
                    enqueue(category, code, sequence, path, retryLimit, listener);
                } else {
                    listener.onError2(3, "3e39d586-a616-4531-9f02-05698c5b6fda");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public FileSendQueue(WatchSyncHandler client, int protocolVersion) {
        // A null client fails here, before FileSender.getInstance is reached.
        checkCallback(client);

        this.protocolVersion = protocolVersion;
        this.sender = FileSender.getInstance(client);
    }

    public final void checkCallback(WatchSyncHandler client) {
        if (client == null) {
            throw new IllegalArgumentException("99f694ab-b0b9-415b-ba6f-5c00a8131915");
        }
    }

    public void sendFile(final String filePath, final int code, final int sequence, final int category, final TransferListener2 listener, final int skip) {
        byte[] md5Digest = Md5Util.md5(new File(filePath));
        File file = new File(filePath);
        byte header = encodeHeader(code, sequence);
        // The length is narrowed to int, so it is exact only for files below 2 GiB; the 0 offset
        // and the header come before any data is sent.
        this.sender.sendData(header, md5Digest, (int) file.length(), 0, new SendCallback(category, code, sequence, filePath, listener, skip));
    }

    public void sendFileAsync(final int category, final int code, final int sequence, final String path, final int skip, final TransferListener2 listener) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                sendFile(path, code, sequence, category, listener, skip);
            }
        });
    }

    // Packs code and sequence into a single header byte
    public static byte encodeHeader(int code, int sequence) {
        // Example: code 2 and sequence 5 give 37, or 0x25. The nibbles stay separate only while
        // both values are 0 to 15; larger values spill over, and the result is truncated to a
        // byte.
        return (byte) (code * 16 + sequence);
    }

    public final void enqueue(int category, int code, int sequence, String path, int skip, TransferListener2 listener) {
        this.sender.sendFile(category, code, sequence, path, skip, this.protocolVersion, listener, 0);
    }
}
