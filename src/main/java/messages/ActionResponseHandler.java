/*
 * Listens on the channel under its own key and inspects only successful responses. handleResponse
 * takes the first item, parses its bytes as tags, and for four known item kinds reads the int in
 * tag 2. Every other callback has an empty body.
 */
package messages;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.ErrorCodeException;
import app.protocol.TlvMessage;

public class ActionResponseHandler implements ResponseListener {
    public final BandSyncManager hub;

    public ActionResponseHandler(BandSyncManager manage) {
        this.hub = manage;
        this.hub.getChannelHandler().registerListener(eventKey(), this);
    }

    /**
     * Rebuilds the key on each call from fixed integers that are shifted, cast to bytes and
     * decoded with the platform default charset; the constructor registers under this result.
     */
    public static String eventKey() {
        return new Object() {
            int t;

            @Override
            public String toString() {
                t = 450649270;
                return new String(
                        new byte[]{
                                (byte) (757598689 >>> 21), (byte) (510534202 >>> 16), (byte) (-2063213958 >>> 13),
                                (byte) (165288917 >>> 14), (byte) (-450539049 >>> 2), (byte) (1568551619 >>> 1),
                                (byte) (-2030782607 >>> 4), (byte) (-2052246820 >>> 7), (byte) (-590171926 >>> 17),
                                (byte) (831964616 >>> 5), (byte) (1018018671 >>> 13), (byte) (1836529645 >>> 7),
                                (byte) (1960439644 >>> 24), (byte) (1658052696 >>> 17), (byte) (-630268226 >>> 9),
                                (byte) (450649270 >>> 17)
                        });
            }
        }.toString();
    }

    @Override
    public void handleDeviceStatus(DeviceStatus deviceStatus) {
    }

    @Override
    public void handleModeStatus(ModeStatus modeStatus) {
    }

    @Override
    public void handleResponse(ResponseMessage responseMessage) {
        // Any status other than 100000, the value a new ResponseMessage starts with, is ignored.
        if (responseMessage.getStatus() == 100000) {
            List<ResponseItem> items = responseMessage.getItems();
            if (!items.isEmpty()) {
                // Only the first item is examined; any later items are ignored.
                ResponseItem response = (ResponseItem) items.get(0);
                TlvMessage message = new TlvMessage();
                message.parse(response.data);
                // Nothing further happens unless the parsed item has tag 2.
                if (message.hasTag(2)) {
                    // A failed int read throws ErrorCodeException, which the empty catch absorbs,
                    // so the callback returns normally.
                    try {
                        UserPreferences.getInstance(hub.getContext());
                        // Known action kinds only read the value of tag 2
                        switch (response.kind) {
                            // Nothing follows the switch, so break here and return in the other
                            // cases both end the method.
                            case 900200006:
                                message.getInt32(2);
                                break;
                            case 900200007:
                                message.getInt32(2);
                                return;
                            case 900200008:
                                message.getInt32(2);
                                return;
                            case 900200009:
                                message.getInt32(2);
                                return;
                            default:
                                break;
                        }
                    } catch (ErrorCodeException e) {
                    }
                }
            }
        }
    }

    @Override
    public void handleLevelStatus(LevelStatus levelStatus) {
    }
}
