/*
 * Neutral-button handler of the range dialog: deletes the heart records between the outer
 * listener's start and end, passed as epoch milliseconds, with no bpm filter.
 */
package app.bytes;

import android.content.DialogInterface;

import com.xiaomi.helper.HeartRateHelper;

public class DeleteAllListener implements DialogInterface.OnClickListener {
   public final DeleteRangeClickListener outer;

   public DeleteAllListener(DeleteRangeClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      HeartRateHelper.getInstance().deleteHeartRecordsInRange(this.outer.context, this.outer.start.getTime(), this.outer.end.getTime(), true);
   }
}
