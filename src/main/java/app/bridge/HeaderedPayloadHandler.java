/*
 * Sends one framed request to the router once the connection reports ready. onReady calls
 * sendHeaderedPayload, which reads the day count from UserPreferences, has ChannelGroup build the
 * payload, and puts a 36-byte little-endian header in front of it. The header carries the total
 * length and a sequence number from this instance's SequenceCounter. Incoming data and disconnects
 * are ignored. The registry key, device id and model are strings built byte by byte on every call.
 */
package app.bridge;

import com.mc.xiaomi1.model.UserPreferences;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.protocol.ChannelGroup;

public class HeaderedPayloadHandler extends CommandClient {

    /**
     * Every send from this instance shares this counter, so consecutive payloads carry 1, 2, 3 and
     * so on; after 9999 it wraps to 0.
     */
    public final SequenceCounter sequence = new SequenceCounter();

    public HeaderedPayloadHandler(MessageRouter router) {
        super(router);
    }

    /**
     * Builds the registry key on each call: every byte is the low eight bits of a constant shifted
     * right, and the 20 bytes become a String in the platform default charset. Both find and
     * getDeviceName rely on it returning the same text each time.
     */
    public static String handlerKey() {
        return new Object() {
            int i;
            public String toString() {
                byte[] by = new byte[20];
                i = -1274933929;
                by[0] = (byte) (i >>> 23);
                i = -1646128738;
                by[1] = (byte) (i >>> 22);
                i = -1199381448;
                by[2] = (byte) (i >>> 12);
                i = -1653317327;
                by[3] = (byte) (i >>> 22);
                i = -1953741086;
                by[4] = (byte) (i >>> 4);
                i = -407585009;
                by[5] = (byte) (i >>> 15);
                i = 209788195;
                by[6] = (byte) (i >>> 6);
                i = -1296298994;
                by[7] = (byte) (i >>> 23);
                i = -862035745;
                by[8] = (byte) (i >>> 21);
                i = 1816447665;
                by[9] = (byte) (i >>> 9);
                i = -1414024140;
                by[10] = (byte) (i >>> 19);
                i = 220440525;
                by[11] = (byte) (i >>> 21);
                i = -1313049304;
                by[12] = (byte) (i >>> 23);
                i = 1852153198;
                by[13] = (byte) (i >>> 16);
                i = -145562236;
                by[14] = (byte) (i >>> 12);
                i = 1979280290;
                by[15] = (byte) (i >>> 3);
                i = -71535979;
                by[16] = (byte) (i >>> 8);
                i = -619346537;
                by[17] = (byte) (i >>> 10);
                i = 1489163057;
                by[18] = (byte) (i >>> 22);
                i = 1308292794;
                by[19] = (byte) (i >>> 4);
                return new String(by);
            }
        }.toString();
    }

    public static HeaderedPayloadHandler find(MessageRouter router) {
        // The cast throws ClassCastException if another client type is registered under this key.
        return (HeaderedPayloadHandler) router.getHandler(handlerKey());
    }

    @Override
    public String getDeviceId() {
        // Assembled the same way as handlerKey, from nine shifted constants.
        return new Object() {
            int i;
            public String toString() {
                byte[] by = new byte[9];
                i = -250972179;
                by[0] = (byte) (i >>> 13);
                i = -439490843;
                by[1] = (byte) (i >>> 10);
                i = 109969127;
                by[2] = (byte) (i >>> 1);
                i = -831722031;
                by[3] = (byte) (i >>> 2);
                i = -145790166;
                by[4] = (byte) (i >>> 3);
                i = -596801336;
                by[5] = (byte) (i >>> 16);
                i = -936720047;
                by[6] = (byte) (i >>> 21);
                i = -2084184640;
                by[7] = (byte) (i >>> 2);
                i = 269609858;
                by[8] = (byte) (i >>> 3);
                return new String(by);
            }
        }.toString();
    }

    @Override
    public String getDeviceName() {
        // The device name is the registry key itself.
        return handlerKey();
    }

    @Override
    public String getModel() {
        // A 19-byte string built with the same shift-and-truncate scheme.
        return new Object() {
            int i;
            public String toString() {
                byte[] by = new byte[19];
                i = -758048721;
                by[0] = (byte) (i >>> 17);
                i = 2059374328;
                by[1] = (byte) (i >>> 5);
                i = -1919465971;
                by[2] = (byte) (i >>> 15);
                i = 1995865327;
                by[3] = (byte) (i >>> 1);
                i = -335887644;
                by[4] = (byte) (i >>> 9);
                i = 1395388054;
                by[5] = (byte) (i >>> 5);
                i = 1502525181;
                by[6] = (byte) (i >>> 18);
                i = 1707266290;
                by[7] = (byte) (i >>> 9);
                i = 849545400;
                by[8] = (byte) (i >>> 2);
                i = 814049313;
                by[9] = (byte) (i >>> 8);
                i = -193981036;
                by[10] = (byte) (i >>> 2);
                i = 408946132;
                by[11] = (byte) (i >>> 22);
                i = 300004925;
                by[12] = (byte) (i >>> 7);
                i = 829352071;
                by[13] = (byte) (i >>> 9);
                i = -339423215;
                by[14] = (byte) (i >>> 9);
                i = 1001776586;
                by[15] = (byte) (i >>> 5);
                i = -499629528;
                by[16] = (byte) (i >>> 15);
                i = -1842165764;
                by[17] = (byte) (i >>> 16);
                i = 680411360;
                by[18] = (byte) (i >>> 1);
                return new String(by);
            }
        }.toString();
    }

    @Override
    public void onReceive(byte[] data) {
        // Do nothing
    }

    @Override
    public void onReady() {
        // Send the payload once ready
        sendHeaderedPayload();
    }

    @Override
    public void onDisconnected() {
        // Do nothing
    }

    // Payload with a 36-byte little-endian header
    public void sendHeaderedPayload() {
        // The payload depends on the stored day count, and a new ChannelGroup is built for every
        // send.
        UserPreferences preferences = UserPreferences.getInstance(App.AppHolder().getContext());
        ChannelGroup channelGroup = new ChannelGroup(preferences.getDayCount());
        byte[] payloadBytes = channelGroup.buildPayload();
        // A null payload means nothing is sent, and in that case no sequence number is used up.
        if (payloadBytes == null) {
            return;
        }

        int headerLength = 36;
        // ByteBuffer.allocate fills with zeros, so the 16 bytes after the five ints written below
        // stay zero; the header is always 36 bytes on the wire.
        ByteBuffer header = ByteBuffer.allocate(headerLength);
        // Without this call the ints would be written big-endian, which is the ByteBuffer default.
        header.order(ByteOrder.LITTLE_ENDIAN);

        header.putInt(2);
        header.putInt(1);
        // Counts the header too, so a 100-byte payload gives 136 here.
        header.putInt(payloadBytes.length + headerLength); // total length

        header.putInt(0);

        // Increment each time
        header.putInt(sequence.next());
        // flip does not change what array() returns below; the whole 36-byte backing array is
        // copied.
        header.flip();

        // Merge payload
        ByteBuffer requestBuffer = ByteBuffer.allocate(headerLength + payloadBytes.length);
        // Header first, then payload, so the buffer holds exactly headerLength plus the payload
        // length, with no spare capacity.
        requestBuffer.put(header.array());
        requestBuffer.put(payloadBytes);
        requestBuffer.flip();

        // The backing array is sent as is; because it is sized exactly, no trailing bytes go out.
        sendRequest(requestBuffer.array(), null);
    }
}
