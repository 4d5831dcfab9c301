/*
 * Takes a File from the "file" serializable extra and hands it, with the application context and a
 * true flag, to sendAudio on the AlexaManager singleton.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import java.io.File;

import app.alexa.AlexaManager;

public class SendFileTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public SendFileTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing extra yields null, which is passed on unchanged.
        File file = (File) this.intent.getSerializableExtra("file");
        AlexaManager.getInstance()
                .sendAudio(
                handler.service.getApplicationContext(), file, true);
    }
}
