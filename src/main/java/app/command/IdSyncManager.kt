/*
 * Runs an ID sync with a watch: it asks for today's IDs and then history IDs, screens the returned
 * 7-byte records, and sends the kept ones back as a data request. `requestUpdate` starts the
 * chain. Replies are unpacked by `sendPayloadIfAny`, screened by `filterIds` and `processRecord`,
 * and sent out again through `sendIdsResponse`, `requestDataIds` and `sendIdBytes`. Every request
 * passes through `sendRequest` to the shared `client` with a 60000 timeout. The companion
 * `instance` holds whichever manager was constructed most recently.
 */
package app.command

import app.brasator.ClockSource
import app.lookup3.WatchSyncHandler
import app.messages.Payload
import app.proto.Count
import app.proto.Envelope
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class IdSyncManager(val client: WatchSyncHandler) {

    /**
     * Registers this object as the companion `instance`, so each new manager replaces the previous
     * one for `getInstance` callers.
     */
    init {
        instance = this
    }

    fun sendRequest(envelope: Envelope, isRetry: Boolean, callback: ValueListener) {
        client.sendRequest(envelope, isRetry, callback, 60000)
    }

    /**
     * A record with a nonzero category is accepted unless `isBlocked` says otherwise. A category-0
     * record is rejected only when its type is 5.
     */
    fun shouldProcess(clock: ClockSource): Boolean {
        if (clock.category != 0) return !isBlocked(clock)
        return clock.type != 5
    }

    /**
     * `onDone` gets true when the client reports a result and false when it reports a change
     * instead.
     */
    fun sendRecordRequest(clock: ClockSource, onDone: (Boolean) -> Unit) {
        val envelope = Envelope()
        envelope.kind = 8
        envelope.sequence = 5
        val payload = Payload()
        payload.setBody(clock.bytes)
        envelope.setPayloadCase10(payload)
        sendRequest(envelope, false, object : ValueListener {
            override fun onResult(status: Int, payload: SyncResult?) = onDone.invoke(true)
            override fun onChange(status: Int, remaining: Int) = onDone.invoke(false)
        })
    }

    fun isBlocked(clock: ClockSource): Boolean = false

    fun persist(clock: ClockSource, ready: Boolean) {
        // Skips exactly the category-0, type-5 records that `shouldProcess` also rejects.
        if (clock.category == 0 && clock.type == 5) return

        DataBlock(name = "", data = clock.bytes, length = 8, ready = ready)
    }

    /**
     * Returns whether the record was kept. The ready flag passed on to `persist` is forced to
     * false for type-8 records, so ready=true with type 8 persists with false.
     */
    fun processRecord(clock: ClockSource, ready: Boolean): Boolean {
        val shouldProcess = shouldProcess(clock)
        val flag = ready && clock.type != 8
        if (!shouldProcess) return false
        persist(clock, flag)
        return true
    }

    // Ids arrive as consecutive 7-byte records
    fun filterIds(ids: ByteArray?, ready: Boolean): ByteArray? {
        if (ids == null) return null
        if (ids.isEmpty()) return null

        // A lone record returns the same array when kept, with no copying or reordering.
        if (ids.size == 7) return if (processRecord(ClockSource(ids), ready)) ids else null

        return try {
            val buffer = ByteBuffer.wrap(ids)
            val bytes = ByteArrayOutputStream()
            // Integer division drops any trailing partial record; for example, 16 bytes give two
            // chunks and the last 2 bytes are ignored.
            for (index in 0 until ids.size / 7) {
                val chunk = ByteArray(7)
                buffer.get(chunk)
                val clock = ClockSource(chunk)
                if (!processRecord(clock, ready)) continue

                // A record with all-zero group, type and index is moved to the front
                if (bytes.size() > 0 && clock.category == 0 && clock.type == 0 && clock.kind == 0) {
                    val current = bytes.toByteArray()
                    bytes.reset()
                    bytes.write(chunk)
                    bytes.write(current)
                } else {
                    bytes.write(chunk)
                }
            }
            bytes.flush()
            bytes.toByteArray()
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Null or empty IDs end with `onNothing`, so no request is sent for them.
     */
    fun requestDataIds(ids: ByteArray?, callback: SyncCallback) {
        if (ids == null || ids.isEmpty()) {
            callback.onNothing()
            return
        }

        sendIdsRequest(this, null, ids, object : ValueListener {
            override fun onResult(status: Int, payload: SyncResult?) = callback.onSuccess()
            override fun onChange(status: Int, remaining: Int) = callback.onError(SyncError.ERROR_REQUEST_DATA_IDS)
        })
    }

    /**
     * A single 7-byte record goes in the payload body with sequence 4. Any other length goes in
     * the header with sequence 3.
     */
    fun sendIdBytes(ids: ByteArray, callback: ValueListener) {
        val envelope = Envelope()
        envelope.kind = 8
        val payload = Payload()
        if (ids.size == 7) {
            envelope.sequence = 4
            payload.setBody(ids)
        } else {
            envelope.sequence = 3
            payload.setHeader(ids)
        }
        envelope.setPayloadCase10(payload)
        sendRequest(envelope, false, callback)
    }

    /**
     * The sequence field carries the requested type. Only type 1 attaches a Count, with value 1
     * when the flag is true and 0 when it is false or null. These requests are sent with the retry
     * flag set.
     */
    fun requestIdsByType(type: Int, callback: ValueListener, flag: Boolean? = null) {
        val envelope = Envelope()
        envelope.kind = 8
        envelope.sequence = type
        if (type == 1) {
            val countValue = Count().apply { value = if (flag == true) 1 else 0 }
            envelope.setPayloadCase10(Payload().apply { setProfile(countValue) })
        }
        sendRequest(envelope, true, callback)
    }

    /**
     * A reply without an envelope is reported as `ERROR_GET_TODAY_IDS`. Otherwise its case-10
     * payload is screened with ready=true.
     */
    fun requestTodayIds(callback: SyncCallback, flag: Boolean?) {
        requestIdsByType(1, object : ValueListener {
            override fun onResult(status: Int, payload: SyncResult?) {
                val response = payload?.payload
                if (response == null) {
                    callback.onError(SyncError.ERROR_GET_TODAY_IDS)
                } else {
                    sendPayloadIfAny(response.getPayloadCase10(), true, callback)
                }
            }

            override fun onChange(status: Int, remaining: Int) = callback.onError(SyncError.ERROR_GET_TODAY_IDS)
        }, flag)
    }

    /**
     * History IDs are screened with ready=false. When `afterTodaySync` is true, an empty history
     * reply is still reported as success.
     */
    fun requestHistoryIds(callback: SyncCallback, afterTodaySync: Boolean) {
        requestIds(this, 2, object : ValueListener {
            override fun onResult(status: Int, payload: SyncResult?) {
                val response = payload?.payload
                if (response == null) {
                    callback.onError(SyncError.ERROR_GET_HISTORY_IDS)
                } else {
                    sendPayloadIfAny(response.getPayloadCase10(), false, object : SyncCallback {
                        override fun onSuccess() = callback.onSuccess()
                        override fun onNothing() = if (afterTodaySync) callback.onSuccess() else callback.onNothing()
                        override fun onError(error: SyncError) = callback.onError(error)
                    })
                }
            }

            override fun onChange(status: Int, remaining: Int) = callback.onError(SyncError.ERROR_GET_HISTORY_IDS)
        })
    }

    /**
     * When the payload has both a header and a body, the header is used.
     */
    fun sendPayloadIfAny(payload: Payload?, ready: Boolean, callback: SyncCallback) {
        if (payload == null || (!payload.hasBody() && !payload.hasHeader())) {
            callback.onNothing()
            return
        }

        sendFilteredData(if (payload.hasHeader()) payload.getHeader() else payload.getBody(), ready, callback)
    }

    fun sendFilteredData(ids: ByteArray?, ready: Boolean, callback: SyncCallback) {
        val bytes = filterIds(ids, ready) ?: return
        sendIdsResponse(this, bytes, callback)
    }

    /**
     * Today's outcome decides the `afterTodaySync` value passed to the history request: true after
     * today's success, false after nothing was found. Errors go straight to `callback`.
     */
    fun requestUpdate(afterTodaySync: Boolean, callback: SyncCallback, flag: Boolean?) {
        requestTodayIds(object : SyncCallback {
            override fun onSuccess() {
                if (!afterTodaySync) requestHistoryIds(callback, true)
            }

            override fun onNothing() {
                if (!afterTodaySync) requestHistoryIds(callback, false)
            }

            override fun onError(error: SyncError) = callback.onError(error)
        }, flag)
    }

    enum class SyncError {
        ERROR_GET_TODAY_IDS,
        ERROR_GET_HISTORY_IDS,
        ERROR_REQUEST_DATA_IDS
    }

    interface SyncCallback {
        fun onSuccess()
        fun onNothing()
        fun onError(error: SyncError)
    }

    companion object {
        @JvmField var instance: IdSyncManager? = null

        @JvmStatic fun getInstance(): IdSyncManager? = instance

        /**
         * The String argument is not used; the call just forwards to `sendIdBytes`.
         */
        fun sendIdsRequest(manager: IdSyncManager, callback: String?, ids: ByteArray, listener: ValueListener) = manager.sendIdBytes(ids, listener)

        fun sendIdsResponse(manager: IdSyncManager, ids: ByteArray, callback: SyncCallback) = manager.requestDataIds(ids, callback)

        fun requestIds(manager: IdSyncManager, type: Int, listener: ValueListener, flag: Boolean? = null) = manager.requestIdsByType(type, listener, flag)
    }
}
