/*
 * Packet filter that rejects only frames starting with bytes 1 and 17 whose hex form is shorter
 * than 8 characters or contains an integer after its first 8 characters; all other frames pass.
 */
package app.protocol;

public class PacketFilter2 implements PacketFilter {

    @Override
    public boolean accept(Packet2 recoveryPacket) {
        boolean acceptable = true;
        if (recoveryPacket == null || recoveryPacket.getData() == null || recoveryPacket.getData().length < 2) {
            return acceptable;
        }

        byte[] bytes = recoveryPacket.getData();

        if (1 != bytes[0] || bytes[1] != 17) {
            return acceptable;
        }


        String dataHex = HexUtils.bytesToHexAll(bytes);

        if (dataHex == null || dataHex.length() < 8) {
            return false;
        }

        try {
            // Hex "0111000005" rejects the packet. Exactly 8 characters, or a value too large for
            // int, throws here and keeps the packet.
            Integer.parseInt(dataHex.substring(8, dataHex.length()), 16);
            acceptable = false;

        } catch (NumberFormatException e) {

        }
        return acceptable;
    }
}
