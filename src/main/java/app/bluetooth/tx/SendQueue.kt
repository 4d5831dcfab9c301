/*
 * Manages a Bluetooth send queue that numbers data frames, limits how many are outstanding,
 * handles acknowledgements, resends on timeout and runs a start handshake, all through one Android
 * Handler. sendCommand and sendFrame post new items to the handler. enqueue places them in pending
 * by packet type, and sendNext writes one at a time through the bound PacketBuffer, leaving status
 * BUSY until completeCurrent sets it idle. Incoming packets enter at dispatchIncoming, which
 * routes them to acknowledgement, resend, control or data handling; data that passes its sequence
 * checks reaches the frame sink through dispatchData. bind must run before any call that posts.
 * attachStartCallback and attachFrameSink must run before the start response or the first data
 * arrives, since those fields are lateinit.
 */
package app.bluetooth.tx

import android.os.Handler
import bytes.ByteConverter
import bytes.IntConverter
import app.io.ByteUtils
import com.mc.xiaomi1.bluetooth.BleConnectionManager
import com.xiaomi.helper.ByteArrayUtils
import frame.Frame
import app.callback.PacketBuffer
import app.io2.Callback
import app.session.TxCallback
import app.session.ValueConsumer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

internal class SendQueue {
    /**
     * Items waiting to be written and, for data frames, items written and awaiting
     * acknowledgement; data frames leave it only in acknowledgeUpTo or reset.
     */
    private val pending = LinkedList<QueuedItem>()
    private lateinit var callback: TxCallback
    private lateinit var frameSink: ValueConsumer
    private lateinit var writer: PacketBuffer
    private val txState = TxState()
    /**
     * Keys from makeKey recorded by completeCurrent and releaseItem; enqueue removes a key when
     * the same type and sequence is queued again. 256 is only the initial capacity, not a limit.
     */
    private val recentKeys = ArrayList<Int>(256)
    /**
     * Times of checkRateLimit calls; only entries from the last second are kept.
     */
    private val sendTimes: Deque<Long> = LinkedList<Long>()
    private lateinit var handler: Handler

    companion object {
        // Shared by all queues, so item ids stay unique
        val idCounter = AtomicInteger(1)

        /**
         * Two thirds of the peer window, rounded down by integer division: a window of 48 gives
         * 32. A window of 0, the default before config, gives 0, so canSendNow is then always
         * true.
         */
        fun windowThreshold(windowSize: Short): Int = windowSize * 2 / 3
    }

    /**
     * Link and sequence state; sequence bytes wrap and are compared as unsigned values through
     * 0xff masks.
     */
    class TxState {
        /**
         * Peer window size from the TX_WIN config entry; read only through windowThreshold.
         */
        @Volatile
        var txWindow = 0.toShort()

        /**
         * Sequence expected next on incoming data frames; handleWindowAck advances it by one for
         * each in-order frame and resets it from a channel-1 frame.
         */
        var ackSeq = 0.toByte()

        /**
         * Oldest outgoing data sequence not yet acknowledged; acknowledgeUpTo advances it.
         */
        @Volatile
        var expectedSeq = 0.toByte()

        /**
         * Sequence that sendNext gives to the next new data frame; this value minus expectedSeq is
         * the number of frames outstanding.
         */
        var nextExpected = 0.toByte()

        /**
         * Latest in-order incoming sequence whose FIN frame scheduleRetry is holding back.
         */
        var sendSeq = 0.toByte()

        /**
         * A BUSY state makes sendNext return -1, so only one packet is written at a time.
         */
        @Volatile
        var status: TxStatus = TxStatus.TX_STATE_IDLE

        /**
         * Number of in-order incoming frames whose FIN frame has been held back since the last
         * resetWindow.
         */
        var pendingCount = 0

        /**
         * The single 500 ms task that flushes held-back FIN frames; null when none is scheduled.
         */
        var timeoutTask: Runnable? = null

        /**
         * Set true by handleStartResponse. Until then sendNext writes only type-2 packets at the
         * head of the queue, and shouldDefer is false.
         */
        @Volatile
        var waiting = false

        /**
         * Limit that sendFrame checks against the payload size plus 2; replaced by the MPS config
         * entry.
         */
        @Volatile
        var maxSize = 64512

