/*
 * Reads a binary session file into a SessionState and turns its records into TimeSlot lists.
 * readFile checks the size and reads a 32-byte file header. readRecords then loops over records,
 * each a 32-byte header with an optional payload and an optional body, and appends them to the
 * session items. Every field is first copied out as hex text by readString and then parsed.
 * Payloads may be TLV data turned into JSON through keyName, and collectRecords picks the
 * conversion by the session's sequence number.
 */
package app.protocol;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import go.FileOpener;

public class DataParser {
  /**
   * Returns bytes from position up to, but not including, end as hex text. An empty string comes
   * back for a null buffer, a negative position, a position past end, an end past the buffer, or
   * an allocation failure. Callers then parse that empty text as their own failure value. Example:
   * position 4 and end 8 copy four bytes.
   */
  public final String readString(byte[] buffer, int position, int end) {
    if (buffer == null || position > end) {
      return "";
    }

    if (position < 0) {
      return "";
    }
    if (end > buffer.length) {
      return "";
    }

    int length = end - position;

    try {
      byte[] data = new byte[length];

      System.arraycopy(buffer, position, data, 0, length);

      return HexCodec.bytesToHex(data);
    } catch (OutOfMemoryError ignore) {
      return "";
    }
  }

  public RecordHeader createHeader(int statusCode, int length, int timeStamp) {
    RecordHeader header = new RecordHeader();
    header.setStatus(statusCode);
    header.setTimestamp(timeStamp);
    header.setLength(length);
    return header;
  }

  public void parseWithCallback(SessionState session, ResultCallback callback) {
    if (session == null || callback == null) {
      return;
    }
    List<TimeSlot> items = new ArrayList<>(16);
    collectRecords(items, session);
    callback.onResult(0, null);
  }

  /**
   * Builds one TimeSlot per record from the session status, offsetX and width, labelled with the
   * payload description. Expects a non-null item list, which collectRecords checks.
   */
  public final void addRecords(List<TimeSlot> items, SessionState session) {
    List<DeviceInfo> records = session.getItems();
    for (DeviceInfo record : records) {
      TimeSlot item = TimeSlot.ofSeconds(session.getStatus(), record.getOffsetX(),
          record.getWidth());
      item.setLabel(record.getDescription());
      items.add(item);
    }
  }

  /**
   * A null outbound view ends the whole loop, so later details are not read.
   */
  public final void collectValues(List<MessageQueues> recordList, HashMap<String, Object> values) {
    if (recordList == null) {
      return;
    }

    for (MessageQueues detail : recordList) {
      List<MessageQueues> items = detail.getOutboundView();
      if (items == null) {
        return;
      }

      collectNested(items, values);
    }
  }

  public final boolean hasLength(byte[] buffer, int length) {
    return !(buffer == null || buffer.length != length);
  }

  public final boolean isSizeValid(long length) {
    if (length < 32) {
      return false;
    }

    return true;
  }

  public final void readChecksum(byte[] buffer, int offset, DeviceInfo record) {
    int position = offset;
    String hex = readString(buffer, position, position + 16);

    record.setLabel(HexCodec.hexToUtf8(hex));
  }

  /**
   * Each pass consumes a 32-byte header, then the payload, then the body, which is the order they
   * sit in the stream. A read of fewer than 32 bytes, or a null header, stops the loop. Records
   * are kept only when the session item list exists.
   */
  public final void readRecords(InputStream inputStream, SessionState session) throws IOException {
    while (true) {
      int length = 32;
      byte[] buffer = new byte[length];

      int read = inputStream.read(buffer);
      if (read != length) {
        return;
      }

      DeviceInfo record = readHeader(buffer, length);
      if (record == null) {
        return;
      }

      readPayload(session, record, inputStream);

      readBody(record, inputStream);

      if (session.getItems() != null) {
        session.getItems().add(record);
      }
    }
  }

