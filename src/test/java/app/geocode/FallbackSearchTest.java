/*
 * Runs FallbackSearch over two FixedSearch sources whose lookups return fixed lists and count
 * their calls. An empty answer from the first source makes FallbackSearch ask the second. A
 * non-empty answer from the first source is returned without calling the second.
 */
package app.geocode;

import static org.junit.Assert.assertEquals;

import geo.Coordinates;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FallbackSearchTest {

    /** Answers the same list to every lookup and counts the lookups. */
    static class FixedSearch implements LocationSearch {
        final List results;
        int calls;

        FixedSearch(List results) {
            this.results = results;
        }

        public List searchByName(String query) {
            calls++;
            // Each call returns a new list, so a caller that changes its result leaves results as
            // it was for later calls.
            return new ArrayList(results);
        }

        public List reverseGeocode(double lat, double lng) {
            calls++;
            return new ArrayList(results);
        }

        public void cacheQuery(String query) {
        }

        public List searchInBounds(String query, Coordinates sw, Coordinates ne) {
            calls++;
            return new ArrayList(results);
        }
    }

    @Test
    public void emptyPrimaryFallsBackAndAnswerStopsThere() {
        FixedSearch empty = new FixedSearch(new ArrayList());
        FixedSearch device = new FixedSearch(Arrays.asList("Main Street 1"));
        List found = new FallbackSearch(empty, device).reverseGeocode(new Coordinates(45.0, 9.0));
        assertEquals(Arrays.asList("Main Street 1"), found);
        // The fallback source was asked exactly once.
        assertEquals(1, device.calls);

        FixedSearch unused = new FixedSearch(Arrays.asList("elsewhere"));
        // The source that answered before is now the first one; it answers, and the second
        // source's call count staying at 0 shows it was never asked.
        found = new FallbackSearch(device, unused).searchByName("Main");
        assertEquals(Arrays.asList("Main Street 1"), found);
        assertEquals(0, unused.calls);
    }
}
