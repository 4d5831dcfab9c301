/*
 * Handles a choice from the per-entry action menu built by ItemLongPressListener, reaching the
 * chosen entry and its adapter through the stored listener. The index picks the action: 0 opens
 * WeightDetailsActivity for the entry, 1 opens the edit dialog, 2 deletes the entry, and 3 opens a
 * date range dialog preset to the entry's day. Confirming that range dialog is handled by
 * RangeConfirmListener.
 */
package app.weight;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.tables4.ByteTables;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.WeightCalculator;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.weight.WeightDetailsActivity;

import java.util.Calendar;
import java.util.Date;

import app.reflect3.DateTimeRangeDialog;

public class ActionListener implements DialogInterface.OnClickListener {

    /**
     * Source of the selected Weight and of the adapter whose context every action uses.
     */
    public final ItemLongPressListener itemListener;

    public ActionListener(ItemLongPressListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Bounds of the day the selected entry belongs to
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(itemListener.weight.getTime());
        // Start is one second after midnight, and the milliseconds field keeps the entry's own
        // value because it is never reset.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);

        Date start = new Date();
        start.setTime(calendar.getTimeInMillis());

        // The same calendar is reused, so end falls on the same day at 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        Date end = new Date();
        end.setTime(calendar.getTimeInMillis());

        if (i == 0) {
            Intent intent = new Intent(itemListener.adapter.getContext(), WeightDetailsActivity.class);
            // The entry itself is not put in the intent; the value returned by putTransientObject
            // is passed instead.
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                    UserPreferences.getInstance(itemListener.adapter.getContext()).
                            putTransientObject(itemListener.weight));

            itemListener.adapter.getContext().startActivity(intent);

            dialogInterface.dismiss();
        } else if (i == 1) {
            WeightAdapter.showEditDialog(itemListener.adapter.getContext(), itemListener.weight, null);

            dialogInterface.dismiss();
        }

        if (i == 2) {
            WeightCalculator.getInstance().deleteWeight(itemListener.weight, itemListener.adapter.getContext());
            dialogInterface.dismiss();
        } else if (i == 3) {
            ByteTables byteTable = new ByteTables();

            // Removing a range is only available in the pro version
            if (byteTable.resolveStatus2(itemListener.adapter.getContext()) ==
                    ByteTables.lookupFourth(5)) {
                DateTimeRangeDialog dialog = new DateTimeRangeDialog(itemListener.adapter.getContext(), R.style.AppThemeNotify, start, end);

                // The listener gets the same Date objects that preset the range dialog.
                dialog.setOkListener(new RangeConfirmListener(this, start, end));
                dialog.show();

                dialogInterface.dismiss();
            } else {
                Toast.makeText(itemListener.adapter.getContext(), itemListener.adapter.getContext().getString(R.string.pro_only), Toast.LENGTH_LONG).show();
            }
        }
    }
}