  /**
   * Layout in bytes: 0–3 offsetX, 4–7 width, 8 gravity (readPayload needs 1), 9 payload encoding,
   * 10–11 payload length, 12–15 body length, 16–31 label text. Returns null unless the buffer is
   * exactly length bytes.
   */
  public final DeviceInfo readHeader(byte[] buffer, int length) {
    if (!hasLength(buffer, length)) {
      return null;
    }

    DeviceInfo record = new DeviceInfo();

    record.setOffsetX(IntParser.parseHex(readString(buffer, 0, 4)));

    record.setWidth(IntParser.parseHex(readString(buffer, 4, 8)));

    record.setGravity(IntParser.parseHex(readString(buffer, 8, 9)));

    record.setOrder(IntParser.parseHex(readString(buffer, 9, 10)));

    record.setOffsetY(IntParser.parseHex(readString(buffer, 10, 12)));

    record.setHeight(clampSize(readString(buffer, 12, 16)));

    readChecksum(buffer, 16, record);
    return record;
  }

  /**
   * Zero, negative and maximum values pass through, as does anything up to 50 MiB (52,428,800).
   * Larger sizes become 0, so readBody skips the body. Example: 60,000,000 gives 0.
   */
  public static int clampSize(String hex) {
    int value = IntParser.parseHex(hex);
    if (value >= Integer.MAX_VALUE || value <= 0) {
      return value;
    }

    if (value > 50 * 1024 * 1024) {
      return 0;//drop
    }

    return value;
  }

  /**
   * Stores the body bytes as hex in the record name. A non-positive height reads nothing, and an
   * allocation failure leaves the name unset.
   */
  public final void readBody(DeviceInfo record, InputStream inputStream) throws IOException {
    if (record == null || record.getHeight() <= 0) {
      return;
    }

    try {
      int length = record.getHeight();
      byte[] buffer = new byte[length];
      inputStream.read(buffer);
      record.getHeight();
      record.setName(readString(buffer, 0, length));
    } catch (OutOfMemoryError ignore) {
    }
  }

  /**
   * Layout in bytes: 0–3 timestamp, 4–7 status, 8–9 sequence number, 10–11 flags, 12–31 label
   * text. position ends at 12, where the label starts.
   */
  public final void readFileHeader(byte[] buffer, SessionState session) {
    if (buffer == null || buffer.length != 32) {
      return;
    }
    int position = 0;

    session.setTimestamp(IntParser.parseHexLong(readString(buffer, 0, 4)));
    position += 4;

    session.setStatus(IntParser.parseHex(readString(buffer, 4, 8)));
    position += 4;

    session.setSequenceNumber(IntParser.parseHex(readString(buffer, 8, 10)));
    position += 2;

    session.setFlags(IntParser.parseHex(readString(buffer, 10, 12)));
    position += 2;

    session.setLabel(HexCodec.hexToUtf8(readString(buffer, position, 32)));
  }

  /**
   * Returns null for an unusable path or a file under 32 bytes. Otherwise a session comes back
   * even if reading stops early. A short header read gives an empty session, and any Throwable
   * keeps the records already added. The stream is closed in every case.
   */
  public SessionState readFile(String path) {
    File file = null;
    try {
      file = new File(path);
    } catch (Throwable throwable) {
      return null;
    }
    if (file == null) {
      return null;
    }

    if (!isSizeValid(file.length())) {
      return null;
    }

    SessionState session = null;
    FileInputStream in = null;
    try {
      in = FileOpener.open(file);
      session = new SessionState();

      int length = 32;
      byte[] buffer = new byte[length];

      int read = in.read(buffer);
      if (read != length) {
        return session;
      }

      readFileHeader(buffer, session);

      readRecords(in, session);

      return session;
    } catch (Throwable e2) {
    } finally {
      StreamUtil.close(in);
    }
    return session;
  }

  /**
   * dtype 1, 2 and 4 store an int, 3 a long, 5 UTF-8 text, and 6 a double from the long's bits.
   * Any other value, including the starting 0, keeps the hex text.
   */
  public final void putTypedValue(int dtype, String key, String value, HashMap<String, Object> record) {
    if (dtype == 1) {
      record.put(key, parseHex(value));
    } else if (dtype == 2) {
      record.put(key, parseHex(value));
    } else if (dtype == 3) {
      record.put(key, parseHexLong(value));
    } else if (dtype == 4) {
      record.put(key, parseHex(value));
    } else if (dtype == 5) {
      record.put(key, HexCodec.hexToUtf8(value));
    } else if (dtype == 6) {
      record.put(key, Double.longBitsToDouble(parseHexLong(value)));
    } else {
      record.put(key, value);
    }
  }

