/*
 * Builds the home screen of the app as a fragment that turns a layout of cards and shortcut tiles
 * into entry points for feature screens. The host calls decorate, which runs setupCards to attach
 * click listeners and hide items by user preferences, device state and installed apps, then
 * registers a receiver that hides the new-features banner. Almost every listener extends
 * ThrottledClickListener, and all of them share the fragment's lastClickTime, so a click accepted
 * anywhere blocks every other throttled click for one second. PairedClickListener subclasses also
 * refuse to act while no device is paired. The attached activity must implement PageHost, and
 * onCreate must run before onCreateView because it picks the layout.
 */
package app.config6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.alexa.AlexaManager;
import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import app.config2.Constants;
import config.ScoreCalculator;
import app.lookup3.DeviceFeatureUtils;
import app.lookup7.BaseReminderActivity;
import common.CommonUtils;
import app.tables4.ByteTables;
import app.navigation.NavigationParser;
import app.plugin.AppListHelper;
import app.plugin.AppUtils;
import app.tables7.MusicButtonFragment;
import app.tables19.BaseCallsFragment;
import app.tables19.PageHost;
import app.tables19.ViewBinder;
import app.widget.WidgetHelper;
import com.bumptech.glide.Glide;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.Reminder;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.MainBaseActivity;
import com.mc.xiaomi1.ui.assistant.HomeAssistantActivity;
import com.mc.xiaomi1.ui.button.ButtonQrCodeActivity;
import com.mc.xiaomi1.ui.button.ButtonQuickReplyActivity;
import com.mc.xiaomi1.ui.button.ButtonSendMessageActivity;
import com.mc.xiaomi1.ui.button.IFTTTWebhookActivity;
import com.mc.xiaomi1.ui.customNotification.CustomNotificationActivity;
import com.mc.xiaomi1.ui.games.GamesActivity;
import com.mc.xiaomi1.ui.help.HelpCenterActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.main10.notif.AlarmsActivity;
import com.mc.xiaomi1.ui.main10.notif.AlexaActivity;
import com.mc.xiaomi1.ui.main10.notif.AppsActivity;
import com.mc.xiaomi1.ui.main10.notif.CallsActivity;
import com.mc.xiaomi1.ui.main10.notif.GMapsActivity;
import com.mc.xiaomi1.ui.main10.notif.KomootActivity;
import com.mc.xiaomi1.ui.main10.notif.OSMActivity;
import com.mc.xiaomi1.ui.main10.notif.RemindersActivity;
import com.mc.xiaomi1.ui.main10.tools.ButtonActivity;
import com.mc.xiaomi1.ui.main10.tools.ToolsActivity;
import com.mc.xiaomi1.ui.settings.SettingsActivity;
import com.mc.xiaomi1.ui.tools.TaskerSettingsActivity;
import com.mc.xiaomi1.ui.tools.TriggersActivity;
import com.mc.xiaomi1.ui.ralrenia.RalreniaActivity;
import bravenia.BraveNia;
import watchface.WatchfaceItem;

/**
 * decorate does the view setup; bind is empty, and getSupportFragmentManager2 returns the fragment
 * itself rather than a manager.
 */
public class HomeFragment extends BaseCallsFragment implements ViewBinder, ActivityHost {

    /**
     * Twelve dismissal keys; several are the same strings that setupCards passes to
     * setupDismissable, such as the missed-notifications, clock app and notify-lite keys.
     */
    public static final String[] shortcutKeys = new String[] {
            "657f3009-be48-4b42-b7b6-028669d61b9f",
            "eb8e2365-4296-41eb-9e7f-92cc6095bcc0", //shortcutMissedNotifications
            "6f3c7359-df4e-4291-a910-43c932fa910b",
            "b1b24f47-1905-4ea8-9459-4346e0af9711",//shortcutIgnoreNotifications
            "3c864cab-9952-4fdc-a801-e9c5a784592f",//shortcutPhoneCalendarSync
            "c81918c2-dc92-4207-9d40-0a59faf8b373",//shortcutClockApp
            "e7be7d26-df80-4b32-856b-5e50e92d419f",//shortcutVoipCalls
            "c856bf14-0cb9-475d-93e4-4985b72d329e",
            "268520a1-6c3a-40aa-b76e-cbfbe70f466a",//shortcutNotifyFriend
            "83836b9c-e9a1-46b0-8d84-02f1df96bcf0",//shortcutScreenMirroring
            "b4fe681d-20eb-4314-9a95-8fb05bf4dd81",//shortcutNotifyLite
            "9e0c128a-3a28-4610-b2c5-153a1e4665d7",//shortcutCustomTriggers
    };

    /**
     * Shared by every ThrottledClickListener instance of this fragment rather than kept per
     * listener. It starts at 0, so the first click passes once the device has been up for at least
     * 1000 ms.
     */
    public long lastClickTime;
    /**
     * Holds the most recent navigation popup made by MapsListener; the popup's row handlers
     * dismiss it through this field, so it must be assigned before any row can be tapped.
     */
    public PopupWindow popupWindow;
    /**
     * Holds a reference to the parent Activity
     */
    public PageHost callbacks;
    /**
     * Read from the fragment arguments in onCreate; true puts the fragment into callback mode.
     */
    public boolean fromExtra;
    /**
     * Set in onCreate and read in onCreateView, so its value is fixed before the layout is
     * inflated.
     */
    public boolean scrollableLayout;