        /**
         * Returns to idle and zeroes expectedSeq, nextExpected, ackSeq and the started flag;
         * txWindow, maxSize, sendSeq, pendingCount and timeoutTask keep their values.
         */
        fun reset() {
            this.status = TxStatus.TX_STATE_IDLE
            this.expectedSeq = 0
            this.nextExpected = 0
            this.ackSeq = 0
            this.waiting = false
        }
    }

    enum class TxStatus {
        TX_STATE_BUSY,
        TX_STATE_IDLE
    }

    /**
     * One queued packet with its callback and the flags that track a data frame through sending,
     * acknowledgement and resending.
     */
    class QueuedItem(
        val packet: Packet,
        val priority: Int,
        val callback: Callback? = null
    ) {
        val createdAt: Long = System.currentTimeMillis()
        /**
         * Taken from the shared counter; sendCommand returns it, and callback reports made after
         * queuing carry it.
         */
        val id: Int = SendQueue.idCounter.getAndIncrement()
        var timeoutTask: Runnable? = null
        /**
         * Set once a data frame has its sequence number, so resends keep that number and enqueue
         * no longer lets new frames move ahead of it.
         */
        var wasSent: Boolean = false
        /**
         * True while a sent data frame is marked for resending; sendNext clears it again when it
         * rewrites the frame.
         */
        var inFlight: Boolean = false
        val timeoutMs: Long = 10_000L
        /**
         * Set by sendNext on every data write; marks a frame as written and awaiting
         * acknowledgement.
         */
        var needsReply: Boolean = false

        /**
         * True once the item has been queued for more than 300000 ms (five minutes); used only by
         * hasMultipleExpired.
         */
        fun isExpired(): Boolean {
            return System.currentTimeMillis() - createdAt > 300_000L
        }
    }

    /**
     * Wraps the command in a ConfigPacket at priority 0 and posts the queuing to the handler, so
     * the returned id exists before the item is in pending.
     */
    fun sendCommand(command: ConfigPacket.CommandCode, data: ByteArray, callback: Callback?): Int {
        val item = QueuedItem(
            packet = ConfigPacket(command, data),
            priority = 0,
            callback = callback
        )
        handler.post { enqueue(item) }
        return item.id
    }

    /**
     * Checks the frame on the caller's thread, then posts the queuing. An empty payload is dropped
     * without a callback. A priority outside 0..10, or a payload whose size plus 2 exceeds
     * maxSize, is reported as send(0, -3) and not queued. With maxSize 64512, a 64510-byte payload
     * passes and a 64511-byte payload is rejected.
     */
    fun sendFrame(frame: Frame, callback: Callback?) {
        val payloadData = frame.payload
        val priority = frame.priority
        if (payloadData.size == 0) {
            return
        }
        if (priority !in 0..10) {
            callback?.let {
                it.send(0, -3)
            }
            return
        }
        if (payloadData.size + 2 > txState.maxSize) {
            callback?.let {
                it.send(0, -3)
            }
            return
        }
        val item = QueuedItem(
            packet = PayloadFrame(frame.toBytes()),
            priority = priority,
            callback = callback
        )
        handler.post { enqueue(item) }
    }

