/*
 * Hosts the calls fragment and turns picked contacts into new contact rules that open in the rule
 * editor. A launch mode in the intent can start a contact pick or open call settings in mode 1 or
 * 2. Each picker uses its own request code. onActivityResult reads the contact's name and adjusts
 * the new rule by that code, then hands the rule to the editor through the preferences'
 * transient-object store. When the editor returns, request 10094, an event is broadcast.
 */
package com.mc.xiaomi1.ui.main10.notif;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import broadcast.BroadcastHelper;
import app.config4.CallSettingsAdapter;
import app.tables4.AppRuleSettingsActivity;
import app.tables19.CallsFragment;
import app.plugin.AppUtils;
import app.config6.BaseFragmentWrapperActivity;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ContactReminder;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CallsActivity extends BaseFragmentWrapperActivity implements CallsFragment.CallsHost {

    @Override
    public void onMoreOptionsShown(final View containerMoreOptions) {
        if (getIntent() == null) return;
        // Modes 1 and 4 start a contact pick with different request codes. Modes 2 and 3 open the
        // call settings for the E2 settings in mode 1 or 2.
        final int mode = getIntent().getIntExtra(
                "4436627f-408a-43f1-a12b-983c5b501c01", -1);
        if(mode == 1) {
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                pickContact();
            }});
        } else if(mode == 2) {
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                CallSettingsAdapter.openSettingsWithMode(CallsActivity.this, userPreferences.getE2Settings(), 1);

            }});
        } else if(mode == 3) {
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                CallSettingsAdapter.openSettingsWithMode(CallsActivity.this, userPreferences.getE2Settings(), 2);
            }});
        } else if(mode == 4) {
            containerMoreOptions.post(new Runnable() { @Override public void run() {
                pickContactForCalls();
            }});
        }
        // Clearing the intent makes any later call return at the null check, so the mode is
        // applied once.
        setIntent(null);
    }

    /**
     * Each picker has its own code so that onActivityResult can tell which kind of rule to build
     * from the same contact-pick result.
     */
    private static final int REQUEST_CODE_PICK_CONTACT = 10005;
    private static final int REQUEST_CODE_CALLS_ADD_CONTACT = 10061;
    private static final int REQUEST_CODE_PICK_CONTACT_REMINDER = 10195;
    private static final int REQUEST_CODE_PICK_CONTACT_BIRTHDAY = 10196;
    private static final int REQUEST_CODE_PICK_CONTACT_QUETE_HOURS = 10197;

    public final void pickContact() {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT);
    }

    @Override
    public void setupContent() {
        title = getString(R.string.main_tab_calls);
        hiddenViewId = R.id.relativeMoreOptions;
        moreOptionsViewId = R.id.notifMoreOptionsContainer;
        moreOptionsHint = "c64037a3-3199-4d3c-972d-e225a54601e3";
        fragment = CallsFragment.newInstance();

        fabDescription = getString(R.string.main_add_custom_contact);
        fabAction = new Runnable() {
            @Override
            public void run() {
                pickContact();
            }
        };
    }

    public void pickContactForCalls() {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_CALLS_ADD_CONTACT);
    }


    public void setDefaultQuietHours() {

        // Builds a window from 21:00:00 today to 08:00:00 tomorrow. Run on any day D, the start is
        // D 21:00 and the end is D+1 08:00, because the end is moved forward one day after its
        // hour is set.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar endCalendar = new GregorianCalendar();
        endCalendar.set(Calendar.HOUR_OF_DAY, 8);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.add(Calendar.DAY_OF_YEAR, 1);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // The same two Calendar objects are handed to both the E2 and X settings, and both are
        // switched off always-active.
        userPreferences.getE2Settings().setStartCalendar(calendar);
        userPreferences.getE2Settings().setEndCalendar(endCalendar);
        userPreferences.getE2Settings().setAlwaysActive(false);

        userPreferences.getXSettings().setStartCalendar(calendar);
        userPreferences.getXSettings().setEndCalendar(endCalendar);
        userPreferences.getXSettings().setAlwaysActive(false);


        // The new window is persisted before the confirmation message is shown.
        userPreferences.save(getApplicationContext());
        showMessage(getString(R.string.done));

    }

    public void pickContactForBirthday() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT_BIRTHDAY);
    }

    public void pickContactForReminder() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT_REMINDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All five picker codes share one path; only the rule tweaks further down differ.
        if (requestCode == REQUEST_CODE_PICK_CONTACT
                || requestCode == REQUEST_CODE_CALLS_ADD_CONTACT
                || requestCode == REQUEST_CODE_PICK_CONTACT_REMINDER
                || requestCode == REQUEST_CODE_PICK_CONTACT_BIRTHDAY
                || requestCode == REQUEST_CODE_PICK_CONTACT_QUETE_HOURS) {

            if (resultCode == RESULT_OK) {

                Uri contactData = data.getData();
                // The last path segment of the returned contact URI is kept as the rule's lookup
                // key.
                String lookupKey = contactData.getLastPathSegment();

                String name;

                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                // The display name comes from the first row. With no cursor or no rows, the name
                // is empty and the rule is still created.
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                    cursor.close();
                } else {

                    name = "";
                }

                UserPreferences appConfig = UserPreferences.getInstance(getApplicationContext());

                NotificationRule rule;

                // Every picker builds a ContactReminder. Its sound-only flag is copied from the E2
                // call settings so that it starts out matching them.
                rule = new ContactReminder(contactData.toString(), lookupKey, name);
                rule.setSoundOnly(appConfig.getE2Settings().isSoundOnly());
                // Per-picker defaults: a contact added from the calls list starts disabled; a
                // reminder contact blocks in Android Auto, wakes the screen and ignores an
                // unlocked device; a birthday contact has Sunday and Tuesday off. The other codes
                // keep the plain defaults.
                if (requestCode == REQUEST_CODE_CALLS_ADD_CONTACT) {
                    rule.setDisabled(true);
                } else if (requestCode == REQUEST_CODE_PICK_CONTACT_REMINDER) {
                    rule.setAndroidAutoBlock(true);
                    rule.setWakeScreen(true);
                    rule.setIgnoreUnlocked(true);
                } else if (requestCode == REQUEST_CODE_PICK_CONTACT_BIRTHDAY) {
                    rule.setSundayOff(true);
                    rule.setTuesdayOff(true);
                }

                // The rule is passed by the key that putTransientObject returns, not as a parcel.
                // The editor is told the rule is new.
                Intent intent = AppRuleSettingsActivity.createAppSettingsIntent(getApplicationContext());
                intent.putExtra(
                        "app",
                        UserPreferences.getInstance(getApplicationContext()).putTransientObject(rule));
                intent.putExtra(
                        "isNew",
                        true);
                // The originating request code is passed on under the same extra key that launch
                // modes use.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", requestCode);
                startActivityForResult(intent, 10094);

            }
        } else if(requestCode == 10094) {
            // Any return from the rule editor, saved or cancelled, broadcasts the refresh event.
            BroadcastHelper.getInstance(getApplicationContext()).
                    dispatch(AppUtils.buildEventKey(
                            "502219f4-d008-4a0b-99fd-f2c0cd9775e3"));
        }
    }

}
