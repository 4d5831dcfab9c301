/*
 * Runs a chunked transfer protocol over fixed-size frames as a table-driven state machine,
 * covering both the sending and the receiving side of one transfer at a time. Public entry points
 * (configure, postReset, onChunk, postFrame) only post work to a handler on a worker looper, so
 * state changes and event handlers run on that one thread. Outgoing frames are posted to the main
 * thread and handed to onResponse, and each send's result code comes back to the worker through
 * DoneCallback. Incoming frames are parsed, mapped to a Step and routed by dispatchEvent to the
 * handler registered for the current TransferState. Progress codes and received payloads reach the
 * listener and onBytes on the main thread, and reset returns the engine to IDLE when a transfer
 * ends.
 */
package app.command;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.plugin.AppUtils;
import app.io.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * onResponse is called to send each frame together with a completion callback, and onBytes is
 * called to hand over each received payload.
 */
public abstract class TransferEngine implements ResponseListener {
   public final String tag;
   /**
    * On the sender this is the payload length including any checksum. On the receiver it is the
    * running sum of stored chunk payload lengths, which sizes the reassembly buffer.
    */
   public int totalLength;
   /**
    * Data bytes per chunk, set to mtu - 5 when a chunked send starts. reset does not clear it.
    */
   public int chunkSize;
   /**
    * Chunks are numbered 1..totalChunks. The sender gets the count from chunkCount, and the
    * receiver takes it from the cmd frame's argument.
    */
   public short totalChunks;
   public TransferState state;
   /**
    * Stays 23 until configure changes it. It sets the chunk size (mtu - 5), the single-frame limit
    * (mtu - 7) and the window size.
    */
   public int mtu;
   /**
    * When set, a payload of at most mtu - 7 bytes is sent as one single_cmd frame instead of a
    * chunked exchange.
    */
   public boolean singleFrame;
   /**
    * When set, a missing-chunk request can list up to (mtu - 7) / 2 sequences instead of one.
    */
   public boolean windowed;
   public ProgressListener listener;
   /**
    * The sender's copy of the data, with the checksum appended when hasChecksum is true. Chunks
    * are sliced from it.
    */
   public byte[] payload;
   /**
    * The command byte of the current transfer. reset keeps it, so deliverData called after reset
    * still reports it.
    */
   public byte type;
   /**
    * The receiver's DataPacket for each sequence number. Its size is compared with totalChunks to
    * tell when every chunk has arrived.
    */
   public final SparseArray receivedChunks;
   /**
    * The sequences named in the last missing-chunk request. SyncAckAction removes each one as it
    * arrives.
    */
   public final List missingSeqs;
   /**
    * requestMissing starts its scan at lastAcked + 1, so sequences up to this value are not
    * checked again.
    */
   public short lastAcked;
   public final VarargsCallback sendCmdHandler;
   public final VarargsCallback waitAckHandler;
   public final VarargsCallback receiveCmdHandler;
   public final VarargsCallback receiveDataHandler;
   public final VarargsCallback syncAckHandler;
   public final VarargsCallback sendSingleCmdHandler;
   public final VarargsCallback receiveSingleAckHandler;
   public final VarargsCallback receiveSingleCmdHandler;
   /**
    * Each row is a (state, step, handler) triple. No (state, step) pair repeats, so at most one
    * handler matches any event.
    */
   public final ServiceBundle[] transitions;
   public final DelayedTask delayedTask;
   public final Handler mainHandler;
   public final Handler workHandler;
   /**
    * The shared SyncTimeout. When it fires, the listener gets -2 and the transfer resets.
    */
   public final DelayedTask.TimeoutTask timeoutTask;

   /**
    * When true, the sender appends a 4-byte AppUtils.checksum and the receiver checks and strips
    * it in verifyPayload, so both sides must agree on this setting.
    */
   public abstract boolean hasChecksum();

   /**
    * Posted rather than applied here, so the change is ordered with the transfer steps already
    * queued on the worker thread.
    */
   public final void configure(int mtu, boolean singleFrame, boolean windowed) {
      workHandler.post(new SetParamsTask(mtu, singleFrame, windowed));
   }

   public final void postReset() {
      workHandler.post(new ResetTask());
   }

