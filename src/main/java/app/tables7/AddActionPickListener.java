/*
 * Appends a new button action of the picked type to the saved list, saves it, and rebuilds the
 * rows in the stored container.
 */
package app.tables7;

import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;

public class AddActionPickListener extends ModelCallback {

    private final AddActionClickListener owner;

    AddActionPickListener(AddActionClickListener addActionClickListener) {
        this.owner = addActionClickListener;
    }

    @Override
    public void accept(DisplayItem displayItem) {
        final UserPreferences userPreferences = UserPreferences.getInstance(this.owner.owner.getContext());

        // The new action goes at the end, so with three existing actions it appears as row #4.
        userPreferences.getButtonActions().add(new NotifyApp(displayItem.getType()));
        userPreferences.save(this.owner.owner.getContext());
        this.owner.owner.populateActions(this.owner.container);
    }
}
