package com.mc.xiaomi1.report;

import app.text.SharedLong;

/**
 * When the licence state was last read (SharedLong.value, set by the main screen's refresh).
 */
public class UA {

    /**
     * Forgets when the licence state was last read, so the next purchase update reads it again
     * at once instead of waiting its 20 hours.
     */
    public static void resetProLastCheck() {
        SharedLong.value = 0;
    }
}