   public TransferEngine() {
      this.tag = TransferEngine.class.getSimpleName();
      this.mtu = 23;
      this.state = TransferState.IDLE;
      this.timeoutTask = new SyncTimeout(this.getClass().getSimpleName());
      this.singleFrame = false;
      this.windowed = false;
      this.receivedChunks = new SparseArray();
      this.missingSeqs = new ArrayList();
      this.lastAcked = 0;
      this.sendCmdHandler = new ReadyAction();
      this.waitAckHandler = new SyncRequestAction();
      this.receiveCmdHandler = new CmdAction();
      this.receiveDataHandler = new ChunkAction();
      this.syncAckHandler = new SyncAckAction();
      this.sendSingleCmdHandler = new SingleCmdAction();
      this.receiveSingleAckHandler = new SingleAckAction();
      this.receiveSingleCmdHandler = new SingleDataAction();
      // The handler fields are assigned above because this table stores their values when it is
      // built.
      ServiceBundle[] table = new ServiceBundle[]{new ServiceBundle(TransferState.READY, Step.SEND_CMD, this.sendCmdHandler), new ServiceBundle(TransferState.WAIT_ACK, Step.RECEIVE_ACK, this.waitAckHandler), new ServiceBundle(TransferState.SYNC, Step.RECEIVE_ACK, this.waitAckHandler), new ServiceBundle(TransferState.IDLE, Step.RECEIVE_CMD, this.receiveCmdHandler), new ServiceBundle(TransferState.READING, Step.RECEIVE_DATA, this.receiveDataHandler), new ServiceBundle(TransferState.SYNC_ACK, Step.RECEIVE_DATA, this.syncAckHandler), new ServiceBundle(TransferState.READY, Step.SEND_SINGLE_CMD, this.sendSingleCmdHandler), new ServiceBundle(TransferState.WAIT_SINGLE_ACK, Step.RECEIVE_SINGLE_ACK, this.receiveSingleAckHandler), new ServiceBundle(TransferState.IDLE, Step.RECEIVE_SINGLE_CMD, this.receiveSingleCmdHandler)};
      this.transitions = table;
      // The worker handler and DelayedTask are given the same looper, so timeout tasks and state
      // changes are queued on one thread.
      Looper looper = LooperProvider.getLooper();
      this.delayedTask = new DelayedTask(looper);
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.workHandler = new Handler(looper);
   }

   public final void checkThread() {
      // Looks up the current and the worker looper without comparing them.
      Looper.myLooper();
      this.workHandler.getLooper();
   }

   public final void setState(TransferState newState) {
      this.checkThread();
      this.state = newState;
   }

   /**
    * Captures the listener now, so the posted task still reaches it even though the reset that
    * usually follows sets listener to null. With no listener the code is dropped.
    */
   public final void notifyProgress(int code) {
      this.checkThread();
      ProgressListener current = this.listener;
      if(current != null) {
         this.mainHandler.post(new ErrorTask(current, code));
      }

   }

   /**
    * Posts to the main thread with the current type. Callers reset first, and reset keeps type.
    */
   public final void deliverData(byte[] data) {
      this.mainHandler.post(new DeliverTask(this.type, data));
   }

   /**
    * Only an IDLE engine starts a send. A busy engine reports -3 to this callback on the main
    * thread and leaves the running transfer untouched.
    */
   public final void startSend(byte command, byte[] data, ProgressListener callback) {
      this.checkThread();
      if(this.state != TransferState.IDLE) {
         this.mainHandler.post(new AbortTask(callback));
      } else {
         this.type = command;
         this.setState(TransferState.READY);
         this.listener = callback;
         if(this.hasChecksum()) {
            // Copies the data, so later changes to the caller's array do not alter the frames.
            // copyOf pads 4 zero bytes, which the checksum then overwrites; for example 10 data
            // bytes give a 14-byte payload.
            this.payload = Arrays.copyOf(data, data.length + 4);
            System.arraycopy(AppUtils.checksum(data), 0, this.payload, data.length, 4);
         } else {
            this.payload = Arrays.copyOf(data, data.length);
         }

         this.totalLength = this.payload.length;
         this.sendStart(command);
      }

   }

