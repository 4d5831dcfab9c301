package timer;

import app.command.BtConnection;

/**
 * Reads the first bytes of a new RFCOMM link to learn which framing the device speaks: frames
 * starting with the 0xBA 0xDC 0xFE magic (Frame2, mode 1, the legacy session) or packets
 * starting with the 0xA5 0xA5 marker (the windowed packet link, mode 2). The mode goes to the
 * listener once known; a link that sends only bytes of neither kind is reported lost.
 */
public class FrameReader {

    /** Frames with the Frame2 magic: the legacy session. */
    public static final int MODE_FRAME = 1;
    /** Packets with the 0xA5A5 marker: the packet link of the channel sessions. */
    public static final int MODE_PACKET = 2;
    /** Bytes read without a frame start before the link is given up. */
    public static final int MAX_UNKNOWN = 4096;

    public interface Listener {
        void onStateChanged(int newMode);

        void onDisconnected();
    }

    public final Listener listener;
    public final BtConnection connection;
    public boolean reading;
    public int skipped;
    public int previous = -1;

    public FrameReader(Listener listener, BtConnection connection) {
        this.listener = listener;
        this.connection = connection;
    }

    /**
     * Starts reading for the mode; true while the reader waits for it, so the connection routes
     * what it reads here.
     */
    public synchronized boolean startHandshake() {
        this.reading = true;
        this.skipped = 0;
        this.previous = -1;
        return true;
    }

    public synchronized void process(byte[] data) {
        if (!this.reading || data == null) {
            return;
        }
        for (byte b : data) {
            int value = b & 0xFF;
            int mode = modeOf(this.previous, value);
            if (mode != 0) {
                this.reading = false;
                this.listener.onStateChanged(mode);
                return;
            }
            this.previous = value;
        }
        this.skipped += data.length;
        if (this.skipped > MAX_UNKNOWN) {
            this.reading = false;
            this.listener.onDisconnected();
        }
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
