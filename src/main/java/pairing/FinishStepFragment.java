/*
 * Fifth welcome step: a fragment that shows the user-profile form and holds completion behind a
 * privacy agreement. onCreateView fills height, weight, gender and birthday from UserPreferences,
 * and changes to gender and birthday are saved immediately through DialogViewHelper callbacks.
 * Until the user agrees, each getValue call shows the privacy bottom sheet. Agreeing completes the
 * step when the host is on position 4. Later getValue calls validate and save height and weight
 * through saveProfile. host comes from onAttach and is cleared in onDetach.
 */
package pairing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.SharedPrefs;
import app.plugin.AppUtils;
import app.resources.NamedValue;
import app.resources.NamedValueHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.PrivacyActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.TripleIntCallback;
import com.mc.xiaomi1.ui.welcome.WelcomeActivity;

public class FinishStepFragment extends androidx.fragment.app.Fragment implements NamedValueHolder {
    public PairingHost host;
    /**
     * Reset in onCreate, so a recreated fragment asks for agreement again; set by the sheet's
     * Agree and Cancel buttons.
     */
    public boolean privacyAgreed;


    @Override
    public void setValue(NamedValue value) {
        if (value instanceof DialogAction) {
            DialogAction dialogAction = (DialogAction) value;
            dialogAction.execute();
        }
    }

    /**
     * Dismisses the sheet before marking agreement, then completes the step only if the host is
     * still on position 4.
     */
    public final void onPrivacyAgree(final BottomSheetDialog dialog, View button) {
        dialog.dismiss();
        privacyAgreed = true;
        if (host != null && host.getCurrentPosition() == 4) {
            host.completeStep();
        }
    }

    /**
     * Cancel only clears agreement, so the next getValue shows the sheet again.
     */
    public final void onPrivacyCancel(final BottomSheetDialog dialog, View button) {
        privacyAgreed = false;
        dialog.dismiss();
    }

    /**
     * Returns false without saving when there is no view or either field does not parse to a
     * nonzero integer. For example, "170" parses to 170, while an empty field or "170.5" fails to
     * parse, stays 0 and shows the invalid-height toast. Preferences are saved only after both
     * checks pass.
     */
    public final boolean saveProfile() {
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        View root = getView();
        if (root == null) return false;


        EditText editText = root.findViewById(R.id.editTextHeight);
        Spinner spinner = root.findViewById(R.id.spinnerHeightUnit);
        int value = 0;
        try {
            value = Integer.parseInt(editText.getText().toString());
        } catch (Exception ex) {
        }
        if (value == 0) {
            Toast.makeText(getContext(), getString(R.string.userprofile_invalid_height), Toast.LENGTH_LONG).show();
            return false;
        }
        prefs.setHeightUnit(spinner.getSelectedItemPosition());

        EditText weightText = root.findViewById(R.id.editTextWeight);
        Spinner weightSpinner = root.findViewById(R.id.spinnerWeightUnit);
        int weightValue = 0;
        try {
            weightValue = Integer.parseInt(weightText.getText().toString());
        } catch (Exception ex) {
        }
        if (weightValue == 0) {
            Toast.makeText(getContext(), getString(R.string.userprofile_invalid_weight), Toast.LENGTH_LONG).show();
            return false;
        }
        // Both setters take the weight unit spinner's position.
        prefs.setOrientation(weightSpinner.getSelectedItemPosition());
        prefs.setUnit(weightSpinner.getSelectedItemPosition());

        // The numeric height and weight are stored with their unit positions through setQuietHours
        // and setTimeRange.
        prefs.setQuietHours(value, spinner.getSelectedItemPosition());
        prefs.setTimeRange(weightValue, weightSpinner.getSelectedItemPosition());

        prefs.setSyncPending(false);
        // The profile value is computed after the other fields are set, then everything is saved
        // in one call.
        prefs.setProfileValue(AppUtils.computeProfileValue(getContext()));
        prefs.save(getContext());

        // Clears a boolean flag under a fixed key in SharedPrefs once the profile is saved.
        SharedPrefs.getInstance().putBoolean(getContext(), "edfecfa8-b286-4bcc-af5d-a728f87a6da2", false);
        return true;
    }

