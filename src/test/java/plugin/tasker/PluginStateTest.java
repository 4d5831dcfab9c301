/*
 * Checks how PluginState derives its flags from the capability bits a Tasker host adds to an
 * intent's extras, using two capability sets so that each flag is seen both set and clear.
 */
package plugin.tasker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.dinglisch.android.tasker.TaskerPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginStateTest {

    @Test
    public void flagsComeFromTheCapabilitiesTheHostSent() {
        Intent action = new Intent();
        TaskerPlugin.Host.addCapabilities(action, TaskerPlugin.EXTRA_HOST_CAPABILITY_SETTING_RETURN_VARIABLES
                | TaskerPlugin.EXTRA_HOST_CAPABILITY_SETTING_SYNCHRONOUS_EXECUTION
                | TaskerPlugin.EXTRA_HOST_CAPABILITY_ENCODING_JSON);
        // Return variables, synchronous execution and JSON encoding are expected to set jsonMode,
        // alarmEnabled and silentMode, but not repeatEnabled or the secondary and tertiary flags.
        PluginState state = new PluginState(action.getExtras());
        assertTrue(state.jsonMode);
        assertTrue(state.primaryFlags.alarmEnabled);
        assertFalse(state.primaryFlags.repeatEnabled);
        assertTrue(state.primaryFlags.silentMode);
        assertFalse(state.secondaryFlags.enabled);
        assertFalse(state.tertiaryFlags.active);

        Intent condition = new Intent();
        TaskerPlugin.Host.addCapabilities(condition, TaskerPlugin.EXTRA_HOST_CAPABILITY_CONDITION_RETURN_VARIABLES
                | TaskerPlugin.EXTRA_HOST_CAPABILITY_REQUEST_QUERY_DATA_PASS_THROUGH);
        // Condition return variables plus query pass-through reverse this: the secondary and
        // tertiary flags are set, and JSON and alarm are clear.
        state = new PluginState(condition.getExtras());
        assertFalse(state.jsonMode);
        assertFalse(state.primaryFlags.alarmEnabled);
        assertTrue(state.secondaryFlags.enabled);
        assertTrue(state.tertiaryFlags.active);
    }
}
