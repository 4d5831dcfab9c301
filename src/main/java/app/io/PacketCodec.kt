/*
 * Encodes and decodes the byte formats used by the file transfer. Outgoing data is cut by
 * splitFrames into flagged frames, which Frame.encode wraps with a length header and a CRC16
 * trailer; parseFrame reverses this on input. parsePacket then maps a rebuilt payload to a status,
 * range, result or text packet by its second byte. segmentFile turns a range packet's bitmap into
 * FileSegments, whose readBytes reads the chunk from the file when it is sent.
 */
package app.io

import app.lookup8.ChecksumUtils
import app.lookup8.BitUtils
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException

/**
 * 文件下载工具类。
 */
object PacketCodec {

    /**
     * 依据分片信息把文件拆分为多个分片。
     * @param file 文件句柄对象。
     * @param status 状态信息包。
     * @param ranges 请求范围包。
     */
    fun segmentFile(file: RandomAccessFile, status: StatusPacket, ranges: RangePacket): MutableList<FileSegment> {
        // Returns an empty list when the chunk size or requested count is not positive or the
        // start is negative.
        val list = ArrayList<FileSegment>()
        val count = ranges.blockCount
        val retries = status.retries
        if (retries <= 0 || count <= 0 || ranges.totalSize < 0) {
            return list
        }
        // Ceiling division; for example, a count of 100 with chunk size 32 gives 4 chunks.
        val countT = if (count % retries == 0) count / retries else (count / retries + 1)
        for (i in 0 until countT) {
            // Only chunks whose bit is set are sent; getBit reads at most 32 bits, so chunks from
            // index 32 upward are never included.
            if (getBit(ranges.bitmap!!, i) == 1) {
                val offset = i * retries + ranges.totalSize
                // The last chunk gets the remainder; in the example above, chunk 3 starts at
                // start+96 with length 4.
                val length = if ((i + 1) * retries > count) count - i * retries else retries
                list.add(FileSegment(file, i, offset, length))
            }
        }
        return list
    }

    /**
     * 把数据拆分为多个数据包。
     * @param bytes 待发送数据。
     */
    fun splitFrames(bytes: ByteArray): MutableList<Frame> {
        // Splits data into pieces of at most 4217 bytes, for example 9000 bytes become 4217, 4217
        // and 566 with flags 1, 2 and 3; a single piece gets flag 0 and an empty array gives an
        // empty list.
        val chunks = ArrayList<Frame>()
        val totalSize = bytes.size
        val count = if (totalSize % 4217 == 0) totalSize / 4217 else totalSize / 4217 + 1
        var type: Int
        for (i in 0 until count) {
            val offset = i * 4217
            if (count > 1) {
                type = if (i == 0) {
                    1
                } else if (i == count - 1) {
                    3
                } else {
                    2
                }
            } else {
                type = 0
            }
            // 块分割。
            val value = Frame(ByteUtils.copyRange(bytes, offset, if ((i + 1) * 4217 > totalSize) totalSize - offset else 4217), type.toByte(), i)
            chunks.add(value)
        }
        return chunks
    }

    /**
     * 读取位图中的某个bit值。
     * @param bytes 位图内容。
     * @param index 位置；范围[0,31]。
     * @return 是1否0。
     */
    private fun getBit(bytes: ByteArray, index: Int): Int {
        // Bits are numbered from the least significant bit of each byte, so index 10 reads bit 2
        // of bytes[1]; an index of 32 or more, or past the array, yields 0.
        var shift = index
        var bit = 0
        if (shift < 8 && bytes.size != 0) {
            bit = bytes[0].toInt()
        } else if (8 <= shift && shift < 16 && bytes.size > 1) {
            bit = bytes[1].toInt()
            shift -= 8
        } else if (16 <= shift && shift < 24 && bytes.size > 2) {
            bit = bytes[2].toInt()
            shift -= 16
        } else if (24 <= shift && shift < 32 && bytes.size > 3) {
            bit = bytes[3].toInt()
            shift -= 24
        }
        return bit shr shift and 1
    }

    /**
     * 状态信息包。
     */
    class StatusPacket {
        /**
         * 分块大小（bytes）。
         */
        var retries = 0
        /**
         * 发送分块之间的延时（ms）。
         */
        var baseDelay: Long = 0
        /**
         * 超时时间（ms）。
         */
        var limit: Long = 0