    /**
     * Registered in decorate. It reacts to exactly one action string and ignores every other
     * action.
     */
    public final BroadcastReceiver featureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Rejected intents are dropped before getAction is read.
            if (CommonUtils.isInvalidIntent(intent)) {
                return;
            }
            String action = intent.getAction();
            // Only this action string hides the banner; hideNewFeaturesBanner does nothing while
            // the root view is null.
            if (null != action && "35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6".equals(action)) {
                hideNewFeaturesBanner();
            }
        }
    };

    /**
     * Shortcut click and value callback
     */
    public class QrCodeListener extends ThrottledClickListener {
        /**
         * Kept so the callback can store the new item's settings as a transient object.
         */
        public final UserPreferences preferences;

        public QrCodeListener(boolean allowRepeat, UserPreferences preferences) {
            super(allowRepeat);
            this.preferences = preferences;
        }

        @Override
        public void onAction(View v) {
            // addItem creates a NotifyApp with mode 123, appends it to the preference's notify-app
            // list and then calls this callback at once with that same item.
            addItem(123, new ValueCallback() {
                @Override
                public void accept(Object value) {
                    NotifyApp notifyApp = (NotifyApp) value;

                    //Open a new window
                    Intent intent = new Intent(getContext(), ButtonQrCodeActivity.class);
                    // The extra does not hold the settings object itself. It holds whatever
                    // putTransientObject returns for it, and the opened screen must use the same
                    // UserPreferences to read it back.
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", preferences.putTransientObject(notifyApp.getSettings()));
                    startActivity(intent);
                }
            });
        }
    }

    public class SendMessageListener extends ThrottledClickListener {
        public final UserPreferences preferences;

        public SendMessageListener(boolean allowRepeat, UserPreferences preferences) {
            super(allowRepeat);
            this.preferences = preferences;
        }

        @Override
        public void onAction(View v) {
            // Same flow as QrCodeListener, but with mode 121 and the send-message screen.
            addItem(121, new ValueCallback() {
                @Override
                public void accept(Object value) {
                    NotifyApp notifyApp = (NotifyApp) value;

                    //Open a new window
                    Intent intent = new Intent(getContext(), ButtonSendMessageActivity.class);
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", preferences.putTransientObject(notifyApp.getSettings()));
                    startActivity(intent);
                }
            });
        }
    }

    public class TaskerSetupListener extends ThrottledClickListener {

        public TaskerSetupListener(boolean allowRepeat) {
            super(allowRepeat);
        }

        @Override
        public void onAction(View v) {
            // A mode-40 item is added to the notify-app list before the Tasker help opens,
            // although the callback does nothing with the item.
            addItem(40, new ValueCallback() {
                @Override
                public void accept(Object value) {
                    NotifyApp notifyApp = (NotifyApp) value;

                    // Opens help from the fragment context; nothing is put into an intent here.
                    MusicButtonFragment.openTaskerHelp(getContext());
                }
            });
        }
    }

    public class AlexaSetupListener extends ThrottledClickListener {

        public AlexaSetupListener(boolean allowRepeat) {
            super(allowRepeat);
        }

        /**
         * Unlike the other setup listeners, this one creates no notify-app item and goes straight
         * to the Alexa screen.
         */
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), AlexaActivity.class);
            startActivity(intent);
        }
    }

    public class IftttListener extends ThrottledClickListener {
        public final UserPreferences preferences;

        public IftttListener(boolean allowRepeat, UserPreferences preferences) {
            super(allowRepeat);
            this.preferences = preferences;
        }

        @Override
        public void onAction(View v) {
            // Mode 101 item, passed to the webhook screen in the same transient-object way as the
            // QR and send-message shortcuts.
            addItem(101, new ValueCallback() {
                @Override
                public void accept(Object value) {
                    NotifyApp notifyApp = (NotifyApp) value;

                    //Open a new window
                    Intent intent = new Intent(getContext(), IFTTTWebhookActivity.class);
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", preferences.putTransientObject(notifyApp.getSettings()));
                    startActivity(intent);
                }
            });
        }
    }

    public class QuickReplyTabListener extends ThrottledClickListener {
        public QuickReplyTabListener(boolean allowRepeat) {
            super(allowRepeat);
        }

        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), ButtonQuickReplyActivity.class);
            startActivity(intent);
        }
    }

    public class RemindersTabListener extends ThrottledClickListener {
        public RemindersTabListener(boolean allowRepeat) {
            super(allowRepeat);
        }

        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), RemindersActivity.class);
            // The extra key shared by these tab listeners carries an int here (1). The result for
            // request code 10124 reaches onActivityResult, which only forwards to the superclass.
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
            startActivityForResult(intent, 10124);
        }
    }

    /**
     * Built with the no-argument constructor, so allowRepeat is false.
     */
    public class CallsTabListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), CallsActivity.class);
            // Same extra key with the value 2 and request code 10123.
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
            startActivityForResult(intent, 10123);
        }
    }

    public class AlarmsTabListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), AlarmsActivity.class);
            // Alarms use the value 1 under the shared key and request code 10125.
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
            startActivityForResult(intent, 10125);
        }
    }

    public class NotifyFriendListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            // Preferences are fetched on each click rather than held in a field as the
            // constructor-based listeners do.
            UserPreferences preferences = UserPreferences.getInstance(getContext());

            //Open a new window
            Intent intent = new Intent(getContext(), CustomNotificationActivity.class);
            // The friend notification config travels as a transient-object handle, and
            // notifyFriendMode tells the custom notification screen which mode to open in.
            intent.putExtra("customNotification", preferences.putTransientObject(preferences.getNotifyFriendConfig(getContext())));
            intent.putExtra("notifyFriendMode", true);
            startActivity(intent);
        }
    }

    public class IgnoreNotificationsListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            // Here the shared extra key carries a string instead of an int. This listener and
            // MissedNotificationsListener both use request code 10122, so the code alone does not
            // tell their results apart.
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "098b0678-b579-4cf8-9496-8f7ec9e0a1d9");
            startActivityForResult(intent, 10122);
        }
    }

    public class MissedNotificationsListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            // Same settings screen and request code as the ignore listener, with a different
            // string value.
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "cbdb5dc1-7630-4c2a-8089-1697548dceab");
            startActivityForResult(intent, 10122);
        }
    }

    public class ToolsSecondaryListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), ToolsActivity.class);
            // Opens Tools with the value 2; ToolsTabListener opens the same screen with 3.
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
            startActivity(intent);
        }
    }

    public class RalreniaTabListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), RalreniaActivity.class);
            // Value 3 under the shared key, started without waiting for a result.
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
            startActivity(intent);
        }
    }

    public class ToolsTabListener extends ThrottledClickListener {
        public ToolsTabListener(boolean allowRepeat) {
            super(allowRepeat);
        }

        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), ToolsActivity.class);
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
            startActivity(intent);
        }
    }

    public class TriggersListener extends ThrottledClickListener {
        public TriggersListener(boolean allowRepeat) {
            super(allowRepeat);
        }

        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), TriggersActivity.class);
            startActivity(intent);
        }
    }

    public class TaskerListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), TaskerSettingsActivity.class);
            startActivity(intent);
        }
    }

    public class NotifyLiteConfirmRunnable implements Runnable {
        @Override
        public void run() {

            // Stores true under the same key that the notify-lite shortcut is registered with in
            // setupCards.
            SharedPrefs.getInstance().putBoolean(getContext(), "b4fe681d-20eb-4314-9a95-8fb05bf4dd81", true);

            UserPreferences preferences = UserPreferences.getInstance(getContext());
            // The mode is applied and then saved, so the change is persisted before the activity
            // closes.
            preferences.applyBasicMode(true);
            preferences.save(getContext());

            // The toast comes before finish, and finish runs only when the fragment still has an
            // activity, because this runnable fires later from a dialog.
            Toast.makeText(getContext(), R.string.settings_import_done_reopenapp, Toast.LENGTH_LONG).show();
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    public class NotifyLiteListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            // Nothing changes until the user confirms. Only then does NotifyLiteConfirmRunnable
            // switch modes and close the activity.
            DialogViewHelper.getInstance().showConfirmAlert(getContext(), getString(R.string.notice_alert_title), getString(
                    R.string.hint_notify_lite_mode_hint), new NotifyLiteConfirmRunnable(), true);
        }
    }

    public class NotificationBarListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            // Marks the notification-bar key as true before the settings screen opens; the same
            // string is also passed as the settings extra.
            SharedPrefs.getInstance().putBoolean(getContext(), "3f42508b-ff13-498d-8627-1cc99bc49bd7", true);

            //Open a new window
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "3f42508b-ff13-498d-8627-1cc99bc49bd7");
            startActivity(intent);
        }
    }

    /**
     * Opens the screen only when a device is paired, through PairedClickListener.canHandleClick.
     */
    public class RalreniaPairedListener extends PairedClickListener {
        @Override
        public void onAction(View v) {
            //Open a new window
            Intent intent = new Intent(getContext(), RalreniaActivity.class);
            startActivity(intent);
        }
    }

    public class ButtonActionsListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            // The click is recorded under the container's view id, not under the id of the card
            // that was tapped.
            AppHelper.recordClick(getContext(), R.id.containerButtonActions);

            Intent intent = new Intent(getContext(), ButtonActivity.class);
            startActivity(intent);
        }

    }

    public class QuickReplyListener extends ThrottledClickListener {

        @Override
        public void onAction(View v) {
            // Recorded under the quick-reply container id before the screen opens.
            AppHelper.recordClick(getContext(), R.id.containerQuickreplyButtons);

            Intent intent = new Intent(getContext(), ButtonQuickReplyActivity.class);
            startActivity(intent);
        }
    }

    public class GamesListener extends ThrottledClickListener {
        @Override
        public void onAction(View v) {
            // A plain throttled listener, so games open even when no device is paired.
            Intent intent = new Intent(getContext(), GamesActivity.class);
            startActivity(intent);
        }
    }

    public class ToolsPairedListener extends PairedClickListener {
        @Override
        public void onAction(View v) {
            // Unlike ToolsTabListener, no tab extra is passed.
            Intent intent = new Intent(getContext(), ToolsActivity.class);
            startActivity(intent);
        }
    }

    public class AppsPairedListener extends PairedClickListener {
        @Override
        public void onAction(View v) {
            Intent intent = new Intent(getContext(), AppsActivity.class);
            startActivity(intent);
        }
    }

    public class CallsPairedListener extends PairedClickListener {
        @Override
        public void onAction(View v) {
            Intent intent = new Intent(getContext(), CallsActivity.class);
            startActivity(intent);
        }
    }

    public class AlarmsPairedListener extends PairedClickListener {
        @Override
        public void onAction(View v) {
            Intent intent = new Intent(getContext(), AlarmsActivity.class);
            startActivity(intent);
        }
    }

    public class RemindersPairedListener extends PairedClickListener {
        @Override
        public void onAction(View v) {
            Intent intent = new Intent(getContext(), RemindersActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The paired-device check runs before onAction, so the popup and the direct route are only
     * reached when a device is paired.
     */
    public class MapsListener extends PairedClickListener {

        /**
         * The root view passed in by setupCards. Its button container supplies layout parameters
         * when the popup is inflated, and the popup is not attached to it.
         */
        public final View anchorView;

        public MapsListener(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void onAction(View v) {

            final Context context = getContext();
            // The fragment may already be detached when the click arrives; without a context no
            // intent or inflater can be built.
            if (context == null) {
                //Ignore
                return;
            }
            //Check for google maps
            if (AppUtils.isAppInstalled(context, Constants.mapsPackageName)) {
                //Open a new window
                Intent intent = new Intent(context, GMapsActivity.class);
                startActivity(intent);
            } else {
                //Open popup with the navigation options
                final View popupView = LayoutInflater.from(context).inflate(R.layout.homelite_maps_popup,
                        (ViewGroup) anchorView.findViewById(R.id.containerButtons), false);

                // Any failure while looking up or loading the icon is swallowed, so the image from
                // the layout stays.
                ImageView iconGmaps = (ImageView) popupView.findViewById(R.id.imageViewGMapsIcon);
                try {
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(Constants.mapsPackageName, PackageManager.GET_META_DATA);
                    Drawable icon = pm.getApplicationIcon(ai);
                    Glide.with(context).load(icon).into(iconGmaps);
                } catch (Throwable ex) {
                }
                popupView.findViewById(R.id.containerGMaps).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the new screen starts, through the field
                        // that is set further down in this method.
                        popupWindow.dismiss();
                        AppHelper.recordClick(getContext(), R.id.containerGMaps);

                        //Open a new window
                        Intent intent = new Intent(context, GMapsActivity.class);
                        startActivity(intent);
                    }
                });

                // The Waze row and its divider are always hidden in this popup.
                DialogViewHelper.getInstance().setVisibilityWithDivider(popupView.findViewById(R.id.containerWaze), View.GONE);

                popupView.findViewById(R.id.containerOSM).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        AppHelper.recordClick(getContext(), R.id.containerOSM);

                        //Open a new window
                        Intent intent = new Intent(getContext(), OSMActivity.class);
                        startActivity(intent);
                    }
                });
                //Also update the current navigation app
                ImageView iconOSM = (ImageView) popupView.findViewById(R.id.imageViewOSMIcon);
                TextView textOSM = (TextView) popupView.findViewById(R.id.textViewOSM);
                // A null result keeps the layout's own OSM icon and label; otherwise the row shows
                // the chosen navigation app's icon and name.
                ApplicationInfo ai = NavigationParser.getNavigationInfo(context);
                if (null != ai) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        Drawable icon = pm.getApplicationIcon(ai);
                        Glide.with(context).load(icon).into(iconOSM);
                        textOSM.setText(ai.loadLabel(pm));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                // The Komoot row gets its click listener whether or not the app is installed; only
                // the icon and label depend on installation.
                popupView.findViewById(R.id.containerKomoot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        AppHelper.recordClick(getContext(), R.id.containerKomoot);

                        //Open a new window
                        Intent intent = new Intent(getContext(), KomootActivity.class);
                        startActivity(intent);
                    }
                });
                //Also update the label
                if (CommonUtils.isPackageInstalled(context, AppConfig.KOMOOT_PACKAGE)) {
                    ImageView iconKomoot = (ImageView) popupView.findViewById(R.id.imageViewKomootIcon);
                    TextView textKomoot = (TextView) popupView.findViewById(R.id.textViewKomoot);
                    try {
                        PackageManager pm = context.getPackageManager();
                        ApplicationInfo ai2 = pm.getApplicationInfo(AppConfig.KOMOOT_PACKAGE, PackageManager.GET_META_DATA);
                        Drawable icon = pm.getApplicationIcon(ai2);
                        Glide.with(context).load(icon).into(iconKomoot);
                        textKomoot.setText(ai2.loadLabel(pm));
                    } catch (Throwable ex) {
                    }
                }

                //Hide the tagged views depending on the status
                if (new ByteTables().getStatus(getContext()) == ByteTables.lookupSixth(114)) {
                    // When the ByteTables status equals the lookup value, every popup view
                    // carrying hiddenViewsTag is hidden.
                    AppUtils.setViewsVisibility(CommonUtils.findViewsByTag((ViewGroup) popupView, AppConfig.hiddenViewsTag), View.GONE);
                }

                // The width is 90% of the screen width, truncated to int; for example a 1080 px
                // screen gives 972 px. Without an activity it falls back to MATCH_PARENT.
                int width = getActivity() != null ? (int)(AppUtils.getScreenWidth(getActivity()) * 0.9) : ViewGroup.LayoutParams.MATCH_PARENT;
                // The last argument makes the popup focusable, so it takes input focus while
                // shown.
                popupWindow = new PopupWindow(popupView,
                        width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Centered in the window with zero offsets.
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

                // Runs after showAtLocation, once the popup is on screen.
                AppUtils.dimPopupBackground(popupWindow);
            }
        }
    }

    public class ShopListener extends ThrottledClickListener {

        @Override
        public void onAction(View v) {
            // The shop opens without the paired-device check.
            BraveNia.openShop(getContext());
        }
    }

    public class HelpListener extends ThrottledClickListener {

        @Override
        public void onAction(View v) {
            // Help is reachable even with no paired device, since this is a plain throttled
            // listener.
            Intent intent = new Intent(getContext(), HelpCenterActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Click listener that ignores clicks within one second of the last accepted one.
     */
    public abstract class ThrottledClickListener implements View.OnClickListener {
        public final boolean allowRepeat;

        /**
         * Constructor for default allowRepeat = false value
         */
        public ThrottledClickListener() {
            this(false);
        }

        /**
         * Constructor for specifying the allowRepeat value
         *
         * @param allowRepeat
         */
        public ThrottledClickListener(boolean allowRepeat) {
            this.allowRepeat = allowRepeat;
        }

        /**
         * Action implementation for this listener. Implements only an action delegate.
         *
         * @param v
         */
        public abstract void onAction(View v);

        /**
         * Allows subclasses to block the action.
         *
         * @return true if the action may run.
         */
        public boolean canHandleClick() {
            return true;
        }

        @Override
        public void onClick(View v) {
            // The one-second window is measured against the shared field. For example, with the
            // last accepted click at 5000 ms, a click at 5600 ms is dropped and one at 6000 ms is
            // accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                // The timestamp is updated before canHandleClick runs, so a click that is refused,
                // such as one showing the no-device dialog, still starts a new one-second window.
                lastClickTime = SystemClock.elapsedRealtime();
                // Subclasses veto here; onAction runs only when this returns true.
                if (canHandleClick()) {
                    onAction(v);
                }
            }
        }
    }

    public abstract class PairedClickListener extends ThrottledClickListener {

        @Override
        public boolean canHandleClick() {
            // Preferences are read at click time, so a device paired after setupCards ran is
            // already seen.
            UserPreferences preferences = UserPreferences.getInstance(getContext());
            // With no paired device, a dialog appears and false is returned, so onAction never
            // runs for this click.
            if (preferences.isNoDevicePaired()) {
                //Response to click.
                DialogViewHelper.getInstance().showAlertWithButtons(getContext(),
                        getString(R.string.notice_alert_title), getString(
                                R.string.no_smartwatch_paired),
                        new Runnable() {
                            @Override
                            public void run() {
                                // One dialog action opens the shop's buy page.
                                BraveNia.openShopForBuy(getContext());
                            }
                        }, true, getString(R.string.tools_pair), new Runnable() {
                            @Override
                            public void run() {
                                //Show welcome screen again
                                FragmentActivity activity = getActivity();
                                // The pairing action reopens the welcome flow only when the host
                                // is a MainBaseActivity; under any other host it does nothing.
                                if (activity instanceof MainBaseActivity) {
                                    ((MainBaseActivity) activity).openWelcome(true);
                                }
                            }
                        }
                );
                // Refusing here stops the click after the alert has been queued.
                return false;
            } else {
                //Ok
                return true;
            }
        }
    }

    /**
     * Wires every card and shortcut from the current preferences in one pass. The order matters:
     * shortcut visibility is settled first, then the empty-area check, then the no-device and
     * status checks, which can only hide views further.
     */
    private void setupCards(View rootView) {
        ///Take a reference to context
        Context context = getContext();

        //Parameter check
        if (null == context || null == rootView) {
            // With no context or root, nothing is bound and no view is hidden.
            return;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);
        //Handle Apps
        View appView = rootView.findViewById(R.id.cardViewApps);
        // The listener is attached before the hide check, so a hidden card still holds its
        // listener.
        appView.setOnClickListener(new AppsPairedListener());

        if (preferences.isHomeAppsHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewApps).setVisibility(View.GONE);
        }

        //Bind calls
        View callsView = rootView.findViewById(R.id.cardViewCalls);
        callsView.setOnClickListener(new CallsPairedListener());

        if (preferences.isHomeCallsHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewCalls).setVisibility(View.GONE);
        }

        //Alarms
        View alarmsView = rootView.findViewById(R.id.cardViewAlarms);
        alarmsView.setOnClickListener(new AlarmsPairedListener());

        if (preferences.isHomeAlarmsHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewAlarms).setVisibility(View.GONE);
        }

        //Reminders
        View remindersView = rootView.findViewById(R.id.cardViewReminders);
        remindersView.setOnClickListener(new RemindersPairedListener());
        // A long press is always consumed (true is returned), so it never falls through to the
        // card's normal click.
        remindersView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When the resolved status equals the lookup value, the host's hideLoading runs
                // and no reminder is created.
                if (new ByteTables().resolveStatus(getContext()) == ByteTables.lookupByteE(30)) {
                    callbacks.hideLoading();
                    return true;
                }
                if (null != getContext()) {
                    // A new reminder is offered only when a device is paired; otherwise the long
                    // press does nothing.
                    if (!UserPreferences.getInstance(getContext()).isNoDevicePaired()) {
                        //Add reminder
                        Reminder reminder = Reminder.createDefault(getContext());
                        //Open a new window
                        Intent intent = BaseReminderActivity.createIntent(getContext());
                        // A default reminder is passed as a transient object, with isNew true and
                        // shortcut false, and its result comes back under request code 10015.
                        intent.putExtra("reminder", UserPreferences.getInstance(getContext()).putTransientObject(reminder));
                        //Flag as a new reminder
                        intent.putExtra("isNew", true);
                        intent.putExtra("shortcut", false);
                        startActivityForResult(intent, 10015);
                    }
                }
                return true;
            }
        });

        if (preferences.isHomeRemindersHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewReminders).setVisibility(View.GONE);
        }

        //Maps
        View mapsView = rootView.findViewById(R.id.cardViewMaps);
        // The root view is given as the anchor so the popup can take layout parameters from its
        // button container.
        mapsView.setOnClickListener(new MapsListener(rootView));

        if (preferences.isHomeMapsHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewMaps).setVisibility(View.GONE);
        }

        // Try to get Maps
        if (AppUtils.isAppInstalled(getContext(), Constants.mapsPackageName)) {
            // When the maps app is installed, its icon replaces the card's default; when it is
            // not, the card label switches to the generic navigation string.
            ImageView iconGmaps = (ImageView) rootView.findViewById(R.id.imageViewGMapsIcon);
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(Constants.mapsPackageName, PackageManager.GET_META_DATA);

                Drawable icon = pm.getApplicationIcon(ai);
                // Glide.with(this) ties this load to the fragment's lifecycle, unlike the
                // context-based loads elsewhere in this method.
                Glide.with(this).load(icon).into(iconGmaps);
            } catch (Throwable ex) {
            }
        } else {
            TextView textMaps = (TextView) rootView.findViewById(R.id.textViewMaps);
            // The label view is looked up defensively; layouts without it are left unchanged.
            if (null != textMaps) {
                textMaps.setText(R.string.navigation);
            }
        }

        //Ralrenia
        View ralreniaView = rootView.findViewById(R.id.cardViewRalrenia);
        ralreniaView.setOnClickListener(new RalreniaPairedListener());
        // The ralrenia card is hidden when the user hid it or when the device does not support
        // ralrenia.
        if (preferences.isHomeRalreniaHidden() || !DeviceFeatureUtils.isNotTalkPlatformCtx(context)) {
            //Hide icon
            rootView.findViewById(R.id.cardViewRalrenia).setVisibility(View.GONE);
        }

        //Button
        View buttonView = rootView.findViewById(R.id.cardViewButton);
        buttonView.setOnClickListener(new ButtonActionsListener());

        View quickReplyView = rootView.findViewById(R.id.cardViewQuickReply);
        quickReplyView.setOnClickListener(new QuickReplyListener());

        // One preference hides both the button card and the quick-reply card.
        if (preferences.isHomeButtonHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewButton).setVisibility(View.GONE);
            rootView.findViewById(R.id.cardViewQuickReply).setVisibility(View.GONE);
        }

        //Tools
        View toolsView = rootView.findViewById(R.id.cardViewTools);
        toolsView.setOnClickListener(new ToolsPairedListener());

        if (preferences.isHomeToolsHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewTools).setVisibility(View.GONE);
        }

        //Games
        View gamesView = rootView.findViewById(R.id.cardViewGames);
        gamesView.setOnClickListener(new GamesListener());

        if (preferences.isHomeGamesHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewGames).setVisibility(View.GONE);
        }

        //Shop
        View shopView = rootView.findViewById(R.id.cardViewShop);
        shopView.setOnClickListener(new ShopListener());

        if (preferences.isHomeShopHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewShop).setVisibility(View.GONE);
        }

        //Help
        View helpView = rootView.findViewById(R.id.cardViewHelp);
        helpView.setOnClickListener(new HelpListener());

        if (preferences.isHomeHelpHidden()) {
            //Hide icon
            rootView.findViewById(R.id.cardViewHelp).setVisibility(View.GONE);
        }

        Button buttonUpgradePRO = (Button) rootView.findViewById(R.id.buttonUpgradePRO);
        // The upgrade button appears only in the lite build and when checkStatus differs from the
        // lookup value. decorate hid it beforehand, so this branch alone can make it visible.
        if (ApplicationMC.isLiteApp() &&
                new ByteTables().checkStatus(context) != ByteTables.lookupFourth(108)) {
            buttonUpgradePRO.setVisibility(View.VISIBLE);

            // A non-empty stored value under the pro key switches the label to the pro-file check
            // text; otherwise it reads as a purchase.
            if (!TextUtils.isEmpty(CommonUtils.getStoredValue(preferences, AppConfig.getProKey()))) {
                buttonUpgradePRO.setText(R.string.menu_check_pro_file);
            } else {
                buttonUpgradePRO.setText(R.string.buy_app);
            }
        } else {
            buttonUpgradePRO.setVisibility(View.GONE);
        }
        // The listener is attached even while the button is hidden, and it does nothing once
        // onDetach has cleared callbacks.
        buttonUpgradePRO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callbacks) {
                    callbacks.onHostReady();
                }
            }
        });

        //Alexa
        //Assign icon
        ImageView iconAlexa = (ImageView) rootView.findViewById(R.id.imageViewAlexaIcon);
        // The Alexa app icon is loaded when the package can be found; any failure keeps the layout
        // image.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(AppConfig.ALEXA_PACKAGE, PackageManager.GET_META_DATA);

            Drawable icon = pm.getApplicationIcon(ai);
            Glide.with(getContext()).load(icon).into(iconAlexa);
        } catch (Throwable ex) {
        }

        // Opens the Alexa screen without throttling, since this is a plain click listener.
        rootView.findViewById(R.id.containerAlexa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.containerAlexa);

                //Open a new window
                Intent intent = new Intent(getContext(), AlexaActivity.class);
                startActivity(intent);
            }
        });

        // Visibility of this store row is decided just below. If neither the WidgetHelper app nor
        // the Alexa package is installed, the row hides only when there is no user config.
        // Otherwise it hides exactly when the WidgetHelper app is installed, so with only the
        // Alexa package present the row stays visible.
        rootView.findViewById(R.id.containerButtonsAlexaApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetHelper.openAppStore(getContext());
            }
        });

        //See if Alexa App is installed
        boolean alexaPackageInstalled = CommonUtils.isPackageInstalled(getContext(), WidgetHelper.getAppPackageName());
        //Without either app, the user configuration decides
        if (!alexaPackageInstalled && !CommonUtils.isPackageInstalled(getContext(), AppConfig.ALEXA_PACKAGE)
                ? !WidgetHelper.hasUserConfig(preferences) : alexaPackageInstalled) {
            //Hide visibility
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(
                    R.id.containerButtonsAlexaApp), View.GONE);
        }

        //Home Assistant
        rootView.findViewById(R.id.containerHomeAssistant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home Assistant, Tasker and custom triggers use plain listeners, so they skip
                // throttling and the paired check.
                AppHelper.recordClick(getContext(), R.id.containerHomeAssistant);

                Intent intent = new Intent(getContext(), HomeAssistantActivity.class);
                startActivity(intent);
            }
        });


        //Tasker
        rootView.findViewById(R.id.containerTasker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.containerTasker);

                Intent intent = new Intent(getContext(), TaskerSettingsActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.containerCustomTriggers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.recordClick(getContext(), R.id.containerCustomTriggers);

                Intent intent = new Intent(getContext(), TriggersActivity.class);
                startActivity(intent);
            }
        });

        // This hides the whole smart-integrations area, while the click handlers above stay
        // attached.
        if (preferences.isHomeSmartIntegrationsHidden()) {
            //Hide area
            rootView.findViewById(R.id.containerSmartIntegrationsOuter).setVisibility(View.GONE);
        }

        // Connection and Alexa login are read once here and reused by several shortcut flags
        // below.
        boolean connected = BackupManager.isWatchConnected(getContext());
        boolean alexaLoggedIn = AlexaManager.getInstance().isLoggedIn(getContext());

        //Configure shortcuts
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutCustomTriggers),
                "9e0c128a-3a28-4610-b2c5-153a1e4665d7", false,
                new TriggersListener(true));

        // Each setupDismissable call takes a view, a key and a flag built from preferences; here
        // the flag is simply whether phone calendar sync is enabled.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutPhoneCalendarSync),
                "3c864cab-9952-4fdc-a801-e9c5a784592f", preferences.isPhoneCalendarSyncEnabled(), new RemindersTabListener(true));

        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutClockApp),
                "c81918c2-dc92-4207-9d40-0a59faf8b373", preferences.isClockAppSyncEnabled(), new AlarmsTabListener());

        // When the clock app icon cannot be loaded, a tinted bundled alarm drawable is used
        // instead.
        AppCompatImageView imageViewClock = (AppCompatImageView) rootView.findViewById(R.id.imageViewClockApp);
        boolean clockImageViewLoaded = AppListHelper.loadIcon(getContext(), imageViewClock, AppConfig.CLOCK_APP_PACKAGE);
        if (!clockImageViewLoaded) {
            //Fall back to the default icon
            Glide.with(context).load(R.drawable.alarm).into(imageViewClock);
            //Add tint
            DialogViewHelper.getInstance().tintImage(imageViewClock, context, R.color.drawableTintColor);
        }

        // The missed-notifications shortcut is keyed by the second entry of shortcutKeys.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutMissedNotifications),
                "eb8e2365-4296-41eb-9e7f-92cc6095bcc0", preferences.isMissedNotificationsEnabled(), new MissedNotificationsListener());
        // The flag is true when any one of the three ignore modes is on.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutIgnoreNotifications),
                "b1b24f47-1905-4ea8-9459-4346e0af9711", preferences.isIgnoreNotificationsEnabled() ||
                        preferences.isIgnoreNotificationsScreenOn() ||
                        preferences.isIgnoreNotificationsScreenUnlocked(),
                new IgnoreNotificationsListener());
        // The flag is true when there is no active profile or a preferred device exists.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutButtonQrCode),
                "1949b182-462c-48fe-b912-8c1e7f1e8dfd",
                !DeviceFeatureUtils.hasActiveProfile(preferences) || DeviceFeatureUtils.hasPreferredDevice(context),
                new QrCodeListener(true, preferences));
        // The flag is fixed to false here.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutButtonSendMessage),
                "5cc95203-605c-42fc-b0b0-9241ba6b7e74", false, new SendMessageListener(true, preferences));
        // This key is also used for the shortcutTasker tile further down, so both tiles share one
        // key.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutButtonTasker),
                "c30ca9a5-023e-4266-bc91-27068e82969f",
                !TaskerSettingsActivity.isTaskerAvailable(getContext()),
                new TaskerSetupListener(true));

        //Alexa buttons
        boolean alexaSetupHidden = connected || !DeviceFeatureUtils.isNoWearableEnabled(preferences) || alexaLoggedIn;
        // The flag is true when the watch is connected, when isNoWearableEnabled is false, or when
        // Alexa is logged in.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutAlexaSetup),
                "e05250c0-84f4-4d11-b974-7e8751bebdee", alexaSetupHidden,
                new AlexaSetupListener(true));

        //IFTTT
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutButtonIFTTT),
                "c275cc11-018e-453f-8730-4c5454237f44",
                !CommonUtils.isPackageInstalled(getContext(), AppConfig.iftttPackage),
                new IftttListener(true, preferences));

        // The flag mirrors whether quick reply is enabled.
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutQuickReply),
                "49be1456-b017-45e1-b33f-9e07aae7dd17", preferences.isQuickReplyEnabled(), new QuickReplyTabListener(true));

        //VoIP
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutVoipCalls),
                "e7be7d26-df80-4b32-856b-5e50e92d419f",
                !preferences.getCallRule().isHidden(), new CallsTabListener());

        //Notify friend Custom notification
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutNotifyFriend),
                "268520a1-6c3a-40aa-b76e-cbfbe70f466a",
                preferences.isNotifyFriendEnabled(), new NotifyFriendListener());

        //Screen mirroring
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutScreenMirroring),
                "83836b9c-e9a1-46b0-8d84-02f1df96bcf0", !DeviceFeatureUtils.hasActiveProfile(preferences),
                new ToolsTabListener(true));

        //Ralrenia
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutBuildWatchface),
                "5a03ca2c-75e9-4c10-9b48-d65cba50d3c0", !WatchfaceItem.isSupportedStyle(preferences),
                new RalreniaTabListener());

        //High battery
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutPhoneBatteryHigh),
                "1b66a980-4a34-45d6-baa6-16f79d80bc33",
                !preferences.getBatteryHighAlert(getContext()).isEnabled(),
                new ToolsSecondaryListener());

        //Tasker
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutTasker),
                "c30ca9a5-023e-4266-bc91-27068e82969f", !TaskerSettingsActivity.isTaskerAvailable(getContext()),
                new TaskerListener());

        //Notify lite
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutNotifyLite),
                "b4fe681d-20eb-4314-9a95-8fb05bf4dd81",
                (ApplicationMC.isLiteApp() ||
                        !connected ||
                        preferences.isNotifyLiteEnabled() ||
                        preferences.isNotifyLiteShortcutHidden() ||
                        preferences.isNotifyLiteHintDismissed()),
                new NotifyLiteListener());

        //Notification bar
        DialogViewHelper.getInstance().setupDismissable(getContext(), rootView.findViewById(R.id.shortcutNotifyNotificationBar),
                "3f42508b-ff13-498d-8627-1cc99bc49bd7",
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                        !preferences.isNotificationBarEnabled()), new NotificationBarListener());

        //Check if shortcuts exist or hide area
        ViewGroup shortcutsContainer = (ViewGroup) rootView.findViewById(R.id.containerShortcuts);
        // Runs after every setupDismissable call, so it counts the visibility those calls leave.
        // With zero visible tiles, the whole outer shortcut area is hidden.
        if (AppUtils.countVisibleChildren(shortcutsContainer) == 0) {
            rootView.findViewById(R.id.containerShortcutsOuter).setVisibility(View.GONE);
        }
        // With no paired device, three sections are hidden whatever the earlier checks decided.
        if (preferences.isNoDevicePaired()) {
            //Hide shortcuts
            rootView.findViewById(R.id.containerSmartIntegrationsOuter).setVisibility(View.GONE);
            rootView.findViewById(R.id.containerShortcutsOuter).setVisibility(View.GONE);
            rootView.findViewById(R.id.containerMain2).setVisibility(View.GONE);
        }

        //Hide the tagged views depending on the status
        if (new ByteTables().getStatus(getContext()) == ByteTables.lookupSixth(114)) {
            // Same tag-based hiding as in the maps popup, applied to the whole root view.
            AppUtils.setViewsVisibility(CommonUtils.findViewsByTag((ViewGroup) rootView, AppConfig.hiddenViewsTag), View.GONE);
        }

    }

    /**
     * Static so it can be called without a fragment. The new NotifyApp is appended to the list
     * from preferences before the callback runs, and the callback runs at once on the calling
     * thread.
     */
    public static void createItemAndNotify(Context context, int mode, ValueCallback callback) {
        //Load settings
        UserPreferences preferences = UserPreferences.getInstance(context);
        NotifyApp notifyApp = new NotifyApp(mode);
        preferences.getNotifyApps().add(notifyApp);

        callback.accept(notifyApp);
    }

    @Override
    public View decorate(View view) {
        // Reset to hidden so that setupCards alone decides whether the upgrade button shows.
        view.findViewById(R.id.buttonUpgradePRO).setVisibility(View.GONE);

        //Setup all that
        setupCards(view);

        //Notify when this broadcast is received.
        Context context = getContext();
        // Without a context, the cards are still set up but no banner receiver is registered.
        if (null != context) {
            IntentFilter intentFilter = new IntentFilter();
            // Only this action is matched, the same one featureReceiver checks for.
            intentFilter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
            //Register receiver to receive it
            ContextCompat.registerReceiver(context, featureReceiver, intentFilter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }

        // The same view object is returned after being decorated in place.
        return view;
    }

    public final void hideNewFeaturesBanner() {
        // getRootView can be null when the view is not created yet, and then the broadcast changes
        // nothing.
        View rootView = getRootView();
        if (null != rootView) {
            DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(
                    R.id.rootViewNewAppFeatures), View.GONE);
        }
    }

    public final void addItem(int mode, ValueCallback callback) {
        // Uses the fragment's current context, which createItemAndNotify passes to
        // UserPreferences.getInstance.
        createItemAndNotify(getContext(), mode, callback);
    }

    /**
     * Nothing is bound here; decorate does the view work.
     */
    @Override
    public void bind(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes 10015 and 10122 to 10125 are only forwarded to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        // From here until onDetach, callbacks holds the host activity.
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (context instanceof PageHost) {
            callbacks = (PageHost) context;
        } else {
            // Attaching to an activity that is not a PageHost fails at once, with the context's
            // string as the message.
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, hasCallback and scrollableLayout both stay false and the fixed layout
        // is used.
        hasCallback = false;

        scrollableLayout = false;
        if (null != getArguments()) {
            //Check if argument is present
            fromExtra = getArguments().getBoolean("4ed7993e-f3e9-4258-9d31-f5771b2f2ebd", false);
            // With arguments, a true flag gives callback mode and the fixed layout, and a false or
            // missing flag gives the scrollable layout without a callback.
            if (fromExtra) {
                hasCallback = true;
            } else {
                hasCallback = false;
                //Scrollable layout in non-callback mode
                scrollableLayout = true;
            }
        }

        // Localize each fragment
        AppUtils.applySavedLocale(getContext());
    }

    /**
     * The layout follows scrollableLayout, so it depends on onCreate having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup fragment layout, scrollable or callback
        return inflater.inflate(
                scrollableLayout ? R.layout.main_fragment_homelite_scrollable : R.layout.main_fragment_homelite,
                container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the old activity; the upgrade button
        // listener checks for null before calling it.
        callbacks = null;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        // Returns this fragment itself.
        return this;
    }
}
