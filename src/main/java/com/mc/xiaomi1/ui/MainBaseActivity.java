package com.mc.xiaomi1.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.SnackbarHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.oldVersions.OldVersionsActivity;
import com.mc.xiaomi1.ui.welcome.WelcomeActivity;
import com.xiaomi.helper.SupportMailer;

import app.billing.BillingManager;
import app.tables4.ByteTables;

import java.lang.ref.WeakReference;

/**
 * Base of the main screen: holds the billing client the purchase paths use, the purchase state
 * flags, the snackbar messages and the static foreground state the other screens read. While it
 * exists, ApplicationMC.mainActivityRef points at it.
 */
public abstract class MainBaseActivity extends InsetsBaseActivity {

    /**
     * Set once the main screen has started the service and come to the foreground, cleared when
     * it is torn down.
     */
    public static boolean isInForeground;

    /** When the last rate-limited alert of the home page was shown. */
    public static long lastAlertTime;

    public BillingManager billingClient;
    public BillingManager.BillingListener billingListener;

    /** How many times billing was set up again before a purchase. */
    public int adState;
    public boolean isDialogShown;
    public AlertDialog currentDialog;

    /** Set by the pause hook of the main screen and cleared by its resume hook. */
    public boolean isResumed;

    public SnackbarHelper snackbarHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationMC.mainActivityRef = new WeakReference<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ApplicationMC.mainActivityRef.get() == this) {
            ApplicationMC.mainActivityRef = new WeakReference<>(null);
        }
    }

    /**
     * Releases the old client, if any, and connects a new one that reports to billingListener.
     */
    public void initBilling() {
        releaseBilling();
        billingClient = new BillingManager(this, billingListener);
    }

    /**
     * Ends the billing connection; the client stays, so a purchase first sets billing up again.
     */
    public void releaseBilling() {
        if (billingClient != null) {
            billingClient.release();
        }
    }

    /**
     * Loads the purchase history and gives the callback the purchases whose signature verifies
     * (PurchaseWrapper items). If the store does not answer in time the callback gets what is
     * held so far, which is empty until a purchase has been verified.
     */
    public void loadPurchases(final ValueCallback callback) {
        if (billingClient == null) {
            initBilling();
        }
        final BillingManager client = billingClient;
        client.queryPurchaseHistory(new Runnable() {
            @Override
            public void run() {
                callback.accept(client.wrapPurchases(client.ownedPurchases));
            }
        });
    }

    public void showPurchaseFailedDialog(Exception e) {
        ApplicationMC.purchaseInProgress = false;
        String message = getString(R.string.in_app_purchase_start_failed);
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            message += "\n\n" + e.getMessage();
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.in_app_purchase_start_failed_title))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the message in a snackbar over the screen; a snackbar still shown is replaced.
     */
    public void showMessage(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View root = findViewById(R.id.rootView);
                if (root == null || isFinishing()) {
                    return;
                }
                dismissSnackbar();
                snackbarHolder = new SnackbarHelper(Snackbar.make(root, message, Snackbar.LENGTH_LONG));
                snackbarHolder.show();
            }
        });
    }

    public void dismissSnackbar() {
        if (snackbarHolder != null && !snackbarHolder.isDismissed()) {
            snackbarHolder.dismissWith(null);
        }
        snackbarHolder = null;
    }

    /**
     * Opens the pairing wizard. again: the user asked to pair once more, so the first run's
     * tooltips are not shown again.
     */
    public void openWelcome(boolean again) {
        WelcomeActivity.skipIntro = again;
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    /**
     * What's new: the release notes of the versions.
     */
    public static void openWhatsNew(Activity activity) {
        activity.startActivity(new Intent(activity, OldVersionsActivity.class));
    }

    /**
     * The "contact me" mail of a purchase that could not be verified.
     */
    public static void sendSupportEmail(Activity activity) {
        SupportMailer.sendSupportEmail(activity, "");
    }

    /**
     * Runs in place of the purchase query when billing is not connected: the licence state is read
     * again from what is stored, and the main screen, if it is still there, shows it.
     */
    public static class SyncRunnable implements Runnable {
        @Override
        public void run() {
            Activity current = ApplicationMC.mainActivityRef.get();
            if (!(current instanceof MainBaseActivity) || current.isFinishing()) {
                return;
            }
            final MainBaseActivity activity = (MainBaseActivity) current;
            new ByteTables().refreshState(activity.getApplicationContext());
            if (activity instanceof MainAppActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainAppActivity.refreshHome((MainAppActivity) activity);
                    }
                });
            }
        }
    }
}
