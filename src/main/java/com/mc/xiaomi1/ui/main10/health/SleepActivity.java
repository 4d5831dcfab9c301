/*
 * Hosts the sleep screen in the shared fragment wrapper, with a floating button that opens the
 * fragment's date picker. When the more-options view is shown, a stored flag may first raise a
 * notice dialog. The user must tick its checkbox before OK closes it, and ticking it also clears
 * the flag so the notice does not return. Then an intent action code either toggles the options
 * panel or loads a SleepGroup saved in UserPreferences under a key from the intent. That group is
 * shown directly for code 3, or through SleepShowTask for code 4, which also loads data. The
 * intent is cleared afterward.
 */
package com.mc.xiaomi1.ui.main10.health;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.config6.BaseFragmentWrapperActivity;
import app.plugin.IntentHandler;
import common.UiUtils;
import app.config2.AppConfig;
import app.config2.Constants;
import app.tables19.BaseCallsFragment;
import app.analytics.SharedPrefs;
import app.lookup9.SleepFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.SleepGroup;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class SleepActivity extends BaseFragmentWrapperActivity
        implements SleepFragment.SleepHost, IntentHandler {

    @Override
    public void setupContent() {
        whiteText = ContextCompat.getColor(this, R.color.sleep);
        title = getString(R.string.main_tab_sleep);
        hiddenViewId = R.id.relativeSleepMoreOptions;
        moreOptionsViewId = R.id.sleepMoreOptionsContainer;
        moreOptionsHint = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        fragment = SleepFragment.newInstance();
        fabDescription = getString(R.string.sleep_add_new);
        // Any Throwable from opening the picker is caught and printed, so a failure here does not
        // propagate out of the button action.
        fabAction = new Runnable() {
            @Override
            public void run() {
                try {
                    ((SleepFragment) getPresenter(SleepActivity.this)).openDatePicker();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onMoreOptionsShown(View view) {
        // The notice shows only while this flag is true. A missing flag defaults to false, so
        // nothing is shown.
        if (SharedPrefs.getInstance().getBooleanWithDefault(SleepActivity.this, "edfecfa8-b286-4bcc-af5d-a728f87a6da2", false)) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_message_checkbox_warning, null);
            final CompoundButton cb = (CompoundButton) dialogView.findViewById(R.id.checkBoxAccepted);
            TextView tv1 = (TextView) dialogView.findViewById(R.id.textView1);
            TextView tv2 = (TextView) dialogView.findViewById(R.id.textViewBold);
            tv1.setText(getString(R.string.sleep_syncmode_notify_confirm_notice));
            tv2.setText(R.string.sleep_license_notice);
            // Because the dialog cannot be cancelled, it can only be closed by the OK handler
            // below.
            final AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title)).setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .setNeutralButton(getString(R.string.read_more), null).show();
            // The click listener is replaced on the shown button, so tapping OK no longer closes
            // the dialog by itself. Closing happens only through the explicit dismiss below.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the box unticked, the checkbox is highlighted, a short toast is shown,
                    // and the dialog stays open.
                    if (!cb.isChecked()) {
                        UiUtils.highlightView(SleepActivity.this, cb);
                        try {
                            Toast.makeText(SleepActivity.this,
                                    SleepActivity.this.getString(R.string.got_it),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                        return;
                    }

                    // Storing false means the next call skips the notice entirely.
                    SharedPrefs.getInstance().putBoolean(getApplicationContext(),
                            "edfecfa8-b286-4bcc-af5d-a728f87a6da2", false);
                    dialog.dismiss();
                }
            });
            // The Read more button likewise keeps the dialog open and opens the in-app browser.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The suffix is built at runtime from the shifted values below
                            WebBrowserActivity.open(SleepActivity.this,
                                    Constants.getUuidFirst() +
                                            new Object() {int t;public String toString() {byte[] buf = new byte[20];t = -1307969042;buf[0] = (byte) (t >>> 23);t = 1004589950;buf[1] = (byte) (t >>> 9);t = 2060641984;buf[2] = (byte) (t >>> 9);t = 73491250;buf[3] = (byte) (t >>> 8);t = -1222398760;buf[4] = (byte) (t >>> 11);t = 1731916758;buf[5] = (byte) (t >>> 20);t = 790861919;buf[6] = (byte) (t >>> 11);t = -95081159;buf[7] = (byte) (t >>> 5);t = 1218764377;buf[8] = (byte) (t >>> 9);t = -2007538831;buf[9] = (byte) (t >>> 3);t = -875811013;buf[10] = (byte) (t >>> 8);t = 2022485865;buf[11] = (byte) (t >>> 14);t = 1905750208;buf[12] = (byte) (t >>> 19);t = -1852447199;buf[13] = (byte) (t >>> 19);t = 566426876;buf[14] = (byte) (t >>> 12);t = 1103993749;buf[15] = (byte) (t >>> 18);t = -37196624;buf[16] = (byte) (t >>> 8);t = 472995417;buf[17] = (byte) (t >>> 4);t = 1310284000;buf[18] = (byte) (t >>> 14);t = -1771885692;buf[19] = (byte) (t >>> 3);return new String(buf);}}
                                            .toString());
                        }
                    });
        }
        Intent intent = getIntent();
        if(intent != null) {
            // Codes 3 and 4 both read the group the same way. Code 3 only shows details, while
            // code 4 goes through SleepShowTask.
            int action = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if(action == 2) {
                view.post(new Runnable(){
                    @Override
                    public void run() {
                        toggleMoreOptions();
                    }
                });
            } else if(action == 3) {
                // A failed lookup or a stored object that is not a SleepGroup throws a
                // ClassCastException. It is caught and printed, and the intent is still cleared.
                try {
                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                    String parcelKey = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    final SleepGroup sleepGroup = (SleepGroup) userPreferences.getObjectByKey(parcelKey);
                    if(sleepGroup != null) {
                        view.post(new Runnable(){
                            @Override
                            public void run() {
                                ((SleepFragment)getPresenterSecondary(SleepActivity.this)).showSleepDetails(sleepGroup);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(action == 4) {
                try {
                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                    String parcelKey = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    final SleepGroup sleepGroup = (SleepGroup) userPreferences.getObjectByKey(parcelKey);
                    if (sleepGroup != null) {
                        final View container = view;
                        // SleepShowTask shows the details now and schedules a data load 400 ms
                        // later.
                        view.post(new SleepShowTask(this, sleepGroup, container));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared so the notice check is the only part that can recur on later calls.
            setIntent(null);
        }
    }

    /**
     * Each of the four getters returns the same fragment field, read at call time.
     */
    public static BaseCallsFragment getPresenter(SleepActivity activity) {
        return activity.fragment;
    }

    public static BaseCallsFragment getPresenterSecondary(SleepActivity activity) {
        return activity.fragment;
    }
    public static BaseCallsFragment getPresenterThird(SleepActivity activity) {
        return activity.fragment;
    }
    public static BaseCallsFragment getPresenterFourth(SleepActivity activity) {
        return activity.fragment;
    }
}
