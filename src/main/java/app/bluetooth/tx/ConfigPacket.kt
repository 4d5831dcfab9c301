/*
 * Builds command packets of header type 2 whose payload is the command code byte followed by the
 * caller's bytes. It also supplies the fixed configuration entries a start response carries. One
 * shared Builder derives both the header and the payload from the same command and bytes, so the
 * header's length and CRC describe exactly the bytes serialized after it.
 */
package app.bluetooth.tx

import app.lookup8.ChecksumUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN

class ConfigPacket(
    val command: CommandCode,
    val payload: ByteArray
) : Packet(
    header = BUILDER.buildHeader(command, payload),
    payloadBuffer = BUILDER.prefixCommand(command, payload)
) {
    companion object {
        private val BUILDER = Builder()

        /**
         * The configuration entries a start response carries (version, MPS, TX window, send
         * timeout).
         */
        fun startResponseData(): ByteArray = BUILDER.encodeConfig()
    }

    class Builder {
        /**
         * Length counts the command byte. A 3-byte payload gives a length of 4, and the CRC runs
         * over those same 4 bytes.
         */
        fun buildHeader(command: CommandCode, payload: ByteArray): Header2 {
            val data = this.prefixCommand(command, payload)

            return Header2(
                type = 2,
                length = data.size,
                crc = ChecksumUtils.crc16(data, 0).toShort()
            )
        }

        fun prefixCommand(command: CommandCode, payload: ByteArray): ByteArray {
            return ByteBuffer.allocate(payload.size + 1).order(LITTLE_ENDIAN).also {
                it.put(command.code)
                it.put(payload)
            }.array()
        }

        // Type-length-value entries: version, MPS, TX window and send timeout
        fun encodeConfig(): ByteArray {
            // The 21 bytes are four entries, each with a type byte and a two-byte length (12
            // bytes), plus values of 3 + 2 + 2 + 2 = 9 bytes; each length short must match the
            // value bytes that follow it.
            return ByteBuffer.allocate(21).order(LITTLE_ENDIAN).also {
                it.put(ConfigType.CONFIG_TYPE_VERSION.code)
                it.putShort(3)
                it.put(1)
                it.put(0)
                it.put(0)
                it.put(ConfigType.CONFIG_TYPE_MPS.code)
                it.putShort(2)
                it.putShort(-1024)
                it.put(ConfigType.CONFIG_TYPE_TX_WIN.code)
                it.putShort(2)
                it.putShort(32)
                it.put(ConfigType.CONFIG_TYPE_SEND_TIMEOUT.code)
                it.putShort(2)
                it.putShort(10000)
            }.array()
        }
    }

    enum class CommandCode(val code: Byte) {
        CMD_L1START_REQ(0x01),
        CMD_L1START_RSP(0x02),
        CMD_L1STOP_REQ(0x03),
        CMD_L1STOP_RSP(0x04);
    }
}
