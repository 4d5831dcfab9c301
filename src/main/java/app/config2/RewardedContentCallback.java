/*
 * Full-screen callback that RewardedLoader attaches to each loaded rewarded ad, using the loader's
 * activity, error flag and valueCallback. A failed show is recorded, can be shown in an error
 * dialog with the ad's message, and the message is passed to valueCallback. A successful show sets
 * Command.rewardedAd to null and records the show event.
 */
package app.config2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;

import app.plugin.AppUtils;

public class RewardedContentCallback extends FullScreenContentCallback {
    public final RewardedLoader loader;

    public RewardedContentCallback(RewardedLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Show failures are recorded under the interstitial failure key, the same key
        // RewardedLoader uses for load failures.
        AppHelper.recordFailure(loader.activity, AppHelper.getInterstitialFailure(), adError.toString());
        if (loader.showErrorToast)
            AppUtils.showErrorDialog(loader.activity, loader.activity.getString(R.string.ads_failed_load) + "\n" + adError.getMessage());
        if (loader.valueCallback != null)
            loader.valueCallback.accept(adError.getMessage());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Setting the field to null here as well means the ad is dropped even when no reward is
        // earned.
        Command.setRewardedAd(loader.command, null);
        AppHelper.recordEvent(loader.activity, AppHelper.adShownEvent);
    }
}
