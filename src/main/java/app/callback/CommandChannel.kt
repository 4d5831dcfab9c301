/*
 * Adapts a BtConnection into a Capability. Calling start registers this object as the connection's
 * codec, so incoming bytes arrive in onData and go to whichever DeviceCommand was last set through
 * setListener. Writes go straight to writeBytesSync, and close shuts down the whole connection.
 */
package app.callback

import app.command.BtConnection
import app.command.ErrorCallback
import app.command.ProgressListener2
import app.io.ByteUtils
import app.transport.Capability
import app.transport.DeviceCommand
import timer.DataCallback

internal class CommandChannel(private val transport: BtConnection) : Capability, DataCallback {

    private var listener: DeviceCommand? = null

    override fun getPayloadSize(): Int {
        // Fixed payload size, so callers chunk outgoing frames to this many bytes regardless of
        // the connection.
        return 0x400a
    }

    override fun start() {
        transport.setCodec(this)
    }

    override fun close() {
        transport.closeAll()
    }

    override fun onData(data: ByteArray?) {
        if (data == null) {
            return
        }
        val length = if (data.size >= 8) 8 else data.size
        ByteUtils.toHexRange(data, 0, length)
        if (listener != null) {
            listener?.onReceived(data)
        }
    }

    /**
     * The given listener is reached only from the error callback's onFailure, which passes it the
     * failure code; a null listener gets nothing.
     */
    override fun write(data: ByteArray, listener: ProgressListener2?) {
        transport.writeBytesSync(data, object : ErrorCallback {
            override fun onFailure(code: Int, message: String?) {
                invokeCallback(listener, code, message)
            }
        })
    }

    override fun setListener(listener: DeviceCommand) {
        this.listener = listener
    }

    companion object {
        private val TAG = CommandChannel::class.java.simpleName

        private fun invokeCallback(listener: ProgressListener2?, code: Int, message: String?) {
            if (listener != null) {
                listener?.onProgress(code)
            }
        }
    }
}
