/*
 * Cuts content into framed byte arrays for sending, and rebuilds received frames through the
 * shared BufferCache. To send, encodeSession has buildFrames split the content into chunks of at
 * most 15 bytes. Each chunk gets a type code, a length byte, a fragment-nibble byte and a two-byte
 * checksum, and the frames are wrapped for RecordMapper. On receipt, deliver checks a frame with
 * isValid, parses it with parseHeader and appends its body to the cache entry for the packet's
 * tag. When isAddressed marks the last fragment, the message rebuilt by buildMessage goes to the
 * listener.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class PacketCodec extends DataProcessor {

    @Override
    public void deliver(Packet2 packet, TransferListener listener) {
        if (packet == null || listener == null) return;

        byte[] raw = packet.getData();

        if (!isValid(raw)) {
            // On a frame that fails validation nothing is appended, but the listener still gets
            // whatever the cache already holds for this tag, with code 0.
            listener.onError(buildMessage(packet.getTag()), 0);
            return;
        }

        // The router's delegate is pointed at the cache before any body bytes are appended.
        DelegatingRouter.getInstance().setDelegate(BufferCache.getInstance());
        PacketFrame frame = parseHeader(raw);

        boolean terminated = isAddressed(frame);
        boolean compressed = FrameType.isCompressedCode(frame.getHeader().getCode());

        // Bodies pile up under the packet's tag in arrival order, each marked compressed or not by
        // its header's type code.
        BufferCache.getInstance().appendBytes(packet.getTag(), frame.getBody(), compressed);

        if (terminated) {
            listener.onError(buildMessage(packet.getTag()), 0);
        }
    }

    public ArrayList encodeSession(boolean fragmented, byte[] content, DriveService sessionId) {
        if (content == null || sessionId == null) return new ArrayList(0);

        ArrayList result = new ArrayList();
        FrameType type = fragmented ? FrameType.DC : FrameType.DB;

        List chunks = buildFrames(type.getCode(), content);
        ArrayList payloads = new ArrayList();

        for (byte[] frame : (List<byte[]>) chunks) {
            PayloadHolder holder = new PayloadHolder();
            holder.setPayload(frame);
            holder.setLength(10);
            payloads.add(holder);
        }

        result.add(RecordMapper.buildResult(sessionId, payloads));
        return result;
    }

    public final byte[] digest(byte[] input) {
        return Checksum.compute(input);
    }

    // High nibble: fragment count minus one, low nibble: fragment index.
    public final byte packNibbles(int total, int current) {
        // Example: total 3, current 1 gives (2 << 4) | 1 = 0x21. Only the low four bits of each
        // value are kept, so counts above 16 wrap.
        return (byte) (((total - 1) & 0x0F) << 4 | (current & 0x0F));
    }

    public final Packet2 buildMessage(String tag) {
        Packet2 pkt = new Packet2();
        pkt.setTag(tag);

        ByteEntry entry = BufferCache.getInstance().getEntry(tag, true);
        byte[] raw = entry.getData();

        // The entry's flag alone decides whether the stored bytes are decrypted before they go
        // into the packet.
        if (entry.isFlag()) {
            AesCipher cipher = new AesCipher();
            raw = cipher.decrypt(raw);
        }

        pkt.setData(raw);
        return pkt;
    }

    // True for an unfragmented frame or the last fragment of a sequence.
    public final boolean isAddressed(PacketFrame frame) {
        byte t = frame.getType();
        byte high = (byte) ((t & 0xF0) >> 4);
        // Example: 0x22 has high 2 equal to low 2 and gives true, 0x21 gives false, and 0x05 has
        // high 0 and gives true.
        return high == 0x00 || high == (byte) (t & 0x0F);
    }

    public boolean hasPayload(byte[] input) {
        return input != null;
    }

    public final boolean isValid(byte[] input) {
        if (input == null || input.length == 0) return false;
        if (FrameType.fromCode(input[0]) == FrameType.INVALID) return false;
        if (input.length < 5) return false;
        // The length byte is read signed, so values above 127 turn negative and fail. The minimum
        // of 3 covers the type, length and nibble bytes.
        int declared = input[1];
        return declared >= 3 && declared <= input.length;
    }

    public final PacketFrame parseHeader(byte[] input) {
        PacketFrame frame = new PacketFrame();
        frame.setHeader(FrameType.fromCode(input[0]));
        frame.setSubtype(input[1]);
        frame.setType(input[2]);

        // The body is the declared length minus the three header bytes, copied from index 3. For
        // example, a declared length of 13 gives a 10-byte body.
        byte[] content = new byte[frame.getSubtype() - 3];
        System.arraycopy(input, 3, content, 0, content.length);
        frame.setBody(content);

        byte[] check = new byte[2];
        // The checksum is the two bytes at offsets declared length minus 2 and minus 1.
        System.arraycopy(input, frame.getSubtype() - 2, check, 0, 2);
        frame.setChecksum(check);

        return frame;
    }

    public final List buildFrames(byte type, byte[] data) {
        List result = new ArrayList();
        final int MAX_CHUNK = 15;

        List chunks = splitChunks(data, MAX_CHUNK);
        int totalChunks = chunks.size();
        int index = 0;

        for (byte[] chunk : (List<byte[]>) chunks) {
            int len = chunk.length;
            // Each frame is 3 header bytes, the chunk and 2 checksum bytes. The length byte stores
            // len + 3, so a 15-byte chunk gives a 20-byte frame with length byte 18.
            ByteBuffer buffer = ByteBuffer.allocate(5 + len);

            buffer.put(type);
            buffer.put((byte) (len + 3));
            buffer.put(packNibbles(totalChunks, index));
            buffer.put(chunk, 0, len);

            byte[] full = buffer.array();
            // The checksum runs over the whole array while its last two bytes are still zero. The
            // result is then stored in reverse order, crc[1] before crc[0].
            byte[] crc = digest(full);

            buffer.put(crc[1]);
            buffer.put(crc[0]);

            result.add(buffer.array());
            index++;
        }

        return result;
    }

    public final List splitChunks(byte[] array, int maxSize) {
        List chunks = new ArrayList();

        // Empty input or maxSize 0 yields a one-element list holding the input array itself. So
        // buildFrames still emits a single 5-byte frame for empty content.
        if (maxSize == 0 || array.length == 0) {
            chunks.add(array);
            return chunks;
        }

        int size = array.length;
        int countFull = size / maxSize;
        boolean hasPartial = (size % maxSize) != 0;
        // Example: 40 bytes with maxSize 15 gives countFull 2 plus a partial, so three chunks of
        // 15, 15 and 10 bytes.
        int chunkCount = countFull + (hasPartial ? 1 : 0);

        for (int i = 0; i < chunkCount; i++) {
            int start = i * maxSize;
            int end = Math.min((i + 1) * maxSize, size);
            int len = end - start;

            byte[] part = new byte[len];
            System.arraycopy(array, start, part, 0, len);
            chunks.add(part);
        }

        return chunks;
    }
}
