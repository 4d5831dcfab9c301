/*
 * Builds the call-handling settings screen: each row, switch and checkbox shows a value from the
 * shared UserPreferences singleton and, on change, writes the new value back and saves it at once.
 * The hangup and ignore choices share one six-entry label list and store the picked index plus
 * one. Other choices store the index as picked. Several switches first compare
 * ByteTables.getInstance().readInterval with a ByteTables.lookupFirst value and, on a match, force
 * the preference off and ask the host to hide its loading state. The update helpers recompute
 * which dependent rows and warnings are visible from the saved actions, so each listener calls
 * them after saving.
 */
package app.tables7;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.config2.AppConfig;
import app.tables4.ByteTables;
import app.broadcast.CallManager;
import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

/**
 * Settings screen for call handling; implements ActivityHost so shared dialog helpers can reach
 * this fragment.
 */
public class CallOptionsFragment extends BaseCallsFragment implements ActivityHost {

    /**
     * Simple class name, computed once per instance.
     */
    public final String tag = CallOptionsFragment.class.getSimpleName();

    /**
     * Host activity callbacks, set in onAttach and cleared in onDetach, so every listener checks
     * it for null before use.
     */
    public RemindersHostCallbacks callback3;

    /**
     * Empty public constructor, needed so the framework can recreate the fragment after a
     * configuration change or process restore.
     */
    public CallOptionsFragment() {
    }

    /**
     * Attaches an empty argument Bundle; nothing is read from it in this class.
     */
    public static CallOptionsFragment newInstance() {
        CallOptionsFragment fragment = new CallOptionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs all binding before hideUnavailableViews, so any visibility that method sets is applied
     * after, and not overwritten by, the defaults set during binding.
     */
    @Override
    public View decorate(View view) {

        setupCallOptions();
        hideUnavailableViews();

        return view;
    }

    /**
     * Binds every control once per decorate call; u is read here only for initial checked states,
     * while each listener fetches the instance again when it fires.
     */
    private void setupCallOptions() {

        UserPreferences u = UserPreferences.getInstance(getContext());

        // call options
        DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeCallOptions), View.GONE);

