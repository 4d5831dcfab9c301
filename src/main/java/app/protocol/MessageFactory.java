/*
 * Builds outgoing packets. createPacket wraps bytes as a DriveService of type PROTOCOL_TYPE_5A.
 * createMessage serializes an item list with PacketBuilder3 and sets the list as the packet's
 * listener; it returns null when the list lacks items, name or subject.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.List;

public class MessageFactory {
	public static boolean isMissingFields(Command command) {
		if (command == null || TextUtils.isEmpty(command.getName()) || TextUtils.isEmpty(command.getSubject())) {
			return true;
		}
		return false;
	}

	public static DriveService createPacket(byte[] payload) {
		DriveService packet = new DriveService();
		packet.setData(payload);
		packet.setDeviceInfo(ProtocolType.PROTOCOL_TYPE_5A);
		return packet;
	}

	public static DriveService createMessage(ItemList itemList) {
		if (isMissingFields(itemList) || itemList.getItems() == null) {
			return null;
		}
		List chunks = itemList.getItems();
		PacketBuilder3 builder = new PacketBuilder3();
		builder.prependPair(55, 1);
		builder.appendString(1, itemList.getName())
				.appendString(2, itemList.getSubject())
				.beginRaw(3);
		// Each non-null chunk becomes one encoded section holding position and status, plus
		// payload and expiry only when present; null chunks are skipped.
		for (ChunkState cs : (List<ChunkState>) chunks) {
			if (cs != null) {
				builder.beginEncoded(4)
						.addShort(5, (int) cs.getPosition())
						.addEncodedByte(6, cs.getStatus());
				if (cs.getPayload() != null) {
					builder.addBytes(7, cs.getPayload());
				}
				Long ttl = cs.getExpiresAt();
				if (ttl != null) {
					builder.addLong(8, ttl);
				}
				builder.addRawSection(builder.finishEncoded());
			}
		}
		DriveService p = createPacket(builder.appendRaw(builder.finishRaw()).concatenateAll());
		p.listener = itemList;
		return p;
	}
}
