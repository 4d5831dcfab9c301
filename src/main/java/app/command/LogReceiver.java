/*
 * Reassembles multi-packet log payloads and writes them to app storage. onMessage picks a
 * directory from the type byte and passes each packet to handlePacket, which checks the session
 * total and sequence and stores the packet. After the last packet, assemblePayload joins them,
 * verifies the trailing checksum, splits out a name and content, and saveFile writes the content.
 * Any mismatched or out-of-order packet clears all state through reset.
 */
package app.command;

import app.plugin.AppUtils;
import app.io.ByteUtils;
import app.proto.Envelope;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LogReceiver extends MessageHandler {
  /**
   * Packets of the current session in sequence order; lastSeq, sessionId and totalLength describe
   * them, and reset clears all of them together.
   */
  public final List<Packet> packets;
  public int lastSeq;
  public int sessionId;
  public int totalLength;

  @Override
  public boolean onMessage(String deviceId, int payloadType, byte[] payload) {
    // Only payload type 103 is handled. The first byte must be 0, and the second selects 0x81 or
    // 0x82, with the device id and a stored suffix forming the subdirectory; anything else returns
    // false.
    if (payload != null && payloadType == 103) {
      ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
      if (buffer.get() == 0) {
        int type = buffer.get() & 0xFF;
        UserPreferences userPreferences = UserPreferences.getInstance(ApplicationMC.getAppContext());
        String suffix = "" + userPreferences.getLogSuffix();
        if (type == 0x81) {
          handlePacket(payload, buffer, "/log/devicelog/" + deviceId + '_' + suffix);
          return true;
        }
        if (type == 0x82) {
          handlePacket(payload, buffer, "onetrack/" + deviceId + '_' + suffix);
          return true;
        }
      }
    }
    return false;
  }

  public boolean isValidReply(String deviceId, int requestType, Envelope response) {
    // Accepts a reply only for request type 2 with sequence 81, result type 1 or 3, and status 0,
    // 1, 2 or 0xA.
    if (response != null
        && requestType == 2
        && response.sequence == 81
        && (response.getPayloadCase4().getResult().type == 1
            || response.getPayloadCase4().getResult().type == 3)) {
      int status = response.getPayloadCase4().getResult().status;
      int result = response.getPayloadCase4().getResult().status;
      if (result == 0
          || result == 1
          || result == 2
          || result == 0xA) {
        return true;
      }
    }
    return false;
  }

  public final void assemblePayload(String arg) {
    if (totalLength < 4) {
      return;
    }
    ByteBuffer source = ByteBuffer.allocate(totalLength);
    for (Packet packet : packets) {
      packet.copyInto(source);
    }
    byte[] data = new byte[totalLength - 4];
    ((Buffer) source).clear();
    source.get(data);
    byte[] checksum = new byte[4];
    source.get(checksum);
    byte[] header = AppUtils.checksumBytes(data);
    // The last 4 bytes must match the checksum over all preceding bytes; otherwise the payload is
    // dropped.
    if (!ByteUtils.bytesEqual(checksum, header)) {
      return;
    }
    String.format("received %d bytes", Arrays.copyOf(new Object[]{totalLength}, 1));
    ((Buffer) source).clear();
    int len = source.get();
    // The layout is a 1-byte name length, the name, 5 skipped bytes, the content and the 4-byte
    // checksum, so the content is totalLength - 10 - len bytes; 30 bytes with len 8 leave 12. A
    // length byte above 127 reads as negative and is rejected.
    if (len < 0 || totalLength - 10 - len < 0) {
      return;
    }
    byte[] fileName = new byte[len];
    source.get(fileName);
    BinaryFormatter.toBinaryString(fileName);
    String name = null;
    byte[] data1;
    byte[] header1;
    try {
      Charset charset = Charset.defaultCharset();
      name = new String(fileName, charset);
    } catch (Exception e) {
      e.printStackTrace();
      try {
        int remain = totalLength - 10 - len;
        data1 = new byte[remain];
        byte[] discard = new byte[5];
        source.get(discard);
        source.get(data1);
        saveFile(null, data1, arg);
      } catch (Exception ignored) {
      }
    }
    int remainingLen = totalLength - 10 - len;
    data1 = new byte[remainingLen];
    header1 = new byte[5];
    source.get(header1);
    source.get(data1);
    saveFile(name, data1, arg);
  }

  public final void handlePacket(byte[] raw, ByteBuffer buffer, String name) {
    if (buffer.remaining() < 4) {
      return;
    }
    // After the two bytes read in onMessage come the little-endian total and sequence, and the
    // packet body starts at byte 6.
    short totalPackets = buffer.getShort();
    short seq = buffer.getShort();
    if (seq > totalPackets) {
      return;
    }
    // The first packet fixes the session total; a packet with a different total clears state and
    // is itself dropped.
    if (sessionId == 0) {
      sessionId = totalPackets;
    } else if (sessionId != totalPackets) {
      reset();
      return;
    }
    // Sequences must run 1, 2, 3 without gaps; receiving 1 and then 3 resets and discards both.
    if (seq != lastSeq + 1) {
      reset();
      return;
    }
    lastSeq = seq;
    Packet packet = new Packet(this, seq, raw, 6);
    totalLength += packet.remaining();
    packets.add(packet);
    // The last packet triggers assembly into the directory that came with that packet, then clears
    // state for the next session.
    if (totalPackets == seq) {
      assemblePayload(name);
      reset();
    }
  }

  public final void reset() {
    lastSeq = 0;
    sessionId = 0;
    totalLength = 0;
    packets.clear();
  }

  public final void saveFile(String arg, byte[] content, String subDir) {
    if (arg == null) {
      return;
    }
    File externalDir =
        ApplicationMC.getAppContext().getExternalFilesDir(subDir);
    if (externalDir != null && !externalDir.exists() && externalDir != null) {
      externalDir.mkdir();
    }
    // Slashes become underscores so the name stays a single file, turning "a/b.log" into
    // "a_b.log"; an existing file is overwritten from the start.
    String sanitizedName = arg.replace("/", "_");
    File target = new File(externalDir, sanitizedName);
    FileOutputStream outputStream;
    try {
      if (!target.exists()) {
        target.createNewFile();
      }
      outputStream = new FileOutputStream(target);
    } catch (Throwable e) {
      return;
    }
    try {
      outputStream.write(content);
      outputStream.close();
    } catch (FileNotFoundException e) {
      try {
        e.printStackTrace();
        outputStream.close();
      } catch (Throwable ignored) {
      }
    } catch (IOException e3) {
      try {
        e3.printStackTrace();
        outputStream.close();
      } catch (Throwable ignored) {
      }
    } catch (Throwable e) {
      try {
        outputStream.close();
      } catch (IOException e2) {
        e2.printStackTrace();
      } catch (Throwable ignored) {
      }
    }
  }

  /**
   * Wraps a raw payload from offset onward by holding a reference to the array; copyInto appends
   * those bytes.
   */
  public final class Packet {
    public final LogReceiver owner;
    public final int seq;
    public final byte[] data;
    public final int offset;

    public Packet(LogReceiver arg, int seq, byte[] data, int offset) {
      this.owner = arg;
      this.seq = seq;
      this.data = data;
      this.offset = offset;
    }

    public final int remaining() {
      return this.data.length - this.offset;
    }

    public final void copyInto(ByteBuffer destination) {
      destination.put(this.data, this.offset, remaining());
    }
  }

  public LogReceiver() {
    packets = new ArrayList<>();
  }
}
