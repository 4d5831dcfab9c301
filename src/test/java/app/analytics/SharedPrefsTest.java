/*
 * Exercises the SharedPrefs singleton under Robolectric with the application context. Typed values
 * must read back, a counter must start from zero, and moving an item to the end of a string set
 * must add it when absent without duplicating it. With a null context, every getter must return
 * its default instead of failing.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    final SharedPrefs prefs = SharedPrefs.getInstance();

    @Test
    public void storedValuesReadBackAndCountUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs.putBoolean(context, "flag", true);
        prefs.putString(context, "text", "value");
        // The key was never stored, so two increments reading back as 2 show that a missing int
        // counts from zero.
        prefs.incrementInt(context, "count");
        prefs.incrementInt(context, "count");
        assertTrue(prefs.getBoolean(context, "flag"));
        assertEquals("value", prefs.getString(context, "text"));
        assertEquals(2, prefs.getInt(context, "count"));
        assertEquals(9, prefs.getIntWithDefault(context, "missing", 9));
    }

    @Test
    public void movedItemIsInTheSetOnce() {
        Context context = RuntimeEnvironment.getApplication();
        prefs.putStringSet(context, "set", new HashSet<>(Arrays.asList("a", "b")));
        // "a" is already in the set and "c" is not, so one call moves an existing item and the
        // other appends a new one.
        prefs.moveStringSetItemToEnd(context, "set", "a");
        prefs.moveStringSetItemToEnd(context, "set", "c");
        // The set comparison would hide a duplicate, so the list size is checked too: three
        // distinct items must give exactly three entries.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), new HashSet<>(prefs.getStringList(context, "set")));
        assertEquals(3, prefs.getStringList(context, "set").size());
    }

    @Test
    public void withoutContextReadsGiveTheDefaults() {
        // Without a context no store can be opened, so each read falls back to false, an empty
        // string, an empty list or the given default.
        assertFalse(prefs.getBoolean(null, "flag"));
        assertEquals("", prefs.getString(null, "text"));
        assertEquals(0, prefs.getStringList(null, "set").size());
        assertTrue(prefs.getBooleanWithDefault(null, "flag", true));
    }
}
