/*
 * Paid-event listener on a loaded interstitial. When the ad reports a paid event, it runs the
 * loader's runOnce and stamps ApplicationMC.lastAdShownTime, the value InterstitialLoader checks
 * for its two-minute rule. It then sets the Command's interstitial to null.
 */
package app.config2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.mc.xiaomi1.ApplicationMC;

public class PaidEventListener implements OnPaidEventListener {
    public final InterstitialLoader loader;

    public PaidEventListener(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        if (loader.runOnce != null)
            loader.runOnce.run();
        ApplicationMC.lastAdShownTime = System.currentTimeMillis();
        Command.setInterstitialAd(loader.command, null);
    }
}
