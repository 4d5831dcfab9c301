/*
 * Builds, serializes, parses and encrypts tag-length-value messages, where each entry is a
 * one-byte tag, a base-128 length with the most significant group first, and the raw value. The
 * put methods append entries in order and return this for chaining; toBytes concatenates their
 * encodings, or returns raw data once setData has been called. parse and parseRange fill the
 * entries from bytes, and the typed getters read the first entry with a tag, throwing
 * PacketReadException when it is absent or using a default in the OrDefault forms. encrypt and
 * buildEncrypted wrap plaintext in an envelope under tags 0x7C, 0x7D and 0x7E, and parseEncrypted
 * reverses this.
 */
package app.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class TlvMessage {
  /**
   * A single tag/value pair; the value array is kept as given, not copied.
   */
  public static class TlvEntry {
    public final byte tag;
    public final byte[] value;

    public TlvEntry(byte tag, byte[] value) {
      this.tag = tag;
      this.value = value;
    }

    public byte getTag() {
      return this.tag;
    }

    public byte[] getValue() {
      return this.value;
    }

    /**
     * Tag byte plus length prefix plus value; a 300-byte value needs 1 + 2 + 300 = 303 bytes.
     */
    public int getEncodedLength() {
      return VarIntCodec.sizeOf(this.value.length) + 1 + this.value.length;
    }

    public byte[] encode() {
      // The buffer is sized exactly by getEncodedLength, so tag, varint length and value fill it
      // completely.
      return ByteBuffer.allocate(this.getEncodedLength()).put(this.tag).put(VarIntCodec.encode(this.value.length)).put(this.value).array();
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o != null && this.getClass() == o.getClass()) {
        TlvEntry other = (TlvEntry) o;
        // Values are compared by content, which lets TlvMessage.equals compare entry lists by
        // content as well.
        return this.tag == other.tag && Arrays.equals(this.value, other.value);
      }
      return false;
    }

    @Override
    public String toString() {
      return super.toString();
    }
  }

  /**
   * Raw bytes from setData; when non-null they replace the encoded entries in toBytes and
   * copyData.
   */
  public byte[] data;
  /**
   * A positive value overrides the computed length in getLength.
   */
  public int cachedLength;

  /**
   * Kept in insertion or parse order; duplicate tags are all kept, but the single-value getters
   * see only the first.
   */
  public List<TlvEntry> entries = new ArrayList<>();

  /**
   * Seals the plaintext with the packet's header and payload. The envelope holds the byte 1 under
   * 0x7C, the payload under 0x7D and the sealed bytes under 0x7E, which is the layout decrypt
   * reads back.
   */
  public static TlvMessage encrypt(Packet packet, byte[] plain) throws WrappedException {
    byte[] packetHeader = packet.getPayload();
    byte[] payload = packet.readPayload();

    // decrypt and buildEncrypted use the same rule for the IV flag, channel 1 or command 0x04;
    // sealing and opening must agree on it.
    boolean useIv = packet.getChannel() == 1 || packet.getCommand() == 0x04;
    byte[] encrypted = BufferPool.seal(useIv, plain, packetHeader, payload);

    return new TlvMessage()
            .putByte(0x7C, (byte) 0x01)
            .putBytes(0x7D, payload)
            .putBytes(0x7E, encrypted);
  }

// Handles adding a single byte entry
  public TlvMessage putByte(int key, byte value) {
     return putBytes(key, new byte[] { value });
  }

// Handles adding an integer (4 bytes, big-endian)
  public TlvMessage putInt2(int key, int value) {
     return putBytes(key, ByteBuffer.allocate(4).putInt(value).array());
  }

// Handles adding a double (8 bytes, little-endian)
  public TlvMessage putDouble2(int key, Double value) {
    return putBytes(key, ByteBuffer.allocate(8)
        .order(ByteOrder.LITTLE_ENDIAN)
        .putDouble(value)
        .array());
  }

// Handles adding a long (8 bytes, big-endian)
  public TlvMessage putLong2(int key, Long value) {
    return putBytes(key, ByteBuffer.allocate(8).putLong(value).array());
  }

