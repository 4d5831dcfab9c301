/*
 * Binds a home card with a switch to a stored preference. Tapping the card reports state 15 to the
 * listener, and the switch shows the inverse of the stored flag. Toggling the switch either hides
 * the listener's loading indicator or writes the inverted value back, and preferences are saved in
 * both cases. The value text toggles the switch and so triggers the same change listener.
 */
package app.lookup22;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.lang.ref.WeakReference;

import app.tables4.ByteTables;
import app.holder.PresenterHolder;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

public class SwitchViewHolder extends CardViewHolder {
    public static final String TAG = PresenterHolder.class.getSimpleName();

    public SwitchViewHolder(View rootView, WeakReference<Context> contextWeakReference, HomeCardCallbacks listener) {
        super(rootView, contextWeakReference, listener);
    }

    @Override
    public void bindData() {
        // Without a context, no listeners are attached and the switch keeps its previous state.
        if (getContext() == null) {
            return;
        }
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(15);
            }
        });
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        CompoundButton switchView = (CompoundButton) itemView.findViewById(R.id.switchButton);
        // A checked switch means the stored flag is off.
        switchView.setChecked(!prefs.isSwitchEnabled());
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                // When the ByteTables check equals lookupAlpha(109), the flag is left unchanged,
                // yet the switch keeps its new position and the preferences are still saved.
                int selection = new ByteTables().checkWithContext(getContext());
                if (selection == ByteTables.lookupAlpha(109)) {
                    if (listener != null) {
                        listener.hideLoading();
                    }
                } else {
                    prefs.setSwitchEnabled(!isChecked);
                }
                prefs.save(getContext());
            }
        });
        itemView.findViewById(R.id.textViewButtonValue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView.setChecked(!switchView.isChecked());
            }
        });
    }
}
