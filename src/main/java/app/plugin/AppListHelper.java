/*
 * Builds and drives the rows of a notification-rule list. createRowView inflates one row per
 * NotificationRule, fills its icon, label, details and priority arrows, and wires a click to
 * launchApp, a long click to showActionDialog, and the switch and arrows to UserPreferences edits.
 * Each edit saves the UserPreferences singleton and sends the broadcast built from "10001", so
 * whoever listens can rebuild the list. Opening a rule stores it with putTransientObject and
 * passes the returned handle under "app" to the rule-settings screen, started with request code
 * 10001. The SMS rule first goes through the RECEIVE_SMS permission flow.
 */
package app.plugin;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.analytics.SharedPrefs;
import broadcast.BroadcastHelper;
import app.config2.AppConfig;
import app.config4.CallSettingsAdapter;
import app.info.Permission;
import app.info.PermissionName;
import app.info.PermissionStatus;
import app.listener.ResponseHandler;
import app.tables4.ByteTables;
import app.plugin.AppUtils;
import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import app.tables4.AppRuleSettingsActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationEntry;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.PersonReminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListHelper {

    /**
     * Static bridge that lets anonymous listeners reach toggleEnabled; that method only toasts and
     * broadcasts, so the caller must already have flipped and saved the rule.
     */
    public static void toggleAndRefresh(AppListHelper helper, Context context, NotificationRule rule) {
        helper.toggleEnabled(context,rule);

    }

    /**
     * Static bridge to showActionDialog, used by the row's long-click listener.
     */
    public static void showActions(AppListHelper helper, ActivityHost context, NotificationRule rule) {
        helper.showActionDialog(context,rule);
    }


    /**
     * Asks for RECEIVE_SMS through PermissionManager and runs onGranted from onAck. A null context
     * does nothing at all, and a null onGranted still runs the request with no follow-up.
     */
    public static void requestSmsPermission(final Context context, final Runnable onGranted) {
        if(context!=null) {
            PermissionManager.with(context)
                    .withPermission(Manifest.permission.RECEIVE_SMS).
                    withListener(new ResponseHandler() {
                        @Override
                        public void onMessage(PermissionName e, PermissionRequest value) {
                            // Lets the pending request carry on rather than stopping at this
                            // callback.
                            value.continueRequest();

                        }

                        @Override
                        public void onAck(Permission value) {

                            if (onGranted != null)
                                onGranted.run();
                        }

                        @Override
                        public void onError(PermissionStatus e) {
                            if (e.isGranted()) {
                                new MaterialAlertDialogBuilder(context)
                                        .setTitle(context.getString(R.string.notice_alert_title))
                                        .setMessage(R.string.sms_permission_warning).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                            }

                        }
                    }).check();
        }
    }

    /**
     * Puts each rule's child entries, looked up in children by package name, just before the rule
     * itself, keeping the order of packages. For example, packages [A, B] with children {A: [a1,
     * a2]} gives [a1, a2, A, B]. Raw types are cast, so packages must hold NotificationRule and
     * children values must be lists of NotificationEntry, or a ClassCastException follows.
     */
    public static List flattenWithChildren(List packages, HashMap children) {
        List outList = new ArrayList();
        for(NotificationRule ru: (List<NotificationRule>)packages) {
            List c = (List)children.get(ru.getPackageName());
            if (c != null) {
                for(NotificationEntry sc : (List<NotificationEntry>)c) {
                    outList.add(sc);
                }
            }
            outList.add(ru);
        }
        return outList;
    }

    /**
     * Icon by package name only; with no rule, the custom-icon branches are skipped.
     */
    public static boolean  loadIcon(final Context context, final ImageView i,
            String filter){
        return loadAppIcon(context,i,filter,null);

    }

    /**
     * Tries icon sources in order: the SMS and generic constants, the incoming-call and
     * missed-call package names from UserPreferences, then rule-based custom icons, then the
     * installed app's own icon. Returns false only when a Throwable reaches the outer catch, such
     * as getApplicationInfo failing for a package that is not installed.
     */
    public static boolean loadAppIcon(final Context context, final ImageView i, String filter, NotificationRule rule){
        try {
            UserPreferences ups = UserPreferences.getInstance(context);
            if(AppConfig.SMS_PACKAGE.equals(filter)){
                Glide.with(context).load(R.drawable.icon_sms_native).into(i);
            }else if(AppConfig.GENERIC_PACKAGE.equals(filter)){
                Glide.with(context).load(R.drawable.icon_app_generic).into(i);
            }else if(ups.getIncomingCallSettings().getPackageName().equals(filter)){

                Glide.with(context).load(R.drawable.call_incoming).into(i);
            }else if(ups.getMissedCallSettings().getPackageName().equals(filter)){
                Glide.with(context).load(R.drawable.call_missed).into(i);
            }else {
                //some mechanism to load custom icons


                if (rule != null && (rule.getVolumeLevel()==2 || rule.getVolumeLevel()==1)) {
                    try {
                        String path = rule.getTag();
                        if(rule.getVolumeLevel()==2) {
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.OVAL);

                            drawable.setColor(0xffe0e0e0);
                            i.setBackground(drawable);
                            // 6 dp in pixels; at density 3.0 the padding is 18 px on each side.
                            int padding = (int)(6.f*i.getResources().getDisplayMetrics().density);
                            i.setPadding(padding, padding, padding, padding);
                        }
                        i.setImageBitmap(NotificationRule.loadIcon(context, path));
                        return true;
                    }catch (Exception ex){ex.printStackTrace();}
                }
                // Value 5 shows the built-in alarm drawable instead of an app icon.
                if (rule != null && (rule.getVolumeLevel()==5)) {
                    try {
                        Drawable d = ContextCompat.getDrawable(context,R.drawable.alarm);

                        i.setImageDrawable(d);
                        return true;
                    }catch (Exception ex){ex.printStackTrace();}
                }
                // Reached for every other rule, and after a custom icon failed; an unknown package
                // throws NameNotFoundException here, which makes the method return false.
                PackageManager mPackageManager =context.getPackageManager();
                ApplicationInfo appInfo = mPackageManager.getApplicationInfo( filter, PackageManager.GET_META_DATA);
                Glide.with(context).load(mPackageManager.getApplicationIcon(appInfo)).into(i);
            }

        }catch (Throwable en){
            en.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Opens the rule-settings screen; a null rule is ignored. A positive subItem is added under
     * the extra key, while zero or less adds nothing. For the SMS rule the screen opens only from
     * onAck, so if the permission flow never acks, nothing opens.
     */
    public static void launchApp(final Context context, final NotificationRule rule, int subItem) {  if (rule == null) return;
        if (AppConfig.SMS_PACKAGE.equals(rule.getPackageName())) {
            requestSmsPermission(context, new Runnable() {
                @Override
                public void run() {
                    Intent appSettingsIntent = AppRuleSettingsActivity.createAppSettingsIntent(context);

                    // The handle returned by putTransientObject goes into the intent, not the
                    // rule, so the settings screen must resolve it through the same
                    // UserPreferences instance.
                    appSettingsIntent.putExtra("app", UserPreferences.getInstance(context).putTransientObject(rule));
                    AppUtils.startActivityForResult(context, appSettingsIntent, 10001);
                }
            });
        } else {
            Intent appSettingsIntent = AppRuleSettingsActivity.createAppSettingsIntent(context);

            appSettingsIntent.putExtra("app", UserPreferences.getInstance(context).putTransientObject(rule));
            if(subItem>0){
                appSettingsIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01",subItem);
            }

            AppUtils.startActivityForResult(context, appSettingsIntent, 10001);
        }
    }
    /**
     * Routes a name to its settings: the two fixed call identifiers open CallSettingsAdapter, any
     * other name is looked up in getAppSettings and opened with subItem 0, and a miss shows a
     * toast. packageName must be non-null, since equals is called on it.
     */
    public static void openByPackage(Context context, String packageName){
        UserPreferences prefs = UserPreferences.getInstance(context);
        if(packageName.equals("com.mc.miband.incomingCall")){
            CallSettingsAdapter.openSettings(context,prefs.getIncomingCallSettings());
        }else  if(packageName.equals("com.mc.miband.missedCall")) {
            CallSettingsAdapter.openSettings(context,prefs.getMissedCallSettings());
        } else {
            NotificationRule foundRule = (NotificationRule) prefs.getAppSettings().get(packageName);
            if (foundRule != null) {
                launchApp(context,foundRule,0);
                return;
            }
            Toast.makeText(context,"Not found",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saturation 0 turns the image grey and alpha 128 makes it about half transparent;
     * clearGrayscale resets both.
     */
    public static void setGrayscale(ImageView image) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);


        ColorMatrixColorFilter filter =  new ColorMatrixColorFilter(matrix);
        image.setColorFilter(filter);
        image.setImageAlpha(128);
    }

    public static void clearGrayscale(ImageView image) {
        image.setColorFilter(null);
        image.setImageAlpha(255);
    }


    /**
     * Starts creating a new NotificationEntry for packageName. The generic package is refused with
     * a toast, and a null or empty name is ignored silently. The request goes through host, so its
     * result comes back to host under request code 10001.
     */
    public void startCustomize(ActivityHost host, String packageName) {

        final Context context = host.getContext();
        if (AppConfig.GENERIC_PACKAGE.equals(packageName)) {
            Toast.makeText(context, "Cannot customize generic app!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(packageName)) {
            NotificationEntry entry = new NotificationEntry(packageName);
            Intent appSettingsIntent = AppRuleSettingsActivity.createAppSettingsIntent(context);
            appSettingsIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01",5);
            appSettingsIntent.putExtra("isNew", true);
            appSettingsIntent.putExtra("app", UserPreferences.getInstance(context).putTransientObject(entry));

            host.startActivityForResult(appSettingsIntent, 10001);
        }
    }
    /**
     * Expects the disabled flag to be flipped already; the toast shows the new state. Re-enabling
     * the SMS rule asks for RECEIVE_SMS again with no follow-up action, and the broadcast is sent
     * in both cases.
     */
    public final void toggleEnabled(Context context, NotificationRule rule) {
        if (rule.isDisabled()) {
            Toast.makeText(context, R.string.disabled, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.enabled, Toast.LENGTH_SHORT).show();
            if (rule.getPackageName().equals(AppConfig.SMS_PACKAGE)) {
                requestSmsPermission(context, null);
            }
        }
        BroadcastHelper.getInstance(context).sendBroadcast(AppUtils.buildAction("10001"));
    }
    /**
     * A null host, or a host without a context, returns null. Exceptions in the label block are
     * swallowed silently and leave the title unset. Any other exception is printed, and the partly
     * bound row is still returned.
     */
    public View createRowView(ActivityHost host, final NotificationRule rule) {
        if (host == null) return null;
        final Context context = host.getContext();
        if (context == null) return null;

        final View v =  View.inflate(context, R.layout.list_row_layout, null);
        v.setFocusable(true);
        v.setClickable(true);
        v.setLongClickable(true);

        try {
            context.getPackageManager();

            CompoundButton enabledSwitch = v.findViewById(R.id.switchEnabled);


            TextView txtTitle = v.findViewById(R.id.appName);
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showActions(AppListHelper.this,host,rule);
                    return true;
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open(context, (NotificationRule) rule);
                }
            });
            // Read once per row and compared with ByteTables.tableValue6(111) below to decide
            // whether the band badge shows.
            ByteTables appLookupTable = ByteTables.getInstance2();
            int storedLookupKey = appLookupTable.getValue(context);

            try {
                ImageView i = v.findViewById(R.id.appIcon);

                // Fetched before the icon loads. The label is written into the rule with setLabel
                // except for the SMS and generic rules, which keep their own.
                String appLabel = AppUtils.getAppLabel(context,rule.getPackageName());
                loadAppIcon(context, i, ((NotificationRule) rule).getPackageName(), rule);

                if (!AppConfig.SMS_PACKAGE.equals(((NotificationRule) rule).getPackageName()) &&
                        !AppConfig.GENERIC_PACKAGE.equals(rule.getPackageName())) {
                    ((NotificationRule) rule).setLabel(appLabel);
                }
                // The filter is set either way, so the icon always matches the rule's current
                // state.
                if (rule.isDisabled()) {
                    setGrayscale(i);
                } else {
                    clearGrayscale(i);
                }

                // Child entries get a suffix: the text filter when filtering by keyword, the
                // weekend title when Saturday and Sunday are off and Monday to Friday on,
                // otherwise the custom title. For example, "Mail" with filter "invoice" shows
                // "Mail - invoice".
                if (rule instanceof NotificationEntry) {
                    String lbl = appLabel;
                    NotificationEntry entry = (NotificationEntry) rule;
                    if (((NotificationRule) rule).isFilterByKeyword()) {
                        lbl += " - " + entry.getTextFilter();
                    } else if (!entry.isSaturdayEnabled() && !entry.isSundayEnabled() && entry.isTuesdayEnabled() && entry.isThursdayEnabled() &&
                            entry.isFridayEnabled() &&
                            entry.isWednesdayEnabled() && entry.isMondayEnabled() ) {
                        // weekend off, every weekday on
                        lbl += " - " + context.getString(R.string.app_custom_weekend_title);
                    } else {
                        lbl += " - " + context.getString(R.string.app_custom_title);
                    }
                    appLabel = lbl;
                }
                txtTitle.setText(appLabel);

            } catch (Exception ex) {
            }

            // A non-empty contact filter replaces whatever title was set above.
            if (!((NotificationRule) rule).getContactFilter().isEmpty()){
                txtTitle.setText(((NotificationRule) rule).getContactFilter());
            }
            TextView details = v.findViewById(R.id.appDetails);
            // The value of getDelayMinutes followed by the sec string, shown only when both it and
            // getStartHour are nonzero. For example, 30 and 8 show "30 " plus that string, but 30
            // and 0 hide the line.
            String detailsLabel = rule.getDelayMinutes() + " " + context.getString(R.string.sec);
            if (rule.getDelayMinutes() != 0 && rule.getStartHour() != 0) {
                details.setText(detailsLabel);
                details.setVisibility(View.VISIBLE);
            } else {
                details.setVisibility(View.GONE);
            }
            // Hidden by default and shown only in the group branch below. It is checked before the
            // listener is attached, so the initial state fires no toast or save.
            enabledSwitch.setVisibility(View.GONE);
            enabledSwitch.setChecked(!rule.isDisabled());
            // Checked means enabled. The flag is set, the preferences saved, and then
            // toggleAndRefresh toasts and broadcasts.
            enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    rule.setDisabled(!b);
                    UserPreferences.getInstance(context).save(context);
                    AppListHelper.toggleAndRefresh(AppListHelper.this,context, rule);
                }
            });

            // Child entries get reorder arrows. The first entry in its group hides up, the last
            // hides down, and a lone entry also hides the priority text. INVISIBLE rather than
            // GONE keeps the row layout aligned.
            if (rule instanceof NotificationEntry) {
                final NotificationEntry _entry = (NotificationEntry) rule;
                ImageView up = v.findViewById(R.id.imageViewUp);
                ImageView down = v.findViewById(R.id.imageViewDown);
                boolean isFirstInGrp = UserPreferences.getInstance(context).isFirstInGroup(_entry);
                boolean isLastInGrp = UserPreferences.getInstance(context).isLastInGroup(_entry);
                if (isFirstInGrp) {//first
                    up.setVisibility(View.INVISIBLE);
                }
                if (isLastInGrp) {//last
                    down.setVisibility(View.INVISIBLE);
                }
                if (isFirstInGrp && isLastInGrp) {
                    TextView txPriority = v.findViewById(R.id.textViewPriority);
                    txPriority.setVisibility(View.INVISIBLE);
                }
                // Each move saves and broadcasts, so the list is rebuilt and the arrow visibility
                // is worked out again for the new positions.
                up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserPreferences.getInstance(context).moveItemEarlier(_entry);
                        UserPreferences.getInstance(context).save(context);
                        BroadcastHelper.getInstance(context).sendBroadcast(AppUtils.buildAction("10001"));
                    }
                });
                down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserPreferences.getInstance(context).moveGroupItemDown(_entry);
                        UserPreferences.getInstance(context).save(context);
                        BroadcastHelper.getInstance(context).sendBroadcast(AppUtils.buildAction("10001"));
                    }
                });


                // The band badge is removed when the stored key matches or matchesTemporaryCode
                // accepts the package.
                if (storedLookupKey == ByteTables.tableValue6(111) || AppConfig.matchesTemporaryCode(((NotificationRule) rule).getPackageName())) {
                    ImageView imgBand = v.findViewById(R.id.imageViewPROBand);
                    imgBand.setVisibility(View.GONE);
                }


            } else {
                // Top-level rules show no arrows or priority text unless the group check below
                // turns the text back on.
                TextView txPriority = v.findViewById(R.id.textViewPriority);
                txPriority.setVisibility(View.GONE);
                ImageView up = v.findViewById(R.id.imageViewUp);
                up.setVisibility(View.GONE);
                ImageView down = v.findViewById(R.id.imageViewDown);
                down.setVisibility(View.GONE);
                ImageView imgBand = v.findViewById(R.id.imageViewPROBand);
                // The badge is made invisible for any non-generic package or under the same two
                // conditions as for entries; only a generic rule for which neither holds keeps its
                // layout default.
                if (!AppConfig.GENERIC_PACKAGE.equals(((NotificationRule) rule).getPackageName()) || storedLookupKey == ByteTables.tableValue6(111) || AppConfig.matchesTemporaryCode(((NotificationRule) rule).getPackageName())) {
                    imgBand.setVisibility(View.INVISIBLE);
                }

                // A rule with child entries in getAppGroups shows the last-priority text in place
                // of the switch. Other rules show the switch unless they are a PersonReminder.
                List group = (List) UserPreferences.getInstance(context).getAppGroups().get(((NotificationRule) rule).getPackageName());
                if (group != null && group.size() > 0) {

                    txPriority.setVisibility(View.VISIBLE);
                    txPriority.setText(String.valueOf(context.getString(R.string.app_list_last_priority)));
                } else {
                    if(!(rule instanceof PersonReminder))
                        enabledSwitch.setVisibility(View.VISIBLE);

                }

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        return v;

    }

    /**
     * Shared by the row click and the dialog's first item; it always passes subItem 0.
     */
    public void open(Context context, NotificationRule rule) {
        launchApp(context,rule,0);
    }

    /**
     * The adapter positions 0 to 3 are open, toggle, delete and customize, in the order they are
     * added; reordering the add calls means changing the index checks in the click handler as
     * well.
     */
    public final void showActionDialog(final ActivityHost host,final NotificationRule rule) {

        final Context context = host.getContext();
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        builder.setTitle(context.getString(R.string.main_choose_action));

        final ArrayAdapter<String> actions = new ArrayAdapter<String>(context, R.layout.select_dialog_item_compact);
        actions.add(context.getString(R.string.open));
        actions.add(context.getString(R.string.disable_enable));
        actions.add(context.getString(R.string.main_delete_app));
        actions.add(context.getString(R.string.main_add_custom_contact));

        builder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setAdapter(actions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 1) { //toggle disable
                    // Flipped and saved before toggleAndRefresh, which toasts according to the new
                    // state.
                    rule.setDisabled(!rule.isDisabled());
                    UserPreferences.getInstance(context).save(context);
                    AppListHelper.toggleAndRefresh(AppListHelper.this,context,rule);
                    dialog.dismiss();
                } else if (item == 2) { //delete

                    UserPreferences ups = UserPreferences.getInstance(context);

                    // The SMS and generic rules are not removed; they are disabled, and a boolean
                    // is stored under a fixed SharedPrefs key, one for each rule. Every other rule
                    // is removed with removeEntry.
                    if (AppConfig.SMS_PACKAGE.equals(rule.getPackageName())) {
                        rule.setDisabled(true);
                        SharedPrefs.getInstance().putBoolean(context, "2ce7f641-6071-46d7-9f80-becc7b16470e", true);
                    } else if (AppConfig.GENERIC_PACKAGE.equals(rule.getPackageName())) {
                        rule.setDisabled(true);
                        SharedPrefs.getInstance().putBoolean(context, "e8337c54-edb1-4faa-93e5-78c6639323f8", true);
                    } else {
                        ups.removeEntry(rule);
                    }
                    UserPreferences.getInstance(context).save(context);
                    BroadcastHelper.getInstance(context).sendBroadcast(AppUtils.buildAction("10001"));


                    dialog.dismiss();
                } else if (item == 3) { //custom
                    // Adds a new child entry for this rule's package.
                    startCustomize(host, rule.getPackageName());
                    dialog.dismiss();
                } else if (item == 0) {
                    open(context, rule);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