// Handles adding a string (UTF-8, null-safe)
  public TlvMessage putString(int key, String value) {
    if (value == null) {
      return this;
    }
    return putBytes(key, value.getBytes(StandardCharsets.UTF_8));
  }

// Handles adding a nested TLV message (null-safe)
  public TlvMessage putMessage(int key, TlvMessage message) {
    if (message == null) {
      return this;
    }
    return putBytes(key, message.toBytes());
  }

// Handles adding a short (2 bytes, big-endian)
  public TlvMessage putShort2(int key, short value) {
    return putBytes(key, ByteBuffer.allocate(2).putShort(value).array());
  }

// Handles adding a boolean (1 byte, 0x01 for true, 0x00 for false)
  public TlvMessage putBoolean(int key, boolean value) {
    return putBytes(key, new byte[] { value ? (byte) 0x01 : (byte) 0x00 });
  }

// Adds a raw byte array to the message (null-safe)
  public TlvMessage putBytes(int key, byte[] value) {
    if (value == null) {
      return this;
    }
    // The key is cut to its low byte, so 0x17C is stored as tag 0x7C.
    entries.add(new TlvEntry((byte) key, value));
    return this;
  }

// Converts the message to a byte array, or returns the raw data if it was set
  public byte[] toBytes() {
    // Raw data wins over the entries, so entries added after setData are not emitted.
    if (this.data != null) {
      return this.data;
    }
    int length = getLength();
    if (length == 0) {
      return new byte[0];
    }
    // The buffer is sized by getLength. A fixed length smaller than the encoded entries makes put
    // throw BufferOverflowException, and a larger one leaves trailing zero bytes.
    ByteBuffer buffer = ByteBuffer.allocate(length);
    for (TlvEntry entry : entries) {
      buffer.put(entry.encode());
    }
    return buffer.array();
  }

// Sets the raw byte data and creates a defensive copy
  public void setData(byte[] data) {
    if (data != null) {
      // Stored as a copy, so later changes to the caller's array do not reach the message.
      this.data = Arrays.copyOf(data, data.length);
    }
  }

// Sets a fixed length that takes the place of the computed one when positive
  public void setLength(int length) {
    this.cachedLength = length;
  }

