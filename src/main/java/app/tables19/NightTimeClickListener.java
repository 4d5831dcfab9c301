/*
 * Handles taps on the night-time card after the inherited guard allows them. It records the click,
 * then asks the host to hideLoading when a ByteTables status for the context equals a table value.
 * Otherwise it calls setDefaultQuietHours, but only when the activity is a CallsActivity.
 */
package app.tables19;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.ui.main10.notif.CallsActivity;
import app.tables4.ByteTables;

public class NightTimeClickListener extends CallsFragment.GuardedClickListener {
    public final CallsFragment fragment;

    public NightTimeClickListener(CallsFragment callsFragment, Fragment host) {
        // The qualified super call binds the inner GuardedClickListener to this fragment, whose
        // context canClick reads.
        callsFragment.super(host);
        this.fragment = callsFragment;
    }

    @Override
    public void handleClick(View view) {
        AppHelper.trackClick(fragment.getContext(), R.id.cardViewCallsMuteNightTime);
        if (new ByteTables().resolveStatus(fragment.getContext()) == ByteTables.lookupByteE(30)) {
            CallsFragment.getHost(fragment).hideLoading();
        } else {
            FragmentActivity _host = fragment.getActivity();
            if (_host instanceof CallsActivity) {
                ((CallsActivity) _host).setDefaultQuietHours();
            }
        }
    }
}
