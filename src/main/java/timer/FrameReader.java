package timer;

import android.os.Handler;
import android.os.Looper;

import app.bluetooth.tx.ConfigPacket;
import app.command.BtConnection;

/**
 * Learns which framing a new RFCOMM link speaks. The handshake sends the packet link's start
 * request; a device of the packet link (packets starting with the 0xA5 0xA5 marker) answers it
 * and the link gets mode 2 (the channel session), a device that sends Frame2 frames (starting
 * with the 0xBA 0xDC 0xFE magic) gets mode 1 (the legacy session), and so does one that sends
 * nothing before the wait ends. The mode goes to the listener once known; a link that sends only
 * bytes of neither kind is reported lost.
 */
public class FrameReader {

    /** Frames with the Frame2 magic: the legacy session. */
    public static final int MODE_FRAME = 1;
    /** Packets with the 0xA5A5 marker: the packet link of the channel sessions. */
    public static final int MODE_PACKET = 2;
    /** Bytes read without a frame start before the link is given up. */
    public static final int MAX_UNKNOWN = 4096;
    /** How long the handshake waits for the device, in ms. */
    public static final long WAIT = 5000L;

    public interface Listener {
        void onStateChanged(int newMode);

        void onDisconnected();
    }

    public final Listener listener;
    public final BtConnection connection;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean reading;
    public int skipped;
    public int previous = -1;

    public final Runnable waitEnd = new Runnable() {
        @Override
        public void run() {
            FrameReader.this.finish(MODE_FRAME);
        }
    };

    public FrameReader(Listener listener, BtConnection connection) {
        this.listener = listener;
        this.connection = connection;
    }

    /**
     * Sends the start request and waits for the device; true while the reader waits, so the
     * connection routes what it reads here.
     */
    public boolean startHandshake() {
        synchronized (this) {
            this.reading = true;
            this.skipped = 0;
            this.previous = -1;
        }
        this.handler.removeCallbacks(this.waitEnd);
        this.handler.postDelayed(this.waitEnd, WAIT);
        byte[] request = new ConfigPacket(ConfigPacket.CommandCode.CMD_L1START_REQ, ConfigPacket.Companion.startResponseData()).serialize();
        this.connection.writeBytes(request, null);
        return true;
    }

    public void process(byte[] data) {
        if (data == null) {
            return;
        }
        int mode = 0;
        boolean lost = false;
        synchronized (this) {
            if (!this.reading) {
                return;
            }
            for (byte b : data) {
                int value = b & 0xFF;
                mode = modeOf(this.previous, value);
                if (mode != 0) {
                    break;
                }
                this.previous = value;
            }
            if (mode == 0) {
                this.skipped += data.length;
                lost = this.skipped > MAX_UNKNOWN;
                if (lost) {
                    this.reading = false;
                }
            }
        }
        if (mode != 0) {
            finish(mode);
        } else if (lost) {
            this.handler.removeCallbacks(this.waitEnd);
            this.listener.onDisconnected();
        }
    }

    /**
     * Reports the mode once; later calls (the wait ending after an answer) do nothing.
     */
    public void finish(int mode) {
        synchronized (this) {
            if (!this.reading) {
                return;
            }
            this.reading = false;
        }
        this.handler.removeCallbacks(this.waitEnd);
        this.listener.onStateChanged(mode);
    }

    /**
     * The mode two bytes in a row start: 0xBA 0xDC begins the Frame2 magic (read as 0xFEDCBA),
     * 0xA5 0xA5 the packet marker; 0 for any other pair.
     */
    public static int modeOf(int first, int second) {
        if (first == 0xBA && second == 0xDC) {
            return MODE_FRAME;
        }
        if (first == 0xA5 && second == 0xA5) {
            return MODE_PACKET;
        }
        return 0;
    }
}
