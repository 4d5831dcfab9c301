/*
 * Runs when the range dialog is confirmed and asks WeightCalculator to delete weights between the
 * start and end given at construction. Both times are passed as epoch milliseconds, together with
 * the adapter's context.
 */
package app.weight;

import android.content.DialogInterface;

import com.xiaomi.helper.WeightCalculator;

import java.util.Date;

public class RangeConfirmListener implements DialogInterface.OnClickListener{
    public final ActionListener actionListener;
    public final Date start;
    public final Date end;

    public RangeConfirmListener(ActionListener actionListener, Date start, Date end) {
        this.actionListener = actionListener;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WeightCalculator.getInstance().deleteWeightsBetween(start.getTime(), end.getTime(), actionListener.itemListener.adapter.getContext());
    }
}
