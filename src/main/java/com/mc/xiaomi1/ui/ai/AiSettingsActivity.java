/*
 * Runs the screen for AI reply credits. It shows the stored credit balance with an estimate of
 * replies, sells credit packs through a BillingClient, gives free credits after a rewarded ad from
 * Command, runs a test query, opens a tutorial page and can return to a customize screen. A
 * purchase goes from the buy dialog through sendQuery to the BillingClient, whose listener records
 * each purchase, stores its token and order id in UserPreferences and has PurchaseManager verify
 * it before the balance is refreshed. Balance text is produced only by updateCreditsText, which
 * pushes a string into tokenCountSource; the observer set in onCreate animates it into the view,
 * so tokenCountSource must exist before updateCreditsText first runs.
 */
package com.mc.xiaomi1.ui.ai;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.MutableLiveData;

import app.analytics.SharedPrefs;
import app.billing.BillingClient;
import billing.PurchaseItem;
import common.CommonUtils;
import app.config2.Command;
import app.config2.AppConfig;
import config.ScoreCalculator;
import payment.PurchaseManager;
import app.plugin.AppUtils;
import app.subscription.RegionChecker;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AiSettingsActivity extends InsetsBaseActivity {

    /**
     * Holds the formatted credits text. It is created in onCreate before the first
     * updateCreditsText call, because that method calls setValue on it. It is observed with this
     * activity as lifecycle owner, so showTokenCount runs only while the activity is at least
     * started.
     */
    public MutableLiveData tokenCountSource;

    /**
     * Purchase client used for credit packs. It stays null if the first constructor call in
     * createAiClient throws. Both buy paths recreate it when it is null or reports state -1, then
     * ask the user to retry.
     */
    public BillingClient aiClient;

    /**
     * Set to true by sendQuery and cleared in onDisconnected and after onPurchasesUpdated. onError
     * shows nothing while it is false, so errors outside an active query are dropped silently.
     */
    public boolean requesting;
    /**
     * Source of rewarded ads. It stays null when its constructor throws in onCreate, and
     * watchAdForCredits then shows a "no ads" notice instead of loading an ad.
     */
    public Command adManager;
    /**
     * This listener is handed to every BillingClient that createAiClient builds. Dialog work in it
     * is wrapped in runOnUiThread, so it runs on the main thread whichever thread makes the
     * callback.
     */
    public final BillingClient.BillingListener aiListener = new BillingClient.BillingListener() {
        @Override
        public void onError(int err) {

            // Errors are ignored once the activity is finishing or destroyed, so no dialog is
            // opened on a closed window.
            if (!isDestroyed() && !isFinishing() && requesting) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // On error 7 the client gets the stored user token again, and the same
                        // product is queried after 2 * 1000 = 2000 ms. The retry goes through
                        // sendQuery, which sets requesting back to true, so each further error 7
                        // schedules another retry.
                        if (err == 7) {
                            AiSettingsActivity.this.aiClient.setUserToken(UserPreferences.getInstance(getApplicationContext()).getUserToken());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendQuery(AiSettingsActivity.this.aiClient.getProductId());
                                }
                            }, 2 * 1000);
                        }else if ((err == 4 || err == 6) && CommonUtils.getAttemptCount() % 2 == 1) {
                            // Errors 4 and 6 reach this notice only when the attempt count is odd:
                            // a count of 3 gives 3 % 2 = 1 and shows it, while a count of 4 falls
                            // through to the generic branch below.
                            DialogViewHelper.getInstance().showAlert(AiSettingsActivity.this, getString(R.string.notice_alert_title), CommonUtils.decodeString("UGxheSBTdG9yZSBkb2Vzbid0IGFsbG93IHB1cmNoYXNlIGEgbGljZW5zZSBmcm9tIGEgTm90aWZ5IEJldGEgYXBwIHZlcnNpb24uIFBsZWFzZSBpbnN0YWxsIHRoZSBvZmZpY2lhbCBhcHAgdmVyc2lvbiBpZiB5b3UgbmVlZCBidXkgdGhlIGxpY2Vuc2Uu"));
                        }else {
                            // Generic branch: the code is logged as the event value. The message
                            // comes from a string resource whose name is held in Base64 and
                            // resolved by getIdentifier at run time, with the numeric code
                            // appended after a space.
                            AppHelper.logEventWithValue(getApplicationContext(), AppHelper.getErrorEventName(), String.valueOf(err));
                            DialogViewHelper.getInstance().showNoticeAlert(AiSettingsActivity.this, getString(getResources().getIdentifier(new String(Base64.decode("aW5hcHBfZXJyb3JfZ2VuZXJpYw==", Base64.DEFAULT)), "string", getPackageName())) + " " + err);
                        }

                    }
                });
            }
        }
        // Messages from the client are ignored.
        @Override
        public void onMessage(String message, int code) {

        }

        @Override
        public void onDisconnected() {
            // Clearing the flag stops later errors from showing dialogs, and the listener is
            // detached from the client that disconnected.
            requesting = false;

            if (AiSettingsActivity.this.aiClient != null)
                AiSettingsActivity.this.aiClient.setListener(null);
        }

        @Override
        public void onPurchasesUpdated(List items) {
            // Purchases are handled first. requesting is cleared afterwards even when
            // handlePurchases returns early for a pending purchase.
            handlePurchases(items);
            requesting = false;
        }
        // Every purchase is recorded on the client, including SKUs other than the two credit
        // packs, which are then skipped. A credit purchase with status 4 shows the
        // verification-pending dialog and returns, so later items in the same list are not handled
        // in this call. Any other credit purchase whose order has no done-flag gets its token and
        // order id saved and is passed to PurchaseManager for verification.
        private void handlePurchases(List<PurchaseItem> items) {
            for (PurchaseItem item : items) {
                AiSettingsActivity.this.aiClient.recordPurchase(item);
                if (!item.getSku().equals(AppConfig.getCreditsSmallSku()) && !item.getSku().equals(AppConfig.getCreditsLargeSku()))
                    continue;
                if (item.getStatus() == 4) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new MaterialAlertDialogBuilder(AiSettingsActivity.this)
                                    .setTitle(getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=", Base64.DEFAULT)), "string", getPackageName())))
                                    .setMessage(getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9wZW5kaW5n", Base64.DEFAULT)), "string", getPackageName())))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    });
                    return;
                }

                // The flag key is a fixed prefix plus the order id, so each order is checked on
                // its own. Only a false or missing flag starts verification; in this file the flag
                // is read but never written.
                if (!SharedPrefs.getInstance().getBooleanWithDefault(getApplicationContext(),
                        "05fd0bce-36ce-47e0-ba77-3199f932c75f_" + item.getOrderId(), false)) {
                    // Token and order id are saved before verification starts, so they are stored
                    // in preferences even if the verification callback never runs.
                    UserPreferences.getInstance(getApplicationContext()).setPurchaseToken(item.getToken());
                    UserPreferences.getInstance(getApplicationContext()).setPurchaseOrderId(item.getOrderId());
                    UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());

                    // Verification is started through runOnActivityUiSafe with this activity as
                    // context.
                    AppUtils.runOnActivityUiSafe(AiSettingsActivity.this, new SafeRunnable() {
                        @Override
                        public void execute() {
                        PurchaseManager.getInstance().verifyPurchase(AiSettingsActivity.this, item.getToken(), item.getOrderId(), item.getSku(), new ValueCallback<Boolean>() {

                            @Override
                            public void accept(Boolean result) {
                                // Only a true result pushes the stored user token to the client.
                                // The credits text is refreshed for either result.
                                if (result)
                                    AiSettingsActivity.this.aiClient.setUserToken(UserPreferences.getInstance(getApplicationContext()).getUserToken());
                                updateCreditsText();
                            }
                        });
                        }
                    });
                }
            }
        }
    };

    /**
     * Setup order matters: the locale is applied before the layout is inflated, the client and ad
     * source are built before any button can use them, and tokenCountSource is created before the
     * first updateCreditsText call further down.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_ai_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.quick_reply_ai));

        int wcolor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), wcolor);
        toolbar.setBackgroundColor(wcolor);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // An alias is created only when none is stored: a random UUID, lowercased, with its four
        // hyphens removed, which leaves 32 hex characters. watchAdForCredits repeats the same
        // check.
        if (TextUtils.isEmpty(userPreferences.getAlias())) {
            userPreferences.setAlias(UUID.randomUUID().toString().toLowerCase().replace("-", "").trim());
            userPreferences.savePreferences(getApplicationContext());
        }
        createAiClient();
        try {
            // A failing constructor is swallowed, which leaves adManager null.
            adManager = new Command(this);
        }catch (Exception ignored) {}
        tokenCountSource = new MutableLiveData();
        tokenCountSource.observe(this, t -> showTokenCount((String) t));

        // The provider list is fixed and readInt always returns 0, so the first entry is always
        // shown. The choice callback does nothing, and the row is disabled right after binding.
        String[] provider = { getString(R.string.ai_provider_notify) , "(more to come)" };
        DialogViewHelper.getInstance().bindStringChoiceDefault(this,
                AiSettingsActivity.this.findViewById(R.id.relativeProvider), new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return 0;
                    }
                }, provider, findViewById(R.id.textViewProviderValue), new IntCallback() {
                    @Override
                    public void accept(int value) {

                }
        });
        DialogViewHelper.getInstance().setViewEnabled(findViewById(R.id.relativeProvider), false);
        // If the client is missing or reports state -1, a new one is built and the user is asked
        // to retry instead of opening the purchase dialog.
        findViewById(R.id.buttonTokensBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AiSettingsActivity.this.aiClient == null || AiSettingsActivity.this.aiClient.getState() == -1) {
                    AiSettingsActivity.this.createAiClient();
                    Toast.makeText(AiSettingsActivity.this, getString(R.string.retry_after_few_seconds), Toast.LENGTH_LONG).show();
                    return;
                }

                // The purchase view is inflated again on every click, so the radio and card
                // listeners below are bound to fresh views each time.
                View purchaseView = View.inflate(AiSettingsActivity.this, R.layout.content_purchase_ai, null);
                View buttonHelp = purchaseView.findViewById(R.id.buttonRuHelp);
                // The help button stays visible only when RegionChecker.isRussianSim is true. Its
                // listener is still attached in every case.
                if (!RegionChecker.isRussianSim(AiSettingsActivity.this))
                    buttonHelp.setVisibility(View.GONE);
                buttonHelp.setOnClickListener(helpView -> {
                    DialogViewHelper.getInstance().showAlertWithCallback(AiSettingsActivity.this, getString(R.string.notice_alert_title),
                            getString(R.string.payment_may_not_work_tutorial),
                            new Runnable() {
                                @Override
                                public void run() {
                                    WebBrowserActivity.openUrl(AiSettingsActivity.this, RegionChecker.buildEndpoint());
                                }
                            });
                });
                Button buttonContinue = purchaseView.findViewById(R.id.buttonContinue);

                // Rows that describe the paid packs. They are hidden for the free option and shown
                // for either paid one.
                View[] tabLayout = {   purchaseView.findViewById(R.id.textViewPurchaseBefore),
                        purchaseView.findViewById(R.id.textViewTableLicenseLife),
                        purchaseView.findViewById(R.id.textViewLicenseFooter)  };
                MaterialCardView viewFree = purchaseView.findViewById(R.id.containerFree);
                MaterialCardView view05 = purchaseView.findViewById(R.id.container05);
                MaterialCardView view1 = purchaseView.findViewById(R.id.container1);
                CompoundButton radioFree = purchaseView.findViewById(R.id.radioButtonFree);
                CompoundButton radio05 = purchaseView.findViewById(R.id.radioButton05);
                CompoundButton radio1 = purchaseView.findViewById(R.id.radioButton1);
                // The three radios exclude each other by hand. Checking one unchecks the other
                // two, gives its card the license_pro stroke and the other cards the grey stroke.
                // The free option also hides the paid rows and relabels the continue button to
                // watch an ad.
                radioFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            radio05.setChecked(false);
                            radio1.setChecked(false);
                            viewFree.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.license_pro));
                            view05.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.grayBorder));
                            view1.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.grayBorder));

                            DialogViewHelper.getInstance().setVisibilityAll(tabLayout, View.GONE);
                            buttonContinue.setText(R.string.button_watch_ad);
                        }
                    }
                });
                radio05.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            radioFree.setChecked(false);
                            radio1.setChecked(false);
                            view05.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.license_pro));
                            view1.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.grayBorder));
                            viewFree.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.grayBorder));

                            DialogViewHelper.getInstance().setVisibilityAll(tabLayout, View.VISIBLE);
                            buttonContinue.setText(getString(R.string.button_continue));
                        }
                    }
                });
                radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            radioFree.setChecked(false);
                            radio05.setChecked(false);

                            view1.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.license_pro));
                            view05.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.grayBorder));
                            viewFree.setStrokeColor(ContextCompat.getColor(AiSettingsActivity.this, R.color.grayBorder));

                            DialogViewHelper.getInstance().setVisibilityAll(tabLayout, View.VISIBLE);
                            buttonContinue.setText(getString(R.string.button_continue));
                        }
                    }
                });

                // Tapping a card checks its radio, which triggers the matching listener above.
                viewFree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioFree.setChecked(true);
                    }
                });
                view05.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radio05.setChecked(true);
                    }
                });
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radio1.setChecked(true);
                    }
                });

                MaterialAlertDialogBuilder purchaseDialog = new MaterialAlertDialogBuilder(AiSettingsActivity.this)
                        .setTitle(getString(R.string.ai_add_credits))
                        .setView(purchaseView)
                        .setCancelable(true);
                // The dialog is shown before its labels are filled in. The reply estimates divide
                // credits by 300: the free line uses integer division, so 5000/300 gives 16, while
                // the paid lines use floats, 666000/300.0f = 2220 and 1332000/300.0f = 4440.
                AlertDialog dialog = purchaseDialog.show();

                // The cart icon is tinted before it is set. Any exception from tinting or setting
                // it is ignored and the dialog simply has no icon.
                Drawable drawableIcon = ContextCompat.getDrawable(AiSettingsActivity.this, R.drawable.ic_shopping_cart_black_24dp);
                if (drawableIcon != null) {
                    try {
                        DrawableCompat.setTint(drawableIcon, ContextCompat.getColor(AiSettingsActivity.this, R.color.drawableTintColor));
                        dialog.setIcon(drawableIcon);
                    }catch (Exception e) {}
                }

                ((TextView) purchaseView.findViewById(R.id.textViewPriceFree)).setText(getString(R.string.price) + ": " + getString(R.string.version_free).toLowerCase());
                ((TextView) purchaseView.findViewById(R.id.textViewCreditsFree)).setText("~5000 " + getString(R.string.ai_credits).toLowerCase());
                ((TextView) purchaseView.findViewById(R.id.textViewEstimatedFree)).setText("~" + Math.round(5000/300) + " " + getString(R.string.ai_estimated_replies).toLowerCase());

                ((TextView) purchaseView.findViewById(R.id.textViewPrice05)).setText(getString(R.string.price) + ": $0.5");
                ((TextView) purchaseView.findViewById(R.id.textViewCredits05)).setText("~666000 " + getString(R.string.ai_credits).toLowerCase());
                ((TextView) purchaseView.findViewById(R.id.textViewEstimated05)).setText("~" + Math.round(666000/300.0f) + " " + getString(R.string.ai_estimated_replies).toLowerCase());

                ((TextView) purchaseView.findViewById(R.id.textViewPrice1)).setText(getString(R.string.price) + ": $1.0");
                ((TextView) purchaseView.findViewById(R.id.textViewCredits1)).setText("~1332000 " + getString(R.string.ai_credits).toLowerCase());
                ((TextView) purchaseView.findViewById(R.id.textViewEstimated1)).setText("~" + Math.round(1332000/300.0f) + " " + getString(R.string.ai_estimated_replies).toLowerCase());

                buttonContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The small pack is the default, so if no radio is checked the small pack
                        // is what gets bought.
                        String productId = AppConfig.getCreditsSmallSku();
                        if (radioFree.isChecked())
                            productId = AppConfig.getFreeCreditsSku();
                        else if (radio1.isChecked())
                            productId = AppConfig.getCreditsLargeSku();

                        // The dialog is closed before either the ad flow or the purchase flow
                        // starts.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        // The free option never touches the billing client. It only runs the ad
                        // flow, and any exception from it is logged.
                        if (productId.equals(AppConfig.getFreeCreditsSku())) {
                            try {
                                    watchAdForCredits(0);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {

                            // The client is checked again because it may have failed or been
                            // replaced since the dialog opened.
                            if (AiSettingsActivity.this.aiClient == null || AiSettingsActivity.this.aiClient.getState() == -1) {
                                AiSettingsActivity.this.createAiClient();
                                Toast.makeText(AiSettingsActivity.this, getString(R.string.retry_after_few_seconds), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // An effectively final copy of productId, so the anonymous Runnable
                            // below can capture it.
                            String product = productId;
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    sendQuery(product);
                                }
                            };
                            // With RegionChecker.isRussianSim true, a warning comes first. Its
                            // first button goes on with the purchase and the tutorial button opens
                            // the help page; without that check the query is sent at once.
                            if (RegionChecker.isRussianSim(AiSettingsActivity.this)) {
                                DialogViewHelper.getInstance().showAlertWithButtons(AiSettingsActivity.this, getString(R.string.notice_alert_title), getString(R.string.payment_may_not_work_tutorial), new Runnable() {
                                    @Override
                                    public void run() {
                                        runnable.run();
                                    }
                                }, false, getString(R.string.open_tutorial), new Runnable() {
                                    @Override
                                    public void run() {
                                        WebBrowserActivity.openUrl(AiSettingsActivity.this, RegionChecker.buildEndpoint());
                                    }
                                });
                            }else {
                                runnable.run();
                            }

                        }

                    }
                });

                purchaseView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                });

            }
        });
        // Test row: the icon turns once every 2 * 200 = 400 ms and repeats 20 * 4 = 80 times, so
        // it spins for up to 81 turns, about 32.4 s, unless it is cleared when the reply arrives.
        findViewById(R.id.relativeTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AiSettingsActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();

                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(2 * 200L);
                rotate.setRepeatCount(20 * 4);
                rotate.setInterpolator(new LinearInterpolator());
                ImageView imageTest = AiSettingsActivity.this.findViewById(R.id.imageViewTest);
                if (imageTest != null)
                    imageTest.startAnimation(rotate);

                // A fixed prompt asks for a famous aphorism in the device's display language. In
                // the callback, code -2 shows the credits-check failure, a null text shows a
                // generic failure, and any other result shows the returned text. The result is
                // shown on the activity thread, and the balance is refreshed afterwards.
                PurchaseManager.getInstance().submitPurchaseOrder(AiSettingsActivity.this, false, 0, "aphorism", "Tell me a famous aphorism in " + Locale.getDefault().getDisplayLanguage() + " language", null,
                        null, new PairCallback<Integer, String>() {
                            @Override
                            public void accept(Integer code, String s2) {
                                String submitTitle;
                                String submitMessage;
                                if (code == -2) {
                                    submitTitle = getString(R.string.test_notify_button);
                                    submitMessage = getString(R.string.ai_failed_check_credits);
                                }else {
                                    if (s2 == null) {
                                        submitTitle = getString(R.string.test_notify_button);
                                        submitMessage = getString(R.string.failed) + " " + getString(R.string.check_settings);
                                    }else {
                                        submitTitle = getString(R.string.ai_test_famous_aphorism);
                                        submitMessage = s2;
                                    }
                                }
                                AppUtils.runOnActivityUi(AiSettingsActivity.this, new SafeRunnable() {
                                    @Override
                                    public void execute() {
                                        ImageView imageTest = AiSettingsActivity.this.findViewById(R.id.imageViewTest);
                                        if (imageTest != null)
                                            imageTest.clearAnimation();
                                        DialogViewHelper.getInstance().showAlert(AiSettingsActivity.this, submitTitle, submitMessage);
                                        updateCreditsText();
                                    }
                                });
                            }
                        });
            }
        });

        findViewById(R.id.relativeTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path is built at runtime from the byte table and appended to
                // ScoreCalculator.getBaseUrl().
                String endpointURL = ScoreCalculator.getBaseUrl() + new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                        seed = 1774204708;
                        byte[] bs = {(byte) (2068962531 >>> 10), (byte) (-793692461 >>> 1), (byte) (-1193368534 >>> 14),
                                (byte) (1258915602 >>> 10), (byte) (-437833900 >>> 12), (byte) (-1307511541 >>> 23),
                                (byte) (-859837942 >>> 18), (byte) (-1583829509 >>> 14), (byte) (1481960133 >>> 9),
                                (byte) (1687920867 >>> 11), (byte) (927467412 >>> 20), (byte) (1541621519 >>> 22),
                                (byte) (1650166555 >>> 14), (byte) (200652479 >>> 21), (byte) (-651333154 >>> 8),
                                (byte) (-1159628792 >>> 23), (byte) (239711423 >>> 7), (byte) (-617507844 >>> 15),
                                (byte) (-623129147 >>> 22), (byte) (2028261896 >>> 17), (byte) (1925270718 >>> 5),
                                (byte) (923572125 >>> 20), (byte) (227482407 >>> 6), (byte) (1810341395 >>> 12),
                                (byte) (305110057 >>> 15), (byte) (573907333 >>> 2), (byte) (308335526 >>> 9),
                                (byte) (128152312 >>> 3), (byte) (1732342998 >>> 20), (byte) (-1378547383 >>> 18),
                                (byte) (-751661428 >>> 5), (byte) (-1984075060 >>> 18), (byte) (777213085 >>> 21),
                                (byte) (1875714571 >>> 13), (byte) (-1150766878 >>> 7), (byte) (498123127 >>> 18),
                                (byte) (1709170683 >>> 21), (byte) (-603838559 >>> 22), (byte) (1232417911 >>> 7),
                                (byte) (1774204708 >>> 18)};
                        // new String(bs) decodes the bytes with the platform default charset.
                        return new String(bs);
                    }
                }.toString();
                try {
                    // Each step text is URL-encoded as UTF-8, so spaces, ampersands and non-ASCII
                    // letters in translations stay inside their parameter. step5 uses the
                    // quick_reply_tutorial_step4 string. Any exception is logged and the page is
                    // not opened.
                    endpointURL += "?step1=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_step1), "utf-8") +
                            "&step2=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_step2), "utf-8") +
                            "&step3=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_ai_step3), "utf-8") +
                            "&step4=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_ai_step4), "utf-8") +
                            "&step5=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_step4), "utf-8") +
                            "&step6=" + URLEncoder.encode(getString(R.string.done), "utf-8");

                    WebBrowserActivity.openUrlWithParams(AiSettingsActivity.this, endpointURL);

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The customize row returns result code 10204 to the caller and closes this screen.
        findViewById(R.id.relativeCustomize).setOnClickListener(v -> {
            setResult(10204);
            finish();
        });

        // Shows the stored balance at once, before the server value below arrives.
        updateCreditsText();

        // A non-null value from the server replaces the stored credit count, which is saved and
        // shown on the UI thread. A null value leaves the stored balance as it is.
        PurchaseManager.getInstance().requestUserToken(this, new ValueCallback<Integer>() {
            @Override
            public void accept(Integer value) {
                onResult(value);
            }

            private void onResult(Integer value) {
                if (value == null)
                    return;

                AppUtils.runOnActivityUi(AiSettingsActivity.this, new SafeRunnable() {
                    @Override
                    public void execute() {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setAiCredits(value);
                        userPreferences.savePreferences(getApplicationContext());
                        updateCreditsText();
                    }
                });
            }
        });

        // The launch extra picks a mode: 1 hides the customize row and highlights the privacy
        // title, and 2 opens the buy dialog. The terms prompt in the else branch is reached only
        // when getIntent() returns null, and it is shown until its flag is set on accept.
        if (getIntent() != null) {
            if (getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 1) {
                DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.relativeCustomize), View.GONE);
                AppUtils.highlightViewById(this, R.id.textViewPrivacyTitle);
            }else if (getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 2) {
                // The click is posted so it runs after the views are attached and laid out.
                findViewById(R.id.buttonTokensBuy).post(() -> findViewById(R.id.buttonTokensBuy).performClick());
            }
        }else {
            if (!SharedPrefs.getInstance().getBooleanWithDefault(getApplicationContext(), "d3b01f1b-d62b-4e16-8dfb-1b59de678455", false)) {
                DialogViewHelper.getInstance().showAlertWithCallback(this, getString(R.string.privacy_policy_keyword_same),
                        getString(R.string.quick_reply_ai_accept_terms), new Runnable() {
                    @Override
                    public void run() {
                        SharedPrefs.getInstance().putBoolean(getApplicationContext(), "d3b01f1b-d62b-4e16-8dfb-1b59de678455", true);
                        AppUtils.highlightViewById(AiSettingsActivity.this, R.id.textViewPrivacyTitle);
                    }
                });
            }
        }
    }

    /**
     * Called only by the tokenCountSource observer. It sets the text and fades it in from
     * transparent to opaque over 1000 ms.
     */
    public final void showTokenCount(String tokenCount) {
        TextView textViewTokensValue = ((TextView) findViewById(R.id.textViewTokensValue));
        textViewTokensValue.setText(tokenCount);
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(1000L);
        AiSettingsActivity.this.findViewById(R.id.textViewTokensValue).startAnimation(animation1);
    }

    /**
     * Builds two lines from the stored credits, where the estimate uses integer division by 300:
     * 1000 credits give "1000 credits" and "~ 3 estimated replies".
     */
    public final void updateCreditsText() {
        String msgText = UserPreferences.getInstance(getApplicationContext()).getAiCredits() + " " + getString(R.string.ai_credits).toLowerCase() + "\n~ " +
                (UserPreferences.getInstance(getApplicationContext()).getAiCredits() / 300) + " " + getString(R.string.ai_estimated_replies).toLowerCase();
        tokenCountSource.setValue(msgText);
    }

    /**
     * If the constructor throws, the exception is swallowed and aiClient keeps its previous value,
     * which is null on the first call.
     */
    public void createAiClient() {
        try {
            aiClient = new BillingClient(AiSettingsActivity.this, aiListener);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null or empty productId falls back to the small pack. requesting is set before the query
     * so that onError reports failures. The product id is logged as an event, and if the query
     * throws, the id with a "_failed" suffix is logged and requesting stays true.
     */
    public final void sendQuery(String productId) {

        if (TextUtils.isEmpty(productId)) {
            productId = AppConfig.getCreditsSmallSku();
        }
        requesting = true;
        try {

            AppHelper.logEvent(getApplicationContext(), productId);
            aiClient.queryProduct(productId);
        }catch (Exception e) {
            e.printStackTrace();

            AppHelper.logEvent(getApplicationContext(), productId + "_failed");
        }
    }

    /**
     * Makes sure an alias exists, then loads a rewarded ad behind an indeterminate progress
     * dialog. On success the reward is verified with the free-credits SKU passed as token, order
     * id and SKU. On failure the dialog is closed and the load error is shown.
     */
    public final void watchAdForCredits(int err) {

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (TextUtils.isEmpty(userPreferences.getAlias())) {
            userPreferences.setAlias(UUID.randomUUID().toString().toLowerCase().replace("-", "").trim());
            userPreferences.savePreferences(getApplicationContext());
        }

        boolean haveAds = true;
        // adManager is null when Command failed to construct in onCreate.
        if (adManager == null) {
            haveAds = false;
        }
        if (!haveAds) {
            DialogViewHelper.getInstance().showNoticeAlert(AiSettingsActivity.this, "No ads available - retry later");
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(AiSettingsActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(getString(R.string.loading));
        progressDialog.setMessage(getString(R.string.purchase_checking_wait));
        progressDialog.show();

        // The first SafeRunnable passed to loadRewardedAd is empty, so nothing happens at that
        // point.
        adManager.loadRewardedAd(AiSettingsActivity.this, true, false, false, new SafeRunnable() {
            @Override
            public void execute() {

            }
        }, new PairCallback<Integer, String>() {
            @Override
            public void accept(Integer integer, String credits) {
                onResult(integer, credits);
            }

            // The reward is verified only if the activity is still alive and the progress dialog
            // is still showing. The dialog is closed 500 ms later, and verification and the credit
            // refresh follow.
            private void onResult(Integer integer, String credits) {
                if (isFinishing() || isDestroyed())
                    return;
                if (progressDialog != null && progressDialog.isShowing()) {
                    new Handler(getMainLooper()).postDelayed(new SafeRunnable() {
                        @Override
                        public void execute() {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            PurchaseManager.getInstance().verifyPurchase(AiSettingsActivity.this, AppConfig.getFreeCreditsSku(), AppConfig.getFreeCreditsSku(), AppConfig.getFreeCreditsSku(), new ValueCallback<Boolean>() {
                                @Override
                                public void accept(Boolean result) {
                                    updateCreditsText();
                                }
                            });
                        }
                    }, 500);
                }
            }
        }, new ValueCallback<String>() {
            @Override
            public void accept(String s) {
                onResult(s);
            }

            // Closes the progress dialog if it is open, then shows the ad-load error followed by
            // the message text on a new line.
            private void onResult(String s) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommonUtils.showErrorMessage(AiSettingsActivity.this, getString(R.string.ads_failed_load) + "\n" + s);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for request code 10119 are passed to the billing client. All other results get
        // only the superclass handling.
        if (requestCode == 10119) {
            aiClient.handleActivityResult(data);
        }
    }

    /**
     * Saves preferences before finishing, so both the back key and the toolbar home button store
     * pending changes.
     */
    private void exitScreen() {

        UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billing client is closed when the screen is destroyed. Any exception from close is
        // ignored.
        try {
            if (aiClient != null) {
                aiClient.close();

            }
        }catch (Exception ignored) {}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through exitScreen instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button takes the same exit path as the back key.
        if (item.getItemId() == android.R.id.home) {
            exitScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
