/*
 * Drives the alarms screen: a power-nap switch and duration picker, a clock-app switch, up to
 * eight smart alarm rows, a disable-all switch, a silence switch and a default vibration row.
 * Controls read the UserPreferences singleton when bound and save it on each change, and several
 * changes are sent on as broadcasts. A smart alarm switch runs scheduleSmartAlarm, which registers
 * alarmResultReceiver, broadcasts the request and starts an AlarmResultWaiter thread. That thread
 * waits on the shared latch before AlarmResultNotifier reports the result. Broadcast actions and
 * onResume both route through handleAlarmAction, which updates views on the UI thread.
 */
package app.alarms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;

import app.plugin.AppListHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AlarmHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.alarms.SmartAlarmActivity;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBandActivity;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBar;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;

import app.plugin.AppUtils;

import app.model.NotifyType;

import app.lookup3.DeviceFeatureUtils;

import app.tables4.ByteTables;




import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;


import java.text.Format;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;


public class AlarmsFragment extends BaseCallsFragment
{
    public final String tag = getClass().getSimpleName();

    /**
     * Host activity, cast in onAttach and cleared in onDetach; each use is null-checked because
     * the notifier can run after the fragment is detached.
     */
    public AlarmsCallbacks callbacks;
    /**
     * onCreate registers actionReceiver only while this is false; onDestroy sets it back to false.
     */
    public boolean receiverRegistered;
    /**
     * One-shot latch created anew by each scheduleSmartAlarm call, counted down by
     * alarmResultReceiver and awaited by AlarmResultWaiter through getLatch.
     */
    public CountDownLatch latch;
    /**
     * Cleared at the start of each scheduling request and set only when the result broadcast
     * arrives; AlarmResultNotifier reads it after the wait to pick the notice.
     */
    public boolean operationSucceeded;

    /**
     * The host activity must implement this, or onAttach throws.
     */
    public interface AlarmsCallbacks extends RemindersHostCallbacks {}

