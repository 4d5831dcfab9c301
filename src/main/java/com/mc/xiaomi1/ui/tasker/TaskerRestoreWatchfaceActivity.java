/*
 * Edits a plug-in action that restores a default watch face, with a password as its only stored
 * setting. onCreate restores the password from the host's EXTRA_BUNDLE on a first creation. It
 * wires a row that opens RalreniaPickDefaultActivity and shows a notice when DeviceFeatureUtils
 * reports no active profile for the saved preferences. A menu item edits the password through an
 * input dialog. Back and the toolbar home button both call finishWithResult, which returns the
 * password bundle and a blurb with RESULT_OK.
 */
package com.mc.xiaomi1.ui.tasker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config2.AppConfig;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;

import app.lookup3.DeviceFeatureUtils;

import app.plugin.AppUtils;

import app.tables4.ByteTables;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.ralrenia.RalreniaPickDefaultActivity;

public class TaskerRestoreWatchfaceActivity  extends InsetsBaseActivity {
    private String password;
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);
        LocaleIntentHelper.processIntent(getIntent());

        final Bundle extraBundle = getIntent().getBundleExtra(
                com.twofortyfouram.locale.api.Intent.EXTRA_BUNDLE);
        LocaleIntentHelper.processBundle(extraBundle);
        // Only on a first creation is the password taken from a bundle that
        // BundleFactory.isCommandBundle accepts; otherwise it stays null.
        if (savedInstanceState == null)
        {
            if (BundleFactory.isCommandBundle(extraBundle))
            {
                this.password = extraBundle.getString("password");
            }
        }
        setContentView(R.layout.activity_tasker_restore_watchface);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.picture));

        // The row starts RalreniaPickDefaultActivity with a plain startActivity. Nothing comes
        // back from it, and the result bundle built here holds only the password.
        findViewById(R.id.relativeRestoreDefaultWatchface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TaskerRestoreWatchfaceActivity.this, RalreniaPickDefaultActivity.class));
            }
        });

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // When hasActiveProfile is false for the stored preferences, the user gets a notice that
        // cannot be cancelled. It is posted through the toolbar so it shows after the layout set
        // above is in place.
        if (!DeviceFeatureUtils.hasActiveProfile(userPreferences)){
            myToolbar.post(new Runnable() {
                @Override
                public void run() {
                    new MaterialAlertDialogBuilder(TaskerRestoreWatchfaceActivity.this)
                            .setTitle(getString(R.string.notice_alert_title))
                            .setMessage(R.string.welcome_band_found_warning)
                            .setCancelable(false)
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                // The OK listener does nothing itself; pressing the button only
                                // closes the dialog.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                }
            });
        }

        ByteTables lookupTables = new ByteTables();
        // Unlike the similar checks, this one compares the value from prepare(this) with
        // ByteTables.decodeTableG(100). On a match, the AppConfig.proOnly toast is posted to the
        // main looper.
        if (lookupTables.prepare(this) == ByteTables.decodeTableG(100))
        {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskerRestoreWatchfaceActivity.this, AppConfig.proOnly, Toast.LENGTH_LONG).show();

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
        // Added by title only, so the item's id is Menu.NONE and its click listener alone handles
        // it.
        final MenuItem item = menu.add(getString(R.string.password));
        item.setOnMenuItemClickListener(menuItem -> {
            // The dialog starts from the current password, and the callback overwrites the field
            // with the string it receives.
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
        // Back saves and finishes, so the host gets the current settings instead of a cancel.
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
            // The up arrow enabled in onCreate takes the same saving path as Back.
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
        final Intent resultIntent = new Intent();

        // Only the password goes into the bundle; nothing picked on the screen opened from the row
        // is stored here.
        final Bundle resultBundle = BundleFactory.buildRestoreWatchfaceBundle(getApplicationContext(), password);
        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_BUNDLE, resultBundle);

        String blurb = null;
        // The blurb uses the restore_default_watchface string rather than the toolbar title,
        // giving "<restore text>\n".
        blurb = getString(R.string.restore_default_watchface);
        blurb = blurb+"\n";

        // warnPasswordMissing is given the same password value that was just written into the
        // bundle.
        FireReceiver.warnPasswordMissing(this, this.password);

        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_STRING_BLURB, blurb);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
