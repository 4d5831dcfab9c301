/*
 * Mutable record for one protocol message, filled by FrameEncoder's tag parsing and read by the
 * builders in FrameEncoder and ReadCommandBuilder. Tag values set text, command type, result code,
 * index and the five address strings, and the builders read them back to form tag-length-value
 * bodies. The remaining fields hold transfer bookkeeping (buffer, stream, retry and attempt
 * counts, timing, callbacks) reached through plain accessors or directly as public fields. equals
 * looks at only a few fields, so messages that differ in bookkeeping still compare equal.
 */
package app.protocol;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.nio.ByteBuffer;

public class ProtocolMessage {
    public Priority responseHandler;
    /**
     * Set from tag 4 by FrameEncoder.applyParam.
     */
    public int index;
    /**
     * The five strings sender, target, source, route and receiver come from tags 7 to 11 in
     * FrameEncoder.readParam and stay null until set.
     */
    public String sender;
    public String target;
    public boolean ack;
    public String source;
    public String route;
    public String receiver;
    /**
     * buildPacket adds a tag-12 field from this only when it is positive and commandType is 22.
     */
    public int length;
    public int resultCode;
    public String extraInfo;
    public BufferedOutputStream outputStream;
    /**
     * Starts as an empty string, not null; it is the first field both builders encode.
     */
    public String text = "";
    public boolean valid = true;
    /**
     * Set from tag 2 and written by both builders as a single value byte.
     */
    public int commandType;
    public int sequence;
    public boolean complete;
    public String payloadText;
    public long timestamp;
    public ByteBuffer buffer;
    public int size;
    public int priority;
    public int offset;
    public int flags;
    /**
     * label starts empty and deadline at -1 until something sets them.
     */
    public String label = "";
    public long deadline = -1;
    public int retries;
    public int attempt = 0;
    public int delay = 0;
    public int lastError = 0;
    public long elapsedMs;
    /**
     * Two listener slots: callback has a setter and a getter, pendingCallback only a getter, so it
     * stays null unless the public field is written.
     */
    public DeviceEventListener pendingCallback = null;
    public DeviceEventListener callback = null;
    public boolean cancelled = false;
    /**
     * requiresAck, version and revision have no accessors in this class and are reached only as
     * public fields.
     */
    public boolean requiresAck = true;
    /**
     * Starts at -1, so getMode reports -1 until setMode is called.
     */
    public int mode = -1;
    public int maxAttempts = 0;
    public int errorCount = 0;
    public int total = 0;
    public int bytesSent = 0;
    public int version = 1;
    public int revision = 1;

    public int getMode() {
        return this.mode;
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public void setRetries(int i) {
        this.retries = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setCallback(DeviceEventListener deviceEventListener) {
        this.callback = deviceEventListener;
    }

    public void setOutputStream(BufferedOutputStream bufferedOutputStream) {
        this.outputStream = bufferedOutputStream;
    }

    public int getRetries() {
        return this.retries;
    }

    public void setLastError(int i) {
        this.lastError = i;
    }

    public void setResponseHandler(Priority priority) {
        this.responseHandler = priority;
    }

    public Priority getResponseHandler() {
        return this.responseHandler;
    }

    public void setBuffer(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setOffset(int i) {
        this.offset = i;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setSize(int i) {
        this.size = i;
    }

    public int getLastError() {
        return this.lastError;
    }

    public void setMaxAttempts(int i) {
        this.maxAttempts = i;
    }

    public void setAttempt(int i) {
        this.attempt = i;
    }

    public int getSize() {
        return this.size;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setDelay(int i) {
        this.delay = i;
    }

    public String getLabel() {
        return this.label;
    }

    public void setCancelled(boolean z) {
        this.cancelled = z;
    }

    public BufferedOutputStream getOutputStream() {
        return this.outputStream;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public String getSource() {
        return this.source;
    }

    public void setRoute(String str) {
        this.route = str;
    }

    public String getRoute() {
        return this.route;
    }

    public void setTarget(String str) {
        this.target = str;
    }

    public String getTarget() {
        return this.target;
    }

    public void setAck(boolean z) {
        this.ack = z;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int i) {
        this.length = i;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int i) {
        this.resultCode = i;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setExtraInfo(String str) {
        this.extraInfo = str;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public int getCommandType() {
        return this.commandType;
    }

    public void setCommandType(int i) {
        this.commandType = i;
    }

    public String getText() {
        return this.text;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setComplete(boolean z) {
        this.complete = z;
    }

    public String getPayloadText() {
        return this.payloadText;
    }

    public void setValid(boolean z) {
        this.valid = z;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public void setSequence(int i) {
        this.sequence = i;
    }

    public void setReceiver(String str) {
        this.receiver = str;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String str) {
        this.sender = str;
    }

    public DeviceEventListener getCallback() {
        return this.callback;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isAck() {
        return this.ack;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public boolean isValid() {
        return this.valid;
    }

    public DeviceEventListener getPendingCallback() {
        return this.pendingCallback;
    }

    public void setElapsedMs(long j) {
        this.elapsedMs = j;
    }

    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    public long getElapsedMs() {
        return this.elapsedMs;
    }

    public int getDelay() {
        return this.delay;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getAttempt() {
        return this.attempt;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProtocolMessage)) {
            return false;
        }
        ProtocolMessage protocolMessage = (ProtocolMessage) obj;
        // Equality uses command type, length, sender, target and text; TextUtils.equals treats two
        // null strings as equal, so unset addresses match each other.
        return getCommandType() == protocolMessage.getCommandType() && TextUtils.equals(getSender(), protocolMessage.getSender()) && TextUtils.equals(getTarget(), protocolMessage.getTarget()) && TextUtils.equals(getText(), protocolMessage.getText()) && getLength() == protocolMessage.getLength();
    }

    @Override
    public String toString() {
        // Returns the default Object text; none of the message fields are included.
        return super.toString();
    }
}
