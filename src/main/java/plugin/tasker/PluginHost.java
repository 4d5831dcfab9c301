/*
 * Abstracts the activity a Tasker plugin runs in: its context, intent, Tasker input, result
 * reporting and finishing.
 */
package plugin.tasker;

import android.content.Context;
import android.content.Intent;

import com.joaomgcd.taskerpluginlibrary.input.TaskerInput;

public interface PluginHost {
    void finish();

    Context getContext();

    TaskerInput getInputForTasker();

    Intent getIntent();

    void setResult(int i, Intent intent);
}
