/*
 * Encodes a measurement ParameterSet as hex text and wraps it in a FrameCodec2 frame of category
 * 23, subtype 1 for the current timed-mode device. buildMessage works out the length, writes a
 * marker and the length, and then calls appendFields, which has Encoder add each field in a fixed
 * order. buildPacket turns the hex text into payload bytes. buildMessage and appendFields each
 * read the device settings on their own, so the length matches the appended count field only while
 * both reads see the same settings.
 */
package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public abstract class PacketBuilder2
{
  public static FrameCodec2 buildPacket(StringBuffer buffer)
  {
    FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getDevice());
    packet.setCategory(23);
    packet.setSubtype(1);

    // Two hex characters make one byte, so a 40-character buffer gives a body length of 20.
    int payloadLength = buffer.length() / 2;
    packet.setBodyInt(payloadLength);

    byte[] payload = HexCodec.hexToBytes(buffer.toString());
    packet.setPayload(payload);
    return packet;
  }

  public static void appendFields(StringBuffer data, ParameterSet measurement, int componentCode, String measurementStr, String timeStr) {
    Encoder.appendIdentifier(data, measurement);

    Encoder.appendShortValue(data, measurement);

    Encoder.appendTimeIfSet(data, measurement);

    Encoder.appendUnitValue(data, measurement);

    Encoder.appendExtended(data, measurement, componentCode, measurementStr, timeStr);

    Encoder.appendOptionalInt(data, measurement);

    Encoder.appendDuration(data, measurement);

    Encoder.appendCountIfSet(data, measurement);

    // The count field is appended last, and only when settings exist and support it, matching the
    // 6 characters buildMessage adds in that case.
    DeviceSettings2 deviceSettings = BleConnectionManager.getInstance().getTimedMode().getDevice().getSettings();
    if ((deviceSettings != null) && (deviceSettings.supportsCount()))
      Encoder.appendCount(data, measurement);
  }

  public static FrameCodec2 buildMessage(ParameterSet measurement)
  {
    if (measurement == null) {
      return null;
    }

    // encodedLength counts hex characters, not bytes, and is halved when it is written out.
    int encodedLength = 42;

    if (measurement.hasSetting09())
      encodedLength += 6;
    if (measurement.hasSetting25()) {
      encodedLength += 6;
    }

    DeviceSettings2 deviceSettings = BleConnectionManager.getInstance().getTimedMode().getDevice().getSettings();
    if ((deviceSettings != null) && (deviceSettings.supportsCount())) {
      encodedLength += 6;
    }

    String byte81 = HexCodec.byteToHex(135);
    String byte32 = HexCodec.intToHex(18);

    encodedLength += byte81.length() + 36 + byte32.length();
    String lengthStr;
    // Value 2 adds 12 more characters, that is 6 bytes. In either branch the total is halved, so
    // 60 characters are written as length 30.
    if (measurement.setting15.intValue() == 2)
    {
      encodedLength += 12;
      lengthStr = HexCodec.intToHex(encodedLength / 2);
    } else {
      lengthStr = HexCodec.intToHex(encodedLength / 2);
    }

    String hexValue = HexCodec.byteToHex(129);

    StringBuffer data = new StringBuffer(16);
    data.append(hexValue);
    data.append(lengthStr);

    appendFields(data, measurement, 36, byte32, byte81);

    return buildPacket(data);
  }
}
