/*
 * Lets the user view and edit body measurements, gender, birthday and activity level, all kept in
 * the UserPreferences singleton. onCreate fills each EditText and unit Spinner from the
 * preferences and binds the gender, birthday and activity pickers through DialogViewHelper. The
 * gender and birthday callbacks update preferences as soon as a choice is made, while the
 * measurements and activityFactor are written only by saveProfile. saveProfile runs when the user
 * leaves by the back key or the toolbar up button, and both paths then set result 10022 and
 * finish. The neck, waist and hip rows start visible only when the launching intent asks for all
 * options.
 */
package com.mc.xiaomi1.ui.settings;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.ActivityUtils;

import app.reflect.ActivityLevel;

import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.TripleIntCallback;

public class UserProfileActivity extends InsetsBaseActivity {
    public final String logTag = getClass().getSimpleName();

    /**
     * Set in onCreate from BackupManager.isWatchConnected. When false, the profile hint text is
     * hidden.
     */
    public boolean showHint;

    /**
     * Pending activity level. It is loaded from profile.getClockFormat in onCreate, changed by the
     * activity picker, and written back only in saveProfile through setActivityFactor.
     */
    public int activityFactor;

    /**
     * Shared by the neck, waist and hip info icons. The dialog text gets a third hint only when
     * isGEnabled is true, and its OK button only closes the dialog.
     */
    public View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String message = getString(R.string.weight_measure_fat_hint1) + "\n\n" + getString(R.string.weight_measure_fat_hint2);
            if (UserPreferences.getInstance(getApplicationContext()).isGEnabled()) {
                message += "\n\n" + getString(R.string.weight_measure_fat_hint3);
            }
            new MaterialAlertDialogBuilder(UserProfileActivity.this).setTitle(getString(R.string.notice_alert_title)).setMessage(message).setCancelable(true).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }).show();
        }
    };

    /**
     * Static accessors that the anonymous picker callbacks use to read and write activityFactor.
     */
    public static int getActivityFactor(UserProfileActivity activity) {
        return activity.activityFactor;
    }

    public static void setActivityFactor(UserProfileActivity activity, int factor) {
        activity.activityFactor = factor;
    }

    private void setupGenderAndBirthday() {
        // Gender labels are offered in reverse order of the resource array
        DialogViewHelper.getInstance().bindStringChoiceDefault(this, findViewById(R.id.relativeGender), new SafeIntProvider() {
            @Override
            public int readInt() {
                // Index 1 of the displayed labels, which is gender_array[0], maps to isGEnabled
                // true. So picking the first displayed item, gender_array[1], stores false.
                return UserPreferences.getInstance(getApplicationContext()).isGEnabled() ? 1 : 0;
            }
        }, new String[]{
                getResources().getStringArray(R.array.gender_array)[1],
                getResources().getStringArray(R.array.gender_array)[0]
        }, findViewById(R.id.textViewGenderValue), new IntCallback() {
            @Override
            public void accept(int value) {
                UserPreferences.getInstance(getApplicationContext()).setGEnabledAndSave(value == 1);
                // Hip row visibility follows the gender flag, so it is refreshed right after
                // saving.
                refreshHipVisibility(UserProfileActivity.this);
            }
        });

        // Applies the stored gender to the hip row during setup.
        refreshHipVisibility(this);

        DialogViewHelper.getInstance().bindDateRangeClick(this, findViewById(R.id.relativeBirthday), findViewById(R.id.textViewBirthdayValue), new SafeIntProvider() {
            @Override
            public int readInt() {
                return UserPreferences.getInstance(getApplicationContext()).getBirthdayYear();
            }
        }, new SafeIntProvider() {
            @Override
            public int readInt() {
                return UserPreferences.getInstance(getApplicationContext()).getBirthdayMonth();
            }
        }, new SafeIntProvider() {
            @Override
            public int readInt() {
                return UserPreferences.getInstance(getApplicationContext()).getBirthdayDay();
            }
        }, new TripleIntCallback() {
            @Override
            public void accept(int year, int month, int day) {
                UserPreferences.getInstance(getApplicationContext()).setDisplayMode(year);
                // Month and day are narrowed to byte. No save call follows here, so these values
                // persist only when saveProfile gets past its height and weight checks and calls
                // profile.save.
                UserPreferences.getInstance(getApplicationContext()).setBirthdayMonth((byte) month);
                UserPreferences.getInstance(getApplicationContext()).setBirthdayDay((byte) day);
            }
        });
    }

    /**
     * Static wrapper so the anonymous callbacks can reach updateHipVisibility.
     */
    public static void refreshHipVisibility(UserProfileActivity activity) {
        activity.updateHipVisibility();
    }

    /**
     * GONE, unlike INVISIBLE, also removes the row's space from the layout.
     */
    public final void updateHipVisibility() {
        if (UserPreferences.getInstance(getApplicationContext()).isGEnabled()) {
            findViewById(R.id.relativeHip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeHip).setVisibility(View.GONE);
        }
    }

    /**
     * Parses each text field as a whole number, and unparsable or empty text becomes 0 because the
     * exception is swallowed. A height or weight of 0 returns early with a toast and skips
     * profile.save, though setHeightUnit may already have run on the in-memory profile. Example:
     * height "175" with an empty weight gives weight_kg 0, so the user sees the invalid-weight
     * toast and the caller still finishes the activity.
     */
    public final void saveProfile(boolean showInfo) {
        UserPreferences profile = UserPreferences.getInstance(getApplicationContext());
        EditText height = (EditText) findViewById(R.id.editTextHeight);
        Spinner spinnerHeightUnit = (Spinner) findViewById(R.id.spinnerHeightUnit);
        int height_cm = 0;
        try {
            // Decimal input such as "175.5" throws NumberFormatException and is treated like empty
            // input.
            height_cm = Integer.parseInt(height.getText().toString());
        } catch (Exception e) {
        }

        if (height_cm == 0) {
            Toast.makeText(UserProfileActivity.this, getString(R.string.userprofile_invalid_height), Toast.LENGTH_LONG).show();
            return;
        }
        profile.setHeightUnit(spinnerHeightUnit.getSelectedItemPosition());

        EditText weight = (EditText) findViewById(R.id.editTextWeight);
        Spinner spinnerWeightUnit = (Spinner) findViewById(R.id.spinnerWeightUnit);
        int weight_kg = 0;
        try {
            weight_kg = Integer.parseInt(weight.getText().toString());
        } catch (Exception e) {
        }

        if (weight_kg == 0) {
            Toast.makeText(UserProfileActivity.this, getString(R.string.userprofile_invalid_weight), Toast.LENGTH_LONG).show();
            return;
        }
        profile.setWeightUnit(spinnerWeightUnit.getSelectedItemPosition());

        // Neck, waist and hip have no zero check, so leaving them empty stores 0.
        EditText neck = (EditText) findViewById(R.id.editTextNeck);
        Spinner spinnerNeckUnit = (Spinner) findViewById(R.id.spinnerNeckUnit);
        int neck_cm = 0;
        try {
            neck_cm = Integer.parseInt(neck.getText().toString());
        } catch (Exception e) {
        }
        profile.setNeckUnit(spinnerNeckUnit.getSelectedItemPosition());

        EditText waist = (EditText) findViewById(R.id.editTextWaist);
        Spinner spinnerWaistUnit = (Spinner) findViewById(R.id.spinnerWaistUnit);
        int waist_cm = 0;
        try {
            waist_cm = Integer.parseInt(waist.getText().toString());
        } catch (Exception e) {
        }
        profile.setWaistUnit(spinnerWaistUnit.getSelectedItemPosition());

        EditText hip = (EditText) findViewById(R.id.editTextHip);
        Spinner spinnerHipUnit = (Spinner) findViewById(R.id.spinnerHipUnit);
        int hip_cm = 0;
        try {
            hip_cm = Integer.parseInt(hip.getText().toString());
        } catch (Exception e) {
        }
        profile.setRangeEnd(spinnerHipUnit.getSelectedItemPosition());

        // Each value goes in with its spinner's current unit index, the same index the unit
        // setters above received.
        profile.setQuietHours(height_cm, spinnerHeightUnit.getSelectedItemPosition());
        profile.setTimeRange(weight_kg, spinnerWeightUnit.getSelectedItemPosition());
        profile.setNeck(neck_cm, spinnerNeckUnit.getSelectedItemPosition());
        profile.setWaist(waist_cm, spinnerWaistUnit.getSelectedItemPosition());
        profile.setRange(hip_cm, spinnerHipUnit.getSelectedItemPosition());
        // activityFactor holds whatever the picker last chose, or the value loaded in onCreate if
        // the picker was not touched.
        profile.setActivityFactor(activityFactor);

        // This single save persists everything set above, plus any birthday changes made earlier
        // on this screen.
        profile.save(getApplicationContext());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens, even though it starts with editable
        // fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ActivityUtils.applySavedLocale(this);

        setContentView(R.layout.activity_userinfo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int statusColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(this.getWindow(), statusColor);
        toolbar.setBackgroundColor(statusColor);

        // An alpha of 30 out of 255 gives the scroll background a faint tint of the toolbar
        // colour, about 12% opaque.
        int mediumBackColor = Color.argb(30, Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor));

        findViewById(R.id.scrollViewMain).setBackgroundColor(mediumBackColor);

        Bundle extras = getIntent().getExtras();
        boolean showAllOptions = false;
        if (extras != null) {
            showAllOptions = extras.getBoolean("showAllOptions", false);
        }
        // Visibility is set in a posted runnable, so it takes effect after onCreate and after the
        // hip update from setupGenderAndBirthday. With showAllOptions false, all three rows start
        // hidden whatever the gender.
        if (showAllOptions) {
            findViewById(R.id.scrollViewMain).post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.relativeNeck).setVisibility(View.VISIBLE);
                    findViewById(R.id.relativeWaist).setVisibility(View.VISIBLE);
                    findViewById(R.id.relativeHip).setVisibility(View.VISIBLE);
                }
            });
        } else {
            findViewById(R.id.scrollViewMain).post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.relativeNeck).setVisibility(View.GONE);
                    findViewById(R.id.relativeWaist).setVisibility(View.GONE);
                    findViewById(R.id.relativeHip).setVisibility(View.GONE);
                }
            });
        }

        UserPreferences profile = UserPreferences.getInstance(getApplicationContext());
        // A null profile ends the activity before any view is filled.
        if (profile == null) {
            Toast.makeText(UserProfileActivity.this, "Unable load data correctly. Please close and reopen app..", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        String username = profile.getUpperName();
        // An empty name only warns, and the screen still loads.
        if (username.equals("")) {
            Toast.makeText(UserProfileActivity.this, "Watch not setup correctly. Please redo pairing on official Mi Fit app.", Toast.LENGTH_LONG).show();
        }

        showHint = BackupManager.isWatchConnected(getApplicationContext());

        EditText height = (EditText) findViewById(R.id.editTextHeight);
        // Each field shows the stored value as text, so saving unchanged fields writes back the
        // same numbers.
        height.setText(String.valueOf(profile.getHeight()));
        Spinner spinnerHeightUnit = (Spinner) findViewById(R.id.spinnerHeightUnit);
        // An error from setSelection for a stored unit index is swallowed, leaving the spinner on
        // its default item.
        try {
            spinnerHeightUnit.setSelection(profile.getHeightUnit());
        } catch (Exception e) {
        }

        EditText weight = (EditText) findViewById(R.id.editTextWeight);
        weight.setText(String.valueOf(profile.getTargetWeight()));
        Spinner spinnerWeightUnit = (Spinner) findViewById(R.id.spinnerWeightUnit);
        try {
            spinnerWeightUnit.setSelection(profile.getWeightUnit());
        } catch (Exception e) {
        }

        EditText neck = (EditText) findViewById(R.id.editTextNeck);
        neck.setText(String.valueOf(profile.getPriority()));
        Spinner spinnerNeckUnit = (Spinner) findViewById(R.id.spinnerNeckUnit);
        try {
            spinnerNeckUnit.setSelection(profile.getQueueSize());
        } catch (Exception e) {
        }

        EditText waist = (EditText) findViewById(R.id.editTextWaist);
        waist.setText(String.valueOf(profile.getWaist()));
        Spinner spinnerWaistUnit = (Spinner) findViewById(R.id.spinnerWaistUnit);
        try {
            spinnerWaistUnit.setSelection(profile.getWaistUnit());
        } catch (Exception e) {
        }

        EditText hip = (EditText) findViewById(R.id.editTextHip);
        hip.setText(String.valueOf(profile.getHip()));
        Spinner spinnerHipUnit = (Spinner) findViewById(R.id.spinnerHipUnit);
        try {
            spinnerHipUnit.setSelection(profile.getHipUnit());
        } catch (Exception e) {
        }

        // Runs after the measurement fields are filled and also applies the gender-driven hip
        // visibility.
        setupGenderAndBirthday();

        if (!showHint) {
            findViewById(R.id.textViewUserProfileHint).setVisibility(View.GONE);
        }

        findViewById(R.id.userInfoNeckInfo).setOnClickListener(infoClickListener);
        findViewById(R.id.userInfoWaistInfo).setOnClickListener(infoClickListener);
        findViewById(R.id.userInfoHipInfo).setOnClickListener(infoClickListener);

        // Copied once here. The activity picker below reads and updates this field, not the
        // profile.
        activityFactor = profile.getClockFormat();

        DialogViewHelper.getInstance().bindChoiceDefaultTitle(this, findViewById(R.id.relativeActivityFactor), new SafeIntProvider() {
            @Override
            public int readInt() {
                return getActivityFactor(UserProfileActivity.this);
            }
        }, ActivityLevel.getLevels(this), findViewById(R.id.textViewActivityFactorValue), new ModelCallback() {
            @Override
            public void accept(DisplayItem item) {
                // The chosen item's type becomes the new activityFactor, which is saved only when
                // the user leaves.
                setActivityFactor(UserProfileActivity.this, item.getType());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // Back saves, reports result 10022 and finishes without calling super, the same sequence
        // as the toolbar path. saveProfile may refuse to save on a zero height or weight, but the
        // activity finishes anyway.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveProfile(true);
            setResult(10022);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar up arrow, enabled in onCreate, follows the same save, result and finish
            // sequence as the back key.
            case android.R.id.home:
                saveProfile(true);
                setResult(10022);
                finish();
                return true;
            default:
        }

        // Other menu items fall through to the default handling.
        return (super.onOptionsItemSelected(item));
    }
}
