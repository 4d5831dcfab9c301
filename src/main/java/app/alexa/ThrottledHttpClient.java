/*
 * Wraps an OkHttp client that has 30 s timeouts, with a rate limit shared by all instances.
 * execute checks recent request times, records the new one, and returns an unstarted Call for the
 * caller to run.
 */
package app.alexa;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ThrottledHttpClient {
    public OkHttpClient client;

    /**
     * Static, so every instance counts against one history; isRateLimited prunes it under its
     * lock.
     */
    public static final ArrayList<Long> requestTimestamps = new ArrayList<>();

    public ThrottledHttpClient() {
        this.client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
    }

    /**
     * Returns a new wrapper whose client is derived from this one, with no read timeout (0 means
     * none in OkHttp) and connection retries on. The client built by the new wrapper's constructor
     * is replaced.
     */
    public ThrottledHttpClient withoutTimeouts() {
        ThrottledHttpClient client2 = new ThrottledHttpClient();
        client2.client = this.client.newBuilder().readTimeout(0, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        return client2;
    }

    public Call execute(Request request) throws Exception {
        if (isRateLimited()) {
            // Throws before recording, so rejected calls do not count toward the limit.
            throw new Exception("f8ebfde6-caa2-4d1e-a10e-45c07f77c3a6");
        }
        long currentTime = System.currentTimeMillis();
        requestTimestamps.add(Long.valueOf(currentTime));
        return this.client.newCall(request);
    }

    // Drops timestamps older than 10 s; limited above 40 requests in that window or 10 within 50 ms.
    public final boolean isRateLimited() {
        // Entries older than 10 s are removed only here, on each execute. For example, 41 requests
        // in the last 10 s give size 41 > 40 and a limit, and 11 within the last 50 ms give
        // burstCount 11 > 10.
        boolean isRateLimited = false;
        synchronized (requestTimestamps) {
            long currentTime = System.currentTimeMillis();
            int burstCount = 0;
            ArrayList<Long> expired = new ArrayList<>();
            for (Long longValue : requestTimestamps) {
                long timestamp = longValue.longValue();
                if (currentTime - timestamp > 10000) {
                    expired.add(Long.valueOf(timestamp));
                }
                if (currentTime - timestamp < 50) {
                    burstCount++;
                }
            }
            requestTimestamps.removeAll(expired);
            if (requestTimestamps.size() > 40 || burstCount > 10) {
                isRateLimited = true;
            }
        }
        return isRateLimited;
    }
}
