package com.mc.xiaomi1.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.plugin.AppUtils;

/**
 * Asks the user for the screen capture permission that the screen mirroring to the band needs
 * (NotifyMediaProjectionService.requestCapture opens it). The answer, with the screen size and the
 * "maps" extra it was opened with, goes back to the service's command task, which starts the
 * mirroring or, when refused, stops it.
 */
public class MediaProjectionRequestActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            sendResult(RESULT_CANCELED, null);
            finish();
            return;
        }
        if (savedInstanceState == null) {
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            sendResult(resultCode, data);
            finish();
        }
    }

    private void sendResult(int resultCode, Intent data) {
        boolean maps = getIntent().getBooleanExtra("maps", false);
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("maps", maps);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Intent msg = AppUtils.createIntent("b89d114d-c256-4c73-bafd-2fd1f0c3821b");
        msg.putExtra("resultCode", resultCode);
        msg.putExtra("data", data);
        msg.putExtra("width", metrics.widthPixels);
        msg.putExtra("height", metrics.heightPixels);
        AppUtils.sendIntent(getApplicationContext(), msg);
    }
}
