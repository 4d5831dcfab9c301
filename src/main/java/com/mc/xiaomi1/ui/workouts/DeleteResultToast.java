package com.mc.xiaomi1.ui.workouts;

import broadcast.BroadcastHelper;

import app.plugin.AppUtils;

/**
 * Shows the result message once the helper has finished.
 */
public class DeleteResultToast implements Runnable {

    public final DeleteClickListener deleteClick;

    public DeleteResultToast(DeleteClickListener deleteClickListener) {
        deleteClick = deleteClickListener;
    }

    @Override
    public void run() {
        // "10019" is the workouts-changed action: the page reloads its list when it hears it.
        BroadcastHelper.getInstance(deleteClick.actionMenu.adapter.getContext()).sendBroadcast(AppUtils.createIntent("10019"));
    }
}