    /**
     * Places an item in pending by header type, then tries to send. If the item is a tracked type
     * with a non-zero sequence whose key is in recentKeys, that key is removed first. Types 0, 1
     * and 2 go to the front. Any other type is not queued, though sendNext still runs.
     */
    fun enqueue(item: QueuedItem) {
        val header = item.packet.header
        val type = header.type
        var seq = header.status
        var complete = false

        if (seq != 0.toByte() && isTrackedType(type)) {
            val key = makeKey(type, seq)
            if (key in recentKeys) {
                complete =  true
            }
        }

        if (complete) {
            recentKeys.remove(makeKey(type, seq))
        }

        when (type) {
            // Data frames are placed by priority
            3.toByte() -> {
                var inserted = false
                var idx = 0
                val iterator = pending.iterator()
                
                while (iterator.hasNext()) {
                    val queued = iterator.next()
                    if (queued.packet.header.type == 1.toByte()) {
                        idx++
                        continue
                    }
                    val queuedPriority = queued.priority
                    val priority = item.priority
                    val completed = queued.needsReply
                    val completedSend = queued.wasSent
                    
                    // Only frames that have never been sent can be overtaken, and type-1 items are
                    // passed over. With unsent priorities 5 then 2 queued, a new priority-3 frame
                    // goes before the 2.
                    if (priority > queuedPriority && !completed && !completedSend) {
                        pending.add(idx, item)
                        inserted = true
                        break
                    }
                    idx++
                }
                if (!inserted) {
                    pending.addLast(item)
                }
            }
            // A newer acknowledgement replaces older queued ones
            1.toByte() -> {
                val iterator = pending.iterator()
                while (iterator.hasNext()) {
                    val existing = iterator.next()
                    if (existing.packet.header.type == 1.toByte()) {
                        val existingStatus = existing.packet.header.status
                        val newStatus = item.packet.header.status
                        
                        // Use & 0xFF to treat as unsigned byte for "less than" comparison
                        if ((existingStatus.toInt() and 0xFF) < (newStatus.toInt() and 0xFF)) {
                            iterator.remove()
                        }
                    }
                }
                // Queued acknowledgements with a lower unsigned status were dropped above; one
                // with an equal or higher status stays behind the new one.
                pending.addFirst(item)
            }
            // Control and type-0 packets also go to the front, so the newest of them is written
            // first.
            2.toByte(), 0.toByte() -> {
                pending.addFirst(item)
            }
        }
        sendNext()
    }

    /**
     * Records this call and reports whether six or more calls fell within the last 1000 ms. It is
     * called only when the window is full, so it counts blocked send attempts.
     */
    fun checkRateLimit(): Boolean {
        val now = System.currentTimeMillis()
        sendTimes.addLast(now)
        while (!sendTimes.isEmpty() && sendTimes.first < now - 1000) {
            sendTimes.removeFirst()
        }
        return sendTimes.size >= 6
    }

    /**
     * Writes at most one packet. Returns -1 when the queue is empty, a write is in progress or the
     * window is full, and 0 otherwise. Status stays BUSY after a write, so the next packet waits
     * for completeCurrent.
     */
    fun sendNext(): Int {
        if (pending.isEmpty()) return -1

        if (txState.status == TxStatus.TX_STATE_BUSY) {
            return -1
        }

        setTxState(TxStatus.TX_STATE_BUSY)

        // Find next sendable item
        var item: QueuedItem? = null
        val iterator = pending.iterator()

        // Stops at the first item that may be written. Data frames that were sent and are not
        // marked for resending are passed over, so later items can still go out.
        while (iterator.hasNext() && item == null) {
            val candidate = iterator.next()
            // Until the link is started only type-2 packets may be sent
            if (!txState.waiting && candidate.packet.header.type != 2.toByte()) {
                break
            }
            // DATA packets that were already sent are skipped until they are marked for resending
            if (isDataType(candidate.packet) && candidate.needsReply && !candidate.inFlight) {
                continue
            }
            // This is a candidate to send
            item = candidate
        }
        
        if (item == null) {
            setTxState(TxStatus.TX_STATE_IDLE)
            return 0
        }

        val packet = item.packet

        // A new data frame gets the next sequence number
        if (packet.header.type == 3.toByte() && !item.needsReply && !item.wasSent) {
            val header = packet.header
            val currentExpected = txState.nextExpected
            txState.nextExpected = ByteConverter.of((currentExpected + 1).toByte())
            // Example: with nextExpected 7 the frame is stamped 7 and nextExpected becomes 8.
            // Resends keep the number because wasSent is now true.
            header.status = currentExpected
            item.wasSent = true
        }

        // The window check covers only first sends of data frames; resends bypass it.
        if (!item.inFlight && packet.header.type == 3.toByte()) {
            // Outstanding frames are nextExpected minus expectedSeq, cut to one unsigned byte.
            // With 40 and 5 the count is 35, above 32, so nothing is written. The frame keeps its
            // sequence number and stays queued.
            val distance = IntConverter.of(
                IntConverter.of(txState.nextExpected.toInt() and 0xff) - IntConverter.of(txState.expectedSeq.toInt() and 0xff)
            )
            val txWinSize = ByteConverter.of(distance.toByte()).toInt() and 0xff
            if (txWinSize > 32) {
                setTxState(TxStatus.TX_STATE_IDLE)
                // If blocked attempts reach six within a second, a reconnect is scheduled, at most
                // once per 60000 ms, guarded by the manager's lastReconnectTime under its lock.
                if (checkRateLimit() && BleConnectionManager.getInstance() != null) {
                    synchronized(BleConnectionManager.getInstance()) {
                        if (System.currentTimeMillis() - BleConnectionManager.getInstance().lastReconnectTime > 60000L) {
                            BleConnectionManager.getInstance().lastReconnectTime = System.currentTimeMillis()
                            BleConnectionManager.getInstance().scheduleConnect(true)
                        }
                    }
                }
                return -1
            }
            // Separately, two or more data or control items queued for over five minutes, each
            // with a callback source and request, trigger the same rate-limited reconnect; the
            // check runs on a copy of pending.
            val linkedListHasMultipleExpired: Boolean = hasMultipleExpired(LinkedList<QueuedItem>(this.pending))
            if (linkedListHasMultipleExpired && BleConnectionManager.getInstance() != null) {
                synchronized(BleConnectionManager.getInstance()) {
                    if (System.currentTimeMillis() - BleConnectionManager.getInstance().lastReconnectTime > 60000L) {
                        BleConnectionManager.getInstance().lastReconnectTime = System.currentTimeMillis()
                        BleConnectionManager.getInstance().scheduleConnect(true)
                    }
                }
            }
        }

        val typeName = Packet.Header2.describe(packet.header.type)
        val expectedSeqStr = ByteConverter.format(txState.expectedSeq)
        val statusStr = ByteConverter.format(txState.nextExpected)
        val length = packet.header.length
        val sendSeqStr = ByteConverter.format(packet.header.status)
        val channel = packet.header.channel

        // Track whether this is a data packet that needs reply
        if (isDataType(packet)) {
            item.needsReply = true
            // Clearing inFlight leaves the frame waiting for acknowledgement, and sendNext skips
            // it until handleSeqAck or processResponse marks it again.
            item.inFlight = false
        }

        // Reports -2 with the item id just before the packet goes to the writer.
        item.callback?.let { it.send(item.id, -2) }

        writer.sendFrame(packet)

        return 0
    }

