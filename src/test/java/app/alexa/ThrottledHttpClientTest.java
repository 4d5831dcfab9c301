/*
 * Tests the rate limit of ThrottledHttpClient by seeding its static timestamp list directly
 * instead of sending requests. Recent entries must block sending, and entries older than ten
 * seconds must be dropped and not counted.
 */
package app.alexa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import okhttp3.Request;

import org.junit.After;
import org.junit.Test;

public class ThrottledHttpClientTest {

    /**
     * The list is static and shared by every client, so each test empties it or its entries would
     * limit the next test.
     */
    @After
    public void clear() {
        ThrottledHttpClient.requestTimestamps.clear();
    }

    @Test
    public void moreThanFortyRequestsInTenSecondsAreRefused() throws Exception {
        ThrottledHttpClient client = new ThrottledHttpClient();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 41; i++) {
            // Each of the 41 entries is about 5 seconds old, inside the ten-second window;
            // subtracting i keeps them distinct.
            ThrottledHttpClient.requestTimestamps.add(now - 5000 - i);
        }
        assertTrue(client.isRateLimited());
        try {
            client.execute(new Request.Builder().url("http://127.0.0.1/").build());
            fail("a limited client sends nothing");
        } catch (Exception expected) {
        }
    }

    @Test
    public void oldRequestsAreForgotten() {
        ThrottledHttpClient client = new ThrottledHttpClient();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 60; i++) {
            // Only isRateLimited runs before the emptiness check, so that call itself must prune
            // the stale entries.
            ThrottledHttpClient.requestTimestamps.add(now - 11000 - i);
        }
        assertFalse(client.isRateLimited());
        assertTrue(ThrottledHttpClient.requestTimestamps.isEmpty());
    }
}
