/*
 * Checks reply packets and reads device flags from them. Both TLV paths drop the first two bytes
 * (four hex characters) before parsing with TlvParser2.
 */
package app.protocol;

import java.util.List;

/**
 * 数据包校验
 */

public class PacketValidator {

  /**
   * Null data returns true. Lengths 1 and 2 take the TLV path: no entries gives false, a parser
   * failure gives true, and otherwise hasBadCode decides. Length 0 needs exactly 8 bytes, byte 2
   * equal to 127, and the last four bytes reading 100009 as hex. Any other length gives false.
   */
  public static boolean isValid(int length, byte[] data) {
    if (data == null) {
      return true;
    }

    if (length != 1 && length != 2) {
      if (length != 0 || 8 != data.length) {
        return false;
      }

      if (127 != data[2]) {
        return false;
      }

      String hex = HexUtils.bytesToHexAll(data);
      if (100009 == IntParser.parseHex(hex.substring(hex.length() - 8, hex.length()))) {
        return true;
      }

      return false;
    }

    String hex = HexUtils.bytesToHexAll(data);
    MessageQueues session = null;
    try {
      TlvParser2 parser2 = new TlvParser2();
      session = parser2.parse(hex.substring(4, hex.length()));
      List<KeyValueEntry> items = session.getInbound();
      if (items.size() <= 0) {
        return false;
      }

      int code = 0;

      try {
        code = IntParser.parseHex(items.get(0).getKey());
      } catch (NumberFormatException ignore) {
      }

      if (hasBadCode(items, code)) {
        return true;
      }

      return false;
    } catch (ProtocolFailureException exception) {
      return true;
    }
  }

  /**
   * True only when the code is 127 and the first value is not 100000. A NumberFormatException
   * leaves the value 0, which also gives true.
   */
  public static boolean hasBadCode(List<KeyValueEntry> items, int code) {
    if (127 == code) {
      int value = 0;
      try {
        value = IntParser.parseHex(items.get(0).getValue());
      } catch (NumberFormatException ignore) {
      }

      if (100000 != value) {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Key 2 applies mode flags and key 3 a status flag, while other keys are skipped. Returns true
   * after any successful parse, even if nothing matched.
   */
  public static boolean parseInto(byte[] data, DeviceSettings2 device) {
    if (data == null || device == null) {
      return false;
    }
    String raw = HexUtils.bytesToHexAll(data);
    if (raw == null || raw.length() == 0) {
      return false;
    }
    MessageQueues packet = null;
    try {
      TlvParser2 parser2 = new TlvParser2();
      packet = parser2.parse(raw.substring(4, raw.length()));
    } catch (ProtocolFailureException exception) {
    }
    if (packet == null) {
      return false;
    }

    for (MessageQueues recordDetail : packet.getOutbound()) {
      List<KeyValueEntry> items = recordDetail.getInbound();
      for (KeyValueEntry item : items) {
        int key = IntParser.parseHex(item.getKey());
        if (key == 2) {
          int value = IntParser.parseHex(item.getValue());
          StatusFlags.applyModeFlags(value, device);
        } else if (key == 3) {
          int value = IntParser.parseHex(item.getValue());
          StatusFlags.applyStatusFlag(value, device);
        }
      }
    }
    return true;
  }
}