// Checks if a specific tag exists in the message
  public boolean hasTag(int tag) {
    for (TlvEntry entry : entries) {
      // Compared as bytes, so hasTag(0x17C) gives the same answer as hasTag(0x7C).
      if (entry.getTag() == (byte) tag) {
        return true;
      }
    }
    return false;
  }

  /**
   * Decrypts first and only then replaces the entries, so if decryption throws, the existing
   * entries stay.
   */
  public void parseEncrypted(Packet header) throws WrappedException, PacketReadException {
    byte[] decrypted = this.decrypt(header);
    this.entries = new ArrayList<>();
    this.parse(decrypted);
  }

  public byte[] decrypt(Packet packet) throws WrappedException, PacketReadException {
    byte[] packetHeader = packet.getPayload();
    boolean useIv = packet.getChannel() == 1 || packet.getCommand() == 0x04;

    // The sealed bytes from 0x7E and the payload from 0x7D are required; if either is missing,
    // PacketReadException is thrown.
    return BufferPool.open(useIv,
        this.getBytes(0x7E),
        packetHeader,
        this.getBytes(0x7D));
  }

  /**
   * Same envelope as encrypt, but with this message's own encoding as the plaintext.
   */
  public TlvMessage buildEncrypted(Packet packet) throws WrappedException {
    byte[] plain = this.toBytes();

    byte[] packetHeader = packet.getPayload();
    byte[] payload = packet.readPayload();

    boolean useIv = packet.getChannel() == 1 || packet.getCommand() == 0x04;
    byte[] encrypted = BufferPool.seal(useIv, plain, packetHeader, payload);

    return new TlvMessage()
        .putByte(0x7C, (byte) 0x01)
        .putBytes(0x7D, payload)
        .putBytes(0x7E, encrypted);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    TlvMessage that = (TlvMessage) o;
    return Objects.equals(this.entries, that.entries);
  }

  public List<TlvEntry> getEntries() {
    return this.entries;
  }

  /**
   * The width follows the value length: 1 or 2 bytes are read unsigned, anything else as a signed
   * big-endian int from the first four bytes. For example, {0xFF, 0xFE} gives 65534.
   */
  public Integer getInteger(int tag) throws PacketReadException {
    byte[] data = this.getBytes(tag);
    if (data.length == 1) {
      return Integer.valueOf(data[0] & 0xFF);
    } else if (data.length == 2) {
      return Integer.valueOf(ByteBuffer.wrap(this.getBytes(tag)).getShort() & 0xFFFF);
    } else {
      return Integer.valueOf(ByteBuffer.wrap(this.getBytes(tag)).getInt());
    }
  }

  /**
   * Folds 1 to 4 bytes big-endian into an int; a missing, empty or longer value gives the default.
   * For example, {0x01, 0x02, 0x03} gives 0x010203 = 66051.
   */
  public Integer getIntOrDefault(int tag, int defaultValue) {
    byte[] data = this.getBytesOrDefault(tag, null);
    if (data == null || data.length == 0 || data.length > 4) {
      return Integer.valueOf(defaultValue);
    }
    int value = 0;
    for (int i = 0; i < data.length; i++) {
      value |= (data[i] & 0xFF) << (data.length - i - 1) * 8;
    }
    return Integer.valueOf(value);
  }

  /**
   * 1 or 2 bytes are read unsigned, 4 bytes as a signed int widened to long, and any other length
   * as an 8-byte long. For example, {0xFF, 0xFF, 0xFF, 0xFF} gives -1.
   */
  public Long getLong3(int tag) throws PacketReadException {
    byte[] data = this.getBytes(tag);
    if (data.length == 1) {
      return Long.valueOf(data[0] & 0xFF);
    } else if (data.length == 2) {
      return Long.valueOf(ByteBuffer.wrap(this.getBytes(tag)).getShort() & 0xFFFF);
    } else if (data.length == 4) {
      return Long.valueOf(ByteBuffer.wrap(this.getBytes(tag)).getInt());
    } else {
      return Long.valueOf(ByteBuffer.wrap(this.getBytes(tag)).getLong());
    }
  }

  /**
   * Only the first byte is read, and only the exact value 1 counts as true.
   */
  public Boolean getBoolean(int tag) throws PacketReadException {
    return this.getBytes(tag)[0] == (byte) 0x01;
  }

  public Byte getByte(int tag) throws PacketReadException {
    return this.getBytes(tag)[0];
  }

  /**
   * Only a missing tag is turned into the default.
   */
  public Byte getByteOrDefault(int tag, Byte defaultValue) {
    try {
      return this.getByte(tag);
    } catch (PacketReadException e) {
      return defaultValue;
    }
  }

  /**
   * Matches by low byte and returns the stored array itself, so writing into it changes the
   * message.
   */
  public byte[] getBytes(int tag) throws PacketReadException {
    for (TlvEntry entry : entries) {
      if (entry.getTag() == (byte) tag) {
        return entry.getValue();
      }
    }
    throw new PacketReadException(tag);
  }

  public byte[] getBytesOrDefault(int tag, byte[] defaultValue) {
    try {
      return getBytes(tag);
    } catch (PacketReadException e) {
      return defaultValue;
    }
  }

  /**
   * Copies only the raw data set through setData; a message built from entries gives an empty
   * array here.
   */
  public byte[] copyData() {
    if (this.data != null) {
      return Arrays.copyOf(this.data, this.data.length);
    }
    return new byte[0];
  }

  /**
   * Reads the first four bytes as a signed big-endian int.
   */
  public Integer getInt32(int tag) throws PacketReadException {
    return ByteBuffer.wrap(this.getBytes(tag)).getInt();
  }

  public Integer getInt32OrDefault(int tag, Integer defaultValue) {
    try {
      return this.getInt32(tag);
    } catch (PacketReadException e) {
      return defaultValue;
    }
  }

  public Long getLongExact(int tag) throws PacketReadException {
    return ByteBuffer.wrap(this.getBytes(tag)).getLong();
  }

  public TlvMessage getMessage(int tag) throws PacketReadException {
    byte[] value = this.getBytes(tag);
    // The entry's value is parsed as a nested message.
    return new TlvMessage().parseRange(value, 0, value.length);
  }

  /**
   * Parses every entry with the tag, in order; the list is empty when there are none.
   */
  public List<TlvMessage> getMessages(int tag) {
    List<TlvMessage> messages = new ArrayList<>();
    for (TlvEntry entry : entries) {
      if (entry.getTag() == (byte) tag) {
        messages.add(new TlvMessage().parse(entry.getValue()));
      }
    }
    return messages;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public Short getShort2(int tag) throws PacketReadException {
    return ByteBuffer.wrap(this.getBytes(tag)).getShort();
  }

  public String getString(int tag) throws PacketReadException {
    return new String(this.getBytes(tag), StandardCharsets.UTF_8);
  }

  /**
   * A positive fixed length wins; otherwise the length is the sum of every entry's encoded length.
   */
  public int getLength() {
    if (this.cachedLength > 0) {
      return this.cachedLength;
    }
    int total = 0;
    for (TlvEntry entry : entries) {
      total += entry.getEncodedLength();
    }
    return total;
  }

  public TlvMessage parse(byte[] data) {
    if (data == null) {
      return null;
    }
    return this.parseRange(data, 0, data.length);
  }

  /**
   * Reads tag, varint length and then value within data[startOffset, startOffset + length),
   * appending entries. For example, 01 02 AA BB yields tag 1 with value {AA, BB}. Parsed entries
   * are added to any that already exist.
   */
  public TlvMessage parseRange(byte[] data, int startOffset, int length) {
    if (data == null) {
      return null;
    }
    int offset = 0;
    while (offset < length) {
      byte tag = data[startOffset + offset];
      offset += 1;
      // A lone zero byte at the very end is treated as padding and ends the loop without adding an
      // entry.
      if (offset == length && tag == 0x00) {
        break;
      }
      // The number of bytes the length field took is found by re-encoding the decoded value.
      VarIntCodec lengthField = new VarIntCodec(data, startOffset + offset);
      int valueLength = lengthField.value;
      offset += lengthField.encodedLength;
      byte[] value = new byte[valueLength];
      System.arraycopy(data, startOffset + offset, value, 0, valueLength);
      this.putBytes(tag, value);
      offset += valueLength;
    }
    return this;
  }

  /**
   * Unlike putBytes with null, which adds nothing, this adds a tag with a zero-length value,
   * encoded as the tag followed by a single 0 length byte.
   */
  public TlvMessage putEmpty(int tag) {
    byte[] value = new byte[0];
    entries.add(new TlvEntry((byte) tag, value));
    return this;
  }

  /**
   * Base-128 length codec: each byte carries 7 bits, the most significant group comes first, and
   * every byte but the last has the 0x80 bit set.
   */
  public static final class VarIntCodec {
    public byte[] encoded;
    public int encodedLength;
    public int value;

    public VarIntCodec(byte[] value, int offset) {
      this.value = decode(value, offset);
      this.encoded = encode(this.value);
      this.encodedLength = this.encoded.length;
    }

    /**
     * Counts 7-bit groups, with a minimum of 1: 0 and 127 take 1 byte, while 128 and 300 take 2.
     */
    public static int sizeOf(int value) {
      int length = 0;
      do {
        length += 1;
        value >>>= 7;
      } while (value != 0);
      return length;
    }

    /**
     * Adds each group's 7 bits and shifts left while the 0x80 bit is set; 0x82 0x2C gives 2, then
     * 256, then 256 + 44 = 300.
     */
    public static int decode(byte[] value, int offset) {
      int result = 0;
      while (true) {
        result += value[offset] & 0x7F;
        if ((value[offset] & 0x80) == 0) {
          return result;
        }
        result = result << 7;
        offset += 1;
      }
    }

    /**
     * Fills the groups from the last byte backward, marking all but the last with 0x80; 300
     * becomes {0x82, 0x2C}.
     */
    public static byte[] encode(int value) {
      int length = sizeOf(value);
      byte[] result = new byte[length];
      result[length - 1] = (byte)(value & 0x7F);
      for (int i = length - 2; i >= 0; i--) {
        value >>>= 7;
        result[i] = (byte)(value & 0x7F | 0x80);
      }
      return result;
    }

    @Override
    public String toString() {
      return super.toString();
    }
  }
}
