/*
 * Configures a plugin action that uploads a file for a watchface, with a picker that accepts any
 * document type. It refills the password and file URI from the host's bundle, lets the user pick a
 * file and set a password from the menu, and hands a bundle plus a summary back to the host on
 * back or up. The fields fileUri, fileUriView and password are shared by every method, and the
 * summary is read from fileUriView, so updateUriText must follow every change to fileUri. Unlike
 * the picture screen, it has no help button and no variable-replacement keys.
 */
package com.mc.xiaomi1.ui.tasker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config2.AppConfig;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;

import app.plugin.AppUtils;

import app.tables4.ByteTables;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

public class TaskerWatchfaceUploadActivity extends InsetsBaseActivity {

    public Uri fileUri;
    public TextView fileUriView;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and the getString calls, so any locale it sets applies to
        // them.
        AppUtils.applySavedLocale(this);
        LocaleIntentHelper.checkIntent(getIntent());

        Bundle extras = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        LocaleIntentHelper.checkBundle(extras);

        setContentView(R.layout.activity_tasker_upload_watchface);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.firmware_custom_watchface));

        fileUriView = findViewById(R.id.textViewFileUriValue);

        // Skipped on recreation, so these fields are not refilled from the host bundle then.
        if (savedInstanceState == null && BundleFactory.isCommandBundle(extras)) {
            password = extras.getString("password", null);

            String uri = extras.getString("com.mc.miband.extra.WATCHFACE_URI", null);

            // A null or unparsable string is swallowed here and fileUri stays null, so
            // updateUriText shows the placeholder.
            try {
                fileUri = Uri.parse(uri);
            } catch (Exception e) {
                //ignore
            }
        }

        findViewById(R.id.relativeFileUri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                startActivityForResult(Intent.createChooser(intent, TaskerWatchfaceUploadActivity.this.getString(R.string.firmware_custom_watchface)), 10096);
            }
        });

        updateUriText();

        // Deferred through the view's queue so it runs after onCreate returns.
        fileUriView.post(new Runnable() {
            @Override
            public void run() {
                UserPreferences.getInstance(getApplicationContext());

                FireReceiver.warnTaskerDisabled(TaskerWatchfaceUploadActivity.this);
            }
        });

        if(new ByteTables().getShouldRemoveNextUpdatedCheck(this) == ByteTables.getCode(14)){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskerWatchfaceUploadActivity.this,AppConfig.proOnly, Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item has no ID, so its listener consumes the click and onOptionsItemSelected never
        // sees it.
        menu.add(getString(R.string.password)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {

                // The dialog starts from the current password, and the callback stores the new
                // text for sendResult.
                DialogViewHelper.getInstance().showInputDialog(TaskerWatchfaceUploadActivity.this, getString(R.string.password), new SafeStringProvider() {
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
                        password = text;
                    }
                });


                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back returns the configuration through sendResult, so edits are kept.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            sendResult();
            finish();
            return false;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow saves the same way back does.
            case android.R.id.home:
                sendResult();
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void updateUriText() {
        if (fileUri == null) {
            // Index 0 of the array is the text shown while no file is chosen.
            fileUriView.setText(getResources().getStringArray(R.array.zenmode_array)[0]);
        } else {
            fileUriView.setText(fileUri.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Cancelled picks, null data and other request codes leave fileUri untouched.
        if (requestCode == 10096 && resultCode == RESULT_OK && resultData != null) {
            fileUri = resultData.getData();

            // Persisting the read grant keeps the picked file readable after this activity ends.
            if (fileUri != null)
                getContentResolver().takePersistableUriPermission(fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            updateUriText();
        }
    }

    /**
     * Returns the configured bundle and blurb to the plugin host.
     */
    private void sendResult() {

        final Intent returnIntent = new Intent();

        // fileUri may be null here when no file was picked or restored.
        Bundle bundle = BundleFactory.buildWatchfaceBundle(getApplicationContext(), password, fileUri);

        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);

        String blurb = getString(R.string.firmware_custom_watchface) + ": ";

        blurb += fileUriView.getText().toString() + "\n";

        // Receives password as is, which may be null.
        FireReceiver.warnPasswordMissing(this, password);

        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);

        // RESULT_OK is sent even with no file chosen, so the host always stores the bundle.
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
