/*
 * Shows the license status of two purchasable tiers, "pro" and "ext", and lets the user re-check
 * purchases, test a server status endpoint and reach help or support. onCreate resets the views,
 * registers licenseReceiver, draws the current state with updateLicenseViews, wires every button
 * and starts checkServerStatus(false). Depending on the launch mode, it may trigger a check
 * automatically after 500 ms. checkProLicense and checkExtLicense get purchase records through the
 * main activity held in ApplicationMC.mainActivityRef and broadcast an action when a matching
 * record is complete. Four seconds later each reads ByteTables on the main thread, shows the
 * outcome and calls updateLicenseViews again. The broadcast action, the mode field and the main
 * activity reference are the state these paths share.
 */
package com.mc.xiaomi1.ui.ls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.billing.PurchaseWrapper;
import app.tables4.ByteTables;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.PlayServicesHelper;
import dialogs.NoticeDialog;
import spans.StyledBuilder;
import app.subscription.RegionChecker;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.MainBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import cz.msebera.android.httpclient.Header;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers licenseReceiver in onCreate and unregisters it in onDestroy, so the receiver's
 * lifetime matches this activity's lifetime. All view work happens on the main thread; background
 * callbacks reach it through Handler posts or runOnUiThread.
 */
public class LSActivity extends InsetsBaseActivity {
    /**
     * Read from the launching intent in onCreate, with -1 when the extra is absent. Besides
     * choosing an automatic action at startup, it changes checkProLicense's delayed result: when
     * it is 3, an unlicensed outcome opens showNoticeDialog instead of the free-version toast.
     */
    public int mode;

