package app.protocol;

import app.lookup3.BandSyncManager;

import java.nio.ByteBuffer;

public class Packet {
    public int mtu = 244;
    public byte[] data;
    public byte subtype;
    public byte[] payload;
    public byte extra;
    public byte version;
    public byte type;
    public byte command;
    public byte channel;
    public boolean enabled = true;
    public byte option;
    public int window = 0xFFFF;
    public byte[] buffer = null;
    public DeviceInfo state;
    public long counter = 0;

    public final BandSyncManager transport;

    public Packet(BandSyncManager manager) {
        this.transport = manager;
    }

    /**
     * The band this link is connected to; null while none is.
     */
    public android.bluetooth.BluetoothDevice getDevice() {
        return transport == null || transport.manager == null ? null : transport.manager.getBluetoothDevice();
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public byte getSubtype() {
        return this.subtype;
    }

    public byte getOption() {
        return this.option;
    }

    public byte getType() {
        return this.type;
    }

    /**
     * Creates the state on first access, so this never returns null.
     */
    public DeviceInfo getState() {
        if (state == null) {
            state = new DeviceInfo();
        }
        return state;
    }

    public byte getCommand() {
        return this.command;
    }

    public byte getChannel() {
        return this.channel;
    }

    public byte[] getData() {
        return this.data;
    }

    public byte getVersion() {
        return this.version;
    }

    /**
     * Command 4 uses a fixed payload and leaves the counter alone; other commands build from the
     * counter and store it back.
     */
    public byte[] readPayload() {
        byte[] out;
        if (command == 4) {
            out = BufferPool.buildFixedPayload();
        } else {
            ByteBuffer buf = BufferPool.buildPayload(counter);
            out = buf.array();
            // keep the unsigned counter stored at offset 12 of the built payload
            counter = buf.getInt(12) & 0xFFFFFFFFL;
        }
        return out;
    }

    public int getWindow() {
        return this.window;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public byte getExtra() {
        return this.extra;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public int getMtu() {
        return this.mtu;
    }

    /**
     * Long form applies when either channel is 1 or command is 4.
     */
    public boolean isLongForm() {
        return getChannel() == 1 || getCommand() == 4;
    }

    public void setSubtype(byte value) {
        this.subtype = value;
    }

    public void setOption(byte value) {
        this.option = value;
    }

    public void setType(byte value) {
        this.type = value;
    }

    public void setCommand(byte value) {
        this.command = value;
    }

    public void setChannel(byte value) {
        this.channel = value;
    }

    public void setCounter(long value) {
        this.counter = value;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setWindow(int value) {
        this.window = value;
    }

    public void setBuffer(byte[] data) {
        this.buffer = data;
    }

    public void setExtra(byte value) {
        this.extra = value;
    }

    // The pairing state of the link: 1, 3 and 4 need a pairing, 2 waits for one.
    public byte authState;
    // The band's workout capabilities, once it reported them.
    public DeviceCapabilities capabilities;

    public byte getAuthState() {
        return authState;
    }

    public void setAuthState(byte authState) {
        this.authState = authState;
    }

    public DeviceCapabilities getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(DeviceCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    // The band's link parameters (SettingsSyncTask, the answer to the link parameters request) go
    // into the fields the frames and the authentication read them from.

    // Tag 1: the band's protocol version, which the handshake sends back.
    public void setStatus(byte value) {
        this.type = value;
    }

    // Tag 2: the largest frame the band takes; longer messages are cut into frames of this size.
    public void setThreshold(short value) {
        this.mtu = value;
    }

    // Tag 3: the largest single write of the link; a frame is written in pieces of this size.
    public void setInterval(short value) {
        this.window = value;
    }

    // Tag 5, second byte: the authentication version.
    public void setVersion(byte value) {
        this.version = value;
    }

    // Tag 7: the band's support type (4 also turns on the IV in the encrypted messages).
    public void setOption1(byte value) {
        this.command = value;
    }

    // Tag 8: the key algorithm of the handshake.
    public void setOption2(byte value) {
        this.subtype = value;
    }

    // Tag 12: the authentication mode.
    public void setLevel(byte value) {
        this.option = value;
    }
}
