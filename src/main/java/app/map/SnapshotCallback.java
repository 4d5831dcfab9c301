/*
 * Does BitmapCallback's job as a Maps snapshot callback: it saves the bitmap under index, and a
 * null bitmap writes nothing. It then counts down the shared latch either way.
 */
package app.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

import java.util.concurrent.CountDownLatch;

public class SnapshotCallback implements GoogleMap.SnapshotReadyCallback {
    public final AnimationTask task;
    public final int index;
    public final CountDownLatch latch;

    public SnapshotCallback(AnimationTask task, int index, CountDownLatch latch) {
        this.task = task;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        MapHelper.saveSnapshot(task.mapHelper, bitmap, task.activity, index);

            if (latch.getCount() > 0) {
                latch.countDown();
            }

    }

}
