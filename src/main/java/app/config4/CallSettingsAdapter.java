/*
 * Builds list rows for call-related notification rules and handles what a tap or a long press on a
 * row does. The constructor takes one snapshot of whether the call permissions are granted, and
 * buildRowView uses it to show or hide each row's enable switch. A tap requests the call and
 * contacts permissions through PermissionManager and, depending on the result, opens the rule's
 * settings screen. A long press either toggles a built-in incoming or missed call entry or asks to
 * delete the rule. Each of these changes is written to the shared UserPreferences singleton and
 * followed by a refresh broadcast.
 */
package app.config4;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.tables4.AppRuleSettingsActivity;
import broadcast.BroadcastHelper;
import app.tables4.ByteTables;
import app.plugin.AppListHelper;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ContactReminder;
import com.mc.xiaomi1.model.IncomingCallNotification;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.PersonReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

import app.info.PermissionListener;
import app.info.PermissionRequestState;

import app.permissions.events.Handler2;

import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CallSettingsAdapter {

    /**
     * Computes callPermissionsGranted once as the AND of CALL_PHONE and READ_PHONE_STATE, plus
     * ANSWER_PHONE_CALLS on API 26 and up and READ_CALL_LOG on API 28 and up, so one missing
     * permission makes it false. Rows read the field when they are built, so they reflect the
     * state at construction unless the field is reassigned.
     */
    public CallSettingsAdapter(Context aContext) {

        int permission = ContextCompat.checkSelfPermission(aContext, android.Manifest.permission.CALL_PHONE);
        callPermissionsGranted = (permission == PackageManager.PERMISSION_GRANTED);

        permission = ContextCompat.checkSelfPermission(aContext,
                android.Manifest.permission.READ_PHONE_STATE);
        callPermissionsGranted = callPermissionsGranted && (permission == PackageManager.PERMISSION_GRANTED);

        // ANSWER_PHONE_CALLS is checked only from API 26 (O) on; older releases skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            permission = ContextCompat.checkSelfPermission(aContext, Manifest.permission.ANSWER_PHONE_CALLS);
            callPermissionsGranted = callPermissionsGranted && (permission == PackageManager.PERMISSION_GRANTED);

        }

        // On API 28 and up READ_CALL_LOG also has to be granted; on older releases it is left out
        // of the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            permission = ContextCompat.checkSelfPermission(aContext,
                    Manifest.permission.READ_CALL_LOG);

            callPermissionsGranted = callPermissionsGranted && (permission == PackageManager.PERMISSION_GRANTED);

        }

    }


    /**
     * True only when every permission checked in the constructor was granted; false hides the
     * enable switch in each row.
     */
    public boolean callPermissionsGranted;


    /**
     * Shows the enabled or disabled message from the rule's current flag, so call it after the
     * flag has changed; then sends the refresh broadcast.
     */
    public final void showStateAndRefresh(Context context, NotificationRule n) {

        if (n.isDisabled()) {
            AppUtils.showMessage(context, context.getString(R.string.disabled));
        } else {
            AppUtils.showMessage(context, context.getString(R.string.enabled));
        }
        sendRefreshBroadcast(context);

    }


    /**
     * Static helpers the listeners call to reach the adapter instance they were built with.
     */
    public static void notifyStateChanged(CallSettingsAdapter a, Context c, NotificationRule n) {
        a.showStateAndRefresh(c, n);
    }


    /**
     * Only broadcasts; unlike notifyStateChanged it shows no message, and it is used after a rule
     * is deleted.
     */
    public static void notifyListChanged(CallSettingsAdapter cs, Context c) {
        cs.sendRefreshBroadcast(c);
    }


    /**
     * Inflates a fresh row for one rule on each call; no view is reused. Click and long-click
     * listeners are attached before any lookup, so they stay in place even if a later step throws.
     * Any exception in the filling part is printed, and the row is returned as far as it got.
     */
    public View buildRowView(final Context context, final NotificationRule rule) {

        View rowView = View.inflate(context, R.layout.list_row_layout, null);

        rowView.setFocusable(true);
        rowView.setClickable(true);
        rowView.setLongClickable(true);

        final Context c = context;
        final NotificationRule n = rule;

        rowView.setOnClickListener(new RowClickListener(this, context, rule));
        rowView.setOnLongClickListener(new RowLongClickListener(this, rule, context));

        try {

            TextView textViewLabel = rowView.findViewById(R.id.appName);
            ImageView imageViewIcon = rowView.findViewById(R.id.appIcon);

            // Only PersonReminder rules get their icon and label set here; other rule types keep
            // whatever the layout shows.
            if (rule instanceof PersonReminder) {

                Drawable icon = ((PersonReminder) rule).getIcon(c);
                imageViewIcon.setImageDrawable(icon);
                textViewLabel.setText(rule.getLabel());

            }

            // Grayscale marks a disabled rule; the clear branch resets the icon for an enabled
            // one.
            if (rule.isDisabled()) {
                AppListHelper.setGrayscale(imageViewIcon);
            } else {
                AppListHelper.clearGrayscale(imageViewIcon);
            }

            CompoundButton s = rowView.findViewById(R.id.switchEnabled);

            // Without call permissions the switch is hidden, but it still gets its checked state
            // and its listener below.
            if (!callPermissionsGranted) {
                s.setVisibility(View.GONE);
            }

            // setChecked runs before the listener is attached, so setting the initial state
            // neither saves preferences nor broadcasts.
            s.setChecked(!n.isDisabled());
            s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch shows enabled while the rule stores disabled, hence the negation.
                    // The rule is changed in place, and then the shared UserPreferences is saved.
                    n.setDisabled(!isChecked);
                    UserPreferences p = UserPreferences.getInstance(c);
                    p.save(c);
                    notifyStateChanged(CallSettingsAdapter.this, c, n);
                }
            });

            // The priority text, the ordering arrows and the PRO badge of the shared row layout
            // are hidden; the badge may be shown again below for contact reminders.
            ImageView imageViewPROBand = rowView.findViewById(R.id.imageViewPROBand);
            imageViewPROBand.setVisibility(View.GONE);

            TextView textViewPriority = rowView.findViewById(R.id.textViewPriority);
            textViewPriority.setVisibility(View.GONE);

            ImageView imageViewUp = rowView.findViewById(R.id.imageViewUp);
            imageViewUp.setVisibility(View.GONE);

            ImageView imageViewDown = rowView.findViewById(R.id.imageViewDown);
            imageViewDown.setVisibility(View.GONE);

            TextView textViewDetails = rowView.findViewById(R.id.appDetails);

            // The detail text is chosen by later steps overriding earlier ones: first the delay
            // text, then the repeat text, then the incoming-call status, and disabled comes last.
            // For an enabled rule with delay 5 and start hour 3 it reads 5 followed by the sec
            // string; with start hour 0 it becomes the repeat text.
            String s1 = rule.getDelayMinutes() + " " + c.getString(R.string.sec);

            if (rule.getDelayMinutes() == 0 || rule.getStartHour() == 0) {
                s1 = c.getString(R.string.main_screen_app_repeat);
            }

            // For an IncomingCallNotification the text is just enabled or disabled, whatever its
            // delay.
            if (rule instanceof IncomingCallNotification) {

                if (rule.isDisabled()) {
                    s1 = c.getString(R.string.disabled);
                } else {
                    s1 = c.getString(R.string.enabled);
                }

            }

            // This applies to every rule type, so a disabled rule always shows the disabled text.
            if (rule.isDisabled()) {
                s1 = c.getString(R.string.disabled);
            }

            textViewDetails.setText(s1);

            if (rule instanceof ContactReminder) {

                // For a ContactReminder the badge is shown when the ByteTables config value
                // differs from tableByte(67); equal values keep it hidden.
                if (ByteTables.getInstance().getConfig(c) != ByteTables.tableByte(67)) {
                    imageViewPROBand.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rowView;

    }


    /**
     * Opens the settings screen with mode 0.
     */
    public static void openSettings(Context context, NotificationRule n) {
        openSettingsWithMode(context, n, 0);
    }


    /**
     * Routes by rule type. An IncomingCallNotification opens AppIncomingCallSettingsV2Activity,
     * keyed by package name, with request code 10092. Any other rule is handed over through
     * UserPreferences.putTransientObject, whose result goes in the app extra, with request code
     * 10093. Both carry mode under the same extra key that VoipCallsBaseActivity reads as its
     * launch action.
     */
    public static void openSettingsWithMode(Context context, NotificationRule n, int mode) {

        if (n instanceof IncomingCallNotification) {

            Intent intent = new Intent(context, AppIncomingCallSettingsV2Activity.class);
            intent.putExtra("packageName", n.getPackageName());
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", mode);
            AppUtils.startActivityForResult(context, intent, 10092);
            // Returning here keeps the generic settings screen from opening as well.
            return;

        }

        Intent intent = AppRuleSettingsActivity.createAppSettingsIntent(context);
        intent.putExtra("app", UserPreferences.getInstance(context).putTransientObject(n));
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", mode);
        AppUtils.startActivityForResult(context, intent, 10093);

    }


    /**
     * Sends the refresh intent through BroadcastHelper; any exception is swallowed, so a failed
     * refresh neither reaches the caller nor gets logged.
     */
    public final void sendRefreshBroadcast(Context context) {
        try {
            BroadcastHelper.getInstance(context).sendBroadcast(AppUtils.buildIntent("502219f4-d008-4a0b-99fd-f2c0cd9775e3"));
        } catch (Exception e) {
            // Ignore broadcast failures.
        }
    }


    /**
     * Holds the adapter, rule and context captured when the row was built; the nested callbacks
     * read them back through this listener.
     */
    public static class RowClickListener implements View.OnClickListener {

        public final CallSettingsAdapter adapter;

        public final NotificationRule rule;
        public final Context context;

        public RowClickListener(CallSettingsAdapter a, Context c, NotificationRule n) {
            adapter = a;
            context = c;
            rule = n;
        }


        /**
         * Receives the permission result. callsAllowed records whether the call permissions were
         * already granted before the request, and it decides whether the built-in call entries get
         * re-enabled.
         */
        public static class PermissionResultCallback implements Handler2 {

            public final RowClickListener rowClick;
            public final boolean callsAllowed;

            public PermissionResultCallback(RowClickListener b, boolean aPermissionsCheck) {
                rowClick = b;
                callsAllowed = aPermissionsCheck;
            }

            @Override
            public void handleEvent(PermissionResult pr) {

                RowClickListener b = rowClick;

                // A permanent denial shows a warning, and pressing OK on it still opens the rule's
                // settings. If a permission is denied but none permanently, nothing further
                // happens.
                if (pr.isAnyPermanentlyDenied()) {

                    new MaterialAlertDialogBuilder(b.context)
                            .setTitle(b.context.getString(R.string.notice_alert_title))
                            .setMessage(R.string.calls_permission_warning)
                            .setPositiveButton(android.R.string.ok, new PermissionRationaleClickListener(this))
                            .show();

                } else if (pr.areAllGranted()) {

                    // Only when the permissions were missing before the tap does it send the
                    // action and turn the incoming and missed call settings back on before saving;
                    // a tap with the permissions already granted skips this.
                    if (!callsAllowed) {
                        AppUtils.sendAction(b.context, "2cf7aa6a-3c3b-4107-b27b-b5ac77f4f4b7");

                        UserPreferences p = UserPreferences.getInstance(b.context);

                        p.getIncomingCallSettings().setDisabled(false);
                        p.getMissedCallSettings().setDisabled(false);
                        p.save(b.context);

                    }

                    openSettings(b.context, b.rule);

                }

            }

            @Override
            public void handleBatch(List theList, PermissionRequest r) {
                // Lets the request go on at once by calling continueRequest, without showing any
                // explanation first.
                r.continueRequest();
            }



            /**
             * OK handler of the warning dialog; it opens the same settings screen that a granted
             * request opens.
             */
            public static class PermissionRationaleClickListener implements DialogInterface.OnClickListener {

                public final PermissionResultCallback resultCallback;

                public PermissionRationaleClickListener(PermissionResultCallback a) {
                    resultCallback = a;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RowClickListener b = resultCallback.rowClick;
                    openSettings(b.context, b.rule);
                }


            }

        }


        /**
         * Error listener for the request; whatever the state, it shows a fixed error toast and
         * does nothing else.
         */
        public static class ErrorToastCallback implements PermissionListener {

            public final RowClickListener rowClick;

            public ErrorToastCallback(RowClickListener b) {
                rowClick = b;
            }

            @Override
            public void onStateChanged(PermissionRequestState state) {
                RowClickListener b = rowClick;
                Toast.makeText(b.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClick(View v) {

            // READ_CONTACTS is requested too but is not part of the pre-check below, so when only
            // the contacts permission is missing, callsAllowed is still true.
            Collection<String> callPermissions = new ArrayList<>();
            callPermissions.add(android.Manifest.permission.READ_PHONE_STATE);
            callPermissions.add(android.Manifest.permission.CALL_PHONE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                callPermissions.add(Manifest.permission.ANSWER_PHONE_CALLS);

            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {

                callPermissions.add(Manifest.permission.READ_CALL_LOG);

            }

            callPermissions.add(android.Manifest.permission.READ_CONTACTS);

            // Same AND as in the adapter constructor, but taken fresh at tap time instead of from
            // the adapter's snapshot.
            int permission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
            boolean aPermissionsCheck = (permission == PackageManager.PERMISSION_GRANTED);

            permission = ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_PHONE_STATE);
            aPermissionsCheck = aPermissionsCheck && (permission == PackageManager.PERMISSION_GRANTED);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS);
                aPermissionsCheck = aPermissionsCheck && (permission == PackageManager.PERMISSION_GRANTED);

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                permission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CALL_LOG);

                aPermissionsCheck = aPermissionsCheck && (permission == PackageManager.PERMISSION_GRANTED);

            }

            // Starts the request; the result goes to PermissionResultCallback and errors go to
            // ErrorToastCallback.
            PermissionManager.with(context)
                    .withPermissions(callPermissions)
                    .withListener(new PermissionResultCallback(this, aPermissionsCheck))
                    .withErrorListener(new ErrorToastCallback(this))
                    .check();

        }

    }


    /**
     * Long press on a row: built-in call entries are toggled, and other rules are offered for
     * deletion.
     */
    public static class RowLongClickListener implements View.OnLongClickListener {

        public final CallSettingsAdapter adapter;

        public final NotificationRule rule;
        public final Context context;

        public RowLongClickListener(CallSettingsAdapter cs, NotificationRule n, Context aContext) {
            adapter = cs;
            rule = n;
            context = aContext;
        }


        /**
         * Runs on Yes in the delete dialog; packageName is the one read when the dialog was
         * opened.
         */
        public static class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

            public final RowLongClickListener longClick;

            public final String packageName;

            public DeleteConfirmClickListener(RowLongClickListener b, String aPackageName) {

                longClick = b;
                packageName = aPackageName;

            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                RowLongClickListener b = longClick;
                UserPreferences p = UserPreferences.getInstance(b.context);

                // A name that matches the current incoming call settings calls initDeviceManager,
                // and one that matches the missed call settings calls initLogger. Any other rule
                // is removed by contact id, which requires that rule to be a ContactReminder. Each
                // branch saves before the refresh broadcast.
                if (packageName.equals(p.getIncomingCallSettings().getPackageName())) {

                    p.initDeviceManager(b.context);
                    p.save(b.context);

                } else if (packageName.equals(p.getMissedCallSettings().getPackageName())) {

                    p.initLogger(b.context);
                    p.save(b.context);

                } else {

                    p.removeKey(((ContactReminder) b.rule).getContactId());
                    p.save(b.context);

                }

                // Broadcasts the refresh without a message.
                notifyListChanged(b.adapter, b.context);

            }

        }

        @Override
        public boolean onLongClick(View view) {

            try {

                // A null package name throws here and is caught, so the long press is not
                // consumed.
                String packageName = rule.getPackageName();

                // The two fixed names mark the built-in entries. If the name matches neither
                // current settings package name, nothing changes, but the press is still consumed.
                if (packageName.equals("com.mc.miband.incomingCall") || packageName.equals("com.mc.miband.missedCall")) {

                    // Built-in call entries are toggled instead of deleted
                    UserPreferences p = UserPreferences.getInstance(context);

                    if (packageName.equals(p.getIncomingCallSettings().getPackageName())) {

                        // Flips the stored flag and saves, then shows the state read from rule and
                        // broadcasts through notifyStateChanged.
                        p.getIncomingCallSettings().setDisabled(!p.getIncomingCallSettings().isDisabled());
                        p.save(context);
                        notifyStateChanged(adapter, context, rule);

                    } else if (packageName.equals(p.getMissedCallSettings().getPackageName())) {

                        p.getMissedCallSettings().setDisabled(!p.getMissedCallSettings().isDisabled());
                        p.save(context);
                        notifyStateChanged(adapter, context, rule);

                    }

                    return true;

                }

                // The No button has no listener, so it only closes the dialog.
                AlertDialog.Builder dialog = new MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.delete_confirm))
                        .setPositiveButton(context.getString(android.R.string.yes), new DeleteConfirmClickListener(this, packageName))
                        .setNegativeButton(context.getString(android.R.string.no), null);

                dialog.show();

                return true;

            } catch (Exception ex) {

                // Any exception returns false, which leaves the long press unconsumed.
                return false;

            }

        }

    }


}
