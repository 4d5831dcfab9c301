/*
 * Runs a two-step challenge and response with the watch and, if it succeeds, hands the derived
 * session keys to the client. setListener starts the flow, either when connectIfNeeded fires
 * TriggerCallback or at once, with a time sync through the presenter; its success sends step one
 * carrying a 16-byte client random. The device answers with its own random and an HMAC.
 * verifyAndSendInfo derives keys from both randoms, checks that HMAC, and answers in step two with
 * its own HMAC plus encrypted phone details. Only an active status in the reply to step two
 * installs the keys; each response callback first checks isCancelled and stops silently if it is
 * set.
 */
package app.command;

import android.os.Build;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.mc.xiaomi1.ApplicationMC;

import app.lookup3.WatchSyncHandler;
import app.plugin.AppUtils;
import app.io.ByteUtils;
import app.proto.BinaryPayload;
import app.proto.BytePair;
import app.proto.BytesFlagMessage;
import app.proto.DeviceInfo;
import app.proto.Envelope;
import app.proto.Envelope4;
import app.proto.Status2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AuthSession extends AbstractTransfer {
    /**
     * The four session values cut from the derived key material in verifyAndSendInfo; they stay
     * null until a device challenge arrives and reach the client only after step two succeeds.
     */
    public byte[] salt;
    public byte[] key;
    public byte[] deviceKey;
    public byte[] sendVi;
    /**
     * Sent as the name in step one, and only when non-null.
     */
    public final String userId;
    /**
     * When non-empty, its bytes are appended to both HMAC inputs in verifyAndSendInfo, and step
     * one sets enabled to true.
     */
    public final String extraData;

    public AuthSession(String name, byte[] authKey, String userId, String extraData, boolean flag, WatchSyncHandler client) {
        super(name, authKey, flag, client);
        this.userId = userId;
        this.extraData = extraData;
    }

    @Override
    public void setListener(final MessageListener messageListener) {
        super.setListener(messageListener);
        // The flow starts only after super.setListener has run, since every outcome below is
        // reported through this.listener.
        if (this.flag) {
            this.client.connectIfNeeded(new TriggerCallback());
        } else {
            this.sendTimeSync();
        }
    }

    public final void sendFirstStep() {
        final long startTime = System.currentTimeMillis();
        Envelope request = new Envelope();
        request.kind = 1;
        request.sequence = 26;
        Envelope4 authMessage = new Envelope4();
        BytesFlagMessage startRequest = new BytesFlagMessage();
        // This IV is the client random: the packet listener captures the same array, so
        // onAuthResponse and verifyAndSendInfo derive and check against exactly the bytes that
        // were sent.
        final byte[] iv = AesCodec.getDefaultIv(16);
        startRequest.data = iv;
        // name and enabled are set only for a non-null userId, but verifyAndSendInfo appends
        // extraData whether or not userId is null.
        if (userId != null) {
            startRequest.name = userId;
            startRequest.enabled = !TextUtils.isEmpty(extraData);
        }
        authMessage.setOption30(startRequest);
        request.setPayloadCase3(authMessage);
        this.taskHandle = this.client.createRequestCore(request, true, new PacketListener() {
            @Override
            public void onPacket(TransferResult packet) {
                AuthSession.this.onAuthResponse(startTime, iv, packet);
            }
        }, 15000);
    }

    public final void sendTimeSync() {
        this.client.dispatchToPresenter(new SyncCallback(System.currentTimeMillis()));
    }

    /**
     * The hook handed to connectIfNeeded; its trigger starts the time sync that leads to step one.
     */
    public class TriggerCallback {
        public void trigger() {
            AuthSession.this.sendTimeSync();
        }
    }

    public class SyncCallback implements ValueCallback {
        public final long startedAt;

        public SyncCallback(long startedAt) {
            this.startedAt = startedAt;
        }

        @Override
        public void onError(int code) {
            if (AuthSession.this.isCancelled()) {
                return;
            }
            AuthSession.this.listener.onMessage(2003, "2b3a4584-debe-4816-8db1-76fda0b4391d");
        }

        @Override
        public void onSuccess(Object value) {
            // The value is cast to Void, so any non-null value that is not a Void would throw
            // ClassCastException here.
            onSyncDone((Void) value);
        }

        public void onSyncDone(Void result) {
            if (AuthSession.this.isCancelled()) {
                return;
            }
            AuthSession.this.sendFirstStep();
        }
    }

    public void onAuthResponse(long startTime, byte[] clientRand, TransferResult packet) {
        int errorCode = 2006;
        if (this.isCancelled()) {
            return;
        }
        if (packet.isCodeZero()) {
            Envelope message = packet.getMessage();
            // An int3 payload takes priority over a challenge: the value 4 reports 2005 and any
            // other value reports 2006, and in both cases no keys are derived.
            if (message.getPayloadCase3().hasInt3()) {
                if (message.getPayloadCase3().getInt3() != 4) {
                    this.listener.onMessage(errorCode, "2b5d515f-f561-4d59-a93b-2b7f336078ec");
                    return;
                }
                this.listener.onMessage(2005, "348ffc89-89f2-42f4-ac55-99f59d3b3c7d");
                return;
            }
            // The challenge header carries the device's HMAC and the payload carries the server
            // random; both go to verifyAndSendInfo with the client random from step one.
            if (message.getPayloadCase3().hasMessage31()) {
                BinaryPayload challenge = message.getPayloadCase3().getMessage31();
                this.verifyAndSendInfo(clientRand, challenge.payload, challenge.header);
                return;
            }
            this.listener.onMessage(errorCode, "89fbfda2-8b8e-467e-b049-98e6c2fc42b1");
            return;
        }
        this.listener.onMessage(errorCode, "14cfab10-b745-4b2a-95b3-2045b4c8b328");
    }

    public final void verifyAndSendInfo(byte[] clientRand, byte[] serverRand, byte[] hmacOfRandoms) {
        long startTime = System.currentTimeMillis();
        // Key derivation uses clientRand followed by serverRand. With the 16-byte client random
        // and, for example, a 16-byte server random, this array is 32 bytes.
        byte[] allRandoms = new byte[clientRand.length + serverRand.length];
        System.arraycopy(clientRand, 0, allRandoms, 0, clientRand.length);
        System.arraycopy(serverRand, 0, allRandoms, clientRand.length, serverRand.length);
        // The slicing below needs at least 40 bytes of material. It runs outside the try, so a
        // shorter result throws to the caller instead of being reported as 2006.
        byte[] keyMaterial = AesCodec.deriveKey("miwear-auth", this.bytes, allRandoms);
        // Derived material: 16-byte key, 16-byte device key, then two 4-byte values
        this.key = new byte[16];
        this.deviceKey = new byte[16];
        this.salt = new byte[4];
        this.sendVi = new byte[4];
        System.arraycopy(keyMaterial, 0, this.key, 0, 16);
        System.arraycopy(keyMaterial, 16, this.deviceKey, 0, 16);
        System.arraycopy(keyMaterial, 32, this.salt, 0, 4);
        System.arraycopy(keyMaterial, 36, this.sendVi, 0, 4);
        try {
            byte[] expectedReversed;
            String userInfo = this.extraData;
            // The expected HMAC covers serverRand, then clientRand, which is the reverse of the
            // derivation order, then the bytes of extraData in the platform default charset.
            // Example: a 16-byte server random and "abc" give 35 bytes, with the server at 0 to
            // 15, the client at 16 to 31 and "abc" at 32 to 34.
            if (!TextUtils.isEmpty(userInfo)) {
                byte[] userBytes = userInfo.getBytes();
                byte[] input = new byte[serverRand.length + clientRand.length + userBytes.length];
                System.arraycopy(serverRand, 0, input, 0, serverRand.length);
                System.arraycopy(clientRand, 0, input, serverRand.length, clientRand.length);
                System.arraycopy(userBytes, 0, input, serverRand.length + clientRand.length, userBytes.length);
                expectedReversed = input;
            } else {
                expectedReversed = new byte[serverRand.length + clientRand.length];
                System.arraycopy(serverRand, 0, expectedReversed, 0, serverRand.length);
                System.arraycopy(clientRand, 0, expectedReversed, serverRand.length, clientRand.length);
            }
            byte[] expectedHmac = HmacSha256.computeHmacSha256(this.key, expectedReversed);
            // On a mismatch nothing is sent; 2007 and a status notice are reported, and the
            // derived values stay in the fields without being given to the client.
            if (!ByteUtils.bytesEqual(expectedHmac, hmacOfRandoms)) {
                this.listener.onMessage(2007, "f5afc383-4276-456a-8035-9314ad090770");
                AppUtils.notifyStatus(ApplicationMC.getAppContext(), "158db476-002c-4e46-9197-6b1cea83f4a6");
                return;
            }
            // Reuse the buffer with the randoms swapped; any trailing user bytes are kept
            System.arraycopy(clientRand, 0, expectedReversed, 0, clientRand.length);
            System.arraycopy(serverRand, 0, expectedReversed, clientRand.length, serverRand.length);
            // The reply HMAC is the mirror of the check above: it uses deviceKey rather than key,
            // over clientRand, serverRand and any extraData. In the 35-byte example the client now
            // sits at 0 to 15, the server at 16 to 31, and "abc" stays at 32 to 34.
            byte[] clientHmac = HmacSha256.computeHmacSha256(this.deviceKey, expectedReversed);
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.kind = 0;
            deviceInfo.ratio = Build.VERSION.SDK_INT;
            deviceInfo.label = Build.MODEL;
            deviceInfo.unit = "CN";
            // The capability mask is the OR of the non-zero flag values. Example: values 1, 4 and
            // 0 give 5.
            int caps = 0;
            for (Flag flag : Flag.defaultFlags(this.client.manager.getAppContext())) {
                if (flag.getValue() != 0) {
                    caps |= flag.getValue();
                }
            }
            deviceInfo.count = caps;
            // The 12-byte nonce is sendVi followed by eight zero bytes. Little-endian order has no
            // effect here, because put copies the bytes as they are and both ints are zero.
            ByteBuffer nonceBuf = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            nonceBuf.put(this.sendVi);
            nonceBuf.putInt(0);
            nonceBuf.putInt(0);
            byte[] nonce = nonceBuf.array();
            byte[] serialized = MessageNano.toByteArray(deviceInfo);
            byte[] encrypted = AesCodec.encrypt(this.deviceKey, nonce, serialized);
            this.sendSecondStep(clientHmac, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onMessage(2006, e.getMessage());
        }
    }

    public final void sendSecondStep(byte[] dataHmac, byte[] signCompParam) {
        final long startTime = System.currentTimeMillis();
        Envelope rawBtData = new Envelope();
        rawBtData.kind = 1;
        rawBtData.sequence = 27;
        Envelope4 rawContent = new Envelope4();
        BytePair rawMessage = new BytePair();
        // first carries the HMAC over the randoms, and second carries the encrypted DeviceInfo;
        // sequence 27 marks this as step two after step one's 26.
        rawMessage.first = dataHmac;
        rawMessage.second = signCompParam;
        rawContent.setOption32(rawMessage);
        rawBtData.setPayloadCase3(rawContent);
        this.taskHandle = this.client.createRequestWithCallback(rawBtData, true, new PacketListener() {
            @Override
            public void onPacket(TransferResult packet) {
                AuthSession.this.onChallengeResponse(startTime, packet);
            }
        });
    }

    public void onChallengeResponse(long startTime, TransferResult packet) {
        int errorCode = 2006;
        if (this.isCancelled()) {
            return;
        }
        if (packet.isCodeZero()) {
            Envelope message = packet.getMessage();
            if (!message.getPayloadCase3().hasMessage33()) {
                this.listener.onMessage(errorCode, "24c8c240-b9ad-4fe4-ba8f-25c9c96c64ea");
                return;
            }
            Status2 status = message.getPayloadCase3().getMessage33();
            // The reply must carry message33, and its status must be non-null and active; anything
            // else reports 2006.
            if (status == null || !status.active) {
                this.listener.onMessage(errorCode, "17aae4fb-afca-4b95-850a-43c77b5cdeaf");
                return;
            }
            this.client.setDeviceCapabilities(status.code);

            // This is the only place the keys leave this object, so a failed or cancelled exchange
            // never installs keys on the client.
            this.client.setKeys(this.key, this.deviceKey, this.salt, this.sendVi);
            this.listener.onMessage(2004, "b3d1830d-f2ce-469c-975c-c06750dfe4a3");
        } else {
            this.listener.onMessage(errorCode, "f8205122-c0ea-405a-8db1-1c53496369ba");
        }
    }
}
