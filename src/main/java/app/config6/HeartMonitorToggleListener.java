/*
 * Puts an optional confirmation step in front of the heart-monitor switch. When confirmation is
 * required and no confirm happened within 4000 ms, the switch is set back and a dialog opens; its
 * confirm action, RestoreCheckedRunnable, stamps lastToggleTime and sets the switch again, so this
 * listener runs once more inside the window and applies the change. The cancel action,
 * ClearTimestampsRunnable, zeroes both timestamps.
 */
package app.config6;

import android.view.View;
import android.widget.CompoundButton;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ClickHandler;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

public class HeartMonitorToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final DeviceFragment fragment;
    public final View root;
    public final CompoundButton toggle;

    public long lastToggleTime = 0L;
    public long lastPromptTime = 0L;

    public HeartMonitorToggleListener(DeviceFragment fragment, View root, CompoundButton toggle) {
        this.fragment = fragment;
        this.root = root;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            AppHelper.trackAction(fragment.getContext(), R.id.switchHeartMonitor);

            View imageViewHeartMonitor = root.findViewById(R.id.imageViewHeartMonitor);
            ClickHandler.showTutorial(fragment, imageViewHeartMonitor, R.id.cardViewHeartMonitor, true);
        }

        final UserPreferences prefs = UserPreferences.getInstance(fragment.getContext());
        if (System.currentTimeMillis() - lastToggleTime > 4000 && prefs.isHeartMonitorConfirmRequired()) {
            // Revert the switch until the user confirms the change.
            lastPromptTime = System.currentTimeMillis();
            lastToggleTime = 0L;
            // Setting the switch from inside its own callback does not call the listener again,
            // since CompoundButton suppresses nested notifications.
            toggle.setChecked(!checked);
            DialogViewHelper.getInstance().showAlertWithButtons(fragment.getActivity(), fragment.getString(R.string.notice_alert_title),
                    fragment.getString(R.string.are_you_sure),
                    new RestoreCheckedRunnable(this, checked),
                    false, fragment.getString(android.R.string.cancel),
                    new ClearTimestampsRunnable(this));
        } else {
            // Clearing the stamp makes the next user toggle prompt again; the fragment then saves
            // the flag and broadcasts.
            lastToggleTime = 0L;
            prefs.setBluetoothLe(checked);
            DeviceFragment.setHeartMonitorEnabled(fragment, checked);
        }
    }
}
