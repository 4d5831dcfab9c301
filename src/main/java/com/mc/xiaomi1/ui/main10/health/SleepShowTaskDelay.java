/*
 * The follow-up to SleepShowTask that asks the sleep fragment to load data for the activity and
 * group held by that task. It runs after the 400 ms delay.
 */
package com.mc.xiaomi1.ui.main10.health;

import app.lookup9.SleepFragment;

public class SleepShowTaskDelay implements Runnable {

    public final SleepShowTask showTask;

    public SleepShowTaskDelay(SleepShowTask task) {
        showTask = task;
    }

    @Override
    public void run() {
        ((SleepFragment) SleepActivity.getPresenterFourth(showTask.activity))
                .loadData(showTask.activity, showTask.group);
    }
}
