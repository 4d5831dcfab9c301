/*
 * Edits the text encoded in a button's QR code, renders it to a PNG file and can send that file
 * out as a test. onCreate loads the ReminderConfig named by an intent extra, fills the input and
 * wires the scanner, the seconds picker and the test row. It then posts a follow-up check that may
 * open a prompt activity or show notices. saveSettings copies the input into buttonData, saves
 * UserPreferences and calls generateQrCode, which rebuilds the file. The test row, back and the up
 * arrow all go through saveSettings, so the file on disk follows the last saved text. A scan
 * result only refills the input; nothing is stored until saveSettings runs.
 */
package com.mc.xiaomi1.ui.button;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.Constants;

import app.lookup3.BluetoothHelper;
import app.lookup3.DeviceFeatureUtils;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

import app.qrcode.QrConfig;

import qrcolor.QrColors;

import qrrender.QrGenerator;
import qrrender.QrResult;

import qrstyle.PatternRenderer;

import app.settings2.Encoder;
import app.settings2.NavImageUtils;

import app.tables4.AppRuleSettingsActivity;

import app.thirdparty.ThirdPartyAppFragment;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.AlarmDefaults;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.help.NotifyPicturePromptActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ButtonQrCodeActivity extends InsetsBaseActivity {
    /**
     * Holds the text to encode; saveSettings reads it and a scan result refills it.
     */
    public EditText qrCodeInput;
    /**
     * The button entry shared by every listener here; it is set once in onCreate and is never null
     * after that.
     */
    public ReminderConfig buttonData;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: instead of the default handling, saveSettings stores the text and
        // finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            saveSettings(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Order matters: the text must reach buttonData and be saved before generateQrCode, which
     * reads it back from buttonData. Passing false keeps the screen open, as the test row does.
     */
    public final void saveSettings(boolean alsoFinish) {
        buttonData.setQrKey(qrCodeInput.getText().toString());
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
        generateQrCode();
        if (alsoFinish) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_qrcode);

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(getResources().getString(R.string.settings));
        int toolbarIconColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarIconColor);
        toolbar.setBackgroundColor(toolbarIconColor);
        // Looks up the entry by the id in the intent extra; when nothing comes back, a fresh
        // ReminderConfig is used so later calls never see null.
        buttonData = (ReminderConfig) UserPreferences.getInstance(getApplicationContext()).getItemById(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        if (buttonData == null) {
            buttonData = new ReminderConfig();
        }

        qrCodeInput = findViewById(R.id.editTextQrCode);
        qrCodeInput.setText(buttonData.getQrSeed());

        // Starts a ZXing scan whose result arrives in onActivityResult. Any throwable, such as
        // when scanning can't start, is shown as a toast with its message instead of crashing.
        View.OnClickListener helpClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    IntentIntegrator integrator = new IntentIntegrator(ButtonQrCodeActivity.this);
                    integrator.setPrompt(getString(R.string.scan));
                    integrator.setOrientationLocked(true);
                    integrator.initiateScan();

                } catch (Throwable t) {
                    Toast.makeText(ButtonQrCodeActivity.this, "Not available\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };

        findViewById(R.id.buttonQrCodeScan).setOnClickListener(helpClick);

        // Below Android 7.0 (API 24) the scan button is hidden, though its listener stays
        // attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            findViewById(R.id.buttonQrCodeScan).setVisibility(View.GONE);
        }


        // Binds a picker row, labeled in seconds, to the entry's volume value. Each accepted value
        // is written to buttonData at once but is stored only on the next saveSettings. If
        // AlarmDefaults reports no saved alarms, the default watchface dialog follows the pick.
        DialogViewHelper.getInstance().bindIntPicker(findViewById(R.id.relativeRestoreTimeout), this,getString(R.string.seconds), new SafeIntProvider() {
            @Override
            public int readInt() {
                return buttonData.getVolume();
            }
        }, new IntCallback() {
            @Override
            public void accept(int value) {
                buttonData.setVolume(value);
                if (AlarmDefaults.isNoSavedAlarms(getApplicationContext())) {
                    ThirdPartyAppFragment.showDefaultWatchfaceDialog(ButtonQrCodeActivity.this);
                }
            }
        }, findViewById(R.id.textViewRestoreTimeoutValue), getString(R.string.seconds));


        findViewById(R.id.relativeTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // testing is not available in the free version
                if (ByteTables.getInstance2().resolveWithContext(getApplicationContext()) == ByteTables.lookupSixth(14)) {
                    Toast.makeText(ButtonQrCodeActivity.this,getString(R.string.pro_only),Toast.LENGTH_LONG).show();
                } else {
                    // Saves without finishing so the PNG is rebuilt from the current text, then
                    // sends the file path in an intent only if the file exists. An empty text or a
                    // failed render therefore sends nothing.
                    Runnable loadViewTask = new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ButtonQrCodeActivity.this,getString(R.string.loading),Toast.LENGTH_LONG).show();
                            saveSettings(false);
                            File file = buttonData.getQrFile(getApplicationContext());
                            if (file.exists()) {
                                Intent intent = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                                intent.putExtra("d4a8f7c6-5402-4fd8-849e-6ed6cdf5e522", file.getAbsolutePath());
                                AppUtils.sendIntent(getApplicationContext(), intent);
                            }
                        }
                    };
                    // Three cases: with the stored flag set, the task runs now; with the enabled
                    // flag on and the stored flag clear, NotifyPicturePromptActivity opens and the
                    // test is skipped; otherwise installThenRun gets an empty callback and the
                    // task runs straight after that call returns.
                    if (Constants.alwaysTrue() && UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                        loadViewTask.run();
                    } else if (Constants.alwaysTrue() && UserScopedSettings.instance.isEnabledFlag() && !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                        startActivity(new Intent(ButtonQrCodeActivity.this, NotifyPicturePromptActivity.class));
                    } else {
                        NavImageUtils.installThenRun(getApplicationContext(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        loadViewTask.run();
                    }
                }
            }
        });


        // Posted to the main looper, so it runs after onCreate returns. It uses the same three-way
        // check as the test row: with the stored flag set nothing happens, the second case opens
        // the prompt activity, and only the last case reaches the notices below, each on its own
        // condition.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Constants.alwaysTrue() && UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                } else if (Constants.alwaysTrue() && UserScopedSettings.instance.isEnabledFlag() && !UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) {
                    startActivity(new Intent(ButtonQrCodeActivity.this, NotifyPicturePromptActivity.class));
                } else {
                    NavImageUtils.installThenRun(getApplicationContext(), new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    if (AlarmDefaults.isNoSavedAlarms(getApplicationContext())) {
                        ThirdPartyAppFragment.showDefaultWatchfaceDialog(ButtonQrCodeActivity.this);
                    }
                    // Warns about slow transfer when BluetoothHelper reports that Bluetooth LE
                    // isn't supported.
                    if (!BluetoothHelper.getInstance().isLeSupported(getApplicationContext())) {
                        AppRuleSettingsActivity.showSlowTransferWarning(ButtonQrCodeActivity.this);
                    }
                    // With a preferred device, a notice about QR codes on small screens is shown;
                    // OK only closes it.
                    if (DeviceFeatureUtils.hasPreferredDevice(getApplicationContext())) {
                        new MaterialAlertDialogBuilder(ButtonQrCodeActivity.this)
                                .setTitle(getString(R.string.notice_alert_title))
                                .setMessage(getString(R.string.band_small_screen_qrcode_warning))
                                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    /**
     * Deletes the old file first, so an empty seed or a missing encoder leaves no file and the
     * test row then sends nothing.
     */
    public final void generateQrCode() {
        final File file = buttonData.getQrFile(getApplicationContext());
        file.delete();
        if (TextUtils.isEmpty(buttonData.getQrSeed())) {
            return;
        }
        Encoder encoder = NavImageUtils.createRenderer(UserPreferences.getInstance(getApplicationContext()), false);
        if (encoder == null) {
            return;
        }
        // The encoder supplies the image size through getKeyIndex and an extra margin through
        // getMaxSize; the margin is 4 plus that value, so a value of 2 gives a margin of 6.
        int size = encoder.getKeyIndex();

        // Fixed black on white with automatic coloring turned off.
        final QrColors colors = new QrColors();
        colors.setLightColor(Color.WHITE);
        colors.setDarkColor(Color.BLACK);
        colors.setBackgroundColor(Color.WHITE);
        colors.setAutoColor(false);

        final PatternRenderer renderer  = new PatternRenderer();

        QrConfig config = new QrConfig();
        config.setText(buttonData.getQrSeed());
        config.setSize(size);
        config.setMargin(4 + encoder.getMaxSize());
        config.setLogoScale(1f);
        config.setEnabled(true);
        config.setColorScheme(colors);
        config.setRenderer(renderer);

        // A null bitmap shows an error toast, while exceptions from generating or writing are only
        // printed, so the caller gets no signal of failure.
        try {
            QrResult result = QrGenerator.generate(config);
            if (result.getBitmap() != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality of 100 does not change the output.
                    result.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this,"Error: Unable to generate QrCode", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result with contents replaces the input text; a cancelled scan returns null
        // contents and leaves the text unchanged.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String qr = scanResult.getContents();
            if (qr == null) {
                return;
            }
            qrCodeInput.setText(qr);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow saves and finishes, just like back.
        if (id == android.R.id.home) {
            saveSettings(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
