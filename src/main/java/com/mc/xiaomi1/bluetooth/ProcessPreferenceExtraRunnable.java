/*
 * Returns at once when ByteTables.resolveState for the application context equals
 * lookupFirst(122). Otherwise it reads an int extra, defaulting to -1, and consults the noise
 * threshold in UserPreferences.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.model.UserPreferences;

import app.tables4.ByteTables;

public class ProcessPreferenceExtraRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public ProcessPreferenceExtraRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (new ByteTables().resolveState(handler.service.getApplicationContext()) == ByteTables.lookupFirst(122)) return;

        int noiseReadNo = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
        intent.getBooleanExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", false);
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());
        // The threshold is read again only when the extra is absent (-1) and the stored threshold
        // is non-zero.
        if (noiseReadNo == -1 && prefs.getNoiseThreshold() != 0) {
            prefs.getNoiseThreshold();
        }
    }
}
