/*
 * A posted step that shows a SleepGroup's details in the sleep fragment and then, 400 ms later on
 * the same view, hands off to SleepShowTaskDelay to load data. The activity, group and view are
 * kept in final fields so the follow-up task can read them.
 */
package com.mc.xiaomi1.ui.main10.health;

import android.view.View;

import app.lookup9.SleepFragment;

import com.mc.xiaomi1.modelX.SleepGroup;

public class SleepShowTask implements Runnable {

    public final SleepActivity activity;
    public final SleepGroup group;
    public final View view;

    public SleepShowTask(SleepActivity activity, SleepGroup group, View view) {
        this.activity = activity;
        this.group = group;
        this.view = view;
    }

    @Override
    public void run() {
        ((SleepFragment) SleepActivity.getPresenterThird(activity))
                .showSleepDetails(group);
        view.postDelayed(new SleepShowTaskDelay(this), 400);
    }
}
