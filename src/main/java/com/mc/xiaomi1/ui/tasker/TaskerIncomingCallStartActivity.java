/*
 * Edits a plug-in action for the start of an incoming call, with two settings: a password and the
 * caller name to show. onCreate restores both from the host's EXTRA_BUNDLE on a first creation and
 * falls back to a default name when none is set. The name chip and the password menu item each
 * open an input dialog that writes back into a field. finishWithResult packs both fields into a
 * bundle, marks the name for host variable replacement when the host supports it, and returns the
 * bundle with a blurb.
 */
package com.mc.xiaomi1.ui.tasker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config2.AppConfig;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;
import net.dinglisch.android.tasker.TaskerPlugin;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

public class TaskerIncomingCallStartActivity  extends InsetsBaseActivity {
    /**
     * callerName is the text the action will display for the call. After onCreate it is never null
     * or empty unless a dialog later sets it so.
     */
    private String password, callerName;
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);
        LocaleIntentHelper.processIntent(getIntent());

        final Bundle extraBundle = getIntent().getBundleExtra(
                com.twofortyfouram.locale.api.Intent.EXTRA_BUNDLE);
        LocaleIntentHelper.processBundle(extraBundle);

        setContentView(R.layout.activity_tasker_incoming_call_start);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_incoming_call));
        if (savedInstanceState == null)
        {
            if (BundleFactory.isCommandBundle(extraBundle))
            {
                this.password = extraBundle.getString("password");
                // This key is the same one listed in setVariableReplaceKeys in finishWithResult,
                // so the two must stay equal.
                this.callerName = extraBundle.getString("com.mc.miband.extra.INCOMING_CALL_START.name");
            }
        }

        // TextUtils.isEmpty covers both a missing value (null) and an empty string. In either case
        // the name falls back to the action's own title string.
        if(TextUtils.isEmpty(callerName)){
            callerName = getString(R.string.app_incoming_call);
        }
        View nameChip = findViewById(R.id.relativeName);
        // Tapping the name chip opens an input dialog seeded from callerName, and the accepted
        // text replaces callerName. The textViewNameValue view is passed in as well, so the helper
        // has the view that shows the value.
        DialogViewHelper.getInstance().bindInputDialog(nameChip, this, getString(R.string.call_display_text), new SafeStringProvider() {
            @Override
            public boolean isValid() {
                return false;
            }

            @Override
            public String readString() {
                return callerName;
            }
        }, new StringCallback(){

            @Override
            public void accept(String param) {
                callerName = param;
            }
        }, findViewById(R.id.textViewNameValue));

        ByteTables lookupTables = new ByteTables();
        // Matches the value from getTrialStatus against ByteTables.start23(12). On a match, the
        // AppConfig.proOnly toast is posted to run after onCreate.
        if (lookupTables.getTrialStatus(this) == ByteTables.start23(12))
        {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskerIncomingCallStartActivity.this, AppConfig.proOnly, Toast.LENGTH_LONG).show();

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
        // Adds the password item by title, so its id is Menu.NONE and only its own listener reacts
        // to it.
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
        // Back finishes with a result rather than cancelling, so edits made before leaving are
        // kept.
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
            // The up arrow saves exactly like Back.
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

        // The bundle carries both the password, which may be null, and callerName.
        final Bundle resultBundle = BundleFactory.buildCallStartBundle(getApplicationContext(), password, callerName);
        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_BUNDLE, resultBundle);

        // The name key is marked for replacement only when the host reports on-fire variable
        // replacement. That host can then substitute variables inside the caller name when the
        // action runs, while other hosts get the bundle without the key list.
        if(TaskerPlugin.Setting.hostSupportsOnFireVariableReplacement(this)){
            TaskerPlugin.Setting.setVariableReplaceKeys(resultBundle, new String[]{"com.mc.miband.extra.INCOMING_CALL_START.name"});
        }

        String blurb = null;
        blurb = getString(R.string.app_incoming_call);
        // Example: a title "Call" and a caller name "%CNAME" give the blurb "Call\n%CNAME\n".
        blurb = blurb+"\n"+callerName+"\n";

        FireReceiver.warnPasswordMissing(this, this.password);

        resultIntent.putExtra(com.twofortyfouram.locale.api.Intent.EXTRA_STRING_BLURB, blurb);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
