/*
 * Blocks its thread for up to four seconds on the fragment's sync latch. Then, if the fragment is
 * neither detached nor being removed, it hands NotifyResultRunnable to the UI thread.
 */
package app.bytes;


import java.util.concurrent.TimeUnit;
import app.plugin.AppUtils;

public class WaitAndNotifyRunnable implements Runnable {
   public final HeartMonitorFragment fragment;
   public final boolean enabled;

   public WaitAndNotifyRunnable(HeartMonitorFragment fragment, boolean enabled) {
      this.fragment = fragment;
      this.enabled = enabled;
   }

   @Override
   public void run() {
      try {
         // A timeout or interrupt is ignored here; NotifyResultRunnable checks the sync result
         // itself.
         HeartMonitorFragment.getSyncLatch(this.fragment).await(4L, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
      }

      if (!this.fragment.isDetached() && !this.fragment.isRemoving()) {
         AppUtils.runOnFragmentUiSafe(this.fragment, new NotifyResultRunnable(this));
      }
   }
}