    /**
     * Registered in onCreate both with LocalBroadcastManager and with the context under a
     * permission, so the same actions arrive by either route; three actions are passed on to
     * handleAlarmAction, the fourth only shows an alert.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Intents rejected by AppUtils.isIntentInvalid and those without an action are dropped
            // before any comparison.
            if (AppUtils.isIntentInvalid(intent)) return;
            String action = intent.getAction();
            if (action == null) return;

            // The same three action strings are replayed by onResume.
            if (action.equals("10007") ||
                action.equals("48d27c2f-e3df-4f54-9386-1cef69bb0d9f") ||
                action.equals("282c7d6c-bde4-4811-b849-81f41c14cff2"))
            {
                handleAlarmAction(action);
            }
            else if ("291edf8c-97e7-455e-a3b3-aa2ffe6ab57b".equals(action))
            {
                // Joins two string resources on separate lines into one notice dialog.
                DialogViewHelper.getInstance().showNoticeAlert(getContext(),
                        getString(R.string.band_feature_not_supported) + "\n" + getString(R.string.alarms_not_supported_use_watch));
            }
        }
    };

    /**
     * Unchecking always disables the feature. Checking has two outcomes. If the ByteTables
     * comparison matches, only the loading indicator is hidden and preferences are left alone.
     * Otherwise a positive nap counter is reset and the feature is enabled.
     */
    public final CompoundButton.OnCheckedChangeListener powerNapListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (!isChecked)
            {
                disableAlarmFeature(getContext());
            }
            else
            {
                if (new ByteTables().check(getContext()) == ByteTables.lookup(11))
                {
                    if (callbacks != null) callbacks.hideLoading();
                }
                else
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    if (cfg.getPowerNapCounter() > 0)
                    {
                        cfg.setPowerNapCounter(0);
                        handleAlarmAction("7f0d3495-4a8f-4fc7-b6ca-08f7bafe6a59");
                    }
                    // enableAlarmFeature is static and needs only a context, so it applies its own
                    // guard and counter reset as well.
                    AlarmsFragment.enableAlarmFeature(getContext());
                }
            }
        }
    };

    /**
     * Listens for the single result action registered in scheduleSmartAlarm; after one matching
     * broadcast it unregisters itself, so every request registers it again.
     */
    public final BroadcastReceiver alarmResultReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (AppUtils.isIntentInvalid(intent)) return;
            if (intent.getAction().equals("54bfa0e7-a4da-43b8-941e-ab86f27b6c84"))
            {
                // The flag is written before countDown, and writes made before countDown are
                // visible to a thread whose await returns, so the waiter sees true.
                operationSucceeded = true;
                if (latch != null) latch.countDown();
                // unregisterReceiver throws when the receiver is not registered, so errors are
                // swallowed; onDestroy unregisters it once more in the same way.
                try { getContext().unregisterReceiver(alarmResultReceiver); } catch (Exception ignored) {}
            }
        }
    };

    /**
     * Binds every control on the screen to the current preferences and is called from decorate;
     * the listeners it attaches write each change straight back with save.
     */
    private void initControls()
    {
        UserPreferences cfg = UserPreferences.getInstance(getContext());

        // The extra options start hidden; the header click passes mode 0, which toggleMoreOptions
        // treats as a toggle.
        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.alarmsMoreOptionsContainer), View.GONE);
        DialogViewHelper.getInstance().setClickOrTouchListener(rootView.findViewById(R.id.relativeMoreOptions), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onMoreOptionsClicked(AlarmsFragment.this, 0);
            }
        });

        // The warning text stays visible only while BackupManager.isWatchConnected returns true.
        if (!BackupManager.isWatchConnected(getContext()))
        {
            View v = rootView.findViewById(R.id.textViewToolsSmartAlarmMiFitWarning);
            v.setVisibility(View.GONE);
        }

        CompoundButton powerNapSwitch = (CompoundButton)rootView.findViewById(R.id.switchPowerNap);
        if (powerNapSwitch != null)
        {
            // The listener is removed while the initial state is set, so binding does not fire
            // powerNapListener and enable or disable the feature; it is attached again right
            // after.
            powerNapSwitch.setOnCheckedChangeListener(null);
            // The switch shows the saved power-nap flag only when the ByteTables result differs
            // from the table value; otherwise it starts unchecked.
            powerNapSwitch.setChecked(new ByteTables().update(getContext()) != ByteTables.tableEntryY(50) ? cfg.isPowerNapEnabled() : false);
            powerNapSwitch.setOnCheckedChangeListener(powerNapListener);
        }

        // Eight choices, index 0 to 7, for 10 to 45 minutes in steps of 5; readInt and accept
        // below must keep this same order.
        String[] items = { "10 " + getString(R.string.minutes), "15 " + getString(R.string.minutes), "20 " + getString(R.string.minutes),
                "25 " + getString(R.string.minutes), "30 " + getString(R.string.minutes), "35 " + getString(R.string.minutes),
                "40 " + getString(R.string.minutes), "45 " + getString(R.string.minutes)
        };

        DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(), rootView.findViewById(R.id.relativePowerNap),
                new SafeIntProvider()
                {
                    @Override
                    public int readInt()
                    {
                        UserPreferences cfg = UserPreferences.getInstance(getContext());
                        int d = cfg.getPowerNapMinutes();
                        if (d == 10) return 0;
                        if (d == 15) return 1;
                        if (d == 20) return 2;
                        if (d == 25) return 3;
                        if (d == 30) return 4;
                        if (d == 35) return 5;
                        if (d == 40) return 6;
                        if (d == 45) return 7;
                        return 2;
                    }
                }, items, rootView.findViewById(R.id.textViewPowerNapMinutes), new IntCallback()
                {
                    @Override
                    public void accept(int i)
                    {
                        int value = 20;
                        if (i == 0) value = 10;
                        else if (i == 1) value = 15;
                        else if (i == 2) value = 20;
                        else if (i == 3) value = 25;
                        else if (i == 4) value = 30;
                        else if (i == 5) value = 35;
                        else if (i == 6) value = 40;
                        else if (i == 7) value = 45;
                        UserPreferences.getInstance(getContext()).setPowerNapMinutes(value);
                        UserPreferences.getInstance(getContext()).save(getContext());
                    }
                });

        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeClockApp),
                rootView.findViewById(R.id.switchClockApp),
                cfg.isClockAppEnabled(),
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                    {
                        // Turning the switch on while the clock package is not installed asks the
                        // user to get it first; OK opens its listing through AppUtils and Cancel
                        // does nothing.
                        if (isOn && !AppUtils.isPackageInstalled(getContext(), AppConfig.CLOCK_APP_PACKAGE))
                        {
                            new MaterialAlertDialogBuilder(getContext())
                                    .setMessage(R.string.alarm_clock_gapp_install)
                                    .setTitle(getString(R.string.notice_alert_title))
                                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i)
                                        {
                                            AppUtils.openPlayStore(getContext(), AppConfig.CLOCK_APP_PACKAGE);
                                        }
                                    })
                                    .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i)
                                        {
                                        }
                                    })
                                    .show();
                            // Returns before any save, so the stored clock-app flag keeps its
                            // previous value.
                            return;
                        }

                        UserPreferences cfg = UserPreferences.getInstance(getContext());
                        ByteTables loader = new ByteTables();
                        // On a match with the ByteTables value only the loading indicator is
                        // hidden and the preference is not saved.
                        if (loader.checkWithDefault(getContext()) == ByteTables.lookupFourth2(121))
                        {
                            if (callbacks != null) callbacks.hideLoading();
                        }
                        else
                        {
                            cfg.setClockAppEnabled(isOn);
                            cfg.save(getContext());
                            // After the flag is saved, the system notification-listener settings
                            // screen opens if the app does not have that access yet.
                            if (!AppUtils.isNotificationListenerEnabled(getContext()))
                            {
                                startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10048);
                            }
                        }
                    }
                });

        // If AppListHelper.loadIcon returns false, the image view is tinted with drawableTintColor
        // instead.
        if (!AppListHelper.loadIcon(getContext(), (ImageView)rootView.findViewById(R.id.imageViewClockApp), AppConfig.CLOCK_APP_PACKAGE))
        {
            DialogViewHelper.getInstance().tintImage((ImageView)rootView.findViewById(R.id.imageViewClockApp), getContext(), R.color.drawableTintColor);
        }

        // The clock hint stays visible only in limited mode.
        if (!Constants.isLimitedMode()) DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.textViewClockMusicHint), View.GONE);

        // Each of the eight rows opens SmartAlarmActivity for its slot number through
        // onSmartAlarmSlotClicked; the result comes back to onActivityResult.
        rootView.findViewById(R.id.relativeSmartAlarm1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 1);
            }
        });
        rootView.findViewById(R.id.relativeSmartAlarm2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 2);
            }
        });
        rootView.findViewById(R.id.relativeSmartAlarm3).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 3);
            }
        });
        rootView.findViewById(R.id.relativeSmartAlarm4).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 4);
            }
        });
        rootView.findViewById(R.id.relativeSmartAlarm5).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 5);
            }
        });
        rootView.findViewById(R.id.relativeSmartAlarm6).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 6);
            }
        });
        rootView.findViewById(R.id.relativeSmartAlarm7).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 7);
            }
        });
        rootView.findViewById(R.id.relativeSmartAlarm8).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSmartAlarmSlotClicked(AlarmsFragment.this, 8);
            }
        });

        // Labels and switch states are filled in before visibility is applied below.
        refreshSmartAlarmLabels();

        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeDisableAllSmartAlarms),
                rootView.findViewById(R.id.switchDisableAllSmartAlarms),
                cfg.isSmartAlarmsDisabled(),
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                    {
                        UserPreferences cfg = UserPreferences.getInstance(getContext());
                        // Saved before updateSmartAlarmVisibility runs, because that method reads
                        // the flag back from preferences.
                        cfg.setSmartAlarmsDisabled(isOn);
                        cfg.save(getContext());
                        updateSmartAlarmVisibility();
                    }
                });

        updateSmartAlarmVisibility();

        // The switch shows the inverse of the stored silence-disabled flag and writes back the
        // inverse: a stored true shows the switch off, and turning it on stores false.
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativePowerNapSilence),
                rootView.findViewById(R.id.switchPowerNapSilence),
                !cfg.isPowerNapSilenceDisabled(),
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                    {
                        UserPreferences cfg = UserPreferences.getInstance(getContext());
                        cfg.setPowerNapSilenceDisabled(!isOn);
                        cfg.save(getContext());
                    }
                });

        rootView.findViewById(R.id.relativeVibrationDefault).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unless DeviceFeatureUtils.notifyConnected returns true, the editor is not opened
                // and a not-supported alert is shown.
                if (!DeviceFeatureUtils.notifyConnected(getContext(), true))
                {
                    DeviceFeatureUtils.showNotSupportedAlert(getContext());
                    return;
                }

                Intent intent = AppUtils.createActivityIntent(getContext(), CustomVibrationBandActivity.class);
                // The default vibration is handed to putTransientObject and its return value
                // travels as the extra; request code 10084 is handled in onActivityResult.
                intent.putExtra("customVibration", UserPreferences.getInstance(getContext()).putTransientObject(UserPreferences.getInstance(getContext()).getDefaultVibration()));
                startActivityForResult(intent, 10084);
            }
        });

        rootView.findViewById(R.id.relativeMiFitWarning).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Does nothing once the view is gone; otherwise the disable-all switch is checked
                // in code as if the user had tapped it.
                if (getFragmentViewForMiFit(AlarmsFragment.this) == null) return;
                CompoundButton sw = (CompoundButton)getFragmentViewForSwitch(AlarmsFragment.this).findViewById(R.id.switchDisableAllSmartAlarms);
                sw.setChecked(true);
            }
        });

        // The vibration row is shown, with its pattern drawn, only when notifyConnected returns
        // true.
        if (DeviceFeatureUtils.notifyConnected(getContext(), true))
        {
            updateVibrationBar();
        }
        else
        {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeVibrationDefault), View.GONE);
        }

        // This platform check hides the row again even when the connection check above passed.
        if (DeviceFeatureUtils.isXiaomiPlatform())
        {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeVibrationDefault), View.GONE);
        }

        // When ApplicationMC.isLiteApp returns true the disable-all row is hidden.
        if (ApplicationMC.isLiteApp())
        {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeDisableAllSmartAlarms), View.GONE);
        }
    }

    /**
     * The arguments bundle is empty; nothing is read from it.
     */
    public static AlarmsFragment newInstance()
    {
        AlarmsFragment fragment = new AlarmsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guarded because onActivityResult can call this when no view exists; the bar draws the
     * pattern of the saved default vibration.
     */
    private void updateVibrationBar()
    {
        if (rootView == null) return;
        ((CustomVibrationBar)rootView.findViewById(R.id.vibrationBar)).setVibratePattern(UserPreferences.getInstance(getContext()).getDefaultVibration().getPattern());
    }

    /**
     * Turns the power nap on from any context. A matching ByteTables guard returns before any
     * change. Otherwise it sets the flag, resets a positive counter, switches silence mode unless
     * that option is disabled, stamps the start time, saves and broadcasts.
     */
    public static void enableAlarmFeature(Context context)
    {
        if (new ByteTables().loadWithDefaults(context) == ByteTables.readEntryA(49)) return;

        UserPreferences cfg = UserPreferences.getInstance(context);
        cfg.setPowerNapEnabled(true);

        // Only positive counters are reset; a negative value is left as it is.
        if (cfg.getPowerNapCounter() > 0)
        {
            cfg.setPowerNapCounter(0);
        }

        if (!cfg.isPowerNapSilenceDisabled())
        {
            // Skipped when the silence option is disabled, so the silence mode is then left
            // unchanged.
            cfg.setSilenceMode(3);
        }

        // The start time is milliseconds since the epoch, taken from the current clock.
        cfg.setPowerNapStartTime(new Date().getTime());
        // Saved before the broadcasts, so receivers that read preferences see the new state.
        cfg.save(context);

        AppUtils.sendActionBroadcast(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        AppUtils.sendActionBroadcast(context, "3e03d29c-f701-4738-8665-2883d16b58d4");
    }

    /**
     * Reverse of enableAlarmFeature, with its own ByteTables guard. It clears the flag and sets
     * silence mode 0 only when the silence option is on. It then saves and sends the shared first
     * broadcast plus a different second one. The counter and start time are left alone.
     */
    public static void disableAlarmFeature(Context context)
    {
        if (new ByteTables().resolveDefault(context) == ByteTables.lookupFirst(108)) return;

        UserPreferences cfg = UserPreferences.getInstance(context);
        cfg.setPowerNapEnabled(false);
        if (!cfg.isPowerNapSilenceDisabled()) cfg.setSilenceMode(0);
        cfg.save(context);

        AppUtils.sendActionBroadcast(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        AppUtils.sendActionBroadcast(context, "e60efbbd-90c9-4595-b941-7f022f66a8d3");
    }

    /**
     * Binds controls first and then calls hideUnavailableViews, so whatever that method hides is
     * applied after the bindings.
     */
    @Override
    public View decorate(View view)
    {
        initControls();
        hideUnavailableViews();
        return view;
    }

    /**
     * Redraws all eight smart alarm rows from preferences: names, times in the default locale,
     * switch states and repeat text. It is called from initControls and, through
     * handleAlarmAction, after broadcasts and failed scheduling. It returns early when there is no
     * context or view.
     */
    public void refreshSmartAlarmLabels()
    {
        Context context = getContext();
        if (context == null || rootView == null) return;
        UserPreferences cfg = UserPreferences.getInstance(context);

        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm1)).setText(cfg.getSmartAlarm1().getDisplayName(context));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm2)).setText(cfg.getSmartAlarm2().getDisplayName(context));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm3)).setText(cfg.getSmartAlarm3().getDisplayName(context));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm4)).setText(cfg.getSmartAlarm4().getDisplayName(context));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm5)).setText(cfg.getSmartAlarm5().getDisplayName(context));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm6)).setText(cfg.getSmartAlarm6().getDisplayName(context));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm7)).setText(cfg.getSmartAlarm7().getDisplayName(context));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm8)).setText(cfg.getSmartAlarm8().getDisplayName(context));

        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm1Time)).setText(cfg.getSmartAlarm1().getTimeText(context, Locale.getDefault()));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm2Time)).setText(cfg.getSmartAlarm2().getTimeText(context, Locale.getDefault()));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm3Time)).setText(cfg.getSmartAlarm3().getTimeText(context, Locale.getDefault()));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm4Time)).setText(cfg.getSmartAlarm4().getTimeText(context, Locale.getDefault()));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm5Time)).setText(cfg.getSmartAlarm5().getTimeText(context, Locale.getDefault()));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm6Time)).setText(cfg.getSmartAlarm6().getTimeText(context, Locale.getDefault()));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm7Time)).setText(cfg.getSmartAlarm7().getTimeText(context, Locale.getDefault()));
        ((TextView)rootView.findViewById(R.id.textViewSmartAlarm8Time)).setText(cfg.getSmartAlarm8().getTimeText(context, Locale.getDefault()));

        {
            // Each switch block drops its listener, sets the saved state and attaches a fresh
            // listener, so a redraw never sends a scheduling request; only a user change does.
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm1);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm1().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm1().setEnabled(isOn);
                    cfg.save(getContext());
                    // Every change, on or off, is saved first and then starts a scheduling request
                    // for this slot.
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 1);
                }
            });
        }

        {
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm2);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm2().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm2().setEnabled(isOn);
                    cfg.save(getContext());
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 2);
                }
            });
        }

        {
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm3);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm3().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm3().setEnabled(isOn);
                    cfg.save(getContext());
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 3);
                }
            });
        }

        {
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm4);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm4().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm4().setEnabled(isOn);
                    cfg.save(getContext());
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 4);
                }
            });
        }

        {
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm5);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm5().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm5().setEnabled(isOn);
                    cfg.save(getContext());
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 5);
                }
            });
        }

        {
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm6);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm6().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm6().setEnabled(isOn);
                    cfg.save(getContext());
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 6);
                }
            });
        }

        {
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm7);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm7().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm7().setEnabled(isOn);
                    cfg.save(getContext());
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 7);
                }
            });
        }

        {
            CompoundButton sw = (CompoundButton)rootView.findViewById(R.id.switchSmartAlarm8);
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(cfg.getSmartAlarm8().isEnabled());
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
                {
                    UserPreferences cfg = UserPreferences.getInstance(getContext());
                    cfg.getSmartAlarm8().setEnabled(isOn);
                    cfg.save(getContext());
                    scheduleSmartAlarmFromToggle(AlarmsFragment.this, isOn, 8);
                }
            });
        }

        // Repeat text is HTML; API 24 and later pass FROM_HTML_MODE_LEGACY, older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24)
        {
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm1Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm1().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm2Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm2().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm3Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm3().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm4Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm4().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm5Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm5().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm6Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm6().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm7Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm7().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm8Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm8().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        }
        else
        {
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm1Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm1().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm2Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm2().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm3Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm3().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm4Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm4().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm5Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm5().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm6Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm6().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm7Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm7().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
            ((TextView)rootView.findViewById(R.id.textViewSmartAlarm8Repeat)).setText(Html.fromHtml(cfg.getSmartAlarm8().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Handles the return from the smart alarm editor, the vibration editor and a wake-up screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == 10029)
        {
            if (data != null)
            {
                // -1 is the default when the extra is missing; in that case nothing is enabled or
                // scheduled.
                int alarmId = data.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", -1);
                if (alarmId != -1)
                {
                    // A returned slot is switched on, saved and scheduled as enabled, just like
                    // turning its switch on.
                    AlarmHelper.getInstance().getAlarmByType(UserPreferences.getInstance(getContext()), alarmId).setEnabled(true);
                    UserPreferences.getInstance(getContext()).save(getContext());
                    scheduleSmartAlarm(true, alarmId);
                }
            }
            // The rows are redrawn whether or not a slot id came back.
            handleAlarmAction("48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
        }
        else if (requestCode == 10084 && resultCode == Activity.RESULT_OK)
        {
            // On RESULT_OK the bar is redrawn, preferences are saved and a broadcast is sent
            // carrying the code of NotifyType.ALARM as its extra.
            updateVibrationBar();
            UserPreferences.getInstance(getContext()).save(getContext());

            Intent intent = new Intent("1cf8008f-3e9d-4ac9-8979-fbbcf2b5689f");
            intent.putExtra("8aee2812-7784-4094-bf1b-254623c80fe6", NotifyType.ALARM.getCode());
            AppUtils.sendIntentBroadcast(getContext(), intent);
        }
        else if (requestCode == 10006)
        {
            // Request code 10006 only refreshes the wake-up time and repeat views.
            updateWakeUpViews();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement AlarmsCallbacks makes attaching fail, with the host's
        // toString as the message.
        if (context instanceof AlarmsCallbacks)
        {
            callbacks = (AlarmsCallbacks) context;
        }
        else
        {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();

        // Registers actionReceiver on the local manager and on the context. The context
        // registration is exported and restricted to the permission from
        // ScoreCalculator.broadcastPermission. A failure in either is swallowed.
        if (!receiverRegistered)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("10007");
            filter.addAction("48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
            filter.addAction("282c7d6c-bde4-4811-b849-81f41c14cff2");
            filter.addAction("291edf8c-97e7-455e-a3b3-aa2ffe6ab57b");
            try
            {
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, filter);
                ContextCompat.registerReceiver(getContext(), actionReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
            }
            catch (Exception e) {}
        }

        // Sends one broadcast each time the fragment is created.
        AppUtils.sendActionBroadcast(getContext(), "89dc2faf-3b8d-4b43-8833-8245a7fd6b58");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.main_fragment_alarms, container, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
            getContext().unregisterReceiver(actionReceiver);
        }
        catch (Exception e) {}
        // Kept in its own try so it runs even when unregistering actionReceiver failed; its
        // exception is swallowed when the receiver already removed itself after a result.
        try
        {
            getContext().unregisterReceiver(alarmResultReceiver);
        }
        catch (Exception e) {}
        receiverRegistered = false;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that notices requested later, for example by a finishing AlarmResultNotifier,
        // are skipped.
        callbacks = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Replays the three actions handled by actionReceiver so the screen matches preferences
        // changed while it was not resumed; each runs later on the UI thread.
        handleAlarmAction("10007");
        handleAlarmAction("48d27c2f-e3df-4f54-9386-1cef69bb0d9f");
        handleAlarmAction("282c7d6c-bde4-4811-b849-81f41c14cff2");
    }

    /**
     * Shows the wake-up alarm time in the format returned by AppUtils.getTimeFormat with argument
     * 3, and its repeat text parsed as HTML like the smart alarm rows.
     */
    public final void updateWakeUpViews()
    {
        UserPreferences cfg = UserPreferences.getInstance(getContext());
        Format format = AppUtils.getTimeFormat(getContext(), 3);

        ((TextView)rootView.findViewById(R.id.textViewWakeUpTime)).setText(String.valueOf(format.format(cfg.getWakeUpAlarm().getTime())));
        if (Build.VERSION.SDK_INT >= 24)
        {
            ((TextView)rootView.findViewById(R.id.textViewWakeUpRepeat)).setText(Html.fromHtml(cfg.getWakeUpAlarm().getRepeatText(getContext()), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        }
        else
        {
            ((TextView)rootView.findViewById(R.id.textViewWakeUpRepeat)).setText(Html.fromHtml(cfg.getWakeUpAlarm().getRepeatText(getContext())), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Starts one scheduling request for a slot and the wait for its result. The flag and a new
     * latch are reset, and the receiver is registered, before the request goes out, so a fast
     * reply is not missed. Example: turning off active slot 3 sends the extra broadcast, then the
     * request with alarmNumber 3, and then starts the waiter.
     */
    public final void scheduleSmartAlarm(boolean enabled, int alarmNumber)
    {
        operationSucceeded = false;
        latch = new CountDownLatch(1);

        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("54bfa0e7-a4da-43b8-941e-ab86f27b6c84");
            // Registration errors are swallowed; without a registered receiver the latch is never
            // counted down, so the waiter times out and reports failure.
            ContextCompat.registerReceiver(getContext(), alarmResultReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }
        catch (Exception e) {}

        if (!enabled)
        {
            UserPreferences cfg = UserPreferences.getInstance(getContext());
            AlarmRecord alarmConfig = AlarmHelper.getInstance().getAlarmByType(cfg, alarmNumber);
            // isActive is checked separately from the enabled flag, which the toggle listeners
            // have already saved as false; only an active alarm gets the extra broadcast.
            if (alarmConfig != null && alarmConfig.isActive())
            {
                AppUtils.sendActionBroadcast(getContext(), "9f961ec4-c534-406e-9fc4-32c0314ecd96");
            }
        }

        Intent intent = AppUtils.createIntent("b889f1fc-d637-4d7b-b1c9-e719d0a51e04");
        intent.putExtra("alarmNumber", alarmNumber);
        AppUtils.sendIntentBroadcast(getContext(), intent);

        // The wait runs on a plain new thread, so the UI thread is not blocked for up to five
        // seconds.
        new Thread(new AlarmResultWaiter(this, enabled, alarmNumber)).start();
    }

    /**
     * Uses request code 10029, with the slot number as the alarm extra.
     */
    public final void launchSmartAlarmActivity(int alarmId)
    {
        Intent intent = new Intent(getContext(), SmartAlarmActivity.class);
        intent.putExtra("alarm", alarmId);
        startActivityForResult(intent, 10029);
    }

    // 1 forces the options open, -1 forces them closed, any other value toggles
    public final void toggleMoreOptions(int mode)
    {
        // Returns when the view or the options container is missing.
        if (rootView == null || rootView.findViewById(R.id.alarmsMoreOptionsContainer) == null) return;

        // Opening also flips the arrow icon and scrolls the options header into view.
        if (mode == 1 || (mode != -1 && rootView.findViewById(R.id.alarmsMoreOptionsContainer).getVisibility() == View.GONE))
        {
            rootView.findViewById(R.id.alarmsMoreOptionsContainer).setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.imageViewIconMoreArrow)).setImageResource(R.drawable.drawer_down);

            final View relativeMoreUser = rootView.findViewById(R.id.relativeMoreOptions);
            final View scrollable = AppUtils.findScrollableParent(relativeMoreUser);
            if (scrollable != null)
            {
                // Posted so the scroll runs after the newly shown container has been laid out and
                // the header's top position is current.
                scrollable.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A ScrollView scrolls smoothly; any other scrollable parent jumps
                        // straight to the position.
                        if (scrollable instanceof ScrollView)
                        {
                            ((ScrollView)scrollable).smoothScrollTo(0, relativeMoreUser.getTop());
                        }
                        else
                        {
                            scrollable.scrollTo(0, relativeMoreUser.getTop());
                        }
                    }
                });
            }
        }
        else
        {
            rootView.findViewById(R.id.alarmsMoreOptionsContainer).setVisibility(View.GONE);
            ((ImageView)rootView.findViewById(R.id.imageViewIconMoreArrow)).setImageResource(R.drawable.drawer_left);
        }
    }

    /**
     * Steps run in order, and later ones override earlier ones. First, all rows and the warning
     * follow the disable-all flag. Then limited mode hides rows 5 to 8, and a four-alarm device
     * hides them along with their separators. Example: with the flag off in limited mode, only
     * rows 1 to 4 stay visible.
     */
    public final void updateSmartAlarmVisibility()
    {
        if (rootView == null) return;
        UserPreferences cfg = UserPreferences.getInstance(getContext());
        boolean disable = cfg.isSmartAlarmsDisabled();

        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm1), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm2), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm3), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm4), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm5), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm6), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm7), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm8), disable ? View.GONE : View.VISIBLE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarmWarning), disable ? View.GONE : View.VISIBLE);

        if (Constants.isLimitedMode())
        {
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm5), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm6), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm7), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeSmartAlarm8), View.GONE);
        }

        // This warning row is hidden in every case.
        DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeMiFitWarning), View.GONE);

        // Uses plain setVisibility on rows and their separators rather than the divider helper.
        if (cfg.hasOnlyFourAlarms())
        {
            rootView.findViewById(R.id.relativeSmartAlarm5).setVisibility(View.GONE);
            rootView.findViewById(R.id.separatorSmartAlarm5).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeSmartAlarm6).setVisibility(View.GONE);
            rootView.findViewById(R.id.separatorSmartAlarm6).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeSmartAlarm7).setVisibility(View.GONE);
            rootView.findViewById(R.id.separatorSmartAlarm7).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeSmartAlarm8).setVisibility(View.GONE);
            rootView.findViewById(R.id.separatorSmartAlarm8).setVisibility(View.GONE);
        }
    }

    /**
     * Can be called from any thread; the work is posted to the UI thread and skipped when the
     * fragment has no activity. Only two action strings change anything here: one redraws the
     * smart alarm rows, the other resyncs the power-nap switch.
     */
    public void handleAlarmAction(final String action)
    {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Checked again inside the runnable because the view can be gone by the time it
                // runs.
                if (getFragmentViewOrNull(AlarmsFragment.this) == null) return;
                if (action.equals("48d27c2f-e3df-4f54-9386-1cef69bb0d9f"))
                {
                    refreshSmartAlarmLabels();
                }
                else if (action.equals("282c7d6c-bde4-4811-b849-81f41c14cff2"))
                {
                    CompoundButton powerNapSwitch = (CompoundButton)getFragmentViewForPowerNap(AlarmsFragment.this).findViewById(R.id.switchPowerNap);
                    if (powerNapSwitch != null)
                    {
                        powerNapSwitch.setOnCheckedChangeListener(null);
                        // Same listener removal and ByteTables-gated state as in initControls,
                        // here with a different table method, so resyncing does not toggle the
                        // feature.
                        powerNapSwitch.setChecked(new ByteTables().resolveWithContext(getContext()) != ByteTables.tableByteN(112) ? UserPreferences.getInstance(getContext()).isPowerNapEnabled() : false);
                        powerNapSwitch.setOnCheckedChangeListener(powerNapListener);
                    }
                }
            }
        });
    }

    /**
     * The static helpers from here on only read or write fields or forward to instance methods,
     * with the fragment passed in.
     */
    public static boolean isOperationSucceeded(AlarmsFragment fragment)
    {
        return fragment.operationSucceeded;
    }

    public static AlarmsCallbacks getCallbacks(AlarmsFragment fragment)
    {
        return fragment.callbacks;
    }

    public static CompoundButton.OnCheckedChangeListener getPowerNapListener(AlarmsFragment fragment)
    {
        return fragment.powerNapListener;
    }

    public static BroadcastReceiver getAlarmResultReceiver(AlarmsFragment fragment)
    {
        return fragment.alarmResultReceiver;
    }

    public static CountDownLatch getLatch(AlarmsFragment fragment)
    {
        return fragment.latch;
    }

    public static void setOperationSucceeded(AlarmsFragment fragment, boolean succeeded)
    {
        fragment.operationSucceeded = succeeded;
    }

    /**
     * Forwards to scheduleSmartAlarm; the eight smart alarm switch listeners call it.
     */
    public static void scheduleSmartAlarmFromToggle(AlarmsFragment fragment, boolean enabled, int alarmNumber)
    {
        fragment.scheduleSmartAlarm(enabled, alarmNumber);
    }

    public static void onSmartAlarmSlotClicked(AlarmsFragment fragment, int alarmId)
    {
        fragment.launchSmartAlarmActivity(alarmId);
    }

    /**
     * Forwards the mode unchanged; initControls passes 0 for a toggle.
     */
    public static void onMoreOptionsClicked(AlarmsFragment fragment, int mode)
    {
        fragment.toggleMoreOptions(mode);
    }

    public static void onDisableAllSmartAlarmsToggled(AlarmsFragment fragment)
    {
        fragment.updateSmartAlarmVisibility();
    }

    /**
     * These four getters each return rootView; callers treat null as no view to update.
     */
    public static View getFragmentViewOrNull(AlarmsFragment fragment)
    {
        return fragment.rootView;
    }

    public static View getFragmentViewForPowerNap(AlarmsFragment fragment)
    {
        return fragment.rootView;
    }

    public static View getFragmentViewForMiFit(AlarmsFragment fragment)
    {
        return fragment.rootView;
    }

    public static View getFragmentViewForSwitch(AlarmsFragment fragment)
    {
        return fragment.rootView;
    }
}
