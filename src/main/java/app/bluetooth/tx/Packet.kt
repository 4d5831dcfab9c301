/*
 * Lays out a packet as an 8-byte little-endian header followed by an optional payload, and parses
 * that header back. Channel and type share one byte, with channel in the high nibble and type in
 * the low nibble. Version is never written, so it always reads back as 0.
 */
package app.bluetooth.tx

import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN

open class Packet(
    val header: Header2,
    val payloadBuffer: ByteArray? = null
) {
    fun serialize(): ByteArray {
        // The 8 header bytes are id (2), channel and type (1), status (1), length (2) and CRC (2).
        val bufferSize = 8 + (payloadBuffer?.size ?: 0)
        val result = ByteBuffer.allocate(bufferSize).order(LITTLE_ENDIAN)

        result.putShort(header.id)
        // Example: channel 1 and type 2 give the byte 0x12.
        result.put(((header.channel.toInt() shl 4) or header.type.toInt()).toByte())
        result.put(header.status)
        result.putShort((header.length and 0xFFFF).toShort())
        result.putShort(header.crc)

        if (payloadBuffer != null) {
            result.put(payloadBuffer)
        }

        return result.array()
    }

    /**
     * Header of packet
     */
    class Header2(
        val id: Short = PACKET_ID,
        val type: Byte = 0,
        val channel: Byte = 0,
        val version: Byte = 0,
        var status: Byte = 0,
        val length: Int = 0,
        val crc: Short = 0
    ) {
        companion object Parser {

            fun parse(bytes: ByteArray): Header2 {
                val buffer = ByteBuffer.wrap(bytes).order(LITTLE_ENDIAN)

                val id = buffer.short
                val first = buffer.get().toInt()
                val status = buffer.get()

                return Header2(
                    id = id,
                    type = (first and 0xF).toByte(),
                    channel = ((first shr 4) and 1).toByte(),
                    version = 0,
                    status = status,
                    length = buffer.short.toInt(),
                    crc = buffer.short,
                )
            }

            fun describe(b: Byte): String {
                return "e907e519-8cb9-4e61-83fc-a6c226fbc038 = ${b.toInt()}"
            }
        }
    }

    companion object {
        private val TAG = Packet::class.java.simpleName
        const val PACKET_ID: Short = -23131
        const val LEFT_CHANNEL: Byte = 1
        const val RIGHT_CHANNEL: Byte = 1
    }
}
