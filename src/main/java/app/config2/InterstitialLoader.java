/*
 * Receives the result of Command.loadInterstitialAd. On success it stores the ad in the Command
 * and attaches a PaidEventListener and an InterstitialContentCallback, both of which read this
 * loader's fields. With showOnLoad set, it then shows the ad, or runs runOnce instead when another
 * ad was paid for recently. On failure it records the error, can show a toast, and runs onFailed.
 */
package app.config2;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.RunOnceRunnable;

import app.plugin.AppUtils;

public class InterstitialLoader extends InterstitialAdLoadCallback {
    /**
     * Run when the two-minute check skips showing, and also by PaidEventListener on a paid event;
     * may be null.
     */
    public final RunOnceRunnable runOnce;
    /**
     * When true, the ad is shown as soon as it loads instead of waiting for showInterstitialAd.
     */
    public final boolean showOnLoad;
    public final boolean showErrorToast;
    public final Activity activity;
    public final Runnable onFailed;
    public final Command command;

    public InterstitialLoader(Command command, RunOnceRunnable runOnce, Activity activity, boolean showErrorToast, Runnable onFailed, boolean showOnLoad) {
        super();
        this.command = command;
        this.runOnce = runOnce;
        this.activity = activity;
        this.showErrorToast = showErrorToast;
        this.onFailed = onFailed;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        Command.setInterstitialAd(command, interstitialAd);
        // The paid listener and content callback are attached before the show below, so the paid
        // timestamp and the clearing of the field apply to that show too.
        Command.getInterstitialAd(command).setOnPaidEventListener(new PaidEventListener(this));

        Command.getInterstitialAd(command).setFullScreenContentCallback(new InterstitialContentCallback(this));
        if (showOnLoad) {
            // An ad was paid for within the last two minutes: don't show another one
            if (System.currentTimeMillis() - ApplicationMC.lastAdShownTime < 120000L) {
                // Example: last paid 90000 ms ago gives 90000 < 120000, so runOnce runs and the ad
                // stays stored for a later showInterstitialAd; at 120000 ms or more the ad is
                // shown now.
                if (runOnce != null)
                    runOnce.run();
            } else
                interstitialAd.show(activity);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The field stays null, because loadInterstitialAd cleared it before the request.
        AppHelper.recordFailure(activity, AppHelper.getInterstitialFailure(), loadAdError.toString());
        if (showErrorToast)
            AppUtils.showToast(activity, activity.getString(R.string.ads_failed_load));
        if (onFailed != null)
            onFailed.run();
    }
}
