/*
 * Builds an authentication request. It reads a nonce from the connection, sets up BufferPool from
 * the connection's type, subtype, command and option, and picks a name secret. It then computes a
 * token from the channel, the payload, that secret and the nonce, and sends the token with the MAC
 * suffix and nonce in an AuthCommand. The cipher field holds the BufferPool created on the latest
 * fetchData call.
 */
package app.action;

import com.mc.xiaomi1.model.UserPreferences;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.lookup3.BandSyncManager;
import app.protocol.BufferPool;
import app.protocol.DecodeException;
import app.protocol.Packet;
import device.command.AuthCommand;

public class KeyExchangeTask extends RequestTask2 {

    public BufferPool cipher = null;

    public KeyExchangeTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 14;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            Packet connection = this.getConnection();

            byte[] nonce = connection.readPayload();
            cipher = new BufferPool(
                    connection.getType(),
                    connection.getSubtype(),
                    connection.getCommand(),
                    connection.getOption());


            byte[] nameBytes2;
            // With option 2 the secret is the connection's data as stored. Any other option
            // encodes the preference's getUpperName value through the cipher.
            if (connection.getOption() == 2) {
                nameBytes2 = connection.getData();

            } else {
                UserPreferences preferences = UserPreferences.getInstance(session.getContext());
                nameBytes2 = cipher.encodeSecret(preferences.getUpperName());
            }

            byte[] keyMaterial = cipher.computeAuthToken(
                    connection.getChannel(),
                    connection.getPayload(),
                    nameBytes2, nonce);

            return new AuthCommand(connection, this.session.getMacSuffix(), keyMaterial, nonce).encodeBody();

        } catch (DecodeException ign) {
            throw new ActionException(ign.toString());
        } catch (NoSuchAlgorithmException ign) {
            throw new ActionException(ign.toString());
        } catch (NoSuchPaddingException ign) {
            throw new ActionException(ign.toString());
        } catch (InvalidAlgorithmParameterException ign) {
            throw new ActionException(ign.toString());
        } catch (InvalidKeyException ign) {
            throw new ActionException(ign.toString());
        } catch (IllegalBlockSizeException ign) {
            throw new ActionException(ign.toString());
        } catch (BadPaddingException ign) {
            throw new ActionException(ign.toString());
        }
    }

    @Override
    public void applyResponse() {
    }
}
