/*
 * Row click handler from HeartListAdapter: shows a titled list dialog for one heart record
 * offering edit, remove and remove-range, with a negative button handled by CancelListener. The
 * pick goes to ActionChoiceListener, which reads the adapter and heart through this object.
 */
package app.bytes;

import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Heart;

public class ItemActionListener implements View.OnClickListener {
   public final HeartListAdapter adapter;
   public final Heart heart;

   public ItemActionListener(HeartListAdapter adapter, Heart heart) {
      this.adapter = adapter;
      this.heart = heart;
   }

   @Override
   public void onClick(View v) {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.adapter.getContext());
      builder.setTitle(this.adapter.getContext().getString(R.string.main_choose_action));
      // The add order fixes the indices 0, 1 and 2 that ActionChoiceListener switches on;
      // reordering these lines changes which action runs.
      ArrayAdapter arrayAdapter = new ArrayAdapter(this.adapter.getContext(), R.layout.select_dialog_item_compact);
      arrayAdapter.add(this.adapter.getContext().getString(R.string.main_edit_value));
      arrayAdapter.add(this.adapter.getContext().getString(R.string.main_heart_monitor_remove));
      arrayAdapter.add(this.adapter.getContext().getString(R.string.main_data_remove_range));
      builder.setNegativeButton(this.adapter.getContext().getString(17039360), new CancelListener(this));
      builder.setAdapter(arrayAdapter, new ActionChoiceListener(this));
      builder.show();
   }
}
