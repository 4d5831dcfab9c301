/*
 * Started on its own thread by TtsManager.init, this Runnable waits on the latch that the engine's
 * onInit counts down, then posts LanguageCheckTask to the host activity's UI thread. A timeout or
 * an interruption also ends the wait, and the language check runs either way.
 */
package com.xiaomi.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TtsInitWaiter implements Runnable {

    public final TtsManager manager;
    public final CountDownLatch latch;
    public final FragmentActivity host;

    public TtsInitWaiter(TtsManager manager, CountDownLatch latch, FragmentActivity host) {
        this.manager = manager;
        this.latch = latch;
        this.host = host;
    }

    public void run() {
        // wait up to 4 seconds for the engine to finish initialising
        try {
            this.latch.await(4, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }

        Activity activity = host;
        if (activity != null) {
            activity.runOnUiThread(new LanguageCheckTask(this));
        }
    }
}
