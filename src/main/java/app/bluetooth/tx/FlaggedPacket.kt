/*
 * Builds a payload-free packet whose type, channel and status header fields come from the given
 * flags.
 */
package app.bluetooth.tx

class FlaggedPacket(
    hasOptionalHeader: Boolean,
    flags: Byte,
    useAlternateRegistry: Boolean = false
) : Packet(
    Header2(
        type = if (hasOptionalHeader) LEFT_CHANNEL else 0,
        channel = if (useAlternateRegistry) RIGHT_CHANNEL else 0,
        status = flags
    )
) {
}
