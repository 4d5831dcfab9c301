package app.session

import android.os.Handler
import app.bluetooth.tx.ConfigPacket
import app.bluetooth.tx.SendQueue
import app.callback.PacketBuffer
import app.command.LooperHolder
import com.google.protobuf.nano.MessageNano
import app.command.ProtocolUtils
import app.command.TransferTask
import app.io2.Callback
import app.lookup3.WatchSyncHandler
import app.transport.Capability
import frame.Frame

/**
 * Session over the packet link: tasks go out as frames through a {@link SendQueue}, which splits
 * them into packets on a {@link PacketBuffer} over the link made by createCapability, and the
 * frames the device sends come back through accept. Data waits in the queue until the link start
 * exchange (addCallback) is answered.
 */
internal abstract class ChannelBase(
    val host: WatchSyncHandler
) : BaseSession(host), ValueConsumer, TxCallback {

    private val handler = Handler(LooperHolder.getLooper())
    private val queue = SendQueue()
    private val buffer = PacketBuffer()
    private var capability: Capability? = null

    /** Makes the link the session runs on; called on each start. */
    abstract fun createCapability(): Capability

    /** The link of the running session, null before start and after close. */
    fun link(): Capability? = capability

    override fun start() {
        super.start()
        val link = createCapability()
        capability = link
        queue.bind(buffer, handler)
        queue.attachStartCallback(this)
        queue.attachFrameSink(this)
        buffer.bind(queue, handler)
        buffer.setConsumer(link)
        link.start()
    }

    /**
     * Asks the device to start the link, with this side's configuration; the callback hears the
     * request being written (-2) and -1 when the queue is reset before.
     */
    fun addCallback(callback: Callback) {
        queue.sendCommand(ConfigPacket.CommandCode.CMD_L1START_REQ, ConfigPacket.startResponseData(), callback)
    }

    override fun onLinkStarted() {
        markStarted()
    }

    override fun close() {
        super.close()
        val link = capability ?: return
        queue.reset()
        buffer.clearAsync()
        link.close()
        capability = null
    }

    override fun startRequest(task: TransferTask) {
        super.startRequest(task)
        val type = readType(task)
        val plain = readPayload(task)
        val payload = if (plain != null && type.toInt() == 1) host.encryptOutgoing(task.offset, plain) else plain
        if (payload == null) {
            // Nothing to send: the task ends with -2.
            task.finishWithStatus(-2)
            return
        }
        val frame = Frame(ProtocolUtils.toStatusCode(task.offset).toByte(), type, task.tag, payload)
        queue.sendFrame(frame, object : Callback {
            override fun getSource(): TransferTask = task

            /**
             * 1 is the device's acknowledgement; -3 a frame the queue refused (priority or
             * size), -1 a queue reset before it was acknowledged. Being written (-2) and written
             * (0) wait for the acknowledgement.
             */
            override fun send(id: Int, status: Int, extra: String?) {
                when {
                    task.isCancelled() -> {}
                    status == 1 -> task.finishWithStatus(0)
                    status == -3 -> task.finishWithStatus(-2)
                    status == -1 -> task.finishWithStatus(-1)
                }
            }
        })
    }

    override fun accept(value: Any?) {
        val frame = value as Frame
        onData(frame.payload)
        val code = ProtocolUtils.fromStatusCode(frame.protocol.toInt())
        val flag = frame.type.toInt()
        val payload = if (flag != 1) frame.payload else host.decryptIncoming(code, frame.payload)
        if (payload != null) {
            // As on the legacy session, a plain type-2 frame with code 101 is tag 100.
            deliverPayload(if (flag == 2 && code == 101) 100 else code, payload)
        }
    }

    /** Each frame's payload as it arrives, before it is delivered; nothing by default. */
    open fun onData(data: ByteArray?) {}

    fun readPayload(task: TransferTask): ByteArray? = when (task.offset) {
        100, 101 -> try {
            MessageNano.toByteArray(task.request)
        } catch (e: Exception) { e.printStackTrace(); null }
        104, 105 -> task.payload
        else -> null
    }

    /** Tag 100 is plain (type 2); 101, 104, 105 and 106 are encrypted (type 1). */
    fun readType(task: TransferTask): Byte = when (task.offset) {
        100 -> 2
        101, 104, 105, 106 -> 1
        else -> 0
    }
}
