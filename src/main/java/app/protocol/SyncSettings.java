/*
 * Mutable sync settings with defaults: interval 30, disabled true, and counters and thresholds at
 * 0. The enabled state is stored inverted in disabled, so a new instance reports not enabled until
 * setEnabled(true) clears the flag. label, verbose, phase, mode and pending have no accessors and
 * are used only as public fields.
 */
package app.protocol;

public class SyncSettings {
    public String label = "";

    public int interval = 30;

    /**
     * Stored inverted; isEnabled and setEnabled negate it, so set it directly only with that in
     * mind.
     */
    public boolean disabled = true;

    public boolean verbose = false;

    public int count = 0;

    public int limit = 0;

    public int phase = 0;

    public int mode = 0;

    public int threshold = 0;

    public int window = 0;

    public boolean pending = false;

    public int getThreshold() {
        return threshold;
    }

    public int getWindow() {
        return window;
    }

    public SyncSettings() {
    }

    public void setEnabled(boolean enabled) {
        this.disabled = !enabled;
    }

    public int getCount() {
        return count;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isEnabled() {
        return !disabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setWindow(int window) {
        this.window = window;
    }
}
