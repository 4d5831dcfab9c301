/*
 * Frames outgoing payloads and rebuilds incoming byte streams for frames that start with byte 90,
 * carry a length value in bytes 1–2 and a flag byte at 3, and total the length value plus 5 bytes.
 * encodeFrames emits one frame or a numbered chunk series. decodeStream rebuilds whole frames
 * across calls, using pendingBytes, missingBytes, expectedLength, remainderBytes and completeBytes
 * as shared state. parseFrames turns a buffer of frames into PacketFragment objects, and
 * sendFragments joins chunk pieces in currentFragment and hands each finished message to a
 * TransferListener. Stream state lives in the instance, so bytes must be fed in arrival order.
 */
package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PacketCodec2 {
    /**
     * Filled only by the static block below, which stores one key with the byte value 1.
     */
    public static final Map supportedKeys = new HashMap(1);
    /**
     * Full size of the frame being rebuilt (length value + 5). A nonzero value tells decodeStream
     * that new bytes continue a frame instead of starting one.
     */
    public int expectedLength = 0;
    /**
     * Bytes still needed to finish pendingBytes; assembleResponse counts it down as input arrives.
     */
    public int missingBytes = 0;
    /**
     * Received head of a frame that is not yet complete.
     */
    public byte[] pendingBytes = null;
    /**
     * Whole frames gathered by parseHeader and collectPartial; decodeStream returns this.
     */
    public byte[] completeBytes = null;
    /**
     * Leading bytes too short to read a length from; decodeStream puts them in front of its next
     * input.
     */
    public byte[] remainderBytes = null;
    /**
     * Accumulates chunk pieces in sendFragments until a terminal one arrives.
     */
    public PacketFragment currentFragment = new PacketFragment();
    /**
     * Largest frame encodeFrames emits; loadConfig replaces the default, as it does for the two
     * fields below.
     */
    public int maxFrameSize = 255;
    /**
     * Length given to the last PayloadHolder from splitIntoChunks.
     */
    public int tailMarker = 10;
    /**
     * Slice size for splitIntoChunks; 0 makes it return an empty list.
     */
    public int chunkSize = 255;

    static {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new int[]{49, 2});
        for (int[] key : (ArrayList<int[]>) arrayList) {
            supportedKeys.put(packKey(key[0], key[1]), (byte) 1);
        }
    }

    // Packs two values into one int key: high part shifted by 8, low part or-ed in.
    public static int packKey(int i, int i2) {
        // Example: packKey(49, 2) = 49 * 256 + 2 = 12546, the key stored in supportedKeys.
        return i << 8 | i2;
    }

    public final void readHeader(Packet2 region) {
        byte[] data = region.getData();
        if (data != null && data.length >= 2) {
            byte b = data[0];
            byte b2 = data[1];
        }
    }

    public final boolean isBufferFull(byte[] bArr) {
        int length = bArr.length;
        byte[] bArr2 = this.remainderBytes;
        int length2 = bArr2 != null ? bArr2.length : 0;
        byte[] bArr3 = this.pendingBytes;
        // Example: 100,000 new bytes with 3,000 already pending total 103,000, which is at least
        // 102,400, so all rebuild state is dropped and decodeStream returns null.
        if (length + length2 + (bArr3 != null ? bArr3.length : 0) < 102400) {
            return false;
        }
        clearAll();
        return true;
    }

    public final int[] setNextState(int[] iArr, int i, int i2, int i3) {
        if (iArr.length <= 1) {
            return iArr;
        }
        // Next frame offset is the frame start + length value + 5, the full frame size; for
        // example, start 17 and length value 12 give 34. Slot 1 carries the chunk byte count
        // forward.
        iArr[0] = i + 5 + i2;
        iArr[1] = i3;
        return iArr;
    }

    public final int[] markInvalid(int[] iArr, byte[] bArr) {
        // Drops all rebuild state. The -1 in slot 0 makes parseFrames stop and return what it has.
        clearAll();
        if (iArr.length <= 0) {
            return iArr;
        }
        iArr[0] = -1;
        return iArr;
    }

    public ArrayList encodeFrames(byte[] bArr) {
        ArrayList arrayList = new ArrayList(16);
        if (bArr != null && bArr.length > 0) {
            int length = bArr.length;
            // A single frame spends 6 bytes on framing. With maxFrameSize 255, a 249-byte payload
            // fits in one 255-byte frame, while 250 bytes go to encodeChunks. Null or empty input
            // yields an empty list.
            if (length + 6 <= this.maxFrameSize) {
                encodeSingle(length, bArr, arrayList);
                return arrayList;
            }
            encodeChunks(length, bArr, arrayList);
        }
        return arrayList;
    }

    public void resetFragment() {
        // The checked flag is left as it was; sendFragments overwrites it on the next merge.
        this.currentFragment.setTerminal(false);
        this.currentFragment.setLength(0);
        this.currentFragment.setData(null);
        this.currentFragment.setComplete(false);
    }

    public void loadConfig() {
        // Takes window, version and mtu from the connection manager's current timed-mode packet.
        // Until this runs, the defaults 255, 10 and 255 apply.
        Packet packet = BleConnectionManager.getInstance().getTimedMode().getPacket();
        this.maxFrameSize = packet.window;
        this.tailMarker = packet.version;
        this.chunkSize = packet.mtu;
    }

    public byte[] decodeStream(int i, byte[] bArr) {
        // i is taken as the number of new bytes and is compared with missingBytes later. The
        // result is null until at least one whole frame is available.
        if (i <= 0 || bArr == null || isBufferFull(bArr)) {
            return null;
        }
        // Bytes held back by the last call go first, so a header split across calls is read whole.
        byte[] bArrConcatenateAll = new PacketBuilder3().appendRaw(this.remainderBytes).appendRaw(bArr).concatenateAll();
        this.remainderBytes = null;
        if (bArrConcatenateAll.length <= 0) {
            return null;
        }
        // A first byte other than 90, or an unfinished frame, means this input continues the
        // pending frame.
        if (bArrConcatenateAll[0] != 90 || this.expectedLength != 0) {
            return assembleResponse(bArrConcatenateAll, i);
        }
        // Clears frames from an earlier call, so collectPartial appends only this call's frames.
        this.completeBytes = null;
        // Three bytes are needed before the length at indexes 1 and 2 can be read.
        if (bArrConcatenateAll.length < 3) {
            return null;
        }
        return parseHeader(bArrConcatenateAll, 1, 3) ? this.completeBytes : null;
    }

    public List splitIntoChunks(byte[] bArr) {
        int i;
        byte[] bArrCopyOfRange;
        ArrayList arrayList = new ArrayList(16);
        if (bArr != null && (i = this.chunkSize) != 0) {
            int length = bArr.length;
            if (length <= i) {
                PayloadHolder packetChunk = new PayloadHolder();
                packetChunk.setPayload(bArr);
                // The lone holder gets tailMarker as its length, as the last one does in the loop
                // below; earlier holders keep their default.
                packetChunk.setLength(this.tailMarker);
                arrayList.add(packetChunk);
                return arrayList;
            }
            // Ceiling division: 600 bytes with chunkSize 255 gives 2 full slices plus a 90-byte
            // last one, 3 in all.
            int i2 = length / i;
            int i3 = length % i;
            if (i3 > 0) {
                i2++;
            }
            for (int i4 = 0; i4 < i2; i4++) {
                if (i4 == i2 - 1) {
                    int i5 = this.chunkSize;
                    // The end index works out to length, so the last slice takes whatever remains.
                    bArrCopyOfRange = Arrays.copyOfRange(bArr, i4 * i5, (i4 * i5) + (length - (i5 * i4)));
                } else {
                    int i6 = this.chunkSize;
                    bArrCopyOfRange = Arrays.copyOfRange(bArr, i4 * i6, (i4 * i6) + i6);
                }
                PayloadHolder packetChunk2 = new PayloadHolder();
                packetChunk2.setPayload(bArrCopyOfRange);
                if (i4 == i2 - 1) {
                    packetChunk2.setLength(this.tailMarker);
                }
                arrayList.add(packetChunk2);
            }
        }
        return arrayList;
    }

    public List parseFrames(int i, byte[] bArr) {
        // Fewer than 3 bytes cannot hold the length field, so an empty list is returned.
        if (i <= 0 || bArr == null || bArr.length < 3) {
            return new ArrayList(16);
        }
        // Size of the first frame. When it equals i, the buffer holds exactly one frame.
        int length = readLength(bArr, 1, 3) + 5;
        ArrayList arrayList = new ArrayList(16);
        if (length == i) {
            // parseSingleFrame returns null when byte 0 is not 90.
            return parseSingleFrame(bArr, i, length - 5, arrayList);
        }
        ArrayList arrayList2 = new ArrayList(16);
        int length2 = bArr.length;
        int i2 = 0;
        int i3 = 0;
        while (i2 < length2) {
            // State sent in is {offset, buffer end, chunk bytes gathered}. parseStep returns {next
            // offset or -1, chunk bytes}.
            int[] iArrParseStep = parseStep(bArr, arrayList, arrayList2, new int[]{i2, length2, i3});
            i2 = iArrParseStep[0];
            if (i2 == -1) {
                // -1 means the rest of the buffer was saved as pending state or was found invalid.
                return arrayList;
            }
            i3 = iArrParseStep[1];
        }
        // Chunk payloads that no flag-3 frame closed are joined into one non-terminal fragment.
        mergeFragments(i3, arrayList2, arrayList);
        return arrayList;
    }

    public void sendFragments(String str, List list, TransferListener eventListener2) {
        if (CollectionUtils.isNullOrEmpty(list) || eventListener2 == null) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PacketFragment packetFragment = (PacketFragment) it.next();
            // Chunk pieces (complete) and unchecked ones are merged into currentFragment. A
            // checked, non-complete piece is a whole unsplit frame and is delivered at once in the
            // else branch.
            if (packetFragment.isComplete() || !packetFragment.isChecked()) {
                if (this.currentFragment.getLength() != 0) {
                    // Size cap: for example, 102,000 held bytes plus a 500-byte piece gives
                    // 102,500, so the partial message is dropped and the remaining pieces are not
                    // handled.
                    if (packetFragment.getLength() + this.currentFragment.getLength() >= 102400) {
                        resetFragment();
                        return;
                    }
                    byte[] bArr = new byte[this.currentFragment.getData().length + packetFragment.getData().length];
                    System.arraycopy(this.currentFragment.getData(), 0, bArr, 0, this.currentFragment.getData().length);
                    System.arraycopy(packetFragment.getData(), 0, bArr, this.currentFragment.getData().length, packetFragment.getData().length);
                    this.currentFragment.setData(bArr);
                } else {
                    this.currentFragment.setData(packetFragment.getData());
                }
                this.currentFragment.setLength(packetFragment.getLength() + this.currentFragment.getLength());
                this.currentFragment.setChecked(packetFragment.isChecked());
                this.currentFragment.setTerminal(packetFragment.isTerminal());
            } else {
                // The response carries tag str. The decodeFrame result replaces the data only when
                // non-null, so data it cannot decode passes on unchanged; delivery goes through
                // onError with code 0.
                Packet2 regionBuildResponse = buildResponse(str, packetFragment);
                Packet packet = BleConnectionManager.getInstance().getTimedMode().getPacket();
                byte[] bArrDecodeFrame = PacketCipher.decodeFrame(regionBuildResponse.getData(), "", packet.getType());
                if (bArrDecodeFrame != null) {
                    regionBuildResponse.setData(bArrDecodeFrame);
                }
                readHeader(regionBuildResponse);
                eventListener2.onError(regionBuildResponse, 0);
            }
            // Checked after every piece. The direct branch leaves currentFragment alone, and
            // resetFragment after each delivery keeps terminal false, so a message is sent once.
            if (this.currentFragment.isTerminal()) {
                Packet2 regionBuildResponse2 = buildResponse(str, this.currentFragment);
                Packet packet2 = BleConnectionManager.getInstance().getTimedMode().getPacket();
                byte[] bArrDecodeFrame2 = PacketCipher.decodeFrame(regionBuildResponse2.getData(), "", packet2.getType());
                if (bArrDecodeFrame2 != null) {
                    regionBuildResponse2.setData(bArrDecodeFrame2);
                }
                readHeader(regionBuildResponse2);
                eventListener2.onError(regionBuildResponse2, 0);
                resetFragment();
            }
        }
    }

    /**
     * Clears stream state but not currentFragment, so a chunked message still being merged in
     * sendFragments survives.
     */
    public void reset() {
        this.pendingBytes = null;
        this.missingBytes = 0;
        this.expectedLength = 0;
        this.completeBytes = null;
        this.remainderBytes = null;
    }

    /**
     * Splits a buffer that starts with a frame and holds more than one. i and i2 bound the current
     * frame's length field, i4 is its offset and i3 is the count of bytes left from there.
     * Example: 20 bytes holding a 10-byte frame and then 10 bytes of a 15-byte frame. The first
     * frame goes to completeBytes; then pendingBytes gets 10 bytes, with missingBytes 5 and
     * expectedLength 15.
     */
    public final boolean collectPartial(byte[] bArr, int i, int i2) {
        if (bArr == null) {
            return false;
        }
        int length = bArr.length;
        int i3 = length;
        int i4 = 0;
        while (i4 < length) {
            this.remainderBytes = null;
            // The next frame's length field is cut off. Its bytes from the start byte (index i -
            // 1) on wait in remainderBytes for the next decodeStream call.
            if (i2 > length) {
                byte[] bArr2 = new byte[length - i + 1];
                System.arraycopy(bArr, i - 1, bArr2, 0, bArr2.length);
                this.remainderBytes = bArr2;
                resetState();
                return true;
            }
            int length2 = readLength(bArr, i, i2) + 5;
            PacketBuilder3 byteBuilder = new PacketBuilder3();
            if (length2 < i3) {
                byte[] bArr3 = new byte[length2];
                System.arraycopy(bArr, i4, bArr3, 0, bArr3.length);
                byte[] bArrConcatenateAll = byteBuilder.appendRaw(this.completeBytes).appendRaw(bArr3).concatenateAll();
                this.completeBytes = bArrConcatenateAll;
                i4 += bArr3.length;
                i3 -= bArr3.length;
                // The next frame's length field sits 1 to 2 bytes past its start.
                i = i4 + 1;
                i2 = i4 + 3;
            } else if (length2 == i3) {
                byte[] bArr4 = new byte[length2];
                System.arraycopy(bArr, i4, bArr4, 0, bArr4.length);
                byte[] bArrConcatenateAll2 = byteBuilder.appendRaw(this.completeBytes).appendRaw(bArr4).concatenateAll();
                this.completeBytes = bArrConcatenateAll2;
                this.missingBytes = 0;
                return true;
            }
            else{
                byte[] bArr5 = new byte[i3];
                System.arraycopy(bArr, i4, bArr5, 0, bArr5.length);
                byte[] bArrConcatenateAll3 = byteBuilder.appendRaw(this.pendingBytes).appendRaw(bArr5).concatenateAll();
                this.pendingBytes = bArrConcatenateAll3;
                this.missingBytes = length2 - i3;
                this.expectedLength = length2;
                break;
            }
            
        }
        return true;
    }

    /**
     * True only when all four arguments are non-null; otherwise writeFrame emits nothing.
     */
    public final boolean validateArgs(ByteBuffer byteBuffer, ArrayList arrayList, byte[] bArr, byte[] bArr2) {
        if (byteBuffer == null) {
            return false;
        }
        if (arrayList == null) {
            return false;
        }
        if (bArr == null) {
            return false;
        }
        return bArr2 != null;
    }

    public final boolean parseHeader(byte[] bArr, int i, int i2) {
        if (bArr == null) {
            return false;
        }
        this.remainderBytes = null;
        // Length field not fully present: the whole buffer waits in remainderBytes.
        if (i2 > bArr.length) {
            this.remainderBytes = bArr;
            resetState();
            return false;
        }
        int length = readLength(bArr, i, i2) + 5;
        // Example: 10 bytes whose length value is 12 make a 17-byte frame. pendingBytes then holds
        // the 10 bytes, with expectedLength 17 and missingBytes 7, and false tells decodeStream
        // that nothing is complete yet.
        if (length > bArr.length) {
            this.pendingBytes = bArr;
            this.expectedLength = length;
            this.missingBytes = length - bArr.length;
            return false;
        }
        if (length == bArr.length) {
            this.completeBytes = bArr;
            resetState();
            return true;
        }
        return collectPartial(bArr, i, i2);
    }

    public final byte[] assembleResponse(byte[] bArr, int i) {
        if (bArr == null) {
            return null;
        }
        // With no frame pending, this input cannot be placed and is discarded.
        if (this.expectedLength <= 0) {
            this.missingBytes = 0;
            this.expectedLength = 0;
            this.remainderBytes = null;
            this.completeBytes = null;
            return null;
        }
        PacketBuilder3 byteBuilder = new PacketBuilder3();
        // Values below 3 come from a header cut off before its length field ended, as
        // saveRemainder records. The bytes are only joined and returned.
        if (this.expectedLength < 3) {
            byte[] bArrConcatenateAll = byteBuilder.appendRaw(this.pendingBytes).appendRaw(bArr).concatenateAll();
            this.pendingBytes = bArrConcatenateAll;
            return bArrConcatenateAll;
        }
        int i2 = this.missingBytes;
        // Example: missingBytes 7 and 4 new bytes. The bytes are appended, 3 remain missing, and
        // null is returned until the frame is done.
        if (i < i2) {
            byte[] bArrConcatenateAll2 = byteBuilder.appendRaw(this.pendingBytes).appendRaw(bArr).concatenateAll();
            this.pendingBytes = bArrConcatenateAll2;
            this.missingBytes -= i;
            return null;
        }
        if (i == i2) {
            this.missingBytes = 0;
            this.expectedLength = 0;
            byte[] bArrConcatenateAll3 = byteBuilder.appendRaw(this.pendingBytes).appendRaw(bArr).concatenateAll();
            this.pendingBytes = bArrConcatenateAll3;
            reset();
            return bArrConcatenateAll3;
        }
        // More bytes than needed: completeFrame separates the finished frame from the start of the
        // next one.
        return completeFrame(bArr);
    }

    /**
     * Records a frame that runs past buffer end i, where i2 is its length value and i3 its start.
     * Example: start 40, length value 30 and end 60 give expectedLength 35, 20 pending bytes and
     * missingBytes 15.
     */
    public final void keepTail(int i, int i2, int i3, byte[] bArr) {
        this.expectedLength = i2 + 5;
        if (bArr.length < i) {
            return;
        }
        int i4 = i - i3;
        byte[] bArr2 = new byte[i4];
        System.arraycopy(bArr, i3, bArr2, 0, i4);
        this.pendingBytes = bArr2;
        this.missingBytes = this.expectedLength - i4;
    }

    public final void mergeFragments(int i, List list, List list2) {
        if (i > 0) {
            // i must equal the total length of the arrays in list; a larger total makes put throw
            // BufferOverflowException.
            ByteBuffer byteBufferAllocate = ByteBuffer.allocate(i);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                byteBufferAllocate.put((byte[]) it.next());
            }
            PacketFragment packetFragment = new PacketFragment();
            packetFragment.setComplete(true);
            packetFragment.setData(byteBufferAllocate.array());
            packetFragment.setLength(i);
            packetFragment.setTerminal(false);
            list2.add(packetFragment);
        }
    }

    public final void encodeChunks(int i, byte[] bArr, ArrayList arrayList) {
        int i2;
        byte[] bArrCopyOfRange;
        // Each chunk frame spends 7 bytes on framing, so maxFrameSize 255 leaves 248 payload bytes
        // per chunk. A 600-byte payload gives 3 chunks of 248, 248 and 104 bytes. The zero check
        // guards the division below.
        int i3 = this.maxFrameSize - 7;
        if (i3 == 0) {
            return;
        }
        int i4 = i % i3 > 0 ? (i / i3) + 1 : i / i3;
        for (int i5 = 0; i5 < i4; i5++) {
            if (i5 == i4 - 1) {
                i2 = i - (i5 * i3);
            } else {
                i2 = i3;
            }
            // The length value counts the payload plus the flag and index bytes, so length value +
            // 5 equals the i2 + 7 frame size.
            byte[] bArrHexToBytes = HexUtils.hexToBytes(HexUtils.shortToHex(i2 + 2));
            ByteBuffer byteBufferAllocate = ByteBuffer.allocate(i2 + 7);
            // Holds header and payload, the bytes whose checksum writeFrame appends.
            byte[] bArr2 = new byte[i2 + 5];
            if (bArr2.length <= 0) {
                return;
            }
            byteBufferAllocate.put((byte) 90);
            bArr2[0] = 90;
            byteBufferAllocate.put(bArrHexToBytes);
            System.arraycopy(bArrHexToBytes, 0, bArr2, 1, bArrHexToBytes.length);
            // Flag 1 marks the first chunk, 2 a middle one and 3 the last; parseStep joins the
            // gathered chunks when it meets flag 3.
            if (i5 == 0) {
                byteBufferAllocate.put((byte) 1);
                bArr2[3] = 1;
            } else if (i5 == i4 - 1) {
                byteBufferAllocate.put((byte) 3);
                bArr2[3] = 3;
            } else {
                byteBufferAllocate.put((byte) 2);
                bArr2[3] = 2;
            }
            byte b = (byte) i5;
            byteBufferAllocate.put(b);
            bArr2[4] = b;
            bArrCopyOfRange = Arrays.copyOfRange(bArr, i5 * i3, (i5 * i3) + i2);
            byteBufferAllocate.put(bArrCopyOfRange);
            writeFrame(5, byteBufferAllocate, arrayList, bArrCopyOfRange, bArr2);
        }
    }

    public final byte[] completeFrame(byte[] bArr) {
        if (bArr.length <= this.missingBytes) {
            return null;
        }
        // The byte just after the missing part must start a new frame; otherwise the pending frame
        // is dropped.
        if (bArr[this.missingBytes] != 90) {
            this.pendingBytes = null;
            this.missingBytes = 0;
            this.expectedLength = 0;
            return null;
        }
        // Example: missingBytes 4 and 10 new bytes with byte 4 equal to 90. Bytes 0–3 finish the
        // pending frame, and bytes 4–9 are parsed as the next frame.
        byte[] bArrConcatenateAll = new PacketBuilder3().appendRaw(this.pendingBytes).appendRaw(Arrays.copyOfRange(bArr, 0, this.missingBytes)).concatenateAll();
        this.pendingBytes = null;
        this.completeBytes = null;
        byte[] bArrCopyOfRange = Arrays.copyOfRange(bArr, this.missingBytes, bArr.length);
        // State is cleared before parseHeader, so the tail starts fresh; parseHeader may leave
        // pending or remainder state for it.
        reset();
        // Frames completed from the tail are appended after the finished one.
        return parseHeader(bArrCopyOfRange, 1, 3) ? new PacketBuilder3().appendRaw(bArrConcatenateAll).appendRaw(this.completeBytes).concatenateAll() : bArrConcatenateAll;
    }

    /**
     * Only a start past the end index yields null. A start beyond the array still throws
     * ArrayIndexOutOfBoundsException, and an end beyond it pads with zeros.
     */
    public final byte[] safeCopy(byte[] bArr, int i, int i2) {
        try {
            return Arrays.copyOfRange(bArr, i, i2);
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    /**
     * Joins the chunk payloads into one complete fragment of i bytes. The fragment is terminal
     * only when the chunk's payload end i2 does not pass buffer end i3. list2 is emptied and 0 is
     * returned as the new chunk byte count.
     */
    public final int flushFragment(List list, List list2, int i, int i2, int i3) {
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate(i);
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            byteBufferAllocate.put((byte[]) it.next());
        }
        PacketFragment packetFragment = new PacketFragment();
        packetFragment.setData(byteBufferAllocate.array());
        packetFragment.setComplete(true);
        packetFragment.setLength(i);
        if (i2 > i3) {
            packetFragment.setTerminal(false);
        } else {
            packetFragment.setTerminal(true);
        }
        list.add(packetFragment);
        list2.clear();
        return 0;
    }

    /**
     * Decodes bytes [i, i2) with HexUtils.decodeInt. It serves both the two-byte length at 1..3
     * and the one-byte flag at 3..4. The range must lie inside bArr, or arraycopy throws.
     */
    public final int readLength(byte[] bArr, int i, int i2) {
        byte[] bArr2 = new byte[i2 - i];
        System.arraycopy(bArr, i, bArr2, 0, bArr2.length);
        return HexUtils.decodeInt(bArr2, 0);
    }

    /**
     * i is the frame's total size and i2 its length value. Flag 0 marks an unsplit frame: payload
     * from byte 4, length i2 - 1. Other flags mark chunks with an index byte at 4: payload from
     * byte 5, length i2 - 2, terminal only for flag 3. Both stop 2 bytes before the end. Example:
     * length value 11 gives a total of 16, and flag 0 yields bytes 4–13, which is 10 bytes.
     */
    public final List parseSingleFrame(byte[] bArr, int i, int i2, List list) {
        PacketFragment packetFragment = new PacketFragment();
        byte b = bArr[0];
        if (b != 90) {
            packetFragment.setChecked(false);
            return null;
        }
        if (bArr.length < 4) {
            return list;
        }
        int length = readLength(bArr, 3, 4) & 3;
        if (length == 0) {
            packetFragment.setComplete(false);
            packetFragment.setData(safeCopy(bArr, 4, i - 2));
            packetFragment.setChecked(true);
            packetFragment.setLength(i2 - 1);
            packetFragment.setTerminal(true);
        } else {
            packetFragment.setComplete(true);
            packetFragment.setData(safeCopy(bArr, 5, i - 2));
            packetFragment.setChecked(true);
            packetFragment.setLength(i2 - 2);
            if (length == 3) {
                packetFragment.setTerminal(true);
            } else {
                packetFragment.setTerminal(false);
            }
        }
        list.add(packetFragment);
        return list;
    }

    /**
     * Same fields as reset. It is used when input reaches the 102,400 cap or a frame is invalid.
     */
    public final void clearAll() {
        this.expectedLength = 0;
        this.missingBytes = 0;
        this.pendingBytes = null;
        this.completeBytes = null;
        this.remainderBytes = null;
    }

    /**
     * Example: a 3-byte payload gets length value 4 and a 9-byte frame: 90, two length bytes, flag
     * 0, the payload, then the checksum of the first 7 bytes.
     */
    public final void encodeSingle(int i, byte[] bArr, ArrayList arrayList) {
        byte[] bArrHexToBytes = HexUtils.hexToBytes(HexUtils.shortToHex(i + 1));
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate(i + 6);
        byte[] bArr2 = new byte[i + 4];
        if (bArr2.length <= 3) {
            return;
        }
        byteBufferAllocate.put((byte) 90);
        bArr2[0] = 90;
        byteBufferAllocate.put(bArrHexToBytes);
        System.arraycopy(bArrHexToBytes, 0, bArr2, 1, bArrHexToBytes.length);
        byteBufferAllocate.put((byte) 0);
        bArr2[3] = 0;
        byteBufferAllocate.put(bArr);
        System.arraycopy(bArr, 0, bArr2, 4, bArr.length);
        byteBufferAllocate.put(Checksum.compute(bArr2));
        ((Buffer) byteBufferAllocate).flip();
        arrayList.add(byteBufferAllocate.array());
    }

    /**
     * iArr holds {payload start, payload end, length value}. Nothing is added when bArr ends
     * before the payload end, and the length excludes the flag byte.
     */
    public final void emitFragment(List list, PacketFragment packetFragment, byte[] bArr, int[] iArr) {
        if (iArr.length > 2) {
            int i = iArr[0];
            int i2 = iArr[1];
            int i3 = iArr[2];
            if (bArr.length >= i2) {
                byte[] bArr2 = new byte[i2 - i];
                System.arraycopy(bArr, i, bArr2, 0, bArr2.length);
                packetFragment.setData(bArr2);
                packetFragment.setChecked(true);
                packetFragment.setLength(i3 - 1);
                packetFragment.setTerminal(true);
                list.add(packetFragment);
            }
        }
    }

    /**
     * Used when the length field is present but the flag byte is not. Bytes from frame start i to
     * end i2 are kept, expectedLength takes the length value i3 as read, and -1 stops parsing.
     */
    public final int[] saveSegment(byte[] bArr, int i, int i2, int i3, int[] iArr) {
        if (bArr.length >= i2 && iArr.length > 0) {
            byte[] bArr2 = new byte[i2 - i];
            System.arraycopy(bArr, i, bArr2, 0, bArr2.length);
            this.pendingBytes = bArr2;
            this.expectedLength = i3;
            iArr[0] = -1;
        }
        return iArr;
    }

    /**
     * Parses one frame at offset iArr[0] within end iArr[1], carrying the chunk byte count
     * iArr[2]. Example: a chunk at 0 with length value 12 in a 40-byte buffer. Payload bytes 5–14
     * (10 bytes) are collected, and the next offset is 17.
     */
    public final int[] parseStep(byte[] bArr, List list, List list2, int[] iArr) {
        int i = iArr[0];
        int i2 = iArr[1];
        int i3 = i + 1;
        int i4 = i + 3;
        int[] iArr2 = new int[2];
        if (i2 < i4) {
            return saveRemainder(bArr, i, i2, iArr2);
        }
        int length = readLength(bArr, i3, i4);
        int i5 = i + 4;
        if (i2 < i5) {
            return saveSegment(bArr, i, i2, length, iArr2);
        }
        int length2 = readLength(bArr, i4, i5) & 3;
        int i6 = iArr[2];
        if (length2 == 0) {
            // parseChunk returns a list only for a length value too small to hold a payload, and
            // finishParse then stops with -1. Otherwise parsing moves to the next frame.
            if (finishParse(iArr2, parseChunk(list, bArr, i, length, i2))) {
                return iArr2;
            }
        } else {
            int i7 = i + 5;
            // i8 is where the payload ends, 2 bytes before the frame ends.
            int i8 = i4 + length;
            // The frame runs past the buffer, so its head is kept for later input.
            if (i8 + 2 > i2) {
                keepTail(i2, length, i, bArr);
            } else {
                // i7 > i8 means a length value below 2, too short for the flag and index bytes.
                if (i2 < i8 || i7 > i8) {
                    return markInvalid(iArr2, bArr);
                }
                byte[] bArr2 = new byte[i8 - i7];
                System.arraycopy(bArr, i7, bArr2, 0, bArr2.length);
                list2.add(bArr2);
                i6 += ((byte[]) list2.get(list2.size() - 1)).length;
            }
            // Flag 3 ends a chunk series. The gathered payloads become one fragment, and the count
            // restarts at 0.
            if (length2 == 3) {
                i6 = flushFragment(list, list2, i6, i8, i2);
            }
        }
        return setNextState(iArr2, length, i, i6);
    }

    /**
     * A null fragment gives an empty Packet2 without a tag.
     */
    public final Packet2 buildResponse(String str, PacketFragment packetFragment) {
        Packet2 region = new Packet2();
        if (packetFragment == null) {
            return region;
        }
        region.setTag(str);
        region.setData(packetFragment.getData());
        return region;
    }

    /**
     * Handles an unsplit (flag 0) frame at i with length value i2 in a buffer ending at i3; the
     * payload runs from i + 4 to i + 3 + i2. It returns null after keeping a cut-off tail or
     * adding the fragment, and returns list after clearing state for a length value of 0.
     */
    public final List parseChunk(List list, byte[] bArr, int i, int i2, int i3) {
        PacketFragment packetFragment = new PacketFragment();
        packetFragment.setComplete(false);
        int i4 = i + 4;
        int i5 = i + 3 + i2;
        if (i5 > i3) {
            keepTail(i3, i2, i, bArr);
            return null;
        }
        if (i4 > i5) {
            clearAll();
            return list;
        }
        emitFragment(list, packetFragment, bArr, new int[]{i4, i5, i2});
        return null;
    }

    /**
     * Copies the payload into bArr2 after the i header bytes, appends bArr2's checksum to the
     * frame buffer, and adds the buffer's array.
     */
    public final void writeFrame(int i, ByteBuffer byteBuffer, ArrayList arrayList, byte[] bArr, byte[] bArr2) {
        if (!validateArgs(byteBuffer, arrayList, bArr, bArr2)) {
            return;
        }
        System.arraycopy(bArr, 0, bArr2, i, bArr.length);
        byteBuffer.put(Checksum.compute(bArr2));
        ((Buffer) byteBuffer).flip();
        arrayList.add(byteBuffer.array());
    }

    /**
     * True, with -1 in slot 0, when parseChunk gave a list; false lets parseStep go on.
     */
    public final boolean finishParse(int[] iArr, List list) {
        if (list == null) {
            return false;
        }
        if (iArr.length <= 0) {
            return true;
        }
        iArr[0] = -1;
        return true;
    }

    /**
     * Used when the length field is cut off. Bytes from frame start i to end i2 are kept,
     * expectedLength is set to their count (at most 2), and -1 stops parsing.
     */
    public final int[] saveRemainder(byte[] bArr, int i, int i2, int[] iArr) {
        if (bArr.length >= i2 && iArr.length > 0) {
            byte[] bArr2 = new byte[i2 - i];
            System.arraycopy(bArr, i, bArr2, 0, bArr2.length);
            this.pendingBytes = bArr2;
            this.expectedLength = bArr2.length;
            iArr[0] = -1;
        }
        return iArr;
    }

    /**
     * Leaves completeBytes and remainderBytes alone, since parseHeader and collectPartial set one
     * of them just before calling this.
     */
    public final void resetState() {
        this.pendingBytes = null;
        this.expectedLength = 0;
        this.missingBytes = 0;
    }
}
