/*
 * Builds the button settings screen by wiring the inflated layout's switches, choice rows and
 * buttons to UserPreferences, saving after each change and sending commands through AppHelper for
 * the find-phone and silent-phone actions. decorate runs setupRows, which reads the current
 * preferences to set each control's starting state and then attaches its listener. Several
 * listeners first compare ByteTables.readInterval with a ByteTables.lookupFirst value and, on a
 * match, store a fixed value instead of the user's choice. The find-phone row (position 101) and
 * silent-phone row (position 102) share two methods: updateButtonRow sets the row's extra views
 * for the chosen label, and launchActionSettings opens the editor screen for that label. The host
 * context must implement RemindersHostCallbacks, and the fragment holds it only between onAttach
 * and onDetach.
 */
package app.tables7;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics.SharedPrefs;
import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionStatus;
import app.listener.ResponseHandler;
import app.lookup11.CustomVibrationBaseActivity;
import app.tables4.ByteTables;
import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.plugin.AppUtils;
import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;
import app.widget.WidgetHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.AddAppActivity;
import com.mc.xiaomi1.ui.button.ButtonCallSettingsActivity;
import com.mc.xiaomi1.ui.button.ButtonHomeAssistantActivity;
import com.mc.xiaomi1.ui.button.ButtonHttpRequestActivity;
import com.mc.xiaomi1.ui.button.ButtonQrCodeActivity;
import com.mc.xiaomi1.ui.button.ButtonSendMessageActivity;
import com.mc.xiaomi1.ui.button.CameraActivity;
import com.mc.xiaomi1.ui.button.IFTTTWebhookActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.settings.BandSettingsActivity;
import com.mc.xiaomi1.ui.timer.TimerSettingsV2Activity;

import java.util.ArrayList;

public class ButtonSettingsFragment extends BaseCallsFragment implements ActivityHost {
    /**
     * Set once in onCreate from BackupManager.isWatchConnected. When true, enabling find-phone or
     * silent-phone also shows a warning message.
     */
    public boolean featureEnabled;
    /**
     * Host callbacks, assigned in onAttach and set back to null in onDetach; every use checks for
     * null, so a listener that runs while the fragment is detached simply skips the call.
     */
    public RemindersHostCallbacks listener;
    public final String tag = ButtonSettingsFragment.class.getSimpleName();

    /**
     * Row position passed to launchActionSettings (setupRows passes 101 or 102). It is written
     * before most editor launches, and those intents do not carry the position, so this field is
     * the only record of which row started them.
     */
    public int pendingPosition;

