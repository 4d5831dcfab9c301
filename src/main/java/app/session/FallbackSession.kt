/*
 * Opens a GattSession link on the primary service with two fixed fallback characteristics and
 * reports readiness through a queued callback; inbound data is ignored.
 */
package app.session

import app.command.BleCharacteristicAccess
import app.command.DefaultGattUuids
import app.command.TransferTask
import app.command.ValueCallback
import app.callback.GattSession
import app.io2.Callback
import app.lookup3.WatchSyncHandler
import app.transport.Capability
import java.util.UUID

/**
 * Session that runs over a {@link GattSession} link on the primary service and two fixed
 * characteristics. Incoming data is not used.
 */
internal class FallbackSession(
    val controller: WatchSyncHandler
) : ChannelBase(controller), ResultCallback {

    private val transport: BleCharacteristicAccess get() = controller.manager

    /**
     * ChannelBase builds its link from these three fixed UUIDs.
     */
    override fun createCapability(): Capability =
        GattSession(transport, serviceUuid, indicateUuid, notifyUuid)

    /**
     * The caller hears back only after the link succeeds and the queued callback's send runs, and
     * it then receives the link's value. A link error is not passed on to the caller.
     */
    override fun onResult(valueCallback: ValueCallback) {
        val link = link() as GattSession
        link.onResult(object : ValueCallback {
            override fun onSuccess(unused: Any?) = complete(unused)
            override fun onError(code: Int) {}

            private fun complete(b: Any?) {
                addCallback(object : Callback {
                    override fun getSource(): TransferTask? = null
                    override fun send(seq: Int, status: Int, extra: String?) {
                        valueCallback.onSuccess(b)
                    }
                })
            }
        })
    }

    /**
     * Inbound payloads are dropped.
     */
    override fun onData(payload: ByteArray?) {
    }

    companion object {
        val serviceUuid: UUID = DefaultGattUuids.PRIMARY_UUID
        val indicateUuid: UUID = DefaultGattUuids.FALLBACK_INDICATE_UUID
        val notifyUuid: UUID = DefaultGattUuids.FALLBACK_NOTIFY_UUID
    }
}
