/*
 * Handles a pick in the action list that ItemActionListener shows for one heart-rate row. Index 0
 * opens an edit dialog prefilled with the row's bpm, wired to SaveValueListener for the positive
 * button, DismissListener for the negative one and FocusOnShowListener for when it appears. Index
 * 1 deletes the record through HeartRateHelper, and index 2 hands off to HeartMonitorFragment's
 * range-delete dialog. The record and the context both come through the shared itemListener.
 */
package app.bytes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.HeartRateHelper;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import java.util.Calendar;
import java.util.Date;

public class ActionChoiceListener implements DialogInterface.OnClickListener {
   public final ItemActionListener itemListener;

   public ActionChoiceListener(ItemActionListener itemListener) {
      this.itemListener = itemListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(this.itemListener.heart.getTimestamp2());
      calendar.set(11, 0);
      calendar.set(12, 0);
      calendar.set(13, 1);
      Date dateStart = new Date();
      dateStart.setTime(calendar.getTimeInMillis());
      calendar.set(11, 23);
      calendar.set(12, 59);
      calendar.set(13, 59);
      Date dateFinish = new Date();
      dateFinish.setTime(calendar.getTimeInMillis());
      // The indices follow the order in which ItemActionListener adds its three items: edit value,
      // remove, remove range.
      if (which == 0) {
         MaterialAlertDialogBuilder udialog = new MaterialAlertDialogBuilder(this.itemListener.adapter.getContext());
         udialog.setTitle(this.itemListener.adapter.getContext().getString(R.string.main_edit_value));
         EditText input = DialogViewHelper.newEditText(this.itemListener.adapter.getContext(), String.valueOf(this.itemListener.heart.getBpm()));
         input.setInputType(2);
         udialog.setView(DialogViewHelper.wrapInCenteredPadding(this.itemListener.adapter.getContext(), input));
         // SaveValueListener reads this EditText when pressed, so the same input instance is
         // handed to it and to FocusOnShowListener.
         udialog.setPositiveButton(this.itemListener.adapter.getContext().getString(17039370), new SaveValueListener(this, input));
         udialog.setNegativeButton(this.itemListener.adapter.getContext().getString(17039360), new DismissListener(this));
         Dialog dialogView = udialog.create();
         dialogView.setOnShowListener(new FocusOnShowListener(this, input));
         dialogView.show();
         // The action list is closed only after the edit dialog has been shown.
         dialog.dismiss();
      }

      if (which == 1) {
         // The record is removed through the helper singleton using the adapter's context, and the
         // list is closed right after.
         HeartRateHelper.getInstance().deleteHeartRecord(this.itemListener.heart, this.itemListener.adapter.getContext());
         dialog.dismiss();
      } else if (which == 2) {
         HeartMonitorFragment.showDeleteRangeDialog(this.itemListener.adapter.getContext());
      }

   }
}
