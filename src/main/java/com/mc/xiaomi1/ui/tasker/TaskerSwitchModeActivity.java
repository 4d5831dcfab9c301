/*
 * Edits a plug-in action that switches a mode chosen from a spinner, plus a password. onCreate
 * restores both from the host's EXTRA_BUNDLE on a first creation, putting the saved int back into
 * the spinner as a position. A menu item edits the password through an input dialog. On Back or
 * home, finishWithResult reads the spinner position, stores it with the password, and builds a
 * blurb from the matching switch_mode entry.
 */
package com.mc.xiaomi1.ui.tasker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config2.AppConfig;

import app.tables4.ByteTables;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

/**
 * The Activity for editing the plug-in's Bundle. If this Activity is called to edit an existing setting, it
 * is passed in an Intent with {@link com.twofortyfouram.locale.api.Intent#EXTRA_BUNDLE} set.
 */
public final class TaskerSwitchModeActivity extends InsetsBaseActivity
{
    /**
     * The password returned in the result bundle; it is null until set from a command bundle or
     * the dialog.
     */
    private String password;
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);
        LocaleIntentHelper.processIntent(getIntent());

        final Bundle extraBundle = getIntent().getBundleExtra(com.twofortyfouram.locale.api.Intent.EXTRA_BUNDLE);
        LocaleIntentHelper.processBundle(extraBundle);

        setContentView(R.layout.activity_tasker_switch_mode);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tasker_switch_mode_title));
        if (savedInstanceState == null)
        {
            if (BundleFactory.isCommandBundle(extraBundle))
            {
                this.password = extraBundle.getString("password");
                // Bundle.getInt returns 0 when the key is absent, so a bundle without a mode
                // selects the first spinner entry.
                final int tmpMode = extraBundle.getInt("com.mc.miband.extra.SWITCH_MODE");
                final Spinner mySpinner = this.findViewById(R.id.spinnerMode);
                // The stored value is a spinner position, not a label. Reordering the switch_mode
                // entries therefore changes what existing saved actions mean.
                mySpinner.setSelection(tmpMode);
            }
        }

        ByteTables lookupTables = new ByteTables();
        // Compares getTrialStatus with ByteTables.lookupJ(90). On a match, the AppConfig.proOnly
        // toast is posted to run after onCreate.
        if (lookupTables.getTrialStatus(this) == ByteTables.lookupJ(90))
        {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskerSwitchModeActivity.this, AppConfig.proOnly, Toast.LENGTH_LONG).show();

                }
            });
        }
        FireReceiver.warnTaskerDisabled(this);
    }

    /*
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // The item has no id of its own (Menu.NONE), so its listener handles the click rather than
        // onOptionsItemSelected.
        final MenuItem item = menu.add(getString(R.string.password));
        item.setOnMenuItemClickListener(menuItem -> {
            DialogViewHelper.getInstance().showInputDialog(this, getString(R.string.password), new SafeStringProvider() {
                @Override
                public boolean isValid() {
                    return false;
                }

                @Override
                public String readString() {
                    return password;
                }
            }, new StringCallback() {
                @Override
                public void accept(String param) {
                    password = param;
                }
            });
            return true;
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Back returns a result instead of cancelling, so the current spinner choice and password
        // are kept.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                finish();
                return (false);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home saves the same way as Back.
            case android.R.id.home:
                this.finishWithResult();
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void finishWithResult()
    {
        final Spinner mySpinner = (Spinner) this.findViewById(R.id.spinnerMode);
        // The position is read when the activity finishes, so the last choice the user made is
        // what gets saved.
        final int spinnerValue = mySpinner.getSelectedItemPosition();

        final Intent resultIntent = new Intent();

        // The same position is what onCreate later feeds back into setSelection when the action is
        // edited again.
        final Bundle resultBundle = BundleFactory.buildSwitchModeBundle(getApplicationContext(), password, spinnerValue);
        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_BUNDLE, resultBundle);


        // Entry 0 is the default; positions 1 to 3 pick their own entry, and any other position
        // keeps entry 0.
        String blurb = getResources().getStringArray(R.array.switch_mode)[0];
        if(spinnerValue==1){
            blurb = getResources().getStringArray(R.array.switch_mode)[1];
        } else if(spinnerValue==2){
            blurb = getResources().getStringArray(R.array.switch_mode)[2];
        } else if(spinnerValue==3){
            blurb = getResources().getStringArray(R.array.switch_mode)[3];
        }

        // Example: position 2 gives "<switch mode blurb>: <entry 2>\n".
        blurb = getString(R.string.tasker_blurb_switch_mode)+": "+blurb+"\n";

        // Runs with the password already placed in the bundle, before the result is set.
        FireReceiver.warnPasswordMissing(this, this.password);

        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_STRING_BLURB, blurb);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
