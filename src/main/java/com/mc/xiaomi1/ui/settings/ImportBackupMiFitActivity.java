/*
 * Collects the settings for importing a backup file: a file chosen through the system content
 * picker, a password, a date range and seven on/off data categories, all held in fields on this
 * activity. onCreate wires each row's click handler and fills in default values. The picker result
 * comes back through onActivityResult, and the date dialog and password row write their values
 * straight into the fields. The floating button checks the file and password, asks for
 * confirmation, then returns every value as extras in a result Intent to the caller and finishes;
 * the toolbar's up item finishes with a cancelled result instead.
 */
package com.mc.xiaomi1.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.reflect3.DateTimeRangeDialog;

import java.util.Calendar;
import java.util.Date;

public class ImportBackupMiFitActivity extends InsetsBaseActivity {
    /**
     * Start and end of the import range in epoch milliseconds; onCreate sets both before any row
     * can change them, and they are shown through updateDateTexts.
     */
    public long dateStart;
    public long dateEnd;
    /**
     * Starts empty, which the submit button rejects until the password row sets a value.
     */
    public String password = "";
    /**
     * Stays null until the picker returns a Uri; null both blocks submission and makes
     * updateFileValue show a placeholder.
     */
    public Uri fileUri = null;

    /**
     * Must run again after every change to dateStart or dateEnd, because the labels are not bound
     * to the fields.
     */
    public final void updateDateTexts() {
        TextView textViewDateStart = findViewById(R.id.textViewDateStart);
        TextView textViewDateEnd = findViewById(R.id.textViewDateEnd);
        textViewDateStart.setText(AppUtils.formatDateMedium(this, dateStart));
        textViewDateEnd.setText(AppUtils.formatDateMedium(this, dateEnd));
    }

