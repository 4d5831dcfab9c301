/*
 * Turns incoming Bluetooth bytes into packets with Packet.parse and dispatches each packet by its
 * type in handlePacket. Type 1 starts a session, type 2 queues data bytes, type 3 pauses, and type
 * 4 pauses, cancels pending work and stops the sender. A background SenderThread forwards queued
 * chunks to VoiceServiceClient.sendData only while the shared volatile active flag is true, and
 * otherwise waits on a latch. Outgoing messages are wrapped in a NodeList and sent through the
 * transport.
 */
package app.bluetooth.queue

import android.content.Intent
import android.text.TextUtils

import com.mc.xiaomi1.R
import com.mc.xiaomi1.bluetooth.BleConnectionManager
import com.mc.xiaomi1.model.UserPreferences

import app.proto.Label2
import app.proto.Node
import app.proto.Node.NodeList

import app.lookup3.WatchSyncHandler
import app.plugin.AppUtils
import app.alexa.AlexaManager

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BluetoothSender(
    private val transport: WatchSyncHandler) {
    /**
     * Created only by the runnable in startSession and cleared by stopSender; while it is null,
     * sendBytes drops incoming data.
     */
    private var sender: SenderThread? = null


    /**
     * The sender thread reads this on every loop pass. It is Volatile so that changes made on
     * callers' threads are seen without locking.
     */
    @Volatile
    private var active = false

    private fun sendBytes(bytes: ByteArray?) {
        val senderThread = sender
        if (senderThread == null || bytes == null) return
        senderThread.enqueue(bytes)
    }

    /**
     * The queue is cleared before the interrupt so that pending bytes are never forwarded. The
     * overridden interrupt then releases any wait and sends a cancel.
     */
    fun stopSender() {
        val senderThread = sender
        if (senderThread == null) return
        senderThread.clearQueue()
        senderThread.interrupt()
        sender = null
    }

    fun sendStartCommand() {
        val node = Node()
        node.kind = 1
        sendMessage(node)
        // Pausing after sending kind 1 discards anything already queued and stops forwarding until
        // sendStopCommand resumes it.
        pauseSender()
    }

    fun sendStopCommand() {
        val node = Node()
        node.kind = 0
        sendMessage(node)
        // Counting down the latch makes a waiting sender thread check the queue at once instead of
        // waiting out its ten-second timeout.
        resumeSender()
    }

    fun sendCaption(caption: String) {
        if (TextUtils.isEmpty(caption)) return
        val node = Node()
        node.kind = 262
        val labelInput = Label2()
        labelInput.label = caption
        node.extra = labelInput
        sendMessage(node)
    }

    /**
     * enqueue does not check the active flag, so bytes that arrive after this pause are still
     * queued and are forwarded once resumeSender runs.
     */
    private fun pauseSender() {
        active = false
        val senderThread = sender
        senderThread?.clearQueue()
    }

    private fun resumeSender() {
        active = true
        val senderThread = sender
        senderThread?.releaseLatch()
    }

    /**
     * Checks the login first and the voice service connection second. Each failure broadcasts a
     * warning intent, reports status 81 or 80 respectively and returns without creating a sender.
     */
    private fun startSession() {



        if (!AlexaManager.getInstance().isLoggedIn(BleConnectionManager.getInstance().context)) {
            val intent: Intent = AppUtils.createIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9")
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", BleConnectionManager.getInstance().context.getString(R.string.alexa_need_login_warning))
            AppUtils.sendIntent(BleConnectionManager.getInstance().context, intent)
            sendStatus(81)
            return
        }

        if (!VoiceServiceClient.getInstance().connect(BleConnectionManager.getInstance().context)) {
            val intent: Intent = AppUtils.createIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9")
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", BleConnectionManager.getInstance().context.getString(R.string.voice_plugin_hint))
            AppUtils.sendIntent(BleConnectionManager.getInstance().context, intent)
            sendStatus(80)
            return
        }

        autoRetryCount = 0
        // The sender thread is created before streaming starts, and its init requests data and
        // starts the thread. The runnable runs directly when the service is active; otherwise it
        // is handed to connect.
        val runnable = object : Runnable{
            override fun run(){


                sender = SenderThread()
                AlexaManager.getInstance().startStreaming(UserPreferences.getInstance(BleConnectionManager.getInstance().context).isH9Enabled)
                AppUtils.sendAction(BleConnectionManager.getInstance().context, "b22acfee-edc6-4bbc-82a7-d031f458b739")
            }
        }

        if (AlexaManager.getInstance().isServiceActive) {
            runnable.run()
        } else {
            AlexaManager.getInstance().connect(BleConnectionManager.getInstance().context, runnable)
        }
    }

    /**
     * Null packets and unknown types are ignored. Type 1 stops any existing sender before the new
     * session may replace it, so the old thread is interrupted rather than left running.
     */
    fun handlePacket(packet: Packet?) {
        if (packet != null) {
            val type = packet.type
            if (type == 1.toByte()) {
                stopSender()
                startSession()
            } else if (type == 2.toByte()) {
                sendBytes(packet.data)
            } else if (type == 3.toByte()) {
                pauseSender()
            } else if (type == 4.toByte()) {
                pauseSender()
                VoiceServiceClient.getInstance().sendStop(BleConnectionManager.getInstance().context)
                AlexaManager.getInstance().cancelPending(BleConnectionManager.getInstance().context)
                stopSender()
            }
        }
    }

    fun handleBytes(bytes: ByteArray?) {
        if (bytes == null) return
        // For example, the bytes 00 02 00 02 AA BB give one type-2 packet with data AA BB, which
        // is then enqueued. The packets in one buffer are handled in order.
        val packets = Packet.parse(bytes)
        for (packet in packets) {
            handlePacket(packet)
        }
    }

    private var autoRetryCount = 0

    fun sendStatus(code: Int) {
        val node = Node()
        node.kind = code
        val list = NodeList()
        list.nodes = arrayOf(node)
        sendMessages(list)
    }

    fun sendMessage(node: Node) {
        val code = node.kind
        val nodes = NodeList()
        nodes.nodes = arrayOf(node)
        sendMessages(nodes)
    }

    fun sendMessages(list: NodeList) {
        // Oversized lists are replaced by a single status 82 node
        if (list.getSerializedSize() > 3072) {
            val node = Node()
            node.kind = 82
            // The passed list itself is overwritten, so afterwards the caller sees only the
            // kind-82 node. A list of exactly 3072 bytes is sent unchanged.
            list.nodes = arrayOf(node)
            transport.sendHeartRateSetting(list)
        } else {
            transport.sendHeartRateSetting(list)
        }
    }

    private inner class SenderThread : Thread() {

        var queue: ConcurrentLinkedQueue<ByteArray?> = ConcurrentLinkedQueue()
        /**
         * enqueue and releaseLatch count down whichever latch is current. The run loop installs a
         * fresh one before each wait, so each wait ends on the next countDown or after ten
         * seconds.
         */
        @Volatile
        private var latch: CountDownLatch? = null

        /**
         * The thread starts itself on construction, so callers must not call start again.
         */
        init {
            VoiceServiceClient.getInstance().requestData()
            start()
        }

        private fun pollBytes(): ByteArray? {
            return queue.poll()
        }

        fun releaseLatch() {
            val latch = latch
            latch?.countDown()
        }

        fun clearQueue() {
            queue.clear()
        }

        fun enqueue(bytes: ByteArray?) {
            queue.offer(bytes)
            val latch = latch
            latch?.countDown()
        }

        /**
         * Beyond setting the interrupt flag, this releases any wait, empties the queue and tells
         * the voice service to cancel. stopSender reaches it, and through stopSender so do packet
         * types 1 and 4.
         */
        override fun interrupt() {
            try {
                super.interrupt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val latch = latch
            latch?.countDown()
            queue.clear()
            VoiceServiceClient.getInstance().sendCancel(BleConnectionManager.getInstance().context)
        }

        /**
         * Each pass forwards one queued chunk while active and loops again at once. When the
         * thread is paused or the queue is empty, it waits before checking again.
         */
        override fun run() {
            while (!interrupted()) {
                try {
                    if (active) {
                        val bytes = pollBytes()
                        if (bytes != null) {
                            VoiceServiceClient.getInstance().sendData(BleConnectionManager.getInstance().context, bytes)
                            continue
                        }
                    }

                    latch = CountDownLatch(1)
                    val latch = latch
                    latch?.await(10L, TimeUnit.SECONDS)
                } catch (e: Throwable) {
                    // Cancel, then end the thread on exceptions and rethrow errors
                    try {
                        VoiceServiceClient.getInstance().sendCancel(BleConnectionManager.getInstance().context)
                        throw e
                    } catch (ignored: Exception) {
                        return
                    }
                }
            }
            // Reached when interrupted returns true at the loop check, which also clears the flag.
            VoiceServiceClient.getInstance().sendCancel(BleConnectionManager.getInstance().context)
        }
    }

    companion object {
        @JvmField
        val TAG = "c6e4|" + BluetoothSender::class.java.simpleName
    }
}
