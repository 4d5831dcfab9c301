/*
 * Handles taps on the repeat-missed card after the inherited guard allows them. It records the
 * click, then asks the host to hideLoading when a ByteTables status for the context equals a table
 * value. Otherwise it opens the missed-call rule's settings with mode 3, whatever the activity is.
 */
package app.tables19;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.config4.CallSettingsAdapter;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import app.tables4.ByteTables;

public class RepeatMissedClickListener extends CallsFragment.GuardedClickListener {
    public final CallsFragment fragment;

    public RepeatMissedClickListener(CallsFragment callsFragment, Fragment host) {
        // The qualified super call binds the inner GuardedClickListener to this fragment, whose
        // context canClick reads.
        callsFragment.super(host);
        this.fragment = callsFragment;
    }

    @Override
    public void handleClick(View view) {
        AppHelper.trackClick(fragment.getContext(), R.id.cardViewCallsRepeatMissed);
        if (new ByteTables().resolveStatus(fragment.getContext()) == ByteTables.lookupByteE(30)) {
            CallsFragment.getHost(fragment).hideLoading();
        } else {
            CallSettingsAdapter.openSettingsWithMode(fragment.getContext(), UserPreferences.getInstance(fragment.getContext()).getMissedCallRule(), 3);
        }
    }
}
