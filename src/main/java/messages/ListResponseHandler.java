/*
 * Registers itself with the channel handler under its own key when it is built. handleResponse
 * reads the first response item after checking the list, and the other callbacks have empty
 * bodies.
 */
package messages;

import app.lookup3.BandSyncManager;

public class ListResponseHandler implements ResponseListener {
    public final BandSyncManager hub;


    public ListResponseHandler(BandSyncManager manage) {
        this.hub = manage;
        this.hub.getChannelHandler().registerListener(eventKey(), this);
    }

    /**
     * Assembles the key on each call from fixed integers that are shifted, cast to bytes and
     * turned into a String with the platform default charset.
     */
    public static String eventKey() {
        return new Object() {
            int t;

            @Override
            public String toString() {
                t = -1281041003;
                return new String(
                        new byte[]{
                                (byte) (2120397638 >>> 7), (byte) (-1328349614 >>> 17), (byte) (358706925 >>> 8),
                                (byte) (1984676075 >>> 20), (byte) (993595526 >>> 10), (byte) (579229000 >>> 12),
                                (byte) (-1600710931 >>> 1), (byte) (1825204722 >>> 8), (byte) (1099783206 >>> 18),
                                (byte) (-1281041003 >>> 2)
                        });
            }
        }.toString();
    }

    @Override
    public void handleModeStatus(ModeStatus modeStatus) {
    }

    @Override
    public void handleResponse(ResponseMessage responseMessage) {
        // Both a null and an empty item list are skipped before get(0), so neither can throw here.
        if (responseMessage.getItems() != null && !responseMessage.getItems().isEmpty()) {
            ResponseItem response = (ResponseItem) responseMessage.getItems().get(0);
        }
    }

    @Override
    public void handleDeviceStatus(DeviceStatus deviceStatus) {

    }

    @Override
    public void handleLevelStatus(LevelStatus levelStatus) {
    }
}
