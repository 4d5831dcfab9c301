/*
 * Runs command tasks over up to six BLE GATT channels on one service. The channel UUIDs come from
 * a bound profile when getMtu() is 0 and from DefaultGattUuids otherwise. start() builds and
 * subscribes the channels, and onResult enables them once. startRequest picks a channel by the
 * task's offset tag, encrypts the body when readType gives 1, and turns the channel's progress
 * code into the task's status with applyStatus. Inbound bytes on each channel reach a companion
 * sender that fixes their tag; forward then decrypts flagged bodies before BaseSession routes
 * them. setProfile must be called before start for the profile path to take effect.
 */
package app.session

import android.text.TextUtils
import app.command.BleCharacteristicAccess
import app.command.ByteCallback
import app.command.ChunkCallback
import app.command.DefaultGattUuids
import app.command.DualChannel
import app.command.GattProfile
import app.command.ProgressListener
import app.command.EncryptedChannel
import app.command.TransferTask
import app.command.ValueCallback
import app.lookup3.WatchSyncHandler
import com.google.protobuf.nano.MessageNano
import java.util.UUID

/**
 * Session that exchanges commands over BLE GATT characteristics.
 * <p>
 * Opens up to six channels on the primary service, either from the bound {@link GattProfile}
 * or from {@link DefaultGattUuids}, and picks the channel for each task by its tag.
 * Incoming data is decrypted if flagged and then handed to {@link BaseSession#deliverPayload}.
 * </p>
 */
