/*
 * Reassembles incoming byte chunks into Packet frames and splits outgoing frames into
 * consumer-sized writes. Received chunks are posted to the handler, then appended to the pending
 * queue and parsed on that handler's thread. Both bind and setConsumer must run before any
 * traffic, since handler, socket and consumer are lateinit, and setConsumer also makes this object
 * the consumer's listener. Complete frames whose CRC matches go to SendQueue.dispatchIncoming, and
 * each fully written outgoing frame is reported through completeCurrent.
 */
package app.callback

import android.os.Handler
import app.bluetooth.tx.Packet
import app.bluetooth.tx.SendQueue
import app.command.ProgressListener2
import app.lookup8.ChecksumUtils
import app.transport.Capability
import app.transport.DeviceCommand
import com.xiaomi.helper.ByteArrayUtils
import com.xiaomi.helper.IntRangeFactory
import java.nio.ByteBuffer
import java.util.LinkedList

internal class PacketBuffer : DeviceCommand {

    private lateinit var handler: Handler
    /**
     * Received chunks in arrival order; the head chunk may be a trimmed copy left by consumeBytes.
     */
    private val pending = LinkedList<ByteArray>()
    private lateinit var socket: SendQueue
    private lateinit var consumer: Capability

    fun bind(queue: SendQueue, handler: Handler) {
        socket = queue
        this.handler = handler
    }

    fun setConsumer(consumer: Capability) {
        this.consumer = consumer
        consumer.setListener(this)
    }

    override fun onReceived(b: ByteArray) {
        handler.post(object : Runnable {
            override fun run() {
                appendAndParse(this@PacketBuffer, b)
            }
        })
    }

    private fun appendAndParse(packetBuffer: PacketBuffer, b: ByteArray) {
        packetBuffer.enqueueBytes(b)
        packetBuffer.parseQueue()
    }

    fun clearAsync() {
        handler.post(object : Runnable {
            override fun run() {
                clearQueue(this@PacketBuffer)
            }
        })
    }

    private fun clearQueue(packetBuffer: PacketBuffer) {
        packetBuffer.pending.clear()
    }

    fun sendFrame(packet: Packet) {
        sendChunks(packet, packet.serialize(), 0)
    }

    // Writes the frame in pieces no larger than the consumer's payload size
    private fun sendChunks(packet: Packet, data: ByteArray, offset: Int) {
        packet.header.crc
        // Read on every call, so each chunk uses the consumer's current limit. The next chunk is
        // written only from the previous write's onProgress, whose status is not inspected.
        // Example: 50 bytes with payload 20 go as 0..20, 20..40, then the last 10 bytes, after
        // which writeFrame runs.
        val payloadSize = consumer.getPayloadSize()
        if (offset == 0) {
            if (data.size <= payloadSize) {
                consumer.write(data, object : ProgressListener2 {
                    override fun onProgress(status: Int) {
                        writeFrame(packet)
                    }
                })
            } else {
                val chunk = ByteArrayUtils.copyRange(data, 0, payloadSize)
                consumer.write(chunk, object : ProgressListener2 {
                    override fun onProgress(status: Int) {
                        sendChunks(packet, data, payloadSize)
                    }
                })
            }
        } else if (data.size - offset <= payloadSize) {
            val chunk = ByteArrayUtils.copyRange(data, offset, offset + (data.size - offset))
            consumer.write(chunk, object : ProgressListener2 {
                override fun onProgress(status: Int) {
                    writeFrame(packet)
                }
            })
        } else {
            val chunk = ByteArrayUtils.copyRange(data, offset, offset + payloadSize)
            consumer.write(chunk, object : ProgressListener2 {
                override fun onProgress(status: Int) {
                    sendChunks(packet, data, offset + payloadSize)
                }
            })
        }
    }

    fun getPendingLength(): Int {
        var total = 0
        val iterator: Iterator<ByteArray?> = pending.iterator()
        while (iterator.hasNext()) {
            total += iterator.next()!!.size
        }
        return total
    }

    fun enqueueBytes(b: ByteArray) {
        pending.addLast(b)
    }

