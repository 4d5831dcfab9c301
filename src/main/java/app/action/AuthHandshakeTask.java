/*
 * Runs one step of an authentication handshake. It joins the buffer of the preceding
 * SettingsSyncTask with a fresh nonce, derives request keys through BufferPool, sends the first 32
 * bytes with a KeyExchangeCommand and stores the next 16 on the connection. On reply it derives
 * response keys from the same session key and key material, and it fails unless their first 32
 * bytes equal the ByteDataReader data. previousTask must be a SettingsSyncTask or the cast throws.
 * fetchData must run before applyResponse, because it sets sessionKey when authMode is 2.
 */
package app.action;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.BufferPool;
import app.protocol.DecodeException;
import device.command.ByteDataReader;
import device.command.KeyExchangeCommand;

public class AuthHandshakeTask extends RequestTask2 {

    public BufferPool cipher = null;
    public byte[] sessionKey = null;
    public short protocolVersion;
    public byte keyType;
    public byte keyFlag;
    public byte authMode;
    public final byte[] nonce;
    public byte[] keyMaterial;

    public AuthHandshakeTask(BandSyncManager manager, RequestTask2 previousTask) {
        super(manager);
        taskType = 1;
        subType = 19;
        nonce = BufferPool.newNonce();
        // keyMaterial is a 32-byte array holding the previous task's buffer followed by the nonce.
        // The two lengths together must fit in 32 bytes, or put throws BufferOverflowException.
        keyMaterial = ByteBuffer
                .allocate(32)
                .put(((SettingsSyncTask)previousTask).buffer)
                .put(nonce)
                .array();
        // Connection type, subtype, command and option are read once here. They fix the cipher
        // parameters for both key derivations.
        protocolVersion = (short) getConnection().getType();
        keyType = getConnection().getSubtype();
        keyFlag = getConnection().getCommand();
        authMode = getConnection().getOption();
        cipher = new BufferPool(protocolVersion, keyType, keyFlag, authMode);
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // Only auth mode 2 takes a session key from the connection, and protocol version 2
            // uses the payload in place of the buffer. In any other mode sessionKey stays null and
            // is passed as null to both derivations.
            if (authMode == 2) {
                sessionKey = getConnection().getBuffer();

                if (protocolVersion == 2) {
                    sessionKey = getConnection().getPayload();
                }
            }
            // The 18 bytes are the 2-byte protocol version followed by the nonce, which leaves 16
            // bytes for the nonce.
            byte[] result = ByteBuffer.allocate(18).putShort(protocolVersion).put(nonce).array();
            // First 32 bytes go to the device, the next 16 are kept on the connection
            ByteBuffer keyDataBuffer = ByteBuffer.wrap(cipher.computeRequestKeys(sessionKey, keyMaterial));
            byte[] encryptedKeyBytes = new byte[32];
            keyDataBuffer.get(encryptedKeyBytes, 0, 32);
            byte[] keyIndex = new byte[16];
            keyDataBuffer.get(keyIndex, 0, 16);
            getConnection().setData(keyIndex);

            return new KeyExchangeCommand(getConnection(), encryptedKeyBytes, result).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException | UnsupportedEncodingException ign) {
            throw new ActionException("6d1a68e9-6180-497c-9076-31dbde4918bb", ign);
        }
    }

    @Override
    public void applyResponse() throws ActionFailure {
        if (!(response instanceof ByteDataReader)) {
            throw new UnexpectedTypeException(response, ByteDataReader.class);
        }

        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(cipher.computeResponseKeys(sessionKey, keyMaterial));
            byte[] someKey = new byte[32];
            byteBuffer.get(someKey, 0, someKey.length);

            // The reply must match the first 32 bytes of the response keys exactly. Any difference
            // aborts the handshake with ActionFailure.
            if (!Arrays.equals(someKey, ((ByteDataReader)response).data)) {
                throw new ActionFailure("04136378-5e17-4f10-9d02-7838998834e4");
            }

        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException | UnsupportedEncodingException ign) {
            // Crypto setup errors also surface as ActionFailure, and their cause is not attached.
            throw new ActionFailure("932bc9b9-25ea-4116-b8b3-7f10c8fcd7c1");
        }
    }
}