    fun isDataType(packet: Packet): Boolean = packet.header.type == 3.toByte()

    /**
     * Only these types have their keys kept in recentKeys.
     */
    fun isTrackedType(type: Byte): Boolean {
        return type == 1.toByte() || type == 3.toByte()
    }

    /**
     * True when the first payload byte is 1 or enough frames are held back: with txWindow 48, the
     * FIN frame goes out once pendingCount reaches 32. A null or empty payload throws.
     */
    fun canSendNow(packet: Packet): Boolean {
        return packet.payloadBuffer!![0] == 1.toByte() || txState.pendingCount >= windowThreshold(txState.txWindow)
    }

    /**
     * True once the link is started and the first payload byte is not 7; only such frames go
     * through handleWindowAck's sequence checks.
     */
    fun shouldDefer(packet: Packet): Boolean {
        return txState.waiting && packet.payloadBuffer!![0] != 7.toByte()
    }

    /**
     * Builds a FlaggedPacket for the sequence and queues it at priority 0 with no callback. It
     * calls enqueue directly rather than posting, so it runs on the caller's thread.
     */
    fun queueFrame(seq: Byte, isFIN: Boolean, priority: Boolean = false) {
        ByteConverter.format(seq)
        enqueue(QueuedItem(FlaggedPacket(isFIN, seq, priority), 0, null))
    }

    /**
     * Splits a raw payload into a protocol byte, a packet-type byte and the rest, and hands them
     * to the frame sink as a Frame. Fewer than 2 bytes make the buffer reads throw
     * BufferUnderflowException; exactly 2 bytes give an empty payload.
     */
    fun dispatchData(rawPayload: ByteArray) {
        val buf = ByteBuffer.wrap(rawPayload).order(ByteOrder.LITTLE_ENDIAN)
        val protocol = buf.get()
        val packetType = buf.get()
        val payload = ByteArray(rawPayload.size - 2)
        ByteArrayUtils.copyBytes(rawPayload, payload, 0, 2, rawPayload.size)
        frameSink.accept(Frame(protocol, packetType, 0, payload))
    }