    // Drops up to n bytes from the front of the queue and returns how many were dropped
    fun consumeBytes(n: Int): Int {
        // Zero or negative n returns -1 and leaves the queue unchanged.
        if (n <= 0) {
            return -1
        }
        var remaining = n
        val iterator = pending.iterator()
        while (iterator.hasNext() && remaining > 0) {
            val chunk = iterator.next()
            // A chunk longer than what is left is replaced at the head by its unread tail;
            // dropping 5 bytes from chunks of 3 and 4 removes the 3-byte chunk and leaves the last
            // 2 bytes of the second.
            if (chunk.size > remaining) {
                val trimmed = chunk.sliceArray(IntRangeFactory.rangeUntil(remaining, chunk.size))
                iterator.remove()
                pending.addFirst(trimmed)
                break
            }
            remaining -= chunk.size
            iterator.remove()
        }
        return n - remaining
    }

    // Copies length bytes starting offset bytes into the queue, without removing them
    fun peekBytes(length: Int, offset: Int): ByteArray? {
        // For positive length the result always has length bytes; when the queue holds fewer than
        // offset + length the tail stays zero, so callers check getPendingLength first.
        if (length <= 0) {
            return null
        }
        val result = ByteArray(length)
        var remainingOffset = offset
        var written = 0
        val iterator: Iterator<ByteArray?> = pending.iterator()
        while (iterator.hasNext() && written < length) {
            val chunk = iterator.next()
            if (remainingOffset > 0 && chunk!!.size <= remainingOffset) {
                remainingOffset -= chunk.size
            } else if (chunk!!.size - remainingOffset > length - written) {
                ByteArrayUtils.copyBytes(chunk, result, written, remainingOffset, remainingOffset + length - written)
                break
            } else {
                ByteArrayUtils.copyBytes(chunk, result, written, remainingOffset, chunk.size)
                written += chunk.size - remainingOffset
                remainingOffset = 0
            }
        }
        return result
    }

    // Frames are an 8-byte header starting with the 0xA5A5 marker, followed by the payload
    private fun parseQueue(): Int {
        var packet: Packet.Header2
        while (getPendingLength() >= 8) {
            val headerBytes: ByteArray? = peekBytes(8, 0)
            if (headerBytes == null) {
                return -1
            }
            packet = Packet.Header2.parse(headerBytes)
            // -23131 is the signed short value of the 0xA5A5 marker.
            if (packet.id.toInt() == -23131) {
                // A partial frame returns -1 and stays queued until more bytes arrive through
                // onReceived.
                if (getPendingLength() < packet.length + 8) {
                    return -1
                }
                // A length of zero dispatches the header with a null payload after consuming only
                // the 8 header bytes.
                val payload: ByteArray? = if (packet.length <= 0) {
                    null
                } else {
                    val payloadBytes = peekBytes(packet.length, 8)
                    if (payloadBytes == null || payloadBytes.size != packet.length) {
                        return -1
                    }
                    // On a CRC mismatch one byte is dropped and the queue is scanned to the next
                    // marker candidate, so a false marker inside data is skipped.
                    if (packet.crc != ChecksumUtils.crc16(payloadBytes, 0).toShort()) {
                        packet.crc
                        consumeBytes(1)
                        parseFrames()
                        continue
                    }
                    payloadBytes
                }
                consumeBytes(packet.length + 8)
                socket.dispatchIncoming(Packet(packet, payload))
            } else {
                parseFrames()
            }
        }
        return 0
    }

    // Skips bytes until the queue starts with the 0xA5A5 marker
    fun parseFrames() {
        // With fewer than two bytes left the scan stops, and the last byte waits for more data.
        while (getPendingLength() >= 2) {
            val sizeBytes = peekBytes(2, 0)
            if (sizeBytes == null) {
                return
            }
            // getShort reads big-endian, so the two marker bytes are compared in queue order.
            if (ByteBuffer.wrap(sizeBytes).getShort().toInt() == -23131) {
                return
            }
            consumeBytes(1)
        }
    }

    /**
     * Runs once the last chunk of an outgoing frame has been written.
     */
    private fun writeFrame(packet: Packet) {
        socket.completeCurrent(packet)
    }

    companion object {
        private val TAG = PacketBuffer::class.java.simpleName
    }
}
