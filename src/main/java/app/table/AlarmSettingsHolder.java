/*
 * Binds a home card that shows a wake-up entry and three alarm switches, each mirroring and
 * editing a slot in UserPreferences. refreshViews reads the preferences and sets each switch with
 * its listener detached. It then attaches listeners that save the new state and call
 * scheduleAlarm. The switch's parent row and its text also flip the switch. scheduleAlarm
 * registers the receiver, broadcasts the change, and a background thread waits on the latch that
 * the receiver counts down. The outcome is posted to the main thread, which shows a notice and,
 * without confirmation, disables the record, saves and redraws. The received flag and the latch
 * are shared by the caller, the receiver and the waiting thread.
 */
package app.table;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.holder.PresenterHolder;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

import app.tables4.ByteTables;

import app.plugin.AppUtils;


import com.mc.xiaomi1.R;
import com.xiaomi.helper.AlarmHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AlarmSettingsHolder
        extends CardViewHolder
{
    public static final String TAG = PresenterHolder.class.getSimpleName();

    /**
     * Cleared at the start of each scheduleAlarm call and set by the receiver when the
     * confirmation arrives. The posted result block reads it after the wait ends.
     */
    public boolean received;

    /**
     * Lets a tap anywhere on the switch's parent row flip the switch, which fires the switch's own
     * change listener. Nothing is attached if the parent is not a View.
     */
    public final void toggleOnParentClick(final @NonNull CompoundButton toggle)
    {
        ViewParent parent = toggle.getParent();
        if (parent instanceof View)
        {
            ((View)parent).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A parent that is itself a CompoundButton is left to handle its own check
                    // state.
                    if (v instanceof CompoundButton)
                        return;
                    toggle.setChecked(!toggle.isChecked());
                }
            });
        }
    }

    public AlarmSettingsHolder(@NonNull View itemView, @NonNull WeakReference<Context> context, final @NonNull HomeCardCallbacks listener)
    {
        super(itemView, context, listener);
    }

    // Sends the alarm change and waits up to 4 seconds for the confirmation broadcast
    // AlarmNumber is 1, 2 or 3
    public final void scheduleAlarm(final boolean enable, final int alarmNumber)
    {
        // Reset on every call so an earlier confirmation is not counted. The new latch has a count
        // of 1 and is released by the first matching broadcast.
        received = false;
        latch = new CountDownLatch(1);

        // Add listener
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("54bfa0e7-a4da-43b8-941e-ab86f27b6c84");
            // The sender must hold the permission from ScoreCalculator.broadcastPermission.
            // Registration errors are swallowed; with no receiver no confirmation can arrive, so
            // the wait runs the full 4 seconds and ends as a failure.
            ContextCompat.registerReceiver(getContext(), receiver, intentFilter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }
        catch (Exception e)
        {
        }

        // When disabling, signal the alarm record if it requires it
        if (!enable) {
            UserPreferences config = UserPreferences.getInstance(getContext());
            if (config != null)
            {
                AlarmRecord record = AlarmHelper.getInstance().getAlarmByType(config, alarmNumber);
                if (record != null)
                {
                    // The extra action is sent only when the stored record for this alarm number
                    // still reports itself enabled, and it goes out before the change intent.
                    if (record.isEnabled())
                        AppUtils.sendAction(getContext(), "9f961ec4-c534-406e-9fc4-32c0314ecd96");
                }
            }
        }
        // Only the alarm number travels in the intent. The new on/off state was saved to
        // UserPreferences by the switch listener just before this call.
        Intent i = AppUtils.newIntent("b889f1fc-d637-4d7b-b1c9-e719d0a51e04");
        i.putExtra("alarmNumber", alarmNumber);
        AppUtils.sendIntent(getContext(), i);

        // Waiting happens off the main thread so the UI stays responsive. Results reach the views
        // only through handler.post.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Returns when the receiver counts down or after 4 seconds. The return value
                    // is ignored, and an interrupt also ends the wait; in every case received
                    // decides the outcome.
                    latch.await(4L, TimeUnit.SECONDS);
                }
                catch (InterruptedException e)
                {
                }

                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Any exception while showing the notice or saving is swallowed, so the
                        // user then sees no message.
                        try
                        {
                            // Three outcomes: no confirmation means a failure notice plus reset, a
                            // confirmed enable means the enabled notice, and a confirmed disable
                            // means the disabled notice. Example: enabling alarm 2 with no
                            // broadcast in 4 s shows alarm_failed, marks the type 2 record
                            // disabled, saves, and redraws the switch as off.
                            if (!received)
                            {
                                if (listener != null)
                                    listener.showNotice(getContext().getString(R.string.alarm_failed), 0);

                                // Reset config
                                UserPreferences config = UserPreferences.getInstance(getContext());
                                if (config != null)
                                {
                                    AlarmRecord record = AlarmHelper.getInstance().getAlarmByType(config, alarmNumber);
                                    if (record != null)
                                    {
                                        record.setEnabled(false);
                                    }
                                    config.save(getContext());
                                    // refreshViews detaches each listener before setChecked, so
                                    // moving the switch back here does not call scheduleAlarm
                                    // again.
                                    refreshViews();
                                }
                            } else if (enable) {
                                if (listener != null)
                                    listener.showNotice(getContext().getString(R.string.alarm_enabled), 0);
                            } else {
                                if (listener != null)
                                    listener.showNotice(getContext().getString(R.string.alarm_disabled), 0);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Replaced on every scheduleAlarm call; the receiver counts down whichever latch is current.
     */
    public CountDownLatch latch;
    /**
     * One receiver is shared by all calls. It unregisters itself after the first matching
     * broadcast, so each scheduleAlarm call registers it again.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Intents flagged by AppUtils.shouldIgnore, or with any other action, leave the flag
            // and latch untouched.
            if (!AppUtils.shouldIgnore(intent) && intent.getAction().equals("54bfa0e7-a4da-43b8-941e-ab86f27b6c84"))
            {
                // Set before countDown so the waiting thread sees true once it is released.
                received = true;
                if (latch != null)
                    latch.countDown();

                try
                {
                    getContext().unregisterReceiver(receiver);
                }
                catch (Exception e)
                {
                }
            }
        }
    };

    /**
     * Rebuilds every view from the current preferences and returns early without a context. It is
     * called from bindData and after a failed schedule.
     */
    public final void refreshViews()
    {
        Context context = getContext();
        if (context == null)
            return;

        final UserPreferences config = UserPreferences.getInstance(getContext());

        final CompoundButton wakeUpSwitch = (CompoundButton)itemView.findViewById(R.id.switchWakeUp);
        if (wakeUpSwitch != null) {
            // Detaching first keeps the loading of the saved state from being handled as a user
            // toggle.
            wakeUpSwitch.setOnCheckedChangeListener(null);
            wakeUpSwitch.setChecked(config.getConfigSlot17().isEnabled());
            wakeUpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only shows the pro-only notice, when resolveState equals
                    // ByteTables.lookupByteM(51); this listener saves nothing and schedules
                    // nothing.
                    if (new ByteTables().resolveState(getContext()) == ByteTables.lookupByteM(51) && listener != null) {
                        listener.showNotice(AppConfig.proOnly, 0);
                    }
                }
            });
            toggleOnParentClick(wakeUpSwitch);
        }

        final CompoundButton smartAlarm1Switch = (CompoundButton)itemView.findViewById(R.id.switchSmartAlarm1);
        // Unlike the wake-up views, the three alarm switches and their texts are not null-checked,
        // so the layout must contain them.
        smartAlarm1Switch.setOnCheckedChangeListener(null);
        smartAlarm1Switch.setChecked(config.getConfigSlot0().isEnabled());
        smartAlarm1Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The state is saved before scheduling, so the stored slot already holds the new
                // value when the intent is sent.
                UserPreferences.getInstance(getContext()).getConfigSlot0().setActive(isChecked);
                UserPreferences.getInstance(getContext()).save(getContext());
                scheduleAlarm(isChecked, 1);
                return;
            }
        });
        toggleOnParentClick(smartAlarm1Switch);

        final CompoundButton smartAlarm2Switch = (CompoundButton)itemView.findViewById(R.id.switchSmartAlarm2);
        smartAlarm2Switch.setOnCheckedChangeListener(null);
        smartAlarm2Switch.setChecked(config.getConfigSlot1().isEnabled());
        smartAlarm2Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                UserPreferences.getInstance(getContext()).getConfigSlot1().setActive(isChecked);
                UserPreferences.getInstance(getContext()).save(getContext());
                scheduleAlarm(isChecked, 2);
                return;
            }
        });
        toggleOnParentClick(smartAlarm2Switch);

        final CompoundButton smartAlarm3Switch = (CompoundButton)itemView.findViewById(R.id.switchSmartAlarm3);
        smartAlarm3Switch.setOnCheckedChangeListener(null);
        smartAlarm3Switch.setChecked(config.getConfigSlot3().isEnabled());
        smartAlarm3Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The third switch edits slot 3 but passes alarm number 3, which the posted result
                // uses to find its AlarmRecord.
                UserPreferences.getInstance(getContext()).getConfigSlot3().setActive(isChecked);
                UserPreferences.getInstance(getContext()).save(getContext());
                scheduleAlarm(isChecked, 3);
                return;
            }
        });
        toggleOnParentClick(smartAlarm3Switch);

        final TextView wakeUpText = (TextView)itemView.findViewById(R.id.textViewWakeUp);
        if (wakeUpText != null) {
            // The two-argument Html.fromHtml needs API 24; older devices use the one-argument
            // form.
            Spanned htmlText = (Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(config.getConfigSlot17().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(config.getConfigSlot17().getRepeatText(getContext()));
            // Built as label, then short time in the default locale, then repeat text, joined by "
            // - ".
            wakeUpText.setText(context.getString(R.string.wakeup) + " - " + AppUtils.formatShortTimeForLocale(config.getConfigSlot17().getTimeMillis(), Locale.getDefault()) + " - " + htmlText, TextView.BufferType.SPANNABLE);
            wakeUpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the switch fires its listener just as a direct tap would.
                    wakeUpSwitch.setChecked(!wakeUpSwitch.isChecked());
                }
            });
        }

        final TextView alarm1Text = (TextView)itemView.findViewById(R.id.textViewAlarm1);
        alarm1Text.setText(config.getConfigSlot0().getDescription(getContext(), Locale.getDefault()), TextView.BufferType.SPANNABLE);
        alarm1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartAlarm1Switch.setChecked(!smartAlarm1Switch.isChecked());
            }
        });
        final TextView alarm2Text = (TextView)itemView.findViewById(R.id.textViewAlarm2);
        alarm2Text.setText(config.getConfigSlot1().getDescription(getContext(), Locale.getDefault()), TextView.BufferType.SPANNABLE);
        alarm2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartAlarm2Switch.setChecked(!smartAlarm2Switch.isChecked());
            }
        });
        final TextView alarm3Text = (TextView)itemView.findViewById(R.id.textViewAlarm3);
        alarm3Text.setText(config.getConfigSlot3().getDescription(getContext(), Locale.getDefault()), TextView.BufferType.SPANNABLE);
        alarm3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartAlarm3Switch.setChecked(!smartAlarm3Switch.isChecked());
            }
        });

        // Milliseconds elapsed since the stored wake-up time; a future time gives a negative value
        // and keeps the row.
        long dateDiff = System.currentTimeMillis() - config.getConfigSlot17().getTimeMillis();
        // 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int. Example: a wake-up time 8
        // days ago gives 691,200,000, so the row is hidden. Nothing here makes it visible again.
        if (dateDiff > (1000 * 60 * 60 * 24 * 7)) {
            // Older than one week
            DialogViewHelper.getInstance().setVisibilitySimple(itemView.findViewById(R.id.relativeWakeUp), View.GONE);
        }
    }

    /**
     * Returns without a context. Otherwise a click on the whole card calls listener.setState(12),
     * and then the views are filled.
     */
    @Override
    public void bindData()
    {
        if (getContext() == null)
            return;

        bindClick(itemView, new Runnable()
        {
            @Override
            public void run()
            {
                listener.setState(12);
            }
        });

        refreshViews();

    }
}
