/*
 * A click listener for the tutorial close button that asks the user to confirm and then hands off
 * to TutorialHideRunnable, which gets access to the fragment and root view through this object.
 */
package app.tables7;

import android.view.View;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class TutorialCloseListener implements View.OnClickListener {

    public final QuickReplyFragment fragment;
    public final View view;

    public TutorialCloseListener(QuickReplyFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        DialogViewHelper.getInstance().showConfirmDialog(fragment.getContext(), fragment.getString(R.string.hide), new TutorialHideRunnable(this));
    }
}