    public final void updateFileValue() {
        TextView textViewDateValue = findViewById(R.id.textViewFileValue);
        // With no file yet, the label shows the first entry of a string array as a placeholder; a
        // failed lookup is swallowed and leaves the label's previous text.
        if (fileUri == null) {
            try {
                textViewDateValue.setText(getResources().getStringArray(R.array.zenmode_array)[0]);
            } catch (Exception ignore) {
            }
        } else {
            textViewDateValue.setText(fileUri.toString());
        }
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        Uri data;
        // 10070 must match the request code used by the file row's picker launch; a result with
        // another code or with no data Uri leaves the current file unchanged.
        if (i == 10070 && intent != null && (data = intent.getData()) != null) {
            fileUri = data;
            updateFileValue();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the saved locale before the layout is inflated, so the inflated strings use it.
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_import_backup_mi_fit);
        AppHelper.applyDisplaySetting(this, AppHelper.getDisplaySetting());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.setting_import_mifit_backup));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        app.plugin.AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        findViewById(R.id.relativeTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the tutorial address from the score calculator's base URL plus the
                // current language code, so the help page opens in the app's language.
                WebBrowserActivity.openUrl(ImportBackupMiFitActivity.this, ScoreCalculator.getBaseUrl() + "help/mifitness_backup.php?lang=" + app.plugin.AppUtils.getLanguageCode());
            }
        });
        findViewById(R.id.relativeGenerateBackupLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://account.xiaomi.com/")));
            }
        });
        findViewById(R.id.relativeFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 10070);
            }
        });
        // Called once here so the file label shows the placeholder before anything is picked.
        updateFileValue();

        // Both defaults share one Calendar: the end becomes today at 00:00:01 local time, then
        // only the year and day of year change, so the start is 1 January 2004, also at 00:00:01.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        dateEnd = calendar.getTimeInMillis();
        calendar.set(Calendar.YEAR, 2004);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        dateStart = calendar.getTimeInMillis();
        findViewById(R.id.relativeDateTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK listener reads back the same two Date objects passed to the dialog, so
                // the saved range is whatever those instances hold when OK is pressed; cancelling
                // leaves the fields untouched.
                final Date start = new Date(dateStart);
                final Date end = new Date(dateEnd);
                final DateTimeRangeDialog dialog = new DateTimeRangeDialog(ImportBackupMiFitActivity.this, R.style.AppThemeNotify, start, end);
                dialog.setOkListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dateStart = start.getTime();
                        dateEnd = end.getTime();
                        updateDateTexts();
                    }
                });
                dialog.show();
            }
        });
        updateDateTexts();
        // Binds the password row to a text input, reading the current value from the password
        // field and writing accepted text back to it.
        DialogViewHelper.getInstance().bindInputWithText(findViewById(R.id.relativePassword), ImportBackupMiFitActivity.this, getString(R.string.password), new SafeStringProvider() {
            @Override
            public String readString() {
                return password;
            }

            @Override
            public boolean isValid() {
                return false;
            }
        }, new StringCallback() {
            @Override
            public void accept(String text) {
                // Removes every occurrence of "Password:" from the entered text, so an input such
                // as "Password:abc" is stored as "abc".
                password = text.replace("Password:", "");
            }
        }, findViewById(R.id.textViewPasswordValue), "");
        // Each of the seven category switches starts checked, so by default every category is
        // imported.
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeImportSteps), findViewById(R.id.switchImportSteps), true);
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeImportSleep), findViewById(R.id.switchImportSleep), true);
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeImportWorkout), findViewById(R.id.switchImportWorkout), true);
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeImportHeart), findViewById(R.id.switchImportHeart), true);
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeImportWeight), findViewById(R.id.switchImportWeight), true);
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeImportSpo2), findViewById(R.id.switchImportSpo2), true);
        DialogViewHelper.getInstance().bindCheckedState(findViewById(R.id.relativeImportStress), findViewById(R.id.switchImportStress), true);
        findViewById(R.id.fabButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, so a missing file is reported before a missing
                // password; only when both are set does the confirmation dialog appear.
                if (fileUri == null) {
                    Toast.makeText(ImportBackupMiFitActivity.this, "Choose a valid file!", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(ImportBackupMiFitActivity.this, "Set a valid password!", Toast.LENGTH_LONG).show();
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ImportBackupMiFitActivity.this);
                    builder.setTitle(getString(R.string.notice_alert_title));
                    builder.setMessage(getString(R.string.setting_import_mifit_backup_warning));
                    builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // These extra keys are the contract with the calling activity; the
                            // switch states are read from the views at confirmation time, not
                            // cached.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("importUri", fileUri);
                            returnIntent.putExtra("importDateStart", dateStart);
                            returnIntent.putExtra("importDateEnd", dateEnd);
                            returnIntent.putExtra("password", password);
                            returnIntent.putExtra("importSteps", ((CompoundButton) findViewById(R.id.switchImportSteps)).isChecked());
                            returnIntent.putExtra("importSleep", ((CompoundButton) findViewById(R.id.switchImportSleep)).isChecked());
                            returnIntent.putExtra("importWorkout", ((CompoundButton) findViewById(R.id.switchImportWorkout)).isChecked());
                            returnIntent.putExtra("importHeart", ((CompoundButton) findViewById(R.id.switchImportHeart)).isChecked());
                            returnIntent.putExtra("importWeight", ((CompoundButton) findViewById(R.id.switchImportWeight)).isChecked());
                            returnIntent.putExtra("importSpo2", ((CompoundButton) findViewById(R.id.switchImportSpo2)).isChecked());
                            returnIntent.putExtra("importStress", ((CompoundButton) findViewById(R.id.switchImportStress)).isChecked());
                            // -1 is Activity.RESULT_OK, which tells the caller to read the extras
                            // above.
                            setResult(-1, returnIntent);
                            finish();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item goes to the default handling; this one finishes with result code 0,
        // Activity.RESULT_CANCELED, and returns no data.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        setResult(0);
        finish();
        return true;
    }
}
