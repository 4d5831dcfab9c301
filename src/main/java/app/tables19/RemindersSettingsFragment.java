/*
 * Builds the reminders settings screen. It lists the stored reminders as tappable rows, and it
 * binds switches and pickers for calendar sync, the calendar offset, the all-day reminder time,
 * the default vibration and removal of expired reminders. Settings are read from and written to
 * the shared UserPreferences instance, and each change is saved at once. Changes are announced to
 * other components as action intents built through AppUtils. The fragment also listens for the
 * "10015" action while resumed and rebuilds the list when it arrives. Removing a reminder always
 * goes through removeReminder, which sends the removal broadcast before unregistering the
 * reminder.
 */
package app.tables19;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.lookup3.DeviceFeatureUtils;
import app.lookup7.BaseReminderActivity;
import app.lookup7.ReminderRowBuilder;
import app.model.NotifyType;
import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionStatus;
import app.listener.ResponseHandler;
import broadcast.BroadcastHelper;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.QuickNoteActivity;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBandActivity;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBar;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindersSettingsFragment extends BaseCallsFragment {

    /**
     * The attaching context must implement this, otherwise onAttach throws.
     */
    public interface RemindersHost extends RemindersHostCallbacks {}
    
    public final String tag = getClass().getSimpleName();
    
    /**
     * Set in onAttach and cleared in onDetach, so any use must check for null first.
     */
    public RemindersHost host;
    
    /**
     * Registered in onResume and unregistered in onPause. Empty intents are ignored, and only the
     * "10015" action triggers a list rebuild.
     */
    public final BroadcastReceiver calendarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isIntentEmpty(intent)) return;
            if ("10015".equals(intent.getAction())) {
                refreshOnBroadcast("10015");
            }
        }
    };

    public static RemindersSettingsFragment newInstance() {
        RemindersSettingsFragment fragment = new RemindersSettingsFragment();
        // An empty arguments bundle is attached, so getArguments in onCreate never returns null
        // for instances made here.
        fragment.setArguments(new Bundle());
        
        return fragment;
    }

    /**
     * Shows the saved event-remind vibration pattern on the bar. It is called at setup and again
     * after the vibration editor returns OK.
     */
    private void bindVibrationPattern(View root) {
        if (root == null) return;

        CustomVibrationBar bar = (CustomVibrationBar) root.findViewById(R.id.vibrationBar);
        bar.setVibratePattern(UserPreferences.getInstance(getContext()).getEventRemind().getVibratePattern());
    }

    // mode 1 forces the section open, -1 forces it closed, any other value toggles it
    private void toggleMoreOptions(final int mode) {
        // Does nothing when the view is gone or the layout has no more-options container.
        if (rootView == null || rootView.findViewById(R.id.containerMoreOptions) == null) return;
        
        if (mode == 1 || (mode != -1 && rootView.findViewById(R.id.containerMoreOptions).getVisibility() == View.GONE)) {
            rootView.findViewById(R.id.containerMoreOptions).setVisibility(View.VISIBLE);
            ((ImageView) rootView.findViewById(R.id.imageViewIconMoreArrow)).setImageResource(R.drawable.drawer_down);
            
            // The scroll is posted so that it runs after the newly visible section has been laid
            // out and getTop is valid.
            final View moreOptions = AppUtils.findCardOrSelf(rootView.findViewById(R.id.relativeMoreOptions));
            final View scrollTarget = AppUtils.findScrollableParent(moreOptions);
            if (scrollTarget != null) {
                scrollTarget.post(new Runnable() {
                    public void run() {
                        // A forced open (mode 1) jumps straight to the section. A user toggle
                        // smooth-scrolls when the scrollable parent is a ScrollView.
                        if (mode != 1 && scrollTarget instanceof ScrollView) {
                            ScrollView sv = (ScrollView) scrollTarget;
                            sv.smoothScrollTo(0, moreOptions.getTop());
                        }
                        else {
                            scrollTarget.scrollTo(0, moreOptions.getTop());
                        }
                    }
                });
            }
        }
        else {
            rootView.findViewById(R.id.containerMoreOptions).setVisibility(View.GONE);
            ((ImageView) rootView.findViewById(R.id.imageViewIconMoreArrow)).setImageResource(R.drawable.drawer_left);
        }
    }

    @Override
    public View decorate(View view) {
        UserPreferences.getInstance(getContext());
        
        // Runs without refresh because the list is built on the next line anyway; the removal
        // itself continues on a background thread.
        removeExpiredReminders(false);
        refreshReminderList();

        // The more-options section starts collapsed; tapping its header toggles it through mode 0.
        DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerMoreOptions), View.GONE);

        DialogViewHelper.getInstance().setClickOrTouchListener(rootView.findViewById(R.id.relativeMoreOptions), new View.OnClickListener() {
            public void onClick(View v) {
                toggleMoreOptions(0);
            }
        });

        rootView.findViewById(R.id.relativeQuickReminder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getContext(), QuickNoteActivity.class));
            }
        });
        
        // A failure while binding the preference rows is only logged, so hideUnavailableViews
        // still runs and the view is still returned.
        try {
            setupPreferenceViews();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        hideUnavailableViews();

        return view;
    }

    @Override
    public void refreshOnResume() {
        super.refreshOnResume();
        
        // Only with calendar sync on, action 2 is posted to the main thread, which sends the sync
        // intent once the calendar permission is held.
        if (UserPreferences.getInstance(getContext()).isCalendarSyncEnabled()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    handleCalendarAction(2);
                }
            });
        }
    }

    /**
     * Runs a calendar action once the read-calendar permission is available. Action 1 logs an
     * event and shows the host's loading message, action 2 sends the sync intent with a true
     * boolean extra, and any other value, such as 0, runs nothing after the grant, so the call
     * only requests the permission.
     */
    public final void handleCalendarAction(final int action) {
        if (getContext() == null) return;

        final Runnable methodTitle = new Runnable() {
            public void run() {
                if (action == 1) {
                    AppUtils.logEvent(getContext(), "4bd9980d-fe0e-48f7-9338-6ab2c008a881");

                    if (host != null) {
                        host.showMessage(getString(R.string.loading));
                    }
                }
                else if (action == 2) {
                    Intent intent = AppUtils.buildAction("e049b395-5d46-4745-865f-9ce1454a81e6");
                    intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", true);
                    AppUtils.sendIntent(getContext(), intent);
                }
            }
        };
        
        // With the permission already granted, the action runs at once; otherwise it runs only
        // from the PermissionManager ack callback.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            methodTitle.run();
        }
        else {
            PermissionManager.with(getContext())
                    .withPermission(Manifest.permission.READ_CALENDAR)
                    .withListener(
                            new ResponseHandler() {
                        public void onAck(Permission permission) {
                            methodTitle.run();
                        }

                        // A denial shows an alert whose OK button does nothing; the action is not
                        // run.
                        public void onError(PermissionStatus permission) {
                            if (getContext() == null) { return; }

                            new MaterialAlertDialogBuilder(getContext())
                                    .setTitle(getString(R.string.notice_alert_title))
                                    .setMessage(R.string.permission_required_error)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }

                        public void onMessage(PermissionName permission, PermissionRequest request) {
                            // When the permission manager asks for a rationale, the request is
                            // cancelled rather than shown.
                            request.cancelRequest();
                        }
                    })
                    .check();
        }
    }

    /**
     * Lets the user mark device calendars to exclude from sync. It needs the read-calendar
     * permission; without it, an alert is shown whose callback requests the permission through
     * action 0.
     */
    public final void showCalendarPicker() {
        final Context context = getContext(); if (context == null) return;

        final String[] projection = new String[] { CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.CALENDAR_COLOR };
        final Uri calendars = CalendarContract.Calendars.CONTENT_URI;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            DialogViewHelper.getInstance().showAlertWithCallback(getContext(), getString(R.string.notice_alert_title), getString(R.string.permission_required_error), new Runnable() {
                public void run() {
                    handleCalendarAction(0);
                }
            });
            return;
        }

        // If the query throws or returns no rows, the list stays empty and the dialog shows no
        // items.
        ArrayList calendars_set = new ArrayList<>();

        try {
            Cursor cursor = context.getContentResolver().query(calendars, 
                    projection, null, null, null);
    
            calendars_set = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                // Only the display-name column (index 0) is used; the colour column is read by the
                // query but ignored.
                calendars_set.add(cursor.getString(0));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        final CharSequence[] items = (CharSequence[]) AppUtils.toArrayOfType(calendars_set, CharSequence.class);
        // The checked flags are index-aligned with items. For example, with calendars [Home, Work]
        // and only Work excluded, checked becomes [false, true].
        final boolean[] checked = new boolean[items.length];

        int temp = 0;
        UserPreferences pref = UserPreferences.getInstance(context);
        for (CharSequence item : items) {
            if (pref.isCalendarExcluded(item.toString())) checked[temp] = true;
            ++temp;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(getString(R.string.choose))
                        .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Ticks change only the local array; nothing is saved until OK is
                                // pressed.
                                checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                UserPreferences pref = UserPreferences.getInstance(getContext());
                                // On OK the exclusion set is rebuilt from scratch, so unticked
                                // names drop out and calendars that no longer exist are no longer
                                // kept.
                                pref.getExcludedCalendars().clear();
                                for (int i = 0; i < checked.length; i++) {
                                    if (checked[i]) pref.getExcludedCalendars().add(items[i].toString());
                                }

                                pref.save(getContext());

                                Intent intent = AppUtils.buildAction("e049b395-5d46-4745-865f-9ce1454a81e6");
                                // After saving, a sync intent with force set to true is sent so
                                // the new exclusions take effect.
                                intent.putExtra("force", true);
                                AppUtils.sendIntent(getContext(), intent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
    }

    /**
     * Unregisters a reminder and returns the name that the preferences hold for it, or null. The
     * removal broadcast, carrying that name, the reminder's getPriority2 value and removed set to
     * true, is sent only when the name is non-null. Batch callers pass save as false and save once
     * at the end.
     */
    public final String removeReminder(Reminder reminder, boolean save) {
        UserPreferences pref = UserPreferences.getInstance(getContext());
        String proper = pref.getCharacterName(reminder);
        if (proper != null) {
            
            Intent intent = AppUtils.buildAction("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a");
            intent.putExtra("reminderID", proper);
            intent.putExtra("reminderNativeID", reminder.getPriority2());
            intent.putExtra("removed", true);
            AppUtils.sendIntent(getContext(), intent);
        }
        
        pref.unregister(reminder);
        if (save) pref.save(getContext());
        
        return proper;
    }

    public final void setupPreferenceViews() {
        final UserPreferences pref = UserPreferences.getInstance(getContext());

        rootView.findViewById(R.id.relativeVibrationDefault).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a connected device that passes notifyConnected, a not-supported alert is
                // shown and the editor is not opened.
                if (!DeviceFeatureUtils.notifyConnected(getContext(), true)) { DeviceFeatureUtils.showNotSupportedAlert(getContext()); return; }

                Intent intent = AppUtils.buildClassIntent(getContext(), CustomVibrationBandActivity.class);
                // The event-remind settings object is handed over as a transient-object key, not
                // put directly into the intent.
                intent.putExtra("customVibration", UserPreferences.getInstance(getContext()).putTransientObject(UserPreferences.getInstance(getContext()).getEventRemind()));

                // Request code 10084 is matched in onActivityResult to redraw the pattern and push
                // it to the device.
                startActivityForResult(intent, 10084);
            }
        });

        // The vibration row, with its divider, is hidden when no device is connected and is also
        // hidden on the isXiaomiPlatform check.
        if (DeviceFeatureUtils.notifyConnected(getContext(), true)) bindVibrationPattern(rootView);
        else DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeVibrationDefault), View.GONE);

        if (DeviceFeatureUtils.isXiaomiPlatform()) DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeVibrationDefault), View.GONE);

        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeRemindersCalendarAndroid), rootView.findViewById(R.id.switchRemindersCalendarAndroidSync), pref.isCalendarSyncEnabled(), new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                UserPreferences pref_x = UserPreferences.getInstance(getContext());

                // The flag is saved before updateCalendarState reads it back, so the exclude
                // button and offset row follow the switch.
                pref_x.setCalendarSyncEnabled(checked);
                pref_x.save(getContext());

                updateCalendarState();

                if (checked) {
                    // Turning sync on starts action 1, asking for the calendar permission if
                    // needed; turning it off only logs an event.
                    handleCalendarAction(1);
                }
                else {
                    AppUtils.logEvent(getContext(), "1d43a267-6aa6-46b6-8c9a-f004251adf82");
                }
            }
        });

        updateCalendarState();

        // Binds the offset row to a picker: the current value is read through the provider, the
        // chosen value is saved at once, and it is shown with a minutes label.
        DialogViewHelper.getInstance().bindIntPickerFull(rootView.findViewById(R.id.relativeRemindersCalendarAndroidOffset),
                getContext(),
                getString(R.string.reminders_calendar_offset_title),
                        new SafeIntProvider() {
                            public int readInt() {
                                return UserPreferences.getInstance(getContext()).getCalendarOffset();
                            }
                        },
                        new IntCallback() {
                            public void accept(int i) {
                                UserPreferences pref = UserPreferences.getInstance(getContext());
                                pref.setCalendarOffset(i);
                                pref.save(getContext());
                            }
                        },
        rootView.findViewById(R.id.textViewCalendarAndroidOffsetValue), getString(R.string.minutes), null, true);

        DialogViewHelper.getInstance().setOnClickRunnable(rootView.findViewById(R.id.relativeRemindersCalendarAllDayTime), new Runnable() {
            public void run() {

                final boolean is24HourFormat = DateFormat.is24HourFormat(getContext());

                UserPreferences pref = UserPreferences.getInstance(getContext());

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getContext(), R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        UserPreferences pref = UserPreferences.getInstance(getContext());

                        // The all-day time is stored as minutes since midnight; for example, 7:30
                        // is saved as 7 * 60 + 30 = 450 and shown as "07:30".
                        pref.setAllDayMinutes(selectedHour * 60 + selectedMinute);
                        pref.save(getContext());

                        ((TextView) rootView.findViewById(R.id.textViewCalendarAndroidAllDayTimeValue)).setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, pref.getHourOfDay(), pref.getMinutesOfDay(), is24HourFormat);
                mTimePicker.show();

            }
        });

        ((TextView) rootView.findViewById(R.id.textViewCalendarAndroidAllDayTimeValue)).setText(String.format("%02d:%02d", pref.getHourOfDay(), pref.getMinutesOfDay()));

        rootView.findViewById(R.id.buttonExcludeAndroidCalendars).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showCalendarPicker();
            }
        });

        // The switch starts from isJoined, the same flag that removeExpiredReminders checks before
        // doing anything.
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeRemindersRemoveExpired), rootView.findViewById(R.id.switchRemindersRemoveExpired), pref.isJoined(), new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences pref = UserPreferences.getInstance(getContext());
                
                pref.setRemoveExpiredEnabled(isChecked);
                pref.save(getContext());
                
                // Removal runs right after the flag is saved, so switching off makes this call
                // return at once, and switching on clears the due reminders and then refreshes.
                removeExpiredReminders(true);
            }
        });

        rootView.findViewById(R.id.relativeRemindersNativeRemoveMassive).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new MaterialAlertDialogBuilder(getContext())
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.are_you_sure))
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            // Confirming logs an event and shows a long toast with the
                            // gift_delete_alert text.
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.logEvent(getContext(), "f013a576-20ad-471b-85ff-0caee19c7081");
                                Toast.makeText(getContext(), getString(R.string.gift_delete_alert), Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), null).show();
            }
        });
    }

    /**
     * Rebuilds the reminder rows from the sorted reminders. It returns early when there is no
     * context, view or preferences, such as after the fragment is detached.
     */
    public final void refreshReminderList() {
        Context c = getContext(); if (c == null) return;
        
        UserPreferences pref = UserPreferences.getInstance(c);
        if (rootView == null || pref == null) return;

        final List<Reminder> characters = pref.getSortedCharacters();

        ReminderRowBuilder rowBuilder = new ReminderRowBuilder();

        ViewGroup targetList = (ViewGroup) rootView.findViewById(R.id.containerReminders);
        // Old rows are cleared first, so repeated calls do not duplicate the list.
        targetList.removeAllViews();

        int temp = 0; int max = characters.size();
        for (final Reminder reminder : characters) {

            View convertView = rowBuilder.createRow(c, reminder);

            targetList.addView(convertView);
            // Separators go only between rows: three reminders give three rows and two separators,
            // and a single reminder gives none.
            if (temp < max - 1) { targetList.addView(View.inflate(c, R.layout.line_separator_8dp, null)); } ++temp;

            convertView.setFocusable(true);
            convertView.setClickable(true);
            convertView.setLongClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A tap opens the reminder editor with the reminder passed as a
                    // transient-object key, under request code 10015.
                    Intent intent = BaseReminderActivity.createIntent(getContext());
                    intent.putExtra("reminder", UserPreferences.getInstance(getContext()).putTransientObject(reminder));
                    startActivityForResult(intent, 10015);
                }
            });
            convertView.setOnLongClickListener(new ReminderLongClickListener(this, reminder));
        }
    }

    /**
     * Removes every reminder whose isDue is true, on a new thread, but only while the isJoined
     * flag is set. Each removal skips saving, and preferences are saved once after the loop.
     */
    public final void removeExpiredReminders(final boolean refresh) {
        if (!UserPreferences.getInstance(getContext()).isJoined()) return;

        new Thread(new Runnable() {
            public void run() {

                UserPreferences pref = UserPreferences.getInstance(getContext());

                HashMap<String, Reminder> reminders = pref.getReminderMap();

                // Due reminders are collected first and removed afterwards, so the map being
                // iterated is not changed during the loop.
                List<Reminder> reminder_list = new ArrayList<>();
                for (Map.Entry<String, Reminder> t : reminders.entrySet()) {
                    if (t.getValue().isDue()) {
                        reminder_list.add(t.getValue());
                    }
                }

                for (Reminder reminder : reminder_list) {
                    removeReminder(reminder, false);

                    // Removals, and so their broadcasts, are spaced 100 ms apart.
                    try { Thread.sleep(100); } catch (InterruptedException e) {}
                }

                pref.save(getContext());

                // The list is rebuilt on the main thread, only when asked and only while
                // isExpanded reports true.
                if (refresh && isExpanded()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            refreshReminderList();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the vibration editor's result is handled here: on OK, the pattern bar is redrawn,
        // preferences are saved and a service intent carrying the event-remind notify code is
        // sent. All results then go to super.
        if (requestCode == 10084) {
            if (resultCode == Activity.RESULT_OK) {
                bindVibrationPattern(rootView);

                UserPreferences.getInstance(getContext()).save(getContext());

                Intent service = new Intent("1cf8008f-3e9d-4ac9-8979-fbbcf2b5689f");
                service.putExtra("8aee2812-7784-4094-bf1b-254623c80fe6", NotifyType.EVENT_REMIND.getCode());
                AppUtils.sendIntent(getContext(), service);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        
        // The host reference is set only when the context implements RemindersHost; any other
        // context makes attach fail with the context's string as the message.
        if (context instanceof RemindersHost) {
            host = (RemindersHost) context;
        }
        else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_reminders20, container, false);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        host = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // The receiver is unregistered from both the local manager and the context. An
            // exception, such as when it was never registered, is ignored.
            BroadcastHelper.getLocalManager(getContext()).unregisterReceiver(calendarReceiver);
            getContext().unregisterReceiver(calendarReceiver);
        }
        catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // The same "10015" filter is registered both locally and with the context, using the
        // exported flag, so the action is received from either channel.
        IntentFilter modified = new IntentFilter();
        modified.addAction("10015");

        try {
            BroadcastHelper.getLocalManager(getContext()).registerReceiver(calendarReceiver, modified);
            ContextCompat.registerReceiver(getContext(), calendarReceiver, modified, ContextCompat.RECEIVER_EXPORTED);
        }
        catch (Exception e) {}
        
        // The list is rebuilt on every resume, so changes made while paused, such as from the
        // editor, are shown.
        refreshOnBroadcast("10015");
    }

    /**
     * Shows the exclude-calendars button and the offset row, with its divider, only while calendar
     * sync is enabled.
     */
    public final void updateCalendarState() {
        if (rootView == null) return;

        if (UserPreferences.getInstance(getContext()).isCalendarSyncEnabled()) {
            rootView.findViewById(R.id.buttonExcludeAndroidCalendars).setVisibility(View.VISIBLE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeRemindersCalendarAndroidOffset), View.VISIBLE);
        }
        else {
            rootView.findViewById(R.id.buttonExcludeAndroidCalendars).setVisibility(View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeRemindersCalendarAndroidOffset), View.GONE);
        }
    }

    /**
     * Runs the refresh on the UI thread, since callers may be receivers or other threads. It does
     * nothing when the fragment has no activity, and only "10015" rebuilds the list.
     */
    public void refreshOnBroadcast(final String action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (action.equals("10015")) {
                        refreshReminderList();
                    }
                }
            });
        }
    }
}
