/*
 * Edit screen for a Tasker/Locale plugin workout-stop action. It takes an optional password from
 * the incoming plugin bundle and lets the user replace it through a menu dialog. On back or home
 * it returns a result intent holding a bundle built from that password plus a display blurb. The
 * one field, password, is set in onCreate, may be overwritten by the dialog callback, and is read
 * by finishWithResult.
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

import app.tables4.ByteTables;
import app.config2.AppConfig;
import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

public final class TaskerWorkoutStopActivity extends InsetsBaseActivity {

    /**
     * Stays null unless a command bundle supplies it in onCreate or the user enters one in the
     * dialog.
     */
    public String password;

    public static String getPassword(TaskerWorkoutStopActivity activity) {
        return activity.password;
    }

    public static void setPassword(TaskerWorkoutStopActivity activity, String password) {
        activity.password = password;
    }

    /**
     * Packs the current password into the plugin bundle under the BUNDLE extra and a short label
     * under BLURB, then sets RESULT_OK and closes the screen.
     */
    private void finishWithResult() {
        final Intent resultIntent = new Intent();

        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", BundleFactory.buildWorkoutStopBundle(getApplicationContext(), password));

        // The blurb is the localized workout-stop string followed by a newline.
        String blurb = getString(R.string.tasker_workout_stop)+"\n";

        // Runs FireReceiver.warnPasswordMissing with the current password, which may be null,
        // before the result is set.
        FireReceiver.warnPasswordMissing(this,password);

        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);

        this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        // LocaleIntentHelper checks both the intent and its bundle before any value is read from
        // the bundle.
        LocaleIntentHelper.validateIntent(getIntent());

        final Bundle localeBundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");

        LocaleIntentHelper.validateBundle(localeBundle);

        setContentView(R.layout.activity_tasker_workout_stop);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tasker_activity_workout_stop_title));


        // The password is read only on a fresh start, and only when BundleFactory accepts the
        // bundle as a command bundle. When savedInstanceState is non-null, this step is skipped.
        if (savedInstanceState == null) {
            if (BundleFactory.isCommandBundle(localeBundle)) {
                password = localeBundle.getString("password");
            }
        }
        // When refresh returns the same value as getZetaByte(25), a long toast with
        // AppConfig.proOnly is posted to the main looper, so it appears after onCreate returns.
        if (new ByteTables().refresh(this) == ByteTables.getZetaByte(25)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskerWorkoutStopActivity.this, AppConfig.proOnly, Toast.LENGTH_LONG).show();
                }
            });
        }
        FireReceiver.warnTaskerDisabled(TaskerWorkoutStopActivity.this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // The single added item opens an input dialog whose text comes from readString, which
        // returns the current password. The accept callback stores whatever the user confirms back
        // into the field.
        menu.add(getString(R.string.password)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                DialogViewHelper.getInstance().showInputDialog(TaskerWorkoutStopActivity.this,getString(R.string.password), new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return getPassword(TaskerWorkoutStopActivity.this);
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },new StringCallback(){

                    @Override
                    public void accept(String s) {
                        setPassword(TaskerWorkoutStopActivity.this,s);
                    }
                });

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow and the back key both go through finishWithResult, so leaving either
            // way hands the current password back to the host.
            case android.R.id.home:
                finishWithResult();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and not passed to super.onKeyDown, so the result set in
        // finishWithResult is what the host receives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
