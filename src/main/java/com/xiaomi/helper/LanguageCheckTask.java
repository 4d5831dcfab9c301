/*
 * Run on the UI thread by TtsInitWaiter: it opens the TTS data installer when the engine reports
 * the saved locale as missing data (-1) or unsupported (-2).
 */
package com.xiaomi.helper;

import app.plugin.AppUtils;

public class LanguageCheckTask implements Runnable {
    public final TtsInitWaiter waiter;

    public LanguageCheckTask(TtsInitWaiter waiter) {
        this.waiter = waiter;
    }

    public void run() {
        int check = TtsManager.getTts(this.waiter.manager).isLanguageAvailable(AppUtils.applySavedLocale(this.waiter.host));
        if (check == -1 || check == -2) {
            this.waiter.manager.installTtsData(this.waiter.host);
        }
    }
}
