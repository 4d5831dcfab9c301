/*
 * Shows the action menu for one weight entry and holds the adapter and entry so the dialog's
 * listeners can reach them. A list choice is handled by ActionListener and the cancel button by
 * CancelListener.
 */
package app.weight;

import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Weight;

public class ItemLongPressListener implements View.OnClickListener {

    public final WeightAdapter adapter;
    public final Weight weight;

    public ItemLongPressListener(WeightAdapter adapter, Weight weight) {
        this.adapter = adapter;
        this.weight = weight;
    }

    @Override
    public void onClick(View view) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(adapter.getContext());
        dialogBuilder.setTitle(adapter.getContext().getString(R.string.main_choose_action));

        // Item order fixes the index ActionListener receives: details 0, edit 1, remove 2, remove
        // range 3. Reordering these lines changes which action runs.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(adapter.getContext(), R.layout.select_dialog_item_compact);
        arrayAdapter.add(adapter.getContext().getString(R.string.main_open_details));
        arrayAdapter.add(adapter.getContext().getString(R.string.main_edit_value));
        arrayAdapter.add(adapter.getContext().getString(R.string.main_heart_monitor_remove));
        arrayAdapter.add(adapter.getContext().getString(R.string.main_data_remove_range));

        dialogBuilder.setNegativeButton(adapter.getContext().getString(android.R.string.cancel), new CancelListener(this));
        dialogBuilder.setAdapter(arrayAdapter, new ActionListener(this));

        // Nothing is kept between taps; each tap builds a new dialog.
        dialogBuilder.show();
    }
}
