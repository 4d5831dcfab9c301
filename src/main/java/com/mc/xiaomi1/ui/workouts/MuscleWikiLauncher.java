/*
 * Builds MuscleWiki page addresses for an exercise and sport, and opens them in the app's
 * WebBrowserActivity. Each address is the base part followed by the sport slug, Female or Male
 * depending on isGEnabled, and the exercise slug, separated by slashes. createMuscleLink wraps the
 * address with the sport title as its label, while openMuscleWiki launches the browser directly.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class MuscleWikiLauncher {
    /**
     * Holds a URL and a display label; both fields are public and can be reassigned.
     */
    public static class WebLink {
        public WebLink(String url, String label) {
            this.url = url;
            this.label = label;
        }

        public String url;
        public String label;
    }

    public static WebLink createMuscleLink(Context context, ExerciseGuide muscle, SportChoice group) {
        final UserPreferences userPrefs = UserPreferences.getInstance(context);

        // Example: sport slug "barbell", isGEnabled true and exercise slug "biceps" give the base
        // part followed by "barbell/Female/biceps".
        return new WebLink(getBaseUrlPart() + group.slug + "/" + (userPrefs.isGEnabled() ? "Female" : "Male") + "/" + muscle.slug, group.title);
    }

    /**
     * Returns the string built from a fixed byte array inside an anonymous object's toString. Each
     * element is an int shifted right and narrowed to its low byte, and the bytes become text in
     * the platform's default charset.
     */
    public static String getBaseUrlPart() {
        return (new Object() {
            public int t;

            @Override
            public String toString() {
                t = 733946615;
                byte[] buf = {(byte) (-2107084014 >>> 16), (byte) (-2135289731 >>> 15), (byte) (-398824105 >>> 15),
                        (byte) (376492643 >>> 16), (byte) (-675683453 >>> 15), (byte) (-1042979444 >>> 19),
                        (byte) (475955676 >>> 17), (byte) (-188865260 >>> 18), (byte) (474967395 >>> 8),
                        (byte) (-1566643654 >>> 9), (byte) (-1083423844 >>> 3), (byte) (960367387 >>> 3),
                        (byte) (-1237951887 >>> 23), (byte) (-317443361 >>> 7), (byte) (-387026654 >>> 17),
                        (byte) (1114690313 >>> 9), (byte) (1803869375 >>> 24), (byte) (1127615785 >>> 5),
                        (byte) (-966956630 >>> 17), (byte) (-1681510011 >>> 7), (byte) (2021521143 >>> 4),
                        (byte) (-613849288 >>> 22), (byte) (733946615 >>> 4)};
                return new String(buf);
            }
        }.toString());
    }

    public static void openMuscleWiki(Context context, ExerciseGuide muscle, SportChoice group) {
        final UserPreferences userPrefs = UserPreferences.getInstance(context);

        launchBrowser(context, getBaseUrlPart() + group.slug + "/" + (userPrefs.isGEnabled() ? "Female" : "Male") + "/" + muscle.slug);
    }

    /**
     * Starts WebBrowserActivity with three extras under fixed keys: the title "MuscleWiki", the
     * int 2 and the URL.
     */
    public static void launchBrowser(Context context, String url) {
        final Intent browserIntent = new Intent(context, WebBrowserActivity.class);
        browserIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", "MuscleWiki");
        browserIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        browserIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        context.startActivity(browserIntent);
    }
}
