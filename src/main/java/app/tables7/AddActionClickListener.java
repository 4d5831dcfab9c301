/*
 * Opens a single-choice dialog of all button action types when the add control is tapped.
 * NoSelectionProvider supplies the current choice and AddActionPickListener receives the pick, and
 * both read owner and container back from this listener.
 */
package app.tables7;

import android.view.View;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class AddActionClickListener implements View.OnClickListener {

    final View container;
    final MusicButtonFragment owner;

    AddActionClickListener(MusicButtonFragment fragment, View containerRoot) {
        this.owner = fragment;
        this.container = containerRoot;
    }

    @Override
    public void onClick(View v) {
        DialogViewHelper.getInstance().showSingleChoiceObjects(owner.getContext(), new NoSelectionProvider(AddActionClickListener.this), this.owner.getString(R.string.choose), ButtonAction.buildActions(this.owner.getContext()), new AddActionPickListener(AddActionClickListener.this));
    }
}
