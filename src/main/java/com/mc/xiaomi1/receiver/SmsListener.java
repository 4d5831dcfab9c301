/*
 * Turns an incoming SMS into an app notification. The message parts are joined into one body, and
 * the sender address is replaced by a contact name when one is found. A rule is then picked: the
 * first matching rule in the SMS group, else the default rule. The chosen rule is filled with the
 * sender and body and dispatched in an intent under "app".
 */
package com.mc.xiaomi1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import app.config2.AppConfig;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.NotificationEntry;

import app.plugin.AppUtils;

import app.tables4.ByteTables;

import java.util.List;

public class SmsListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            UserPreferences preferences = UserPreferences.getInstance(context);
            // Nothing happens when preferences are missing or disabled; a disabled default rule
            // below also stops before any parsing.
            if (preferences == null || preferences.isDisabled()) {
                return;
            }
            NotificationRule defaultRule = preferences.getDefaultRule(context);
            if (defaultRule.isDisabled()) {
                return;
            }
            StringBuilder message = new StringBuilder();
            SmsMessage[] query = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            // A long SMS arrives as several SmsMessage parts; their bodies are appended in order,
            // and the sender comes from the first part. A null or empty array produces no
            // notification.
            if (query != null && query.length >= 1) {
                for (SmsMessage smsMessage : query) {
                    message.append(smsMessage.getMessageBody());
                }
                String sender = query[0].getOriginatingAddress();
                try {
                    // Replace the number with the contact's display name when one is found
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(sender));
                    // Only display_name is requested, so it sits in column 0; any exception, such
                    // as a missing contacts permission, leaves the raw address in place.
                    Cursor cursor = context.getContentResolver().query(lookupUri, new String[]{"display_name"}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            sender = cursor.getString(0);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                }
                String body = message.toString();
                try {
                    int settingKey = ByteTables.ensureInstance().probe(context);
                    int targetKey = ByteTables.codeFor(97);
                    NotificationRule match = null;
                    // When the probe result equals the code for 97, the group scan is skipped and
                    // only the default rule can match.
                    if (settingKey != targetKey) {
                        List group = (List) preferences.getAppGroups().get(AppConfig.smsGroupKey);
                        if (group != null) {
                            for (Object item : group) {
                                NotificationRule rule = (NotificationEntry) item;
                                // Because match == null is tested first, the first matching rule
                                // is kept and later rules are not asked.
                                if (match == null && rule != null && rule.shouldNotify(context, sender, body, "", "", null, -1)) {
                                    match = rule;
                                }
                            }
                        }
                    }
                    if (match == null) {
                        // The default rule is fetched again and must pass shouldNotify with the
                        // same arguments as the group rules.
                        NotificationRule fallbackRule = preferences.getDefaultRule(context);
                        if (fallbackRule != null && fallbackRule.shouldNotify(context, sender, body, "", "", null, -1)) {
                            match = fallbackRule;
                        }
                    }
                    if (match != null) {
                        // The body serves as both summary and group key; notifId is set to 0 and
                        // notificationId to 1.
                        match.setSecondaryText(sender);
                        match.setSummary(body);
                        match.setGroupKey(body);
                        match.setSubject("");
                        match.setNotifId(0);
                        Intent forward = AppUtils.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                        match.setNotificationId(1);
                        forward.putExtra("app", (Parcelable) match);
                        AppUtils.dispatchIntent(context, forward);
                        // After dispatch, the same rule object gets its sub, header and expanded
                        // text from the sender, body and empty subject set above.
                        match.setSubText(match.getSecondaryText());
                        match.setHeaderText(match.getSummary());
                        match.setExpandedText(match.getSubject());
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
