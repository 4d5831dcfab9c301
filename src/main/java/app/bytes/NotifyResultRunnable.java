/*
 * UI-thread follow-up posted by WaitAndNotifyRunnable once its wait ends. If the fragment reports
 * the sync as done, it shows an enabled or disabled toast per the requested state and broadcasts
 * an intent carrying the monitor state. Otherwise it shows a save-failure toast.
 */
package app.bytes;

import android.content.Intent;
import android.widget.Toast;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import broadcast.BroadcastHelper;

public class NotifyResultRunnable implements Runnable {
   public final WaitAndNotifyRunnable waiter;

   public NotifyResultRunnable(WaitAndNotifyRunnable waiter) {
      this.waiter = waiter;
   }

   @Override
   public void run() {
      if (HeartMonitorFragment.isSyncDone(this.waiter.fragment)) {
         Toast toast;
         if (this.waiter.enabled) {
            toast = Toast.makeText(this.waiter.fragment.getContext(), this.waiter.fragment.getString(R.string.enabled), 1);
         } else {
            toast = Toast.makeText(this.waiter.fragment.getContext(), this.waiter.fragment.getString(R.string.disabled), 1);
         }

         toast.show();
         Intent intent = AppUtils.createIntent("05cdc106-cdab-48ba-874f-de1739462bbf");
         // The extra is read from user preferences, not from waiter.enabled, so it carries
         // whatever state is stored at this moment.
         intent.putExtra("enabled", UserPreferences.getInstance(this.waiter.fragment.getContext()).isHeartMonitorEnabled());
         BroadcastHelper.getInstance(this.waiter.fragment.getContext()).sendBroadcast(intent);
      } else {
         Toast toast = Toast.makeText(this.waiter.fragment.getContext(), this.waiter.fragment.getString(R.string.failed_save_to_miband), 1);
         toast.show();
      }

   }
}