   public final void sendStart(byte command) {
      this.checkThread();
      boolean single = false;
      Command packet;
      // Single-frame mode is used only when it is enabled and the whole payload fits in mtu - 7
      // bytes, which is 16 at mtu 23. Otherwise a cmd frame announces the chunk count.
      if(this.singleFrame && this.totalLength <= this.maxSingleData()) {
         single = true;
         this.totalChunks = 1;
         packet = new SingleCommand(command, this.payload);
      } else {
         this.chunkSize = this.maxChunkData();
         this.totalChunks = this.chunkCount();
         short chunks = this.totalChunks;
         packet = new CommandPacket(command, chunks);
      }

      this.sendCommand(packet, new ErrorCallback());
      Step step;
      if(single) {
         step = Step.SEND_SINGLE_CMD;
      } else {
         step = Step.SEND_CMD;
      }

      // Dispatched right after the frame is queued, so the state moves to WAIT_ACK or
      // WAIT_SINGLE_ACK before the send completes. ErrorCallback resets the engine if the send
      // fails.
      this.dispatchEvent(step);
   }

   public final void sendCommand(Command packet, ProgressListener callback) {
      this.checkThread();
      // The send timer is armed only when no delayed task is pending, so it never replaces a
      // protocol timeout. DoneCallback cancels this timer, and only this one, when the send
      // reports back.
      if(!this.hasPendingTask()) {
         this.armTimeoutTask();
      }

      this.mainHandler.post(new SendFrameTask(packet.getPayload(), callback));
   }

   /**
    * Sends the listed chunks one at a time: each frame's completion drops the head of the list and
    * calls back here with the rest. An empty list means every chunk has been sent, so the sender
    * enters SYNC and waits up to 30 s for the receiver's ack.
    */
   public final void requestChunks(List seqs) {
      this.checkThread();
      if(seqs == null) {
         throw new IllegalArgumentException("0a542fc9-bf9d-474b-8c95-843851565699");
      } else if(seqs.isEmpty()) {
         this.setState(TransferState.SYNC);
         this.armTimeout(30000L);
      } else {
         Short first = (Short)seqs.get(0);
         ListCallback next = new ListCallback(seqs);
         this.requestChunk(first.shortValue(), next);
      }
   }

   public final void requestChunk(short seq, ProgressListener callback) {
      this.checkThread();
      // Sequences are 1-based. With chunkSize 18 and a 40-byte payload, seq 3 covers bytes 36 to
      // 40, because end is clipped to the payload length. A sequence outside 1..totalChunks sends
      // nothing and never calls back, which ends the chain.
      if(seq >= 1 && seq <= this.totalChunks) {
         int start = (seq - 1) * this.chunkSize;
         byte[] data = this.payload;
         int end = Math.min(data.length, this.chunkSize * seq);
         DataPacket packet = new DataPacket(seq, data, start, end);
         ChainCallback chain = new ChainCallback(seq, callback);
         this.sendCommand(packet, chain);
      }
   }

   @Override
   public final void onChunk(byte command, byte[] data, ProgressListener callback) {
      // Entry point for a send. It is posted so that startSend runs on the worker thread.
      this.workHandler.post(new StartTask(command, data, callback));
   }

   public final void postFrame(byte[] frame) {
      // Entry point for each incoming frame. Parsing and dispatch happen on the worker thread.
      this.workHandler.post(new ParseTask(frame));
   }

   public final void handleIncoming(byte[] frame) {
      this.checkThread();
      Command packet = Command.parse(frame);
      String label = packet.getLabel();
      // A frame whose label matches none of these five cases is ignored.
      switch(label) {
      case "ack":
         this.dispatchEvent(Step.RECEIVE_ACK, packet);
         return;
      case "cmd":
         this.dispatchEvent(Step.RECEIVE_CMD, packet);
         return;
      case "data":
         this.dispatchEvent(Step.RECEIVE_DATA, packet);
         return;
      case "single_ack":
         this.dispatchEvent(Step.RECEIVE_SINGLE_ACK, packet);
         return;
      case "single_cmd":
         this.dispatchEvent(Step.RECEIVE_SINGLE_CMD, packet);
         return;
      default:
         return;
      }
   }

