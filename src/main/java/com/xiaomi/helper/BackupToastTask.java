/*
 * Runnable that SignInSuccessListener posts to its handler: it shows a long sync_savingdata toast
 * using the listener's context, then calls AppHelper.sendEvent with a fixed id only when
 * notifyEnabled is set.
 */
package com.xiaomi.helper;

import android.widget.Toast;


import com.mc.xiaomi1.R;

public class BackupToastTask implements Runnable {
    public final SignInSuccessListener listener;

    public BackupToastTask(SignInSuccessListener listener) {
        this.listener = listener;
    }

    public void run() {
        android.widget.Toast.makeText(this.listener.context, this.listener.context.getString(R.string.sync_savingdata), android.widget.Toast.LENGTH_LONG).show();
        if (this.listener.notifyEnabled) {
            AppHelper.sendEvent(this.listener.context, "c7861a51-819e-4c92-8d1b-ca2d96575f2a");
        }
    }
}
