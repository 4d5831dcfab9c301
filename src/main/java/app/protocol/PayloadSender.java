/*
 * Lazily created singleton that sends one frame of category 24, subtype 8 over the timed-mode
 * connection. getInstance creates the instance under a shared lock, so concurrent first calls get
 * the same object.
 */
package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class PayloadSender
{
  public static PayloadSender instance;
  public static final Object lock = new Object();

  public static PayloadSender getInstance()
  {
    synchronized (lock) {
      if (instance == null) {
        instance = new PayloadSender();
      }
      return instance;
    }
  }

  public void sendLargePayload()
  {
    FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getConnection());
    packet.setCategory(24);
    packet.setSubtype(8);

    int payloadSize = 100000;
    byte[] data = buildPayload(payloadSize);
    // The body length is the byte count of the short header built below, not payloadSize; the size
    // 100000 travels only as a value inside that header.
    packet.setBodyInt(data.length);
    packet.setPayload(data);

    BleConnectionManager.getInstance().getTimedMode().sendPacket(packet);
  }

  public final byte[] buildPayload(int size)
  {
    int marker = 127;
    int flag = 4;

    String header = HexCodec.byteToHex(marker) + HexCodec.byteToHex(flag) + HexCodec.lowWordToHex(size);

    return HexCodec.hexToBytes("" + header);
  }
}
