package com.mc.xiaomi1.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;
import config.AppConfig;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;

import app.plugin.AppUtils;
import app.billing.BillingClient;
import billing.PurchaseInfo;
import app.plugin.OnValueSelected;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.broadcast2.NavigationListener;
import app.tables19.AppsFragment;
import app.tables19.CallsFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import token.TokenVerifier;
import entry.EntryVerifier;
import state.StateRefresher;
import setup.Initializer;
import app.lookup17.ByteLookup;
import app.lookup14.DataTables;
import app.text.SharedLong;
import java.util.List;

public class MainAppActivity extends MainBaseActivity implements OnValueSelected,
        WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost, HomeCardCallbacks,
        ActivityHost, NavigationListener, AppsFragment.HostCallbacks, CallsFragment.CallsHost,
        RemindersSettingsFragment.RemindersHost {

    public int selectedPosition = -1;


public class BillingCallback implements BillingClient.BillingListener {

    @Override
    public void onPurchasesUpdated(List list) {
        // Updates are throttled to one every 2000 ms, but an update that answers a purchase or
        // restore request always gets through.
        if (purchaseInProgress || System.currentTimeMillis() - lastLicenseCheckTime >= 2000) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // The timestamp is taken before any processing, so an update that fails or returns
            // early still starts a new 2000 ms window.
            lastLicenseCheckTime = System.currentTimeMillis();
            // A requested update only applies the list and clears the flag. It skips the
            // stored-state bookkeeping, the refresh and the UI callback below.
            if (purchaseInProgress) {
                applyPurchases(list);
                purchaseInProgress = false;
                return;
            }

            boolean stateChanged;
            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            // A null or empty list sets the marker. It counts as a change only when a token is
            // still stored and the stored state is 0.
            if (list == null || list.size() == 0) {
                AppUtils.writeInt(UserPreferences.getInstance(getApplicationContext()), AppConfig.noPurchasesKey(), 1);
                stateChanged = !TextUtils.isEmpty(AppUtils.readString(prefs, AppConfig.productATokenKey())) && AppUtils.readInt(prefs, AppConfig.productAStateKey(), -1) == 0;
            } else {
                stateChanged = false;
                try {

                    for (Object item : list) {
                        PurchaseInfo purchase = (PurchaseInfo) item;

                        // Items whose item is not active are recorded with the billing client, and
                        // only when a client exists.
                        if (billingClient != null && !purchase.getItem().isActive()) {
                            billingClient.recordPurchase(purchase);
                        }

                        // This return leaves the whole callback. Later items are not processed,
                        // and the refresh and UI callback below do not run for this update.
                        if (purchase.getProductId().equals(AppConfig.productIdOne.get())) {
                            AppUtils.writeString(prefs, AppConfig.productOneTokenKey(), purchase.getToken());
                            prefs.save(getApplicationContext());
                            return;
                        }

                        // This has the same early exit as the branch above, so list order decides
                        // which of these tokens is stored.
                        if (purchase.getProductId().equals(AppConfig.productIdTwo.get())) {
                            AppUtils.writeString(prefs, AppConfig.productTwoTokenKey(), purchase.getToken());
                            prefs.save(getApplicationContext());

                            return;
                        }

                        if (purchase.getProductId().equals(AppConfig.productIdA()) || purchase.getProductId().equals(AppConfig.productIdC())) {

                            // This is assigned, not accumulated, so with several matching items
                            // only the last one's comparison counts.
                            stateChanged = AppUtils.readInt(prefs, AppConfig.productAStateKey(), -1) != purchase.getState();

                            // The state is written before the check value is read, so the written
                            // values persist even when the branch below skips verification.
                            if (purchase.getState() == 0) {

                                AppUtils.writeString(prefs, AppConfig.productAPayloadKey(), purchase.getPayload());
                                AppUtils.writeString(prefs, AppConfig.productATokenKey(), purchase.getToken());
                                AppUtils.writeString(prefs, AppConfig.productAIdKey(), purchase.getProductId());
                                AppUtils.writeInt(prefs, AppConfig.productAStateKey(), purchase.getState());

                                String hash = AppUtils.readString(prefs, AppConfig.productACheckKey());
                                // Without a stored check value the probe runs instead of
                                // verification, and the loop moves on. The writes above are saved
                                // only by the save after the loop.
                                if (TextUtils.isEmpty(hash)) {
                                    DataTables lookup = new DataTables();
                                    lookup.probeAndLoad(getApplicationContext(), false, false, Boolean.TRUE);
                                    continue;
                                }

                                EntryVerifier verifier = new EntryVerifier();
                                if (verifier.verifyEntry(getApplicationContext(), purchase.getPayload(), purchase.getState())) {
                                    DataTables lookup = new DataTables();
                                    lookup.runSetup(getApplicationContext(), AppConfig.productIdA(), purchase.getState(), purchase.getPayload(), purchase.getToken(), purchase.getProductId());
                                }


                            } else {

                                // Only states 1, 2 and 4 clear the payload and store the state.
                                // Any other non-zero state leaves the stored values untouched.
                                if (purchase.getState() == 1 || purchase.getState() == 2 || purchase.getState() == 4) {
                                    AppUtils.writeString(prefs, AppConfig.productAPayloadKey(), null);
                                    AppUtils.writeInt(prefs, AppConfig.productAStateKey(), purchase.getState());
                                    prefs.save(getApplicationContext());
                                    new Initializer().init();

                                }
                            }
                        } else if (purchase.getProductId().equals(AppConfig.productIdThree.get())) {

                            // An empty payload never overwrites a stored one, but the token is
                            // always replaced.
                            if (!TextUtils.isEmpty(purchase.getPayload())) {
                                AppUtils.writeString(prefs, AppConfig.productThreePayloadKey(), purchase.getPayload());
                            }
                            AppUtils.writeString(prefs, AppConfig.productThreeTokenKey(), purchase.getToken());

                            if (purchase.getState() != 0) {
                                // States 1, 2 and 4 set the reset entry to an empty string. Other
                                // non-zero states change nothing here.
                                if (purchase.getState() == 1 || purchase.getState() == 2 || purchase.getState() == 4) {

                                    AppUtils.writeString(prefs, AppConfig.productThreeResetKey(), "");
                                }

                            }


                        } else if (purchase.getProductId().equals(AppConfig.productIdB())) {
                            // As with the other product, the last matching item decides whether a
                            // change is reported.
                            stateChanged = AppUtils.readInt(prefs, AppConfig.productBStateKey(), -1) != purchase.getState();
                            if (purchase.getState() == 0) {

                                AppUtils.writeString(prefs, AppConfig.productBPayloadKey(), purchase.getPayload());
                                AppUtils.writeString(prefs, AppConfig.productBTokenKey(), purchase.getToken());
                                AppUtils.writeString(prefs, AppConfig.productBIdKey(), purchase.getProductId());
                                AppUtils.writeInt(prefs, AppConfig.productBStateKey(), purchase.getState());
                                String hash = AppUtils.readString(prefs, AppConfig.productBCheckKey());
                                // This mirrors the branch above: with no check value the probe
                                // runs, and verification and storing are skipped for this item.
                                if (TextUtils.isEmpty(hash)) {
                                    ByteLookup lookup = new ByteLookup();
                                    lookup.runProbe(getApplicationContext(), false, false, Boolean.TRUE);

                                    continue;
                                }
                                TokenVerifier verifier = new TokenVerifier();
                                if (verifier.verifyToken(getApplicationContext(), purchase.getPayload(), purchase.getState())) {
                                    ByteLookup lookup = new ByteLookup();
                                    lookup.storeValues(getApplicationContext(), AppConfig.productIdB(), purchase.getState(), purchase.getPayload(), purchase.getToken(), purchase.getProductId());

                                }
                            } else {

                                // Here the same three states trigger a save and a state refresh in
                                // place of the initializer.
                                if (purchase.getState() == 1 || purchase.getState() == 2 || purchase.getState() == 4) {
                                    AppUtils.writeString(prefs, AppConfig.productBPayloadKey(), null);
                                    AppUtils.writeInt(prefs, AppConfig.productBStateKey(), purchase.getState());
                                    prefs.save(getApplicationContext());
                                    StateRefresher refresher = new StateRefresher();
                                    refresher.refreshState(getApplicationContext());


                                }

                            }

                        }

                    }

                    // One save covers every write made in the loop. If an exception is thrown
                    // first, this save is not reached.
                    prefs.save(getApplicationContext());
                } catch (Exception e) {
                    // A failing item ends the loop but not the callback, so the refresh check and
                    // UI update still run.
                    e.printStackTrace();
                }
            }

            // Also refresh when more than 20 hours have passed since the stored time
            if (stateChanged || System.currentTimeMillis() - SharedLong.value > 72000000L) {
                new RefreshTask().run();
            }

            // Listeners expect the main thread, and the activity may have closed while this update
            // was handled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    refreshHome(MainAppActivity.this);
                    // The listener fires at most once per registration, because it is cleared
                    // after the call.
                    ValueCallback callback = licenseListener;
                    if (callback != null) {
                        callback.accept(list);
                    }
                    licenseListener = null;
                }
            });
        }
    }

    /**
     * A stored token is matched in a fixed order: product three, then one, then two. A token
     * matching none of them requests nothing and leaves the flag unchanged. A null token throws.
     */
    @Override
    public void onLicenseRestored(String token, int mode) {
        String productOneToken = AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productOneTokenKey());
        String productTwoToken = AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productTwoTokenKey());
        if (token.equals(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productThreeTokenKey()))) {
            // The flag is set before the request so the matching update bypasses the throttle and
            // takes the applying path.
            purchaseInProgress = true;
            billingClient.requestProduct(AppConfig.productIdThree.get());
        } else if (token.equals(productOneToken)) {
            purchaseInProgress = true;
            billingClient.requestProduct(AppConfig.productIdOne.get());
        } else if (token.equals(productTwoToken)) {
            purchaseInProgress = true;
            billingClient.requestProduct(AppConfig.productIdTwo.get());
        }
    }

    @Override
    public void handlePurchaseResult(final int finalResult) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Results arriving when no purchase was started are ignored.
        if (purchaseInProgress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Result 1 shows a notice only. Result 7 resumes a pending product or offers a
                    // dialog.
                    if (finalResult == 1) {

                        showNotice(getString(getResources().getIdentifier(new String(Base64.decode("aW5hcHBfdXNlcl9jYW5jZWxlZA==", Base64.DEFAULT)), "string", getPackageName())), 0);

                    } else if (finalResult == 7) {


                        // Each branch reads the pending product again, and a null value would
                        // throw here.
                        if (billingClient.getPendingProduct().equals(AppConfig.productIdOne.get())) {
                            billingClient.startPurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productOneTokenKey()));

                            Toast.makeText(MainAppActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        } else if (billingClient.getPendingProduct().equals(AppConfig.productIdTwo.get())) {

                            billingClient.startPurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productTwoTokenKey()));


                            Toast.makeText(MainAppActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        } else if (billingClient.getPendingProduct().equals(AppConfig.productIdThree.get())) {

                            billingClient.startPurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productThreeTokenKey()));

                            Toast.makeText(MainAppActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        } else {

                            // Pending products other than one, two and three get a dialog. Only
                            // its neutral button does anything.
                            new MaterialAlertDialogBuilder(MainAppActivity.this).setTitle(getString(getResources().getIdentifier(new String(Base64.decode("bm90aWNlX2FsZXJ0X3RpdGxl", Base64.DEFAULT)), "string", getPackageName()))).setMessage(getString(getResources().getIdentifier(new String(Base64.decode("aW5hcHBfdXNlcl9hbHJlYWR5X2JvdWdodA==", Base64.DEFAULT)), "string", getPackageName()))).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                }
                            }).setNeutralButton(getString(AppUtils.resolveName(MainAppActivity.this, new Object() {
                                public int seed;

                                // Assembles the resource name from packed bytes
                                @Override
                                public String toString() {
                                    seed = 1215169018;
                                    byte[] buf = {(byte) (454396715 >>> 10), (byte) (509779322 >>> 6),
                                            (byte) (2001182434 >>> 12), (byte) (1600755055 >>> 24),
                                            (byte) (361324839 >>> 8), (byte) (488178077 >>> 2),
                                            (byte) (-179442632 >>> 5), (byte) (1265180729 >>> 16),
                                            (byte) (1215169018 >>> 16)};
                                    return new String(buf);
                                }
                            }.toString())), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {

                                    if (billingClient.getPendingProduct().equals(AppConfig.productIdB())) {
                                        // The token is read and passed on before it is overwritten
                                        // with an empty string, so this order must stay.
                                        billingClient.startPurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productBTokenKey()));

                                        AppUtils.writeString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productBTokenKey(), "");
                                    } else {

                                        billingClient.startPurchase(AppUtils.readString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productATokenKey()));

                                        AppUtils.writeString(UserPreferences.getInstance(getApplicationContext()), AppConfig.productATokenKey(), "");
                                    }
                                    // After 2000 ms the pending product is checked again to choose
                                    // the follow-up screen. Any value other than B or A triggers a
                                    // refresh.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (billingClient.getPendingProduct().equals(AppConfig.productIdB())) {
                                                showStatusScreen(MainAppActivity.this);
                                            } else if (billingClient.getPendingProduct().equals(AppConfig.productIdA())) {
                                                showNextScreen(MainAppActivity.this);
                                            } else {

                                                triggerRefresh();
                                            }


                                        }
                                    }, 2000);

                                }
                            }).show();


                        }
                    } else if ((finalResult == 4 || finalResult == 6) && AppUtils.nextSequence() % 2 == 1) {

                        DialogViewHelper.getInstance().showAlert(MainAppActivity.this, getString(R.string.notice_alert_title), AppUtils.decodeText("UGxheSBTdG9yZSBkb2Vzbid0IGFsbG93IHB1cmNoYXNlIGEgbGljZW5zZSBmcm9tIGEgTm90aWZ5IEJldGEgYXBwIHZlcnNpb24uIFBsZWFzZSBpbnN0YWxsIHRoZSBvZmZpY2lhbCBhcHAgdmVyc2lvbiBpZiB5b3UgbmVlZCBidXkgdGhlIGxpY2Vuc2Uu"));

                    } else {



                        // The result code is stored before any UI is shown, so it is kept even if
                        // showing the snackbar fails.
                        AppHelper.storeLastResult(getApplicationContext(), AppHelper.getLastResultKey(), String.valueOf(finalResult));
                        // Any earlier snackbar is dismissed so at most one error message is
                        // visible.
                        dismissSnackbar();
                        // The result code is appended to the message text.
                        Snackbar snackbar = Snackbar.make(MainAppActivity.this.findViewById(R.id.rootView), getString(getResources().getIdentifier(new String(Base64.decode("aW5hcHBfZXJyb3JfZ2VuZXJpYw==", Base64.DEFAULT)), "string", getPackageName())) + " " + finalResult, Snackbar.LENGTH_LONG);


                        snackbar.setAction(getString(getResources().getIdentifier(new String(Base64.decode("aGVscA==", Base64.DEFAULT)), "string", getPackageName())), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                snackbar.dismiss();
                                Intent browserIntent = new Intent(MainAppActivity.this, WebBrowserActivity.class);

                                browserIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                                browserIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);

                                browserIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConfig.helpPagePath());
                                startActivity(browserIntent);
                            }
                        });

                        // The wrapper is kept in a field so that a later call to dismiss the
                        // snackbar can close this one.
                        snackbarWrapper = new SnackbarHelper(snackbar);
                        snackbarWrapper.show();


                    }
                }
            });
        }

    }

    @Override
    public void resetPurchaseState() {

        // The flag is cleared before the refresh is queued, so the next update is throttled and
        // processed normally.
        purchaseInProgress = false;
        billingClient.queueTask(new RefreshTask());
    }
}

/**
 * This receiver ignores every broadcast it receives.
 */
public final BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
};

}
