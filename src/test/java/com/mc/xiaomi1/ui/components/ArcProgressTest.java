/*
 * Checks the sweep of ArcProgress's finished part: 50 is expected to give 135 degrees, half of a
 * 270-degree arc. 130 is expected to be held to the full 270, and -5 to 0.
 */
package com.mc.xiaomi1.ui.components;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArcProgressTest {

    @Test
    public void progressFillsItsShareOfTheArcWithinZeroToHundred() {
        ArcProgress arc = new ArcProgress(RuntimeEnvironment.getApplication());
        arc.setProgress(50);
        assertEquals(135f, arc.getFinishedSweep(), 0f);
        arc.setProgress(130f);
        assertEquals(270f, arc.getFinishedSweep(), 0f);
        arc.setProgress(-5f);
        assertEquals(0f, arc.getFinishedSweep(), 0f);
    }
}
