/*
 * Wraps a BLE characteristic transport as a Capability for one service, writing to charId and
 * reading or subscribing through deviceId. Calling start checks the write characteristic and, if
 * subscribing succeeds, registers one notify callback. That callback passes values through deliver
 * to the DeviceCommand set by setListener, which must be set before any notification arrives
 * because receiver is lateinit. Calling close clears the started flag and removes the callback, so
 * a later start can register again.
 */
package app.callback

import android.os.Handler
import android.os.HandlerThread
import app.command.BleCharacteristicAccess
import app.command.LooperHolder
import app.command.ProgressListener2
import app.command.ValueCallback
import app.io.ByteUtils
import app.session.ResultCallback
import app.transport.Capability
import app.transport.DeviceCommand
import java.util.UUID

internal class GattSession(
    private val transport: BleCharacteristicAccess,
    private val serviceId: UUID,
    private val charId: UUID,
    private val deviceId: UUID
) : Capability, ResultCallback {

    @JvmField
    val handler: Handler
    private var callback: ValueCallback? = null
    private var started = false
    private lateinit var receiver: DeviceCommand

    init {
        HandlerThread(TAG).start()
        handler = Handler(LooperHolder.getLooper())
    }

    override fun getPayloadSize(): Int {
        // Three bytes are reserved from the transport's maximum length; with a maximum of 23 the
        // payload is 20 bytes.
        return transport.getMaxLength() - 3
    }

    override fun setListener(listener: DeviceCommand) {
        receiver = listener
    }

    /**
     * Only the first call after construction or close issues a read; later calls get
     * onSuccess(null) at once until close resets started.
     */
    override fun onResult(listener: ValueCallback) {
        if (started) {
            listener.onSuccess(null)
        } else {
            started = true
            transport.read(serviceId, deviceId, listener)
        }
    }

    override fun write(value: ByteArray, listener: ProgressListener2) {
        ByteUtils.toHexString(value)
        transport.write(serviceId, charId, value, HandlerCallbackAdapter(this, listener))
    }

    override fun start() {
        transport.hasCharacteristic(serviceId, charId)
        if (hasSubscription()) {
            startNotify()
        }
    }

    fun deliver(data: ByteArray?) {
        data?.let { receiver.onReceived(it) }
    }

    fun hasSubscription(): Boolean {
        return transport.subscribe(serviceId, deviceId)
    }

    override fun close() {
        started = false
        stopNotify()
    }

    fun startNotify() {
        // Keeps at most one notify callback registered, so repeated start calls do not add
        // another.
        if (callback != null) {
            return
        }
        // Forwards every notified value to the registered receiver
        val notifyCallback = object : ValueCallback {
            override fun onError(code: Int) {
            }

            override fun onSuccess(value: Any?) {
                deliverValue(value as ByteArray?)
            }

            fun deliverValue(value: ByteArray?) {
                this@GattSession.deliver(value)
            }
        }
        callback = notifyCallback
        transport.addNotifyListener(serviceId, deviceId, notifyCallback)
    }

    fun stopNotify() {
        // Copying to a local lets the null check smart-cast the mutable property before it is
        // removed and cleared.
        val current = callback
        if (current != null) {
            transport.removeNotifyListener(serviceId, deviceId, current)
            callback = null
        }
    }

    companion object {
        private val TAG = GattSession::class.java.simpleName
    }
}
