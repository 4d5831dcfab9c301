/*
 * Runs a two-request key exchange with a device through the WatchSyncHandler client. setListener
 * sends a challenge request (sequence 26) that carries a 16-byte nonce. handleChallengeResponse
 * routes a valid reply to deriveKeys, which derives and splits the session keys, checks the
 * device's HMAC and sends a confirm request (sequence 27). handleKeyResponse handles the reply to
 * that request; only on success are the capabilities and keys handed to the client and code 2004
 * reported. Every failure path reports 2006, except a challenge reply of 4, which reports 2005,
 * and each handler returns silently once cancelled.
 */
package app.command;

import android.os.Build;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;

import app.lookup3.WatchSyncHandler;
import app.io.ByteUtils;
import app.proto.BinaryPayload;
import app.proto.BytePair;
import app.proto.BytesFlagMessage;
import app.proto.Envelope;
import app.proto.Envelope4;
import app.proto.MetricSample;
import app.proto.Status2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;

public class AuthHandshake extends AbstractTransfer {
    /**
     * The four key parts set by deriveKeys. They reach client.setKeys only after the device
     * confirms with an active status.
     */
    public byte[] authKey;
    public byte[] encryptKey;
    public final String extra;
    public byte[] nonceHead;
    public byte[] nonceTail;

    public AuthHandshake(String taskId, byte[] sn, WatchSyncHandler client) {
        super(taskId, sn, true, client);
        this.extra = null;
    }

    @Override
    public void setListener(MessageListener messageListener) {
        super.setListener(messageListener);
        sendChallengeRequest();
    }

    /**
     * The key reply counts as success only when its code is zero, its payload holds message33 and
     * that message's active flag is set. Capabilities are set on the client before the keys. Any
     * other shape reports 2006.
     */
    public void handleKeyResponse(long startTime, TransferResult deviceMessage) {
        if (isCancelled()) {
            return;
        }
        if (deviceMessage.isCodeZero()) {
            if (deviceMessage.getMessage().getPayloadCase3().hasMessage33()) {
                Status2 message33 = deviceMessage.getMessage().getPayloadCase3().getMessage33();
                if (!message33.active) {
                    this.listener.onMessage(2006, "8bb04f71-90a0-448a-b921-18a4dcf863f8");
                    return;
                }
                this.client.setDeviceCapabilities(message33.code);
                this.client.setKeys(this.authKey, this.encryptKey, this.nonceHead, this.nonceTail);
                this.listener.onMessage(2004, "52a1822b-fbcd-439d-9c36-c8a0dc00c922");
                return;
            }
            this.listener.onMessage(2006, "d0bda999-4b58-4fdd-a804-b047c81ff883");
            return;
        }
        this.listener.onMessage(2006, "497cb63c-2825-46e2-91fc-46f3b34ee291");
    }

    /**
     * Outcomes of the challenge reply: int3 equal to 4 reports 2005, any other int3 reports 2006,
     * and message31 continues to key derivation. A non-zero code or any other payload reports
     * 2006.
     */
    public void handleChallengeResponse(long startTime, byte[] nonce, TransferResult deviceMessage) {
        if (isCancelled()) {
            return;
        }
        if (deviceMessage.isCodeZero()) {
            if (deviceMessage.getMessage().getPayloadCase3().hasInt3()) {
                if (deviceMessage.getMessage().getPayloadCase3().getInt3() == 4) {
                    this.listener.onMessage(2005, "9049386b-6615-45d6-b2c5-e04a3d4009dc");
                    return;
                }
                this.listener.onMessage(2006, "2db837b0-aa23-4588-954a-6403d8df0c8b");
            } else if (deviceMessage.getMessage().getPayloadCase3().hasMessage31()) {
                BinaryPayload message31 = deviceMessage.getMessage().getPayloadCase3().getMessage31();
                // Argument order matters: the nonce this side sent becomes the first key part, the
                // device payload the second, and the device header is the MAC that gets checked.
                deriveKeys(nonce, message31.payload, message31.header);
            } else {
                this.listener.onMessage(2006, "1a57ceae-371b-47bd-bafa-6be00f41e902");
            }
        } else {
            this.listener.onMessage(2006, "938c6efb-ac0e-4fa1-ab03-4a3e8b382cb3");
        }
    }

    /**
     * Sends the client HMAC together with the encrypted device record. taskHandle is overwritten,
     * so it always tracks the latest request.
     */
    public final void sendConfirmRequest(byte[] param, byte[] bleAddress) {
        long start_time = System.currentTimeMillis();

        Envelope envelope2 = new Envelope();
        envelope2.kind = 1;
        envelope2.sequence = 27;
        Envelope4 envelope3 = new Envelope4();
        BytePair envelope10 = new BytePair();
        envelope10.first = param;
        envelope10.second = bleAddress;
        envelope3.setOption32(envelope10);
        envelope2.setPayloadCase3(envelope3);
        this.taskHandle = this.client.createRequestWithCallback(envelope2, true, new PacketListener() {
            @Override
            public final void onPacket(TransferResult response) {
                handleKeyResponse(start_time, response);
            }
        });
    }

