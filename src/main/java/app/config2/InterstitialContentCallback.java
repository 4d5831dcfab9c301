/*
 * Full-screen callback that InterstitialLoader attaches to each loaded interstitial; it reads that
 * loader's activity, flags and command. A failed show is handled like a failed load, and a
 * successful show sets the Command's interstitial to null and records the show event. Dismissal
 * does nothing.
 */
package app.config2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;

import app.plugin.AppUtils;

public class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialLoader loader;

    public InterstitialContentCallback(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Follows the same order as InterstitialLoader's load failure: record, optional toast,
        // then onFailed. The interstitial field is not cleared here.
        AppHelper.recordFailure(loader.activity, AppHelper.getInterstitialFailure(), adError.toString());

        if (loader.showErrorToast)
            AppUtils.showToast(loader.activity, loader.activity.getString(R.string.ads_failed_load));
        if (loader.onFailed != null)
            loader.onFailed.run();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // After this, showInterstitialAd does nothing until a new load stores another ad.
        Command.setInterstitialAd(loader.command, null);
        AppHelper.recordEvent(loader.activity, AppHelper.adShownEvent);
    }
}
