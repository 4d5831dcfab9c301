/*
 * Takes a snapshot bitmap through the generic value callback. It saves the bitmap to the cache
 * under its frame index via MapHelper, then counts down the shared latch so a waiting thread can
 * go on.
 */
package app.map;

import android.graphics.Bitmap;

import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.concurrent.CountDownLatch;

public class BitmapCallback extends  ValueCallback {
    public final AnimationTask task;
    public final int index;
    public final CountDownLatch latch;

    public BitmapCallback(AnimationTask task, int index, CountDownLatch latch) {
        this.task = task;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public void accept(Object obj) {
        // Anything other than a Bitmap makes this cast throw ClassCastException.
        saveResult((Bitmap) obj);
    }

    public void saveResult(Bitmap bitmap) {
        MapHelper.saveSnapshot(task.mapHelper, bitmap, task.activity, index);

            if (latch.getCount() > 0) {
                latch.countDown();
            }
    }

}
