/*
 * Manages the app's Google Mobile Ads formats: a bottom banner, medium rectangles, one
 * interstitial and one rewarded ad, each kept in a public field. The constructor writes a
 * meta-data value, starts MobileAds and sets a test-device request configuration. Load calls hand
 * off to InterstitialLoader and RewardedLoader, which store the loaded ad back through the static
 * setters. The show methods then use that ad, and the content and paid callbacks set the field
 * back to null once the ad is used. RewardedLoader also shares lastRewardTime and rewardLoading,
 * which block duplicate rewarded loads and repeated reward shows.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.ActivityUtils;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.RunOnceRunnable;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.plugin.OnValueSelected;
import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Command {
    /**
     * Loaded rewarded ad waiting for showRewardedAd. It is null while no ad is ready, while a load
     * runs (loadRewardedAd clears it first), and after the ad is shown or a reward is earned.
     */
    public RewardedAd rewardedAd;
    /**
     * Loaded interstitial waiting for showInterstitialAd. It is null before a load finishes, after
     * a failed load, and once the ad is shown or reports a paid event; isInterstitialReady tests
     * only this field.
     */
    public InterstitialAd interstitialAd;
    /**
     * The single bottom banner. While it is non-null, loadBannerAd returns false without building
     * another one; destroyBanner or setBannerVisibility(View.GONE) set it back to null.
     */
    public AdView bannerView = null;
    /**
     * Epoch milliseconds of the last earned reward; showRewardedAd compares it against a 5000 ms
     * window.
     */
    public long lastRewardTime;
    /**
     * True from the start of loadRewardedAd until RewardedLoader sees the load succeed or fail;
     * while it is true, further rewarded loads are ignored.
     */
    public boolean rewardLoading;

    public Command(Context context) {
        // Builds the meta-data key at runtime from a byte array. Each entry is an int shifted
        // right and cast down to its low byte, and the bytes are turned into a string with the
        // platform default charset.
        String metaDataKey = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 714690816;
                byte[] bs = {(byte) (1522058818 >>> 9), (byte) (-75848902 >>> 19), (byte) (1075238262 >>> 12),
                        (byte) (40941860 >>> 10), (byte) (731501929 >>> 14), (byte) (-1304576166 >>> 10),
                        (byte) (-196219351 >>> 13), (byte) (-1713626266 >>> 22), (byte) (1877371963 >>> 8),
                        (byte) (1717349390 >>> 20), (byte) (248536563 >>> 9), (byte) (-851942967 >>> 8),
                        (byte) (-1995581179 >>> 13), (byte) (482884206 >>> 17), (byte) (-425281189 >>> 7),
                        (byte) (-126897106 >>> 16), (byte) (1295618088 >>> 21), (byte) (1179421636 >>> 20),
                        (byte) (1070430580 >>> 3), (byte) (121846250 >>> 11), (byte) (-261196070 >>> 4),
                        (byte) (-969759842 >>> 3), (byte) (-1768470969 >>> 15), (byte) (-1456436155 >>> 15),
                        (byte) (-1251174556 >>> 13), (byte) (460221568 >>> 13), (byte) (1999542655 >>> 16),
                        (byte) (-1888876291 >>> 11), (byte) (679247141 >>> 23), (byte) (-1138358973 >>> 2),
                        (byte) (-1540991813 >>> 15), (byte) (-1060853176 >>> 3), (byte) (1816409229 >>> 12),
                        (byte) (-1133457306 >>> 6), (byte) (-339050457 >>> 13), (byte) (1562860981 >>> 18),
                        (byte) (1548351715 >>> 13), (byte) (663463749 >>> 7), (byte) (-372544541 >>> 5),
                        (byte) (-766343692 >>> 22), (byte) (714690816 >>> 6)};
                return new String(bs);
            }
        }.toString();
        // Stores the ad configuration value in the application's meta-data at runtime
        try {
            // Any failure while looking up or writing the meta-data, including a missing metaData
            // bundle, is only printed, and construction goes on.
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            info.metaData.putString(metaDataKey, ActivityUtils.encodedFirst);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The completion listener is empty, so nothing here waits for initialization to
            // finish; a Throwable is printed and the request configuration is still applied below.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // One test device ID is registered for every later request, so that device gets test ads.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * Static accessors that the loader and callback classes use to read and replace the ad fields
     * of a given Command.
     */
    public static InterstitialAd getInterstitialAd(Command command) {
        return command.interstitialAd;
    }

    public static RewardedAd getRewardedAd(Command command) {
        return command.rewardedAd;
    }

    public static void setLastRewardTime(Command command, long lastRewardTime) {
        command.lastRewardTime = lastRewardTime;
    }

    public static void setInterstitialAd(Command command, InterstitialAd interstitialAd) {
        command.interstitialAd = interstitialAd;
    }

    public static void setRewardedAd(Command command, RewardedAd rewardedAd) {
        command.rewardedAd = rewardedAd;
    }

    public static void setRewardLoading(Command command, boolean rewardLoading) {
        command.rewardLoading = rewardLoading;
    }

    /**
     * Each call adds a new medium-rectangle AdView to the container and keeps no reference to it,
     * so this class can't refresh or destroy it later. Clicks and load failures are recorded
     * through AppHelper against the activity.
     */
    public void showMediumRectangleAd(Activity activity, ViewGroup view) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(ActivityUtils.encodedFourth);
        // The view is attached before the request is made, so it stays in the container even if
        // loading fails.
        view.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                AppHelper.recordEvent(activity, AppHelper.getClickEvent());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppHelper.recordFailure(activity, AppHelper.getBannerFailure(), loadAdError.toString());
            }
        });
        AdRequest adRequest = buildAdRequest(activity);
        adView.loadAd(adRequest);
    }

    /**
     * Creates and attaches the banner only when none exists, returning true, and returns false
     * otherwise. It issues no request itself; refreshBannerAd loads it. done runs on every
     * successful load and failed on every failure; either may be null.
     */
    public boolean loadBannerAd(Activity activity, ViewGroup adViewBottom, Runnable done, Runnable failed) {
        if (bannerView == null) {
            bannerView = new AdView(activity);
            // An activity that implements OnValueSelected is told the banner's view id, and only
            // then does the banner get that id.
            if (activity instanceof OnValueSelected) {
                ((OnValueSelected) activity).onSelected(R.id.adViewBottom);
                bannerView.setId(R.id.adViewBottom);
            }

            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(ActivityUtils.encodedThird);
            adViewBottom.addView(bannerView);
            // The listener keeps the application context rather than the activity for recording
            // clicks and failures.
            Context appContext = activity.getApplicationContext();
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (done != null)
                        done.run();
                }

                @Override
                public void onAdClicked() {
                    AppHelper.recordEvent(appContext, AppHelper.getClickEvent());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AppHelper.recordFailure(appContext, AppHelper.getBannerFailure(), String.valueOf(loadAdError.toString()));
                    if (failed != null)
                        failed.run();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Every request is a default AdRequest; the context argument is not read.
     */
    public final AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Drops any previously loaded interstitial before requesting a new one, so isInterstitialReady
     * stays false until InterstitialLoader stores the result. The show, showError, onceRunnable
     * and onFailed arguments are only passed on to that loader.
     */
    public void loadInterstitialAd(Activity activity, boolean show, boolean showError, RunOnceRunnable onceRunnable, Runnable onFailed) {
        interstitialAd = null;
        AdRequest adRequest = buildAdRequest(activity);
        InterstitialAd.load(activity, ActivityUtils.encodedSecond, adRequest, new InterstitialLoader(this, onceRunnable, activity, showError, onFailed, show));
    }

    /**
     * Returns at once while a rewarded load is running, or when ignoreIfReady is set and an ad is
     * already loaded; two quick calls therefore start a single load. Otherwise it marks loading,
     * drops the old ad and lets RewardedLoader fill both fields back in.
     */
    public void loadRewardedAd(Activity activity, boolean show, boolean showException, boolean ignoreIfReady, Runnable done, PairCallback pairCallback, ValueCallback callback) {
        if (rewardLoading || (ignoreIfReady && rewardedAd != null))
            return;
        rewardLoading = true;
        rewardedAd = null;
        AdRequest adRequest = buildAdRequest(activity);
        RewardedAd.load(activity, ActivityUtils.encodedFifth,
                adRequest, new RewardedLoader(this, activity, done, showException, callback, show, pairCallback));
    }

    /**
     * True only between a successful interstitial load and the ad's show or paid event.
     */
    public boolean isInterstitialReady() {
        return interstitialAd != null;
    }

    /**
     * Requests a fresh ad for the existing banner and does nothing before loadBannerAd has built
     * one. Errors are printed and swallowed.
     */
    public void refreshBannerAd(Context context) {
        try {
            if (bannerView != null) {
                AdRequest adRequest = buildAdRequest(context);
                bannerView.loadAd(adRequest);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Destroys the banner and takes it out of its container; the next loadBannerAd builds a new
     * one. The context is not read.
     */
    public void destroyBanner(Context context) {
        if (bannerView != null) {
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Applies the visibility to the banner. View.GONE also destroys the banner and sets the field
     * to null, so the next loadBannerAd builds a new one; unlike destroyBanner, it doesn't remove
     * the view from its parent.
     */
    public void setBannerVisibility(int state) {
        if (bannerView != null) {
            bannerView.setVisibility(state);
            if (state == View.GONE) {
                bannerView.destroy();
                bannerView = null;
            }
        }
    }

    /**
     * Does nothing when no interstitial is loaded or activity is null. With notice set, a dialog
     * that can't be cancelled comes first, and the ad is shown only when OK is pressed.
     */
    public void showInterstitialAd(boolean notice, Activity activity) {
        if (interstitialAd != null && activity != null) {
            if (notice) {
                // The dialog message is built from a byte array in the same way as the
                // constructor's key, then passed through AppUtils.formatMessage.
                String msg = new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                        seed = -1679952272;
                        byte[] bs = {(byte) (1506117016 >>> 10), (byte) (930767995 >>> 8), (byte) (-2021696609 >>> 3),
                                (byte) (1368219599 >>> 8), (byte) (42204883 >>> 1), (byte) (1668765488 >>> 19),
                                (byte) (-1294569832 >>> 5), (byte) (1823653774 >>> 15), (byte) (-1559174135 >>> 9),
                                (byte) (-186224545 >>> 17), (byte) (661931527 >>> 16), (byte) (277796050 >>> 1),
                                (byte) (-1642382801 >>> 7), (byte) (686873423 >>> 3), (byte) (1794818772 >>> 9),
                                (byte) (2041708765 >>> 18), (byte) (-1302395346 >>> 16), (byte) (825024919 >>> 23),
                                (byte) (-2087865711 >>> 7), (byte) (-1565312673 >>> 15), (byte) (1473621473 >>> 5),
                                (byte) (-2143600181 >>> 2), (byte) (653470276 >>> 11), (byte) (-1990206089 >>> 16),
                                (byte) (1732655514 >>> 7), (byte) (438050496 >>> 22), (byte) (1188965673 >>> 17),
                                (byte) (-1679952272 >>> 14)};
                        return new String(bs);
                    }
                }.toString();
                String title = activity.getString(R.string.notice_alert_title);
                new MaterialAlertDialogBuilder(activity).setTitle(title)
                        .setMessage(AppUtils.formatMessage(activity, msg))
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The field is read when OK is pressed, not when the dialog was
                                // opened.
                                interstitialAd.show(activity);
                            }
                        }).show();
                return;
            }
            interstitialAd.show(activity);
        }
    }

    /**
     * Returns true when a show was started or a recent reward cut the call short. It returns false
     * when no rewarded ad is loaded or activity is null.
     */
    public boolean showRewardedAd(Activity activity, PairCallback pairCallback) {

        // A reward was granted moments ago: report an empty reward instead of showing again
        if (System.currentTimeMillis() - lastRewardTime < 5000) {
            // Example: with lastRewardTime 3000 ms ago, 3000 < 5000, so the callback gets amount 0
            // and an empty type and nothing is shown; at 5000 ms or more the normal path runs.
            if (pairCallback != null)
                pairCallback.accept(0, "");
            return true;
        }

        if (rewardedAd != null && activity != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Reports the amount and type, stamps the time that opens the 5000 ms window,
                    // and drops the used ad, so the next show needs a new load.
                    if (pairCallback != null)
                        pairCallback.accept(rewardItem.getAmount(), rewardItem.getType());
                    setLastRewardTime(Command.this, System.currentTimeMillis());
                    setRewardedAd(Command.this, null);
                }
            });
            return true;
        }
        return false;
    }
}