    public ButtonSettingsFragment() {
    }
    /**
     * Creates the fragment with an empty argument Bundle; onCreate reads no values from it.
     */
    public static ButtonSettingsFragment newInstance() {
        ButtonSettingsFragment fragment = new ButtonSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds every row with setupRows, then calls hideUnavailableViews, and returns the same root.
     * setupRows uses the inherited rootView field rather than the root argument, so rootView must
     * already hold the inflated layout.
     */
    @Override
    public View decorate(View root) {
        setupRows();
        hideUnavailableViews();
        return root;
    }

    /**
     * Sets each control from a single UserPreferences read and attaches its listener. The switch
     * listeners fetch UserPreferences again and save after each change, while the settings-button
     * clicks use the prefs captured here.
     */
    private void setupRows() {
        final UserPreferences prefs = UserPreferences.getInstance(getContext());
        // The call-actions row only opens ButtonCallSettingsActivity and stores nothing itself.
        rootView.findViewById(R.id.relativeButtonCallActions).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getContext(), ButtonCallSettingsActivity.class));
                    }
                }
        );

        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeCheckMusicPlayerOpened),
                rootView.findViewById(R.id.switchCheckMusicPlayerOpened),
                prefs.isCheckMusicPlayerOpened(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The toggle is logged through AppHelper only when the option is turned
                        // on; turning it off is saved without a log.
                        if (isChecked) AppHelper.logToggle(getContext(), R.id.relativeCheckMusicPlayerOpened);
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setCheckMusicPlayerOpened(isChecked);
                        prefs.save(getContext());
                    }
                }
        );

        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeCheckHeadphonesConnected),
                rootView.findViewById(R.id.switchCheckHeadphonesConnected),
                prefs.isCheckHeadphonesConnected(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) AppHelper.logToggle(getContext(), R.id.relativeCheckHeadphonesConnected);

                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        // When the ByteTables reading equals lookupFirst(102), the user's choice
                        // is ignored and the option is stored as off. The switch widget is not
                        // reset here, so only the stored value changes. The same guard, with other
                        // lookup indexes, protects vibrate-before, find-phone, silent-phone,
                        // music-exit and forced music mode.
                        if (ByteTables.getInstance().readInterval(getContext()) != ByteTables.lookupFirst(102)) {
                            prefs.setCheckHeadphonesConnected(isChecked);
                        } else {
                            // Each forced branch asks the host to hide its loading state, and
                            // skips this when no host is attached.
                            if (listener != null) listener.hideLoading();
                            prefs.setCheckHeadphonesConnected(false);
                        }
                        prefs.save(getContext());
                    }
                }
        );

        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeVibrateBefore),
                rootView.findViewById(R.id.switchVibrateBefore),
                prefs.getVibrateBefore().isEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        if (ByteTables.getInstance().readInterval(getContext()) != ByteTables.lookupFirst(5)) {
                            prefs.getVibrateBefore().setEnabled(isChecked);
                        } else {
                            if (listener != null) listener.hideLoading();
                            prefs.getVibrateBefore().setEnabled(false);
                        }
                        prefs.save(getContext());
                        // Refreshes the custom-vibration button after saving, so the button tracks
                        // the switch: shown while it is checked, hidden otherwise.
                        updateVibrateVisibility(rootView);
                    }
                }
        );
        // Runs once at setup so the button matches the switch state set by the binding above.
        updateVibrateVisibility(rootView);

        ((Button) rootView.findViewById(R.id.buttonVibrateBefore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Building and starting the intent needs both the activity and the context, so the
                // click does nothing while the fragment is not attached.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                Intent intent = CustomVibrationBaseActivity.createIntent(getContext());
                // The vibration settings reach the editor through prefs.putTransientObject, whose
                // return value becomes the "customVibration" extra.
                intent.putExtra("customVibration", prefs.putTransientObject(prefs.getVibrateBefore()));
                getActivity().startActivity(intent);
            }
        });

        // The find-phone switch is bound directly rather than through DialogViewHelper, and its
        // starting state comes from the stored find-phone entry.
        CompoundButton switchButtonFindMyPhone = (CompoundButton) rootView.findViewById(R.id.switchButtonFindMyPhone);
        switchButtonFindMyPhone.setChecked(prefs.getFindPhone().isEnabled());
        switchButtonFindMyPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The find-phone command is sent on every toggle, before the guard below decides
                // what gets stored.
                AppHelper.sendCommand(getContext(), AppHelper.getFindPhoneCode());
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                // On the normal path the choice is saved, and a warning appears only when
                // featureEnabled is set and the switch was turned on. When the reading equals
                // lookupFirst(127), the entry is instead stored as enabled with label 44, whatever
                // isChecked is.
                if (ByteTables.getInstance().readInterval(getContext()) != ByteTables.lookupFirst(127)) {
                    prefs.getFindPhone().setEnabled(isChecked);
                    prefs.save(getContext());
                    if (featureEnabled) {
                        if (isChecked) {
                            AppUtils.showWarningMessage(getContext(), getString(R.string.tool_button_find_phone_mifit_warn));
                        }
                    }
                } else {
                    if (listener != null) listener.hideLoading();
                    prefs.getFindPhone().setEnabled(true);
                    prefs.getFindPhone().setLabelId(44);
                    prefs.save(getContext());
                }
            }
        });
        // The provider below reads the stored find-phone label again on every call, so the row
        // uses the latest value instead of one captured at setup. The options come from
        // ButtonAction.buildActions.
        DialogViewHelper.getInstance().bindChoiceDefaultTitle(getContext(),
                rootView.findViewById(R.id.relativeButtonFindMyPhone), new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        return prefs.getFindPhone().getLabelId();
                    }
                },
                ButtonAction.buildActions(getContext()),
                rootView.findViewById(R.id.textViewButtonFindMyPhoneValue),
                new ModelCallback() {
                    @Override
                    public void accept(DisplayItem item) {
                        // On a pick, the chosen type is passed to AppHelper.sendCommandWithValue
                        // as a decimal string, stored as the label and saved, and then
                        // updateButtonRow runs with clearReading true. For example, picking type
                        // 117 sends "117", stores 117, shows the settings button and sets the
                        // value text to the HTTP-request label plus the settings name.
                        AppHelper.sendCommandWithValue(getContext(), AppHelper.getFindPhoneKey(), String.valueOf(item.getType()));
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.getFindPhone().setLabelId(item.getType());
                        prefs.save(getContext());
                        updateButtonRow(rootView,
                                101, prefs.getFindPhone(), true);
                    }
                }
        );
        // The first pass uses clearReading false, so the one-off app launch in updateButtonRow
        // happens only after a fresh pick. The permission and photo-dialog checks still run on
        // this pass.
        updateButtonRow(rootView,  101, prefs.getFindPhone(), false);
        rootView.findViewById(R.id.buttonSettingsFindMyPhone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the editor for the label the find-phone entry holds at click time;
                        // a label with no branch in launchActionSettings does nothing.
                        launchActionSettings(prefs.getFindPhone(), 101);
                    }
                }
        );
        rootView.findViewById(R.id.buttonFindMyPhoneRingtone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BandSettingsActivity.class);
                        // Passes the integer 3 to BandSettingsActivity under a fixed extra key.
                        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
                        startActivity(intent);
                    }
                }
        );
        rootView.findViewById(R.id.buttonAlertFindMyPhone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Help dialog with an empty OK handler; the dialog's own button handling
                        // closes it.
                        new MaterialAlertDialogBuilder(getContext())
                                .setTitle(R.string.help)
                                .setMessage(getString(R.string.tool_button_find_phone_help))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).show();
                    }
                }
        );

        // The silent-phone switch mirrors find-phone but uses its own command, lookup index 72,
        // forced label 100 and warning string.
        CompoundButton switchButtonSilentPhone = (CompoundButton) rootView.findViewById(R.id.switchButtonSilentPhone);
        switchButtonSilentPhone.setChecked(prefs.getSilentPhone().isEnabled());
        switchButtonSilentPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppHelper.sendCommand(getContext(), AppHelper.getSilentPhoneCode());
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                if (ByteTables.getInstance().readInterval(getContext()) != ByteTables.lookupFirst(72)) {
                    prefs.getSilentPhone().setEnabled(isChecked);
                    prefs.save(getContext());
                    if (featureEnabled) {
                        if (isChecked) {
                            AppUtils.showWarningMessage(getContext(), getString(R.string.tool_button_silent_mifit_warn));
                        }
                    }
                } else {
                    if (listener != null) listener.hideLoading();
                    prefs.getSilentPhone().setEnabled(true);
                    prefs.getSilentPhone().setLabelId(100);
                    prefs.save(getContext());
                }
            }
        });
        DialogViewHelper.getInstance().bindChoiceDefaultTitle(getContext(),
                rootView.findViewById(R.id.relativeButtonSilentPhone), new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        return prefs.getSilentPhone().getLabelId();
                    }
                },
                ButtonAction.buildActions(getContext()),
                rootView.findViewById(R.id.textViewButtonSilentPhoneValue),
                new ModelCallback() {
                    @Override
                    public void accept(DisplayItem item) {
                        // Follows the same pick flow as find-phone, using the silent-phone key and
                        // row position 102.
                        AppHelper.sendCommandWithValue(getContext(), AppHelper.getSilentPhoneKey(), String.valueOf(item.getType()));
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.getSilentPhone().setLabelId(item.getType());
                        prefs.save(getContext());
                        updateButtonRow(rootView,
                                102, prefs.getSilentPhone(), true);
                    }
                }
        );
        updateButtonRow(rootView,  102, prefs.getSilentPhone(), false);
        rootView.findViewById(R.id.buttonSettingsSilentPhone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchActionSettings(prefs.getSilentPhone(), 102);
                    }
                }
        );
        rootView.findViewById(R.id.buttonAlertSilentPhone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialAlertDialogBuilder(getContext())
                                .setTitle(R.string.help)
                                .setMessage(getString(R.string.tool_button_silent_phone_help))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).show();
                    }
                }
        );

        // Music exit is stored as off when the reading equals lookupFirst(72), the same index the
        // silent-phone switch checks.
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeMusicExit),
                rootView.findViewById(R.id.switchMusicExit), prefs.isMusicExit(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                if (ByteTables.getInstance().readInterval(getContext()) != ByteTables.lookupFirst(72)) {
                    prefs.setMusicExit(isChecked);
                } else {
                    if (listener != null) listener.hideLoading();
                    prefs.setMusicExit(false);
                }
                prefs.save(getContext());
            }
        });

        // The disable-button option is stored exactly as switched, with no guard and no logging.
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeDisableButton),
                rootView.findViewById(R.id.switchDisableButton), prefs.isDisableButton(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                prefs.setDisableButton(isChecked);
                prefs.save(getContext());
            }
        });

        // Forced music mode is stored as off when the reading equals lookupFirst(45).
        DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeMusicModeForce),
                rootView.findViewById(R.id.switchMusicModeForce), prefs.isMusicModeForce(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                if (ByteTables.getInstance().readInterval(getContext()) != ByteTables.lookupFirst(45)) {
                    prefs.setMusicModeForce(isChecked);
                } else {
                    if (listener != null) listener.hideLoading();
                    prefs.setMusicModeForce(false);
                }
                prefs.save(getContext());
            }
        });

        // This switch is the inverse of its preference: it starts checked when notifications are
        // not ignored, and each change stores the opposite of isChecked. For example, a stored
        // true shows the switch off, and turning the switch on saves false.
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeIgnoreNotifications),
                rootView.findViewById(R.id.switchIgnoreNotifications),
                !prefs.isIgnoreNotifications(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setIgnoreNotifications(!isChecked);
                        prefs.save(getContext());
                    }
                }
        );
    }
    /**
     * Starts the editor screen that matches the entry's label; a label with no branch leaves the
     * screen unchanged. Most editors receive the entry's settings through prefs.putTransientObject
     * and are started for a result with request code 10099, and pendingPosition keeps the row
     * because those intents do not carry it.
     */
    public final void launchActionSettings(NotifyApp item, int position) {
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        int labelId = item.getLabelId();
        if (labelId == 42) {
            // Label 42 edits only the timer part of the settings and starts a plain activity, so
            // it neither writes pendingPosition nor waits for a result.
            Intent intent = new Intent(getContext(), TimerSettingsV2Activity.class);
            intent.putExtra("timer", prefs.putTransientObject(item.getSettings().getTimer()));
            startActivity(intent);
        } else if (labelId == 101) {
            pendingPosition = position;
            Intent intent = new Intent(getContext(), IFTTTWebhookActivity.class);
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(item.getSettings()));
            startActivityForResult(intent, 10099);
        } else if (labelId == 117) {
            pendingPosition = position;
            Intent intent = new Intent(getContext(), ButtonHttpRequestActivity.class);
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(item.getSettings()));
            startActivityForResult(intent, 10099);
        } else if (ButtonAction.isHomeAssistantType(labelId)) {
            // The Home Assistant test runs only after labels 42, 101 and 117 have been ruled out.
            // That editor also receives the label itself under a second extra key.
            pendingPosition = position;
            Intent intent = new Intent(getContext(), ButtonHomeAssistantActivity.class);
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(item.getSettings()));
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", labelId);
            startActivityForResult(intent, 10099);
        } else if (labelId == 118) {
            // Label 118 hands off to WidgetHelper.openWidgetSetup, passing this fragment as the
            // ActivityHost.
            pendingPosition = position;
            WidgetHelper.openWidgetSetup(this);
        } else if (labelId == 106) {
            // Label 106 is the only result-based branch that puts the position in the intent,
            // under "extra", instead of in pendingPosition; it uses request code 10082.
            Intent widgetOptions = new Intent(getContext(), AddAppActivity.class);
            widgetOptions.putExtra("extra", position);
            startActivityForResult(widgetOptions, 10082);
        } else if (labelId == 107) {
            pendingPosition = position;
            // Label 107 opens the system contact picker with request code 10083.
            Intent data = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(data, 10083);
        } else if (labelId == 123) {
            pendingPosition = position;
            Intent intent = new Intent(getContext(), ButtonQrCodeActivity.class);
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(item.getSettings()));
            startActivityForResult(intent, 10099);
        } else if (labelId == 121 || labelId == 122) {
            pendingPosition = position;
            // Labels 121 and 122 share ButtonSendMessageActivity, and 122 adds a boolean true
            // extra under another fixed key.
            Intent intent = new Intent(getContext(), ButtonSendMessageActivity.class);
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", prefs.putTransientObject(item.getSettings()));
            if (labelId == 122) {
                intent.putExtra("a98c4c93-e5c1-468c-88ad-9f82ef8906c3", true);
            }
            startActivityForResult(intent, 10099);
        }
    }
    /**
     * Updates the find-phone row (101) or silent-phone row (102) for the entry's label, and
     * returns at once for any other position. It sets the visibility of the settings button,
     * warning text and help button, requests overlay or camera permission for some labels, shows a
     * one-time photo dialog, and rewrites the row's value text for editor-backed labels.
     * clearReading is true only after a fresh pick, and it enables the one-off app launch.
     */
    public final void updateButtonRow(View rootView, int position, NotifyApp item, boolean clearReading) {
        UserPreferences.getInstance(getContext());
        View buttonSettings = null, helpTaskerButton = null, textViewButtonFindMyPhoneWarning = null;
        if (position == 101) {
            buttonSettings = rootView.findViewById(R.id.buttonSettingsFindMyPhone);
            helpTaskerButton = rootView.findViewById(R.id.buttonTaskerHelpFindMyPhone);
            textViewButtonFindMyPhoneWarning = rootView.findViewById(R.id.textViewButtonFindMyPhoneWarning);
        } else if (position == 102) {
            buttonSettings = rootView.findViewById(R.id.buttonSettingsSilentPhone);
            helpTaskerButton = rootView.findViewById(R.id.buttonTaskerHelpSilentPhone);
            textViewButtonFindMyPhoneWarning = rootView.findViewById(R.id.textViewButtonSilentPhoneWarning);
        } else {
            return;
        }
        int labelId = item.getLabelId();
        // These are labels with an editor: the settings button is shown, and the warning and help
        // views are hidden. Labels 126 to 130 are in this group too, but launchActionSettings
        // opens an editor for them only if ButtonAction.isHomeAssistantType accepts them.
        if (labelId == 42
                || labelId == 101
                || labelId == 117
                || labelId == 118
                || labelId == 106
                || labelId == 107
                || labelId == 121
                || labelId == 122
                || labelId == 123
                || labelId == 127
                || labelId == 128
                || labelId == 126
                || labelId == 129
                || labelId == 130
        ) {
            buttonSettings.setVisibility(View.VISIBLE);
            textViewButtonFindMyPhoneWarning.setVisibility(View.GONE);
            // Only the help button is null-checked; the settings button and warning text are used
            // without a check in both rows.
            if (helpTaskerButton != null) helpTaskerButton.setVisibility(View.GONE);
        } else if (labelId == 40) {
            // Label 40 hides the settings button and shows the help button instead.
            buttonSettings.setVisibility(View.GONE);
            textViewButtonFindMyPhoneWarning.setVisibility(View.GONE);
            if (helpTaskerButton != null) helpTaskerButton.setVisibility(View.VISIBLE);
        } else if (labelId == 47
                || labelId == 48
                || labelId == 49
        ) {
            // Labels 47 to 49 show only the warning text.
            buttonSettings.setVisibility(View.GONE);
            textViewButtonFindMyPhoneWarning.setVisibility(View.VISIBLE);
            if (helpTaskerButton != null) helpTaskerButton.setVisibility(View.GONE);
        } else {
            // Any other label hides all three views.
            buttonSettings.setVisibility(View.GONE);
            textViewButtonFindMyPhoneWarning.setVisibility(View.GONE);
            if (helpTaskerButton != null) helpTaskerButton.setVisibility(View.GONE);
        }
        // These labels ask AppUtils for overlay permission on every pass, including the first pass
        // from setupRows.
        if (labelId == 91 || labelId == 106 || labelId == 118) {
            AppUtils.requestOverlayPermission(getContext(), false);
        }
        if (labelId == 46
                || labelId == 62
                || labelId == 99) {
            // Camera permission is requested only when a context exists and CAMERA is not yet
            // granted. The onMessage handler lets the request continue, and both the granted and
            // the failed outcome are ignored.
            if (getContext() != null &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.with(getContext())
                        .withPermission(Manifest.permission.CAMERA)
                        .withListener(new ResponseHandler() {
                            @Override
                            public void onMessage(PermissionName permission, PermissionRequest request) {
                                request.continueRequest();
                            }

                            @Override
                            public void onAck(Permission permission) {

                            }

                            @Override
                            public void onError(PermissionStatus status) {

                            }
                        })
                        .check();
            }
        }
        if (labelId == 46 || labelId == 62) {
            // The photo-test dialog shows only while the "buttonTakePhotoTest" flag is unset. The
            // flag is written before the dialog appears, so dismissing it does not bring it back.
            // The dialog cannot be cancelled, so the user must answer; Yes opens CameraActivity.
            if (!SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "buttonTakePhotoTest", false)) {
                SharedPrefs.getInstance().putBoolean(getContext(), "buttonTakePhotoTest", true);
                MaterialAlertDialogBuilder alert_confirm = new MaterialAlertDialogBuilder(getContext());
                alert_confirm.setTitle(getString(R.string.notice_alert_title));
                alert_confirm.setMessage(getString(R.string.button_take_photo_test)).setCancelable(false).setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        startActivity(new Intent(getContext(), CameraActivity.class));
                    }
                }).setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // Nothing needed
                    }
                });
                alert_confirm.show();
            }
        }
        if (clearReading) {
            // Only a fresh pick of label 113 opens a fixed app package through
            // AppUtils.openAppPackage.
            if (labelId == 113) {
                AppUtils.openAppPackage(getContext(), "com.coffeebeanventures.easyvoicerecorder");
            }
        }
        // Shows the configured action's name in the row's "value" label
        if (labelId == 101) {
            ViewParent viewParent = buttonSettings.getParent();
            if (viewParent instanceof ViewGroup) {
                ArrayList<View> list = AppUtils.findViewsWithTag(getContext(), (ViewGroup) viewParent, "value");
                if (list.size() > 0 && list.get(0) instanceof TextView) {
                    TextView value = (TextView) list.get(0);
                    value.setText(getString(R.string.ifttt_webhook) + " - " + item.getSettings().getName());
                }
            }
        } else if (labelId == 117) {
            ViewParent viewParent = buttonSettings.getParent();
            if (viewParent instanceof ViewGroup) {
                ArrayList<View> list = AppUtils.findViewsWithTag(getContext(), (ViewGroup) viewParent, "value");
                if (list.size() > 0 && list.get(0) instanceof TextView) {
                    TextView value = (TextView) list.get(0);
                    value.setText(getString(R.string.button_action_http_request) + " - " + item.getSettings().getName());
                }
            }
        } else if (labelId == 127
                || labelId == 128
                || labelId == 126
                || labelId == 129
                || labelId == 130) {
            // Labels 126 to 130 take their action name from ButtonAction.getActionLabel rather
            // than from a fixed string.
            ViewParent viewParent = buttonSettings.getParent();
            if (viewParent instanceof ViewGroup) {
                ArrayList<View> list = AppUtils.findViewsWithTag(getContext(), (ViewGroup) viewParent, "value");
                if (list.size() > 0 && list.get(0) instanceof TextView) {
                    TextView value = (TextView) list.get(0);
                    value.setText(ButtonAction.getActionLabel(getContext(), labelId)
                            + " - " + item.getSettings().getName());
                }
            }
        }
    }
    /**
     * Shows the custom-vibration button only while the vibrate-before switch exists and is
     * checked; a null root is ignored.
     */
    public final void updateVibrateVisibility(View root) {
        if (root == null) return;
        CompoundButton switchVibrateBefore = (CompoundButton) root.findViewById(R.id.switchVibrateBefore);
        Button buttonVibrateBefore = (Button) root.findViewById(R.id.buttonVibrateBefore);
        if (switchVibrateBefore != null && switchVibrateBefore.isChecked()) {
            buttonVibrateBefore.setVisibility(View.VISIBLE);
        } else {
            buttonVibrateBefore.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement RemindersHostCallbacks. Any other context fails at once
        // with a RuntimeException whose message is the context's string form.
        if (context instanceof RemindersHostCallbacks) {
            listener = (RemindersHostCallbacks) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Read here because onCreate runs after onAttach, so getContext already returns the host.
        featureEnabled = BackupManager.isWatchConnected(getContext());
    }

    /**
     * Inflates without attaching to the container, since the fragment framework adds the returned
     * view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_button_settings, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Satisfies ActivityHost by returning this fragment, which is what launchActionSettings hands
     * to WidgetHelper.openWidgetSetup.
     */
    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }
}
