/*
 * Parses a hex string of tag-length-value entries into MessageQueues. Each entry is a two-char
 * tag, a variable length counted in bytes, and that many bytes as hex. Entries whose tag has the
 * high bit set are parsed again into the outbound view, nesting at most 50 levels; others go to
 * the inbound view. Any out-of-range substring becomes ProtocolFailureException.
 */
package app.protocol;

public class TlvParser3 {

	/**
	 * True for more than 4 bytes with byte 2 equal to 127 and the hex after the first 4 bytes
	 * reading as 100009.
	 */
	public static boolean isSpecialFrame(byte[] bytes) {
		if (bytes != null && bytes.length > 4 && bytes[2] == 127) {
			String hex = HexCodec.bytesToHex(bytes);
			if (IntParser.parseIntRadix(hex.substring(8, hex.length()), 16) == 100009) {
				return true;
			}
		}
		return false;
	}

	public final MessageQueues parseBody(String str, int i) throws ProtocolFailureException {
		MessageQueues messageQueues = new MessageQueues();
		if (str != null) {
			if (i > 50) {
				throw new ProtocolFailureException();
			}
			int pos = 0;
			while (pos != str.length()) {
				try {
					String tag = str.substring(pos, pos + 2);
					LengthResult lengthResult = readVarLength(str, tag.length() + pos);
					int value = lengthResult.getValue();
					pos = lengthResult.getNext();
					if (value == 0) {
						messageQueues.getInboundView().add(new KeyValueEntry(tag, value, ""));
					} else {
						// Lengths count bytes, so the body takes two hex chars per byte: length 3
						// at position 6 spans substring(6, 12).
						int end = value * 2 + pos;
						if (end > str.length()) {
							throw new ProtocolFailureException();
						}
						String body = str.substring(pos, end);
						pos += body.length();
						// High bit of the tag marks a nested (constructed) entry
						if (IntParser.parseIntRadix(tag, 16) >>> 7 == 1) {
							messageQueues.getOutboundView().add(parseBody(body, i + 1));
						} else {
							messageQueues.getInboundView().add(new KeyValueEntry(tag, value, body));
						}
					}
				} catch (IndexOutOfBoundsException ignored) {
					throw new ProtocolFailureException();
				}
			}
		}
		return messageQueues;
	}

	public MessageQueues parse(String str) throws ProtocolFailureException {
		return parseBody(str, 0);
	}

	/**
	 * Returns the decoded length and the hex index just past it. Example: "8105" stores first = 1,
	 * reads value 5, and gives 5 | 1 << 7 = 133 with next four chars on.
	 */
	public final LengthResult readVarLength(String str, int i) throws ProtocolFailureException {
		int end = i + 2;
		try {
			int value = IntParser.parseIntRadix(str.length() >= end ? str.substring(i, end) : null, 16);
			int count = 0;
			int first = 0;
			int second = 0;
			// Each byte with the high bit set is followed by another length byte
			while ((value >>> 7 & 1) == 1) {
				if (count >= 4) {
					throw new ProtocolFailureException();
				}
				int next = i + 2;
				int low = value & 0x7f;
				if (count == 0) {
					first = low;
				} else if (count == 1) {
					second = low;
				}
				i += 4;
				value = IntParser.parseIntRadix(str.substring(next, i), 16);
				count++;
				i = next;
			}
			if (count == 2) {
				value |= first << 14 | second << 7;
			} else if (count == 1) {
				value |= first << 7;
			}
			return new LengthResult(value, i + 2, null);
		} catch (IndexOutOfBoundsException ignored) {
			throw new ProtocolFailureException();
		}
	}

	public static class LengthResult {
		public int value;
		public int next;

		public LengthResult(int i, int i2, BaseModel baseModel) {
			this(i, i2);
		}

		public int getValue() {
			return this.value;
		}

		public int getNext() {
			return this.next;
		}

		public LengthResult(int i, int i2) {
			this.value = i;
			this.next = i2;
		}
	}
}
