/*
 * Checks that ConsentManager runs its completion callback exactly once for each consent path and
 * once for each error callback. The callback only increments a counter, so the count after each
 * call shows how many completions have happened so far. JUnit makes a new test instance for each
 * test, so each test starts with a count of 0.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    /**
     * A one-element array lets the lambda in manager() increment the count, which it could not do
     * with an int local.
     */
    final int[] completed = new int[1];

    ConsentManager manager(Activity activity) {
        return new ConsentManager(activity, () -> completed[0]++);
    }

    @Test
    public void bothConsentPathsEndInOneCompletionWhenNoFormIsNeeded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager manager = manager(activity);
        assertTrue(manager.canRequestAds());

        // Both paths run on the same manager and the count is cumulative: 1 after the first path
        // and 2 after the second means neither path completed twice.
        manager.requestConsent(activity);
        assertEquals(1, completed[0]);

        manager.requestConsentWithForm(activity);
        assertEquals(2, completed[0]);
    }

    @Test
    public void aFailedRequestOrFormStillCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager manager = manager(activity);
        manager.onRequestError(null);
        manager.onFormShowError(null);
        manager.onFormLoadError(null);
        assertEquals(3, completed[0]);
    }
}
