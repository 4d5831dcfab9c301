package com.mc.xiaomi1.ui.ralrenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Watchface;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.helper.ValueSupplier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.plugin.AppUtils;

/**
 * Uploads a watch face to the band: the one of the "watchface" extra (its bin file), or the file
 * of the "installFromURI" extra. The upload itself is the service's: the screen sends it the file
 * (action "c214039c-7da3-4be7-a39c-7138cf1cebda"). The files of "exitRemove" are temporary and
 * deleted when the screen closes.
 */
public class WatchfaceUploadActivity extends InsetsBaseActivity {
    public Watchface currentWatchface;
    public Uri downloadedFileUri;
    public boolean isUploadSent;

    /**
     * The key the watch face server's request tokens are made with. The first commit does not
     * hold it: it answers "" (see README, keys not held).
     */
    public static String getTokenKey() {
        return "";
    }

    public static Watchface getCurrentWatchface(WatchfaceUploadActivity activity) {
        return activity.currentWatchface;
    }

    public static Uri getDownloadedFileUri(WatchfaceUploadActivity activity) {
        return activity.downloadedFileUri;
    }

    public static void setDownloadedFileUri(WatchfaceUploadActivity activity, Uri uri) {
        activity.downloadedFileUri = uri;
    }

    /**
     * A downloaded watch face goes to the front of the recent ones.
     */
    public static void onWatchfaceDownloaded(Watchface watchface) {
        Context context = ApplicationMC.getAppContext();
        if (context == null || watchface == null) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        preferences.markWatchfaceUsed(watchface);
        preferences.save(context);
    }

    /**
     * Opens the upload screen for a watch face that is ready on the phone.
     */
    public static void onWatchfaceReady(Context context, Watchface watchface) {
        Intent intent = new Intent(context, WatchfaceUploadActivity.class);
        intent.putExtra("watchface", (Parcelable) watchface);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the upload screen for a watch face file; uploadNow sends it to the band at once.
     */
    public static void openUpload(Context context, Uri uri, boolean uploadNow) {
        Intent intent = new Intent(context, WatchfaceUploadActivity.class);
        intent.putExtra("installFromURI", uri);
        intent.putExtra("uploadNow", uploadNow);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Uploads the screen's file, then runs onDone on the main thread.
     */
    public static void startUpload(final WatchfaceUploadActivity activity, final Runnable onDone) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.upload();
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    /**
     * Reads a watch face file from the stream into the bin file of the given watch face (a new
     * one when null). The watch face goes to onLoaded; a stream that cannot be read leaves no file
     * and runs onFailed. Runs on the caller's thread.
     */
    public static void loadWatchface(Context context, Watchface target, ValueSupplier streamSupplier, String label, String note, boolean silent, ValueCallback onLoaded, Runnable onFailed) {
        Watchface watchface = target != null ? target : Watchface.createNew();
        File bin = watchface.getBinFile(context);
        try (InputStream in = (InputStream) streamSupplier.get(); OutputStream out = new FileOutputStream(bin)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bin.delete();
            if (onFailed != null) {
                onFailed.run();
            }
            return;
        }
        if (onLoaded != null) {
            onLoaded.accept(watchface);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_watchface_upload);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.firmware_custom_watchface));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        Parcelable face = getIntent().getParcelableExtra("watchface");
        if (face instanceof Watchface) {
            this.currentWatchface = (Watchface) face;
            File bin = this.currentWatchface.getBinFile(getApplicationContext());
            if (bin != null && bin.exists()) {
                this.downloadedFileUri = GenericFileProvider.getUriForFile(getApplicationContext(), bin);
            }
            ((TextView) findViewById(R.id.textViewWatchfaceName)).setText(this.currentWatchface.toString());
        } else {
            this.downloadedFileUri = getIntent().getParcelableExtra("installFromURI");
            ((TextView) findViewById(R.id.textViewWatchfaceName)).setText(this.downloadedFileUri == null ? "" : this.downloadedFileUri.getLastPathSegment());
        }

        View uploadButton = findViewById(R.id.buttonWatchfaceUpload);
        uploadButton.setEnabled(this.downloadedFileUri != null);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        if (getIntent().getBooleanExtra("uploadNow", false)) {
            upload();
        }
    }

    /**
     * Hands the file to the service, which uploads it to the band, then closes the screen.
     */
    public void upload() {
        if (this.downloadedFileUri == null) {
            return;
        }
        Intent intent = AppUtils.createIntent("c214039c-7da3-4be7-a39c-7138cf1cebda");
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", this.downloadedFileUri);
        intent.putExtra("forceValidFirmware", false);
        AppUtils.sendIntent(getApplicationContext(), intent);
        this.isUploadSent = true;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isFinishing() || getIntent() == null) {
            return;
        }
        Parcelable[] remove = getIntent().getParcelableArrayExtra("exitRemove");
        if (remove == null) {
            return;
        }
        // The temporary files stay until the upload has read them: only a screen left without
        // uploading removes them.
        if (!this.isUploadSent) {
            for (Parcelable p : remove) {
                if (p instanceof Uri) {
                    try {
                        getContentResolver().delete((Uri) p, null, null);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