  /**
   * Runs only when gravity is 1, reading offsetY bytes right after the header. order 1 keeps UTF-8
   * text, 2 JSON from decodeContent, and 3 raw hex. Other values, or a short read, leave the
   * description unset.
   */
  public final void readPayload(SessionState session, DeviceInfo record, InputStream inputStream)
      throws IOException {
    if (record == null) {
      return;
    }

    if (record.getGravity() != 1) {
      return;
    }
    int length2 = record.getOffsetY();
    byte[] buffer = new byte[length2];

    int read = inputStream.read(buffer);
    if (read != length2) {
      return;
    }

    String record2 = readString(buffer, 0, length2);
    if (record.getOrder() == 1) {
      record.setDescription(HexCodec.hexToUtf8(record2));
    } else if (record.getOrder() == 2) {
      record.setDescription(decodeContent(session, record2));
    } else if (record.getOrder() == 3) {
      record.setDescription(record2);
    }
  }

  /**
   * Unsigned parse cast to int, so FFFFFFFF also gives -1. The literal BF800000, null, empty and
   * non-hex input give -1 as well. Example: 0000000A gives 10.
   */
  public final int parseHex(String value) {
    if (!TextUtils.isEmpty(value)) {
      if (value.equals("BF800000")) {
        return -1;
      }
    }
    try {
      return Integer.parseUnsignedInt(value, 16);
    } catch (NumberFormatException ignore) {
      return -1;
    }
  }

  public final long parseHexLong(String value) {
    try {
      return Long.parseUnsignedLong(value, 16);
    } catch (NumberFormatException ignore) {
      return -1;
    }
  }

  public final void collectNested(List<MessageQueues> parsed_item, HashMap<String, Object> record) {
    for (MessageQueues recordDetail : parsed_item) {
      List<KeyValueEntry> rawItem = recordDetail.getInboundView();
      if (rawItem == null) {
        break;
      }
      collectEntries(rawItem, record);
    }
  }

  /**
   * Entries act as a small state machine in list order. Type 3 sets the current key, type 4 the
   * data type, and type 5 stores its value with the latest key and type. The key starts null and
   * the type 0, so an early value is kept raw under a null key.
   */
  public final void collectEntries(List<KeyValueEntry> rawItem, HashMap<String, Object> record) {
    String key = null;
    int dtype = 0;
    for (KeyValueEntry item : rawItem) {
      int type = IntParser.parseHex(item.getKeyName());
      String value = item.getRawValue();
      if (type == 3) {
        key = keyName(IntParser.parseHex(value));
      } else if (type == 4) {
        dtype = IntParser.parseHex(value);
      } else if (type == 5) {
        putTypedValue(dtype, key, value, record);
      }
    }
  }

  /**
   * A parse failure or a missing outbound view gives an empty string. For sequence number 2 only
   * an empty map is serialised.
   */
  public final String decodeContent(SessionState session, String content) {
    MessageQueues recordDetail = null;
    try {
      TlvParser3 parser = new TlvParser3();
      recordDetail = parser.parse(content);
    } catch (ProtocolFailureException ignore) {
    }
    if (recordDetail == null) {
      return "";
    }

    List<MessageQueues> parsed_item = recordDetail.getOutboundView();
    if (parsed_item == null) {
      return "";
    }
    HashMap<String, Object> values = new HashMap<>(0);
    if (session.getSequenceNumber() == 2) {
      return GsonFactory2.toJson(values);
    }

    HashMap<String, Object> record = new HashMap<>(0);
    collectValues(parsed_item, record);
    return GsonFactory2.toJson(record);
  }

