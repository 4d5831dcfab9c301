/*
 * Lets the user edit a stored quick-note title, note text and optional picture, all held in
 * UserPreferences. onCreate loads the saved title and text into two fields and wires long-presses
 * to clear them. The floating button saves both fields, sends an action and closes the screen. A
 * picture comes either from the chooser started by the pick button, which returns through
 * onActivityResult, or from an ACTION_SEND image. savePictureFromUri writes that picture to the
 * file given by BackupUtils.getFilesMarker and sets the picture flag, and showPicture reads the
 * flag to show or hide the image. ACTION_SEND text replaces the note field once onCreate has
 * finished.
 */
package com.mc.xiaomi1.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.analytics.BackupUtils;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;

import com.bumptech.glide.RequestBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.FileOutputStream;
import java.io.InputStream;

public class QuickNoteActivity extends InsetsBaseActivity {

    /**
     * Kept as a field so the long-press listener, the save button and the posted ACTION_SEND text
     * all reach the same note field.
     */
    public EditText noteEditText;
    /**
     * Time in ms of the last accepted save click; it starts at 0, so the first click always passes
     * the check.
     */
    public long lastClickTime;

    /**
     * Decodes the image at uri, shrinks it to at most 800 px wide, stores it as PNG and turns the
     * picture flag on. A null uri returns at once, with no toast and no refresh. Any failure,
     * including an image the decoder cannot read (the size check then throws), is caught and shown
     * as a failed toast, and the flag is left as it was.
     */
    public final void savePictureFromUri(Uri uri) {
        if (uri == null) return;
        try {
            InputStream input = getContentResolver().openInputStream(uri);

            // Decode bitmap
            Bitmap bitmap = BitmapFactory.decodeStream(input);

            // close stream
            input.close();

            // Validate size and scale down to 800px width
            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Keeps the aspect ratio: for 1600x1200 the ratio is 1.333, so the height becomes
                // round(800 / 1.333) = 600. Images 800 px wide or narrower are stored at their own
                // size.
                if (bitmap.getWidth() > 800) {
                    float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    int width = 800;
                    int height = Math.round(width / ratio);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                    // The original is recycled only after the scaled copy exists, and bitmap then
                    // points to the copy, so the compress below writes the smaller image.
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                }
            } else {
                throw new Exception("Failed");
            }

            // Save bitmap
            FileOutputStream imageStream = new FileOutputStream(BackupUtils.getFilesMarker(getApplicationContext()));
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageStream);

            // Enable picture and save preferences
            final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // The flag is set only after the file has been written, so a failed write here does
            // not turn the picture on.
            userPreferences.setQuickNotePictureEnabled(true);
            userPreferences.savePreferences(getApplicationContext());

        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }

        // Runs after both success and failure, so the view always matches the stored flag. Posting
        // to the main looper defers the refresh until the current main-thread work, such as
        // onCreate, has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showPicture();
            }
        });
    }

    /**
     * Shows or hides the picture view according to the stored flag, and when it is shown, loads
     * the file from the same path savePictureFromUri writes.
     */
    public final void showPicture() {
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        ImageView imageViewPicture = findViewById(R.id.imageViewPicture);

        // Glide skips both its disk and memory caches here, so a picture overwritten at the same
        // path is loaded fresh rather than from a cached copy.
        if (userPreferences.isQuickNotePictureEnabled()) {
            // Show saved picture
            imageViewPicture.setVisibility(View.VISIBLE);
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this).load(BackupUtils.getFilesMarker(getApplicationContext())).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(imageViewPicture);
            imageViewPicture.invalidate();

        } else {
            // Hide image view
            imageViewPicture.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10074 is the request code the pick button passes to startActivityForResult; a cancelled
        // pick or a result with no intent is ignored.
        if (requestCode == 10074 && resultCode == RESULT_OK && data != null) {
            this.savePictureFromUri(data.getData());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_note);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.quick_note));

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        final EditText titleEditText = (EditText) findViewById(R.id.editTextCustomTitle);
        titleEditText.setText(userPreferences.getQuickNoteTitle());// old title

        // Long-pressing the title icon only clears the field; nothing is saved until the floating
        // button is pressed.
        findViewById(R.id.imageViewIconTitle).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                titleEditText.setText("");
                return true;
            }
        });

        noteEditText = (EditText) findViewById(R.id.editTextCustomText);
        noteEditText.setText(userPreferences.getQuickNoteText());// old note
        // Caps the note at 960 characters, both for typed text and for text set later, including
        // shared ACTION_SEND text.
        noteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(960)});

        findViewById(R.id.imageViewIconText).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                noteEditText.setText("");
                return true;
            }
        });

        findViewById(R.id.buttonPictureChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The picked image comes back through onActivityResult under this same request
                // code.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10074);
            }
        });

        findViewById(R.id.buttonPictureRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture flag is cleared only after the user confirms; only the flag changes
                // here, and showPicture then hides the view.
                DialogViewHelper.getInstance().showConfirmDialog(QuickNoteActivity.this, getString(R.string.notice_alert_title), new Runnable() {
                    @Override
                    public void run() {
                        // Disable picture and save preferences
                        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setQuickNotePictureEnabled(false);
                        userPreferences.savePreferences(getApplicationContext());

                        showPicture();
                    }
                });
            }
        });

        // Show picture
        showPicture();

        // Without an active profile the picture row and its divider are hidden, but the stored
        // picture flag is not changed.
        if (!DeviceFeatureUtils.hasActiveProfile(userPreferences)) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativePicture), View.GONE);
        }

        findViewById(R.id.fabButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops a second tap within 1000 ms, e.g. a tap at 1500 ms after one accepted at
                // 1000 ms, so a double tap cannot save and send twice.
                if (System.currentTimeMillis() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                userPreferences.setQuickNoteTitle(titleEditText.getText().toString());// set title
                userPreferences.setQuickNoteText(noteEditText.getText().toString());// set note
                userPreferences.savePreferences(getApplicationContext());// commit

                // Sent after savePreferences, so the new title and text are already stored when
                // the action goes out.
                AppUtils.sendAction(getApplicationContext(), "ef2491ea-f6d6-4f4c-9efa-bdcafe7f6a2a");

                finish();
            }
        });

        if (getIntent() != null) {
            String type = getIntent().getType();
            // Only ACTION_SEND intents with a MIME type are handled. Plain text fills the note,
            // and any type starting with image/ (compared in lower case) is stored as the picture.
            if (Intent.ACTION_SEND.equals(getIntent().getAction()) && type != null) {
                if ("text/plain".equals(type)) {// Text
                    final String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                    if (text != null) {
                        // Posting makes the shared text replace the saved note that onCreate has
                        // already put in the field.
                        noteEditText.post(new Runnable() {
                            public void run() {
                                noteEditText.setText(text);
                            }
                        });
                    }
                } else if (type.toLowerCase().startsWith("image/")) {// Image

                    // Returning here ends onCreate, but nothing follows this block, so the rest of
                    // the screen is already set up.
                    if (!DeviceFeatureUtils.hasActiveProfile(userPreferences)) {
                        DialogViewHelper.getInstance().showNoticeAlert(this, getString(R.string.band_feature_not_supported));
                        return;
                    }

                    // A missing EXTRA_STREAM gives null, which savePictureFromUri ignores.
                    Uri imageUri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                    this.savePictureFromUri(imageUri);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen without saving the fields.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
