package app.bluetooth.tx

/**
 * Types of the link configuration entries that ConfigPacket writes and SendQueue reads.
 */
enum class ConfigType(val code: Byte) {
    CONFIG_TYPE_VERSION(0x01),
    CONFIG_TYPE_MPS(0x02),
    CONFIG_TYPE_TX_WIN(0x03),
    CONFIG_TYPE_SEND_TIMEOUT(0x04),
    CONFIG_TYPE_DEVICE_TYPE(0x05),
    CONFIG_TYPE_DEVICE_NAME(0x06);
}
