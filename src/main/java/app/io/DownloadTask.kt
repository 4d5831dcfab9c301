/*
 * Pushes parts of a local file to a peer over protocol channel 105 of a WatchSyncHandler and
 * reports progress, errors and completion through the inherited callback. execute registers a
 * PacketListener, which rebuilds multi-frame messages and passes each full payload to handleData.
 * handleData moves the task through its states: init is sent, a status reply triggers the file
 * request, each range reply has its chunks read from the file and sent, and result replies report
 * progress until 100% sends a cancel command and completes. Every send waits for the previous
 * frame's result. A main-looper timer retries init once per stall before failing with -3.
 */
package app.io

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import app.command.MessageHandler
import app.command.SyncResult
import app.command.ValueListener
import app.lookup3.WatchSyncHandler
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * 文件下载任务。
 */
open class DownloadTask(
    private val session: WatchSyncHandler,
    private val mode: Int,
    file: File,
    callback: TransferCallback
) : FileTask(file, callback) {

    /**
     * 任务是否已结束。
     */
    private var finished = false
    /**
     * 状态：0 空闲；1 初始化；2 等待状态；3 传输中。
     */
    private var state = 0
    /**
     * 收包缓存。
     */
    private val packets = SparseArray<PacketCodec.Frame>()
    /**
     * 缓存总字节数。
     */
    private var pendingBytes = 0
    /**
     * 文件句柄。
     */
    private var raf: RandomAccessFile? = null
    /**
     * 下载状态信息。
     */
    private var currentRange: PacketCodec.StatusPacket? = null
    /**
     * 超时时间；
     */
    private var timeoutMs: Long = 5000L
    /**
     * 超时后是否允许重新初始化。
     */
    private var ready = true

    /**
     * Kept so close can unregister the same listener instance that execute registered.
     */
    private var listener: MessageHandler? = null

    /**
     * Message what 1 is the reply timeout: every arm and disarm in this class uses it, and
     * StallHandler decides between one re-init and failure.
     */
    private val handler: Handler = StallHandler(Looper.getMainLooper())

    /**
     * 执行下载任务。
     */
    override fun execute(syncSession: WatchSyncHandler) {
        // Resetting these flags lets the same instance run again after close has set finished.
        finished = false
        state = 0
        ready = true
        val localListener = PacketListener().also { listener = it }
        // The listener is registered before init is sent, so the peer's status reply has a handler
        // when it arrives.
        syncSession.registerCallback(DOWNLOAD_CMD, localListener)
        sendInit(syncSession)
    }

    /**
     * Releases everything the run holds and marks it finished, so every later callback, send and
     * timer tick returns early; calling it twice is harmless because each step checks or clears
     * its own state.
     */
    open fun close(syncSession: WatchSyncHandler) {
        state = 0
        finished = true
        pendingBytes = 0
        packets.clear()
        listener?.let {
            syncSession.unregisterCallback(DOWNLOAD_CMD, it)
        }
        // Without this, a timeout armed before close could still fire and trigger a re-init or a
        // -3 error.
        handler.removeMessages(1)
        raf?.let {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            raf = null
        }
    }

    /**
     * 当前下载任务是否已结束。
     */
    private fun isFinish() = finished

    /**
     * 处理数据。
     */
    private fun handleData(frame: ByteArray?) {
        ByteUtils.toHexString(frame)
        if (isFinish()) {
            return
        }
        val obj = PacketCodec.parsePacket(frame)
        if (obj != null) {
            // Any packet that parses counts as a sign of life and cancels the pending timeout;
            // unparsed payloads leave the timer running.
            handler.removeMessages(1)
            if (obj is PacketCodec.StatusPacket) {
                currentRange = obj
                // This becomes the delay for every later timeout; for example, a status byte of 50
                // gives 5000 ms.
                timeoutMs = obj.limit
                // A status reply only triggers the file request right after an init (state 1),
                // including a re-init after a timeout; in other states it just updates chunk size,
                // delay and timeout.
                if (state == 1) {
                    sendRequest(session)
                    return
                }
            } else if (obj is PacketCodec.RangePacket) {
                // Range requests are ignored until the file request has been sent.
                if (state == 2 || state == 3) {
                    if (raf == null) {
                        try {
                            // The file is opened in rw mode only once per run and reused for every
                            // later range request until close.
                            raf = RandomAccessFile(file, "rw")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            fail(-1)
                            return
                        }
                    }
                    var localRaf: RandomAccessFile? = null
                    try {
                        localRaf = raf
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        fail(-1)
                    }
                    localRaf?.let { stream ->
                        currentRange?.let { statusPacket ->
                            val segments = PacketCodec.segmentFile(stream, statusPacket, obj)
                            // An empty list means no bitmap bit was set for an existing chunk, or
                            // the chunk size or count was not positive; this ends the task with
                            // -1.
                            if (segments.isNotEmpty()) {
                                sendSegment(segments, 0)
                            } else {
                                fail(-1)
                            }
                        }
                    }
                }
            } else if (obj is PacketCodec.TextPacket) {
                // The peer reports an error as text; in any active state the task ends with the
                // peer's code and message.
                if (state != 0) {
                    failWith(obj.code, obj.message ?: "")
                    return
                }
            } else if (obj is PacketCodec.ResultPacket) {
                if (state == 2 || state == 3) {
                    // A result reply allows one more timeout retry in StallHandler.
                    ready = true
                    // 100% or more finishes the run by sending the cancel command, and onComplete
                    // follows once that command is acknowledged.
                    if (obj.percent >= 100) {
                        sendEnd()
                        return
                    }
                    reportProgress(obj.percent)
                    // Waits again for the next range request or result from the peer.
                    handler.sendEmptyMessageDelayed(1, timeoutMs)
                }
            }
        }
    }

    /**
     * 交互出错。
     * @param errCode 错误码。
     */
    private fun fail(errCode: Int) {
        // Because close sets finished, onError is reported at most once per run.
        if (!isFinish()) {
            callback.onError(errCode, "")
            close(session)
        }
    }

    /**
     * 交互出错。
     * @param errCode 错误码。
     * @param msg 错误信息。
     */
    private fun failWith(errCode: Int, msg: String) {
        if (!isFinish()) {
            callback.onError(errCode, msg)
            close(session)
        }
    }

    /**
     * 通知下载进度。
     */
    private fun reportProgress(progress: Int) {
        if (!isFinish()) {
            // The first progress report moves the task into the transferring state.
            state = 3
            callback.onProgress(progress, 0)
        }
    }

    /**
     * 发送数据包。
     * @param protocol 协议类型。
     */
    private fun sendSegments(syncSession: WatchSyncHandler, protocol: Int, frames: List<PacketCodec.Frame>, index: Int, callback: DoneCallback?) {
        // Sends the frames strictly in order: frame index+1 goes out only from the onResult of
        // frame index, and an onChange ends the task with its status as the error code. After the
        // last frame it re-arms the timeout and runs callback. An empty list goes straight to that
        // step.
        if (isFinish()) {
            return
        }
        if (index < frames.size) {
            try {
                syncSession.sendRequestPrivate(protocol, frames[index].encode(), false, object : ValueListener {
                    override fun onChange(id: Int, status: Int) {
                        if (isFinish()) {
                            return
                        }
                        fail(status)
                    }
                    override fun onResult(status: Int, result: SyncResult) {
                        if (isFinish()) {
                            return
                        }
                        sendSegments(syncSession, protocol, frames, index + 1, callback)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                fail(-1)
            }
        } else {
            // The timeout is removed before it is re-armed, so only one timeout is ever queued.
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, timeoutMs)
            callback?.call()
        }
    }

    /**
     * 发送初始化。
     */
    private fun sendInit(syncSession: WatchSyncHandler) {
        if (isFinish()) {
            return
        }
        state = 1
        sendSegments(syncSession, DOWNLOAD_CMD, PacketCodec.splitFrames(PacketCodec.InitCommand.encode()), 0, null)
    }

    /**
     * 发送终止指令。
     */
    private fun sendEnd() {
        if (isFinish()) {
            return
        }
        // complete runs only after every frame of the cancel command has been acknowledged.
        sendSegments(session, DOWNLOAD_CMD, PacketCodec.splitFrames(PacketCodec.CancelCommand.encode()), 0, object : DoneCallback {
            override fun call() {
                complete()
            }
        })
    }

    /**
     * 发送文件请求。
     */
    private fun sendRequest(syncSession: WatchSyncHandler) {
        if (isFinish()) {
            return
        }
        state = 2
        // The request carries whether mode is 1 and the file's current length.
        sendSegments(syncSession, DOWNLOAD_CMD, PacketCodec.splitFrames(PacketCodec.RequestFactory.build(mode == 1, file.length())), 0, null)
    }

    /**
     * 下载完成。
     */
    private fun complete() {
        if (isFinish()) {
            return
        }
        callback.onComplete()
        close(session)
    }

    /**
     * 发送数据片段。
     * @param indexes 片段列表。
     * @param index 当前索引位置。
     */
    private fun sendSegment(indexes: MutableList<PacketCodec.FileSegment>, index: Int) {
        // 完成，取消下载。
        if (isFinish() || index >= indexes.size) {
            return
        }
        // Each segment becomes a 3-byte header plus its file bytes, split into frames;
        // SegmentRetry moves on to the next segment once they are all sent.
        state = 3
        try {
            sendSegments(session, DOWNLOAD_CMD, PacketCodec.splitFrames(indexes[index].readBytes()), 0, SegmentRetry(indexes, index))
        } catch (e: IOException) {
            e.printStackTrace()
            fail(-1)
        }
    }

    /**
     * Rebuilds messages from frames by their flag: 0 is complete on its own, 1 starts a message, 2
     * continues it, 3 ends it. Parts are keyed by frame index, so a duplicate index replaces the
     * earlier part.
     */
    private inner class PacketListener : MessageHandler() {
        override fun onMessage(protocol: String, respType: Int, data: ByteArray): Boolean {
            if (isFinish()) {
                return false
            }
            val frame = PacketCodec.parseFrame(data)
            if (frame != null && frame.data != null) {
                if (frame.flag.toInt() == 0) {
                    handleData(frame.data)
                    packets.clear()
                    pendingBytes = 0
                } else if (frame.flag.toInt() == 1) {
                    packets.clear()
                    pendingBytes = frame.data!!.size
                    packets.put(frame.index, frame)
                } else if (frame.flag.toInt() == 2) {
                    packets.put(frame.index, frame)
                    if (frame.data != null) {
                        pendingBytes += frame.data!!.size
                    }
                } else {
                    if (frame.flag.toInt() != 3) {
                        return false
                    }
                    packets.put(frame.index, frame)
                    if (frame.data != null) {
                        pendingBytes += frame.data!!.size
                    }
                    // SparseArray iterates in ascending key order, so parts are joined by frame
                    // index; for example, frames of 4217, 4217 and 566 bytes give a 9000-byte
                    // payload.
                    val payload = ByteArray(pendingBytes)
                    var offset = 0
                    for (i3 in 0 until packets.size()) {
                        val frame2 = packets.valueAt(i3)
                        if (frame2 != null && frame2.data != null) {
                            System.arraycopy(frame2.data, 0, payload, offset, frame2.data!!.size)
                            offset += frame2.data!!.size
                        }
                    }
                    handleData(payload)
                    packets.clear()
                    pendingBytes = 0
                }
                // True marks the message as handled; frames that fail to parse or have an unknown
                // flag return false.
                return true
            }
            return false
        }
    }

    private interface DoneCallback {
        fun call()
    }

    /**
     * Handles the reply timeout: the first stall re-sends init, and a second stall with no result
     * reply in between ends the task with -3.
     */
    private inner class StallHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (!isFinish() && ready) {
                    // Clearing ready inside the posted block means the next timeout fails unless a
                    // result reply sets ready again.
                    post {
                        ready = false
                        sendInit(session)
                    }
                    return
                }
                fail(-3)
            }
        }
    }

    /**
     * Chains the segments: when one segment's frames are all acknowledged, the next index is
     * scheduled.
     */
    private inner class SegmentRetry(
        private val segments: MutableList<PacketCodec.FileSegment>,
        private val index: Int
    ) : DoneCallback {
        override fun call() {
            if (isFinish()) {
                return
            }
            // currentRange is set before any segment list is built, and its baseDelay spaces out
            // consecutive segments.
            handler.postDelayed(Runnable { sendSegment(segments, index + 1) }, currentRange!!.baseDelay)
        }
    }

    companion object {
        private val TAG = DownloadTask::class.java.simpleName

        /**
         * The same protocol id is used to register, unregister and send every frame.
         */
        private const val DOWNLOAD_CMD = 105
    }
}
