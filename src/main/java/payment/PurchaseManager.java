/*
 * Talks to a remote purchase service: it verifies store orders, submits purchase orders and
 * fetches the account's current mode value, each as a form POST to ScoreCalculator.getBaseUrl()
 * plus a path string built at runtime. All three requests carry a timestamp ("t"), the account id
 * ("u") and a block ("a") holding two UserPreferences fields read by reflection, the app version
 * code and the package name, joined by a separator from AppConfig.tokens; "t" and "a" are
 * encrypted by HexAesCipher and hex-encoded. verifyPurchase shows a progress dialog and runs
 * VerifyTask on a new thread, which posts synchronously and reports through notifyResult as a
 * boolean. submitPurchaseOrder and requestUserToken post asynchronously and report integer codes
 * through PairCallback or ValueCallback.
 */
package payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config2.AppConfig;
import app.config2.Constants;
import config.ScoreCalculator;
import app.text.HexAesCipher;

import app.analytics.SharedPrefs;

import common.ActivityUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Option;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.helper.PairCallback;

import app.plugin.AppUtils;

import java.lang.reflect.Field;
import java.util.Locale;

import app.text.AppIntents;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one piece of mutable state, lastRequestTime, so callers should go through getInstance to
 * share it.
 */
public class PurchaseManager {

    public static final String TAG = "a";

    /**
     * Created lazily by getInstance.
     */
    public static PurchaseManager instance = null;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * Epoch milliseconds of the last submitPurchaseOrder call that got past the 500 ms check; 0
     * means none yet, so the first call always passes.
     */
    public long lastRequestTime = 0;

