package com.mc.xiaomi1.ui.ralrenia;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Watchface;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.io.File;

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
    }

    /**
     * Hands the file to the service, which uploads it to the band, then closes the screen.
     */
    public void upload() {
        if (this.downloadedFileUri == null) {
            return;
        }
        android.content.Intent intent = AppUtils.createIntent("c214039c-7da3-4be7-a39c-7138cf1cebda");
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
