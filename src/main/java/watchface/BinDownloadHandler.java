package watchface;

import android.graphics.Bitmap;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Receives the downloaded bin data and encodes it into the watchface file.
 */
public class BinDownloadHandler extends AsyncHttpResponseHandler {

    public final BuildTask task;
    public final boolean[] success;
    public final Bitmap previewBitmap;

    public BinDownloadHandler(BuildTask task, boolean[] success, Bitmap previewBitmap) {
        super();
        this.task = task;
        this.success = success;
        this.previewBitmap = previewBitmap;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        success[0] = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        success[0] = task.item.saveWatchface(task.context, responseBody, previewBitmap, null);
    }
}
