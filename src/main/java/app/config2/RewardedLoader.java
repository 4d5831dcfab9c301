/*
 * Receives the result of Command.loadRewardedAd. On success it builds an encrypted token for
 * server-side reward verification and attaches it to the ad. It then stores the ad, clears
 * rewardLoading, runs onDone and installs a RewardedContentCallback; with showOnLoad set, it shows
 * the ad through Command.showRewardedAd. On failure it clears rewardLoading, runs onDone, and
 * records and reports the error, so both paths leave further loads unblocked.
 */
package app.config2;

import app.text.HexAesCipher;
import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import payment.PurchaseManager;
import app.text.AppIntents;
import app.plugin.AppUtils;

public class RewardedLoader extends RewardedAdLoadCallback {
    public final Runnable onDone;
    public final Activity activity;
    public final PairCallback pairCallback;
    public final boolean showErrorToast;
    public final ValueCallback valueCallback;
    public final boolean showOnLoad;
    public final Command command;

    public RewardedLoader(Command command, Activity activity, Runnable onDone, boolean showErrorToast, ValueCallback valueCallback, boolean showOnLoad, PairCallback pairCallback) {
        super();
        this.command = command;
        this.activity = activity;
        this.onDone = onDone;
        this.showErrorToast = showErrorToast;
        this.valueCallback = valueCallback;
        this.showOnLoad = showOnLoad;
        this.pairCallback = pairCallback;
    }

    @Override
    public void onAdLoaded(RewardedAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        UserPreferences prefs = UserPreferences.getInstance(activity);
        HexAesCipher cipher = new HexAesCipher();

        int versionCode = AppIntents.currentVersionCode(activity);
        String[] t = AppConfig.tokens;
        // Separator built from entries 5, 4, 5 of AppConfig.tokens. It joins every field of
        // the token below.
        String s = t[5] + t[4] + t[5];
        // If building or encrypting the token throws, the exception is printed and an empty string
        // goes out as custom data; the user ID is set either way.
        String dataToSend = "";
        // Encrypted custom data for server-side reward verification
        try {
            // Fields in order: the purchase preference string, the token int preference (0 when
            // unset), the version code, the package name, a literal "g", an empty field (two
            // separators in a row), then the user ID.
            String token = AppUtils.readPreference(prefs, PurchaseManager.getPreferenceFieldName()) + s
                    + AppUtils.readPreferenceInt(prefs, PurchaseManager.getTokenFieldName(), 0) + s
                    + versionCode + s
                    + activity.getPackageName() + s + "g" + s + s + prefs.getUserId();
            byte[] data = cipher.encrypt(token);
            // The ciphertext is hex-encoded so it can be passed as the string custom data.
            dataToSend = HexAesCipher.toHex(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setCustomData(dataToSend)
                .setUserId(String.valueOf(prefs.getUserId()))
                .build();
        interstitialAd.setServerSideVerificationOptions(options);

        // The ad is stored and rewardLoading cleared before onDone runs, so onDone already sees
        // the ad as ready.
        Command.setRewardedAd(command, interstitialAd);
        Command.setRewardLoading(command, false);
        if (onDone != null)
            onDone.run();
        // The content callback is set before showOnLoad shows the ad, so that show is covered.
        // showRewardedAd may instead report an empty reward if one was earned within the last 5000
        // ms.
        Command.getRewardedAd(command).setFullScreenContentCallback(new RewardedContentCallback(this));
        if (showOnLoad)
            command.showRewardedAd(activity, pairCallback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Cleared before onDone and valueCallback run, so a retry started from either isn't
        // blocked by loadRewardedAd's rewardLoading check.
        Command.setRewardLoading(command, false);
        if (onDone != null)
            onDone.run();
        AppHelper.recordFailure(activity, AppHelper.getInterstitialFailure(), loadAdError.toString());
        if (showErrorToast)
            AppUtils.showToast(activity, activity.getString(R.string.ads_failed_load));
        if (valueCallback != null)
            valueCallback.accept(loadAdError.getMessage());
    }

}
