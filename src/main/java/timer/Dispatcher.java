package timer;

import android.os.Handler;
import android.os.Message;

import app.command.ConnectionManager;
import app.command.Frame2;
import app.command.LooperHolder;
import app.command.ProgressListener2;
import app.io2.Callback;
import app.session.ValueConsumer;
import app.transport.Capability;
import app.transport.DeviceCommand;

/**
 * Carries Frame2 frames over a link: outgoing frames are encoded and written in pieces of the
 * link's payload size, incoming bytes are reassembled by a ConnectionManager and each complete
 * frame goes to the attached consumer on the dispatcher's thread.
 */
public class Dispatcher implements DeviceCommand {
    public final Handler handler;
    public final ConnectionManager reader;
    public ValueConsumer consumer;
    public Capability link;

    public Dispatcher() {
        this.handler = new Handler(LooperHolder.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is a complete frame from the reader.
                ValueConsumer current = Dispatcher.this.consumer;
                if (msg.what == 1 && current != null) {
                    current.accept(msg.obj);
                }
            }
        };
        this.reader = new ConnectionManager(this.handler);
    }

    public void attach(ValueConsumer consumer) {
        this.consumer = consumer;
    }

    public void setListener(Capability link) {
        this.link = link;
        link.setListener(this);
    }

    @Override
    public void onReceived(final byte[] data) {
        // Reassembly runs on the handler's thread, so the reader is used from one thread only.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                Dispatcher.this.reader.processData(data);
            }
        });
    }

    /**
     * The callback hears the frame's sequence and the status of the last write (0 when all
     * pieces were written); a frame with no link fails with -1.
     */
    public void send(Frame2 frame, Callback callback) {
        byte[] bytes = frame.encode();
        if (this.link == null) {
            report(callback, frame, -1);
            return;
        }
        writeFrom(frame, bytes, 0, callback);
    }

    public final void writeFrom(final Frame2 frame, final byte[] bytes, final int offset, final Callback callback) {
        int size = Math.max(1, this.link.getPayloadSize());
        final int end = Math.min(bytes.length, offset + size);
        byte[] piece = new byte[end - offset];
        System.arraycopy(bytes, offset, piece, 0, piece.length);
        this.link.write(piece, new ProgressListener2() {
            @Override
            public void onProgress(int status) {
                // A failed piece ends the frame; the rest is not written.
                if (status != 0 || end >= bytes.length) {
                    report(callback, frame, status);
                } else {
                    writeFrom(frame, bytes, end, callback);
                }
            }
        });
    }

    public static void report(Callback callback, Frame2 frame, int status) {
        if (callback != null) {
            callback.send(frame.getSequence(), status, null);
        }
    }

    public void stop() {
        this.handler.removeCallbacksAndMessages(null);
        this.reader.reset();
    }
}
