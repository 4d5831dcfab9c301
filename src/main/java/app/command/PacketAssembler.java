/*
 * Reassembles a payload sent in numbered chunks. onChunk reads a 4-byte little-endian header of
 * total count and sequence number. It accepts only sequences that run 1, 2, 3 and so on, keeps
 * each body as a range of the original array, and broadcasts percent progress. On the last chunk
 * it calls assemble and then reset. assemble joins the bodies, checks a trailing 4-byte checksum
 * when encrypted, splits off a 7-byte prefix as a ClockSource, and dispatches it to CommandHandler
 * with the prefix put back in front. Any inconsistency calls reset and drops all gathered chunks.
 */
package app.command;

import android.content.Intent;

import app.brasator.ClockSource;
import app.plugin.AppUtils;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public final class PacketAssembler {
    /**
     * Refers to the received array without copying it. start..end excludes the header.
     */
    public static final class Chunk {
        public final byte[] data;
        public final int end;
        public final int index;
        public final int start;

        public Chunk(int index, byte[] data, int start, int end) {
            this.index = index;
            this.data = data;
            this.start = start;
            this.end = end;
        }

        public final void writeTo(ByteBuffer buffer) {
            buffer.put(this.data, this.start, size());
        }

        public final int size() {
            return this.end - this.start;
        }
    }

    public final ArrayList chunks;
    public final boolean encrypted;
    public int lastSequence;
    public final int nonceLength;
    public int totalCount;
    public int totalLength;

    public PacketAssembler(boolean encrypted) {
        this.encrypted = encrypted;
        this.nonceLength = 7;
        this.chunks = new ArrayList<>();
    }

    /**
     * Puts the bytes reported by the clock source in front of the packet, in a new array.
     */
    public final byte[] prependNonce(ClockSource clockSource, byte[] packet) {
        byte[] bytes = clockSource.getBytes();
        ByteBuffer allocate = ByteBuffer.allocate(bytes.length + packet.length);
        allocate.put(bytes);
        allocate.put(packet);
        return allocate.array();
    }

    public final void assemble() {
        // Payloads shorter than the 7-byte prefix, or 11 bytes when the checksum is also present,
        // are dropped silently.
        if (this.totalLength < this.nonceLength + (this.encrypted ? 4 : 0)) {
            return;
        }
        ByteBuffer allocate = ByteBuffer.allocate(this.totalLength);
        for (Chunk chunk : (ArrayList<Chunk>) this.chunks) {
            chunk.writeTo(allocate);
        }
        // when encrypted, the last 4 bytes are a checksum over the rest
        byte[] bArr = new byte[this.encrypted ? this.totalLength - 4 : this.totalLength];
        // clear only rewinds position and limit, so reading starts from the joined bytes.
        allocate.clear();
        allocate.get(bArr);
        if (this.encrypted) {
            byte[] bArr2 = new byte[4];
            allocate.get(bArr2);
            // A checksum mismatch drops the payload silently.
            if (!Arrays.equals(bArr2, AppUtils.checksum(bArr))) {
                return;
            }
        }
        byte[] bArr3 = new byte[this.nonceLength];
        byte[] bArr4 = new byte[bArr.length - this.nonceLength];
        // Rewinds again: the prefix is read from the start of the payload, and bArr4 takes the
        // rest, without the checksum.
        allocate.clear();
        allocate.get(bArr3);
        allocate.get(bArr4);
        ClockSource clockSource = new ClockSource(bArr3);
        CommandHandler.getInstance().dispatch(clockSource, prependNonce(clockSource, bArr4));
    }

    public final void onChunk(byte[] bArr) {
        // header: total chunk count, then this chunk's sequence number
        if (bArr == null || bArr.length < 4) {
            reset();
            return;
        }
        // Header bytes 03 00 01 00 give total 3 and sequence 1. getShort is signed, so values
        // above 32767 read as negative.
        ByteBuffer order = ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN);
        int i = order.getShort();
        int i2 = order.getShort();
        if (i2 > i) {
            reset();
            return;
        }
        int i3 = this.totalCount;
        // The first chunk fixes the total. A different total restarts collection with the new
        // count, and because lastSequence is then 0, the chunk is accepted only if it is sequence
        // 1.
        if (i3 == 0) {
            this.totalCount = i;
        } else if (i3 != i) {
            reset();
            this.totalCount = i;
        }
        int i4 = this.lastSequence;
        // Gaps and duplicates both end here, and the next transfer must start again at 1.
        if (i2 != i4 + 1) {
            AppUtils.logError(ApplicationMC.getAppContext(), "158db476-002c-4e46-9197-6b1cea83f4a6");
            reset();
            return;
        }
        this.lastSequence = i2;
        // The chunk keeps bArr itself, so callers must not reuse that array before the last chunk
        // arrives.
        Chunk chunk = new Chunk(i2, bArr, 4, bArr.length);
        this.totalLength += chunk.size();
        this.chunks.add(chunk);
        // Sequence 2 of 3 gives 66.67, which rounds to 67. The checks above guarantee total >=
        // sequence >= 1, so there is no division by zero.
        int iRound = (int) Math.round((i2 * 100.0d) / i);
        if (iRound > 100) {
            iRound = 100;
        }
        Intent intentCreateIntent = AppUtils.createIntent("0ca5a7ec-b580-4c34-a21a-578e2f62063a");
        intentCreateIntent.putExtra("progress", iRound);
        AppUtils.sendBroadcast(BleConnectionManager.getInstance().getAppContext(), intentCreateIntent);
        // reset runs after assemble whatever assemble decided, so each completed transfer starts
        // from a clean state.
        if (i == i2) {
            assemble();
            reset();
        }
    }

    public final void reset() {
        this.lastSequence = 0;
        this.totalCount = 0;
        this.totalLength = 0;
        this.chunks.clear();
    }
}
