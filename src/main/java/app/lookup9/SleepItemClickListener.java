/*
 * Opens the per-row action menu when a sleep row is tapped. The menu lists five actions and a
 * Cancel button. Picks go to ActionChoiceListener and Cancel goes to CancelDialogListener, and
 * both hold this listener so they can reach the row's adapter and Sleep.
 */
package app.lookup9;

import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Sleep;

public class SleepItemClickListener implements View.OnClickListener {
    /**
     * Supplies the context for every dialog and string here, and gives the action handlers access
     * to the activity, group and loader.
     */
    public final SleepListAdapter adapter;
    public final Sleep sleep;

    public SleepItemClickListener(SleepListAdapter adapter, Sleep sleep) {
        this.adapter = adapter;
        this.sleep = sleep;
    }

    @Override
    public void onClick(View v) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.getContext());
        builder.setTitle(adapter.getContext().getString(R.string.main_choose_action));

        // The order of the adds below sets positions 0 to 4, which ActionChoiceListener compares
        // against which.
        ArrayAdapter adapterChoices = new ArrayAdapter(adapter.getContext(), R.layout.select_dialog_item_compact);
        adapterChoices.add(adapter.getContext().getString(R.string.sleep_adjust_start_end));
        adapterChoices.add(adapter.getContext().getString(R.string.main_edit_value));
        adapterChoices.add(adapter.getContext().getString(R.string.main_heart_monitor_remove));
        adapterChoices.add(adapter.getContext().getString(R.string.main_data_recalculate));
        adapterChoices.add(adapter.getContext().getString(R.string.share));

        builder.setNegativeButton(adapter.getContext().getString(android.R.string.cancel), new CancelDialogListener(this));

        builder.setAdapter(adapterChoices, new ActionChoiceListener(this));
        builder.show();
    }
}