    /**
     * After the first payload byte, reads entries made of one type byte, a little-endian 16-bit
     * length and that many value bytes, passing each to applyConfig. Parsing stops quietly when
     * fewer than 3 bytes remain or a length exceeds what is left. Example: bytes t, 0x02 0x00,
     * 0x30 0x00 give type t with the value 0x30 0x00.
     */
    fun parseConfig(packet: Packet) {
        val payload = packet.payloadBuffer
        if (payload != null) {
            val buf = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
            buf.get()
            var offset = 1
            while (offset < payload.size) {
                if (buf.remaining() < 3) {
                    break
                }
                val type = buf.get()
                val length = buf.short
                // Masking makes lengths from 0x8000 up count as 32768..65535 rather than negative
                // sizes.
                val valueLength = length.toInt() and 0xFFFF
                if (valueLength > buf.remaining()) {
                    break
                }
                val value = ByteArray(valueLength)
                offset += 3
                offset += valueLength
                buf.get(value, 0, valueLength)
                applyConfig(type, length, value)
            }
        }
    }

    /**
     * Stores the MPS entry in maxSize and the TX_WIN entry in txWindow, each only when the
     * declared length is 2; other entry types change no state.
     */
    fun applyConfig(type: Byte, length: Short, value: ByteArray) {
        if (type == ConfigType.CONFIG_TYPE_VERSION.code) {
            if (value.size >= 3) {
                val major = value[0]
                val minor = value[1]
                val patch = value[2]
            }
        } else if (type == ConfigType.CONFIG_TYPE_MPS.code) {
            if (length == 2.toShort()) {
                txState.maxSize = ByteUtils.readShort(value, true).toInt() and 0xFFFF
            }
        } else if (type == ConfigType.CONFIG_TYPE_TX_WIN.code) {
            if (length == 2.toShort()) {
                // Example: bytes 0x30 0x00 give a window of 48, for which windowThreshold returns
                // 32.
                txState.txWindow = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getShort()
            }
        } else if (type == ConfigType.CONFIG_TYPE_SEND_TIMEOUT.code) {
            if (length == 2.toShort()) {
                val wrapped = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN)
                val timeout = wrapped.short
            }
        }
    }

    /**
     * Combines type and signed sequence; the sequence only spans -128..127, so keys of different
     * types never collide. Type 3 with sequence 5 gives 3005; type 1 with 0xFF (-1) gives 999.
     */
    fun makeKey(type: Byte, seq: Byte): Int {
        return type * 1000 + seq
    }

    /**
     * Counts type-2 and type-3 items older than five minutes whose callback has a non-null source
     * with a non-null request. Items without a callback are not counted, and the result is true
     * only for two or more.
     */
    fun hasMultipleExpired(items: LinkedList<QueuedItem>?): Boolean {
        if (items == null || items.isEmpty()) return false

        var count = 0
        val itemsIter = items.iterator()
        while (itemsIter.hasNext()) {
            val item = itemsIter.next()
            val packet = item.packet
            val cb = item.callback
            if (packet == null || cb == null) continue

            val task = cb.source
            val type = packet.header.type
            if ((type == 3.toByte() || type == 2.toByte()) && item.isExpired() && task != null && task.request != null) {
                count++
            }
        }
        return count > 1
    }

    /**
     * Applies the peer config, then posts a CMD_L1START_RSP command carrying the start response
     * data and no callback.
     */
    fun handleStartRequest(packet: Packet) {
        parseConfig(packet)
        val rspData = ConfigPacket.startResponseData()
        sendCommand(ConfigPacket.CommandCode.CMD_L1START_RSP, rspData, null)
    }

    /**
     * Applies the peer config and marks the link started, so sendNext may write non-control
     * packets. Then notifies the start callback and tries to send what was queued before the
     * start.
     */
    fun handleStartResponse(packet: Packet) {
        parseConfig(packet)
        txState.waiting = true
        callback.onLinkStarted()
        sendNext()
    }

    fun handleStopResponse(packet: Packet) {
    }

    /**
     * Routes a control packet by its first payload byte. A null payload is ignored, an empty one
     * throws, and unknown command bytes do nothing.
     */
    fun handleControl(packet: Packet) {
        val payloadData = packet.payloadBuffer ?: return
        val firstByte = payloadData[0]
        if (firstByte == ConfigPacket.CommandCode.CMD_L1START_REQ.code) {
            handleStartRequest(packet)
        } else if (firstByte == ConfigPacket.CommandCode.CMD_L1STOP_REQ.code) {
            // Stop requests are ignored
        } else if (firstByte == ConfigPacket.CommandCode.CMD_L1START_RSP.code) {
            handleStartResponse(packet)
        } else if (firstByte == ConfigPacket.CommandCode.CMD_L1STOP_RSP.code) {
            handleStopResponse(packet)
        }
    }

    /**
     * Handles an incoming data frame. A channel-1 frame resets ackSeq to its sequence plus one.
     * When shouldDefer holds, a frame whose sequence equals ackSeq gets its FIN frame queued at
     * once or batched, and ackSeq advances; any other sequence returns before the data is passed
     * on. Frames outside these checks reach dispatchData directly.
     */
    fun handleWindowAck(packet: Packet) {
        val rawPayload = packet.payloadBuffer ?: return

        val expectedStatus = packet.header
        if (expectedStatus.channel == 1.toByte()) {
            // The packet's own header status is incremented too, before being copied into ackSeq.
            expectedStatus.status = ByteConverter.of((expectedStatus.status + 1).toByte())
            val statusStr1 = expectedStatus.status
            txState.ackSeq = statusStr1
        } else if (shouldDefer(packet)) {
            val status = expectedStatus.status
            if (status != txState.ackSeq) {
                val seqStr = ByteConverter.format(status)
                val txStateAckSeqStr = ByteConverter.format(txState.ackSeq)
                val channel = expectedStatus.channel

                // Example: ackSeq 10 and status 12 give distance 2, under 128, so a non-FIN frame
                // carrying 10 is queued and the data dropped. Status 8 gives -2, huge when
                // unsigned, so the frame is dropped with nothing queued.
                val distance = IntConverter.of(
                    IntConverter.of(status.toInt() and 0xff) - IntConverter.of(txState.ackSeq.toInt() and 0xff)
                )
                val windowthreshold = 128
                
                // Unsigned comparison of the sequence distance
                if (Integer.compare(distance xor Int.MIN_VALUE, windowthreshold xor Int.MIN_VALUE) < 0) {
                    ByteConverter.format(expectedStatus.status)
                    ByteConverter.format(txState.ackSeq)
                    queueFrame(txState.ackSeq, false)
                    return
                }

                val statusStr = ByteConverter.format(status)
                val txStateAckSeqStr2 = ByteConverter.format(txState.ackSeq)
                return
            }
            
            // For an in-order frame, reaching the threshold (or a first byte of 1) cancels any
            // batch and queues a FIN frame now; otherwise scheduleRetry batches it.
            if (canSendNow(packet)) {
                resetWindow()
                val seq = expectedStatus.status
                queueFrame(seq, true)
            } else {
                val seq = expectedStatus.status
                scheduleRetry(seq)
            }
            txState.ackSeq = ByteConverter.of((txState.ackSeq + 1).toByte())
        }

        dispatchData(rawPayload)
    }

    /**
     * Counts one more held-back frame, remembers its sequence, and starts the 500 ms flush only if
     * none is pending. A burst of frames therefore yields one FIN frame for the latest sequence.
     */
    fun scheduleRetry(seq: Byte) {
        val seqStr = ByteConverter.format(seq)
        txState.pendingCount++
        txState.sendSeq = seq
        if (txState.timeoutTask == null) {
            val task = Runnable { resetWindowTask() }
            handler.postDelayed(task, 500L)
            txState.timeoutTask = task
        }
    }

    /**
     * Runs when the 500 ms task fires. sendSeq is read before resetWindow zeroes it, then its FIN
     * frame is queued.
     */
    fun resetWindowTask() {
        val prevSeq = txState.sendSeq
        resetWindow()
        queueFrame(prevSeq, true)
    }

    /**
     * Clears the batch and cancels its task, so a FIN frame queued directly is not followed by a
     * stale one from the timer.
     */
    fun resetWindow() {
        txState.pendingCount = 0
        txState.sendSeq = 0

        if (txState.timeoutTask != null) {
            handler.removeCallbacks(txState.timeoutTask!!)
        }
        
        txState.timeoutTask = null
    }

    /**
     * Handles a type-0 packet: everything before its sequence is acknowledged via a FIN
     * FlaggedPacket carrying the sequence minus one. If that succeeds, or the sequence equals
     * expectedSeq, every sent data frame still queued is marked for resending, its timeout is
     * cancelled, and sending resumes. Example: sequence 8 acknowledges up to 7, and frames 8
     * onward are rewritten.
     */
    fun handleSeqAck(packet: Packet) {
        val ackPacket = FlaggedPacket(
            true,
            ByteConverter.of(IntConverter.of(IntConverter.of(packet.header.status.toInt() and 0xff) - 1).toByte())
        )
        val handled = acknowledgeUpTo(ackPacket, false)
        
        val status = packet.header.status
        if (status == txState.expectedSeq || handled) {
            // Mark sent items for retransmission
            for (item in pending) {
                if (item.needsReply) {
                    item.inFlight = true
                    releaseItem(item, false)
                }
            }
            sendNext()
        }
    }

    /**
     * Removes acknowledged data frames up to and including the packet's sequence, reporting 1 for
     * each and advancing expectedSeq. Returns false with no change when the sequence lies outside
     * the outstanding range, judged by unsigned distances back from nextExpected. Example:
     * nextExpected 10 and expectedSeq 5; acknowledging 7 gives 5 and 3, so frames are removed
     * until expectedSeq is 8; acknowledging 3 gives 7 > 5 and returns false.
     */
    fun acknowledgeUpTo(packet: Packet, removeItems: Boolean): Boolean {
        val statusDiff = IntConverter.of(
            IntConverter.of(txState.nextExpected.toInt() and 0xff) - IntConverter.of(txState.expectedSeq.toInt() and 0xff)
        )
        val packetDiff = IntConverter.of(
            IntConverter.of(txState.nextExpected.toInt() and 0xff) - IntConverter.of(packet.header.status.toInt() and 0xff)
        )
        
        // Unsigned comparison of the sequence distances
        if (Integer.compare(statusDiff xor Int.MIN_VALUE, packetDiff xor Int.MIN_VALUE) < 0) {
            val nextStr = ByteConverter.format(txState.nextExpected)
            val expectedStr = ByteConverter.format(txState.expectedSeq)
            val statusStr = ByteConverter.format(packet.header.status)
            return false
        } else {
            val iterator = pending.iterator()
            // Stops once expectedSeq is one past the acknowledged sequence; non-data items are
            // passed over, and data frames are removed in queue order.
            while (iterator.hasNext() && txState.expectedSeq != ByteConverter.of(
                    IntConverter.of(IntConverter.of(packet.header.status.toInt() and 0xff) + 1).toByte()
                )
            ) {
                val item = iterator.next()
                if (item.packet.header.type != 3.toByte()) {
                    continue
                }

                val ackDiff = IntConverter.of(
                    IntConverter.of(packet.header.status.toInt() and 0xff) - IntConverter.of(item.packet.header.status.toInt() and 0xff)
                )

                if (Integer.compare(ackDiff xor Int.MIN_VALUE, Int.MIN_VALUE) < 0) {
                    break
                }

                item.callback?.let { it.send(item.id, 1) }

                iterator.remove()

                releaseItem(item, false)
                
                val nextExpected = txState.expectedSeq
                txState.expectedSeq = ByteConverter.of((nextExpected + 1).toByte())

                val nextStr = ByteConverter.format(txState.expectedSeq)
            }

            // Only the type-1 path resumes sending here; handleSeqAck calls sendNext itself.
            if (removeItems) {
                sendNext()
            }
            return true
        }
    }

    /**
     * Finishes the packet just written. Its key is recorded in recentKeys. A data frame stays
     * queued with a 10 s timeout and reports 0, while any other item is released and removed. The
     * state returns to idle and the next send is posted even when no queued item holds an equal
     * packet.
     */
    fun completeCurrent(packet: Packet) {
        val header = packet.header
        val type = header.type
        val status = header.status
        val key = makeKey(type, status)
        recentKeys.add(key)
        
        var target: QueuedItem? = null
        val iterator = pending.iterator()
        while (iterator.hasNext() && target == null) {
            val member = iterator.next()
            if (member.packet == packet) {
                target = member
            }
        }

        val item = target
        
        if (item != null) {
            if (isDataType(item.packet)) {
                scheduleTimeout(item)
                item.callback?.let { it.send(item.id, 0) }
            } else {
                releaseItem(item, false)
                pending.remove(item)
            }
        }

        setTxState(TxStatus.TX_STATE_IDLE)
        handler.post { sendNext() }
    }

    /**
     * Runs when a data frame's 10 s timeout fires. If the frame still awaits acknowledgement and
     * its sequence is at or above expectedSeq as unsigned bytes, every sent frame from that
     * sequence upward is marked for resending and its timeout cancelled; sending resumes either
     * way. Example: expectedSeq 5 and timed-out frame 6 mark 6, 7 and later, leaving 5 waiting.
     */
    fun processResponse(item: QueuedItem) {
        val type = item.packet.header.type
        val status = item.packet.header.status
        val key = makeKey(type, status)

        if (status != 0.toByte() && isTrackedType(type)) {
            recentKeys.contains(key)
        }

        // Use & 0xFF to treat as unsigned byte for "greater than or equal" comparison
        val statusUnsigned = status.toInt() and 0xFF
        val expectedUnsigned = txState.expectedSeq.toInt() and 0xFF
        
        if (statusUnsigned >= expectedUnsigned && item.needsReply) {
            val iterator = pending.iterator()
            while (iterator.hasNext()) {
                val member = iterator.next()
                if (member.needsReply) {
                    val memberStatus = member.packet.header.status.toInt() and 0xFF
                    val itemStatus = item.packet.header.status.toInt() and 0xFF
                    
                    if (memberStatus >= itemStatus) {
                        member.inFlight = true
                        releaseItem(member, true)
                    }
                }
            }
        }

        sendNext()
    }

    /**
     * Replaces any earlier timeout with one after timeoutMs. When it fires, postDispatch posts
     * processResponse, so the check runs as a separate handler message.
     */
    fun scheduleTimeout(item: QueuedItem) {
        val existingTask = item.timeoutTask
        if (existingTask != null) {
            handler.removeCallbacks(existingTask)
        }
        
        item.timeoutTask = null
        
        val task = Runnable { postDispatch(item) }
        
        handler.postDelayed(task, item.timeoutMs)
        
        item.timeoutTask = task
    }

    /**
     * Cancels the item's timeout. When removesKey is false and the item is a tracked type with a
     * non-zero sequence, its key is moved to, or added at, the end of recentKeys.
     */
    fun releaseItem(item: QueuedItem, removesKey: Boolean) {
        val type = item.packet.header.type
        val status = item.packet.header.status
        val key = makeKey(type, status)

        if (!removesKey && status != 0.toByte() && isTrackedType(type)) {
            recentKeys.contains(key)
            recentKeys.remove(key)
            recentKeys.add(key)
        }

        val existingTask = item.timeoutTask
        if (existingTask != null) {
            handler.removeCallbacks(existingTask)
        }
        
        item.timeoutTask = null
    }

    fun postDispatch(item: QueuedItem) {
        handler.post { processResponse(item) }
    }

    fun setTxState(state: TxStatus) {
        txState.status = state
    }

    /**
     * Posted to the handler: resets sequence state, reports -1 to the callback of every queued
     * item and empties the queue.
     */
    fun reset() {
        handler.post {
            txState.reset()
            for (item in pending) {
                item.callback?.let { it.send(item.id, -1) }
            }
            pending.clear()
        }
    }

    /**
     * Must run before any method that posts or writes, since handler and writer are lateinit and
     * throw UninitializedPropertyAccessException until set.
     */
    fun bind(writer: PacketBuffer, handler: Handler) {
        this.writer = writer
        this.handler = handler
    }

    fun attachStartCallback(callback: TxCallback) {
        this.callback = callback
    }

    fun attachFrameSink(frameSink: ValueConsumer) {
        this.frameSink = frameSink
    }

    /**
     * Entry point for packets from the link, routed by header type. Type 1 acknowledges sent data
     * and resumes sending, 0 acknowledges and triggers resends, 2 is control and 3 is data; other
     * types are ignored.
     */
    fun dispatchIncoming(packet: Packet) {
        val typeIntance = Packet.Header2.describe(packet.header.type)
        val seqStr = ByteConverter.format(packet.header.status)
        val length = packet.payloadBuffer
        val channel = packet.header.channel
        val type = packet.header.type

        when (type) {
            1.toByte() -> acknowledgeUpTo(packet, true)
            0.toByte() -> handleSeqAck(packet)
            2.toByte() -> handleControl(packet)
            3.toByte() -> handleWindowAck(packet)
        }
    }
}
