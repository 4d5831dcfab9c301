/*
 * A WebLink subclass that adds nothing beyond the parent's constructor.
 */
package com.mc.xiaomi1.ui.workouts;

public class MuscleWikiLink extends MuscleWikiLauncher.WebLink {
    public MuscleWikiLink(String url, String label) {
        super(url, label);
    }
}
