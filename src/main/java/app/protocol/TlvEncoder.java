/*
 * Serializes Stats records into tag-length-value bytes. Each field becomes a tag from
 * intToMinimalBytes, a length from encodeVarint, then the value bytes. The fields of one record
 * are wrapped in a container with tag 130 whose length is the sum of its parts. Records are
 * concatenated in list order, and any field equal to its -1 sentinel is left out.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TlvEncoder {
	public static ByteBuffer encodeVarInt(int tag, int value) {
		byte[] data = HexCodec.shortToBytes(value);
		byte[] length = HexCodec.encodeVarint(data.length);
		byte[] prefix = HexCodec.intToMinimalBytes(tag);
		ByteBuffer buf = ByteBuffer.allocate(prefix.length + length.length + data.length);
		return buf.put(prefix).put(length).put(data);
	}

	/**
	 * Each record takes two passes: first the body is sized from part capacities, which equal
	 * their encoded length since each part is allocated exactly. Then the parts are copied after
	 * the container's tag and length.
	 */
	public static byte[] encodeRecords(List<Stats> recordList, boolean useOffset) {
		ArrayList<ByteBuffer> buffers = new ArrayList<>(recordList.size());
		int totalLength = 0;

		for (int i = 0; i < recordList.size(); ++i) {
			ArrayList<ByteBuffer> encoded = new ArrayList<>(16);
			Stats record = recordList.get(i);
			appendFields(record, useOffset, encoded);
			// Tags 9 to 12 carry lonB, latB, lonA and latA in that order; a value of exactly -1.0
			// is skipped.
			if (record.getLonB() != -1.0) {
				encoded.add(encodeDouble(9, record.getLonB()));
			}
			if (record.getLatB() != -1.0) {
				encoded.add(encodeDouble(10, record.getLatB()));
			}
			if (record.getLonA() != -1.0) {
				encoded.add(encodeDouble(11, record.getLonA()));
			}
			if (record.getLatA() != -1.0) {
				encoded.add(encodeDouble(12, record.getLatA()));
			}

			if (record.getSpeed() != -1.0) {
				encoded.add(encodeDouble(13, record.getSpeed()));
			}
			if (record.getHeading() != -1.0) {
				encoded.add(encodeDouble(14, record.getHeading()));
			}

			int bodyLength = 0;
			for (ByteBuffer part : encoded) {
				bodyLength += part.capacity();
			}

			byte[] lengthBytes = HexCodec.encodeVarint(bodyLength);
			byte[] prefixBytes = HexCodec.intToMinimalBytes(130);
			ByteBuffer buffer = ByteBuffer.allocate(prefixBytes.length + lengthBytes.length + bodyLength);
			buffer.put(prefixBytes).put(lengthBytes);
			for (ByteBuffer part : encoded) {
				// array() returns the whole backing array, which is the full part since each part
				// is filled to capacity.
				buffer.put(part.array());
			}
			buffers.add(buffer);
			totalLength += buffer.capacity();
		}

		ByteBuffer result = ByteBuffer.allocate(totalLength);
		for (ByteBuffer buffer : buffers) {
			result.put(buffer.array());
		}

		return result.array();
	}

	public static ByteBuffer encodeLong(int tag, int value) {
		byte[] data = HexCodec.intToBytes(value);
		byte[] length = HexCodec.encodeVarint(data.length);
		byte[] prefix = HexCodec.intToMinimalBytes(tag);

		ByteBuffer buf = ByteBuffer.allocate(prefix.length + length.length + data.length);
		buf.put(prefix);
		buf.put(length);
		buf.put(data);
		return buf;
	}

	public static ByteBuffer encodeDouble(int tag, double value) {
		byte[] data = HexCodec.doubleToBytes(value);
		byte[] length = HexCodec.encodeVarint(data.length);
		byte[] prefix = HexCodec.intToMinimalBytes(tag);

		ByteBuffer buf = ByteBuffer.allocate(prefix.length + length.length + data.length);
		buf.put(prefix);
		buf.put(length);
		buf.put(data);
		return buf;
	}

	/**
	 * Tag 3 kind is written only when the flag is true; the four time values are cast to int,
	 * keeping their low 32 bits, before encodeLong.
	 */
	public static void appendFields(Stats b, boolean z, List<ByteBuffer> list) {
		if (z) {
			if (b.getKind() != -1) {
				list.add(encodeVarInt(3, b.getKind()));
			}
		}

		if (b.getStartMillis() != -1L) {
			list.add(encodeLong(4, (int) b.getStartMillis()));
		}

		if (b.getMode() != -1) {
			list.add(encodeVarInt(5, b.getMode()));
		}

		if (b.getEndMillis() != -1L) {
			list.add(encodeLong(6, (int) b.getEndMillis()));
		}

		if (b.getElapsed() != -1L) {
			list.add(encodeLong(7, (int) b.getElapsed()));
		}

		if (b.getDuration() != -1L) {
			list.add(encodeLong(8, (int) b.getDuration()));
		}
	}
}