   /**
    * An event with no row for the current state, such as any frame arriving while WRITING, is
    * dropped without notice.
    */
   public final void dispatchEvent(Step step, Object ... args) {
      this.checkThread();
      ServiceBundle[] table = this.transitions;
      int count = table.length;
      int index = 0;

      while(index < count) {
         ServiceBundle entry = table[index];
         TransferState entryState = entry.primary;
         TransferState current = this.state;
         if(entryState == current && entry.secondary == step) {
            entry.tertiary.onEvent(args);
            return;
         }

         ++index;
      }

   }

   /**
    * Scans from lastAcked + 1 and collects at most windowSize absent sequences. If any are
    * missing, it asks for them with opcode 5. If none are and the payload assembles and verifies,
    * it acks with opcode 0 and delivers once that ack is sent. A failed assembly or checksum
    * resets without reporting a result.
    */
   public final void requestMissing() {
      this.checkThread();
      this.missingSeqs.clear();
      int window = this.windowSize();
      short seq = (short)(this.lastAcked + 1);
      int found = 0;

      while(seq <= this.totalChunks) {
         Object chunk = this.receivedChunks.get(seq);
         if(chunk == null) {
            Short seqObj = Short.valueOf(seq);
            this.missingSeqs.add(seqObj);
            // With windowing off the window is 1, so each request names only the first gap.
            if(++found >= window) {
               break;
            }
         }

         short nextSeq = (short)(seq + 1);
         seq = nextSeq;
      }

      if(this.missingSeqs.size() > 0) {
         List missing = this.missingSeqs;
         AckPacket request = new AckPacket((byte)5, missing);
         StartAckCallback ackCallback = new StartAckCallback();
         this.sendCommand(request, ackCallback);
         this.setState(TransferState.SYNC_ACK);
      } else {
         byte[] assembled = this.assemblePayload();
         if(assembled != null && !ByteUtils.isEmpty(assembled)) {
            AckPacket done = new AckPacket((byte)0);
            DeliverCallback deliver = new DeliverCallback(assembled);
            this.sendCommand(done, deliver);
            this.setState(TransferState.SYNC_ACK);
         } else {
            this.reset();
         }
      }
   }

   public final void armDefaultTimeout() {
      this.armTimeout(6000L);
   }

   public final void armTimeoutTask() {
      this.scheduleTask(6000L, new TimeoutTimer("c6870405-6c0a-4896-926c-76ceca3d4108"));
   }

   public final void armTimeout(long delay) {
      this.scheduleTask(delay, this.timeoutTask);
   }

   /**
    * True only when the pending delayed task is the send timer from armTimeoutTask, matched by its
    * id string.
    */
   public final boolean isTimeoutPending() {
      String taskId = this.delayedTask.getTaskId();
      return "c6870405-6c0a-4896-926c-76ceca3d4108".equals(taskId);
   }

   public final void scheduleTask(long delay, DelayedTask.TimeoutTask task) {
      this.delayedTask.postTask(task, delay);
   }

   public final void cancelPendingTask() {
      this.delayedTask.cancelTask();
   }

   public final boolean hasPendingTask() {
      return this.delayedTask.hasTask();
   }

   /**
    * Rejects sequences outside 1..totalChunks and duplicates, so a resent chunk is never counted
    * twice in totalLength.
    */
   public final boolean storeChunk(DataPacket chunk) {
      this.checkThread();
      short seq = chunk.getChannel();
      if(seq < 1 || seq > this.totalChunks) {
         return false;
      }

      Object existing = this.receivedChunks.get(seq);
      boolean stored;
      if(existing != null) {
         stored = false;
      } else {
         this.receivedChunks.put(seq, chunk);
         this.totalLength += chunk.payloadLength();
         stored = true;
      }

      return stored;
   }

   /**
    * At mtu 23 with windowing on this is (23 - 7) / 2 = 8 sequences per request.
    */
   public final int windowSize() {
      int size;
      if(this.windowed) {
         size = (this.maxSingleData() / 2);
      } else {
         size = 1;
      }

      return size;
   }

