/*
 * Feeds cached ephemeris files from ephemeris.zip in the app's external files directory to the
 * band. loadEphemerisCache reads the zip's config and checks its age, and downloadEphemeris
 * validates one config entry and opens a session listing its files. sendFileList announces those
 * files, sendFileChunk stages one file's bytes, handleHeader stores the band's transfer header,
 * and handleChunk streams slices of the staged bytes. The config and the session are shared across
 * these calls. A mismatch or failure clears the session through releaseSession, and each step
 * replies by executing an action task whose errors are ignored.
 */
package app.protocol;

import android.text.TextUtils;

import app.action.ByteArrayTask;
import app.action.ContactTask;
import app.action.FetchByIdTask;
import app.action.FetchByKeyTask;
import app.action.FetchByNameTask;
import app.action.FetchSensorConfig;
import app.action.IndexTask;
import app.action.KindTask;
import app.action.SetWorkoutTarget;
import app.config.Sha256Hasher;
import app.lookup3.BandSyncManager;
import app.ephemeris.EphemerisSession;
import app.ephemeris.FileHeader;
import app.plugin.AppUtils;
import app.lookup8.ChecksumUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EphemerisSync
{
  public final BandSyncManager host;
  /**
   * Parsed ephemeris_config.json. loadEphemerisCache sets it, and a failed load or download resets
   * it to null, after which downloadEphemeris fails until the cache is loaded again.
   */
  public JsonObject ephemerisConfig = null;

  /**
   * Current transfer session; while it is null, the handlers either return at once or only
   * release.
   */
  public EphemerisSession session = null;

  public EphemerisSync(BandSyncManager host) {
    this.host = host;
  }

  // SHA-256 of the address without colons, as hex text
  public static String hashAddress(String address) {
    // Null or empty input gives an empty string rather than a hash.
    if (TextUtils.isEmpty(address)) {
      return "";
    }
    // Colons are removed before hashing; an address without colons is hashed as given.
    String clean = address.contains(":") ? address.replace(":", "") : address;
    try
    {
      return AppUtils.toHexString(Sha256Hasher.sha256(clean.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception ignored) {
    }
    // A hashing failure also yields an empty string, so callers never see an error.
    return "";
  }

  /**
   * Only a file entry with the exact name counts; a directory of that name does not, and any open
   * or read error gives false.
   */
  public final boolean containsEntry(File archive, String entryName)
  {
    try {
      ZipFile zipFile = new ZipFile(archive);
      Enumeration entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = (ZipEntry)entries.nextElement();
        if ((!entry.isDirectory()) && (entry.getName().equals(entryName))) {
          return true;
        }
      }
      zipFile.close();
    }
    catch (Exception exception)
    {
    }

    return false;
  }

  /**
   * The staged file name, bytes and header are always cleared. The session object is dropped when
   * it is finished or clearConfig is true; otherwise it is kept, which is how handleComplete keeps
   * the file list for the next file.
   */
  public void releaseSession(boolean clearConfig) {
    if (session != null) {
      session.setFileName(null);
      session.setData(null);
      session.setHeader(null);
      if (session.isFinished() || clearConfig) {
        session = null;
      }
    }
  }

  /**
   * The entry's size comes from stream.available(), and the bytes are returned only if exactly
   * that many were read. An empty or missing entry, a short read or any error gives null.
   */
  public final byte[] readEntry(File archive, String entryName) {
    byte[] result = null;
    try {
      ZipFile zipFile = new ZipFile(archive);
      Enumeration entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = (ZipEntry)entries.nextElement();
        if (entry.getName().equals(entryName)) {
          InputStream stream = zipFile.getInputStream(entry);
          int length = stream.available();
          if (length > 0) {
            byte[] buffer = new byte[length];
            int totalRead = 0;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream ends early.
            while (totalRead < length) {
              int read = stream.read(buffer, totalRead, length - totalRead);
              if (read < 0) {
                break;
              }
              totalRead += read;
            }
            if (totalRead == length) {
              result = buffer;
            }
          }
          stream.close();
        }
      }
      zipFile.close();
    }
    catch (Exception exception)
    {
    }

    return result;
  }

  public void handleChunk(int sequence, String fileName, int offset, int chunkSize, byte status) {
    int payloadStatus;
    // With no session or no header there is nothing to send, so the session is dropped entirely.
    if ((session == null) || (session.getHeader() == null)) {
      releaseSession(true);
      return;
    }

    if ((offset < 0) || (fileName == null) || (fileName.isEmpty())) {
      releaseSession(true);
      return;
    }

    // The requested name must match the file staged by sendFileChunk.
    if (!session.getFileName().equals(fileName)) {
      releaseSession(true);
      return;
    }

    // Mode 1 replies with 100000 and the hashed upper name prefixed to the file name, then sends
    // data. Mode 0, and any other mode, replies with 100001 and an empty name and sends nothing.
    byte dest = session.getHeader().getMode();
    payloadStatus = 100001;
    String nameValue = "";
    if (dest == 0) {
      payloadStatus = 100001;
    }
    else if (session.getHeader().getMode() == 1) {
      // An offset past the end is rejected; an offset equal to the length passes and produces an
      // empty payload.
      if ((session.getData() == null) || (offset > session.getData().length)) {
        releaseSession(true);
        return;
      }
      payloadStatus = 100000;
      nameValue = hashAddress(UserPreferences.getInstance(host.getContext()).getUpperName()) + fileName;
    }
    try {
      new ContactTask(host, payloadStatus, nameValue, offset).execute();
    }
    catch (Exception exception)
    {
    }

    if (payloadStatus == 100000) {
      // Worked case: 5000 bytes, offset 4096, max length 1024 and packet size 244 give remaining
      // 904, payloadLength 904 and loops ceil(904/244) = 4.
      int remaining = session.getData().length - offset;
      int payloadLength = Math.min(remaining, session.getHeader().getMaxLength());
      int loops = (int)Math.ceil((double)payloadLength / session.getHeader().getPacketSize());
      byte[] payload = new byte[payloadLength];
      System.arraycopy(session.getData(), offset, payload, 0, payloadLength);
      try {
        new ByteArrayTask(host, payload, session.getHeader().getPacketSize(), loops).execute();
      }
      catch (Exception exception)
      {
      }
    }
  }

  /**
   * A nonzero manifest status or a zero chunk count ends the session. Otherwise the header is
   * stored, and the transfer goes on only when priority is 1, or priority is 0 with a non-empty
   * key; in any other case the session is released right after the header is stored.
   */
  public void handleHeader(int manifestStatus, String fileKey, byte fileType, short chunkCount, int attempt, short latency, byte priority) {
    if (session == null) return;
    if (manifestStatus != 0) {
      releaseSession(true);
    }
    else if (chunkCount == 0) {
      releaseSession(true);
    }
    else {
      session.setHeader(new FileHeader(fileKey, fileType, chunkCount, attempt, latency, priority));
      if (((!TextUtils.isEmpty(fileKey)) && (priority == 0)) || (priority == 1)) {
        try {
          new FetchByKeyTask(host, 100000).execute();
        }
        catch (Exception exception)
        {
        }
      }
      else
        releaseSession(true);
    }
  }

  /**
   * Clears the staged file but keeps an unfinished session, so the next file can be requested,
   * then replies with status 100000.
   */
  public void handleComplete(byte manifestAction) {
    releaseSession(false);
    try {
      new FetchByIdTask(host, 100000).execute();
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Only sensor type 1 with session version 1, 2 or 3 lists the files. In every other case the
   * list stays empty, which forces status 100001 and drops the session, and the reply is still
   * sent.
   */
  public void sendFileList(byte sensorType, String pathPrefix) {
    if (session == null) {
      return;
    }

    StringBuilder list = new StringBuilder();
    int status = 0;

    if (sensorType == 0) {
      status = 0;
    }
    else if (sensorType == 1) {
      if (session.getVersion() == 0) {
        status = 0;
      }
      else if ((session.getVersion() == 1) || (session.getVersion() == 2) || (session.getVersion() == 3)) {
        for (int i = 0; i < session.getFiles().size(); i++) {
          list.append((String)session.getFiles().get(i));
          // The loop stops before the separator after the last name, so files a and b give "a;b"
          // with no trailing semicolon.
          if (i == session.getFiles().size() - 1) {
            break;
          }
          list.append(";");
        }
      }
    }

    if (TextUtils.isEmpty(list.toString())) {
      status = 100001;
      releaseSession(true);
    }
    try {
      new FetchByNameTask(host, status, list.toString()).execute();
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Any acknowledgement status other than 100000 ends the session.
   */
  public void handleAck(int ackStatus) {
    if (ackStatus != 100000)
      releaseSession(true);
  }

  public void loadEphemerisCache(byte directionFlag, int timestampMs)
  {
    // Only direction flag 1 does anything, and it discards the current session first. A missing
    // zip, a missing time or config entry, or a stale time resets the config to null and sends no
    // reply.
    if (directionFlag == 1) {
      session = null;
      try {
        File ephemerisDir = host.getContext().getExternalFilesDir(null);
        File zipFile = new File(ephemerisDir, "ephemeris.zip");
        if (!zipFile.exists()) throw new Exception("bcc7e4f5-961a-4e19-8fb8-4e91635aa1be");

        byte[] timeEntry = readEntry(zipFile, "time");
        byte[] configEntry = readEntry(zipFile, "ephemeris_config.json");

        if ((timeEntry == null) || (configEntry == null)) throw new Exception("cb5da1ad-7ef7-4576-9740-e485b0c882ff");

        // the cached data is only used if it is at most 30 minutes old
        long ephemerisTime = Long.parseLong(new String(timeEntry));
        // Long.parseLong throws on a non-numeric time entry, which is handled like any other load
        // failure.
        if (ephemerisTime < System.currentTimeMillis() - 1800000L) throw new Exception("fd0d69d0-2164-47aa-9d27-bae77ba1c877");

        String configJson = new String(configEntry);
        ephemerisConfig = JsonParser.parseString(configJson).getAsJsonObject();
      }
      catch (Exception exception) {
        ephemerisConfig = null;
        return;
      }

      // These two tasks run only after the config loaded successfully.
      try {
        new IndexTask(host, 100000).execute();
        new FetchSensorConfig(host).execute();
      }
      catch (Exception exception)
      {
      }
    }
  }

  public void downloadEphemeris(int dataType, byte fileVersion, String requestPath)
  {
    // The reply is 3 on success and 5 on any failure. A missing entry or key makes the Gson calls
    // throw, which lands in the same failure path that resets the config to null.
    byte resultStatus = 5;
    try {
      File ephemerisDir = host.getContext().getExternalFilesDir(null);
      File zipFile = new File(ephemerisDir, "ephemeris.zip");
      if (!zipFile.exists()) throw new Exception("8448aaec-89b0-4447-8ae4-ffb83af5a0cb");
      if (ephemerisConfig == null) throw new Exception("335e1f5d-ad94-4715-bff8-d24dbe9d1f28");

      JsonObject entry = ephemerisConfig.getAsJsonObject(requestPath);
      if (entry.get("ver").getAsByte() != fileVersion) throw new Exception("a4faa201-630a-486c-a959-75ac6638c299");

      String basePath = entry.get("uuid").getAsString();
      if (basePath.isEmpty()) throw new Exception("f585641c-805e-45ef-8e70-33fb506c4518");

      JsonArray fileListJson = entry.get("files").getAsJsonArray();
      List<String> fileList = new ArrayList<>();
      for (int i = 0; i < fileListJson.size(); i++) {
        fileList.add(fileListJson.get(i).getAsString());
      }

      if (fileList.isEmpty()) throw new Exception("9951d1a3-7978-45a3-88c0-2f6d6dd5b5e5");

      // Each listed file must exist in the zip as basePath, File.separator and the file name
      // joined together.
      for (String fileName : fileList) {
        if (!containsEntry(zipFile, basePath + File.separator + fileName))
          throw new Exception("97a43b24-e56b-45a6-94c9-78d117a4a71b");
      }

      // The session is created only after every check passes; on failure the previous session is
      // left as it was.
      session = new EphemerisSession(fileVersion, basePath, fileList);
      resultStatus = 3;
    } catch (Exception exception) {
      ephemerisConfig = null;
    }

    try {
      new KindTask(host, resultStatus).execute();
    }
    catch (Exception exception)
    {
    }
  }

  public void sendFileChunk(String fileName)
  {
    // Stages one listed file's bytes for handleChunk and replies with their length and CRC-16.
    if ((session == null) || (session.getHeader() == null)) {
      releaseSession(true);
      return;
    }

    // A name that is empty or not in the session's file list drops the session and replies 100001
    // with zero length.
    if ((TextUtils.isEmpty(fileName)) || (!session.getFiles().contains(fileName))) {
      releaseSession(true);
      try {
        new SetWorkoutTarget(host, 100001, 0, (short)0).execute();
      }
      catch (Exception exception)
      {
      }
      return;
    }

    session.markRequested(fileName);

    int resultStatus = 0;
    try {
      File ephemerisDir = host.getContext().getExternalFilesDir(null);
      File zipFile = new File(ephemerisDir, "ephemeris.zip");
      if (!zipFile.exists()) throw new Exception("04121ea6-53bc-44e8-92e6-623c86072332");

      byte[] data = readEntry(zipFile, session.getUuid() + File.separator + fileName);
      if ((data == null) || (data.length == 0)) throw new Exception("0ae22b55-c31c-49db-b35f-823cfa771add");

      session.setData(data);
      session.setFileName(fileName);
    } catch (Exception exception) {
      // After this, session is null, so the code below replies 100001 with length 0 and checksum
      // 0.
      releaseSession(true);
      resultStatus = 100001;
    }

    short checksum = 0;
    if (session == null) {
      checksum = 0;
    } else if (session.getHeader().getMode() == 0) {
      checksum = 0;
      resultStatus = 100001;
    } else if (session.getHeader().getMode() == 1) {
      checksum = (short)ChecksumUtils.crc16(session.getData(), 0);
    }

    int payloadLength = 0;
    // A zero checksum, which is always the case for a mode other than 1, counts as failure and
    // gives length 0 and status 100001.
    if ((session == null) || (session.getData() == null) || (checksum == 0)) {
      payloadLength = 0;
      resultStatus = 100001;
    }
    else {
      payloadLength = session.getData().length;
    }

    try {
      new SetWorkoutTarget(host, resultStatus, payloadLength, checksum).execute();
    }
    catch (Exception exception)
    {
    }
  }
}
