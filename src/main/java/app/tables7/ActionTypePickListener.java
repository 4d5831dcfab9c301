/*
 * Handles a new action type picked for one row. It stores the type on the supplied action, saves
 * preferences and refreshes the row's controls, then rewrites the row label 100 ms later.
 */
package app.tables7;

import android.view.View;
import android.widget.TextView;

import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.Supplier2;

public class ActionTypePickListener extends ModelCallback {

    final TextView label;
    final MusicButtonFragment owner;
    private final Supplier2 supplier;
    private final View view;
    final NotifyApp action;
    private final View row;

    ActionTypePickListener(MusicButtonFragment musicButtonFragment, Supplier2 supplier, View view, View row, TextView label, NotifyApp action) {
        this.owner = musicButtonFragment;
        this.supplier = supplier;
        this.view = view;
        this.row = row;
        this.label = label;
        this.action = action;
    }

    @Override
    public void accept(DisplayItem displayItem) {
        UserPreferences userPreferences = UserPreferences.getInstance(this.owner.getContext());

        ((NotifyApp) this.supplier.get()).setLabelId(displayItem.getType());
        userPreferences.save(this.owner.getContext());
        this.owner.updateActionRow(this.view, this.row, (NotifyApp) this.supplier.get(), displayItem.getType(), true);
        // The label is reset 100 ms after this callback returns, from the action's display name;
        // ActionLabelRefresher reads owner, action and label through package access.
        label.postDelayed(new ActionLabelRefresher(this), 100);
    }
}