   /**
    * Rounds up. With no checksum, 40 bytes and chunkSize 18 give (39 / 18) + 1 = 3 chunks, and a
    * length of 0 still gives 1.
    */
   public final short chunkCount() {
      int length;
      if(this.hasChecksum()) {
         length = this.totalLength + 4;
      } else {
         length = this.totalLength;
      }

      return (short)(((length - 1) / this.chunkSize) + 1);
   }

   public final int maxChunkData() {
      // At the default mtu of 23 this leaves 18 data bytes per chunk.
      return this.mtu - 5;
   }

   public final int maxSingleData() {
      return this.mtu - 7;
   }

   /**
    * Returns null until every sequence is stored. It then writes the chunks in sequence order into
    * a buffer of exactly totalLength bytes and verifies the result.
    */
   public final byte[] assemblePayload() {
      this.checkThread();
      byte[] result;
      if(this.receivedChunks.size() != this.totalChunks) {
         result = null;
      } else {
         ByteBuffer buffer = ByteBuffer.allocate(this.totalLength);

         for(int seq = 1; seq <= this.totalChunks; ++seq) {
            DataPacket chunk = (DataPacket)this.receivedChunks.get(seq);
            if(chunk == null) {
               return null;
            }

            chunk.writePayload(buffer);
         }

         byte[] joined = buffer.array();
         result = this.verifyPayload(joined);
      }

      return result;
   }

   /**
    * With a checksum, the last 4 bytes must equal AppUtils.checksum of the rest; a 14-byte input
    * splits into a 10-byte body and 4 check bytes. A match returns the body and a mismatch returns
    * an empty array. Any exception, such as input shorter than 4 bytes, returns null.
    */
   public final byte[] verifyPayload(byte[] data) {
      byte[] result;
      try {
         if(this.hasChecksum()) {
            int bodyLength = data.length - 4;
            byte[] checksum = new byte[]{data[bodyLength], data[data.length - 3], data[data.length - 2], data[data.length - 1]};
            byte[] body = new byte[bodyLength];
            System.arraycopy(data, 0, body, 0, body.length);
            byte[] expected = AppUtils.checksum(body);
            if(ByteUtils.bytesEqual(checksum, expected)) {
               result = body;
            } else {
               result = ByteUtils.EMPTY_BYTES;
            }
         } else {
            result = data;
         }
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
      }

      return result;
   }

   /**
    * Cancels the pending delayed task and returns every per-transfer field to its starting value.
    * It keeps mtu, singleFrame, windowed, chunkSize and type.
    */
   public final void reset() {
      this.checkThread();
      this.cancelPendingTask();
      this.setState(TransferState.IDLE);
      this.totalChunks = 0;
      this.payload = null;
      this.receivedChunks.clear();
      this.missingSeqs.clear();
      this.lastAcked = 0;
      this.totalLength = 0;
      this.listener = null;
   }

   public final void applyConfig(int mtu, boolean singleFrame, boolean windowed) {
      this.checkThread();
      this.mtu = mtu;
      this.singleFrame = singleFrame;
      this.windowed = windowed;
   }