internal class DeviceSession(
    val controller: WatchSyncHandler
) : BaseSession(controller), ResultCallback {

    /**
     * Read through the controller on every access, so it follows whatever manager the controller
     * holds at that moment.
     */
    val transport: BleCharacteristicAccess get() = controller.manager

    /**
     * A channel stays null when its characteristics are absent; every use below goes through a
     * null check, and closeChannels sets all six back to null.
     */
    internal var primaryChannel: DualChannel? = null
    internal var notifyChannel: EncryptedChannel? = null
    internal var writeChannel: EncryptedChannel? = null
    internal var readChannel: EncryptedChannel? = null
    internal var streamChannel: DualChannel? = null
    internal var ackChannel: EncryptedChannel? = null
    /**
     * Set by setProfile and read by openChannels only when getMtu() is 0.
     */
    private var config: GattProfile? = null
    /**
     * Set by the first onResult call so the channels are enabled only once; close clears it so a
     * later onResult enables them again.
     */
    private var closed = false

    override fun start() {
        openChannels()
        resumeChannels()
    }

    /**
     * Base tasks are aborted first, then channels are unsubscribed before they are released or
     * reset and dropped.
     */
    override fun close() {
        super.close()
        closed = false
        releaseChannels()
        closeChannels()
    }

    override fun execute(transferTask: TransferTask) {
        super.execute(transferTask)
    }

    /**
     * While the flag is set, a repeat call is answered at once with null. Only the primary channel
     * carries the caller's callback, wrapped in a JoinCallback; the other five are enabled with
     * none.
     */
    override fun onResult(valueCallback: ValueCallback) {
        if (closed) {
            valueCallback.onSuccess(null)
            return
        }
        closed = true
        primaryChannel?.enable(DualChannel.JoinCallback(valueCallback))
        notifyChannel?.enable(null)
        writeChannel?.enable(null)
        readChannel?.enable(null)
        streamChannel?.enable(null)
        ackChannel?.enable(null)
    }

    /**
     * The task ends without sending in two cases: -7 when no channel serves its tag, and -8 when
     * no body could be built or encryption returned null.
     */
    override fun startRequest(tTask: TransferTask) {
        super.startRequest(tTask)
        setCurrent(tTask)
        val iChunkCallbackSelectChannel = selectChannel(tTask)
        if (iChunkCallbackSelectChannel == null) {
            tTask.finishWithStatus(-7)
            return
        }
        val readType = readType(tTask)
        var readPayload = readPayload(tTask)
        // Type 1 marks an encrypted body; tag 100 has type 2, so its body is sent as it is.
        if (readPayload != null && readType.toInt() == 1) {
            readPayload = controller.encryptOutgoing(tTask.offset, readPayload)
        }
        if (readPayload == null) {
            tTask.finishWithStatus(-8)
        } else {
            iChunkCallbackSelectChannel.onChunk(readType, readPayload, object : ProgressListener {
                override fun onProgress(code: Int) {
                    applyStatus(tTask, code)
                }
            })
        }
    }

    /**
     * Flag 1 means the body is encrypted and is decrypted using the tag; a null body or a null
     * decryption result drops the data before routing.
     */
    internal fun forward(tag: Int, flag: Byte, body: ByteArray?) {
        val payload = if (body == null || flag.toInt() != 1)
            body
        else
            controller.decryptIncoming(tag, body)
        if (payload != null) deliverPayload(tag, payload)
    }

    fun openChannels() {
        val primaryUuid: UUID?
        val notifyUuid: UUID?
        val writeUuid: UUID?
        val readUuid: UUID?
        val descriptorUuid: UUID?
        val auxUuid: UUID?
        val auxUuid2: UUID?
        val auxUuid3: UUID?
        val ackUuid: UUID?
        if (controller.getMtu() == 0) {
            // With getMtu() at 0 the UUIDs come from the bound profile, and blank optional fields
            // give null. Without a profile every UUID is null and nothing is opened.
            val gATTProfile = config
            if (gATTProfile != null) {
                primaryUuid = UUID.fromString(gATTProfile.primaryUuid)
                notifyUuid = if (!TextUtils.isEmpty(gATTProfile.notifyUuid)) UUID.fromString(gATTProfile.notifyUuid) else null
                writeUuid = if (!TextUtils.isEmpty(gATTProfile.writeUuid)) UUID.fromString(gATTProfile.writeUuid) else null
                readUuid = if (!TextUtils.isEmpty(gATTProfile.readUuid)) UUID.fromString(gATTProfile.readUuid) else null
                descriptorUuid = if (!TextUtils.isEmpty(gATTProfile.descriptorUuid)) UUID.fromString(gATTProfile.descriptorUuid) else null
                auxUuid = if (!TextUtils.isEmpty(gATTProfile.auxUuid)) UUID.fromString(gATTProfile.auxUuid) else null
                auxUuid2 = if (!TextUtils.isEmpty(gATTProfile.auxUuid2)) UUID.fromString(gATTProfile.auxUuid2) else null
                auxUuid3 = if (!TextUtils.isEmpty(gATTProfile.auxUuid3)) UUID.fromString(gATTProfile.auxUuid3) else null
                // The profile path never sets an ack UUID; only the default UUIDs include one.
                ackUuid = null
            } else {
                primaryUuid = null
                notifyUuid = null
                writeUuid = null
                descriptorUuid = null
                auxUuid = null
                auxUuid2 = null
                auxUuid3 = null
                readUuid = null
                ackUuid = null
            }
        } else {
            primaryUuid = DefaultGattUuids.PRIMARY_UUID
            notifyUuid = DefaultGattUuids.NOTIFY_UUID
            writeUuid = DefaultGattUuids.WRITE_UUID
            readUuid = DefaultGattUuids.READ_UUID
            descriptorUuid = DefaultGattUuids.DESCRIPTOR_UUID
            auxUuid = DefaultGattUuids.AUX_UUID
            auxUuid2 = DefaultGattUuids.AUX_UUID2
            auxUuid3 = DefaultGattUuids.AUX_UUID3
            ackUuid = DefaultGattUuids.ACK_UUID
            // Marking the session started changes how BaseSession advances the queue. A task that
            // waits for an acknowledgement no longer holds the queue after it is sent, and
            // cancelling or dequeuing a task does not advance.
            markStarted()
        }
        // Nothing is built, configured or announced unless a primary service UUID is known.
        if (primaryUuid != null) {
            // The primary channel needs both of its characteristics present; its inbound bytes
            // become tag 100 or 101 depending on the mode.
            if (notifyUuid != null && writeUuid != null && transport.hasCharacteristic(primaryUuid, notifyUuid) && transport.hasCharacteristic(primaryUuid, writeUuid)) {
                primaryChannel = DualChannel(transport, false, primaryUuid, notifyUuid, writeUuid, object : ByteCallback {
                    override fun onBytes(b: Byte, bArr: ByteArray) = sendPrimary(this@DeviceSession, b, bArr)
                })
            }
            if (readUuid != null && transport.hasCharacteristic(primaryUuid, readUuid)) {
                notifyChannel = EncryptedChannel(transport, false, primaryUuid, readUuid, object : ByteCallback {
                    override fun onBytes(b: Byte, bArr: ByteArray) = sendNotify(this@DeviceSession, b, bArr)
                })
            }
            if (descriptorUuid != null && transport.hasCharacteristic(primaryUuid, descriptorUuid)) {
                writeChannel = EncryptedChannel(transport, false, primaryUuid, descriptorUuid, object : ByteCallback {
                    override fun onBytes(b: Byte, bArr: ByteArray) = sendWrite(this@DeviceSession, b, bArr)
                })
            }
            // This channel carries outgoing tag-104 tasks and has no inbound callback.
            if (auxUuid != null && transport.hasCharacteristic(primaryUuid, auxUuid)) {
                readChannel = EncryptedChannel(transport, false, primaryUuid, auxUuid, null)
            }
            if (auxUuid2 != null && auxUuid3 != null && transport.hasCharacteristic(primaryUuid, auxUuid2) && transport.hasCharacteristic(primaryUuid, auxUuid3)) {
                streamChannel = DualChannel(transport, false, primaryUuid, auxUuid2, auxUuid3, object : ByteCallback {
                    override fun onBytes(b: Byte, bArr: ByteArray) = sendStream(this@DeviceSession, b, bArr)
                })
            }
            if (ackUuid != null && transport.hasCharacteristic(primaryUuid, ackUuid)) {
                ackChannel = EncryptedChannel(transport, false, primaryUuid, ackUuid, object : ByteCallback {
                    override fun onBytes(b: Byte, bArr: ByteArray) = sendAck(this@DeviceSession, b, bArr)
                })
            }
            // Channels are sized once they all exist, before the controller is told they are
            // ready.
            configureChannels()
            controller.notifyChannelsReady()
        }
    }

    fun closeChannels() {
        primaryChannel?.release()
        primaryChannel = null
        notifyChannel?.reset()
        notifyChannel = null
        writeChannel?.reset()
        writeChannel = null
        readChannel?.reset()
        readChannel = null
        streamChannel?.release()
        streamChannel = null
        ackChannel?.reset()
        ackChannel = null
    }

    private fun releaseChannels() {
        primaryChannel?.unsubscribe()
        notifyChannel?.unsubscribe()
        writeChannel?.unsubscribe()
        readChannel?.unsubscribe()
        streamChannel?.unsubscribe()
        ackChannel?.unsubscribe()
    }

    fun resumeChannels() {
        primaryChannel?.let { if (it.isEnabled()) it.subscribe() }
        notifyChannel?.let { if (it.isEnabled()) it.subscribe() }
        writeChannel?.let { if (it.isEnabled()) it.subscribe() }
        readChannel?.let { if (it.isEnabled()) it.subscribe() }
        streamChannel?.let { if (it.isEnabled()) it.subscribe() }
        ackChannel?.let { if (it.isEnabled()) it.subscribe() }
    }

    /**
     * Both flags get the same value, true only when getMtu() is above 1, so 0 and 1 configure the
     * channels the same way.
     */
    fun configureChannels() {
        val maxlength = transport.maxLength
        val mtu = controller.getMtu()
        val z = mtu > 1
        val z2 = mtu > 1
        primaryChannel?.configure(maxlength, z, z2)
        notifyChannel?.configure(maxlength, z, z2)
        writeChannel?.configure(maxlength, z, z2)
        readChannel?.configure(maxlength, z, z2)
        streamChannel?.configure(maxlength, z, z2)
        ackChannel?.configure(maxlength, z, z2)
    }

    fun setProfile(gATTProfile: GattProfile?) {
        this.config = gATTProfile
    }

    /**
     * Only the outgoing tags 100, 101, 104 and 105 have a channel, and 100 and 101 share the
     * primary one. Any other tag gives null, which startRequest turns into status -7.
     */
    fun selectChannel(task: TransferTask): ChunkCallback? = when (task.offset) {
        100, 101 -> primaryChannel
        104      -> readChannel
        105      -> streamChannel
        else     -> null
    }

    /**
     * A failing protobuf serialization is caught and becomes null, as does an unknown tag;
     * startRequest then ends the task with -8.
     */
    fun readPayload(task: TransferTask): ByteArray? = try {
        when (task.offset) {
            100, 101 -> MessageNano.toByteArray(task.request)
            104, 105 -> task.payload
            else     -> null
        }
    } catch (e: Exception) { null }

    /**
     * Type 2 marks tag 100; the other tags get 1 (encrypt) when getMtu() is nonzero and 0
     * otherwise. For example, a tag-104 task with getMtu() at 0 goes out as type 0 and is not
     * encrypted.
     */
    fun readType(task: TransferTask): Byte = when (task.offset) {
        100  -> 2
        101, 104, 105 -> if (controller.getMtu() == 0) 0 else 1
        else -> 0
    }

    companion object {
        val TAG2 = DeviceSession::class.java.simpleName

        /**
         * On the primary channel, mode 2 is routed as tag 100 and every other mode as 101; forward
         * also treats the mode as the encryption flag.
         */
        @JvmStatic
        fun sendPrimary(session: DeviceSession, mode: Byte, payload: ByteArray?) {
            if (mode.toInt() == 2) {
                session.forward(100, mode, payload)
            } else {
                session.forward(101, mode, payload)
            }
        }

        /**
         * Each sender below gives its channel's inbound bytes a fixed tag: 102 for notify, 103 for
         * write, 105 for stream and 107 for ack.
         */
        @JvmStatic
        fun sendNotify(session: DeviceSession, mode: Byte, payload: ByteArray?) =
            session.forward(102, mode, payload)

        @JvmStatic
        fun sendWrite(session: DeviceSession, mode: Byte, payload: ByteArray?) =
            session.forward(103, mode, payload)

        @JvmStatic
        fun sendStream(session: DeviceSession, mode: Byte, payload: ByteArray?) =
            session.forward(105, mode, payload)

        @JvmStatic
        fun sendAck(session: DeviceSession, mode: Byte, payload: ByteArray?) =
            session.forward(107, mode, payload)

        /**
         * A cancelled task is left alone. Channel codes -7, -6, -5, -3 and -2 become -11, -10, -9,
         * -4 and -1, any other nonzero code is kept, and 0 means success. For example, a channel
         * reporting -5 ends the task with -9.
         */
        @JvmStatic
        internal fun applyStatus(task: TransferTask, status: Int) {
            when {
                task.isCancelled() -> Unit
                status == -7       -> task.finishWithStatus(-11)
                status == -6       -> task.finishWithStatus(-10)
                status == -5       -> task.finishWithStatus(-9)
                status == -3       -> task.finishWithStatus(-4)
                status == -2       -> task.finishWithStatus(-1)
                status != 0        -> task.finishWithStatus(status)
                else               -> task.finishWithStatus(0)
            }
        }
    }
}
