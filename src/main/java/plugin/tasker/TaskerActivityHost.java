/*
 * Extends PluginHost with a default-input helper; defaultInput ignores its host argument and
 * returns a new TaskerInput built from Unit and a fresh TaskerInputInfos.
 */
package plugin.tasker;

import com.joaomgcd.taskerpluginlibrary.input.TaskerInput;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputInfos;
import kotlin.Unit;

public interface TaskerActivityHost extends PluginHost {
    abstract class InputDefaults {
        public static TaskerInput defaultInput(TaskerActivityHost taskerActivityHost) {
            return new TaskerInput(Unit.INSTANCE, new TaskerInputInfos());
        }
    }
}