   /**
    * Runs once the cmd frame is queued and waits up to 6 s for the receiver's ack.
    */
   public class ReadyAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         TransferEngine engine = TransferEngine.this;
         TransferState next = TransferState.WAIT_ACK;
         engine.setState(next);
         TransferEngine.this.armDefaultTimeout();
      }
   }

   public class SyncTimeout extends DelayedTask.TimeoutTask {
      public SyncTimeout(String id) {
         super(id);
      }

      @Override
      public void execute() {
         TransferEngine.this.checkThread();
         TransferEngine.this.notifyProgress(-2);
         TransferEngine.this.reset();
      }

      @Override
      public void onComplete() {
         TransferEngine.this.delayedTask.clearTask();
      }
   }

   public class ResetTask implements Runnable {
      @Override
      public void run() {
         TransferEngine.this.reset();
      }
   }

   public class ErrorTask implements Runnable {
      public final ProgressListener listener;
      public final int code;

      public ErrorTask(ProgressListener listener, int code) {
         this.listener = listener;
         this.code = code;
      }

      @Override
      public void run() {
         this.listener.onProgress(this.code);
      }
   }

   public class AbortTask implements Runnable {
      public final ProgressListener listener;

      public AbortTask(ProgressListener listener) {
         this.listener = listener;
      }

      @Override
      public void run() {
         this.listener.onProgress(-3);
      }
   }

   /**
    * Runs when the final opcode-0 ack has been sent. The receiver resets either way and hands over
    * the data only if that send succeeded.
    */
   public class DeliverCallback implements ProgressListener {
      public final byte[] data;

      public DeliverCallback(byte[] data) {
         this.data = data;
      }

      @Override
      public void onProgress(int code) {
         TransferEngine.this.checkThread();
         TransferEngine.this.reset();
         if(code == 0) {
            TransferEngine.this.deliverData(this.data);
         }

      }
   }

   /**
    * Moves on to the next sequence whatever the code is. remove(0) removes by index, consuming the
    * shared list in place.
    */
   public class ListCallback implements ProgressListener {
      public final List seqs;

      public ListCallback(List<Short> seqs) {
         this.seqs = seqs;
      }

      @Override
      public void onProgress(int code) {
         TransferEngine.this.checkThread();
         this.seqs.remove(0);
         List remaining = this.seqs;
         TransferEngine.this.requestChunks(remaining);
      }
   }

   public class ChainCallback implements ProgressListener {
      public final short seq;
      public final ProgressListener next;

      public ChainCallback(short seq, ProgressListener next) {
         this.seq = seq;
         this.next = next;
      }

      @Override
      public void onProgress(int code) {
         TransferEngine.this.checkThread();
         ProgressListener target = this.next;
         if(target != null) {
            target.onProgress(code);
         }

      }
   }

   /**
    * Attached to the opening cmd or single_cmd frame. A nonzero send result reports -7 and resets,
    * while success keeps the state that dispatchEvent already set.
    */
   public class ErrorCallback implements ProgressListener {
      @Override
      public void onProgress(int code) {
         TransferEngine.this.checkThread();
         if(code != 0) {
            TransferEngine.this.notifyProgress(-7);
            TransferEngine.this.reset();
         }

      }
   }

   public class ParseTask implements Runnable {
      public final byte[] frame;

      public ParseTask(byte[] frame) {
         this.frame = frame;
      }

      @Override
      public void run() {
         TransferEngine.this.handleIncoming(this.frame);
      }
   }

   public class DeliverTask implements Runnable {
      public final byte command;
      public final byte[] data;

      public DeliverTask(byte command, byte[] data) {
         this.command = command;
         this.data = data;
      }

      @Override
      public void run() {
         TransferEngine.this.onBytes(this.command, this.data);
      }
   }

   /**
    * Runs on the main thread. The DoneCallback wrapper routes the send result back to the worker
    * thread.
    */
   public class SendFrameTask implements Runnable {
      public final byte[] frame;
      public final ProgressListener callback;

      public SendFrameTask(byte[] frame, ProgressListener callback) {
         this.frame = frame;
         this.callback = callback;
      }

      @Override
      public void run() {
         TransferEngine engine = TransferEngine.this;
         engine.onResponse(this.frame, engine.new DoneCallback(this.callback));
      }
   }

   public class SetParamsTask implements Runnable {
      public final int mtu;
      public final boolean singleFrame;
      public final boolean windowed;

      public SetParamsTask(int mtu, boolean singleFrame, boolean windowed) {
         this.mtu = mtu;
         this.singleFrame = singleFrame;
         this.windowed = windowed;
      }

      @Override
      public void run() {
         TransferEngine.this.applyConfig(this.mtu, this.singleFrame, this.windowed);
      }
   }

   /**
    * The receiver's side of a single-frame transfer, entered from IDLE. It verifies the payload,
    * acks with result 0 and delivers the data once that ack is sent.
    */
   public class SingleDataAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         SingleCommand command = (SingleCommand)args[0];
         TransferEngine.this.type = command.getCmd();
         byte[] data = TransferEngine.this.verifyPayload(command.getPayload2());
         // READY has rows only for send steps, so any further incoming frames are dropped until
         // the ack completes and resets the engine.
         TransferEngine.this.setState(TransferState.READY);
         SingleAckPacket ack = new SingleAckPacket((byte)0);
         SingleDataCallback callback = new SingleDataCallback(data);
         TransferEngine.this.sendCommand(ack, callback);
      }

      public class SingleDataCallback implements ProgressListener {
         public final byte[] data;

         public SingleDataCallback(byte[] data) {
            this.data = data;
         }

         @Override
         public void onProgress(int code) {
            TransferEngine.this.checkThread();
            TransferEngine.this.reset();
            if(code == 0) {
               TransferEngine.this.deliverData(this.data);
            }

         }
      }
   }

   /**
    * Result 0 reports success, 2 reports -3 and any other value reports -6. Every case resets.
    */
   public class SingleAckAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         byte result = ((SingleAckPacket)args[0]).getCommand();
         switch(result) {
         case 0:
            TransferEngine.this.notifyProgress(0);
            TransferEngine.this.reset();
            break;
         case 2:
            TransferEngine.this.notifyProgress(-3);
            TransferEngine.this.reset();
            break;
         default:
            TransferEngine.this.notifyProgress(-6);
            TransferEngine.this.reset();
         }

      }
   }

   public class SingleCmdAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         TransferEngine engine = TransferEngine.this;
         TransferState next = TransferState.WAIT_SINGLE_ACK;
         engine.setState(next);
         TransferEngine.this.armDefaultTimeout();
      }
   }

   /**
    * Accepts only chunks named in the last request; any other chunk just restarts the 6 s wait.
    * When the last requested chunk arrives, lastAcked moves to its sequence and the next window is
    * scanned.
    */
   public class SyncAckAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         DataPacket chunk = (DataPacket)args[0];
         short seq = chunk.getChannel();
         Short seqObj = Short.valueOf(seq);
         List missing = TransferEngine.this.missingSeqs;
         if(!missing.contains(seqObj)) {
            TransferEngine.this.armDefaultTimeout();
         } else if(!TransferEngine.this.storeChunk(chunk)) {
            TransferEngine.this.armDefaultTimeout();
         } else {
            // Passing a Short selects List.remove(Object), so the value is removed rather than an
            // index.
            missing.remove(seqObj);
            if(missing.isEmpty()) {
               TransferEngine.this.lastAcked = seq;
               TransferEngine.this.cancelPendingTask();
               TransferEngine.this.requestMissing();
            } else {
               TransferEngine.this.armDefaultTimeout();
            }
         }
      }
   }

   /**
    * The last sequence triggers an immediate scan for gaps. Any other stored chunk schedules a
    * ChunkTimeout, so a lost tail still leads to requestMissing after 6 s. A duplicate or
    * out-of-range chunk changes nothing.
    */
   public class ChunkAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         DataPacket chunk = (DataPacket)args[0];
         if(TransferEngine.this.storeChunk(chunk)) {
            short seq = chunk.getChannel();
            short lastSeq = TransferEngine.this.totalChunks;
            if(seq == lastSeq) {
               TransferEngine.this.cancelPendingTask();
               TransferEngine.this.requestMissing();
            } else {
               ChunkTimeout chunkTimeout = new ChunkTimeout("152fc0ad-50fe-4de7-976b-3a05f081c134");
               TransferEngine.this.scheduleTask(6000L, chunkTimeout);
            }
         }

      }

      public class ChunkTimeout extends DelayedTask.TimeoutTask {
         public ChunkTimeout(String id) {
            super(id);
         }

         @Override
         public void execute() {
            TransferEngine.this.requestMissing();
         }

         @Override
         public void onComplete() {
            TransferEngine.this.delayedTask.clearTask();
         }
      }
   }

   /**
    * Start of the receiving side: takes the chunk count and command byte from the cmd frame and
    * acks with opcode 1. It moves to READING before that ack is sent, so the data frames that
    * follow are matched.
    */
   public class CmdAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         CommandPacket command = (CommandPacket)args[0];
         TransferEngine.this.totalChunks = command.getArgument();
         TransferEngine.this.type = command.getCommand();
         TransferEngine engine = TransferEngine.this;
         TransferState next = TransferState.READY;
         engine.setState(next);
         AckPacket ack = new AckPacket((byte)1);
         CmdAckCallback callback = new CmdAckCallback();
         TransferEngine.this.sendCommand(ack, callback);
         TransferEngine.this.setState(TransferState.READING);
      }

      /**
       * Once the ack is sent, waits 6 s for data. A failed send resets the engine.
       */
      public class CmdAckCallback implements ProgressListener {
         @Override
         public void onProgress(int code) {
            TransferEngine.this.checkThread();
            if(code == 0) {
               TransferEngine.this.armDefaultTimeout();
            } else {
               TransferEngine.this.reset();
            }

         }
      }
   }

   /**
    * Handles the receiver's ack in WAIT_ACK or SYNC. Opcode 0 ends with success, 1 sends chunks
    * 1..totalChunks, 5 resends the listed sequences and anything else reports -5.
    */
   public class SyncRequestAction implements VarargsCallback {
      @Override
      public void onEvent(Object ... args) {
         TransferEngine.this.checkThread();
         AckPacket ack = (AckPacket)args[0];
         byte opcode = ack.getOpcode();
         switch(opcode) {
         case 0:
            TransferEngine.this.notifyProgress(0);
            TransferEngine.this.reset();
            break;
         case 1:
            TransferEngine.this.cancelPendingTask();
            // WRITING has no rows in the table, so acks that arrive while chunks are being written
            // are dropped.
            TransferEngine.this.setState(TransferState.WRITING);
            ArrayList seqs = new ArrayList();
            short seq = 1;

            while(true) {
               TransferEngine engine = TransferEngine.this;
               if(seq > engine.totalChunks) {
                  engine.requestChunks(seqs);
                  return;
               }

               seqs.add(Short.valueOf(seq));
               ++seq;
            }
         case 5:
            TransferEngine.this.cancelPendingTask();
            List values = ack.getValues();
            TransferEngine.this.requestChunks(values);
            break;
         default:
            TransferEngine.this.notifyProgress(-5);
            TransferEngine.this.reset();
         }

      }
   }

   /**
    * Runs after the missing-chunk request is sent. It waits 6 s for the resent chunks, or resets
    * if the send failed.
    */
   public class StartAckCallback implements ProgressListener {
      @Override
      public void onProgress(int code) {
         TransferEngine.this.checkThread();
         if(code == 0) {
            TransferEngine.this.armDefaultTimeout();
         } else {
            TransferEngine.this.reset();
         }

      }
   }

   public class StartTask implements Runnable {
      public final byte command;
      public final byte[] data;
      public final ProgressListener callback;

      public StartTask(byte command, byte[] data, ProgressListener callback) {
         this.command = command;
         this.data = data;
         this.callback = callback;
      }

      @Override
      public void run() {
         TransferEngine.this.startSend(this.command, this.data, this.callback);
      }
   }

   /**
    * The send timer armed by sendCommand. Its execute throws TimeoutException and does not touch
    * engine state.
    */
   public class TimeoutTimer extends DelayedTask.TimeoutTask {
      public TimeoutTimer(String id) {
         super(id);
      }

      @Override
      public void execute() throws TimeoutException {
         throw new TimeoutException();
      }

      @Override
      public void onComplete() {
         TransferEngine.this.delayedTask.clearTask();
      }
   }

   /**
    * Receives the send result. It cancels the pending task only if that task is the send timer, so
    * a protocol timeout armed in the meantime keeps running, then posts the code to the worker
    * thread for the wrapped callback.
    */
   public class DoneCallback implements ProgressListener {
      public final ProgressListener callback;

      public DoneCallback(ProgressListener callback) {
         this.callback = callback;
      }

      @Override
      public void onProgress(int code) {
         if(TransferEngine.this.isTimeoutPending()) {
            TransferEngine.this.cancelPendingTask();
         }

         // With a null callback the result serves only to stop the send timer.
         if(this.callback != null) {
            Handler handler = TransferEngine.this.workHandler;
            DoneTask task = new DoneTask(code);
            handler.post(task);
         }

      }

      public class DoneTask implements Runnable {
         public final int code;

         public DoneTask(int code) {
            this.code = code;
         }

         @Override
         public void run() {
            DoneCallback.this.callback.onProgress(this.code);
         }
      }
   }
}