    public final void sendChallengeRequest() {
        long start_time = System.currentTimeMillis();
        Envelope envelope = new Envelope();
        envelope.kind = 1;
        envelope.sequence = 26;
        Envelope4 envelope2 = new Envelope4();
        BytesFlagMessage envelope1 = new BytesFlagMessage();
        // The nonce is captured by the callback, so the reply is processed against exactly the
        // bytes that were sent.
        byte[] nonce = AesCodec.getDefaultIv(16);
        envelope1.data = nonce;
        envelope2.setOption30(envelope1);
        envelope.setPayloadCase3(envelope2);
        this.taskHandle = this.client.createRequestCore(envelope, true, new PacketListener() {
            @Override
            public final void onPacket(TransferResult response) {
                handleChallengeResponse(start_time, nonce, response);
            }
        }, 15000);
    }

    /**
     * Despite the parameter names, the inputs are the sent nonce, the device payload and the
     * device MAC. The derived array must hold at least 40 bytes: authKey uses 0-15, encryptKey
     * 16-31, nonceHead 32-35 and nonceTail 36-39.
     */
    public final void deriveKeys(byte[] macAddress, byte[] bleAddress, byte[] responseMac) {
        System.currentTimeMillis();
        byte[] macCombined = new byte[macAddress.length + bleAddress.length];
        System.arraycopy(macAddress, 0, macCombined, 0, macAddress.length);
        System.arraycopy(bleAddress, 0, macCombined, macAddress.length, bleAddress.length);
        // The constructor's byte array is the key material, and nonce followed by device payload
        // is the second input.
        byte[] derived = AesCodec.deriveKey("miwear-auth", this.bytes, macCombined);
        this.authKey = new byte[16];
        this.encryptKey = new byte[16];
        this.nonceHead = new byte[4];
        this.nonceTail = new byte[4];
        System.arraycopy(derived, 0, this.authKey, 0, 16);
        System.arraycopy(derived, 16, this.encryptKey, 0, 16);
        System.arraycopy(derived, 32, this.nonceHead, 0, 4);
        System.arraycopy(derived, 36, this.nonceTail, 0, 4);

        try {
            byte[] clientHmacInput;
            if (TextUtils.isEmpty(this.extra)) {
                // The device's MAC covers the payload first and the nonce second, the reverse of
                // the key-derivation order.
                clientHmacInput = new byte[bleAddress.length + macAddress.length];
                System.arraycopy(bleAddress, 0, clientHmacInput, 0, bleAddress.length);
                System.arraycopy(macAddress, 0, clientHmacInput, bleAddress.length, macAddress.length);
            } else {
                byte[] extraBytes = this.extra.getBytes();
                clientHmacInput = new byte[bleAddress.length + macAddress.length + extraBytes.length];
                System.arraycopy(bleAddress, 0, clientHmacInput, 0, bleAddress.length);
                System.arraycopy(macAddress, 0, clientHmacInput, bleAddress.length, macAddress.length);
                System.arraycopy(extraBytes, 0, clientHmacInput, bleAddress.length + macAddress.length, extraBytes.length);
            }

            byte[] clientConfirmHmac = HmacSha256.computeHmacSha256(this.authKey, clientHmacInput);
            // On a mismatch, 2006 is reported and the client reconnects. No keys are stored and no
            // confirm request is sent.
            if (!ByteUtils.bytesEqual(clientConfirmHmac, responseMac)) {
                this.listener.onMessage(2006, "f1e69d3e-4fd3-4613-9821-54c0b22c9577");
                this.client.reconnectDevice();
                return;
            }

            // The same buffer is overwritten with nonce then payload. Its length equals the two
            // parts together when extra is empty.
            System.arraycopy(macAddress, 0, clientHmacInput, 0, macAddress.length);
            System.arraycopy(bleAddress, 0, clientHmacInput, macAddress.length, bleAddress.length);
            // The value sent back is keyed with encryptKey, not authKey.
            byte[] serverConfirmHmac = HmacSha256.computeHmacSha256(this.encryptKey, clientHmacInput);

            MetricSample metricSample = new MetricSample();
            metricSample.kind = 0;
            // The record carries the platform SDK level, the device model, a fixed region string
            // and the combined flags.
            metricSample.ratio = Build.VERSION.SDK_INT;
            metricSample.label = Build.MODEL;
            metricSample.unit = "CN";

            int allFlagsValue = 0;
            Iterator flagIter = Flag.defaultFlags(this.client.manager.getAppContext()).iterator();

            while (flagIter.hasNext()) {
                Flag flag = (Flag) flagIter.next();
                // Flag values are ORed, so values 1 and 4 give 5.
                if (flag.getValue() != 0) {
                    allFlagsValue |= flag.getValue();
                }
            }

            metricSample.count = allFlagsValue;

            // The 12-byte first argument to encrypt is nonceTail followed by eight zero bytes.
            ByteBuffer confirmBuffer = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            confirmBuffer.put(this.nonceTail);
            confirmBuffer.putInt(0);
            confirmBuffer.putInt(0);

            byte[] encryptedConfirm = AesCodec.encrypt(this.encryptKey, confirmBuffer.array(), MessageNano.toByteArray(metricSample));

            sendConfirmRequest(serverConfirmHmac, encryptedConfirm);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onMessage(2006, e.getMessage());
        }
    }
}
