package app.bluetooth.tx

import app.lookup8.ChecksumUtils

/**
 * A data packet (type 3) carrying one frame's bytes; the send queue gives it its sequence number
 * in the header status when it first goes out. Length and checksum cover the bytes, as for the
 * control packets.
 */
class PayloadFrame(
    val data: ByteArray
) : Packet(
    header = Header2(
        type = 3,
        length = data.size,
        crc = ChecksumUtils.crc16(data, 0).toShort()
    ),
    payloadBuffer = data
)
