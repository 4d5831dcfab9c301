/*
 * Builds TokenRequest objects from RequestData and reads back the JSON header stored as string
 * field 1 of the body. Message type 1 gives message 3, with the request id, group id, peer id and
 * a version block. Message type 2 gives message 19 with isDeviceLevel false and no requestId.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.protocol.Packet;

/** The health group token request: its JSON header and the TLV body it is sent in. */
@RunWith(RobolectricTestRunner.class)
public class TokenRequestTest {

    @Test
    public void bindRequestCarriesTheGroupHeaderInItsBody() throws Exception {
        byte[] peer = "peer-1".getBytes(StandardCharsets.UTF_8);
        // The 42L request id is expected as the text "42", and the peer bytes as the UTF-8 text
        // "peer-1".
        TokenRequest request = new TokenRequest(new RequestData(1, 42L, peer, "group-7"), new Packet(null), 3, new byte[]{1, 2});

        JSONObject header = new JSONObject(request.body.getString(1));
        assertEquals(3, header.getInt("message"));
        assertEquals("42", header.getString("requestId"));
        assertEquals("group-7", header.getString("groupId"));
        assertEquals("peer-1", header.getString("peerDeviceId"));
        assertEquals("2.0.16", header.getJSONObject("payload").getJSONObject("version").getString("currentVersion"));
        // Byte field 2 of the body holds 1 for this request, next to category 1 and subtype 40.
        assertEquals(1, (byte) request.body.getByte(2));
        assertEquals(1, request.category);
        assertEquals(40, request.subtype);
    }

    @Test
    public void messageTypeTwoMarksTheDeviceTypeAndIsNoDeviceLevelRequest() throws Exception {
        TokenRequest request = new TokenRequest(new RequestData(2, 1L, new byte[0], "g"), new Packet(null), 3, new byte[]{1});

        JSONObject header = new JSONObject(request.body.getString(1));
        assertEquals(19, header.getInt("message"));
        assertFalse(header.getBoolean("isDeviceLevel"));
        // With type 2 the header leaves out the request id altogether rather than sending it
        // empty.
        assertFalse(header.has("requestId"));
    }
}
