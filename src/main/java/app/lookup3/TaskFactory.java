/*
 * Builds vibration and notification task lists for the band. Each method chooses between the
 * VibrationPatterns builders on the Xiaomi platform and the NotifyMessages builders otherwise.
 */
package app.lookup3;

import android.content.Context;

import app.audio.NotifyMessages;
import app.tables3.DefaultAction;
import app.tables3.WrapperAction;

import com.mc.xiaomi1.ApplicationMC;

import java.util.ArrayList;
import java.util.List;

public class TaskFactory {
    /**
     * Adds the elements at even positions. For {1, 2, 3, 4, 5} it sums 1 + 3 + 5 = 9, and an empty
     * array gives 0.
     */
    public static int sumEvenIndices(int[] array) {
        int arrayLength = array.length;
        int currentSum = 0;
        for (int i = 0; i < arrayLength; i++) {
            if (i % 2 == 0)
                currentSum += array[i];
        }

        return currentSum;
    }

    public static List createTasksFromIds(int[] taskIds) {
        List taskList = new ArrayList();

        // Without a connected device the empty list is returned and no pattern is built.
        if (!DeviceFeatureUtils.notifyConnected(ApplicationMC.getInstance(), true))
            return taskList;

        if (DeviceFeatureUtils.isXiaomiPlatform())
            taskList.addAll(VibrationPatterns.createPattern(taskIds));
        else
            taskList.add(new WrapperAction(NotifyMessages.buildVibratePattern(taskIds)));

        return taskList;
    }

    public static List createTasksForContext(Context context, boolean shouldCheck,
                                             boolean checkLocation) {
        // On the Xiaomi platform no commands are produced and an empty list is returned.
        if (DeviceFeatureUtils.isXiaomiPlatform())
            return new ArrayList();
        else
            return NotifyMessages.buildNotifyCommands(context, true, true);
    }

    public static List createTasksOfType(int type) {
        // Same as createTasksRange with range 0 and repeat 1.
        return createTasksRange(type, 0, 1);
    }

    public static List createTasksRange(int start, int range, int repeat) {
        if (DeviceFeatureUtils.isXiaomiPlatform())
            return VibrationPatterns.createRepeatingPulse(start, range, repeat);
        else
            return NotifyMessages.buildTrackingList(start, range, repeat);
    }

    public static WrapperAction createSingleTask(Context context) {
        // Xiaomi gets a plain DefaultAction, and other platforms get a vibration built from the
        // context.
        if (DeviceFeatureUtils.isXiaomiPlatform())
            return new DefaultAction();
        else
            return NotifyMessages.buildDefaultVibrate(context);
    }
}
