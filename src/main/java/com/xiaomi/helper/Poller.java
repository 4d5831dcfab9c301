/*
 * Polls a caller-supplied probe at a fixed interval until its ProbeResult reports done, then
 * returns that result's success flag, or false once the time budget runs out.
 */
package com.xiaomi.helper;

public class Poller {
    public interface Probe {
        Object apply();
    }

    public static class ProbeResult {
        public boolean done;
        public boolean success = false;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public static boolean waitUntil(Probe probe, int intervalMillis, int timeoutSeconds) {
        return waitUntilNamed("Looper", probe, intervalMillis, timeoutSeconds);
    }

    // Calls the probe every intervalMillis until it reports done or timeoutSeconds run out; the name is not used.
    public static boolean waitUntilNamed(String name, Probe probe, int intervalMillis, int timeoutSeconds) {
        // Only the sleep intervals are deducted from the budget, not the time spent inside the
        // probe. With intervalMillis 500 and timeoutSeconds 2, the probe runs at most four times.
        long remainingMillis = timeoutSeconds * 1000;
        while (remainingMillis > 0) {
            ProbeResult result;
            // A probe that throws, or that returns something other than a ProbeResult, counts as a
            // not-done attempt, and polling continues.
            try {
                result = (ProbeResult) probe.apply();
            } catch (Exception e) {
                e.printStackTrace();
                result = new ProbeResult();
            }
            if (result.done) {
                return result.success;
            }
            remainingMillis -= intervalMillis;
            try {
                Thread.sleep(intervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
