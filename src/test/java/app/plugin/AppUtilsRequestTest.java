/*
 * Checks that requestWithReply sends a request broadcast, hands the first matching reply intent to
 * the PairCallback with TRUE, and otherwise calls it with null and FALSE once the timeout passes.
 * Both cases drive time by idling the main looper, which delivers the broadcasts and runs the
 * delayed timeout.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.ui.helper.PairCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A request broadcast gets its reply through the callback once, or (null, false) after the
 * timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsRequestTest {

    /**
     * Each callback invocation is stored as a {first, second} pair, so the number of calls and
     * their arguments can both be checked.
     */
    private final List<Object[]> results = new ArrayList<>();

    private PairCallback recorder() {
        return new PairCallback() {
            @Override
            public void accept(Object first, Object second) {
                results.add(new Object[]{first, second});
            }
        };
    }

    @Test
    public void replyReachesTheCallbackOnce() {
        final Context context = RuntimeEnvironment.getApplication();
        // The receiver answers "ping" with two replies, the first carrying result=true, so the
        // checks prove only the first reply reaches the callback.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                context.sendBroadcast(new Intent("ping-reply").putExtra("result", true));
                context.sendBroadcast(new Intent("ping-reply"));
            }
        }, new IntentFilter("ping"), ContextCompat.RECEIVER_NOT_EXPORTED);
        AppUtils.requestWithReply(context, "ping", "ping-reply", recorder(), 1000);
        // Idling for 2 s goes past the 1000 ms timeout as well, so a late timeout call would show
        // up as a second result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, results.size());
        assertEquals(Boolean.TRUE, results.get(0)[1]);
        assertEquals(true, ((Intent) results.get(0)[0]).getBooleanExtra("result", false));
    }

    @Test
    public void withoutReplyTheCallbackGetsNullAndFalseAfterTheTimeout() {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.requestWithReply(context, "unanswered", "unanswered-reply", recorder(), 1000);
        // 500 ms is still short of the timeout; the further 600 ms brings the total to 1100 ms,
        // past 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, results.size());
        assertNull(results.get(0)[0]);
        assertEquals(Boolean.FALSE, results.get(0)[1]);
    }
}
