/*
 * Checks that an intent sent through BroadcastHelper reaches a receiver registered through it only
 * when the intent's action is in the receiver's filter. It also checks that once the receiver is
 * unregistered through getLocalManager, later sends no longer reach it.
 */
package broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastHelperTest {

    @Test
    public void inAppBroadcastReachesRegisteredReceiverUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // Registered through one helper, sent through another: both use the one local manager.
        BroadcastHelper.getInstance(context).register(receiver, new IntentFilter("a"));
        // Action "a" matches the filter, so this send is the one expected to arrive.
        BroadcastHelper.getInstance(context).sendBroadcast(new Intent("a"));
        // Action "b" is not in the filter, so this dispatch must not add to the list.
        BroadcastHelper.getInstance(context).dispatch(new Intent("b"));
        // Runs the work queued on the main looper, so that deliveries posted there reach the
        // receiver before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One entry, from the "a" send alone.
        assertEquals(1, received.size());

        // Unregisters on the manager itself, not through the helper, so the helper's register must
        // have used this same manager.
        BroadcastHelper.getLocalManager(context).unregisterReceiver(receiver);
        BroadcastHelper.getInstance(context).sendBroadcast(new Intent("a"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: the second "a" send found no registered receiver.
        assertEquals(1, received.size());
    }
}