        // The extra options panel starts hidden and is shown only through the button below.
        DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.containerCallMoreOptions), View.GONE);

        // Tapping the button requests call permissions first, then swaps the summary row for the
        // full options panel; the swap is one-way here, as nothing hides the panel again.
        rootView.findViewById(R.id.buttonMoreCallOptions).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppHelper.trackClick(getContext(), R.id.buttonMoreCallOptions);

                // Ask caller permissions if necessary
                CallManager.requestCallPermissions(getContext(), null);

                DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeCallOptions), View.GONE);

                rootView.findViewById(R.id.containerCallMoreOptions).setVisibility(View.VISIBLE);
            }

        });

        // Label order fixes the index mapping for both hangup and ignore choices: index 0 hangup,
        // 1 ignore, 2 answer, 3 nothing, 4 hangup with SMS, 5 the last entry. Each stored action
        // is index + 1.
        final String[] array = new String[]{this.getString(R.string.button_call_hangup), this.getString(R.string.button_call_ignore), this.getString(R.string.button_call_answer), this.getString(R.string.button_nothing), this.getString(R.string.button_call_hangup_sms), this.getString(R.string.button_action_tasker)};

        // Hangup call
        DialogViewHelper.getInstance().bindStringChoice(getContext(),
                rootView.findViewById(R.id.relativeCallHangup),
                new SafeIntProvider() {

                    @Override
                    public int readInt() {
                        // Returns the stored action, which is one above its label index.
                        return UserPreferences.getInstance(getContext()).getHangupAction();
                    }

                },
                array,
                1, rootView.findViewById(R.id.textViewHangupCallValue), new IntCallback() {

                    @Override
                    public void accept(int result) {
                        AppHelper.trackClick(getContext(), R.id.relativeCallHangup);

                        // Ask caller permissions if necessary
                        CallManager.requestCallPermissions(getContext(), null);

                        // Maps picked index to stored action by adding one. For example, picking
                        // the "answer" label (index 2) stores 3, which updateAnswerCallOptions and
                        // updateHangupAnswerWarning test for. An index outside 0 to 5 changes
                        // nothing, but the save and updates still run.
                        if (result == 0) {
                            UserPreferences.getInstance(getContext()).setHangupAction(1);

                        } else if (result == 1) {
                            UserPreferences.getInstance(getContext()).setHangupAction(2);

                        } else if (result == 2) {
                            UserPreferences.getInstance(getContext()).setHangupAction(3);

                        } else if (result == 3) {
                            UserPreferences.getInstance(getContext()).setHangupAction(4);

                        } else if (result == 4) {
                            // Index 4 stores 5, the value updateHangupSmsOptions checks, so the
                            // SMS text row is shown before SMS permissions are requested.
                            UserPreferences.getInstance(getContext()).setHangupAction(5);

                            // update UI (hangup call SMS text)
                            updateHangupSmsOptions(rootView);

                            // Ask SMS permissions if necessary
                            CallManager.requestSmsPermissions(getContext());

                        } else if (result == 5) {
                            UserPreferences.getInstance(getContext()).setHangupAction(6);
                        }

                        // Save only after the branch, so exactly one write covers whichever action
                        // was set.
                        UserPreferences.getInstance(getContext()).save(getContext());

                        // Stored action 3 on hangup alone is enough to show the answer extras, so
                        // visibility must be recomputed on every change.
                        updateAnswerCallOptions(rootView);

                        updateHangupAnswerWarning(rootView);
                    }

                });

        // Sets the initial warning from the saved action, since the callback runs only on a user
        // pick.
        updateHangupAnswerWarning(rootView);

        // Ignore call
        DialogViewHelper.getInstance().bindStringChoice(getContext(),
                rootView.findViewById(R.id.relativeCallIgnore),
                new SafeIntProvider() {

                    @Override
                    public int readInt() {
                        // Same one-above-index encoding as the hangup row.
                        return UserPreferences.getInstance(getContext()).getIgnoreAction();
                    }

                },
                array,
                1, rootView.findViewById(R.id.textViewIgnoreCallValue), new IntCallback() {

                    @Override
                    public void accept(int result) {
                        AppHelper.trackClick(getContext(), R.id.relativeCallIgnore);

                        // Ask caller permissions if necessary
                        CallManager.requestCallPermissions(getContext(), null);

                        // Same index + 1 mapping as the hangup choice: index 2 stores 3, which
                        // shows the ignore warning below.
                        if (result == 0) {
                            UserPreferences.getInstance(getContext()).setIgnoreAction(1);

                        } else if (result == 1) {
                            UserPreferences.getInstance(getContext()).setIgnoreAction(2);

                        } else if (result == 2) {
                            UserPreferences.getInstance(getContext()).setIgnoreAction(3);

                        } else if (result == 3) {
                            UserPreferences.getInstance(getContext()).setIgnoreAction(4);

                        } else if (result == 4) {
                            // Stored action 5 from either hangup or ignore is enough to show the
                            // shared SMS text row.
                            UserPreferences.getInstance(getContext()).setIgnoreAction(5);

                            // update UI (hangup call SMS text)
                            updateHangupSmsOptions(rootView);

                            // Ask SMS permissions if necessary
                            CallManager.requestSmsPermissions(getContext());
                        } else if (result == 5) {
                            UserPreferences.getInstance(getContext()).setIgnoreAction(6);
                        }

                        // Persisted before the visibility helpers run, because they read the saved
                        // values back from UserPreferences.
                        UserPreferences.getInstance(getContext()).save(getContext());

                        updateAnswerCallOptions(rootView);

                        updateIgnoreAnswerWarning(rootView);
                    }

                });

        // Initial ignore warning, matching the saved action before any user pick.
        updateIgnoreAnswerWarning(rootView);

        // edit hangup call SMS text
        DialogViewHelper.getInstance().bindInputDialog(rootView.findViewById(R.id.relativeCallHangupSMS), getContext(), this.getString(R.string.button_call_hangup_sms), new SafeStringProvider() {

            @Override
            public String readString() {
                // Supplies the current SMS text shown when the input dialog opens.
                return UserPreferences.getInstance(getContext()).getSmsText();
            }

            @Override
            public boolean isValid() {
                return false;
            }

        }, new StringCallback() {

            @Override
            public void accept(String result) {
                // Stores whatever text the dialog returns and saves it straight away.
                UserPreferences u = UserPreferences.getInstance(getContext());
                u.setSmsText(result);
                u.save(getContext());
            }

        }, rootView.findViewById(R.id.textViewHangupCallSMSValue));

        // Initial SMS row visibility: shown only if hangup or ignore is already stored as 5.
        updateHangupSmsOptions(rootView);

        // answer call
        CompoundButton switchAnswerCall = (CompoundButton) rootView.findViewById(R.id.switchAnswerCall);
        // Set before the listener is attached, so loading the saved state does not fire the
        // listener and save again.
        switchAnswerCall.setChecked(u.isRefreshing());
        switchAnswerCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppHelper.trackClick(getContext(), R.id.switchAnswerCall);

                UserPreferences u = UserPreferences.getInstance(getContext());

                // On a match the preference is forced to false whatever the user chose; the switch
                // widget itself is not reset here.
                if (ByteTables.getInstance().readInterval(getContext()) == ByteTables.lookupFirst(102)) {
                    if (callback3 != null) {
                        callback3.hideLoading();
                    }
                    u.setRefreshing(false);
                    u.save(getContext());
                } else {
                    u.setRefreshing(isChecked);
                    u.save(getContext());
                }

                // updateAnswerCallOptions reads the switch's checked state, not the saved flag, so
                // it follows what the widget shows.
                updateAnswerCallOptions(rootView);
            }

        });

        // Must run after setChecked above, because it reads the switch's current state.
        updateAnswerCallOptions(rootView);

        // answering method
        CheckBox checkboxAnswerCallMethodMedia = (CheckBox) rootView.findViewById(R.id.checkboxAnswerCallMethodMedia);
        // Checked state comes from isLockedOn; set before the listener so initialisation does not
        // trigger a save.
        checkboxAnswerCallMethodMedia.setChecked(u.isLockedOn());
        checkboxAnswerCallMethodMedia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppHelper.trackClick(getContext(), R.id.checkboxAnswerCallMethodMedia);

                UserPreferences u = UserPreferences.getInstance(getContext());

                // Same forced-off rule as the answer switch, compared against a different
                // lookupFirst entry.
                if (ByteTables.getInstance().readInterval(getContext()) == ByteTables.lookupFirst(127)) {
                    if (callback3 != null) {
                        callback3.hideLoading();
                    }
                    u.setLockedOn(false);
                } else {
                    u.setLockedOn(isChecked);
                }

                // One save covers both branches.
                u.save(getContext());
            }

        });


        // answer call (call speaker)
        rootView.findViewById(R.id.textViewAnswerCallSpeakerWarning).setVisibility(View.GONE);

        // The helper receives the container row, the switch, the saved state and the listener to
        // run on change.
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeAnswerCallSpeakerMode),
                rootView.findViewById(R.id.switchAnswerCallSpeaker),
                u.isAnswerCallSpeakerMode(),
                new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        AppHelper.trackClick(getContext(), R.id.relativeAnswerCallSpeakerMode);

                        UserPreferences u = UserPreferences.getInstance(getContext());

                        // On a match the mode is forced off and only call permission steps are
                        // skipped.
                        if (ByteTables.getInstance().readInterval(getContext()) == ByteTables.lookupFirst(17)) {
                            if (callback3 != null) {
                                callback3.hideLoading();
                            }
                            u.setAnswerCallSpeakerMode(false);
                        } else {

                            // Ask caller permissions if necessary
                            CallManager.requestCallPermissions(getContext(), null);

                            u.setAnswerCallSpeakerMode(isChecked);
                            u.save(getContext());

                            // Ask phone permission if necessary
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                // AppConfig.appId is the request code, so the activity's
                                // permission result handler sees that value.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, AppConfig.appId);
                            }

                        }

                        // The warning becomes visible after any toggle, either way, and stays
                        // visible for the rest of this view's life.
                        rootView.findViewById(R.id.textViewAnswerCallSpeakerWarning).setVisibility(View.VISIBLE);

                    }

                }
        );

        // answer call button action
        DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(),
                rootView.findViewById(R.id.relativeAnswerCall),
                new SafeIntProvider() {

                    @Override
                    public int readInt() {
                        // Current answer button action, used to mark the selected entry.
                        return UserPreferences.getInstance(getContext()).getAnswerAction();
                    }

                },
                getResources().getStringArray(R.array.button_action_array),
                rootView.findViewById(R.id.textViewAnswerCallValue), new IntCallback() {

                    @Override
                    public void accept(int result) {

                        AppHelper.trackChoice(getContext(), R.id.relativeAnswerCall, result);

                        UserPreferences u = UserPreferences.getInstance(getContext());
                        // Stores the picked index unchanged, with no + 1 offset, through
                        // setOrderIndex.
                        u.setOrderIndex(result);

                        u.save(getContext());
                    }

                });


        // reject call (warning)
        rootView.findViewById(R.id.textViewRejectCallWarning).setVisibility(View.GONE);

        // reject call
        CompoundButton switchRejectCall = (CompoundButton) rootView.findViewById(R.id.switchRejectCall);
        // Initial state set before the listener, as with the other switches.
        switchRejectCall.setChecked(u.isRejectEnabled());
        switchRejectCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                AppHelper.trackClick(getContext(), R.id.switchRejectCall);

                UserPreferences u = UserPreferences.getInstance(getContext());

                // Forced-off comparison for reject uses its own lookupFirst entry.
                if (ByteTables.getInstance().readInterval(getContext()) == ByteTables.lookupFirst(56)) {
                    if (callback3 != null) {
                        callback3.hideLoading();
                    }
                    u.setRejectEnabled(false);
                    u.save(getContext());
                } else {
                    u.setRejectEnabled(isChecked);
                    u.save(getContext());
                }

                // Shown after any toggle, on or off, like the speaker warning.
                rootView.findViewById(R.id.textViewRejectCallWarning).setVisibility(View.VISIBLE);

            }

        });

        // reject call action
        DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(),
                rootView.findViewById(R.id.relativeRejectCall),
                new SafeIntProvider() {

                    @Override
                    public int readInt() {
                        // Current reject action, used as the selected index for the shared action
                        // array.
                        return UserPreferences.getInstance(getContext()).getRejectAction();
                    }

                },
                getResources().getStringArray(R.array.button_action_array),
                rootView.findViewById(R.id.textViewRejectCallValue), new IntCallback() {

                    @Override
                    public void accept(int result) {

                        AppHelper.trackChoice(getContext(), R.id.relativeRejectCall, result);

                        // Ask caller permissions if necessary
                        CallManager.requestCallPermissions(getContext(), null);

                        final UserPreferences u = UserPreferences.getInstance(getContext());
                        // Index stored directly, no offset, unlike the hangup and ignore choices.
                        u.setRejectAction(result);
                        u.save(getContext());
                    }

                });


        // mute call
        CompoundButton switchMuteCall = (CompoundButton) rootView.findViewById(R.id.switchMuteCall);
        // Saved mute flag applied before the listener is attached.
        switchMuteCall.setChecked(u.isMuteEnabled());
        switchMuteCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                AppHelper.trackClick(getContext(), R.id.switchMuteCall);

                UserPreferences u = UserPreferences.getInstance(getContext());

                // Uses the same lookupFirst entry as the answer switch.
                if (ByteTables.getInstance().readInterval(getContext()) == ByteTables.lookupFirst(102)) {
                    if (callback3 != null) {
                        callback3.hideLoading();
                    }
                    u.setMuteEnabled(false);
                    u.save(getContext());
                } else {
                    u.setMuteEnabled(isChecked);
                    u.save(getContext());

                    // Ask Do not disturb permission if necessary
                    if (isChecked && getContext() != null) {
                        // Reached only when the user turns mute on and the fragment is still
                        // attached, so getContext is not null here.
                        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // isNotificationPolicyAccessGranted exists only from API 23 (M), so older
                        // versions skip the check and never open the settings screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager != null
                                && !notificationManager.isNotificationPolicyAccessGranted()) {
                            // Opens the system screen for Do Not Disturb access; the mute flag is
                            // already saved whether or not access is granted.
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            CallOptionsFragment.this.startActivity(intent);
                        }
                    }

                }

            }

        });

        // mute call action
        DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(),
                rootView.findViewById(R.id.relativeMuteCall),
                new SafeIntProvider() {

                    @Override
                    public int readInt() {
                        // Current mute action, shown as the selected entry.
                        return UserPreferences.getInstance(getContext()).getMuteAction();
                    }

                },
                getResources().getStringArray(R.array.button_action_array),
                rootView.findViewById(R.id.textViewMuteCallValue), new IntCallback() {

                    @Override
                    public void accept(int result) {

                        AppHelper.trackChoice(getContext(), R.id.relativeMuteCall, result);

                        // Ask caller permissions if necessary
                        CallManager.requestCallPermissions(getContext(), null);

                        UserPreferences u = UserPreferences.getInstance(getContext());
                        // Index saved as picked, after call permissions were requested.
                        u.setMuteAction(result);
                        u.save(getContext());
                    }

                });

    }

    /**
     * Fails fast with a RuntimeException if the host does not implement RemindersHostCallbacks, so
     * callback3 is non-null while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RemindersHostCallbacks) {
            callback3 = (RemindersHostCallbacks) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    // Creating Views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_button_calls, container, false);
    }

    /**
     * Clears the host reference so listeners firing after detach skip hideLoading instead of
     * holding the old activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callback3 = null;
    }

    /**
     * Returns this fragment itself for helpers that need a Fragment through ActivityHost.
     */
    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }

    /**
     * Shows the speaker row, answer warning and media checkbox when hangup or ignore is stored as
     * 3 or the answer switch is on; otherwise hides all three together. Example: hangup 3, ignore
     * 1, switch off shows them.
     */
    public final void updateAnswerCallOptions(View rootView) {
        UserPreferences u = UserPreferences.getInstance(getContext());

        CompoundButton switchAnswerCall = (CompoundButton) rootView.findViewById(R.id.switchAnswerCall);

        if (u.getHangupAction() == 3
                || u.getIgnoreAction() == 3
                || switchAnswerCall.isChecked()) {
            DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeAnswerCallSpeakerMode), View.VISIBLE);
            rootView.findViewById(R.id.textViewAnswerCallWarning).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.checkboxAnswerCallMethodMedia).setVisibility(View.VISIBLE);
        } else {
            DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeAnswerCallSpeakerMode), View.GONE);
            rootView.findViewById(R.id.textViewAnswerCallWarning).setVisibility(View.GONE);
            rootView.findViewById(R.id.checkboxAnswerCallMethodMedia).setVisibility(View.GONE);
        }
    }

    /**
     * The SMS text row is shown if either hangup or ignore is stored as 5, the value written for
     * label index 4.
     */
    public final void updateHangupSmsOptions(View rootView) {
        UserPreferences u = UserPreferences.getInstance(getContext());

        if (u.getHangupAction() == 5
                || u.getIgnoreAction() == 5) {
            DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeCallHangupSMS), View.VISIBLE);
        } else {
            DialogViewHelper.getInstance().setVisibilityWithParent(rootView.findViewById(R.id.relativeCallHangupSMS), View.GONE);
        }
    }

    /**
     * Shows the hangup warning only when the stored hangup action is 3, the value written for the
     * answer label.
     */
    public final void updateHangupAnswerWarning(View rootView) {
        UserPreferences u = UserPreferences.getInstance(getContext());

        if (u != null && u.getHangupAction() == 3) {
            rootView.findViewById(R.id.textViewHangupAnswerCallWarning).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.textViewHangupAnswerCallWarning).setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for the ignore action: a stored value of 3 shows the ignore warning, anything else
     * hides it.
     */
    public final void updateIgnoreAnswerWarning(View rootView) {
        UserPreferences u = UserPreferences.getInstance(getContext());

        if (u != null && u.getIgnoreAction() == 3) {
            rootView.findViewById(R.id.textViewIgnoreAnswerCallWarning).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.textViewIgnoreAnswerCallWarning).setVisibility(View.GONE);
        }
    }
}
