package watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.loopj.android.http.SyncHttpClient;

import app.plugin.AppUtils;

/**
 * Builds the watchface files for an item: saves the images, downloads the bin and encodes it.
 */
public class BuildTask implements Runnable {

    public final ItemClickListener listener;
    public final Context context;
    public final WatchfaceItem item;
    public final Bitmap resultBitmap;
    public final Bitmap maskBitmap;

    public BuildTask(ItemClickListener listener, Context context, WatchfaceItem item,
                     Bitmap resultBitmap, Bitmap maskBitmap) {
        this.listener = listener;
        this.context = context;
        this.item = item;
        this.resultBitmap = resultBitmap;
        this.maskBitmap = maskBitmap;
    }

    @Override
    public void run() {
        try {
            Bitmap sourceBitmap = AppUtils.loadBitmap(context,
                    WatchfaceAdapter.getUri(listener.adapter));
            item.saveResult(context, sourceBitmap);
            Bitmap previewBitmap = item.scaleBitmap(context, sourceBitmap);
            item.copyToCache(context, WatchfaceAdapter.getUri(listener.adapter));
            boolean[] success = new boolean[1];
            new SyncHttpClient().get(item.getBinPath(), new BinDownloadHandler(this,
                    success, previewBitmap));
            if (!success[0]) {
                throw new Exception("failed get bin");
            }
            new Canvas(resultBitmap).drawBitmap(maskBitmap, 0f, 0f, null);
            item.savePreview(context, resultBitmap);
            resultBitmap.recycle();
            maskBitmap.recycle();
            sourceBitmap.recycle();
            previewBitmap.recycle();
            new Handler(context.getMainLooper()).post(new PreviewSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(context.getMainLooper()).post(new BuildErrorRunnable(this));
        }
    }
}
