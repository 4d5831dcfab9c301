/*
 * Edits a button action that sends a message, keeping the message text and a contact list in a
 * ReminderConfig loaded by an intent extra id. onCreate fills the input, builds the contact rows
 * and requests SMS and contacts permissions, plus location when an extra asks for it. A picked
 * contact comes back through onActivityResult, which looks up its name and phone, adds it to
 * buttonData and rebuilds the rows. Removing a contact goes through a confirm dialog. Back and the
 * up arrow both store the text, save UserPreferences and finish.
 */
package com.mc.xiaomi1.ui.button;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.broadcast.CallManager;

import app.permissions.events.Handler2;

import app.plugin.AppUtils;
import app.lookup14.LocationPermissions;


import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ReminderConfig;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelVirtual.ContactInfo;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import java.util.List;

import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;

public class ButtonSendMessageActivity extends InsetsBaseActivity {

    /**
     * Holds the message text, copied into buttonData only by saveSettings.
     */
    public EditText messageInput;
    /**
     * The entry being edited; set once in onCreate and never null after that.
     */
    public ReminderConfig buttonData;


    /**
     * Requests SEND_SMS and READ_CONTACTS together; a null context does nothing. The listener
     * ignores single results and continues the request whenever a batch callback arrives.
     */
    public static void requestPermissions(final Context context) {
        if (context == null) {
            return;
        }
        PermissionManager.with(context)
                .withPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS)
                .withListener(new Handler2() {
                    @Override
                    public void handleEvent(final PermissionResult res) {
                    }

                    @Override
                    public void handleBatch(final List res, final PermissionRequest req) {
                        req.continueRequest();
                    }
                }).check();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by saveSettings, which also finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            saveSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Contacts already change in buttonData through addContact and removeContact, so only the text
     * has to be copied before the save.
     */
    private void saveSettings() {
        buttonData.setQrSeedValue(messageInput.getText().toString());
        UserPreferences.getInstance(getApplicationContext()).save(getApplicationContext());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_button_send_message);

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(getResources().getString(R.string.button_action_send_message));
        int toolbarIconColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarIconColor);
        toolbar.setBackgroundColor(toolbarIconColor);
        // Same lookup as the other button screens: a missing id or no match falls back to a fresh
        // ReminderConfig.
        buttonData = (ReminderConfig) UserPreferences.getInstance(getApplicationContext()).getItemById(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        if (buttonData == null) {
            buttonData = new ReminderConfig();
        }

        messageInput = findViewById(R.id.editTextMessage);
        messageInput.setText(buttonData.getQrKey());


        findViewById(R.id.buttonAddContact).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Opens the system contact picker; 10005 is the request code that
                       // onActivityResult checks.
                       Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                       startActivityForResult(intent, 10005);
                   }
        });


        refreshContacts();

        // Posted so the SMS permission request runs after onCreate has finished.
        messageInput.post(new Runnable() {
            @Override
            public void run() {
                CallManager.requestSmsPermissions(ButtonSendMessageActivity.this);
            }
        });
        // The location row is hidden by default and is shown, with a location permission request,
        // only when the boolean extra is true.
        DialogViewHelper.getInstance().setVisibleWithDivider(findViewById(R.id.relativeLocation), false);
        if (getIntent() != null && getIntent().getBooleanExtra("a98c4c93-e5c1-468c-88ad-9f82ef8906c3",false)) {
            DialogViewHelper.getInstance().setVisibleWithDivider(findViewById(R.id.relativeLocation), true);
            LocationPermissions.requestLocationPermission(this);

        }
        requestPermissions(this);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two queries: the picked contact URI gives the display name, then the phone table
        // filtered by that contact id gives the first number. Each value stays empty when its
        // cursor has no row.
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            Uri contactUri = data.getData();
            String contactId = contactUri.getLastPathSegment();
            Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
            String contactName = "";
            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                cursor.close();
            }
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            String contactNumber = "";
            if (cursor != null && cursor.moveToFirst()) {
                int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                contactNumber = cursor.getString(phoneNumberIndex);
                cursor.close();
            }
            // A contact without a phone number is rejected with a toast and nothing is added.
            if (TextUtils.isEmpty(contactNumber)) {
                Toast.makeText(this,"Error: No phone number found", Toast.LENGTH_LONG).show();
                return;
            }
            buttonData.addContact(contactUri.toString(), contactId, contactName, contactNumber);
            refreshContacts();
        }
    }

    /**
     * Clears and rebuilds every row from buttonData, so it is called after each add or remove.
     * Rows reuse a device-list layout: the icon is hidden, the name goes in the device-name view,
     * the phone goes in the MAC view and the select button becomes an X.
     */
    public final void refreshContacts() {
        final ViewGroup containerContacts = (ViewGroup)findViewById(R.id.containerContacts);
        containerContacts.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int padding = AppUtils.dpToPx(this, 8f);
        for (ContactInfo info : (List<ContactInfo>) buttonData.getContacts()) {
            final View row = inflater.inflate(R.layout.list_row_ble_device, null);
            row.findViewById(R.id.imageViewIcon).setVisibility(View.GONE);
            // The ContactInfo is kept in the row tag so the remove action removes the entry this
            // row was built from.
            row.setTag(info);
            row.setPadding(0, padding, 0, padding);
            View containerDevice = row.findViewById(R.id.containerDevice);
            TextView name = (TextView) row.findViewById(R.id.textViewDeviceName);
            TextView mac = (TextView) row.findViewById(R.id.textViewDeviceMAC);
            Button buttonSelect = (Button) row.findViewById(R.id.buttonSelect);
            AppUtils.resetMargins(containerDevice);
            buttonSelect.setContentDescription(getString(R.string.settings_erase_all_button));
            buttonSelect.setText("X");
            buttonSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens only after the user confirms, and the list is then rebuilt.
                    DialogViewHelper.getInstance().showConfirmDialog(ButtonSendMessageActivity.this, getString(R.string.notice_alert_title), new Runnable() {
                        @Override
                        public void run() {
                            buttonData.removeContact((ContactInfo) row.getTag());
                            refreshContacts();
                        }
                    });
                }
            });

            name.setText(info.name);
            mac.setText(info.phone);
            containerContacts.addView(row);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow saves and finishes, just like back.
        if (id == android.R.id.home) {
            saveSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