    @Override
    public NamedValue getValue() {
        if (!privacyAgreed) {
            //show Privacy
            final BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
            View sheetViewXml = getLayoutInflater().inflate(R.layout.welcome_privacy, null, false);
            dialog.setContentView(sheetViewXml);

            sheetViewXml.findViewById(R.id.textViewPrivacyRead).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent self = new Intent(getContext(), PrivacyActivity.class);
                    startActivity(self);
                }
            });

            sheetViewXml.findViewById(R.id.btnAgree).setOnClickListener(button -> onPrivacyAgree(dialog, button));
            sheetViewXml.findViewById(R.id.btnCancel).setOnClickListener(button -> onPrivacyCancel(dialog, button));

            dialog.show();
            return new DialogAction("") {
                @Override
                public void execute() {
                }
            };
        } else {
            if (!saveProfile()) {
                return new NamedValue("");
            }
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PairingHost) {
            host = (PairingHost) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + PairingHost.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getArguments();
        privacyAgreed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View root = inflater.inflate(R.layout.activity_userinfo, container, false);
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        // The caption reads as step 5 of the host's total step count.
        WelcomeActivity.setStepPageText(getContext(), root.findViewById(R.id.textViewStepCaption), 5, host.getTotalSteps());

        root.findViewById(R.id.toolbar).setVisibility(View.GONE);
        TextView tvTitle = root.findViewById(R.id.textViewTitle);
        TextView tvCaption = root.findViewById(R.id.textViewStepCaption);
        tvTitle.setVisibility(View.VISIBLE);
        tvCaption.setVisibility(View.VISIBLE);

        // The neck, waist, hip and activity-factor rows are hidden along with their dividers.
        DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.relativeNeck), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.relativeWaist), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.relativeHip), View.GONE);
        DialogViewHelper.getInstance().setVisibilityWithDivider(root.findViewById(R.id.relativeActivityFactor), View.GONE);
        EditText editText = root.findViewById(R.id.editTextHeight);
        editText.setText(String.valueOf(prefs.getHeight()));
        Spinner spinner = root.findViewById(R.id.spinnerHeightUnit);
        // Any exception from setSelection with the stored unit is ignored, leaving the spinner's
        // default selection.
        try {
            spinner.setSelection(prefs.getHeightUnit());
        } catch (Exception ex) {
        }

        editText = root.findViewById(R.id.editTextWeight);
        editText.setText(String.valueOf(prefs.getWeight()));
        spinner = root.findViewById(R.id.spinnerWeightUnit);
        try {
            spinner.setSelection(prefs.getWeightUnit());
        } catch (Exception ex) {
        }

        // The labels are swapped: index 0 shows gender_array[1] and index 1 shows gender_array[0].
        // readInt maps a true getGenderFlag to 1, so a true flag displays gender_array[0], and
        // picking index 1 sets the flag true.
        String[] genderLabels = new String[2];
        String[] oldLabels = getResources().getStringArray(R.array.gender_array);
        genderLabels[0] = oldLabels[1];
        genderLabels[1] = oldLabels[0];

        DialogViewHelper.getInstance().bindStringChoiceDefault(getContext(), root.findViewById(R.id.relativeGender), new SafeIntProvider() {
            @Override
            public int readInt() {
                return UserPreferences.getInstance(getContext()).getGenderFlag() ? 1 : 0;
            }
        }, genderLabels, root.findViewById(R.id.textViewGenderValue), new IntCallback() {
            @Override
            public void accept(int value) {
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                prefs.setGenderFlag(value == 1);
                prefs.save(getContext());
            }
        });
        DialogViewHelper.getInstance().bindDateRangeClick(getContext(), root.findViewById(R.id.relativeBirthday), root.findViewById(R.id.textViewBirthdayValue),
                new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return UserPreferences.getInstance(getContext()).getBirthYear();
                    }
                }, new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return UserPreferences.getInstance(getContext()).getBirthMonth();
                    }
                }, new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return UserPreferences.getInstance(getContext()).getBirthDay();
                    }
                }, new TripleIntCallback() {
                    // The year goes through setDisplayMode, and month and day are narrowed to byte
                    // before the save.
                    @Override
                    public void accept(int year, int month, int day) {
                        UserPreferences prefs = UserPreferences.getInstance(getContext());
                        prefs.setDisplayMode(year);
                        prefs.setBirthMonth((byte) month);
                        prefs.setBirthDay((byte) day);
                        prefs.save(getContext());
                    }
                });

        // The profile hint is hidden when no watch is connected.
        if (!BackupManager.isWatchConnected(getContext()))
            DialogViewHelper.getInstance().setVisibilitySimple(root.findViewById(R.id.textViewUserProfileHint), View.GONE);


        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void clear2() {
        if (host != null) {
            host.moveToStep(4);
        }
    }
}
