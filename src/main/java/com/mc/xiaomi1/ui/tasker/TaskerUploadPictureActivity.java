/*
 * Configures a plugin action that uploads a picture. It refills the password and picture URI from
 * a bundle the host passes in, lets the user pick an image with the document picker and set a
 * password from the menu, and hands a new bundle plus a one-line summary back to the host when the
 * user presses back or up. The fields pictureUri, pictureUriView and password are shared by every
 * method. The summary is read from pictureUriView, so updateUriText must run whenever pictureUri
 * changes or the summary goes stale.
 */
package com.mc.xiaomi1.ui.tasker;

import android.content.DialogInterface;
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
import config.ScoreCalculator;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;
import net.dinglisch.android.tasker.TaskerPlugin;


import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;

import app.plugin.AppUtils;

import app.tables4.AppRuleSettingsActivity;

import app.tables4.ByteTables;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class TaskerUploadPictureActivity extends InsetsBaseActivity {

    public Uri pictureUri;
    public TextView pictureUriView;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and every getString call below, so any locale it sets is
        // already in effect for them.
        AppUtils.applySavedLocale(this);
        LocaleIntentHelper.checkIntent(getIntent());

        // This bundle goes to isCommandBundle before any value is read from it, so the fields are
        // only filled from a bundle that check accepts.
        Bundle extras = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        LocaleIntentHelper.checkBundle(extras);

        setContentView(R.layout.activity_tasker_upload_picture);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.picture));

        pictureUriView = findViewById(R.id.textViewPictureUriValue);

        // Skipped when savedInstanceState is non-null, so a recreated activity does not refill
        // pictureUri and password from the host bundle.
        if (savedInstanceState == null && BundleFactory.isCommandBundle(extras)) {
            password = extras.getString("password", null);

            // The same key is listed in setVariableReplaceKeys in sendResult, so host variables
            // inside this URI string can be substituted.
            String uri = extras.getString("com.mc.miband.extra.PICTURE_URI", null);

            // If uri is null or parsing throws, the exception is swallowed and pictureUri keeps
            // its value (null on a fresh start), which updateUriText shows as the placeholder.
            try {
                pictureUri = Uri.parse(uri);
            } catch (Exception e) {
                //ignore
            }
        }

        findViewById(R.id.relativePictureUri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The persistable-grant flag lets onActivityResult keep read access with
                // takePersistableUriPermission, and request code 10096 must match the check there.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                startActivityForResult(Intent.createChooser(intent, TaskerUploadPictureActivity.this.getString(R.string.picture)), 10096);
            }
        });

        findViewById(R.id.imageViewUploadPictureHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three extras under fixed keys: a title, the number 2, and a help URL such as
                // base + "help/tasker_upload_picture.php?lang=en" when the language code is "en".
                Intent helpIndent = new Intent(TaskerUploadPictureActivity.this, WebBrowserActivity.class);
                helpIndent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", TaskerUploadPictureActivity.this.getString(R.string.help));
                helpIndent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                helpIndent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/tasker_upload_picture.php?lang=" + AppUtils.getLanguageCode());
                TaskerUploadPictureActivity.this.startActivity(helpIndent);
            }
        });

        // Shows the restored URI, or the placeholder when none was restored, before the user does
        // anything.
        updateUriText();

        // Posting to the view's queue runs these checks after onCreate returns and the view is
        // attached, so the dialog has a window.
        pictureUriView.post(new Runnable() {
            @Override
            public void run() {
                // The dialog appears only without an active profile, the LE check runs only when a
                // profile exists, and warnTaskerDisabled runs in both cases.
                if(!DeviceFeatureUtils.hasActiveProfile(UserPreferences.getInstance(getApplicationContext()))){
                    new MaterialAlertDialogBuilder(TaskerUploadPictureActivity.this)
                            .setTitle(getString(R.string.notice_alert_title))
                            .setMessage(R.string.welcome_band_found_warning)
                            .setCancelable(false)
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }else{
                    if(!BluetoothHelper.getInstance().isLeSupported(TaskerUploadPictureActivity.this)){
                        AppRuleSettingsActivity.showSlowTransferWarning(TaskerUploadPictureActivity.this);
                    }
                }

                FireReceiver.warnTaskerDisabled(TaskerUploadPictureActivity.this);
            }
        });

        if(new ByteTables().getShouldRemoveNextUpdatedCheck(this) == ByteTables.getCode(70)){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TaskerUploadPictureActivity.this,AppConfig.proOnly, Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item gets no ID, so its own listener consumes the click by returning true and it
        // never reaches the switch in onOptionsItemSelected.
        menu.add(getString(R.string.password)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {

                // The provider seeds the dialog with the current password, and the callback stores
                // the entered text for sendResult to pack into the bundle.
                DialogViewHelper.getInstance().showInputDialog(TaskerUploadPictureActivity.this, getString(R.string.password), new SafeStringProvider() {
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
        // Back saves and returns the configuration through sendResult instead of discarding it, so
        // edits are kept whichever way the user leaves.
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
            // The toolbar up arrow takes the same saving path as back.
            case android.R.id.home:
                sendResult();
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void updateUriText() {
        if (pictureUri == null) {
            // Index 0 of this string array serves as the placeholder when no picture is set.
            pictureUriView.setText(getResources().getStringArray(R.array.zenmode_array)[0]);
        } else {
            pictureUriView.setText(pictureUri.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Other request codes, cancelled picks and null data leave pictureUri and the text
        // unchanged.
        if (requestCode == 10096 && resultCode == RESULT_OK && resultData != null) {
            pictureUri = resultData.getData();

            // Persisting the read grant keeps the picked URI readable after this activity ends.
            if (pictureUri != null)
                getContentResolver().takePersistableUriPermission(pictureUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            updateUriText();
        }
    }

    /**
     * Returns the configured bundle and blurb to the plugin host.
     */
    private void sendResult() {

        final Intent returnIntent = new Intent();

        // Built from the current fields, and pictureUri may still be null when nothing was picked.
        final Bundle bundle = BundleFactory.buildPictureBundle(getApplicationContext(), password, pictureUri);

        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);

        // The key list is attached only for hosts that support variable replacement, so they
        // substitute variables in the picture URI value.
        if(TaskerPlugin.Setting.hostSupportsOnFireVariableReplacement(this)) {
            TaskerPlugin.Setting.setVariableReplaceKeys(bundle, new String[]{"com.mc.miband.extra.PICTURE_URI",});
        }

        String blurb = getString(R.string.picture) + ": ";

        blurb += pictureUriView.getText().toString() + "\n";

        // Receives password as it stands, which may be null if it was never restored or entered.
        FireReceiver.warnPasswordMissing(this, password);

        returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);

        // RESULT_OK is sent even when no file was picked, so the host always stores the bundle.
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
