/*
 * Edits a plug-in action for the end of an incoming call, whose only setting is a password.
 * onCreate reads the host's EXTRA_BUNDLE and, on a first creation only, takes the saved password
 * from it. The options menu lets the user change that password through an input dialog. Leaving by
 * Back or by the toolbar home button calls finishWithResult, which builds a new bundle from the
 * password, adds a short blurb and returns both with RESULT_OK.
 */
package com.mc.xiaomi1.ui.tasker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config2.AppConfig;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

public class TaskerIncomingCallEndActivity  extends InsetsBaseActivity {
    /**
     * Holds the password that goes into the result bundle. It stays null when no command bundle
     * arrived and the user never entered one.
     */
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

        setContentView(R.layout.activity_tasker_incoming_call_end);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_incoming_call_end));
        // A non-null savedInstanceState means the activity is being recreated, so the host's
        // bundle is read only on a first creation.
        if (savedInstanceState == null)
        {
            // The bundle is read only when BundleFactory.isCommandBundle accepts it; otherwise
            // password keeps its null default.
            if (BundleFactory.isCommandBundle(extraBundle))
            {
                this.password = extraBundle.getString("password");
            }
        }

        ByteTables lookupTables = new ByteTables();
        // Compares the value from getTrialStatus with ByteTables.start23(12). On a match, a long
        // toast with AppConfig.proOnly is posted to the main looper, so it appears only after
        // onCreate has returned.
        if (lookupTables.getTrialStatus(this) == ByteTables.start23(12))
        {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskerIncomingCallEndActivity.this, AppConfig.proOnly, Toast.LENGTH_LONG).show();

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
        // The item is added by title only, so its id is Menu.NONE. Its own click listener handles
        // it, and the home case in onOptionsItemSelected never matches it.
        final MenuItem item = menu.add(getString(R.string.password));
        item.setOnMenuItemClickListener(menuItem -> {
            // The provider seeds the dialog with the current password, and the callback stores the
            // string the dialog hands back. A second edit therefore starts from the latest value.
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
        // Back saves instead of cancelling: the result is set before the activity finishes, so the
        // host receives the edited settings.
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
            // The up arrow, enabled in onCreate, saves the same way Back does.
            case android.R.id.home:
                this.finishWithResult();
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the result the host stores. The bundle comes from BundleFactory.buildCallEndBundle
     * with the current password, which may be null. The blurb is the action title followed by a
     * newline, for example "<title>\n". warnPasswordMissing is given the same password before
     * setResult runs.
     */
    private void finishWithResult()
    {
        final Intent resultIntent = new Intent();

        final Bundle resultBundle = BundleFactory.buildCallEndBundle(getApplicationContext(), password);
        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_BUNDLE, resultBundle);

        String blurb = null;
        blurb = getString(R.string.app_incoming_call_end);
        blurb = blurb+"\n";

        FireReceiver.warnPasswordMissing(this, this.password);

        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_STRING_BLURB, blurb);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
