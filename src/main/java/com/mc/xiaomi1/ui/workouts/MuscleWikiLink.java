package com.mc.xiaomi1.ui.workouts;

/**
 * Passes the url and label to Capability unchanged.
 */
public class MuscleWikiLink extends Capability {
    public MuscleWikiLink(String url, String label) {
        super(url, label);
    }
}
