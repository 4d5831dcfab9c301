/*
 * Sends one-byte commands to the device through the channel handler and registers as a listener
 * under eventKey, with every callback body empty. sendPowerState maps a boolean to 1 or 0.
 * sendCommand wraps that byte in tag 1 of a single-item message and hands it to sendRequest along
 * with both keys.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.TlvMessage;

public class SendCommandHandler implements ResponseListener {
    /**
     * Computed once when the class loads: fixed integers are shifted, cast to bytes and turned
     * into a String with the platform default charset. It is passed as the first key to
     * sendRequest.
     */
    public static final String commandKey = new Object() {
        int t;

        @Override
        public String toString() {
            t = -438599154;
            return new String(
                    new byte[]{
                            (byte) (-1774425908 >>> 8), (byte) (-167710961 >>> 9), (byte) (391707932 >>> 23),
                            (byte) (-1708967728 >>> 1), (byte) (1986364902 >>> 16), (byte) (818901731 >>> 23),
                            (byte) (-1775342560 >>> 8), (byte) (-756463799 >>> 17), (byte) (262691336 >>> 6),
                            (byte) (-234504023 >>> 13), (byte) (-1337490028 >>> 2), (byte) (-1012475160 >>> 9),
                            (byte) (403787247 >>> 5), (byte) (-1660364238 >>> 22), (byte) (110312313 >>> 20),
                            (byte) (1758944201 >>> 6), (byte) (-438599154 >>> 14)
                    });
        }
    }.toString();
    /**
     * Built the same way once at class load; used both for listener registration and as the second
     * key passed to sendRequest.
     */
    public static final String eventKey = new Object() {
        int t;

        @Override
        public String toString() {
            t = 1855632500;
            return new String(
                    new byte[]{
                            (byte) (-412568573 >>> 7), (byte) (-736609388 >>> 7), (byte) (806529116 >>> 1),
                            (byte) (1692266445 >>> 14), (byte) (-928753549 >>> 6), (byte) (1546992218 >>> 7),
                            (byte) (-1558601240 >>> 19), (byte) (1464671762 >>> 13), (byte) (-512417337 >>> 19),
                            (byte) (879276474 >>> 23), (byte) (1795184331 >>> 1), (byte) (-200121958 >>> 8),
                            (byte) (911306408 >>> 23), (byte) (1950723661 >>> 24), (byte) (-379619706 >>> 4),
                            (byte) (-1003554855 >>> 16), (byte) (392996975 >>> 13), (byte) (-640224401 >>> 3),
                            (byte) (149536561 >>> 10), (byte) (977354963 >>> 23), (byte) (-1285574445 >>> 1),
                            (byte) (192732046 >>> 19), (byte) (1855632500 >>> 24)
                    });
        }
    }.toString();
    public final BandSyncManager hub;
    public final String logTag = SendCommandHandler.class.getSimpleName();

    public SendCommandHandler(BandSyncManager manage) {
        this.hub = manage;
        this.hub.getChannelHandler().registerListener(eventKey, this);
    }

    @Override
    public void handleLevelStatus(LevelStatus levelStatus) {
    }

    @Override
    public void handleModeStatus(ModeStatus modeStatus) {
    }

    @Override
    public void handleResponse(ResponseMessage responseMessage) {
    }

    @Override
    public void handleDeviceStatus(DeviceStatus deviceStatus) {
    }

    public boolean sendPowerState(boolean power) {
        // true becomes 1 and false stays 0, so only those two bytes are sent from here.
        byte b = 0;
        if (power) {
            b = 1;
        }
        return sendCommand(b);
    }

    public final boolean sendCommand(byte command) {
        // The outgoing message keeps the default status 100000; only its item list is set.
        ResponseMessage reqMasg = new ResponseMessage();
        TlvMessage message = new TlvMessage().putByte(1, command);
        ResponseItem reqItem = new ResponseItem();
        // Every command goes out as a single item with kind 900500028 and flag 1, while sequence
        // stays at -1.
        reqItem.kind = 900500028;
        reqItem.flag = 1;
        reqItem.data = message.toBytes();
        List<ResponseItem> list = new ArrayList();
        list.add(reqItem);
        reqMasg.setItems(list);
        // The boolean from sendRequest is returned unchanged to the caller.
        return this.hub.getChannelHandler().sendRequest(commandKey, eventKey, reqMasg);
    }
}
