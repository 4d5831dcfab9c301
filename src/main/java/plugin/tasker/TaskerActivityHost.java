package plugin.tasker;

import annotations.TaskerInput;
import kotlin.Unit;

public interface TaskerActivityHost extends PluginHost {
    abstract class InputDefaults {
        /**
         * Ignores the given host and always returns a new input wrapping Unit.INSTANCE.
         */
        public static TaskerInput defaultInput(TaskerActivityHost taskerActivityHost) {
            return new TaskerInput(Unit.INSTANCE, null, 2, null);
        }
    }
}
