/*
 * Queues files for upload and sends them one slice at a time through the client. sendFile splits a
 * file into ChunkTasks of at most 10 MiB in pendingTasks. The single-thread executor runs the
 * queue head: it reads the bytes, puts a 22-byte header on the first slice and a 4-byte checksum
 * on the last, fragments the data into packets and sends each one after the previous reply
 * succeeds. finishTask removes the slice, reports to the listener on the main thread when a file
 * ends or fails, and starts the next head. busy stays true until the queue is empty.
 */
package app.command;

import android.os.Handler;
import android.os.Looper;

import app.lookup3.WatchSyncHandler;
import app.plugin.AppUtils;
import app.io.ByteUtils;
import app.proto.Chunk;
import app.proto.Envelope;
import app.proto.Wrapper2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileSender {

  /**
   * Packet size used when the caller passes zero or a negative chunk size.
   */
  private static final int CHUNK_SIZE_DEFAULT_BYTES = 0x1000;
  /**
   * Largest slice of a file, 10485760 bytes, that one ChunkTask reads into memory.
   */
  private static final long MAX_CHUNK_BYTES = 10 * 1024 * 1024L;

  public static FileSender instance;
  public final WatchSyncHandler client;
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final LinkedList<ChunkTask> pendingTasks = new LinkedList<>();
  /**
   * Progress base for each file, added by TaskCallback.onProgress. sendFile seeds it and it is
   * removed when the file finishes or fails.
   */
  public final Map<String, Integer> sentBytesByFile = new HashMap<>();
  /**
   * Set by the first submit and cleared only by processNext when the queue is empty; while it is
   * set, sendFile just queues.
   */
  public final AtomicBoolean busy = new AtomicBoolean(false);
  public static volatile int activeTaskId;

  public FileSender(WatchSyncHandler client) {
    this.client = client;
  }

  /**
   * Code 0 means success; any other code goes to onError2 with the message. A null listener is
   * ignored.
   */
  public static void notifyResult(TransferListener2 listener, int code, String msg) {
    if (listener == null) return;
    if (code == 0) listener.onComplete();
    else listener.onError2(code, msg);
  }

  public static void notifyProgress(TransferListener2 listener, int sent, int total) {
    if (listener != null) listener.onProgress(sent, total);
  }

  /**
   * Keeps one shared sender per client; passing a different client object replaces it with a fresh
   * instance that has its own empty queue.
   */
  public static FileSender getInstance(WatchSyncHandler client) {
    if (instance == null || instance.client != client) {
      instance = new FileSender(client);
    }
    return instance;
  }

  public static byte[] readChunk(int offset, int len, String path) {
    File file = new File(path);
    if (!file.exists()) return null;
    return FileLocks.readLocked(file, offset, len, 1000L);
  }

  /**
   * Puts high in the upper nibble and low in the lower one, so (1, 5) gives 0x15; a low value
   * above 15 carries into the upper nibble.
   */
  public static byte packNibbles(int high, int low) {
    return (byte) (high * 0x10 + low);
  }

  public void sendFile(
      int taskId,
      int fileType,
      int fileFlag,
      String filePath,
      int chunkSize,
      int priority,
      TransferListener2 listener,
      int startOffset) {
    int safeChunk = chunkSizeOrDefault(chunkSize);
    // The resume offset counted in packet-size units becomes the starting progress base;
    // startOffset 8192 with chunk 4096 gives 2.
    int offsetUnits = startOffset / safeChunk;
    // A file already in the queue is rejected with code 1 instead of being queued twice.
    if (isDuplicate(filePath)) {
      postResult(1, "dup send msg task, and ignore this request: " + filePath, listener);
      return;
    }
    PacketFragmenter.resetSequence(filePath);
    ChunkTask first =
        createTasks(
            taskId,
            fileType,
            fileFlag,
            filePath,
            safeChunk,
            priority,
            listener,
            startOffset);
    // A missing or empty file adds no tasks, and the listener gets no callback.
    if (first == null) {
      return;
    }
    // While another file is being sent the new tasks only wait, and processNext starts them later,
    // without setting a progress base for this file.
    if (busy.get()) {
      return;
    }
    busy.compareAndSet(false, true);
    sentBytesByFile.put(filePath, offsetUnits);
    submit(first);
  }

  public final void removeTasks(String filePath) {
    Iterator<ChunkTask> it = pendingTasks.iterator();
    while (it.hasNext()) {
      if (filePath.equals(it.next().path)) {
        it.remove();
      }
    }
  }

  /**
   * Sends one Chunk message of kind 22 outside the queue, carrying taskId in the version field.
   */
  public void sendData(int taskId, byte[] data, int totalChecksum, int totalSize, PacketListener listener) {
    Envelope root = new Envelope();
    root.kind = 22;
    root.sequence = 0;
    Wrapper2 wrapper = new Wrapper2();
    Chunk chunk = new Chunk();
    chunk.version = taskId;
    chunk.data = data;
    chunk.checksum = totalChecksum;
    chunk.size = totalSize;
    wrapper.setChunk(chunk);
    root.setPayloadCase24(wrapper);
    client.createRequestWithCallback(root, true, listener);
  }

  /**
   * On success the slice is removed, and success is reported only when the next queued task
   * belongs to another file or none remains. On failure the result is reported and every other
   * slice of that file is removed as well. In both cases processNext then starts the new head.
   */
  public final void finishTask(ChunkTask task, int code, String msg) {
    if (task != null) {
      pendingTasks.remove(task);
      TransferListener2 cb = task.callback;
      if (code == 0) {
        ChunkTask next = pendingTasks.peekFirst();
        if (next == null || !next.path.equals(task.path)) {
          postResult(code, msg, cb);
          sentBytesByFile.remove(task.path);
        }
      } else {
        postResult(code, msg, cb);
        sentBytesByFile.remove(task.path);
        removeTasks(task.path);
      }
    }
    processNext();
  }

  /**
   * Listener calls are posted to the main looper, so they run on the main thread whichever thread
   * finished the task.
   */
  public final void postResult(int code, String msg, TransferListener2 cb) {
    mainHandler.post(
        new Runnable() {
          @Override
          public void run() {
            notifyResult(cb, code, msg);
          }
        });
  }

  public final void postProgress(int sent, int total, TransferListener2 cb) {
    mainHandler.post(
        new Runnable() {
          @Override
          public void run() {
            notifyProgress(cb, sent, total);
          }
        });
  }

  /**
   * Runs on the executor thread, and unreadable data ends the task with code 2 through sendChunks.
   * The header is prepended before the trailer is appended, so a file that fits in one slice
   * carries both, in that order.
   */
  public void runTask(ChunkTask task) throws IOException {
    if (task == null) {
      sendChunks(task, null);
      return;
    }

    task.loadData();

    if (task.data == null) {
      sendChunks(task, null);
      return;
    }

    if (task.isFirst) {
      task.prependHeader();
    }

    if (task.isLast) {
      task.appendPayload();
    }

    Queue<byte[]> packets = PacketFragmenter.fragmentOrNull(task);
    sendChunks(task, packets);
  }

  public final long fileLength(String path) {
    File file = new File(path);
    if (file.isDirectory() || !file.exists()) return 0L;
    return file.length();
  }

  public final int chunkSizeOrDefault(int size) {
    return size > 0 ? size : CHUNK_SIZE_DEFAULT_BYTES;
  }

  public final boolean isDuplicate(String filePath) {
    if (pendingTasks.isEmpty()) return false;
    for (int i = 0; i < pendingTasks.size(); i++) {
      if (filePath.equals(pendingTasks.get(i).path)) return true;
    }
    return false;
  }

  /**
   * Cancelling takes the failure path with code 4, so every queued slice of that file is dropped
   * and its listener is told; an unknown id does nothing.
   */
  public void cancelTask(int taskId) {
    ChunkTask found = null;
    for (ChunkTask task : pendingTasks) {
      if (task.taskId == taskId) {
        found = task;
        break;
      }
    }
    if (found == null) {
      return;
    }
    finishTask(found, 4, "b1cc502d-d789-43fb-940c-fdebf8712484");
  }

  /**
   * Every slice of the file gets, as totalSent, the packet count of all its queued slices; slices
   * of 3 and 2 packets both get 5.
   */
  public final void updateTotals(String filePath) {
    int total = 0;
    for (int i = 0; i < pendingTasks.size(); i++) {
      ChunkTask task = pendingTasks.get(i);
      if (task.path.equals(filePath)) {
        total += task.computeChunkCount();
      }
    }
    for (int i = 0; i < pendingTasks.size(); i++) {
      ChunkTask task = pendingTasks.get(i);
      if (task.path.equals(filePath)) {
        task.totalSent = total;
      }
    }
  }

  public final ChunkTask createTasks(
      int taskId,
      int fileType,
      int fileFlag,
      String path,
      int chunkSize,
      int priority,
      TransferListener2 listener,
      int resumeOffset) {
    long size = fileLength(path);
    if (size == 0) {
      return null;
    }
    // The slice count is the remaining bytes divided by 10 MiB, rounded up. A 25 MiB file from
    // offset 0 gives 3 slices starting at 0, 10 and 20 MiB, and only the last, which ends at the
    // file end, is 5 MiB long.
    int remaining = (int) (size - resumeOffset);
    int total = remaining / (int) MAX_CHUNK_BYTES;
    if (remaining % (int) MAX_CHUNK_BYTES != 0) {
      total++;
    }
    int safeChunk = chunkSizeOrDefault(chunkSize);
    int offset = resumeOffset;
    for (int index = 0; index < total; index++) {
      int next = offset + (int) MAX_CHUNK_BYTES;
      int length = next > size ? (int) (size - offset) : (int) MAX_CHUNK_BYTES;
      boolean isFirst = index == 0;
      boolean isLast = index == total - 1;
      ChunkTask task =
          new ChunkTask(
              taskId,
              index,
              fileType,
              fileFlag,
              path,
              safeChunk,
              priority,
              listener,
              offset,
              length,
              isFirst,
              isLast,
              resumeOffset,
              total);
      pendingTasks.addLast(task);
      offset = next;
    }
    updateTotals(path);
    // Returns the queue head, which is an earlier file's task when others are already waiting.
    return pendingTasks.peekFirst();
  }

  public final void submit(final ChunkTask task) {
    executor.execute(
        new Runnable() {
          @Override
          public void run() {
            try {
              runTask(task);
            } catch (IOException e) {
              // A checked IOException from runTask is rethrown unchecked on the executor thread.
              throw new RuntimeException(e);
            }
          }
        });
  }

  public final void sendChunks(ChunkTask task, Queue<byte[]> packets) {
    TransferListener2 callback = task.callback;
    // A missing or empty packet queue ends the task with failure code 2.
    if (packets == null || packets.size() == 0) {
      finishTask(task, 2, "4d4b935d-a7f0-4295-9673-1ccc85af119a");
      return;
    }
    int total = packets.size();
    int startIndex = 0;
    activeTaskId = task.taskId;
    // TaskCallback routes completion and errors back into finishTask and adds the file's base to
    // progress.
    TransferListener2 taskCallback = new TaskCallback(task, callback);
    sendNextChunk(startIndex, total, packets, taskCallback, task);
  }

  public final void sendNextChunk(
      final int index,
      final int total,
      final Queue<byte[]> packets,
      final TransferListener2 callback,
      final ChunkTask task) {
    // Each call polls one packet; running out before the handler reports completion gives error
    // -1.
    byte[] next = packets.poll();
    if (next == null) {
      callback.onError2(
          0xffffffff, "0fa8ec8f-f44c-4370-8c4b-1d118d9334ec");
      return;
    }
    int nextIndex = 104;
    byte[] payload = next;
    boolean singleResponse = false;
    PacketListener handler =
        new ChunkResponseHandler(index, task, callback, total, packets);
    int timeoutMillis = 80000;
    // The next packet is sent only from ChunkResponseHandler after this one's reply, so each task
    // has one packet outstanding at a time.
    client.createRequestTask(
        nextIndex, payload, singleResponse, handler, timeoutMillis, task.priority, task.taskId);
  }

  /**
   * Clears busy when nothing is left; otherwise it submits the head, which may belong to a file
   * queued while busy.
   */
  public final void processNext() {
    if (pendingTasks.isEmpty()) {
      busy.set(false);
      return;
    }
    submit(pendingTasks.peekFirst());
  }

  public class TaskCallback implements TransferListener2 {
    public final ChunkTask task;
    public final TransferListener2 callback;

    public TaskCallback(ChunkTask task, TransferListener2 callback) {
      this.task = task;
      this.callback = callback;
    }

    @Override
    public void onError2(int code, String msg) {
      finishTask(task, code, msg);
    }

    @Override
    public void onComplete() {
      finishTask(task, 0, null);
    }

    @Override
    public void onProgress(int sent, int total) {
      // Adds the file's base to both numbers, so base 2, sent 3 and total 10 post 5 of 12; when
      // sent equals total, the summed total is stored as the next base.
      Integer base = sentBytesByFile.get(task.path);
      int baseValue = base == null ? 0 : base;
      int currentSent = baseValue + sent;
      int currentTotal = baseValue + total;
      postProgress(currentSent, currentTotal, callback);
      if (sent == total) {
        sentBytesByFile.put(task.path, currentTotal);
      }
    }
  }

  /**
   * One slice of a file. startOffset and length locate its bytes, baseOffset is the resume offset
   * shared by all slices, payloadSize is the packet size, and data holds the bytes once they are
   * loaded and framed.
   */
  public static class ChunkTask {
    public final int taskId;
    public final int chunkIndex;
    public final int fileType;
    public final int fileFlag;
    public final int payloadSize;
    public final String path;
    public final TransferListener2 callback;
    public final int startOffset;
    public final int length;
    public final boolean isFirst;
    public final boolean isLast;
    public final int baseOffset;
    public final int priority;
    public final int chunkCount;
    public int retryCount;
    public int totalSent;
    public int sentOffset = 0;
    public byte[] data;

    public ChunkTask(
        int taskId,
        int chunkIndex,
        int fileType,
        int fileFlag,
        String path,
        int payloadSize,
        int priority,
        TransferListener2 callback,
        int startOffset,
        int length,
        boolean isFirst,
        boolean isLast,
        int baseOffset,
        int chunkCount) {
      this.taskId = taskId;
      this.chunkIndex = chunkIndex;
      this.fileType = fileType;
      this.fileFlag = fileFlag;
      this.path = path;
      this.isLast = isLast;
      this.isFirst = isFirst;
      this.payloadSize = payloadSize;
      this.callback = callback;
      this.startOffset = startOffset;
      this.length = length;
      this.baseOffset = baseOffset;
      this.chunkCount = chunkCount;
      this.priority = priority;
    }

    public void loadData() {
      data = FileSender.readChunk(startOffset, length, path);
    }

    /**
     * Builds 22 little-endian bytes: a zero byte, the packed type and flag, the 16-byte MD5 of the
     * whole file, and the size counted from baseOffset. A 1000-byte file resumed at 200 gives 800.
     */
    public byte[] buildHeader() {
      byte versionField =
          FileSender.packNibbles(fileType, fileFlag);
      File file = new File(path);
      byte[] filemd5 = Md5Util.md5(file);
      int totalSize = (int) file.length() - baseOffset;
      ByteBuffer header = ByteBuffer.allocate(22).order(java.nio.ByteOrder.LITTLE_ENDIAN);
      header.put((byte) 0);
      header.put(versionField);
      header.put(filemd5);
      header.putInt(totalSize);
      return header.array();
    }

    /**
     * Each packet carries payloadSize - 4 data bytes, and the header and trailer are counted on
     * the first and last slice. With packet size 4096, a single 10000-byte slice gives 10026 /
     * 4092, rounded up to 3.
     */
    public int computeChunkCount() {
      int maxPayload = payloadSize - 4;
      int size = length;
      if (isFirst) {
        size += 22;
      }
      if (isLast) {
        size += 4;
      }
      return (int) Math.ceil(size / (maxPayload * 1.0f));
    }

    /**
     * The 4-byte checksum comes from the header, baseOffset and the file, and it grows data by the
     * 4 bytes that computeChunkCount already counts.
     */
    public void appendPayload() throws IOException {
      byte[] headerArray = buildHeader();
      int crc = (int) AppUtils.fileChecksum(headerArray, baseOffset, path);
      byte[] crcBytes = ByteUtils.intToBytes4(crc, false);
      ByteBuffer buffer = ByteBuffer.allocate(data.length + crcBytes.length);
      buffer.put(data);
      buffer.put(crcBytes);
      data = buffer.array();
    }

    public void prependHeader() {
      File file = new File(path);
      if (!file.exists() || file.isDirectory()) {
        return;
      }
      byte[] headerArray = buildHeader();
      ByteBuffer buffer = ByteBuffer.allocate(headerArray.length + data.length)
          .order(java.nio.ByteOrder.LITTLE_ENDIAN);
      buffer.put(headerArray);
      buffer.put(data);
      data = buffer.array();
    }

    @Override
    public String toString() {
      return super.toString();
    }
  }

  /**
   * Handles the reply to one packet; the field named taskId holds that packet's index.
   */
  public class ChunkResponseHandler implements PacketListener {
    public final int taskId;
    public final ChunkTask task;
    public final TransferListener2 callback;
    public final int totalChunks;
    public final Queue<byte[]> queue;

    public ChunkResponseHandler(
        int taskId,
        ChunkTask task,
        TransferListener2 callback,
        int totalChunks,
        Queue<byte[]> queue) {
      this.taskId = taskId;
      this.task = task;
      this.callback = callback;
      this.totalChunks = totalChunks;
      this.queue = queue;
    }

    @Override
    public void onPacket(TransferResult msg) {
      // A reply for which hasNoCode() is true counts as success. Progress reports index + 1 plus
      // retryCount over totalSent, then the next packet is sent, or completion is reported after
      // the last one. Any other reply fails with code 3.
      if (msg.hasNoCode()) {
        int next = taskId + 1;
        int sent = next + task.retryCount;
        callback.onProgress(sent, task.totalSent);
        if (next < totalChunks) {
          sendNextChunk(next, totalChunks, queue, callback, task);
        } else {
          callback.onComplete();
        }
      } else {
        callback.onError2(3, "bfe6d700-fc4a-4821-8543-7b33d76c376c");
      }
    }
  }
}