        companion object {
            /**
             * Reads three unsigned bytes and scales them; for example, 4, 5 and 50 give 128, 50 ms
             * and 5000 ms. Fewer than three bytes throws, and parsePacket turns that into null.
             */
            fun parse(bytes: ByteArray): StatusPacket {
                val value = StatusPacket()
                value.retries = BitUtils.bitAnd(bytes[0], 0xFF) * 32
                value.baseDelay = BitUtils.bitAnd(bytes[1], 0xFF) * 10L
                value.limit = BitUtils.bitAnd(bytes[2], 0xFF) * 100L
                return value
            }
        }
    }

    /**
     * 包范围内容。
     */
    class RangePacket {
        /**
         * 请求数据在文件中的起始位置。
         */
        var totalSize = 0
        /**
         * 请求数据的长度（bytes）。
         */
        var blockCount = 0
        /**
         * 数据位图。
         */
        var bitmap: ByteArray? = null

        companion object {
            /**
             * Reads two 4-byte integers (start, then count); every remaining byte becomes the
             * bitmap.
             */
            fun parse(bytes: ByteArray): RangePacket {
                val value = RangePacket()
                value.totalSize = ByteUtils.readIntAtStart(ByteUtils.copyRange(bytes, 0, 4), false)
                value.blockCount = ByteUtils.readIntAtStart(ByteUtils.copyRange(bytes, 4, 4), false)
                value.bitmap = ByteUtils.copyFrom(bytes, 8)
                return value
            }
        }
    }

    /**
     * 文本内容。
     */
    class TextPacket {
        var code = 0
        var message: String? = null

        companion object {
            /**
             * The first byte is read unsigned as the code; the remaining bytes become the message,
             * decoded as UTF-8 with a hex string as fallback.
             */
            fun parse(bytes: ByteArray): TextPacket {
                val value = TextPacket()
                value.code = BitUtils.bitAnd(bytes[0], 0xFF)
                try {
                    val bytes3 = ByteUtils.copyFrom(bytes, 1)
                    value.message = String(bytes = bytes3, charset = charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    value.message = ByteUtils.toHexString(ByteUtils.copyFrom(bytes, 1))
                }
                return value
            }
        }
    }

    /**
     * 结果包。
     */
    class ResultPacket {
        var percent = 0

        companion object {
            fun parse(bytes: ByteArray): ResultPacket {
                val value = ResultPacket()
                // Read unsigned, so the value lies between 0 and 255.
                value.percent = BitUtils.bitAnd(bytes[0], 0xFF)
                return value
            }
        }
    }

    /**
     * 代表一个数据块。
     */
    class FileSegment {
        /**
         * 分块索引。
         */
        var index = 0
        /**
         * 文件句柄。
         */
        lateinit var file: RandomAccessFile
        /**
         * 数据块起始。
         */
        var offset: Int = 0
        /**
         * 数据块长度。
         */
        var length = 0

        constructor(file: RandomAccessFile, index: Int, offset: Int, length: Int) {
            this.file = file
            this.index = index
            this.offset = offset
            this.length = length
        }

        /**
         * Builds a 3-byte header from the constants 10 and 2 and the chunk index (cut to one
         * byte), then reads length bytes from offset into the rest of the array.
         */
        fun readBytes(): ByteArray {
            val bytes = ByteArray(length + 3)
            bytes[0] = 10
            bytes[1] = 2
            bytes[2] = index.toByte()
            file.seek(offset.toLong())
            file.read(bytes, 3, length)
            return bytes
        }
    }

    /**
     * 代表一个数据包。
     */
    class Frame {
        /**
         * 数据内容。
         */
        var data: ByteArray? = null
        /**
         * 数据文件分片所在索引。
         */
        var index = 0
        /**
         * 数据块所在文件句柄。
         */
        private var file: RandomAccessFile? = null
        /**
         * 数据块在文件中所在的位置。
         */
        private var offset = 0
        /**
         * 数据块长度。
         */
        private var length = 0
        /**
         * 数据包类型。
         */
        var flag: Byte = 0

        constructor(data: ByteArray?, flag: Byte, index: Int) {
            this.data = data
            this.flag = flag
            this.index = index
        }

