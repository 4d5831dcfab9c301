package app.command

import app.brasator.ClockSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A band data frame: a header followed by a fixed-size payload.
 */
class Frame(private val header: ClockSource) {
    /**
     * The expected payload length for this header, looked up through ValueMapper.
     */
    val payloadSize: Int
    var payload: ByteArray? = null
        private set
    private var decoded: Boolean = false
    val totalSize: Int

    init {
        this.payloadSize = ValueMapper.instance.mapPacket(header)
        // One byte sits between the header and the payload. For example, a 6-byte header and a
        // 10-byte payload give a total of 17.
        this.totalSize = header.headerSize() + 1 + this.payloadSize
    }

    constructor(header: ClockSource, payload: ByteArray) : this(header) {
        this.payload = payload
        // The payload is stored before this check, but the exception still stops construction when
        // its length is wrong.
        if (this.payloadSize != payload.size) {
            throw IllegalArgumentException("f5074146-382b-40ad-af16-a958f36c5b10")
        }
    }

    fun isDecoded(): Boolean {
        return decoded
    }

    /**
     * Leaves payload null when the data is empty, the size is invalid, or the data is too short.
     */
    fun decode(data: ByteArray) {
        if (data.size == 0) {
            return
        }

        // Skip when the expected payload size is not valid
        if (!ValueMapper.instance.isValid(this.payloadSize)) {
            return
        }

        // Ensure provided data contains header + payload
        if (data.size < this.totalSize || this.totalSize <= this.payloadSize) {
            return
        }

        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        // The header and the separator byte are read off and then dropped.
        val header = ByteArray(this.totalSize - this.payloadSize)
        buffer.get(header)

        val payloadBytes = ByteArray(this.payloadSize)
        buffer.get(payloadBytes)
        payload = payloadBytes
    }

    companion object factory {
        @JvmField
        val tag: String = Frame::class.java.simpleName

        /**
         * Needs at least 6 bytes: a 4-byte little-endian timestamp, then the time zone, then the
         * format version. The record type (offset) and detail kind (length) come from the caller.
         */
        fun parseHeader(data: ByteArray, offset: Int, length: Int): ClockSource? {
            if (data.size < 6) {
                return null
            }
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
            return ClockSource.Builder()
                .timestamp(buffer.getInt().toLong() and 4294967295L)
                .kind(buffer.get())
                .group(buffer.get())
                .offset(offset)
                .length(length)
                .build()
        }

        /**
         * Like parseHeader, but with the flags byte as well (group, type and detail kind), so it
         * needs at least 7 bytes; the detail kind the caller passes is the one kept.
         */
        fun parseExtendedHeader(data: ByteArray, length: Int): ClockSource? {
            if (data.size < 7) {
                return null
            }
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
            return ClockSource.Builder()
                .timestamp(buffer.getInt().toLong() and 4294967295L)
                .kind(buffer.get())
                .group(buffer.get())
                .subGroup(buffer.get())
                .length(length)
                .build()
        }

        fun createFrame(header: ClockSource, data: ByteArray): Frame? {
            val frame = Frame(header)
            frame.decode(data)
            // A frame with a valid size is still returned even when decode left the payload null.
            if (frame.payload == null && !ValueMapper.instance.isValid(frame.payloadSize)) {
                return null
            }
            return frame
        }
    }
}
