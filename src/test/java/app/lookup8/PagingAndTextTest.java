/*
 * Checks Paginator.paginate, whose pages count from zero; a page past the end, a negative page or
 * a page size of 0 gives an empty list. Also checks TextUtil's extractPrefix, replacePrefix and
 * truncate.
 */
package app.lookup8;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingAndTextTest {

    @Test
    public void pagesCountFromZeroAndEndWithTheList() {
        List<Integer> list = Arrays.asList(1, 2, 3, 4, 5);
        // Page 1 with size 2 covers indexes 2 and 3, which are values 3 and 4. Page 2 has only
        // index 4 left, so it holds 5 alone.
        assertEquals(Arrays.asList(3, 4), Paginator.paginate(list, 1, 2));
        assertEquals(Collections.singletonList(5), Paginator.paginate(list, 2, 2));
        assertEquals(Collections.emptyList(), Paginator.paginate(list, 3, 2));
        assertEquals(Collections.emptyList(), Paginator.paginate(list, -1, 2));
        assertEquals(Collections.emptyList(), Paginator.paginate(list, 0, 0));
    }

    @Test
    public void prefixIsWhatComesBeforeTheFirstDigit() {
        assertEquals("ab", TextUtil.extractPrefix("ab12"));
        assertEquals("", TextUtil.extractPrefix("abc"));
        assertEquals("xy12", TextUtil.replacePrefix("ab12", "ab", "xy"));
        // "b" appears in the text but is not the whole prefix "ab", so the text comes back
        // unchanged.
        assertEquals("ab12", TextUtil.replacePrefix("ab12", "b", "xy"));
        assertEquals("ab", TextUtil.truncate("abc", 2));
        // A negative length gives an empty string rather than an exception.
        assertEquals("", TextUtil.truncate("abc", -1));
    }
}
