package app.alexa;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import nn.b0_2;
import nn.e_2;
import nn.z_2;

public class ThrottledHttpClient {
    public z_2 client;

    /**
     * Shared by every client instance, so the limit is process-wide.
     */
    public static final ArrayList<Long> requestTimestamps = new ArrayList<>();

    public ThrottledHttpClient() {
        this.client = new z_2.a_2().b(30, TimeUnit.SECONDS).L(30, TimeUnit.SECONDS).O(30, TimeUnit.SECONDS).a();
    }

    /**
     * Returns a copy with read timeout 0 (unlimited), for long-lived streams. This instance is
     * left unchanged.
     */
    public ThrottledHttpClient withoutTimeouts() {
        ThrottledHttpClient client2 = new ThrottledHttpClient();
        client2.client = this.client.z().L(0, TimeUnit.SECONDS).M(true).a();
        return client2;
    }

    /**
     * Throws before sending when rate limited. The timestamp is recorded before the call, so
     * failed requests also count toward the limit.
     */
    public e_2 execute(b0_2 request) throws Exception {
        if (isRateLimited()) {
            throw new Exception("f8ebfde6-caa2-4d1e-a10e-45c07f77c3a6");
        }
        long currentTime = System.currentTimeMillis();
        requestTimestamps.add(Long.valueOf(currentTime));
        return this.client.A(request);
    }

    // Drops timestamps older than 10 s; limited above 40 requests in that window or 10 within 50 ms.
    public final boolean isRateLimited() {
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
