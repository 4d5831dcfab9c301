/*
 * Opens the range-delete dialog when clicked and wires its buttons. The positive button runs
 * DeleteRangeConfirmListener, which deletes only records within the entered bpm bounds. The
 * neutral button runs DeleteAllListener for the whole period, and the negative button does
 * nothing. Both delete listeners read context, start and end back from this object.
 */
package app.bytes;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.xiaomi1.R;

import java.util.Date;

public class DeleteRangeClickListener implements DialogInterface.OnClickListener {
   public final Context context;
   /**
    * start and end bound the period both delete paths act on; they are read as epoch milliseconds
    * at click time.
    */
   public final Date start;
   public final Date end;

   public DeleteRangeClickListener(Context context, Date start, Date end) {
      this.context = context;
      this.start = start;
      this.end = end;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      RangeFilterDialog clearDialog = new RangeFilterDialog(this.context, R.style.AppThemeNotify);
      clearDialog.setPositiveButton(this.context.getString(17039370), new DeleteRangeConfirmListener(this, clearDialog));
      clearDialog.setNeutralButton(this.context.getString(R.string.all), new DeleteAllListener(this));
      clearDialog.setNegativeButton(this.context.getString(17039360), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
         }
      });
      clearDialog.show();
   }
}