  /**
   * Unknown ids give an empty name, so all their values share one key and the last one wins.
   */
  public static String keyName(int value) {
    switch (value) {
      case 700013225:
        return "maxBreathrateBaseline";
      case 700013839:
        return "minBreathrateBaseline";
      case 700013722:
        return "minHeartrateBaseline";
      case 700013635:
        return "wakeCount";
      case 700013305:
        return "minHrvBaseline";
      case 700013786:
        return "validData";
      case 700013759:
        return "rdi";
      case 700013227:
        return "maxOxygenSaturationBaseline";
      case 700013810:
        return "heartrateDayToBaseline";
      case 700013925:
        return "wakeUpFeeling";
      case 700013232:
        return "sleepEfficiency";
      case 700013841:
        return "maxHeartrateBaseline";
      case 700013502:
        return "maxHeartrate";
      case 700013245:
        return "sleepScore";
      case 700013718:
        return "oxygenSaturationDayToBaseline";
      case 700013646:
        return "minBreathrate";
      case 700013686:
        return "fallAsleepTime";
      case 700013236:
        return "breathrateDayToBaseline";
      case 700013355:
        return "maxHrvBaseline";
      case 700013340:
        return "minOxygenSaturation";
      case 700013670:
        return "turnOverCount";
      case 700013254:
        return "sleepDataQuality";
      case 700013492:
        return "maxBreathrate";
      case 700013580:
        return "avgHeartrate";
      case 700013878:
        return "avgHrv";
      case 700013633:
        return "minOxygenSaturationBaseline";
      case 700013468:
        return "avgOxygenSaturation";
      case 700013973:
        return "risingTime";
      case 700013886:
        return "avgBreathrate";
      case 700013721:
        return "snoreFreq";
      case 700013026:
        return "maxOxygenSaturation";
      case 700013436:
        return "minHeartrate";
      case 700013824:
        return "hrvDayToBaseline";
      case 700013679:
        return "deepPart";
      case 700013713:
        return "sleepLatency";
      case 700013156:
        return "wakeupTime";
      case 700013821:
        return "prepareSleepTime";
      case 700013298:
        return "bedTime";
      default:
        return "";
    }
  }

  /**
   * The stored value is treated as seconds and moved one second forward, and the range ends now.
   * Example: a stored 5 gives start 6000 ms, while a stored 0 keeps start 0.
   */
  public void updateSchedule(int recordType, ActionCallback callback) {
    long start = SequenceStore.loadSequence(recordType, 10001) * 1000L;
    long end = System.currentTimeMillis();
    if (start != 0) {
      start += 1000L;
    }
    SyncController.getInstance().queryRange(recordType, start, end);
  }

  /**
   * When ModelRegistry has a transformer for the status code, it replaces each item, given the
   * record label.
   */
  public final void convertRecords(int statusCode, List<TimeSlot> recordList,
      SessionState session) {
    ValueTransformer transformer = ModelRegistry.get(statusCode);
    List<DeviceInfo> records = session.getItems();
    for (DeviceInfo record : records) {
      TimeSlot item = TimeSlot.ofSeconds(session.getStatus(), record.getOffsetX(),
          record.getWidth());
      item.setValue(record.getName());
      item.setCaption(record.getDescription());
      if (transformer != null) {
        item = transformer.transform(item, record.getLabel());
      }
      recordList.add(item);
    }
  }

  /**
   * Sequence number 2 takes addRecords, 1 takes convertRecords, and any other number adds nothing.
   */
  public final void collectRecords(List<TimeSlot> recordList,
      SessionState session) {
    if (session == null || session.getItems() == null) {
      return;
    }

    int statusCode = session.getStatus();
    int sequenceNumber = session.getSequenceNumber();
    if (sequenceNumber == 2) {
      addRecords(recordList, session);
      return;
    }

    if (sequenceNumber == 1) {
      convertRecords(statusCode, recordList, session);
    }
  }

  /**
   * A record's end is its width if non-zero, otherwise offsetX. Example: width 160 against
   * timestamp 150 gives true. A different status also gives true, and empty or missing items give
   * false.
   */
  public boolean needsUpdate(SessionState session, RecordHeader header) {
    if (session == null || header == null) {
      return false;
    }
    if (session.getStatus() != header.getStatus()) {
      return true;
    }

    if (session.getItems() != null) {
      List<DeviceInfo> items = session.getItems();
      int size = items.size();
      if (size > 0) {
        DeviceInfo lastRecord = items.get(size - 1);
        if (lastRecord != null) {
          int length = lastRecord.getOffsetX();
          int length2 = lastRecord.getWidth();
          if (length2 != 0) {
            length = length2;
          }
          if (length >= header.getTimestamp()) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
