/*
 * Sends tasks as Frame2 frames through a Dispatcher bound to a CommandChannel and turns received
 * frames back into tagged payloads for BaseSession. The session is marked started at construction,
 * so BaseSession advances past a sent task even when that task waits for an acknowledgement. A
 * tag-106 handshake adds to the sequence counter and restarts the queue through advance().
 */
package app.session

import app.command.Frame2
import app.command.ProtocolUtils
import app.command.TransferTask
import app.callback.CommandChannel
import app.io2.Callback
import app.lookup3.WatchSyncHandler
import com.mc.xiaomi1.bluetooth.BleConnectionManager
import com.google.protobuf.nano.MessageNano
import timer.Dispatcher

/**
 * Session that sends tasks as {@link Frame2} frames through a {@link Dispatcher} over a
 * {@link CommandChannel}. The session is marked started at construction time.
 */
internal class LegacySession(
    val controller: WatchSyncHandler
) : BaseSession(controller), ValueConsumer {

    private val dispatcher: Dispatcher = Dispatcher()
    private var link: CommandChannel = CommandChannel(BleConnectionManager.instance.connectHelper)
    private var sequence = 0
    private var ready = false

    /**
     * Registers this session as the dispatcher's value consumer; its accept method expects Frame2
     * values.
     */
    init {
        dispatcher.attach(this)
        dispatcher.setListener(link)
        markStarted()
    }

    override fun start() {
        super.start()
        link.start()
    }

    override fun close() {
        super.close()
        dispatcher.stop()
        link.close()
    }

    override fun accept(value: Any?) = handleEvent(value as Frame2)

    /**
     * Up to three bytes are added, the first shifted by 16 and the second by 8: a payload of 1, 2,
     * 3 adds 65536 + 512 + 3 = 66051. advance() then starts the first active task, or clears the
     * current one if there is none.
     */
    override fun onHandshake(payload: ByteArray?) {
        super.onHandshake(payload)
        payload?.let {
            for (i in 0 until minOf(it.size, 3)) {
                sequence += it[i].toInt() shl (when (i) {
                    0 -> 16
                    1 -> 8
                    else -> 0
                })
            }
        }
        ready = false
        advance()
    }

    /**
     * The base call arms the timeout first. If buildRequest fails, it has already ended the task
     * with -2 and nothing is sent.
     */
    override fun startRequest(transfer: TransferTask) {
        super.startRequest(transfer)
        val frame = buildRequest(transfer) ?: return
        dispatcher.send(frame, object : Callback {
            override fun getSource(): TransferTask? = transfer
            // A cancelled task is left alone; -3 becomes -4, -2 becomes -1, any other nonzero code
            // becomes -2, and 0 means success.
            override fun send(seq: Int, status: Int, extra: String?) {
                when {
                    transfer.isCancelled() -> {}
                    status == -3 -> transfer.finishWithStatus(-4)
                    status == -2 -> transfer.finishWithStatus(-1)
                    status != 0 -> transfer.finishWithStatus(-2)
                    else -> transfer.finishWithStatus(0)
                }
            }
        })
    }

    fun handleEvent(frame: Frame2) {
        deliver(ProtocolUtils.fromStatusCode(frame.version), frame.flags.toInt(), frame.payload)
    }

    /**
     * Flag 1 marks an encrypted body. Flag 2 with code 101 is routed as tag 100, the same split
     * DeviceSession makes on its primary channel.
     */
    private fun deliver(code: Int, flag: Int, payload: ByteArray?) {
        val p = if (payload == null || flag != 1) payload
               else controller.decryptIncoming(code, payload)
        if (p != null) {
            deliverPayload(if (flag == 2 && code == 101) 100 else code, p)
        }
    }

    fun buildRequest(task: TransferTask): Frame2? {
        val typeFlag = readType(task)
        val plain = readPayload(task)
        val payload = if (plain != null && typeFlag.toInt() == 1)
            controller.encryptOutgoing(task.offset, plain)
        else plain
        if (payload == null) {
            task.finishWithStatus(-2)
            return null
        }
        // Frames with a nonzero version carry sequence 2, all others 0.
        val version = ProtocolUtils.toStatusCode(task.offset)
        return Frame2.FrameBuilder()
            .withVersion(version)
            .withFragment(false)
            .withType(ProtocolUtils.nextSequenceByte())
            .withFlags(typeFlag)
            .withEncrypt(1)
            .withSequence(if (version != 0) 2 else 0)
            .withPayload(payload)
            .build()
    }

    fun readPayload(task: TransferTask): ByteArray? = when (task.offset) {
        100, 101 -> try {
            MessageNano.toByteArray(task.request)
        } catch (e: Exception) { e.printStackTrace(); null }
        104, 105 -> task.payload
        else     -> null
    }

    /**
     * Unlike DeviceSession, type 1 (encrypt) applies to tags 101, 104, 105 and 106 whatever the
     * link, and 2 marks tag 100.
     */
    private fun readType(task: TransferTask): Byte = when (task.offset) {
        100      -> 2
        101, 104, 105, 106 -> 1
        else     -> 0
    }

    companion object {
        val TAG3 = LegacySession::class.java.simpleName
    }
}