    /**
     * Redraws both license rows when the license action arrives, so a purchase confirmed elsewhere
     * shows up without reopening the screen.
     */
    public final BroadcastReceiver licenseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // AppUtils.isInvalid screens the intent before its action is read; any intent it
            // rejects is ignored.
            if (AppUtils.isInvalid(intent)) {
                return;
            }
            // Must stay identical to the action added to the IntentFilter in onCreate; if either
            // copy changes alone, the receiver is never called.
            if ("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(intent.getAction())) {
                updateLicenseViews();
            }
        }
    };

    /**
     * Reads a String field by name through reflection and returns fallback if the field is
     * missing, not a String, or unreadable. updateLicenseViews reads stored order ids and purchase
     * data from UserPreferences this way, with field names built at runtime.
     */
    private String readStringField(Object object, String name, String fallback) {
        try {
            // getDeclaredField only finds fields declared on the object's own runtime class. A
            // field inherited from a superclass throws NoSuchFieldException here and so yields the
            // fallback.
            java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
            // Needed to read private fields. Without it, field.get throws IllegalAccessException,
            // which the catch turns into the fallback.
            field.setAccessible(true);
            Object value = field.get(object);
            // A null field value fails the instanceof test, so null and non-String values both
            // produce the fallback rather than null.
            return value instanceof String ? (String) value : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Returns the name of the UserPreferences field that holds the pro purchase data, built at
     * runtime from a byte table. updateLicenseViews checks it only when the pro order id field is
     * empty, to choose between two placeholder messages.
     */
    public static String getProPurchaseFieldName() {
        return new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 188926497;
                byte[] arrayOfByte = {(byte) (1674527563 >>> 3), (byte) (-2118391542 >>> 18), (byte) (-955848444 >>> 2),
                        (byte) (471602380 >>> 22), (byte) (1793077943 >>> 17), (byte) (-1807052419 >>> 13),
                        (byte) (1371995004 >>> 12), (byte) (406377991 >>> 9), (byte) (491539243 >>> 3),
                        (byte) (81504810 >>> 14), (byte) (1684621580 >>> 8), (byte) (188926497 >>> 3)};
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
                // The same pattern builds every runtime string in this class.
                return new String(arrayOfByte);
            }
        }.toString();
    }

    /**
     * The ext counterpart of getProPurchaseFieldName. updateLicenseViews reads this field to
     * choose the placeholder text when no ext order id is stored.
     */
    public static String getExtPurchaseFieldName() {
        return new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 1919707704;
                byte[] arrayOfByte = {(byte) (-1161808664 >>> 7), (byte) (-1579579677 >>> 4), (byte) (2019803397 >>> 2),
                        (byte) (967426153 >>> 10), (byte) (1895768884 >>> 24), (byte) (1407568041 >>> 1),
                        (byte) (328426366 >>> 3), (byte) (1688329647 >>> 2), (byte) (-323798791 >>> 21),
                        (byte) (1144470389 >>> 3), (byte) (397559971 >>> 11), (byte) (-1574591924 >>> 19),
                        (byte) (-713055588 >>> 7), (byte) (2024355172 >>> 24), (byte) (1952631828 >>> 24),
                        (byte) (-1070404447 >>> 15), (byte) (229405285 >>> 8), (byte) (594461159 >>> 16),
                        (byte) (-1234379388 >>> 2), (byte) (306944871 >>> 3), (byte) (1810459263 >>> 5),
                        (byte) (931717604 >>> 2), (byte) (519682794 >>> 10), (byte) (1919707704 >>> 13)};
                return new String(arrayOfByte);
            }
        }.toString();
    }

    /**
     * Accepts a token only if it passes three checks in order: four separator-delimited fields, a
     * timestamp in the second field no more than 30 seconds old, and a package signature equal to
     * one expected value. The third field must also equal a fixed runtime string. Each check
     * returns false at the first failure, so cheaper string checks run before the package
     * signature lookup.
     */
    public static boolean verifyLinkToken(Context context, String token) {
        // Rejects null and "" before split, which would throw on null.
        if (TextUtils.isEmpty(token)) return false;
        // The separator is a single character built at runtime. String.split treats its argument
        // as a regular expression, so a regex metacharacter here would be read as a pattern, not a
        // literal.
        String[] parts = token.split(new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 2036118271;
                byte[] arrayOfByte = {(byte) (2036118271 >>> 3)};
                return new String(arrayOfByte);
            }
        }.toString());
        // split drops trailing empty strings. A token whose last field is empty therefore yields
        // three parts and is rejected here, as is any token with more or fewer separators.
        if (parts == null || parts.length != 4) {
            return false;
        }
        // The second field is epoch milliseconds. Long.parseLong throws NumberFormatException on
        // non-numeric text, and nothing here catches it, so the exception reaches the caller
        // instead of becoming false.
        long timestamp = Long.parseLong(parts[1]);

        // Check 30 seconds
        if (System.currentTimeMillis() - timestamp > 30000) {
            // Example: a timestamp of 1,000,000 checked at 1,031,000 gives 31,000 > 30,000 and is
            // rejected. A timestamp later than the device clock gives a negative difference and
            // passes this check.
            return false;
        }

        // The single SHA-256 signature digest the checked package must carry, built at runtime.
        String expectedSig = new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = -1965849190;
                byte[] arrayOfByte = {(byte) (-2036132326 >>> 4), (byte) (1527122647 >>> 13), (byte) (1875723317 >>> 14),
                        (byte) (-2113382013 >>> 3), (byte) (-86541535 >>> 3), (byte) (1043886304 >>> 9),
                        (byte) (1094462261 >>> 3), (byte) (-1334555448 >>> 1), (byte) (660730270 >>> 3),
                        (byte) (-590056505 >>> 18), (byte) (-1839011798 >>> 16), (byte) (-232158080 >>> 11),
                        (byte) (-1283502699 >>> 6), (byte) (-1933943697 >>> 21), (byte) (2072134424 >>> 3),
                        (byte) (1021515936 >>> 12), (byte) (2122853518 >>> 5), (byte) (1111024315 >>> 10),
                        (byte) (-423074919 >>> 4), (byte) (-1079102655 >>> 8), (byte) (158100014 >>> 13),
                        (byte) (75392532 >>> 9), (byte) (-1333344723 >>> 4), (byte) (-322083011 >>> 5),
                        (byte) (1279082804 >>> 22), (byte) (-1139237399 >>> 15), (byte) (85276116 >>> 8),
                        (byte) (-2059297355 >>> 11), (byte) (207118596 >>> 8), (byte) (880592427 >>> 24),
                        (byte) (1497000230 >>> 22), (byte) (516738187 >>> 5), (byte) (-640168441 >>> 6),
                        (byte) (1668778957 >>> 20), (byte) (1180441739 >>> 20), (byte) (724898790 >>> 16),
                        (byte) (-1284132471 >>> 20), (byte) (-345816758 >>> 12), (byte) (1505204468 >>> 22),
                        (byte) (1523076786 >>> 17), (byte) (293609530 >>> 19), (byte) (965960478 >>> 19),
                        (byte) (-1724100368 >>> 22), (byte) (1382491677 >>> 17), (byte) (331667630 >>> 10),
                        (byte) (10146892 >>> 15), (byte) (-1662307529 >>> 11), (byte) (242128923 >>> 17),
                        (byte) (-1385811539 >>> 3), (byte) (1104943447 >>> 7), (byte) (-394746109 >>> 5),
                        (byte) (-166041885 >>> 8), (byte) (-1941184093 >>> 22), (byte) (241593417 >>> 12),
                        (byte) (448162098 >>> 12), (byte) (-1516452751 >>> 10), (byte) (-654079167 >>> 22),
                        (byte) (-247142865 >>> 10), (byte) (-1923517562 >>> 22), (byte) (918550786 >>> 24),
                        (byte) (183611866 >>> 7), (byte) (47179354 >>> 5), (byte) (466562660 >>> 23),
                        (byte) (-1965849190 >>> 12)};
                return new String(arrayOfByte);
            }
        }.toString();

        // Collects the SHA-256 signature digests of the package named by
        // AppConfig.signaturePackage, using the package-signature utility and this context's
        // PackageManager.
        java.util.List<String> sigs = com.amazon.identity.auth.device.utils.PackageSignatureUtil.a(
                (String) AppConfig.signaturePackage.get(),
                com.amazon.identity.auth.device.utils.HashAlgorithm.SHA_256,
                context
        );
        // Wraps the one expected digest in a list because AppUtils.matches compares two lists; its
        // matching rule decides whether one hit is enough.
        java.util.List<String> expectedList = new java.util.ArrayList<>();
        expectedList.add(expectedSig);

        if (!AppUtils.matches(sigs, expectedList)) {
            return false;
        }

        // The third field must equal this short runtime string. The first and fourth fields are
        // split out but not examined by this method.
        String expectedPayload = new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 762082079;
                byte[] arrayOfByte = {(byte) (-940729302 >>> 7), (byte) (1451832176 >>> 8), (byte) (762082079 >>> 9)};
                return new String(arrayOfByte);
            }
        }.toString();
        return expectedPayload.equals(parts[2]);
    }

    /**
     * Opens a help page whose full URL is built at runtime, through WebBrowserActivity.openUrl,
     * which handles how it is shown. The button wired in onCreate uses this only when no login is
     * pending.
     */
    public static void openHelpPage(Context context) {
        WebBrowserActivity.openUrl(context, new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 1879134131;
                byte[] arrayOfByte = {(byte) (1642162391 >>> 8), (byte) (-1858647488 >>> 12), (byte) (350798926 >>> 17),
                        (byte) (-1819877009 >>> 19), (byte) (-1011955321 >>> 20), (byte) (-2135017031 >>> 18),
                        (byte) (1904119489 >>> 19), (byte) (-1168414516 >>> 11), (byte) (-632378386 >>> 22),
                        (byte) (-1484574437 >>> 7), (byte) (1703275581 >>> 5), (byte) (-152321255 >>> 20),
                        (byte) (-651801190 >>> 22), (byte) (1726047812 >>> 20), (byte) (-2011237508 >>> 3),
                        (byte) (1100432484 >>> 12), (byte) (-297056256 >>> 11), (byte) (-1289587564 >>> 23),
                        (byte) (-1555313667 >>> 11), (byte) (200185601 >>> 7), (byte) (1925628665 >>> 17),
                        (byte) (2054095985 >>> 16), (byte) (1147325874 >>> 5), (byte) (-1795924345 >>> 9),
                        (byte) (19482240 >>> 4), (byte) (900919876 >>> 15), (byte) (56806129 >>> 19),
                        (byte) (-1922028719 >>> 16), (byte) (-1829149451 >>> 20), (byte) (2069009113 >>> 1),
                        (byte) (1870424412 >>> 8), (byte) (-864584707 >>> 21), (byte) (1758099485 >>> 17),
                        (byte) (498609669 >>> 18), (byte) (-561800903 >>> 11), (byte) (-2005218447 >>> 9),
                        (byte) (-1045437153 >>> 15), (byte) (2053737913 >>> 2), (byte) (1237291090 >>> 18),
                        (byte) (902827473 >>> 18), (byte) (1726751560 >>> 24), (byte) (-1064190865 >>> 10),
                        (byte) (-695538795 >>> 9), (byte) (-304873206 >>> 21), (byte) (865680200 >>> 14),
                        (byte) (-2049570747 >>> 21), (byte) (2072464021 >>> 19), (byte) (-100974261 >>> 11),
                        (byte) (1879134131 >>> 24)};
                return new String(arrayOfByte);
            }
        }.toString());
    }


    /**
     * Opens a help page in WebBrowserActivity. The URL joins ScoreCalculator's base URL with a
     * runtime-built path, so it follows whatever base URL that class returns.
     */
    public static void openHuaweiRestoreHelp(Context context) {
        String url = ScoreCalculator.getBaseUrl() + new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = -573341526;
                byte[] arrayOfByte = {(byte) (-137438511 >>> 1), (byte) (-955012765 >>> 11), (byte) (-860397116 >>> 8),
                        (byte) (501633725 >>> 22), (byte) (1500822586 >>> 22), (byte) (1989410998 >>> 20),
                        (byte) (399075135 >>> 22), (byte) (-747647492 >>> 19), (byte) (1498234184 >>> 13),
                        (byte) (1506037398 >>> 22), (byte) (528606948 >>> 1), (byte) (1324966237 >>> 8),
                        (byte) (592869186 >>> 4), (byte) (-220689622 >>> 3), (byte) (1604321493 >>> 24),
                        (byte) (-1709024368 >>> 6), (byte) (499538266 >>> 12), (byte) (502132428 >>> 22),
                        (byte) (239859571 >>> 13), (byte) (1259296187 >>> 19), (byte) (1885182933 >>> 24),
                        (byte) (864082316 >>> 19), (byte) (1500980823 >>> 19), (byte) (-2029190539 >>> 20),
                        (byte) (-736935155 >>> 11), (byte) (-573341526 >>> 11)};
                return new String(arrayOfByte);
            }
        }.toString();
        // The three extras are keyed by fixed strings that WebBrowserActivity must read under the
        // same keys: a title (the help string), an int of 2, and the URL. The button handler for
        // the license help page sends the same set.
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        context.startActivity(intent);
    }

    public static void shareToTelegram(Activity activity, String customParam) {
        // The preferences supply the upper name and device info appended to the payload.
        UserPreferences prefs = UserPreferences.getInstance(activity);
        String botDomain = new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 692906349;
                byte[] arrayOfByte = {(byte) (-536831084 >>> 6), (byte) (1874078133 >>> 24), (byte) (-1833303669 >>> 15),
                        (byte) (-1129018426 >>> 15), (byte) (-375232894 >>> 8), (byte) (-1933739672 >>> 8),
                        (byte) (1561544220 >>> 4), (byte) (1888994913 >>> 24), (byte) (414727772 >>> 15),
                        (byte) (-413033447 >>> 6), (byte) (-191571842 >>> 6), (byte) (98908241 >>> 18),
                        (byte) (-833228284 >>> 12), (byte) (-1783224107 >>> 12), (byte) (-606111090 >>> 22),
                        (byte) (692906349 >>> 9)};
                return new String(arrayOfByte);
            }
        }.toString();

        // Fields are joined with '|' in a fixed order: the caller's value,
        // StringTable.firstChar(), the upper name, then the device info. Whatever decodes the
        // start parameter depends on this order.
        String rawPayload = customParam + "|" + StringTable.firstChar() + "|" + prefs.getUpperName() + "|" + prefs.getDeviceInfo();

        // Base64 Encode
        String encodedPayload = android.util.Base64.encodeToString(rawPayload.getBytes(java.nio.charset.StandardCharsets.UTF_8), 11); // 11 = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING

        String urlScheme = "https://t.me/" + botDomain + "?start=" + encodedPayload;

        Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tg://resolve?domain=" + botDomain + "&start=" + encodedPayload));
        if (deepLinkIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(deepLinkIntent);
        } else {
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(urlScheme));
            activity.startActivity(fallbackIntent);
        }
    }

    /**
     * Turns a status endpoint response into UI: the internet warning becomes visible unless the
     * JSON reply holds 1 under a runtime-built key. It is called from both HTTP paths in
     * checkServerStatus, with null on failure. It only ever shows the warning; onCreate is where
     * it starts hidden.
     */
    public final void handleStatusResponse(final byte[] responseBytes) {
        // Checked on the calling thread before posting, so a response that arrives after the
        // screen closes is dropped. The activity can still finish between this check and the
        // posted run.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // OkHttp invokes its callbacks on a background thread, so the view change is posted to the
        // main looper. Touching the view directly from there would throw.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String valueKey = new Object() {
                    public int dk;

                    @Override
                    public String toString() {
                        this.dk = 1235022947;
                        byte[] arrayOfByte = {(byte) (-1432562217 >>> 14), (byte) (-774419420 >>> 12),
                                (byte) (-1741633675 >>> 15), (byte) (-650057262 >>> 2), (byte) (974895801 >>> 7),
                                (byte) (1235022947 >>> 14)};
                        return new String(arrayOfByte);
                    }
                }.toString();
                try {
                    // responseBytes is null on every failure path. new String(null) throws
                    // NullPointerException, which lands in the catch below and shows the warning,
                    // so failures need no separate branch.
                    JSONObject jsonobj = new JSONObject(new String(responseBytes));
                    // getInt throws JSONException if the key is missing or the value is not
                    // numeric, which also goes to the catch.
                    int result = jsonobj.getInt(valueKey);
                    // Any value other than 1 shows the warning. For example, 0 or 2 both show it,
                    // while 1 leaves the view as it was.
                    if (result != 1) {
                        findViewById(R.id.containerInternetWarning).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    findViewById(R.id.containerInternetWarning).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts to a status endpoint and feeds the reply to handleStatusResponse. false takes the
     * AsyncHttpClient path; its failure calls this method again with true, which takes an OkHttp
     * path started from a new thread. The OkHttp path has no further retry, so one call makes at
     * most two attempts.
     */
    public final void checkServerStatus(final boolean useSyncRequest) {
        // The endpoint path, built at runtime. The OkHttp branch also reuses it as the form field
        // name.
        String str = new Object() {
            public int dk;

            @Override
            public String toString() {
                this.dk = 1645639289;
                byte[] arrayOfByte = {(byte) (-1204116980 >>> 23), (byte) (860830599 >>> 19), (byte) (500623239 >>> 12),
                        (byte) (1645639289 >>> 12)};
                return new String(arrayOfByte);
            }
        }.toString();
        // onCreate starts with false; only the AsyncHttpClient failure handler passes true.
        if (!useSyncRequest) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Timeout in milliseconds, so a slow server ends in onFailure after about 2 seconds
            // and the fallback runs without a long wait.
            int timeout = 2000;
            client.setTimeout(timeout);
            // An empty parameter set, so this POST sends no form fields, unlike the OkHttp branch.
            RequestParams requestParams = new RequestParams();
            String url = ScoreCalculator.getBaseUrl() + str;
            // AsyncHttpClient calls these handlers on the thread that made the request;
            // handleStatusResponse posts its view work to the main looper either way.
            client.post(url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    handleStatusResponse(responseBody);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Shows the warning right away, before the second attempt begins.
                    handleStatusResponse(null);
                    // Retry through the second HTTP client
                    checkServerStatus(true);
                }
            });
            return;
        }
        // The OkHttp request is built on a new thread; enqueue then runs the network call on
        // OkHttp's own dispatcher, so this thread ends soon after.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A multipart form with a single field named after the path, with the value "1".
                MultipartBody request = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(str, "1")
                        .build();
                String domain;
                // Chooses the host from the login state: ScoreCalculator's base URL normally, and
                // AppConfig's alternate status URL while a login is pending.
                if (!RegionChecker.isLoginPending(UserPreferences.getInstance(getApplicationContext()))) {
                    domain = ScoreCalculator.getBaseUrl();
                } else {
                    domain = AppConfig.getStatusBaseUrlAlt();
                }

                Request.Builder requestBuilder = new Request.Builder().url(domain + str).post(request);

                Request request2 = requestBuilder.build();
                // A new OkHttpClient per call, so no connection pool or settings carry over from
                // earlier checks.
                OkHttpClient httpclient = new OkHttpClient();
                try {
                    httpclient.newCall(request2).enqueue(new Callback() {
                        @Override
                        public void onResponse(Call hc, Response response) {
                            try {
                                // string() reads the entire body and closes it. A read failure is
                                // caught below and reported as null, which shows the warning.
                                String bodyStr = response.body().string();
                                handleStatusResponse(bodyStr.getBytes());
                            } catch (Exception e) {
                                e.printStackTrace();
                                handleStatusResponse(null);
                            }
                        }

                        @Override
                        public void onFailure(Call hc, IOException e) {
                            // Network failures such as DNS errors, refused connections or timeouts
                            // arrive here and show the warning.
                            e.printStackTrace();
                            handleStatusResponse(null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handleStatusResponse(null);
                }
            }
        }).start();
    }

    public final void recoverExtLicense() {
    }

    public final void recoverProLicense() {
    }

    /**
     * Shows a notice dialog whose message comes from AppUtils.getMessageText, with a button that
     * opens a runtime-built URL. It is used after a failed pro check when mode is 3, and directly
     * 500 ms after launch in that mode.
     */
    public final void showNoticeDialog() {
        // The dialog needs a live window; without this check, show() on a finishing activity can
        // throw a window token error.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        CharSequence messageText = AppUtils.getMessageText(this, new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 113170718;
                byte[] arrayOfByte = {(byte) (-309921521 >>> 21), (byte) (967037315 >>> 23), (byte) (-262197121 >>> 16),
                        (byte) (-1315167925 >>> 18), (byte) (2020410338 >>> 16), (byte) (1463122185 >>> 20),
                        (byte) (-396620820 >>> 5), (byte) (1573484399 >>> 22), (byte) (825853845 >>> 10),
                        (byte) (2084171987 >>> 1), (byte) (-1996035808 >>> 9), (byte) (-1735641921 >>> 1),
                        (byte) (747736408 >>> 10), (byte) (-1270071547 >>> 23), (byte) (-258663020 >>> 2),
                        (byte) (88917754 >>> 9), (byte) (113170718 >>> 20)};
                return new String(arrayOfByte);
            }
        }.toString());
        // The title resource is found by a name decoded from Base64 at runtime. getIdentifier
        // returns 0 for an unknown name, and getString(0) then throws Resources.NotFoundException,
        // so the named string must exist in the app's resources.
        MaterialAlertDialogBuilder noticeBuilder = new MaterialAlertDialogBuilder(this)
            .setTitle(getString(getResources().getIdentifier(new String(android.util.Base64.decode("bm90aWNlX2FsZXJ0X3RpdGxl", 0)), "string", getPackageName())))
            .setMessage(messageText)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            })
            .setNeutralButton(getString(R.string.fixit_step1_check), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The URL is built at runtime and opened with a plain VIEW intent, so the
                    // system picks the handling app.
                    String url = new Object() {
                        public int dk;

                        @Override
                        public String toString() {
                            dk = 1339779983;
                            byte[] arrayOfByte = {(byte) (2045312208 >>> 1), (byte) (387777536 >>> 14),
                                    (byte) (-2014648262 >>> 9), (byte) (-1696468989 >>> 17), (byte) (-893673764 >>> 11),
                                    (byte) (607785986 >>> 16), (byte) (-63871498 >>> 5), (byte) (1179201524 >>> 8),
                                    (byte) (1558302248 >>> 17), (byte) (-874113693 >>> 12), (byte) (166117136 >>> 18),
                                    (byte) (-985989926 >>> 1), (byte) (-162526646 >>> 20), (byte) (-1737100432 >>> 3),
                                    (byte) (-1596119947 >>> 14), (byte) (-772944639 >>> 10), (byte) (-1969350788 >>> 7),
                                    (byte) (-2090929349 >>> 3), (byte) (1818869332 >>> 10), (byte) (1066305264 >>> 4),
                                    (byte) (1735216770 >>> 24), (byte) (-1855153605 >>> 16), (byte) (-517998902 >>> 1),
                                    (byte) (419001381 >>> 11), (byte) (802738719 >>> 14), (byte) (-1325695542 >>> 11),
                                    (byte) (1339779983 >>> 14)};
                            return new String(arrayOfByte);
                        }
                    }.toString();
                    // Without a handler for the URL, startActivity throws
                    // ActivityNotFoundException. It is caught and printed, and the dialog action
                    // simply does nothing.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            });
        noticeBuilder.show();
    }

    public final void checkAddonsLicense() {
    }

    /**
     * Re-checks the ext purchase. Purchases load through the main activity; a complete record
     * triggers the license broadcast. Four seconds later the ByteTables status decides which toast
     * and dialog appear, independently of whether loading has finished.
     */
    public final void checkExtLicense() {
        // When ext licensing is turned off the method does nothing, matching onCreate, which hides
        // the ext container in that case.
        if (ApplicationMC.isExtLicenseDisabled()) {
            return;
        }
        // Starts the connectivity toast in parallel; it does not hold up the purchase check.
        showConnectionToast();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but must pass a flag to the delayed runnable.
        final boolean[] hasErrorEntry = {false};
        // loadPurchases lives on the main activity. If that activity is gone there is no way to
        // query purchases, so this screen closes.
        if (ApplicationMC.mainActivityRef.get() == null) {
            finish();
            return;
        }
        ((MainBaseActivity) ApplicationMC.mainActivityRef.get()).loadPurchases(new ValueCallback() {
            @Override
            public void accept(Object result) {
                onPurchases((List) result);
            }

            // Two passes over the records. The first asks whether any record has the ext SKU. The
            // second looks for an ext record with neither order id nor purchase token, and stops
            // at the first one found.
            public void onPurchases(List records) {
                boolean hasTargetRecord = false;
                // A null list counts as no matching record, so the second loop never runs over
                // null.
                if (records != null) {
                    for (PurchaseWrapper iabPurchaseRecord : (List<PurchaseWrapper>) records) {
                        if (iabPurchaseRecord.getFirstProductId().equals(AppConfig.getExtSku())) {
                            hasTargetRecord = true;
                        }
                    }
                }
                // With no ext record at all, NoticeDialog is shown and no broadcast is sent.
                if (!hasTargetRecord) {
                    new NoticeDialog(LSActivity.this).show();
                    return;
                }
                // Example: one ext record with an empty order id and an empty token sets the flag
                // and returns before broadcasting. With an order id present, it passes and the
                // broadcast below is sent.
                for (PurchaseWrapper purchaseRecord : (List<PurchaseWrapper>) records) {
                    if (purchaseRecord.getFirstProductId().equals(AppConfig.getExtSku())
                            && TextUtils.isEmpty(purchaseRecord.getOrderId())
                            && TextUtils.isEmpty(purchaseRecord.getPurchaseToken())) {
                        hasErrorEntry[0] = true;
                        return;
                    }
                }
                // This action is sent only when every ext record has an order id or a token. Other
                // components react to it; the result reaches this screen through the delayed
                // refresh or licenseReceiver.
                AppUtils.sendAction(getApplicationContext(), "429bd5f8-16c0-42a0-bbd9-d049bcd83e58");
            }
        });
        // The 4000 ms delay gives the purchase load and the broadcast time to act before the
        // status is read. Nothing waits for the callback, so if loading takes longer, this runs
        // without the incomplete-record flag.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Status code 43 from ByteTables is what this screen treats as licensed.
                if (new ByteTables().resolveStatus(LSActivity.this, false, false, Boolean.TRUE) == ByteTables.statusCode(43)) {
                    Toast.makeText(LSActivity.this, getString(LSActivity.this.getResources().getIdentifier(new String(android.util.Base64.decode("dmVyc2lvbl9wcm8=", 0)), "string", LSActivity.this.getPackageName())), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LSActivity.this, getString(LSActivity.this.getResources().getIdentifier(new String(android.util.Base64.decode("dmVyc2lvbl9mcmVl", 0)), "string", LSActivity.this.getPackageName())), Toast.LENGTH_LONG).show();
                    // The incomplete-purchase dialog appears only when the status is not licensed
                    // and the callback found an ext record lacking both order id and token.
                    if (hasErrorEntry[0]) {
                        new MaterialAlertDialogBuilder(LSActivity.this).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(getResources().getIdentifier(new String(android.util.Base64.decode("cHVyY2hhc2VfaW5jb21wbGV0ZV9kYXRh", 0)), "string", getPackageName())) + "\n\n" + getString(getResources().getIdentifier(new String(android.util.Base64.decode("bGljZW5zZV9hY2NvdW50X2hpbnQ=", 0)), "string", getPackageName()))).setCancelable(false).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).show();
                    }
                }
                updateLicenseViews();
            }
        }, 4000L);
    }

    /**
     * Pro counterpart of checkExtLicense, with three differences: there is no disabled check, two
     * SKUs count as pro, and an unlicensed outcome can lead to the notice dialog or a login notice
     * as well as the free toast. It uses the same 4000 ms delay and the same broadcast.
     */
    public final void checkProLicense() {
        showConnectionToast();
        // Despite its name, this flag is set only when a pro record has neither an order id nor a
        // purchase token. The delayed runnable reads it to choose the incomplete-data dialog.
        final boolean[] hasPurchaseRecord = {false};
        if (ApplicationMC.mainActivityRef.get() == null) {
            finish();
            return;
        }
        ((MainBaseActivity) ApplicationMC.mainActivityRef.get()).loadPurchases(new ValueCallback() {
            @Override
            public void accept(Object result) {
                onPurchases((List) result);
            }

            public void onPurchases(List records) {
                boolean hasTargetRecord = false;
                if (records != null) {
                    for (PurchaseWrapper iabPurchaseRecord : (List<PurchaseWrapper>) records) {
                        // A record counts as pro if its first product id equals either
                        // AppConfig.getProSku() or AppConfig.getProSkuAlt().
                        if (iabPurchaseRecord.getFirstProductId().equals(AppConfig.getProSku()) || iabPurchaseRecord.getFirstProductId().equals(AppConfig.getProSkuAlt())) {
                            hasTargetRecord = true;
                        }
                    }
                }
                if (!hasTargetRecord) {
                    new NoticeDialog(LSActivity.this).show();
                    return;
                }
                // The same two-SKU test as the first pass, applied to find a record with no order
                // id and no token. The first such record ends the callback without broadcasting.
                for (PurchaseWrapper purchaseRecord : (List<PurchaseWrapper>) records) {
                    if ((purchaseRecord.getFirstProductId().equals(AppConfig.getProSku()) || purchaseRecord.getFirstProductId().equals(AppConfig.getProSkuAlt()))
                            && TextUtils.isEmpty(purchaseRecord.getOrderId())
                            && TextUtils.isEmpty(purchaseRecord.getPurchaseToken())) {
                        hasPurchaseRecord[0] = true;
                        return;
                    }
                }
                // The same action checkExtLicense sends, so both checks share one downstream
                // handler.
                AppUtils.sendAction(getApplicationContext(), "429bd5f8-16c0-42a0-bbd9-d049bcd83e58");
            }
        });
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean licensed = false;
                // Unlike the ext check, this passes true as the third argument and compares
                // against ByteTables.lookupO(114). Only an exact match counts as licensed.
                if (new ByteTables().resolveStatus(LSActivity.this, false, true, Boolean.TRUE) == ByteTables.lookupO(114)) {
                    licensed = true;
                }

                if (licensed) {
                    Toast.makeText(LSActivity.this, getString(LSActivity.this.getResources().getIdentifier(new String(android.util.Base64.decode("dmVyc2lvbl9wcm8=", 0)), "string", LSActivity.this.getPackageName())), Toast.LENGTH_LONG).show();
                } else if (mode == 3) {
                    showNoticeDialog();
                } else {
                    Toast.makeText(LSActivity.this, getString(LSActivity.this.getResources().getIdentifier(new String(android.util.Base64.decode("dmVyc2lvbl9mcmVl", 0)), "string", LSActivity.this.getPackageName())), Toast.LENGTH_LONG).show();
                    UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
                    // A pending login takes precedence over the incomplete-record flag, so at most
                    // one of the two dialogs below appears.
                    if (RegionChecker.isLoginPending(pref)) {
                        // A runtime-built key that AppUtils.getNoticeText turns into the dialog's
                        // message.
                        String noticeKey = new Object() {
                            public int dk;

                            @Override
                            public String toString() {
                                this.dk = 1839843496;
                                byte[] arrayOfByte = {(byte) (1549472098 >>> 11), (byte) (-674249972 >>> 3),
                                        (byte) (-482578821 >>> 8), (byte) (992019185 >>> 19), (byte) (724223192 >>> 9),
                                        (byte) (-45391197 >>> 8), (byte) (-1178159752 >>> 23),
                                        (byte) (-1066835998 >>> 8), (byte) (-994665681 >>> 6),
                                        (byte) (-1965772589 >>> 1), (byte) (1491406001 >>> 22),
                                        (byte) (1932370069 >>> 19), (byte) (418834064 >>> 12),
                                        (byte) (1936376592 >>> 24), (byte) (-1935013757 >>> 21),
                                        (byte) (1560144875 >>> 5), (byte) (-1498239320 >>> 15),
                                        (byte) (1491426886 >>> 17), (byte) (576441235 >>> 3), (byte) (1961335783 >>> 6),
                                        (byte) (1839843496 >>> 10)};
                                return new String(arrayOfByte);
                            }
                        }.toString();
                        // Not cancelable, so a tap outside does not dismiss it; only the OK button
                        // closes it.
                        new MaterialAlertDialogBuilder(LSActivity.this).setTitle(getString(R.string.notice_alert_title)).setMessage(AppUtils.getNoticeText(LSActivity.this, noticeKey)).setCancelable(false).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface p1, int p2)
                            {
                            }
                        }).show();
                    } else if (hasPurchaseRecord[0]) {
                        new MaterialAlertDialogBuilder(LSActivity.this).setTitle(getString(R.string.notice_alert_title)).setMessage(getString(getResources().getIdentifier(new String(android.util.Base64.decode("cHVyY2hhc2VfaW5jb21wbGV0ZV9kYXRh", 0)), "string", getPackageName())) + "\n\n" + getString(getResources().getIdentifier(new String(android.util.Base64.decode("bGljZW5zZV9hY2NvdW50X2hpbnQ=", 0)), "string", getPackageName()))).setCancelable(false).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface p1, int p2)
                            {
                            }
                        }).show();
                    }
                }
                updateLicenseViews();
            }
        }, 4000L);
    }

    /**
     * Checks connectivity on a new thread, then shows either the internet-required toast or a
     * short loading toast on the UI thread. Both license checks call it first.
     */
    public final void showConnectionToast() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean connected = AppUtils.hasInternetConnection();
                // Skips the toast if the activity has already been destroyed by the time the
                // connectivity result is known.
                if (isDestroyed()) {
                    return;
                }
                // Toast must be shown from the UI thread here, so the result is handed back with
                // runOnUiThread.
                LSActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!connected) {
                            Toast.makeText(LSActivity.this, getString(R.string.internet_connection_required), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(LSActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Wraps readStringField with "" as the fallback, so TextUtils.isEmpty in updateLicenseViews
     * treats a missing field, a null value and an empty string alike.
     */
    public final String readField(Object object, String name) {
        return readStringField(object, name, "");
    }

    /**
     * Name of the UserPreferences field holding the pro order id, built at runtime. When it reads
     * non-empty, updateLicenseViews shows its value directly.
     */
    public String getProLicenseFieldName() {
        return new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = -1230468994;
                byte[] arrayOfByte = {(byte) (467304210 >>> 14), (byte) (130924983 >>> 13), (byte) (-2078481076 >>> 20),
                        (byte) (-1219622807 >>> 13), (byte) (304464105 >>> 10), (byte) (1272558201 >>> 3),
                        (byte) (328585922 >>> 19), (byte) (-195354467 >>> 11), (byte) (1932453339 >>> 19),
                        (byte) (829541294 >>> 10), (byte) (1764487108 >>> 21), (byte) (-1230468994 >>> 13)};
                return new String(arrayOfByte);
            }
        }.toString();
    }

    /**
     * The ext counterpart of getProLicenseFieldName, used only when ext licensing is not disabled.
     */
    public String getExtLicenseFieldName() {
        return new Object() {
            public int dk;

            @Override
            public String toString() {
                dk = 540560481;
                byte[] arrayOfByte = {(byte) (-1926274207 >>> 21), (byte) (-697372164 >>> 16), (byte) (709632146 >>> 7),
                        (byte) (-1375171746 >>> 21), (byte) (219211530 >>> 4), (byte) (-990610929 >>> 20),
                        (byte) (597129673 >>> 19), (byte) (-325117354 >>> 21), (byte) (-1296887115 >>> 23),
                        (byte) (-345271300 >>> 11), (byte) (618325282 >>> 23), (byte) (163891343 >>> 5),
                        (byte) (-697781710 >>> 13), (byte) (-963780184 >>> 10), (byte) (-774034626 >>> 14),
                        (byte) (-1062312688 >>> 8), (byte) (734943446 >>> 13), (byte) (-283025699 >>> 1),
                        (byte) (1175940614 >>> 20), (byte) (985358854 >>> 11), (byte) (1061442523 >>> 8),
                        (byte) (-872856625 >>> 3), (byte) (557267237 >>> 15), (byte) (540560481 >>> 5)};
                return new String(arrayOfByte);
            }
        }.toString();
    }

    /**
     * Redraws the pro row and, unless ext licensing is disabled, the ext row. Each row has an
     * order-id line, an ok or no icon, a buy button and a title with a bold status. It is called
     * from onCreate, licenseReceiver and both delayed check runnables, so it must run on the main
     * thread.
     */
    public final void updateLicenseViews() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());
        TextView textViewPro = (TextView)findViewById(R.id.textViewLicensePro);
        TextView textViewProOrderId = (TextView)findViewById(R.id.textViewOrderIdPRO);
        View imageViewProUnlockOk = findViewById(R.id.imageViewPROLicenseStatusOk);
        View imageViewProUnlockNo = findViewById(R.id.imageViewPROLicenseStatusNo);
        // Order-id text follows a fallback chain. A stored order id is shown as is. With none, one
        // resource string appears if the purchase data field is empty, and another if purchase
        // data exists without an order id.
        String orderIdPro = readField(pref, getProLicenseFieldName());
        if (TextUtils.isEmpty(orderIdPro)) {
            if (TextUtils.isEmpty(readField(pref, getProPurchaseFieldName()))) {
                // The resource name is decoded from Base64 and resolved with getIdentifier, so the
                // string must exist under that name or getString throws.
                textViewProOrderId.setText(getString(getResources().getIdentifier(new String(android.util.Base64.decode("bm9fcHVyY2hhc2VfZm91bmRfcGxheQ==", 0)), "string", getPackageName())));
            } else {
                textViewProOrderId.setText(getString(getResources().getIdentifier(new String(android.util.Base64.decode("YV9wdXJjaGFzZV9mb3VuZA==", 0)), "string", getPackageName())));
            }
        } else {
            textViewProOrderId.setText(orderIdPro);
        }
        String statusPro;
        // Activation is decided by ByteTables, not by the order id. A stored id alone does not
        // mark the row activated.
        if (new ByteTables().checkDefault(getApplicationContext()) == ByteTables.lookupFifth(0)) {
            // When activated, the buy button, order-id line and restore button are hidden and the
            // ok icon is shown. The status word is upper-cased before being appended to the title.
            statusPro = getString(R.string.activated).toUpperCase();
            findViewById(R.id.buttonBuyPRO).setVisibility(View.GONE);
            imageViewProUnlockOk.setVisibility(View.VISIBLE);
            imageViewProUnlockNo.setVisibility(View.GONE);
            textViewProOrderId.setVisibility(View.GONE);
            findViewById(R.id.buttonHuaweiLicenseRestore).setVisibility(View.GONE);
        } else {
            // The restore button is not made visible again here, so in this branch it keeps
            // whatever visibility it already had.
            statusPro = getString(R.string.not_activated).toUpperCase();
            findViewById(R.id.buttonBuyPRO).setVisibility(View.VISIBLE);
            imageViewProUnlockOk.setVisibility(View.GONE);
            imageViewProUnlockNo.setVisibility(View.VISIBLE);
            textViewProOrderId.setVisibility(View.VISIBLE);
        }
        // Builds the title as the row's title, two spaces, then the status in bold through
        // StyledBuilder's span.
        textViewPro.setText(new StyledBuilder(getString(R.string.in_app_purchase_pro_title)).append("  ").appendWithSpan(statusPro, new StyleSpan(Typeface.BOLD)));

        // The ext views are left untouched when ext licensing is disabled; onCreate hides their
        // container in that case.
        if (!ApplicationMC.isExtLicenseDisabled()) {
            TextView textViewExtTitle = (TextView)findViewById(R.id.textViewLicenseExt);
            TextView textViewExtOrderId = (TextView)findViewById(R.id.textViewOrderIdExt);
            View imageViewExtOk = findViewById(R.id.imageViewExtLicenseStatusOk);
            View imageViewExtNo = findViewById(R.id.imageViewExtLicenseStatusNo);
            // Same order-id fallback chain as the pro row, using the ext field names.
            String orderIdExt = readField(pref, getExtLicenseFieldName());
            if (TextUtils.isEmpty(orderIdExt)) {
                if (TextUtils.isEmpty(readField(pref, getExtPurchaseFieldName()))) {
                    textViewExtOrderId.setText(getString(getResources().getIdentifier(new String(android.util.Base64.decode("bm9fcHVyY2hhc2VfZm91bmRfcGxheQ==", 0)), "string", getPackageName())));
                } else {
                    textViewExtOrderId.setText(getString(getResources().getIdentifier(new String(android.util.Base64.decode("YV9wdXJjaGFzZV9mb3VuZA==", 0)), "string", getPackageName())));
                }
            } else {
                textViewExtOrderId.setText(orderIdExt);
            }
            String statusExt;
            // Ext is activated when ByteTables's status equals the lookup value at index 48.
            if (new ByteTables().getStatus(getApplicationContext()) == ByteTables.fourthByte(48)) {
                statusExt = getString(R.string.activated).toUpperCase();
                findViewById(R.id.buttonBuyExt).setVisibility(View.GONE);
                imageViewExtOk.setVisibility(View.VISIBLE);
                imageViewExtNo.setVisibility(View.GONE);
                textViewExtOrderId.setVisibility(View.GONE);
            } else {
                statusExt = getString(R.string.not_activated).toUpperCase();
                findViewById(R.id.buttonBuyExt).setVisibility(View.VISIBLE);
                imageViewExtOk.setVisibility(View.GONE);
                imageViewExtNo.setVisibility(View.VISIBLE);
                textViewExtOrderId.setVisibility(View.VISIBLE);
            }
            // Same title layout as the pro row: title, two spaces, bold status.
            textViewExtTitle.setText(new StyledBuilder(getString(R.string.in_app_purchase_3rd_app_title)).append("  ").appendWithSpan(statusExt, new StyleSpan(Typeface.BOLD)));
        }
    }

    /**
     * Builds the screen in a set order: locale, layout and toolbar, the receiver, initial
     * visibility, first updateLicenseViews, click handlers, login- and region-dependent
     * visibility, the status check, then any automatic action chosen by the intent's mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever locale it applies takes effect when the layout
        // and its strings are inflated.
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_license_status);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.license_status));
        // The same color goes to the status bar and the toolbar so they look like one band.
        int bgColor = androidx.core.content.ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), bgColor);
        toolbar.setBackgroundColor(bgColor);

        UserPreferences.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
        // Flag 2 is ContextCompat.RECEIVER_EXPORTED, so the receiver accepts broadcasts from
        // outside the app. Only senders holding the permission string from
        // ScoreCalculator.broadcastPermission get through.
        ContextCompat.registerReceiver(this, licenseReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, 2);

        // Starts hidden; only handleStatusResponse can reveal it, once the status check reports a
        // problem.
        findViewById(R.id.containerInternetWarning).setVisibility(View.GONE);
        if (!ApplicationMC.rebootHintEnabled) {
            findViewById(R.id.textViewLicenseReboot).setVisibility(View.GONE);
        }

        // All four status icons start hidden. updateLicenseViews then shows one per row, or none
        // for the ext row when ext is disabled.
        findViewById(R.id.imageViewPROLicenseStatusOk).setVisibility(View.GONE);
        findViewById(R.id.imageViewPROLicenseStatusNo).setVisibility(View.GONE);
        findViewById(R.id.imageViewExtLicenseStatusOk).setVisibility(View.GONE);
        findViewById(R.id.imageViewExtLicenseStatusNo).setVisibility(View.GONE);

        updateLicenseViews();
        // The recover buttons are hidden after the first redraw, and updateLicenseViews never
        // changes them, so they stay hidden.
        findViewById(R.id.buttonRecoverPRO).setVisibility(View.GONE);
        findViewById(R.id.buttonRecoverAddons2023).setVisibility(View.GONE);
        findViewById(R.id.buttonRecoverExt).setVisibility(View.GONE);

        findViewById(R.id.buttonCheckPRO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkProLicense();
            }
        });
        findViewById(R.id.buttonRecoverPRO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverProLicense();
            }
        });
        findViewById(R.id.buttonBuyPRO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each buy button returns a distinct result code to the launching activity and
                // closes this screen; the caller starts the matching purchase. This one is for
                // pro.
                setResult(10057);
                finish();
            }
        });
        findViewById(R.id.buttonCheckAddons2023).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAddonsLicense();
            }
        });
        findViewById(R.id.buttonRecoverAddons2023).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.buttonBuyAddons2023).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code for the addons purchase.
                setResult(10174);
                finish();
            }
        });
        findViewById(R.id.buttonCheckExt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkExtLicense();
            }
        });
        findViewById(R.id.buttonRecoverExt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverExtLicense();
            }
        });
        findViewById(R.id.buttonBuyExt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code for the ext purchase.
                setResult(10058);
                finish();
            }
        });
        findViewById(R.id.buttonHuaweiLicenseRestore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LSActivity.openHuaweiRestoreHelp(LSActivity.this);
            }
        });
        findViewById(R.id.buttonLicenseAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the account login screen and closes this one, so returning from login does
                // not land back here.
                startActivity(new Intent(LSActivity.this, LLoginActivity.class));
                finish();
            }
        });
        findViewById(R.id.buttonHelpLicenseRecover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a login is pending, help goes to AppConfig's support URL in any VIEW
                // handler instead of the in-app help page.
                if (RegionChecker.isLoginPending(UserPreferences.getInstance(getApplicationContext()))) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.getSupportUrl())));
                    return;
                }
                LSActivity.openHelpPage(LSActivity.this);
            }
        });
        findViewById(R.id.buttonContactSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same login-pending redirect as the help button; the email below is built
                // only otherwise.
                if (RegionChecker.isLoginPending(UserPreferences.getInstance(getApplicationContext()))) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.getSupportUrl())));
                    return;
                }
                // A SEND intent with a runtime-built MIME type, the support address as recipient
                // and a subject and body filled with identifying details.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType(new Object() {
                    public int dk;

                    @Override
                    public String toString() {
                        dk = 1813467880;
                        byte[] arrayOfByte = {(byte) (1759638206 >>> 17), (byte) (1430480058 >>> 11),
                                (byte) (-1962220774 >>> 19), (byte) (-323841838 >>> 1), (byte) (629202350 >>> 9),
                                (byte) (801627645 >>> 24), (byte) (1641784463 >>> 11), (byte) (812135129 >>> 7),
                                (byte) (-1641010422 >>> 22), (byte) (1813467880 >>> 1)};
                        return new String(arrayOfByte);
                    }
                }.toString());
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getSupportEmail()});
                // Subject order: full app name, "(g)", name text, a runtime string, upper name,
                // then device info and a watch flag in parentheses. Example: with a watch
                // connected the tail reads "(<device info>-1)", and without one "-0".
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_full) + " (" + "g" + ") " + UserPreferences.getInstance(getApplicationContext()).getNameText() + " " + new Object() {
                    public int dk;

                    @Override
                    public String toString() {
                        dk = 1193710082;
                        byte[] arrayOfByte = {(byte) (-1938543619 >>> 17), (byte) (-1005669095 >>> 21),
                                (byte) (493642752 >>> 16), (byte) (-1060943770 >>> 11), (byte) (109130201 >>> 7),
                                (byte) (-1641441716 >>> 10), (byte) (-1467687458 >>> 9), (byte) (-25968945 >>> 16),
                                (byte) (-860166717 >>> 21), (byte) (67126976 >>> 21), (byte) (1304017799 >>> 21),
                                (byte) (391586035 >>> 1), (byte) (-1028343552 >>> 3), (byte) (912941703 >>> 8),
                                (byte) (441626773 >>> 7), (byte) (1096216545 >>> 12), (byte) (-1302652997 >>> 23),
                                (byte) (-1092251527 >>> 7), (byte) (-1145506158 >>> 4), (byte) (-515257254 >>> 10),
                                (byte) (1193710082 >>> 4)};
                        return new String(arrayOfByte);
                    }
                }.toString() + UserPreferences.getInstance(getApplicationContext()).getUpperName() + "(" + UserPreferences.getInstance(getApplicationContext()).getDeviceInfo() + "-" + (BackupManager.isWatchConnected(getApplicationContext()) ? "1" : "0") + ")");
                // Body: a runtime string, the upper name, a second runtime string, then AppUtils
                // debug info built with AppConfig's key, ending in a newline.
                intent.putExtra(Intent.EXTRA_TEXT, new Object() {
                    public int dk;

                    @Override
                    public String toString() {
                        dk = -817126900;
                        byte[] arrayOfByte = {(byte) (-223005477 >>> 4), (byte) (1530694288 >>> 15), (byte) (-1143762869 >>> 7),
                                (byte) (-451374982 >>> 14), (byte) (-1033792424 >>> 16), (byte) (-371555620 >>> 1),
                                (byte) (841023649 >>> 23), (byte) (1627447960 >>> 19), (byte) (-2056873153 >>> 12),
                                (byte) (854017468 >>> 17), (byte) (-237855931 >>> 19), (byte) (-817126900 >>> 4)};
                        return new String(arrayOfByte);
                    }
                }.toString() + UserPreferences.getInstance(getApplicationContext()).getUpperName() + new Object() {
                    public int dk;

                    @Override
                    public String toString() {
                        dk = 460066909;
                        byte[] arrayOfByte = {(byte) (1478515863 >>> 16), (byte) (-1615761984 >>> 11),
                                (byte) (-1459215979 >>> 19), (byte) (-1778869520 >>> 9), (byte) (-2002879658 >>> 14),
                                (byte) (-1574141047 >>> 10), (byte) (-723570912 >>> 17), (byte) (-1983218386 >>> 18),
                                (byte) (457925688 >>> 8), (byte) (-1192067689 >>> 2), (byte) (1721867404 >>> 6),
                                (byte) (948826635 >>> 4), (byte) (-1220612044 >>> 23), (byte) (1693377449 >>> 3),
                                (byte) (1096511193 >>> 11), (byte) (-1112449256 >>> 15), (byte) (933190005 >>> 6),
                                (byte) (1825386053 >>> 5), (byte) (-417198596 >>> 12), (byte) (1219041884 >>> 6),
                                (byte) (626117849 >>> 10), (byte) (1494122816 >>> 14), (byte) (460066909 >>> 7)};
                        return new String(arrayOfByte);
                    }
                }.toString() + AppUtils.getDebugInfo(UserPreferences.getInstance(getApplicationContext()), AppConfig.getDebugInfoKey()) + "\n");

                // A chooser lets the user pick the mail app each time. Its title resource is found
                // by a Base64-decoded name and must exist.
                startActivity(Intent.createChooser(intent, getString(getResources().getIdentifier(new String(android.util.Base64.decode("c3VwcG9ydF93cml0ZV9lbWFpbA==", 0)), "string", getPackageName()))));
            }
        });
        findViewById(R.id.buttonLicenseHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The license help URL is built here in full, unlike openHuaweiRestoreHelp, which
                // prefixes ScoreCalculator's base URL.
                String url = new Object() {
                    public int dk;

                    @Override
                    public String toString() {
                        dk = -161631559;
                        byte[] arrayOfByte = {(byte) (1685477903 >>> 6), (byte) (-1508672792 >>> 1), (byte) (719799294 >>> 12),
                                (byte) (-150570277 >>> 20), (byte) (1156159006 >>> 18), (byte) (1287645935 >>> 18),
                                (byte) (1417871340 >>> 12), (byte) (-1469880614 >>> 8), (byte) (147711678 >>> 13),
                                (byte) (963906316 >>> 23), (byte) (783696071 >>> 21), (byte) (1399675083 >>> 19),
                                (byte) (-1593344419 >>> 1), (byte) (-952826661 >>> 1), (byte) (-931505558 >>> 6),
                                (byte) (-1574152370 >>> 13), (byte) (1694155418 >>> 9), (byte) (-1387794990 >>> 5),
                                (byte) (-1783849228 >>> 13), (byte) (1703304104 >>> 6), (byte) (-658412100 >>> 2),
                                (byte) (666429603 >>> 9), (byte) (-1263451576 >>> 23), (byte) (-1865567103 >>> 17),
                                (byte) (-1881026758 >>> 5), (byte) (-915154540 >>> 19), (byte) (336998798 >>> 7),
                                (byte) (1304336868 >>> 18), (byte) (-1370114342 >>> 1), (byte) (-1214799469 >>> 15),
                                (byte) (-2042383056 >>> 20), (byte) (513123906 >>> 10), (byte) (1898412953 >>> 3),
                                (byte) (-1619873357 >>> 7), (byte) (-1363912738 >>> 21), (byte) (-478004817 >>> 7),
                                (byte) (-1182133906 >>> 23), (byte) (-1431800410 >>> 2), (byte) (1038028267 >>> 5),
                                (byte) (-1681933660 >>> 22), (byte) (1702602221 >>> 5), (byte) (414605777 >>> 23),
                                (byte) (-1335287443 >>> 17), (byte) (987347067 >>> 11), (byte) (85431040 >>> 15),
                                (byte) (1825227431 >>> 24), (byte) (-1319478912 >>> 14), (byte) (-1179620233 >>> 5),
                                (byte) (1295174770 >>> 15), (byte) (-1507477170 >>> 10), (byte) (-509818364 >>> 14),
                                (byte) (-161631559 >>> 20)};
                        return new String(arrayOfByte);
                    }
                }.toString();
                // Same three extras and keys as openHuaweiRestoreHelp, so WebBrowserActivity
                // handles both alike.
                Intent intent = new Intent(LSActivity.this, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
                startActivity(intent);
            }
        });

        // Hides the whole ext section when ext licensing is disabled; updateLicenseViews skips
        // those views in the same case.
        if (ApplicationMC.isExtLicenseDisabled()) {
            findViewById(R.id.containerExtLicense).setVisibility(View.GONE);
        }

        // Hidden again here, after the first redraw, so the restore button starts hidden on both
        // activated and not-activated paths.
        findViewById(R.id.buttonHuaweiLicenseRestore).setVisibility(View.GONE);

        // Three layouts depending on login and platform. With a login pending, ext, reboot hint,
        // recovery help and two texts are hidden and the account button is shown. With Play
        // services available outside a Chinese locale, the account button is hidden. In every
        // other case it is shown.
        if (RegionChecker.isLoginPending(UserPreferences.getInstance(getApplicationContext()))) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.containerExtLicense), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.textViewLicenseReboot), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonHelpLicenseRecover), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonLicenseAccount), View.VISIBLE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.textViewAccount), View.GONE);
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.textViewRef), View.GONE);
        } else if (PlayServicesHelper.checkPlayAvailability(this, true) && !RegionChecker.isChineseLocale()) {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonLicenseAccount), View.GONE);
        } else {
            DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonLicenseAccount), View.VISIBLE);
        }

        // Runs on every creation. If both attempts fail, the warning stays visible for the life of
        // this screen.
        checkServerStatus(false);
        if (getIntent() != null) {
            // Mode comes from the launching intent; -1 means no automatic action.
            mode = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            // Mode 2 clicks the pro check button programmatically after 500 ms, running
            // checkProLicense as if the user had tapped it. Posting on the button queues the click
            // behind the first layout pass.
            if (mode == 2) {
                findViewById(R.id.buttonCheckPRO).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.buttonCheckPRO).performClick();
                    }
                }, 500L);
            } else if (mode == 5) {
                findViewById(R.id.buttonCheckAddons2023).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.buttonCheckAddons2023).performClick();
                    }
                }, 500L);
            } else if (mode == 3) {
                findViewById(R.id.buttonCheckPRO).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNoticeDialog();
                    }
                }, 500L);
            }
        }
    }

    /**
     * Releases the main activity's billing connection and unregisters the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billing connection belongs to the main activity, so it is released only if that
        // activity is still referenced.
        if (ApplicationMC.mainActivityRef != null && ApplicationMC.mainActivityRef.get() != null) {
            ((MainBaseActivity)ApplicationMC.mainActivityRef.get()).releaseBilling();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is swallowed so onDestroy always completes.
        try {
            unregisterReceiver(licenseReceiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes this screen without setting a
        // result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
