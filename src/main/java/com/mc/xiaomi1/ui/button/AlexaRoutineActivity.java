/*
 * Edits one routine item: its title and a recorded audio clip kept in a backup subfolder, with
 * record, stop, play and test controls. onCreate loads the item from UserPreferences by the key in
 * the "alexa" extra, wires the views, and registers recordingReceiver with both BroadcastHelper
 * and the context; onDestroy unregisters both. startRecording and updateButtons share the
 * recordTask and audioFile fields: the task writes the clip, and its completion callback refreshes
 * which buttons show. Back and the home arrow both run saveAndExit, which refuses while recording,
 * stores the clip name on the item and returns the item with the isNew flag.
 */
package com.mc.xiaomi1.ui.button;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import broadcast.BroadcastHelper;

import app.alexa.AlexaManager;
import app.analytics.BackupUtils;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.plugin.AppUtils;
import app.tables7.RecordTask;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ButtonItem;
import com.mc.xiaomi1.model.TextItem;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.io.File;

public class AlexaRoutineActivity extends InsetsBaseActivity {

    /**
     * The item being edited, taken from UserPreferences; a fresh ButtonItem is used when the
     * lookup gives null.
     */
    public TextItem routine;
    /**
     * Folder holding recorded clips; every audioFile is resolved against it.
     */
    public File audioFolder;
    /**
     * Read from the launching intent and returned unchanged in the result, so the list screen
     * knows whether to add its new item.
     */
    public boolean isNew;
    /**
     * Current clip. It is null when the item has no audio name or the named file is missing, and
     * the play and test buttons refuse to act while it is null.
     */
    public File audioFile;
    /**
     * Player made by the play button; each press replaces it with a new one.
     */
    public MediaPlayer player;
    /**
     * Background recorder; startRecording creates, cancels or replaces it depending on its
     * AsyncTask status.
     */
    public RecordTask recordTask;
    /**
     * Time in milliseconds of the last test send, used to drop test taps that come within 2000 ms
     * of it.
     */
    public long lastTestTime;

