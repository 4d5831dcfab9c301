/*
 * Lets the user build a newline-separated list of names for a content filter, typed in or appended
 * from picked contacts, and returns it to the caller. onCreate reads a type extra that picks the
 * title texts and whether the contact picker is offered. For any type other than 2 it opens the
 * picker at once by posting a click. onActivityResult appends each picked display name to
 * namesField. The done button returns the names together with the value that putTransientObject
 * gives back for the filter object looked up by the key passed in.
 */
package com.mc.xiaomi1.ui.appsettings;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.config2.AppConfig;
import app.config2.Constants;


import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import app.plugin.AppUtils;

public class ContentFilterWizardActivity extends InsetsBaseActivity {

    /**
     * Holds the typed and picked names. onActivityResult appends to it, and the done button reads
     * it through getNamesField.
     */
    public EditText namesField;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10018 is the request code the pick-contact button uses, so only confirmed contact-picker
        // results are handled here.
        if (requestCode == 10018 && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            contactData.getLastPathSegment();
            // Queries the picked contact's URI with no projection or selection, and takes
            // DISPLAY_NAME from the first row as the name.
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
                String name = cursor.getString(nameIndex);
                cursor.close();
                // Appends on a new line and then trims. An empty field plus "Ann" gives "Ann",
                // while a field holding "Bob" gives "Bob\nAnn".
                namesField.setText((namesField.getText() + "\n" + name).trim());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a launching intent there is no type or filter key to work with, so the screen
        // closes right away.
        if (getIntent() == null) {
            finish();
            return;
        }
        // Gives -1 when the extra is absent, which falls into the contact branch below because
        // only 2 selects the fields variant.
        int type = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_content_filter_wizard);
        TextView title = findViewById(R.id.textViewTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int toolbarTab = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarTab);
        toolbar.setBackgroundColor(toolbarTab);
        namesField = findViewById(R.id.editTextNames);
        findViewById(R.id.buttonPickContactName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The picked contact comes back to onActivityResult under this same request code.
                startActivityForResult(intent, 10018);
            }
        });
        findViewById(R.id.fabDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Looks up the filter object in UserPreferences' transient store by the key the
                // caller passed as an extra. If nothing is found, the screen finishes without
                // calling setResult, so the caller gets RESULT_CANCELED.
                Object filter = UserPreferences.getInstance(getApplicationContext()).getTransientObject(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                if (filter != null) {
                    Intent data = new Intent();
                    // Puts the filter back through putTransientObject and sends the returned value
                    // under the same extra key, alongside the trimmed names text.
                    data.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(getApplicationContext()).putTransientObject(filter));
                    data.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", getNamesField(ContentFilterWizardActivity.this).getText().toString().trim());
                    setResult(Activity.RESULT_OK, data);
                }
                finish();
            }
        });
        // The example image source is built at run time from Constants.getUuidFirst() and a generated
        // suffix. Glide loads it asynchronously into the example view.
        String example = Constants.getUuidFirst() + new Object() {
            public int t;

            @Override
            public String toString() {
                t = -559088629;
                byte[] bytes = {(byte) (761881341 >>> 16), (byte) (-582043993 >>> 7), (byte) (152581759 >>> 4),
                        (byte) (333617039 >>> 7), (byte) (1921617037 >>> 10), (byte) (1798801134 >>> 15),
                        (byte) (886103309 >>> 9), (byte) (848983709 >>> 8), (byte) (1703964766 >>> 24),
                        (byte) (-1155769189 >>> 6), (byte) (1880938169 >>> 14), (byte) (1981726184 >>> 20),
                        (byte) (-1234267594 >>> 13), (byte) (932856210 >>> 14), (byte) (1951119233 >>> 7),
                        (byte) (-1223362161 >>> 23), (byte) (521696205 >>> 8), (byte) (1247476557 >>> 11),
                        (byte) (-1154539513 >>> 19), (byte) (-734258041 >>> 15), (byte) (-859673265 >>> 17),
                        (byte) (-1918070054 >>> 21), (byte) (730290339 >>> 19), (byte) (2065391768 >>> 11),
                        (byte) (-1094043683 >>> 17), (byte) (-1818144398 >>> 3), (byte) (2051659535 >>> 4),
                        (byte) (1438985691 >>> 5), (byte) (-559088629 >>> 13)};
                return new String(bytes);
            }
        }.toString();
        Glide.with(this).load(example).into((ImageView) findViewById(R.id.imageViewConversationExample));
        // Type 2 shows the field-based titles and hides the contact picker button, so names can
        // only be typed.
        if (type == 2) {
            getSupportActionBar().setTitle(getString(R.string.app_filter_smart));
            title.setText(getString(R.string.filter_title_fields));
            findViewById(R.id.buttonPickContactName).setVisibility(View.GONE);
        } else {
            getSupportActionBar().setTitle(getString(R.string.choose_contact_mute_title));
            title.setText(getString(R.string.filter_title_contact));
            // Posting queues the click on the button's message queue, so it runs after onCreate
            // returns and the contact picker opens as the screen appears.
            findViewById(R.id.buttonPickContactName).post(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.buttonPickContactName).performClick();
                }
            });
        }
    }

    /**
     * Static accessor that the done button's anonymous listener uses to reach namesField.
     */
    public static EditText getNamesField(ContentFilterWizardActivity melloActivity) {
        return melloActivity.namesField;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen without setting a result.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