        constructor(file: RandomAccessFile, offset: Int, length: Int, flag: Byte, index: Int) {
            this.file = file
            this.offset = offset
            this.length = length
            this.flag = flag
            this.index = index
        }

        /**
         * The layout is: 90, a 2-byte length (payload + 2), flag, index byte, payload, then 2
         * CRC16 bytes computed over bytes 1 through 4 + payload. For example, a 4217-byte payload
         * gives a 4224-byte packet with 4219 in the length field.
         */
        fun encode(): ByteArray {
            var bytes: ByteArray? = null
            // A frame made from a file reads its payload from offset at encode time instead of
            // holding it.
            val dataLen = if (data != null) data!!.size else length
            if (data != null) {
                bytes = data
            }
            val packet = ByteArray(dataLen + 7)
            packet[0] = 90
            val data1 = ByteUtils.intToBytes(dataLen + 2, false, 2)
            packet[1] = data1[0]
            packet[2] = data1[1]
            packet[3] = flag
            packet[4] = index.toByte()
            if (bytes != null) {
                System.arraycopy(bytes, 0, packet, 5, dataLen)
            } else {
                file!!.seek(offset.toLong())
                file!!.read(packet, 5, dataLen)
            }
            val data2 = ByteUtils.intToBytes(ChecksumUtils.crc16(ByteUtils.copyRange(packet, 1, dataLen + 4), 0), false, 2)
            packet[dataLen + 5] = data2[0]
            packet[dataLen + 6] = data2[1]
            return packet
        }
    }

    /**
     * 请求指令。
     */
    object RequestFactory {

        /**
         * 生成请求指令数据。
         * @param sync 为true时指令类型为6，否则为1。
         * @param length 文件总长度。
         * @return 指令数据。
         */
        fun build(sync: Boolean, length: Long): ByteArray {
            // The length is converted with toInt, so only its low 32 bits are sent; the constant
            // 1024 is sent after it.
            val len = ByteUtils.intToBytes4(length.toInt(), false)
            val blockSize = ByteUtils.intToBytes4(1024, false)
            val bytes = ByteArray(10)
            bytes[0] = 10
            bytes[1] = (if (sync) 6 else 1).toByte()
            System.arraycopy(len, 0, bytes, 2, 4)
            System.arraycopy(blockSize, 0, bytes, 6, 4)
            return bytes
        }
    }

    /**
     * 初始化命令。
     */
    object InitCommand {
        fun encode(): ByteArray {
            return byteArrayOf(10, 0)
        }
    }

    /**
     * 取消命令。
     */
    object CancelCommand {
        fun encode(): ByteArray {
            return byteArrayOf(10, 4)
        }
    }

    /**
     * 解析数据得到对应的类型的数据包对象。
     */
    fun parsePacket(bytes: ByteArray?): Any? {
        try {
            // Payloads must start with 10; the second byte picks the packet type, and any other
            // value or any exception while parsing returns null.
            if (bytes != null && bytes.size >= 2 && bytes[0] == 10.toByte()) {
                when (bytes[1]) {
                    0.toByte() -> return StatusPacket.parse(ByteUtils.copyFrom(bytes, 2))
                    2.toByte() -> return RangePacket.parse(ByteUtils.copyFrom(bytes, 2))
                    5.toByte() -> return ResultPacket.parse(ByteUtils.copyFrom(bytes, 2))
                    3.toByte() -> return TextPacket.parse(ByteUtils.copyFrom(bytes, 2))
                }
            }
        } catch (exception: Exception) {
        }
        return null
    }

    fun parseFrame(bytes: ByteArray?): Frame? {
        // The length field must equal the packet size minus 5, and the payload excludes the two
        // trailing CRC bytes; for example, a 4224-byte input with length 4219 gives 4217 data
        // bytes and an unsigned index.
        if (bytes != null && bytes.size > 5 && bytes[0] == 90.toByte()) {
            val len = ByteUtils.readShort(ByteUtils.copyRange(bytes, 1, 2), false)
            if (len + 5 == bytes.size) {
                return Frame(ByteUtils.copyRange(bytes, 5, len - 2), bytes[3], BitUtils.bitAnd(bytes[4], 0xFF))
            }
        }
        return null
    }
}
