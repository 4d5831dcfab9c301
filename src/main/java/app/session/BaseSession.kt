package app.session

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.command.FileSender
import app.command.ProtoParser
import app.command.TransferTask
import app.command.Transport
import app.lookup3.WatchSyncHandler
import app.proto.Envelope

/**
 * Shared base of {@link DeviceSession} and {@link LegacySession}.
 * <p>
 * Owns the active and queued task lists, the per-task timeout timer and the routing of
 * incoming payloads by tag in {@link #deliverPayload(int, ByteArray)}.
 * </p>
 */
internal abstract class BaseSession(
    val owner: WatchSyncHandler
) : Transport {

    private val listLock = Any()
    private val stateLock = Any()
    private val active = ArrayList<TransferTask>()
    private val queued = ArrayList<TransferTask>()
    @Volatile private var started = false
    @Volatile private var current: TransferTask? = null

    /**
     * Message 0 is a task timeout: a task still active fails with -1, one waiting for its ack
     * times out, and a task in neither list is ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what != 0) return
            val task = msg.obj as TransferTask
            synchronized(listLock) {
                when {
                    active.contains(task) -> task.finishWithStatus(-1)
                    queued.contains(task) -> task.timeout()
                }
            }
        }
    }

    override fun start() {}

    override fun destroy() {
        handler.removeMessages(0)
        synchronized(listLock) {
            active.clear()
            queued.clear()
        }
    }

    /**
     * Lists are copied and cleared under the lock, then tasks are aborted outside it, so abort
     * callbacks can reenter without holding the list lock.
     */
    override fun close() {
        val activeSnap: MutableList<TransferTask>
        val queuedSnap: MutableList<TransferTask>
        synchronized(listLock) {
            activeSnap = ArrayList(active)
            active.clear()
            queuedSnap = ArrayList(queued)
            queued.clear()
        }
        activeSnap.forEach { it.abort() }
        queuedSnap.forEach { it.abort() }
        synchronized(stateLock) { current = null }
    }

    /**
     * A new task starts at once only when nothing is current; otherwise it waits for advance.
     */
    override fun execute(task: TransferTask) {
        synchronized(listLock) { active.add(task) }
        synchronized(stateLock) {
            if (current == null) startRequest(task)
        }
    }

    override fun cancelQueued(task: TransferTask) {
        synchronized(listLock) { queued.remove(task) }
        handler.removeMessages(0, task)
        if (!isStarted()) onRequestDone(task)
    }

    /**
     * A task that needs an ack moves to the queued list and keeps its timeout armed until the
     * response arrives.
     */
    override fun onTaskDone(task: TransferTask) {
        synchronized(listLock) {
            active.remove(task)
            if (task.isNeedsAck()) queued.add(task)
        }
        if (!task.isNeedsAck()) handler.removeMessages(0, task)
        // Before the session is started, a task waiting for an ack does not advance the queue.
        if (!isStarted() && task.isNeedsAck()) return
        onRequestDone(task)
    }

    override fun dequeue(task: TransferTask) {
        synchronized(listLock) { queued.remove(task) }
        if (!isStarted()) onRequestDone(task)
    }

    override fun onTaskFinished(task: TransferTask, skipCancel: Boolean) {
        synchronized(listLock) { active.remove(task) }
        if (!skipCancel) handler.removeMessages(0, task)
        onRequestDone(task)
    }

    override fun onTaskRemoved(task: TransferTask) {
        synchronized(listLock) {
            if (!active.remove(task)) queued.remove(task)
        }
        handler.removeMessages(0, task)
        // Tasks carrying flags also cancel their file transfer.
        if (task.hasFlags()) FileSender.getInstance(owner).cancelTask(task.flags)
        onRequestDone(task)
    }

    // ---- Strategy hooks consumed by subclasses ----

    /**
     * Starts the next active task if the given task is the current one.
     */
    open fun onRequestDone(task: TransferTask) {
        synchronized(stateLock) {
            if (current == task) advance()
        }
    }

    /**
     * Outbound: arms the task's timeout and makes it the current task. Subclasses override
     * to put the task on the wire.
     */
    open fun startRequest(task: TransferTask) {
        // A length of 0 or less arms no timeout.
        val timeout = task.length
        if (timeout > 0) {
            val msg = handler.obtainMessage(0, task)
            handler.sendMessageDelayed(msg, timeout.toLong())
        }
        setCurrent(task)
    }

    /**
     * Receives a tag-106 payload; no-op by default.
     */
    open fun onHandshake(payload: ByteArray?) {}

    /**
     * Inbound router: hands a payload to the queued tasks waiting for its tag. Non-proto
     * tags are also passed to the host; for tag 101 the parsed response is posted to the host.
     */
    fun deliverPayload(tag: Int, plaintext: ByteArray?) {
        if (plaintext == null) return
        if (tag == 102) {
            sendToHost(102, plaintext); return
        }
        if (tag == 106) { onHandshake(plaintext); return }

        // Work on a snapshot so task callbacks can change the queued list while iterating.
        val pending = synchronized(listLock) { ArrayList(queued) }
        val iterator = pending.iterator()
        // For tags other than 100 and 101, each queued task with the same tag receives the raw
        // payload.
        if (tag != 100 && tag != 101) {
            while (iterator.hasNext()) {
                val task = iterator.next()
                if (tag == task.offset) {
                    task.completeWithPayload(plaintext)
                    continue
                }
                iterator.remove()
            }
            sendToHost(tag, plaintext)
            return
        }
        val env = ProtoParser.parseProto(plaintext)
        if (env != null) {
            while (iterator.hasNext()) {
                val task = iterator.next()
                if (task.offset != tag) {
                    iterator.remove()
                    continue
                }
                // A response belongs to the task whose request has the same kind and sequence.
                val req = task.request
                if (req.kind == env.kind && req.sequence == env.sequence) {
                    // A missing or zero integer payload in the response is reported as 0.
                    task.completeWithResponse(if (env.hasPayloadInt() && env.payloadInt != 0) env.payloadInt else 0, env)
                    continue
                }
                iterator.remove()
            }
            // Only tag 101 responses are posted to the host; tag 100 responses go only to matching
            // tasks, and an unparsable payload reaches nobody.
            if (tag == 101) {
                sendResponse(tag, env.kind, env)
            }
        }
    }

    /** Default outbound deliver hook. Forwards to the host's {@code dispatchPacket}. */
    open fun sendToHost(tag: Int, payload: ByteArray): Boolean {
        owner.dispatchPacket(tag, payload)
        return false
    }

    /**
     * Forwards a parsed response to the host.
     */
    open fun sendResponse(tag: Int, kind: Int, envelope: Envelope): Boolean {
        val arg = envelope.kind
        owner.postResult(tag, kind, envelope)
        return false
    }

    // ---- shared state accessors and timer plumbing ----

    fun markStarted() { started = true }
    fun isStarted(): Boolean = started

    open fun peekNext(): TransferTask? = synchronized(listLock) {
        if (active.isEmpty()) null else active[0]
    }

    open fun advance() {
        val next = peekNext()
        // With no active task left, current is cleared so the next execute starts at once.
        if (next != null) startRequest(next) else current = null
    }

    fun setCurrent(task: TransferTask?) { current = task }

    companion object {
        val TAG = BaseSession::class.java.simpleName
    }
}
