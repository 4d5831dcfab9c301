/*
 * Shows the tap hint tooltip anchored on the containerWCInfo1 view with the hint text and the
 * value 3. It passes a HintShownRunnable, which records the hint as shown under the same key
 * WorkoutViewRefresher checks.
 */
package com.mc.xiaomi1.ui.workouts;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.TapHintHelper;

public class TapHintRunnable implements Runnable {
    public TapHintRunnable(HintScheduleRunnable scheduler) {
        this.hintScheduler = scheduler;
    }

    public final HintScheduleRunnable hintScheduler;

    @Override
    public void run() {
        TapHintHelper.showTooltip(
                hintScheduler.viewRefresher.refreshRunnable.fragment.getActivity(),
                hintScheduler.viewRefresher.refreshRunnable.fragment.rootView.findViewById(R.id.containerWCInfo1),
                hintScheduler.viewRefresher.refreshRunnable.fragment.getString(R.string.workout_current_tap_hint),
                3,
                new HintShownRunnable(this));
    }
}