    /**
     * When the single registered action arrives, shows a dialog built from the intent; intents
     * that AppUtils.isEmptyIntent flags are ignored first.
     */
    public final BroadcastReceiver recordingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.isEmptyIntent(intent)) {
                return;
            }
            if ("f4f955f2-5ab9-467a-b22a-6c78ffac493d".equals(intent.getAction())) {
                AppUtils.showDialogFromIntent(AlexaRoutineActivity.this, intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_alexa_routine);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.alexa));
        final int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setWindowColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        audioFolder = BackupUtils.getAlternateSubfolder(getApplicationContext());
        // The "alexa" extra is a key into UserPreferences, not the item itself; the list screen
        // stores the item with putTransientObject and passes the returned key.
        isNew = getIntent().getBooleanExtra("isNew", false);
        routine = (TextItem) UserPreferences.getInstance(getApplicationContext()).getItem(getIntent().getStringExtra("alexa"));
        if (routine == null) {
            routine = new ButtonItem();
        }
        // audioFile is kept only if the stored name points to an existing file, so a deleted clip
        // leaves play hidden in updateButtons.
        if (!TextUtils.isEmpty(routine.getButtonAudio())) {
            audioFile = new File(audioFolder, routine.getButtonAudio());
            if (!audioFile.exists()) {
                audioFile = null;
            }
        }
        if (AlexaManager.getInstance().isLoggedIn(getApplicationContext())) {
            findViewById(R.id.relativeAlexaLogin).setVisibility(View.GONE);
        }
        findViewById(R.id.buttonAlexaLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time. If already logged in, the panel is hidden;
                // otherwise the screen finishes with code 10106, which AlexaRoutinesListActivity
                // passes on to its own caller.
                if (AlexaManager.getInstance().isLoggedIn(getApplicationContext())) {
                    Toast.makeText(AlexaRoutineActivity.this, "Already logged!", Toast.LENGTH_LONG).show();
                    findViewById(R.id.relativeAlexaLogin).setVisibility(View.GONE);
                } else {
                    setResult(10106);
                    finish();
                }
            }
        });

        // readString supplies the current title and accept writes edits straight into routine, so
        // a new title leaves this screen only with the routine that saveAndExit returns.
        DialogViewHelper.getInstance().bindInputWithText(findViewById(R.id.relativeTitle), this, getString(R.string.title), new SafeStringProvider() {
            @Override
            public String readString() {
                return routine.getDisplayText();
            }

            @Override
            public boolean isValid() {
                return false;
            }
        }, new StringCallback() {
            @Override
            public void accept(String text) {
                routine.setDisplayText(text);
            }
        }, findViewById(R.id.textViewTitleValue), "");
        // Recording needs RECORD_AUDIO. Without it, permission is requested with code 10100, and
        // onRequestPermissionsResult starts recording once it is granted.
        findViewById(R.id.buttonAudioRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(AlexaRoutineActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AlexaRoutineActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 10100);
                } else {
                    startRecording();
                }
            }
        });
        // Stop reuses startRecording, which cancels a running task and returns before starting
        // anything new.
        findViewById(R.id.buttonAudioStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        findViewById(R.id.buttonAudioPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioFile == null) {
                    Toast.makeText(AlexaRoutineActivity.this, "Record a voice command first", Toast.LENGTH_SHORT).show();
                } else {
                    // Plays through a content URI from GenericFileProvider rather than the raw
                    // file path.
                    player = MediaPlayer.create(AlexaRoutineActivity.this, GenericFileProvider.getUriForFile(getApplicationContext(), audioFile));
                    player.setLooping(false);
                    player.start();
                }
            }
        });
        // Sets the initial button visibility from whether audioFile exists.
        updateButtons();

        findViewById(R.id.relativeTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 2000 ms of the last send are dropped. Example: with lastTestTime
                // 9000, a tap at 10000 gives 8000 < 9000 and is ignored, while a tap at 11500
                // gives 9500 and sends.
                if (audioFile == null) {
                    Toast.makeText(AlexaRoutineActivity.this, "Record a voice command first", Toast.LENGTH_SHORT).show();
                } else if (System.currentTimeMillis() - 2000L < lastTestTime) {

                } else {
                    lastTestTime = System.currentTimeMillis();
                    Toast.makeText(AlexaRoutineActivity.this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    // lastTestTime is set before sending, so repeated taps during the send are
                    // throttled too; the file goes out as an extra through AppUtils.sendIntent.
                    Intent intent = AppUtils.newActionIntent("5c3ef9bc-0242-42c3-969f-9cf3ad509c1f");
                    intent.putExtra("file", audioFile);
                    AppUtils.sendIntent(getApplicationContext(), intent);
                }
            }
        });
        findViewById(R.id.buttonHelpHowWorks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlexaRoutineActivity.this, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                // The help URL joins the base URL, a path produced by AppUtils.transform and the
                // current locale tag.
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + AppUtils.transform("aGVscC9hbGV4YV9leGVjdXRlX3JvdXRpbmUucGhwP2xhbmc9") + AppUtils.getLocaleTag());
                startActivity(intent);
            }
        });
        findViewById(R.id.buttonHelpNotWorking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out through AlexaManager with the flags shown, and only after the user
                // confirms the alert.
                DialogViewHelper.getInstance().showAlertWithCallback(AlexaRoutineActivity.this, getString(R.string.help_not_working_anymore), getString(R.string.alexa_help_redo_login_hint), new Runnable() {
                    @Override
                    public void run() {
                        AlexaManager.getInstance().signOut(getApplicationContext(), false, true, null);
                    }
                });
            }
        });
        // Sets the start icons on the three audio buttons; any failure is printed and the screen
        // continues without them.
        try {
            Button recordButon = findViewById(R.id.buttonAudioRecord);
            Button stopButton = findViewById(R.id.buttonAudioStop);
            Button playButton = findViewById(R.id.buttonAudioPlay);

            recordButon.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_mic_black_24dp), null, null, null);
            stopButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_stop_black_24dp), null, null, null);
            playButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp), null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same receiver is registered with BroadcastHelper and, exported, with the context
        // under the permission from ScoreCalculator.broadcastPermission, so the action can arrive
        // either way; onDestroy must undo both.
        IntentFilter recordFilter = new IntentFilter();
        recordFilter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        BroadcastHelper.getInstance(getApplicationContext()).registerReceiver(recordingReceiver, recordFilter);
        ContextCompat.registerReceiver(this, recordingReceiver, recordFilter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate; an exception from either ends the block
        // silently.
        try {
            unregisterReceiver(recordingReceiver);
            BroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(recordingReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Leaving is refused while recordTask is running, so a clip still being written is not
     * attached to the routine.
     */
    private void saveAndExit() {
        if (recordTask != null && recordTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(this, "Stop recording!", Toast.LENGTH_LONG).show();
            return;
        }
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());

        // A missing clip clears the stored name to an empty string rather than keeping a stale
        // file name.
        if (audioFile != null && audioFile.exists()) {
            routine.setButtonAudio(audioFile.getName());
        } else {
            routine.setButtonAudio("");
        }
        // The caller reads isNew to decide whether to add its own new item to the stored list.
        Intent intent = new Intent();
        intent.putExtra("isNew", isNew);
        intent.putExtra("data", routine);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Recording starts only when the first result for code 10100 is granted; a denial changes
        // nothing.
        if (requestCode == 10100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The home arrow and back both save and return the routine instead of leaving without a
        // result.
        if (id == android.R.id.home) {
            saveAndExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toggles recording. A running task is cancelled and the method returns; otherwise a new task
     * is made when none exists, the last one finished, or it is pending and cancelled. The
     * callback r posts updateButtons to the main thread, skipping it once the activity is
     * finishing or destroyed.
     */
    public final void startRecording() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AlexaRoutineActivity.this.isDestroyed() && !AlexaRoutineActivity.this.isFinishing()) {
                            AlexaRoutineActivity.this.updateButtons();
                        }
                    }
                });
            }
        };
        if (recordTask == null) {
            recordTask = new RecordTask(r);
        } else if (recordTask.getStatus() == AsyncTask.Status.RUNNING) {
            recordTask.cancel(false);
            return;
        } else if (recordTask.getStatus() == AsyncTask.Status.FINISHED) {
            recordTask = new RecordTask(r);
        } else if (recordTask.getStatus() == AsyncTask.Status.PENDING && recordTask.isCancelled()) {
            recordTask = new RecordTask(r);
        }
        // The old clip is deleted, and the target is rebuilt under audioFolder from
        // routine.getButtonAudio() and deleted too, so no earlier file remains at that path when
        // the task starts.
        if (audioFile != null) {
            audioFile.delete();
        }
        audioFile = BackupUtils.childFile(audioFolder, routine.getButtonAudio());
        audioFile.delete();
        // Calling updateButtons right after execute shows the stop button while the task status is
        // RUNNING.
        recordTask.execute(audioFile);
        Toast.makeText(this, getString(R.string.alexa_routine_say), Toast.LENGTH_LONG).show();
        updateButtons();
    }

    /**
     * While recording, only stop shows and takes focus; otherwise record shows, and play appears
     * only when audioFile exists on disk.
     */
    public final void updateButtons() {
        if (recordTask != null && recordTask.getStatus() == AsyncTask.Status.RUNNING) {
            findViewById(R.id.buttonAudioRecord).setVisibility(View.GONE);
            findViewById(R.id.buttonAudioStop).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonAudioPlay).setVisibility(View.GONE);
            findViewById(R.id.buttonAudioStop).requestFocusFromTouch();
        } else {
            findViewById(R.id.buttonAudioRecord).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonAudioStop).setVisibility(View.GONE);
            if (audioFile != null && audioFile.exists()) {
                findViewById(R.id.buttonAudioPlay).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.buttonAudioPlay).setVisibility(View.GONE);
            }
        }
    }
}
