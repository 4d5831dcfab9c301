/*
 * Splits a ChunkTask's data into fragments whose size, header included, is at most payloadSize.
 * Each fragment starts with totalSent and a sequence number. The number keeps rising per path
 * across calls until resetSequence removes that path's counter.
 */
package app.command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import app.command.FileSender.ChunkTask;

public class PacketFragmenter {
    public static final Map<String, Integer> sequenceCounters = new HashMap();

    public static Queue<byte[]> fragmentOrNull(ChunkTask chunkTask) {
        if (chunkTask.data == null) {
            return null;
        }
        // A payloadSize below 4 leaves no room for data after the header.
        if (chunkTask.payloadSize < 4) {
            return null;
        }
        return fragment(chunkTask);
    }

    // Each fragment carries a 2-byte total and a 2-byte running sequence number before its data.
    public static Queue<byte[]> fragment(ChunkTask chunkTask) {
        int chunkSize = chunkTask.payloadSize - 4;
        int length = chunkTask.data.length;
        Integer num = sequenceCounters.get(chunkTask.path);
        if (num == null) {
            num = 0;
        }
        // With 10 bytes and payloadSize 8, the chunk size is 4, giving 3 fragments with a last
        // size of 2. With the counter at 5, they are numbered 6, 7 and 8, and the counter becomes
        // 8.
        short count = (short) Math.ceil(length / (1.0f * chunkSize));
        int lastChunkSize = length - ((count - 1) * chunkSize);
        LinkedList linkedList = new LinkedList();
        short index = 1;
        while (index <= count) {
            int size = index == count ? lastChunkSize : chunkSize;
            ByteBuffer order = ByteBuffer.allocate(size + 4).order(ByteOrder.LITTLE_ENDIAN);
            order.putShort((short) chunkTask.totalSent);
            order.putShort((short) (num.intValue() + index));
            order.put(chunkTask.data, (index - 1) * chunkSize, size);
            linkedList.add(order.array());
            index = (short) (index + 1);
        }
        sequenceCounters.put(chunkTask.path, Integer.valueOf(num.intValue() + count));
        // retryCount receives the counter as it was before this call, 5 in that example.
        chunkTask.retryCount = num.intValue();
        return linkedList;
    }

    public static void resetSequence(String path) {
        sequenceCounters.remove(path);
    }
}
