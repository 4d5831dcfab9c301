/*
 * Single-method callback handed a TransferResult through onPacket.
 */
package app.command;

/**
 * 数据包监听器
 */
public interface PacketListener {

    void onPacket(TransferResult result);

}
