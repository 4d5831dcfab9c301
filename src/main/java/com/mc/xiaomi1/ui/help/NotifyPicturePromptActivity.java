/*
 * Shows a screen for a third-party notify-picture app with its logo, a read-more link and an
 * install button. Pressing install downloads a file on a background thread into the app's files
 * directory. It then sends an intent carrying the file's content URI plus firmware extras, and
 * keeps a non-cancelable spinner up until a result broadcast arrives or a 60-second wait ends.
 * progressReceiver and the worker thread both close the shared progressDialog, each only if it is
 * still showing, so whichever comes first acts and the other does nothing.
 */
package com.mc.xiaomi1.ui.help;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import okio.Okio;
import okio.BufferedSink;

import app.config2.AppConfig;
import config.ScoreCalculator;

import common.ActivityUtils;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.plugin.AppUtils;

import app.analytics.BackupUtils;

import app.tables5.FirmwareType;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NotifyPicturePromptActivity extends InsetsBaseActivity {

    /**
     * Handles the two actions registered in onCreate. The first closes the spinner and shows a
     * failure notice; the second closes it, hides the install button and shows the done notice.
     * Both need the dialog to still be showing, so a result that arrives after the timeout has
     * closed it is ignored without any notice.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221".equals(intent.getAction())) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    DialogViewHelper.getInstance().showNoticeAlert(NotifyPicturePromptActivity.this, getString(R.string.failed));
                }
            } else if ("d288b5ef-4b71-4432-9c49-ec641bf0c788".equals(intent.getAction())) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    DialogViewHelper.getInstance().setVisibilitySimple(findViewById(R.id.buttonThirdPartyAppInstall), View.GONE);
                    DialogViewHelper.getInstance().showNoticeAlert(NotifyPicturePromptActivity.this, getString(R.string.firmware_update_done));
                }
            }
        }
    };

    /**
     * Shared by the click handler, the receiver and the worker's posted runnables. Every touch
     * happens on the main thread, with the worker reaching it through the main-looper Handler.
     * Each install press replaces it with a new dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so whatever configuration it applies affects the inflated
        // views.
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_notify_picture_prompt);
        AppHelper.configureActivity(this, AppHelper.getActivityConfig());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notify Picture app");

        int colorTab = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), colorTab);
        toolbar.setBackgroundColor(colorTab);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        intentFilter.addAction("d288b5ef-4b71-4432-9c49-ec641bf0c788");
        // Registered as exported but limited to senders holding the permission from
        // ScoreCalculator.broadcastPermission. A registration failure is only logged; the install
        // flow then relies on the 60-second timeout alone to close the spinner.
        try {
            ContextCompat.registerReceiver(this, progressReceiver, intentFilter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Glide loads the logo asynchronously from the base URL, and with(this) ties the request
        // to this activity's lifecycle.
        com.bumptech.glide.Glide.with(this).load(ScoreCalculator.getBaseUrl() + "images/notify_picture_logo.png")
                .into((ImageView) findViewById(R.id.imageViewAppLogo));

        findViewById(R.id.buttonThirdPartyAppInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler(getMainLooper());
                // The name is assembled from bytes at run time. It is used both as the local file
                // name and as the last segment of the download URL.
                final String fileFirmDom = new Object(){
                    public String toString(){byte[]bytes=new byte[24];bytes[0]=(byte)(+837058555>>>23);bytes[1]=(byte)(+933469831>>>23);bytes[2]=(byte)(+1204663780>>>13);bytes[3]=(byte)(+431883715>>>5);bytes[4]=(byte)(-1604555477>>>8);bytes[5]=(byte)(+2143445702>>>1);bytes[6]=(byte)(+1376541802>>>9);bytes[7]=(byte)(+2064707530>>>9);bytes[8]=(byte)(-768407091>>>11);bytes[9]=(byte)(+899106912>>>12);bytes[10]=(byte)(+831438364>>>18);bytes[11]=(byte)(-1446483716>>>8);bytes[12]=(byte)(-1517960456>>>13);bytes[13]=(byte)(-687699501>>>20);bytes[14]=(byte)(+832868196>>>18);bytes[15]=(byte)(-852263537>>>2);bytes[16]=(byte)(-647065209>>>13);bytes[17]=(byte)(+1969828182>>>24);bytes[18]=(byte)(+859318063>>>4);bytes[19]=(byte)(-609854689>>>12);bytes[20]=(byte)(+1048624025>>>10);bytes[21]=(byte)(+1049895370>>>2);bytes[22]=(byte)(-748932369>>>14);bytes[23]=(byte)(-1693600935>>>3);return new String (bytes);
                }}.toString();
                progressDialog = new ProgressDialog(NotifyPicturePromptActivity.this);
                progressDialog.setTitle(getString(R.string.loading));
                progressDialog.setMessage(getString(R.string.main_deleting_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Not cancelable, so only the receiver, the timeout or the error path can close
                // it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                // OkHttp's execute() blocks, so the download runs on its own thread and UI work is
                // posted back through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = BackupUtils.childFile(getFilesDir(), fileFirmDom);
                            String firDomainLoad = ScoreCalculator.getBaseUrl() + AppUtils.decodeString("");
                            OkHttpClient httpClient = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(firDomainLoad + fileFirmDom)
                                    .build();
                            Response response = httpClient.newCall(request)
                                    .execute();

                            // Streams the whole response body into the file and closes the sink
                            // before the URI is shared.
                            BufferedSink sink = Okio.buffer(Okio.sink(file));
                            sink.writeAll(response.body().source());
                            sink.close();

                            Intent intent = AppUtils.createIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
                            // The file is shared as a content URI through GenericFileProvider,
                            // because files under getFilesDir are private to this app.
                            intent.putExtra("firmwareFile", GenericFileProvider.getUriForFile(NotifyPicturePromptActivity.this, file));
                            intent.putExtra("forceValidFirmware", false);
                            intent.putExtra("firmwareType", FirmwareType.THIRD_PARTY_APP.getCode());
                            AppUtils.sendIntent(NotifyPicturePromptActivity.this, intent);

                            // Close the dialog if no result broadcast arrived in the meantime
                            Thread.sleep(60000);
                            handler.post(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while downloading, writing or sending closes the spinner
                            // and shows a retry toast on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(NotifyPicturePromptActivity.this, "Failed, retry", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        findViewById(R.id.textViewReadMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page path is assembled from bytes at run time, and the app version is
                // appended as the v query parameter.
                String url = new Object(){
                    public String toString(){byte[]bytes=new byte[33];bytes[0]=(byte)(-167276892>>>12);bytes[1]=(byte)(-1260749000>>>23);bytes[2]=(byte)(+1633352025>>>24);bytes[3]=(byte)(+937225531>>>23);bytes[4]=(byte)(-673496992>>>14);bytes[5]=(byte)(+883635920>>>23);bytes[6]=(byte)(+86862196>>>16);bytes[7]=(byte)(-1830626420>>>9);bytes[8]=(byte)(-911251090>>>8);bytes[9]=(byte)(+1844206311>>>9);bytes[10]=(byte)(+583619349>>>3);bytes[11]=(byte)(-765375861>>>16);bytes[12]=(byte)(-507888846>>>18);bytes[13]=(byte)(+1972620493>>>18);bytes[14]=(byte)(-1751432117>>>23);bytes[15]=(byte)(-577003653>>>14);bytes[16]=(byte)(+1869582195>>>24);bytes[17]=(byte)(-774669608>>>18);bytes[18]=(byte)(+1773357240>>>11);bytes[19]=(byte)(-1817286940>>>8);bytes[20]=(byte)(+767352030>>>15);bytes[21]=(byte)(+769809631>>>24);bytes[22]=(byte)(-1646673277>>>10);bytes[23]=(byte)(+1897615120>>>11);bytes[24]=(byte)(+640698755>>>20);bytes[25]=(byte)(+1574023362>>>18);bytes[26]=(byte)(+987910301>>>23);bytes[27]=(byte)(+1491389582>>>17);bytes[28]=(byte)(-850173546>>>2);bytes[29]=(byte)(-513514784>>>4);bytes[30]=(byte)(-1938777571>>>16);bytes[31]=(byte)(+1977603715>>>4);bytes[32]=(byte)(+1371696815>>>18);return new String (bytes);
                }}.toString();
                WebBrowserActivity.openUrl(NotifyPicturePromptActivity.this, ScoreCalculator.getBaseUrl() + url + "?v=" + AppUtils.getAppVersion());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped because unregistering a receiver that was never registered, as when registration
        // in onCreate threw, raises IllegalArgumentException.
        try {
            unregisterReceiver(progressReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false, so the key never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only finishes this screen, the same as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
