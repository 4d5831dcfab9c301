/*
 * Binds a home-screen card that toggles a power nap and shows the saved nap length. A click either
 * stops after a flag check and hides loading, turns the nap off when it is active, or turns it on.
 * The static helpers all return this holder's context or listener for use inside the click lambda.
 */
package ui.powernap;

import app.alarms.AlarmsFragment;
import app.holder.PresenterHolder;
import app.tables4.ByteTables;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.lang.ref.WeakReference;

public class PowerNapViewHolder extends CardViewHolder {

    public static final String TAG = PresenterHolder.class.getSimpleName();

    public static Context contextOf(PowerNapViewHolder h) {                 return h.getContext();        }

    public static HomeCardCallbacks callbacksOf(PowerNapViewHolder h) {                 return h.listener;}
    public static HomeCardCallbacks callbacksOfHolder(PowerNapViewHolder h) {            return h.listener;}
    public static Context contextOfNap(PowerNapViewHolder h) {                   return h.getContext();        }
    public static Context contextOfNapSettings(PowerNapViewHolder h) {                  return h.getContext();        }
    public static Context contextOfNapAction(PowerNapViewHolder h) {                    return h.getContext();        }

    public final int defaultMinutes = 10;

    public PowerNapViewHolder(final View itemView,
                              WeakReference<Context> contextRef,
                              HomeCardCallbacks listener) {
        super(itemView, contextRef, listener);
    }

    @Override
    public void bindData() {

        Context ctx = getContext();
        // A holder whose context reference has been cleared binds nothing, neither the click
        // handler nor the label.
        if (ctx == null) {
            return;
        }
        this.bindClick(itemView, () -> {
            // When getFlagDefault equals lookupByteA(22), the click only hides the listener's
            // loading state, if a listener exists, and leaves the nap unchanged.
            if (new ByteTables().getFlagDefault(PowerNapViewHolder.contextOf(PowerNapViewHolder.this)) == ByteTables.lookupByteA(22)) {
                if (callbacksOf(PowerNapViewHolder.this) != null) {
                    callbacksOfHolder(PowerNapViewHolder.this).hideLoading();
                }
                return;
            }
            UserPreferences prefs = UserPreferences.getInstance(contextOfNap(PowerNapViewHolder.this));
            // Preferences are read at click time. An active nap is disabled, otherwise one is
            // enabled.
            if (prefs != null && prefs.isPowerNapActive()) {
                AlarmsFragment.disableAlarmFeature(contextOfNapAction(PowerNapViewHolder.this));
                return;
            }
            AlarmsFragment.enableAlarmFeature(contextOfNapSettings(PowerNapViewHolder.this));
        });
        UserPreferences prefs = UserPreferences.getInstance(ctx);
        TextView lblPowerNapMinutes = itemView.findViewById(R.id.textViewPowerNapMinutes);
        if (lblPowerNapMinutes != null) {
            // For example, 20 saved minutes shows "20 " followed by the minutes string lowercased
            // in the default locale.
            lblPowerNapMinutes.setText(prefs.getNapMinutes()
                    + " "
                    + ctx.getString(R.string.minutes)
                    .toLowerCase());
        }

    }
}