    /**
     * Must be called on the UI thread because it builds and shows the dialog here; the dialog is
     * later dismissed by whichever of DismissAndFail, NotifyResult or NotifyFailure ends the task,
     * and valueCallback then receives a Boolean.
     */
    public void verifyPurchase(Activity activity, String orderInfo, final String packageName, final String productId, final ValueCallback valueCallback) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(activity.getString(R.string.purchase_checking));
        progressDialog.setMessage(activity.getString(R.string.purchase_checking_wait));
        progressDialog.show();
        // The network call runs off the calling thread because VerifyTask uses a blocking client.
        new Thread(new VerifyTask(activity, orderInfo, packageName, productId, progressDialog, valueCallback)).start();
    }

    /**
     * Outcome codes sent to pairCallback: -2 with null when there is no account or the server
     * answers s = -2, 1 with the first string of the response array "m" on success, and -1 with
     * null for every other outcome, including encryption errors, HTTP failures and malformed JSON.
     */
    public void submitPurchaseOrder(Context context, boolean isConsumable, int quantity, String orderInfo, String packageName, Option option, String originPrice, PairCallback pairCallback) {

        // Requests repeated within 500 ms are ignored
        if (System.currentTimeMillis() - lastRequestTime < 500) {
            return;
        }

        // Example: with the last stamp at 10,000 ms, a call at 10,300 ms gives 300 < 500 and
        // returns, while one at 10,600 ms passes. The stamp is written before the account check,
        // so a call rejected with -2 still opens a new 500 ms window.
        lastRequestTime = System.currentTimeMillis();
        // Both the ISO 639-2 code and the display name of the default locale are sent, as "l" and
        // "lN".
        String l = java.util.Locale.getDefault().getISO3Language();
        String lN = Locale.getDefault().getDisplayLanguage();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // An empty account id or a non-positive account number stops the request before any
        // encryption or network work.
        if (TextUtils.isEmpty(userPreferences.getAccountId()) || userPreferences.getAccountNumber() <= 0) {
            pairCallback.accept(-2, null);
            return;
        }
        String hex = "";
        String timeForEnc = "";

        // Builds a 19-byte string from shifted int constants; each byte is the low 8 bits of one
        // constant after the shown unsigned shift. It is the suffix appended to the timestamp
        // below.
        String differentiate = new Object(){
            public int t;
            public String toString(){
                byte[] buf=new byte[19];
                t=-1291229325;
                buf[0]=(byte)(t>>>4);
                t=-831036024;
                buf[1]=(byte)(t>>>16);
                t=460401616;
                buf[2]=(byte)(t>>>23);
                t=643901921;
                buf[3]=(byte)(t>>>2);
                t=801568976;
                buf[4]=(byte)(t>>>13);
                t=-1997859227;
                buf[5]=(byte)(t>>>21);
                t=1993386084;
                buf[6]=(byte)(t>>>17);
                t=417074420;
                buf[7]=(byte)(t>>>5);
                t=1370491912;
                buf[8]=(byte)(t>>>19);
                t=-1383299383;
                buf[9]=(byte)(t>>>1);
                t=-1818445492;
                buf[10]=(byte)(t>>>22);
                t=1569290785;
                buf[11]=(byte)(t>>>18);
                t=2104369424;
                buf[12]=(byte)(t>>>7);
                t=-1928669068;
                buf[13]=(byte)(t>>>6);
                t=1430066334;
                buf[14]=(byte)(t>>>4);
                t=799985486;
                buf[15]=(byte)(t>>>9);
                t=939574556;
                buf[16]=(byte)(t>>>23);
                t=-1401041470;
                buf[17]=(byte)(t>>>2);
                t=1489501618;
                buf[18]=(byte)(t>>>22);
                return new String(buf);
            }
        }.toString();
        // Same separator expression is used by all three requests, so "a" keeps one field layout
        // across them.
        String separator = AppConfig.tokens[5] + AppConfig.tokens[4] + AppConfig.tokens[5];
        int verCode = AppIntents.currentVersionCode(context);
        try {
            HexAesCipher hexAesCipher = new HexAesCipher();
            // The timestamp is whole seconds: 1,234,567,890 ms becomes "1234567", followed by "_"
            // and the suffix built above, before encryption.
            timeForEnc = String.valueOf(System.currentTimeMillis() / 1000) + "_" + differentiate;
            timeForEnc = HexAesCipher.toHex(hexAesCipher.encrypt(timeForEnc));

            // The field names come from getPreferenceFieldName and getTokenFieldName; if a field
            // is missing or of the wrong type, the readers fall back to "" and 0 instead of
            // throwing.
            String identifier = readStringFieldOrEmpty(userPreferences, getPreferenceFieldName());
            int authenticationType = 0;
            authenticationType = readIntFieldOrDefault(userPreferences, getTokenFieldName(), 0);

            // Layout with separator S: identifier S authenticationType S versionCode S packageName
            // S, with a trailing separator; for example "X", 3, 120 and "p" give "XS3S120SpS".
            String additionalData = identifier + separator + authenticationType + separator + verCode + separator + context.getPackageName() + separator;
            hex = HexAesCipher.toHex(hexAesCipher.encrypt(additionalData));
        } catch (Exception e) {
            e.printStackTrace();
            // Encryption failure is reported as -1 and no request is sent.
            pairCallback.accept(-1, null);
            return;
        }

        int mOT = 0;
        int mOL = 0;
        int mOE = 0;
        int mOR = 0;
        String mOLN = "";
        String mOLC = "";
        String sG= "";

        // Without an option, the option fields go out as 0 and empty strings.
        if (option != null) {
            mOT = option.getType();
            mOL = option.getLevel();
            mOE = option.getCount();
            mOR = option.getPriority();
            mOLN = option.getLanguageName();
            mOLC = option.getLanguageCode();
            sG = option.getOriginPrice();
        }

        // A non-empty originPrice argument overrides the option's price: option "9.99" with
        // originPrice "4.99" sends "4.99", while an empty originPrice keeps "9.99".
        if(!TextUtils.isEmpty(originPrice)){
            sG = originPrice;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // 30-second timeout; the other two requests keep the client's default.
        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("d", false);
        params.put("t", timeForEnc);
        params.put("u", userPreferences.getAccountId());
        params.put("a", hex);
        params.put("l", l);
        params.put("lN", lN);
        params.put("sq", quantity);
        params.put("mS", orderInfo);
        params.put("mT", packageName);
        params.put("mOT", mOT);
        params.put("mOL", mOL);
        params.put("mOE", mOE);
        params.put("mOR", mOR);
        params.put("mOLN", mOLN);
        params.put("mOLC", mOLC);
        params.put("mG", sG);
        // The consumable flag is sent as 1 or 0 rather than as a boolean.
        params.put("s", isConsumable ? 1 : 0);

        // Builds a 10-byte path segment from shifted constants in the same way; "2" is appended to
        // it to form the endpoint.
        String differentiate1 = new Object(){
            public int t;
            public String toString(){
                byte[] buf=new byte[10];
                t=-1373705166;
                buf[0]=(byte)(t>>>5);
                t=-1267639710;
                buf[1]=(byte)(t>>>6);
                t=-937918370;
                buf[2]=(byte)(t>>>1);
                t=1833311831;
                buf[3]=(byte)(t>>>24);
                t=-648796859;
                buf[4]=(byte)(t>>>22);
                t=-1233961564;
                buf[5]=(byte)(t>>>16);
                t=706799447;
                buf[6]=(byte)(t>>>9);
                t=1971728541;
                buf[7]=(byte)(t>>>18);
                t=837158522;
                buf[8]=(byte)(t>>>4);
                t=-912726443;
                buf[9]=(byte)(t>>>4);
                return new String(buf);
            }
        }.toString();

        client.post(ScoreCalculator.getBaseUrl() + differentiate1 + "2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    UserPreferences userPreferences = UserPreferences.getInstance(context);
                    JSONObject jsonObject = new JSONObject(response);
                    int s = jsonObject.getInt("s");//1 - success
                    // On s == 1 the mode "t" is stored and forwarded to the service before "m" is
                    // read, so those side effects stay in place even when the callback later
                    // receives -1.
                    if (s == 1) {
                        int calibrationMode = jsonObject.getInt("t");
                        userPreferences.setCalibrationMode(calibrationMode);

                        // The intent carries a fixed type string and the mode value under a fixed
                        // key, and is sent to the main service through BaseService.sendToMain.
                        Intent intentPaidCalibrationToService = AppUtils.createIntent(Constants.SERVICE_ACTION);
                        intentPaidCalibrationToService.putExtra("type", "505831bc-7474-4204-8ca4-f88ad6fe5a6b");
                        intentPaidCalibrationToService.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", calibrationMode);
                        BaseService.sendToMain(context, intentPaidCalibrationToService);

                        // A missing "m" makes getJSONArray throw, and an empty array skips the
                        // early return; both end in -1.
                        JSONArray notification = jsonObject.getJSONArray("m");
                        if (notification!=null && notification.length() > 0) {
                            String msg = notification.getString(0);
                            pairCallback.accept(s, msg);
                            return;
                        }
                    } else if (s == -2) {
                        pairCallback.accept(-2, null);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for any s other than 1 or -2, for s == 1 without a message, and after
                // any exception in parsing.
                pairCallback.accept(-1, null);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    PurchaseManager.getTag();
                    String response = new String(responseBody);
                }
                pairCallback.accept(-1, null);
            }
        });
    }


    /**
     * Reports through valueCallback: 0 right away, with no request, when there is no account id;
     * null on encryption error, HTTP failure, malformed JSON or s != 1; otherwise the integer "t"
     * from the response. Unlike submitPurchaseOrder, it neither checks the account number nor
     * applies the 500 ms limit.
     */
    public void requestUserToken(final Context context, final ValueCallback valueCallback) {

        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (TextUtils.isEmpty(userPreferences.getAccountId())) {
            valueCallback.accept(0);
            return;
        }


        String hex = "";
        String timeForEnc = "";

        // Builds the same 19-byte timestamp suffix as in submitPurchaseOrder, from the same
        // constants and shifts.
        String polygons = new Object(){
            public int y;
            public String toString(){
                byte[] buf=new byte[19];
                y=-1291229325;
                buf[0]=(byte)(y>>>4);
                y=-831036024;
                buf[1]=(byte)(y>>>16);
                y=460401616;
                buf[2]=(byte)(y>>>23);
                y=643901921;
                buf[3]=(byte)(y>>>2);
                y=801568976;
                buf[4]=(byte)(y>>>13);
                y=-1997859227;
                buf[5]=(byte)(y>>>21);
                y=1993386084;
                buf[6]=(byte)(y>>>17);
                y=417074420;
                buf[7]=(byte)(y>>>5);
                y=1370491912;
                buf[8]=(byte)(y>>>19);
                y=-1383299383;
                buf[9]=(byte)(y>>>1);
                y=-1818445492;
                buf[10]=(byte)(y>>>22);
                y=1569290785;
                buf[11]=(byte)(y>>>18);
                y=2104369424;
                buf[12]=(byte)(y>>>7);
                y=-1928669068;
                buf[13]=(byte)(y>>>6);
                y=1430066334;
                buf[14]=(byte)(y>>>4);
                y=799985486;
                buf[15]=(byte)(y>>>9);
                y=939574556;
                buf[16]=(byte)(y>>>23);
                y=-1401041470;
                buf[17]=(byte)(y>>>2);
                y=1489501618;
                buf[18]=(byte)(y>>>22);
                return new String(buf);
            }
        }.toString();

        // Encrypted fields are built exactly as in submitPurchaseOrder, so this endpoint receives
        // the same "t" and "a" layout.
        String separator = AppConfig.tokens[5] + AppConfig.tokens[4] + AppConfig.tokens[5];
        int verCode = AppIntents.currentVersionCode(context);
        try {
            HexAesCipher hexAesCipher = new HexAesCipher();
            timeForEnc = String.valueOf(System.currentTimeMillis() / 1000) + "_" + polygons;
            timeForEnc = HexAesCipher.toHex(hexAesCipher.encrypt(timeForEnc));

            String identifier = readStringFieldOrEmpty(userPreferences, getPreferenceFieldName());
            int authenticationType = 0;
            authenticationType = readIntFieldOrDefault(userPreferences, getTokenFieldName(), 0);

            String additionalData = identifier + separator + authenticationType + separator + verCode + separator + context.getPackageName() + separator;
            hex = HexAesCipher.toHex(hexAesCipher.encrypt(additionalData));
        } catch (Exception e) {
            e.printStackTrace();
            valueCallback.accept(null);
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("t", timeForEnc);
        params.put("u", userPreferences.getAccountId());
        params.put("a", hex);

        // Builds a 9-byte path segment from shifted constants; unlike the submit endpoint, it is
        // used with nothing appended.
        String differentiate2= new Object(){
            public int h;
            public String toString(){
                byte[] buf=new byte[9];
                h=-1859912952;
                buf[0]=(byte)(h>>>3);
                h=-307763768;
                buf[1]=(byte)(h>>>18);
                h=-690611841;
                buf[2]=(byte)(h>>>3);
                h=-1415483059;
                buf[3]=(byte)(h>>>19);
                h=-493822233;
                buf[4]=(byte)(h>>>9);
                h=-1654992270;
                buf[5]=(byte)(h>>>14);
                h=-1899812732;
                buf[6]=(byte)(h>>>11);
                h=-1776437230;
                buf[7]=(byte)(h>>>10);
                h=970212632;
                buf[8]=(byte)(h>>>23);
                return new String(buf);
            }
        }.toString();
        client.post(ScoreCalculator.getBaseUrl() + differentiate2, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    UserPreferences userPreferences = UserPreferences.getInstance(context);
                    JSONObject jsonObject = new JSONObject(response);
                    int s = jsonObject.getInt("s");//1 - success
                    // Only s == 1 yields a value; the mode is passed to the caller without being
                    // stored in UserPreferences.
                    if (s == 1) {
                        int calibrationMode = jsonObject.getInt("t");
                        valueCallback.accept(calibrationMode);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                valueCallback.accept(null);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    PurchaseManager.getTag();
                    String response = new String(responseBody);
                }
                valueCallback.accept(null);
            }
        });
    }

    /**
     * Returns a two-character name built from two shifted constants; callers use it as the name of
     * the int field read from UserPreferences.
     */
    public static String getTokenFieldName() {
        return new Object(){
            public int b;
            public String toString(){
                byte[] buf=new byte[2];
                b=1047385781;
                buf[0]=(byte)(b>>>16);
                b=-532135676;
                buf[1]=(byte)(b>>>13);
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Reads a field declared directly on the object's runtime class; getDeclaredField does not
     * search superclasses, so a field inherited from a parent class yields the default.
     */
    public static int readIntFieldOrDefault(Object object, String fieldName, int defaultValue) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object v = field.get(object);
            if (v != null) {
                // For a primitive int field, field.get returns a boxed Integer, which unboxes
                // here; any other type throws ClassCastException, which is caught, and the default
                // is returned.
                int intV = (int) v;
                return intV;
            }
        } catch (Exception e) {
            // fall back to the default value
        }
        return defaultValue;
    }

    public static String readStringFieldOrEmpty(Object object, String fieldName) {
        return readStringFieldOrDefault(object, fieldName, "");
    }

    /**
     * Returns defaultValue when the field is missing, inaccessible, null or not a String, so a
     * caller never sees null unless it passes null as the default.
     */
    public static String readStringFieldOrDefault(Object object, String fieldName, String defaultValue) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object v = field.get(object);
            if (v instanceof String) {
                return (String) v;
            }
        } catch (Exception e) {
            // fall back to the default value
        }
        return defaultValue;
    }

    /**
     * Returns a two-character name built from shifted constants; callers use it as the name of the
     * String field read from UserPreferences. The field initializer is overwritten inside toString
     * before any byte is taken.
     */
    public static String getPreferenceFieldName() {
        return new Object(){
            int r=1293619125;
            public String toString(){
                byte[] buf=new byte[2];
                r=-2059298085;
                buf[0]=(byte)(r>>>1);
                r=1293619125;
                buf[1]=(byte)(r>>>24);
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Delegates to readIntFieldOrDefault; VerifyTask uses these two wrappers while the other
     * requests call the underlying readers directly.
     */
    public static int readIntField(Object object, String fieldName, int defaultValue) {
        return readIntFieldOrDefault(object, fieldName, defaultValue);
    }

    public static String readStringField(Object object, String fieldName) {
        return readStringFieldOrEmpty(object, fieldName);
    }

    /**
     * Static entry so VerifyTask's nested runnables can report through the outer instance they
     * were created from.
     */
    public static void notifyPurchaseResult(final PurchaseManager loadUserStateTask, final Context context, final boolean success, final ValueCallback valueCallback) {
        loadUserStateTask.notifyResult(context, success, valueCallback);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Expects the UI thread, since it shows dialogs. callback.accept runs as soon as the alert
     * call returns, with the same boolean, and the Runnable passed to the success alert does
     * nothing.
     */
    public final void notifyResult(Context context, boolean success, ValueCallback callback) {
        if (success) {
            DialogViewHelper.getInstance().showAlertWithCallback(context,
                    context.getString(R.string.notice_alert_title),
                    context.getString(R.string.in_app_response_success),
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
        } else {
            DialogViewHelper.getInstance().showNoticeAlert(context, context.getString(R.string.failed));
        }
        callback.accept(success);
    }

    /**
     * Inner class, so it reaches the enclosing PurchaseManager for notifyPurchaseResult. Built by
     * verifyPurchase and run once on its own thread.
     */
    public class VerifyTask implements Runnable {

        /**
         * Order id, package name and product id as given by the caller; they are sent only inside
         * the encrypted "fC" value.
         */
        public final String orderInfo, packageName, productId;
        public final Activity activity;
        public final ProgressDialog progressDialog;
        public final ValueCallback valueCallback;

        public VerifyTask(Activity activity, String orderInfo, String packageName, String productId, ProgressDialog progressDialog, ValueCallback callback) {
            this.activity = activity;
            this.orderInfo = orderInfo;
            this.packageName = packageName;
            this.productId = productId;
            this.progressDialog = progressDialog;
            valueCallback = callback;
        }

        @Override
        public void run() {
            final UserPreferences userPreferences = UserPreferences.getInstance(activity);
            String hex = "";
            String timeForEnc = "";
            String fC = "";
            // Builds a 32-byte suffix for the timestamp from shifted constants, as in the other
            // requests but with different constants.
            class SeedHolderA {

                int seed;

                public String toString(){
                    seed=830196909;
                    byte[] buf=new byte[32];
                    seed=800224131;
                    buf[0]=(byte)(seed>>>3);
                    seed=470670994;
                    buf[1]=(byte)(seed>>>22);
                    seed=1691652030;
                    buf[2]=(byte)(seed>>>17);
                    seed=-1566467358;
                    buf[3]=(byte)(seed>>>7);
                    seed=-949639485;
                    buf[4]=(byte)(seed>>>10);
                    seed=-1992391286;
                    buf[5]=(byte)(seed>>>2);
                    seed=-1477389109;
                    buf[6]=(byte)(seed>>>9);
                    seed=946605641;
                    buf[7]=(byte)(seed>>>16);
                    seed=2052024258;
                    buf[8]=(byte)(seed>>>24);
                    seed=490530454;
                    buf[9]=(byte)(seed>>>10);
                    seed=1836633910;
                    buf[10]=(byte)(seed>>>24);
                    seed=-1127610296;
                    buf[11]=(byte)(seed>>>23);
                    seed=2029763039;
                    buf[12]=(byte)(seed>>>2);
                    seed=-783097417;
                    buf[13]=(byte)(seed>>>2);
                    seed=1496296543;
                    buf[14]=(byte)(seed>>>5);
                    seed=697377539;
                    buf[15]=(byte)(seed>>>4);
                    seed=917713097;
                    buf[16]=(byte)(seed>>>12);
                    seed=-1862678321;
                    buf[17]=(byte)(seed>>>1);
                    seed=-480501145;
                    buf[18]=(byte)(seed>>>19);
                    seed=-2000034685;
                    buf[19]=(byte)(seed>>>18);
                    seed=-1689966025;
                    buf[20]=(byte)(seed>>>22);
                    seed=-199446887;
                    buf[21]=(byte)(seed>>>14);
                    seed=1219746551;
                    buf[22]=(byte)(seed>>>6);
                    seed=-1388197132;
                    buf[23]=(byte)(seed>>>21);
                    seed=686623586;
                    buf[24]=(byte)(seed>>>17);
                    seed=1175722857;
                    buf[25]=(byte)(seed>>>3);
                    seed=1279572089;
                    buf[26]=(byte)(seed>>>21);
                    seed=1655200358;
                    buf[27]=(byte)(seed>>>6);
                    seed=-946282234;
                    buf[28]=(byte)(seed>>>9);
                    seed=-1751922033;
                    buf[29]=(byte)(seed>>>20);
                    seed=927183517;
                    buf[30]=(byte)(seed>>>7);
                    seed=830196909;
                    buf[31]=(byte)(seed>>>11);
                    return new String(buf);
                }
            }

            String seedA = new SeedHolderA().toString();
            String separator = AppConfig.tokens[5] + AppConfig.tokens[4] + AppConfig.tokens[5];
            int verCode = AppIntents.currentVersionCode(activity);
            try {
                HexAesCipher hexAesCipher = new HexAesCipher();
                timeForEnc = String.valueOf(System.currentTimeMillis() / 1000) + "_" + seedA;
                timeForEnc = HexAesCipher.toHex(hexAesCipher.encrypt(timeForEnc));

                // Reads the same two fields as the other requests, through the wrappers defined
                // above.
                String identifier = readStringField(userPreferences, getPreferenceFieldName());
                int authenticationType = 0;
                authenticationType = readIntField(userPreferences, getTokenFieldName(), 0);
                // Unlike the other requests, "a" here carries a fifth field, the literal "g", with
                // its own trailing separator.
                String isNative = "g";

                String additionalData = identifier + separator + authenticationType + separator + verCode + separator + activity.getPackageName() + separator + isNative + separator;
                hex = HexAesCipher.toHex(hexAesCipher.encrypt(additionalData));

                // Layout: orderInfo S packageName S productId, with no trailing separator; a null
                // part is written as "null" by string concatenation.
                fC = this.orderInfo + separator + this.packageName + separator + this.productId;
                fC = HexAesCipher.toHex(hexAesCipher.encrypt(fC));
            } catch (Exception e) {
                e.printStackTrace();
                // On an encryption error nothing is sent; the dialog is dismissed and false is
                // reported through the activity.
                ActivityUtils.runOnActivityUiSafe(activity, new DismissAndFail());
                return;
            }

            // SyncHttpClient performs the post on this worker thread, and loopj invokes the
            // handler callbacks on that same thread, so every UI step below goes through
            // ActivityUtils instead of touching the dialog here.
            AsyncHttpClient client = new SyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("t", timeForEnc);
            params.put("u", userPreferences.getAccountId());
            params.put("a", hex);
            params.put("fC", fC);

            // Builds the 6-byte endpoint path segment from shifted constants.
            class SeedHolderC {

                int seed;

                public String toString(){
                    seed=1738141635;
                    byte[] buf=new byte[6];
                    seed=816249507;
                    buf[0]=(byte)(seed>>>23);
                    seed=-1918536071;
                    buf[1]=(byte)(seed>>>18);
                    seed=-920204346;
                    buf[2]=(byte)(seed>>>6);
                    seed=-1733801250;
                    buf[3]=(byte)(seed>>>22);
                    seed=-792244565;
                    buf[4]=(byte)(seed>>>5);
                    seed=1738141635;
                    buf[5]=(byte)(seed>>>20);
                    return new String(buf);
                }
            }
            client.post(ScoreCalculator.getBaseUrl() + new SeedHolderC().toString(), params, new VerifyResponseHandler(this));
        }

        /**
         * Inner class of VerifyTask, so activity and packageName below refer to the task's fields.
         */
        public class VerifyResponseHandler extends AsyncHttpResponseHandler {

            public final VerifyTask task;

            public VerifyResponseHandler(VerifyTask t) {
                task = t;
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                boolean success = false;
                try {
                    String response = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response);
                    int s = jsonObject.getInt("s");//1 - success
                    // Any s of 1 or more counts as success here, while the other two requests
                    // accept only s == 1.
                    if (s >= 1) {
                        int calibrationMode = jsonObject.getInt("t");
                        UserPreferences userPreferences = UserPreferences.getInstance(activity);
                        // The mode is saved explicitly with save(activity), and a per-package flag
                        // is set in SharedPrefs, keyed by a fixed prefix plus the package name,
                        // marking it as verified.
                        userPreferences.setCalibrationMode(calibrationMode);
                        userPreferences.save(activity);

                        SharedPrefs.getInstance().putBoolean(activity, "05fd0bce-36ce-47e0-ba77-3199f932c75f_" + packageName, true);
                    }
                    // Stays false when parsing fails, so a malformed body is reported as a failed
                    // verification.
                    success = (s >= 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean _success = success;
                ActivityUtils.runOnActivityUiSafe(activity, new NotifyResult(_success));
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody != null) {
                    PurchaseManager.getTag();
                    String response = new String(responseBody);
                }
                // Any HTTP failure is reported as false.
                ActivityUtils.runOnActivityUiSafe(activity, new NotifyFailure());
            }

            /**
             * Carries the success flag from the worker thread to the runnable that ActivityUtils
             * runs for the activity.
             */
            public class NotifyResult implements Runnable{
                public final boolean success;

                public NotifyResult(boolean s){
                    success = s;
                }
                @Override
                public void run() {
                    // The dialog is dismissed before the result alert is shown, so the two never
                    // stack.
                    task.progressDialog.dismiss();
                    notifyPurchaseResult(PurchaseManager.this, task.activity, success, task.valueCallback);
                }
            }

            /**
             * Same as NotifyResult with false fixed; used for HTTP failures.
             */
            public class NotifyFailure implements Runnable {
                @Override
                public void run() {
                    task.progressDialog.dismiss();
                    notifyPurchaseResult(PurchaseManager.this, task.activity, false, task.valueCallback);
                }
            }
        }

        /**
         * Used when building the encrypted request fails, before anything is sent; reads the
         * task's own fields because it is an inner class of VerifyTask.
         */
        public class DismissAndFail implements Runnable{
            @Override
            public void run() {
                progressDialog.dismiss();
                notifyPurchaseResult(PurchaseManager.this, activity, false, valueCallback);
            }
        }

    }
}
