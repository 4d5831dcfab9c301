/*
 * Login screen where the user picks an account type, edits a username and password, and logs in or
 * out. Every write to the shared UserPreferences instance goes through reflection, using field
 * names returned by the four static name methods, followed where needed by save(). The accountType
 * field is shared state read by the type picker, the help button, the credential row visibility
 * and the login button, and it is written into preferences only after a successful type 0 login. A
 * login clears the stored token, asks LoginManager for an update and, on success, reports the
 * token and reopens LSActivity.
 */
package com.mc.xiaomi1.ui.ls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import common.UiUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.workouts.AccountTypeOption;

import app.login.LoginManager;

import app.subscription.RegionChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LLoginActivity extends InsetsBaseActivity {
    /**
     * Current account type. The picker offers 0, 1 or 3, but onCreate first loads whatever value
     * was saved, and any value above zero hides the credential rows.
     */
    public int accountType = 0;
    /**
     * Time in milliseconds of the last accepted login tap; it starts at 0, so the first tap always
     * passes.
     */
    public long lastClickTime; //Debounce the login button


    //<editor-fold desc="UI refresh">

    /**
     * Update the password mask to display
     */
    public final void updatePasswordMask() {
        //Always show "*" only as masking
        int length = UserPreferences.getInstance(this.getApplicationContext()).getAccountPassword().length();
        // One asterisk per stored character, so a 6-character password shows as ****** and an
        // empty one shows nothing.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            sb.append("*");
        }
        final TextView passwordView = (TextView) findViewById(R.id.textViewAccountPasswordValue);
        final String result = sb.toString();
        // post queues the update on the view's thread, so callers do not need to be on the UI
        // thread.
        passwordView.post(new Runnable() {
            @Override
            public void run() {
                passwordView.setText(result);
            }
        });
    }

    /**
     * Looks only at fields declared on target's own class, since getDeclaredField ignores
     * inherited ones. It returns the value only when it is a String, and falls back for a missing
     * field, a non-String or null value, or a null target, because the resulting exception is
     * caught.
     */
    public final String getFieldString(Object target, String name, String fallback) {
        try {
            Class<?> cls = target.getClass();
            Field field = cls.getDeclaredField(name);
            // Allows private fields to be read.
            field.setAccessible(true);
            Object value = field.get(target);
            if (value instanceof String) {
                return (String) value;
            }
        } catch (Exception ignored) {

        }
        return fallback;
    }

    /**
     * Counterpart of getFieldString for writing. An unknown name or a type mismatch, such as a
     * String put into an int field, is swallowed, leaving the target unchanged with no signal to
     * the caller.
     */
    public final void setFieldValue(Object target, String name, Object value) {
        try {
            Class<?> cls = target.getClass();
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Update the account specific fields to display or hide
     */
    public final void updateAccountFieldVisibility() {
        // Any positive type hides both credential rows together with their dividers, while zero or
        // a negative value shows them.
        if (accountType > 0) {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAccountUsername), View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAccountPassword), View.GONE);
        } else {
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAccountUsername), View.VISIBLE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(findViewById(R.id.relativeAccountPassword), View.VISIBLE);
        }
    }

    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_l_login);
        AppHelper.trackScreen(this, LLoginActivity.class.getSimpleName());

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was installed as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.login));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        UiUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // Used below for the saved account type and for the token check that decides whether
        // logout is shown.
        UserPreferences userPref = UserPreferences.getInstance(this.getApplicationContext());

        //<editor-fold desc="Account type">
        List typeList = new ArrayList();
        String msg = "";
        // Option 0 is offered only under a Chinese locale, and options 1 and 3 only otherwise, so
        // the picker lists either one entry or two. Each label comes from UiUtils.decodeText or
        // from an anonymous object's toString.
        if (RegionChecker.isChineseLocale()) {
            msg = UiUtils.decodeText("57Gz5Z2b56S+5Yy6");
            typeList.add(new AccountTypeOption(0, msg, ""));
        }
        if (!RegionChecker.isChineseLocale()) {
            msg = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1251395026;
                    byte[] bs = {(byte) (-904425114 >>> 21), (byte) (1527540951 >>> 19), (byte) (2045438724 >>> 24),
                            (byte) (-1468079227 >>> 3), (byte) (-1827946466 >>> 19), (byte) (1251395026 >>> 12)};
                    return new String(bs);
                }
            }.toString();
            typeList.add(new AccountTypeOption(1, msg, ""));
        }
        if (!RegionChecker.isChineseLocale()) {
            msg = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 232185421;
                    byte[] bs = {(byte) (860521657 >>> 13), (byte) (1261278289 >>> 19), (byte) (1813427132 >>> 24),
                            (byte) (-1912773322 >>> 8), (byte) (868509873 >>> 23), (byte) (1267910103 >>> 19),
                            (byte) (62835753 >>> 5), (byte) (232185421 >>> 12)};
                    return new String(bs);
                }
            }.toString();
            typeList.add(new AccountTypeOption(3, msg, ""));
        }
        // The saved type may match none of the listed options. For example, a saved 0 outside a
        // Chinese locale still drives the rows and the buttons.
        accountType = userPref.getAccountType();
        // The provider lets the picker read the live type. On selection the item's type replaces
        // accountType and the rows are refreshed, but nothing is written to preferences at this
        // point.
        DialogViewHelper.getInstance().bindChoiceDefaultTitle(this, findViewById(R.id.relativeAccountType), new SafeIntProvider() {
            @Override
            public int readInt() {
                return accountType;
            }
        }, typeList, findViewById(R.id.textViewAccountTypeValue), new ModelCallback() {
            @Override
            public void accept(DisplayItem text) {
                accountType = text.getType();
                updateAccountFieldVisibility();
            }
        });
        // Brings the rows in line with the loaded type before any selection is made.
        updateAccountFieldVisibility();
        //</editor-fold>

        // help button
        findViewById(R.id.buttonAccountHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the configured help URL with a VIEW intent. Any other type shows a
                // confirmation whose accept action sends a support email.
                if (accountType == 0) {
                    LLoginActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getLoginHelpUrl())));
                } else {
                    String platform = UiUtils.decodeText("UGxlYXNlIGNvbnRhY3QgZGV2ZWxvcGVyIHRvIGdldCBhZGRpdGlvbmFsIGluZm8=");

                    DialogViewHelper.getInstance().showConfirmAlert(LLoginActivity.this, getString(R.string.notice_alert_title), platform, new Runnable() {
                        @Override
                        public void run() {
                            String subject = new Object() {
                                public int seed;

                                @Override
                                public String toString() {
                                    seed = -1294015420;
                                    byte[] bs = {(byte) (643392577 >>> 23), (byte) (-1031002465 >>> 4),
                                            (byte) (-2125214622 >>> 5), (byte) (2103001981 >>> 14),
                                            (byte) (1736530867 >>> 6), (byte) (494996711 >>> 1),
                                            (byte) (-1294015420 >>> 23)};
                                    return new String(bs);
                                }
                            }.toString();
                            // The true flag and the subject built above are passed straight to
                            // AppUtils.sendSupportEmail.
                            AppUtils.sendSupportEmail(LLoginActivity.this, true, subject);
                        }
                    }, true);
                }
            }
        });

        //<editor-fold desc="Account username">
        DialogViewHelper.getInstance().bindInputDialog(findViewById(R.id.relativeAccountUsername),
                this,
                getString(R.string.account_username),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        // The value is read fresh from preferences on each call, so the dialog
                        // shows the latest saved username.
                        return UserPreferences.getInstance(LLoginActivity.this.getApplicationContext()).getAccountUsername();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String text) {
                        UserPreferences pref = UserPreferences.getInstance(LLoginActivity.this.getApplicationContext());
                        // The name is trimmed before it is stored and is saved at once, so it
                        // persists even if login is never tapped.
                        setFieldValueOf(LLoginActivity.this, pref, usernameFieldName(), text.trim());
                        pref.save(LLoginActivity.this.getApplicationContext());
                    }
                },
                findViewById(R.id.textViewAccountUsernameValue));
        //</editor-fold>

        //<editor-fold desc="Account password">
        DialogViewHelper.getInstance().bindInputDialog(findViewById(R.id.relativeAccountPassword),
                this,
                getString(R.string.password),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return UserPreferences.getInstance(LLoginActivity.this.getApplicationContext()).getAccountPassword();
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String text) {
                        UserPreferences pref = UserPreferences.getInstance(LLoginActivity.this.getApplicationContext());
                        // The password is stored untrimmed, unlike the username, so any spaces are
                        // kept. The mask is then rebuilt from the new length.
                        setFieldValueOf(LLoginActivity.this, pref, passwordFieldName(), text);
                        pref.save(LLoginActivity.this.getApplicationContext());
                        updatePasswordMask();
                    }
                },
                findViewById(R.id.textViewAccountPasswordValue));
        // Shows the mask for the password already stored.
        updatePasswordMask();
        //</editor-fold>


        // login button
        findViewById(R.id.buttonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Drops taps that come less than 2000 ms after the last accepted one. For example,
                // a last tap at 10000 and now at 11500 gives 1500, and the tap is ignored.
                // lastClickTime moves only on accepted taps.
                if (now - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = now;

                UserPreferences pref = UserPreferences.getInstance(LLoginActivity.this.getApplicationContext());
                // Every accepted tap blanks the token for all types, but only in memory, since no
                // save() follows here.
                setFieldValueOf(LLoginActivity.this, pref, tokenFieldName(), "");

                // Type 3 hands off to a static LSActivity helper with "p", type 1 shows a
                // not-supported notice, and only type 0 performs a login. Any other value does
                // nothing after clearing the token.
                if (accountType == 3) {
                    LSActivity.shareToTelegram(LLoginActivity.this, "p");
                } else if (accountType == 1) {
                    DialogViewHelper.getInstance().showNoticeAlert(LLoginActivity.this, LLoginActivity.this.getString(R.string.not_supported_contact_support));
                } else if (accountType == 0) {
                    Toast.makeText(LLoginActivity.this, LLoginActivity.this.getString(R.string.loading), Toast.LENGTH_SHORT).show();

                    // The callback may arrive on any thread. The runnable runs at once on that
                    // thread and then posts all dialog and preference work to the main looper.
                    LoginManager.getDefaultInstance().requestUpdate(LLoginActivity.this, new ValueCallback() {
                        @Override
                        public void accept(final Object value) {
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Expects a non-null Boolean. Any other value fails the cast
                                    // or the unboxing.
                                    boolean success = (Boolean) value;
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!success) {
                                                DialogViewHelper.getInstance().showNoticeAlert(LLoginActivity.this, LLoginActivity.this.getString(R.string.externalsync_authentication_failed));
                                            } else {
                                                UserPreferences pref = UserPreferences.getInstance(LLoginActivity.this.getApplicationContext());
                                                // The Integer type is autoboxed into the preferences
                                                // field. The token is read back after the request,
                                                // since it was blanked at the tap.
                                                setFieldValueOf(LLoginActivity.this, pref, accountTypeFieldName(), accountType);
                                                LoginManager.getDefaultInstance().reportEvent(getFieldStringOf(LLoginActivity.this, pref, tokenFieldName(), ""));
                                                DialogViewHelper.getInstance().showAlertWithCallback(LLoginActivity.this, getString(R.string.notice_alert_title), getString(R.string.account_l_login_done), new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Uses the same extra as the logout path and starts
                                                        // through the activity tracked by ApplicationMC,
                                                        // then closes this screen.
                                                        Intent intent = new Intent(LLoginActivity.this, LSActivity.class);
                                                        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                                                        ApplicationMC.currentActivity.get().startActivity(intent);
                                                        LLoginActivity.this.finish();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            };
                            runnable.run();
                        }
                    });
                }
            }
        });

        // logout button
        findViewById(R.id.buttonLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once confirmed, the token, username and password are blanked and saved together,
                // while the account type is left as stored.
                DialogViewHelper.getInstance().showAlertWithCallback(LLoginActivity.this, getString(R.string.notice_alert_title), getString(R.string.are_you_sure), new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences pref = UserPreferences.getInstance(LLoginActivity.this.getApplicationContext());

                        setFieldValueOf(LLoginActivity.this, pref, tokenFieldName(), "");
                        setFieldValueOf(LLoginActivity.this, pref, usernameFieldName(), "");
                        setFieldValueOf(LLoginActivity.this, pref, passwordFieldName(), "");

                        pref.save(LLoginActivity.this.getApplicationContext());
                        // The logout button is hidden before leaving, matching the token check at
                        // the end of onCreate.
                        findViewById(R.id.buttonLogout).setVisibility(View.GONE);
                        Intent intent = new Intent(LLoginActivity.this, LSActivity.class);
                        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                        ApplicationMC.currentActivity.get().startActivity(intent);
                        LLoginActivity.this.finish();
                    }
                });
            }
        });

        //<editor-fold desc="Update buttons">
        if (TextUtils.isEmpty(getFieldString(userPref, tokenFieldName(), ""))) {
            findViewById(R.id.buttonLogout).setVisibility(View.GONE);
        }
        //</editor-fold>
    }

    /**
     * These static wrappers forward to the instance members. The anonymous listeners above use
     * setFieldValueOf and getFieldStringOf.
     */
    public static void setFieldValueOf(LLoginActivity loginActivity, Object target, String name, Object value) {
        loginActivity.setFieldValue(target, name, value);
    }

    public static int getAccountType(LLoginActivity loginActivity) {
        return loginActivity.accountType;
    }

    public static String getFieldStringOf(LLoginActivity loginActivity, Object target, String name, String fallback) {
        return loginActivity.getFieldString(target, name, fallback);
    }

    public static void refreshPasswordDisplay(LLoginActivity loginActivity) {
        loginActivity.updatePasswordMask();
    }

    /**
     * Does not refresh the rows, so call refreshAccountFields afterwards to keep the UI in step.
     */
    public static void setAccountType(LLoginActivity loginActivity, int type) {
        loginActivity.accountType = type;
    }

    public static void refreshAccountFields(LLoginActivity loginActivity) {
        loginActivity.updateAccountFieldVisibility();
    }

    public static long getLastClickTime(LLoginActivity loginActivity) {
        return loginActivity.lastClickTime;
    }

    public static void setLastClickTime(LLoginActivity loginActivity, long time) {
        loginActivity.lastClickTime = time;
    }

    // Names of UserPreferences fields accessed by reflection, built from shifted constants at runtime
    public static String passwordFieldName() {
        // Each call builds a new two-character string. If it matches no field declared on
        // UserPreferences itself, reads fall back and writes are skipped without any error.
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 337286730;
                byte[] bs = {(byte) (1385656708 >>> 2), (byte) (337286730 >>> 22)};
                return new String(bs);
            }
        }.toString();
    }

    /**
     * The token name is used to clear the token at login and at logout, to read it for
     * reportEvent, and to decide whether the logout button is visible.
     */
    public static String tokenFieldName() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 232543403;
                byte[] bs = {(byte) (-913939786 >>> 18), (byte) (232543403 >>> 8)};
                return new String(bs);
            }
        }.toString();
    }

    public static String accountTypeFieldName() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 2023306887;
                byte[] bs = {(byte) (-46037001 >>> 10), (byte) (2023306887 >>> 10)};
                return new String(bs);
            }
        }.toString();
    }

    public static String usernameFieldName() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1725781781;
                byte[] bs = {(byte) (1102086268 >>> 15), (byte) (-1725781781 >>> 11)};
                return new String(bs);
            }
        }.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes. A type picked without a successful login is not saved, while username
        // and password edits were already saved by their dialogs.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
