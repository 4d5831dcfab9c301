/*
 * Runs a supporter flow: it keeps one support record per level in user preferences as
 * semicolon-separated strings, offers purchase choices that start or consume in-app billing
 * through the main activity, submits a support report with a progress dialog, and asks a remote
 * endpoint for status. A shared instance from getInstance holds pendingLevel, which
 * refreshStatusForLevel sets, refreshStatusInApp resets to zero, and submitSupport reads to choose
 * between submitting and opening the supporter screen. A submission runs submitWithDialog, whose
 * ReportTask reports to SubmitCallback; that posts ResultDialogTask to the UI thread to close the
 * progress dialog and show the outcome. User-facing strings are built from byte arrays and passed
 * through AppUtils.localize.
 */
package app.addon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Supplier;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;

import app.plugin.SupportDialogBuilder;

import app.plugin.AppUtils;
import app.lookup8.Suppliers;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.helper.notifysupporter.model.AppEntry;
import com.mc.xiaomi1.helper.notifysupporter.model.NotifyResponse;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.MainAppActivity;
import com.mc.xiaomi1.ui.MainBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ls.NotifySupporterActivity;
import com.mc.xiaomi1.ui.ls.SupporterProjectsActivity;

import cz.msebera.android.httpclient.Header;

import com.mc.xiaomi1.report.ReportTask;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SupporterNotifier {
    /**
     * Shared instance; getInstance creates it on first use and returns it afterwards.
     */
    public static SupporterNotifier instance;
    /**
     * Its value is compared with a record's key field in getSupportStatus and with the submitted
     * record key in ResultDialogTask; initSupplier swaps in a different supplier.
     */
    public static Supplier supplier = Suppliers.asSupplier(new SupplierAdapter());
    /**
     * Zero means no level is waiting, so submitSupport opens the supporter screen instead of
     * submitting; refreshStatusForLevel sets it and refreshStatusInApp clears it.
     */
    public int pendingLevel = 0;

    /**
     * Replaces the static supplier with one that always returns the same string, built once from a
     * two-byte array, and returns that new supplier so later comparisons use its value.
     */
    public static Supplier initSupplier() {
        return supplier = Suppliers.constantSupplier(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 869855190;
                byte[] bytes = {(byte) (1170854768 >>> 18), (byte) (869855190 >>> 9)};

                return new String(bytes);
            }
        }.toString());
    }

    /**
     * Static accessor so the anonymous input callback in submitSupport can read the current level
     * through an explicit instance.
     */
    public static int getPendingLevel(SupporterNotifier context) {
        return context.pendingLevel;
    }

    /**
     * Lets the input callback reach submitWithDialog through an explicit instance; the arguments
     * are passed on in the same order.
     */
    public static void submitFromCallback(SupporterNotifier context, Activity activity, String accountName, String recordKey, int level) {
        context.submitWithDialog(activity, accountName, recordKey, level);
    }

    /**
     * Used by ResultDialogTask, a static nested class that has no implicit outer instance, to get
     * the dialog title.
     */
    public static String getTitle(SupporterNotifier context) {
        return context.titleText();
    }

    /**
     * Creates the shared instance on the first call only; each later call returns that same
     * object.
     */
    public static SupporterNotifier getInstance() {
        if (instance == null) {
            instance = new SupporterNotifier();
        }
        return instance;
    }


    // Records are stored as "level;key;timestamp", one per level
    public void saveSupportRecord(Object context, int level, String recordKey) {
        // The argument must be a UserPreferences instance, otherwise the cast throws
        // ClassCastException.
        UserPreferences preferences = (UserPreferences) context;
        ArrayList<String> records = preferences.getSupportRecords();
        ArrayList<String> recordsToRemove = new ArrayList<>();
        // Matching records are gathered first and removed after the loop, because removing from
        // the list while iterating it would throw ConcurrentModificationException. Example:
        // records ["1;a;100", "2;b;200"], level 1, key c leave ["2;b;200", "1;c;<now>"].
        for (String record :records){
            String[] split = record.split(";");
            // A record with no semicolon still yields split[0] as the whole string, so it is
            // compared and kept, never removed by index error.
            if (split[0].equals(String.valueOf(level))) recordsToRemove.add(record);
        }
        // Nothing here saves the preferences, so the caller must persist them after this change.
        preferences.getSupportRecords().removeAll(recordsToRemove);
        preferences.getSupportRecords().add(level + ";" + recordKey + ";" + System.currentTimeMillis());
    }

    /**
     * With a pending level and an account name the submission starts at once; with a pending level
     * but no account name the user must first enter text, which is stored before submitting; with
     * pendingLevel zero or below the supporter screen opens. Note that key is passed on as the
     * account name and value as the record key.
     */
    public void submitSupport(Activity activity, String key, String value) {
        if (pendingLevel > 0) {
            if (TextUtils.isEmpty(UserPreferences.getInstance(activity).getAccountName())) {
                String title = new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                        seed = 1905634300;
                        byte[] bytes = {(byte) (958034704 >>> 8), (byte) (-1363506355 >>> 21), (byte) (-478005566 >>> 19),
                                (byte) (1883684902 >>> 24), (byte) (1516718975 >>> 3), (byte) (-1921435872 >>> 4),
                                (byte) (-2027564727 >>> 10), (byte) (1358753994 >>> 1), (byte) (1913044224 >>> 24),
                                (byte) (2143793092 >>> 7), (byte) (948661768 >>> 5), (byte) (1683394601 >>> 12),
                                (byte) (1963214223 >>> 2), (byte) (-1822937700 >>> 19), (byte) (-1629731331 >>> 4),
                                (byte) (-1007624973 >>> 9), (byte) (-1704725587 >>> 22), (byte) (-1525915154 >>> 13),
                                (byte) (376942294 >>> 1), (byte) (-228362600 >>> 11), (byte) (453943473 >>> 19),
                                (byte) (292300499 >>> 4), (byte) (1905634300 >>> 18)};

                        return new String(bytes);
                    }
                }.toString();
                String msg = new Object() {
                    public int seed;

                    @Override
                    public String toString() {
                        seed = -1032087249;
                        byte[] bytes = {(byte) (-1252317142 >>> 5), (byte) (-1239833722 >>> 23),
                                (byte) (-1312630533 >>> 18), (byte) (240157088 >>> 2), (byte) (-1962314093 >>> 19),
                                (byte) (2123654364 >>> 1), (byte) (123608641 >>> 20), (byte) (-897553009 >>> 8),
                                (byte) (1695745786 >>> 24), (byte) (-2034816566 >>> 2), (byte) (296165804 >>> 18),
                                (byte) (1284083420 >>> 10), (byte) (-1396820079 >>> 17), (byte) (-983341701 >>> 16),
                                (byte) (1722620360 >>> 13), (byte) (1579114783 >>> 8), (byte) (1553249824 >>> 22),
                                (byte) (408824864 >>> 22), (byte) (745547063 >>> 21), (byte) (1559139298 >>> 13),
                                (byte) (1779616707 >>> 9), (byte) (1929205830 >>> 24), (byte) (-1032087249 >>> 11)};

                        return new String(bytes);
                    }
                }.toString();
                // Input dialog with titleText as its title, two localized strings joined by a
                // newline as its message, and an empty starting text.
                DialogViewHelper.getInstance().showTextInputDialog(activity,
                AppUtils.localize(activity, titleText()),
                        AppUtils.localize(activity, title) + "\n" + AppUtils.localize(activity, msg),
                        "", new StringCallback() {
                            @Override
                            public void accept(String text) {
                                UserPreferences prefs = UserPreferences.getInstance(activity);
                                // The entered text is saved before submitting, so it stays stored
                                // whatever the submission result.
                                prefs.setSNText(text);
                                prefs.save(activity);
                                // pendingLevel is read when the user confirms, not when the dialog
                                // opened, so a level change in between is what gets submitted.
                                submitFromCallback(SupporterNotifier.this, activity, key, value, getPendingLevel(SupporterNotifier.this));
                            }
                        });
            } else {
                submitWithDialog(activity, key, value, pendingLevel);
            }
        }else {
            openSupporterScreen(activity);
        }
    }

    /**
     * Shows an indeterminate progress dialog, then starts a ReportTask carrying the preferences,
     * account names, record key and level; SubmitCallback later closes the dialog and shows the
     * result, so the dialog must exist before the task starts.
     */
    public final void submitWithDialog(Activity activity, String accountName, String recordKey, int level) {
        String title = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -958916998;
                byte[] bytes = {(byte) (940673537 >>> 23), (byte) (-1029881556 >>> 14), (byte) (-354639820 >>> 14),
                        (byte) (1663051056 >>> 24), (byte) (1034318240 >>> 2), (byte) (-108631565 >>> 18),
                        (byte) (-107529301 >>> 12), (byte) (926067566 >>> 15), (byte) (-1914748547 >>> 2),
                        (byte) (-328949664 >>> 21), (byte) (109319768 >>> 20), (byte) (119053098 >>> 3),
                        (byte) (-1731065739 >>> 22), (byte) (-1175012614 >>> 12), (byte) (-1101366657 >>> 14),
                        (byte) (515312684 >>> 15), (byte) (-958916998 >>> 4)};

                return new String(bytes);
            }
        }.toString();
        String msg = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1959998576;
                byte[] bytes = {(byte) (-1205040431 >>> 23), (byte) (-1161156490 >>> 23), (byte) (1915733588 >>> 24),
                        (byte) (-757232415 >>> 10), (byte) (978750820 >>> 12), (byte) (-702700231 >>> 20),
                        (byte) (1273648948 >>> 4), (byte) (424573477 >>> 22), (byte) (1305988076 >>> 5),
                        (byte) (-1729397886 >>> 22), (byte) (877374364 >>> 23), (byte) (886460570 >>> 12),
                        (byte) (52110485 >>> 19), (byte) (-1179046483 >>> 2), (byte) (-457319852 >>> 6),
                        (byte) (1318546991 >>> 8), (byte) (725478814 >>> 19), (byte) (1273925035 >>> 21),
                        (byte) (930714291 >>> 20), (byte) (1050036615 >>> 2), (byte) (1775000605 >>> 24),
                        (byte) (1959998576 >>> 24)};

                return new String(bytes);
            }
        }.toString();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(AppUtils.localize(activity, title));
        progressDialog.setMessage(AppUtils.localize(activity, msg));
        // Showing through runOnActivityUiSafe lets this method be entered off the UI thread while
        // the dialog is still shown on it.
        AppUtils.runOnActivityUiSafe(activity, new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
        UserPreferences prefs = UserPreferences.getInstance(activity);
        // Arguments include the first StringTable character, the literal "g", Constants.getText()
        // and the stored account name beside the passed one; recordKey also goes to SubmitCallback
        // to choose the success message.
        new ReportTask(activity, StringTable.firstChar(), "g", prefs, Constants.getText(), accountName, recordKey, level, prefs.getAccountName(),
                        new SubmitCallback(this, activity, progressDialog, recordKey))
                .execute();
    }

    /**
     * Shows the purchase choice dialog from the main activity without a pending level. A selection
     * of 5 picks the large item and any other non-negative index the small one; if a token is
     * already stored for that choice it is consumed instead of starting a new purchase.
     */
    public void refreshStatusInApp(final Context context) {
        if (context == null)
            return;
        // The main activity owns the billing client, so without it no purchase can start and
        // nothing is shown.
        if (ApplicationMC.mainActivityRef.get() == null)
            return;
        // Cleared before showing the dialog, so a later submitSupport opens the supporter screen
        // rather than submitting.
        pendingLevel = 0;
        // The stored main activity must be a MainAppActivity or this cast throws.
        MainAppActivity activity =(MainAppActivity) ApplicationMC.mainActivityRef.get();
        SupportDialogBuilder builder = new SupportDialogBuilder(context,true, new ValueCallback() {
            @Override
            public void accept(Object value) {
                handleResult((Integer) value);
            }
            public void handleResult(final Integer which) {
                try {
                    // A negative index means nothing was chosen, so no billing call is made.
                    if (which < 0) return;
                    // Only index 5 maps to the large item; for example 0 or 3 both map to the
                    // small item.
                    String itemSL = which == 5 ? (String) AppConfig.supportItemLarge.get() : (String) AppConfig.supportItemSmall.get();
                    // Each item reads its own stored token key: incomplete-data for the large
                    // item, not-found for the small one.
                    String token = which == 5
                            ? AppUtils.readStoredValue(UserPreferences.getInstance(context), AppConfig.purchaseIncompleteData())
                            : AppUtils.readStoredValue(UserPreferences.getInstance(context), AppConfig.purchaseNotFound());
                    // A stored token is consumed and a loading toast shown; the method returns so
                    // no second purchase starts on top.
                    if (!TextUtils.isEmpty(token)) {
                        activity.billingClient.consumePurchase(token);
                        Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Flag set on the activity before launching the purchase flow.
                    activity.isDialogShown = true;
                    activity.billingClient.launchInAppPurchase(itemSL);
                    // Records the chosen index combined with the last prompt value after the
                    // purchase is launched.
                    AppHelper.storeValue(context, AppHelper.getLastPrompt() + which);
                }catch (Exception e){
                    Toast.makeText(context, "Error "+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.show();
    }

    /**
     * Same choice flow as refreshStatusInApp, but it stores the given level as pending and closes
     * a calling activity that is not a MainBaseActivity once a choice is made. Preferences and
     * toasts use the main activity rather than the passed context.
     */
    public void refreshStatusForLevel(final Context context, int level) {
        if (ApplicationMC.mainActivityRef.get() == null)
            return;
        if (context == null)
            return;
        // Stored before the dialog shows, so submitSupport can later submit for this level.
        pendingLevel = level;
        MainAppActivity activity =(MainAppActivity) ApplicationMC.mainActivityRef.get();
        SupportDialogBuilder builder = new SupportDialogBuilder(context,true, new ValueCallback() {
            @Override
            public void accept(Object value) {
                handleResult((Integer) value);
            }
            public void handleResult(final Integer which) {
                try {
                    if (which < 0) return;
                    // Only plain activities are finished; MainBaseActivity screens and
                    // non-activity contexts stay as they are.
                    if (context instanceof Activity) {
                        if (!(context instanceof MainBaseActivity)) {
                            ((Activity) context).finish();
                        }
                    }
                    String itemSL = which == 5 ? (String) AppConfig.supportItemLarge.get() : (String) AppConfig.supportItemSmall.get();
                    String token = which == 5
                            ? AppUtils.readStoredValue(UserPreferences.getInstance(activity), AppConfig.purchaseIncompleteData())
                            : AppUtils.readStoredValue(UserPreferences.getInstance(activity), AppConfig.purchaseNotFound());
                    if (!TextUtils.isEmpty(token)) {
                        activity.billingClient.consumePurchase(token);
                        // Toast is shown on the main activity, while the loading text comes from
                        // the passed context.
                        Toast.makeText(activity, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity.isDialogShown = true;
                    activity.billingClient.launchInAppPurchase(itemSL);
                    AppHelper.storeValue(activity, AppHelper.getLastPrompt() + which);

                }catch (Exception e){
                    Toast.makeText(activity, "Error "+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.show();
    }

    /**
     * Posts to the base URL plus a fixed path with one "fl" parameter. The callback is called once
     * per request: with the parsed NotifyResponse when parsing works and status is zero or more,
     * otherwise with null, network failures included.
     */
    public void fetchRemoteStatus(final ValueCallback callback) {
        String url = ScoreCalculator.getBaseUrl()+new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1917947614;
                byte[] bytes = {(byte) (432973373 >>> 18), (byte) (1465774082 >>> 20), (byte) (248365823 >>> 10),
                        (byte) (-1063510999 >>> 14), (byte) (1191094955 >>> 20), (byte) (1939314057 >>> 19),
                        (byte) (1026037572 >>> 4), (byte) (-1720489032 >>> 22), (byte) (932253267 >>> 5),
                        (byte) (-1695574112 >>> 7), (byte) (-2029937134 >>> 20), (byte) (-1667071868 >>> 22),
                        (byte) (-605398932 >>> 22), (byte) (1705675072 >>> 18), (byte) (-841108843 >>> 7),
                        (byte) (-1843864108 >>> 14), (byte) (-330992617 >>> 8), (byte) (-1917947614 >>> 13)};

                return new String(bytes);
            }
        }.toString();
        RequestParams params = new RequestParams();
        params.put("fl", StringTable.firstChar());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                NotifyResponse entry;
                try {
                    // A null body or invalid JSON throws here; it is caught and handled like a
                    // missing response.
                    entry = NotifyResponse.fromJson(new String(responseBody));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    entry = null;
                }
                // A negative status counts as failure, so callers only ever get responses with
                // status 0 or higher.
                if (entry != null && entry.status >= 0) {
                    callback.accept(entry);
                    return;
                }
                callback.accept(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                callback.accept(null);
            }
        });
    }

    /**
     * Returns 1 when no record exists for the level, 3 when the first record for it has a key
     * equal to the supplier value, and 2 otherwise. Example: records ["2;k;100"] and level 2 give
     * 3 if the supplier returns "k", else 2. Only the first matching record counts, which fits
     * saveSupportRecord keeping one per level.
     */
    public int getSupportStatus(UserPreferences prefs, int level) {
        ArrayList<String> records = prefs.getSupportRecords();
        for (String str : records) {
            String[] split = str.split(";");
            // A matching record must hold at least a key field after the level, or split[1]
            // throws.
            if (split[0].equals(String.valueOf(level))) {
                if (split[1].equals(supplier.get()))
                    return 3;
                return 2;
            }
        }
        return 1;
    }

    /**
     * Sums a rank from recent records: 2 for each small-item record younger than 90 days and 5 for
     * each large-item record younger than 180 days; returns null when the rank stays 0. Example: a
     * small record 10 days old plus a large one 100 days old give 7; the same large one at 200
     * days gives 2.
     */
    public AppEntry buildSupportSummary(UserPreferences preferences) {
        AppEntry entry = new AppEntry();
        entry.name = preferences.getAccountName();
        entry.rank = 0;
        entry.checked = true;
        ArrayList<String> records = preferences.getSupportRecords();
        for (String str : records) {
            String[] split = str.split(";");
            // Records with fewer than three fields are skipped, since there is no timestamp to
            // age.
            if (split.length > 2) {
                // The key field saved by saveSupportRecord is compared with the item ids, and the
                // stored millisecond timestamp must parse as a long or Long.parseLong throws.
                if (split[1].equals(AppConfig.supportItemSmall.get()) && (System.currentTimeMillis() - Long.parseLong(split[2]) < TimeUnit.DAYS.toMillis(90))) {
                    entry.rank += 2;
                }
                if (split[1].equals(AppConfig.supportItemLarge.get()) && (System.currentTimeMillis() - Long.parseLong(split[2]) < TimeUnit.DAYS.toMillis(180))) {
                    entry.rank += 5;
                }
            }
        }
        if (entry.rank > 0)
            return entry;
        return null;
    }

    /**
     * Builds the same fixed title string on each call; used for the input dialog in submitSupport
     * and, through getTitle, for the result dialog.
     */
    public final String titleText() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 2086234683;
                byte[] bytes = {(byte) (-253325887 >>> 5), (byte) (-1225745905 >>> 20), (byte) (-756510012 >>> 17),
                        (byte) (-2089805185 >>> 6), (byte) (-1534706530 >>> 12), (byte) (-878261380 >>> 9),
                        (byte) (1910351355 >>> 4), (byte) (-1736726656 >>> 22), (byte) (-347679015 >>> 1),
                        (byte) (-248329768 >>> 15), (byte) (-1490374326 >>> 20), (byte) (1213109450 >>> 13),
                        (byte) (205122558 >>> 5), (byte) (1958558322 >>> 7), (byte) (-1388322722 >>> 21),
                        (byte) (-1735963090 >>> 12), (byte) (-1365289273 >>> 4), (byte) (2086234683 >>> 14)};

                return new String(bytes);
            }
        }.toString();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing supporter screen in the task, closing the
     * activities above it and delivering the intent to it instead of creating another copy.
     */
    public void openSupporterScreen(Context context) {
        Intent intent = new Intent(context, NotifySupporterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Receives the ReportTask result, which may arrive off the UI thread, and posts the result
     * dialog to the UI thread through runOnActivityUiSafe.
     */
    private static class SubmitCallback implements ReportTask.ResultListener {

        private final Activity activity;
        private final ProgressDialog progressDialog;
        /**
         * The record key of the submission, compared with the supplier value to choose the success
         * message.
         */
        private final String value;
        private final SupporterNotifier notifier;

        private SubmitCallback(SupporterNotifier notifier, Activity activity, ProgressDialog progressDialog, String value) {
            this.notifier = notifier;
            this.activity = activity;
            this.progressDialog = progressDialog;
            this.value = value;
        }

        @Override
        public void onComplete(boolean success) {
            AppUtils.runOnActivityUiSafe(activity, new ResultDialogTask(this, success));
        }

        /**
         * OK button handler of the success dialog; opens the supporter projects screen from the
         * activity that submitted.
         */
        private static class OpenProjectsListener implements DialogInterface.OnClickListener {
            private final ResultDialogTask dialogTask;
            private OpenProjectsListener(ResultDialogTask dialogTask) {
                this.dialogTask = dialogTask;
            }
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(dialogTask.submitCallback.activity, SupporterProjectsActivity.class);
                dialogTask.submitCallback.activity.startActivity(intent);
            }
        }

        /**
         * Runs on the UI thread: closes the progress dialog first in both outcomes, then shows
         * either the success dialog or a failure notice.
         */
        private static class ResultDialogTask implements Runnable {

            private final boolean success;
            private final SubmitCallback submitCallback;

            private ResultDialogTask(SubmitCallback submitCallback, boolean success) {
                this.submitCallback = submitCallback;
                this.success = success;
            }

            @Override
            public void run() {
                // Dismissed before any other dialog so the progress spinner never stays behind the
                // result.
                submitCallback.progressDialog.dismiss();
                if (success) {
                    String title = new Object() {
                        public int seed;

                        @Override
                        public String toString() {
                            seed = 1168559472;
                            byte[] bytes = {(byte) (971705643 >>> 23), (byte) (495894106 >>> 13), (byte) (-824807315 >>> 8),
                                    (byte) (-1669679016 >>> 7), (byte) (-222826773 >>> 15), (byte) (957723807 >>> 23),
                                    (byte) (-1830166601 >>> 17), (byte) (1351594643 >>> 7), (byte) (-592540381 >>> 22),
                                    (byte) (1598627803 >>> 24), (byte) (-1266234313 >>> 5), (byte) (1150020756 >>> 5),
                                    (byte) (-929240668 >>> 14), (byte) (-338247864 >>> 9), (byte) (-1066245288 >>> 16),
                                    (byte) (-1437037377 >>> 5), (byte) (376672979 >>> 16), (byte) (-1641963051 >>> 2),
                                    (byte) (984834330 >>> 11), (byte) (60246252 >>> 12), (byte) (-310599125 >>> 18),
                                    (byte) (-1002975836 >>> 15), (byte) (1168559472 >>> 5)};

                            return new String(bytes);
                        }
                    }.toString();
                    String message = new Object() {
                        public int seed;

                        @Override
                        public String toString() {
                            seed = 1991406839;
                            byte[] bytes = {(byte) (1404102438 >>> 9), (byte) (-862100093 >>> 14), (byte) (272115617 >>> 15),
                                    (byte) (355383383 >>> 7), (byte) (566188954 >>> 18), (byte) (-1413271993 >>> 5),
                                    (byte) (1960794752 >>> 24), (byte) (-1347636110 >>> 13), (byte) (120216188 >>> 20),
                                    (byte) (-171126021 >>> 3), (byte) (-1080724815 >>> 8), (byte) (-1701997255 >>> 10),
                                    (byte) (-1176818236 >>> 23), (byte) (-1045047714 >>> 10), (byte) (1115081630 >>> 12),
                                    (byte) (1869942426 >>> 5), (byte) (854941552 >>> 8), (byte) (1394333553 >>> 14),
                                    (byte) (1991406839 >>> 20)};

                            return new String(bytes);
                        }
                    }.toString();
                    new MaterialAlertDialogBuilder(submitCallback.activity)
                            .setTitle(AppUtils.localize(submitCallback.activity, getTitle(submitCallback.notifier)))
                            .setMessage(submitCallback.value.equals(supplier.get()) ? AppUtils.localize(submitCallback.activity, title) : AppUtils.localize(submitCallback.activity, message))
                            .setPositiveButton(android.R.string.ok, new OpenProjectsListener(this))
                            .show();
                } else {
                    // Failure shows only the localized failed notice, with no route to the
                    // projects screen.
                    DialogViewHelper.getInstance().showNoticeAlert(submitCallback.activity, submitCallback.activity.getString(R.string.failed));
                }
            }
        }

    }

}
