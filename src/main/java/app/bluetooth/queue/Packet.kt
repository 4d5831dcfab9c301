package app.bluetooth.queue

import java.nio.ByteBuffer
import java.nio.ByteOrder

class Packet {
    var type: Byte = 0
    var length = 0
    var data: ByteArray? = null

    companion object PacketParser {

        /**
         * Layout is a 0x00 header byte, then repeated frames: a type byte, a 2-byte big-endian
         * length, and that many data bytes. Null, empty, or header-less input gives an empty list.
         */
        fun parse(bytes: ByteArray?): List<Packet> {
            val packets = ArrayList<Packet>()
            if (bytes == null || bytes.isEmpty()) return packets

            val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)

            // Ensure packet starts with 0x00 (HEADER)
            if (buffer.get() != 0.toByte()) return packets

            while (buffer.remaining() >= 1) { // At least 1 byte for Frame Type
                val packet = Packet()
                packet.type = buffer.get() // Frame type (e.g., 0x02)

                // A frame cut off before its length is still returned, with length 0 and null
                // data.
                if (buffer.remaining() < 2) { // Not enough data for Length field
                    packets.add(packet)
                    continue
                }
                // The length is read as a signed short, so values above 0x7FFF are negative and
                // the frame gets no data.
                packet.length = buffer.short.toInt() // Packet data length

                if (packet.length > 0) {
                    if (packet.length > buffer.remaining()) {
                        // The frame is dropped, and the loop reads the next byte as a new frame
                        // type.
                        continue // Ignore invalid packet
                    }
                    packet.data = ByteArray(packet.length)
                    buffer.get(packet.data!!)
                }

                packets.add(packet)
            }

            return packets
        }
    }
}
