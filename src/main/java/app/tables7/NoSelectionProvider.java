/*
 * Reports -1 as the current choice in the add-action dialog, an index that matches no listed
 * action.
 */
package app.tables7;

import com.mc.xiaomi1.ui.helper.SafeIntProvider;

public class NoSelectionProvider extends SafeIntProvider {

    private final AddActionClickListener owner;

    NoSelectionProvider(AddActionClickListener addActionClickListener) {
        this.owner = addActionClickListener;
    }

    @Override
    public int readInt() {
        return -1;
    }
}
