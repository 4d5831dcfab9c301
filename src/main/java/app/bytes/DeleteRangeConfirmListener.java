/*
 * Positive-button handler of the range dialog: when its bpm bounds validate, deletes the records
 * between the outer start and end whose values fall within min and max.
 */
package app.bytes;

import android.content.DialogInterface;

import com.xiaomi.helper.HeartRateHelper;

public class DeleteRangeConfirmListener implements DialogInterface.OnClickListener {
   public final DeleteRangeClickListener outer;
   public final RangeFilterDialog dialog;

   public DeleteRangeConfirmListener(DeleteRangeClickListener outer, RangeFilterDialog dialog) {
      this.outer = outer;
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // this.dialog is the RangeFilterDialog, not the callback parameter of the same name; if
      // validation fails, nothing is deleted.
      if (this.dialog.validate()) {
         int min = this.dialog.getMinValue();
         int max = this.dialog.getMaxValue();
         HeartRateHelper.getInstance().deleteFilteredHeartRecords(this.outer.context, this.outer.start.getTime(), this.outer.end.getTime(), true, min, max);
      }

   }
}
