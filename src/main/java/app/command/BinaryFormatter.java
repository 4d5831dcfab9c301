/*
 * Renders bytes as comma-separated 8-digit binary strings; for example, {5, -1} becomes
 * "00000101,11111111".
 */
package app.command;

public class BinaryFormatter {

  public static String toBinaryString(byte[] bs) {
    if (bs.length == 0) {
      return "";
    }
    StringBuffer defaultFlag = new StringBuffer();
    for (int i = 0; i < bs.length; i++) {
      // Masking with 0xFF treats each byte as unsigned, so -1 prints as 11111111 rather than as a
      // signed value.
      String binaryString = Long.toString(bs[i] & 0xFF, 2);
      if (binaryString.length() < 8) {
        StringBuilder sb = new StringBuilder();
        for (int j = 8; j > binaryString.length(); j--) sb.append("0");
        defaultFlag.append(sb + binaryString + ",");
      } else {
        defaultFlag.append(Long.toString(bs[i] & 0xFF, 2) + ",");
      }
    }
    return defaultFlag.toString().substring(0, defaultFlag.length() - 1);
  }
}
