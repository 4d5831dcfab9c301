/*
 * Forwards a media playback update, carried as intent extras, to the connected device's mode. It
 * does nothing unless a connection exists and reports ready. Before forwarding, it stamps the
 * quick-reply controller with the current time.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

import app.feedback.QuickReplyController;

class MusicStateHandler implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    MusicStateHandler(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        UserPreferences.getInstance(handler.service.getApplicationContext());
        if (BaseService.getConnection(handler.service) == null || !BaseService.getConnection(handler.service).isReady()) {
            return;
        }
        boolean needInit = intent.getBooleanExtra("needInitDevice", false);
        // Missing state extras default to -999, so the mode gets -999 for both state and lastState
        // when the sender left them out.
        int state = intent.getIntExtra("state", -999);
        int lastState = intent.getIntExtra("lastState", -999);
        String title = intent.getStringExtra("title");
        String artist = intent.getStringExtra("artist");
        String album = intent.getStringExtra("album");
        long duration = intent.getLongExtra("duration", 0L);
        long position = intent.getLongExtra("position", 0L);
        QuickReplyController.getInstance().lastUpdateTime = System.currentTimeMillis();
        // The argument order is needInit, lastState, state, then the track fields, so lastState
        // comes before state.
        BaseService.getConnection(handler.service).mode.sendMessage(needInit, lastState, state, title, artist, album, duration, position);
    }
}
