/*
 * Builds the quick-reply settings screen: a music quick-reply switch, AI switches, a timeout
 * picker, an optional web tutorial, and a list with one default row plus one row per contact.
 * setupViews binds the switches and the tutorial, and setupQuickReplyList rebuilds the rows. Both
 * read and write the UserPreferences singleton and save after each change. Clicks start editor
 * activities for a result under separate request codes, and onActivityResult stores the returned
 * lists and rebuilds the rows. The host activity must implement RemindersHostCallbacks, or
 * onAttach throws.
 */
package app.tables7;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.tables4.ByteTables;
import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.analytics.SharedPrefs;
import app.plugin.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.xiaomi.helper.TapHintHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.ai.AiSettingsActivity;
import com.mc.xiaomi1.ui.button.QuickRepliesActivity;
import com.mc.xiaomi1.ui.button.QuickReplyAiSettingsActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.IntCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class QuickReplyFragment extends BaseCallsFragment implements ActivityHost {

    /**
     * Set in onAttach and cleared in onDetach, so listeners check it for null before calling
     * hideLoading.
     */
    public RemindersHostCallbacks callback;
    public final String tag = QuickReplyFragment.class.getSimpleName();

    /**
     * Works on the inherited rootView field. setupViews runs first, and setupQuickReplyList then
     * assigns editListener, which the music switch listener depends on.
     */
    private void setupAllViews() {
        UserPreferences preferences = UserPreferences.getInstance(getContext());
        setupViews(rootView);
        setupQuickReplyList(rootView);
        hideUnavailableViews();
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment QuickReplyFragment.
     */
    public static QuickReplyFragment newInstance() {
        // Attaches an empty arguments Bundle, so getArguments() returns non-null even though no
        // keys are read.
        QuickReplyFragment fragment = new QuickReplyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the help page in the in-app browser. The path is built at run time from a byte array
     * and appended to ScoreCalculator.getBaseUrl().
     */
    public static void launchHelpPage(Context context) {

        // The anonymous object's toString builds the path from the byte array with the platform
        // default charset, and the result is used only once.
        String path = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -697891346;
                byte[] bytes = {(byte) (963978987 >>> 4), (byte) (-839889853 >>> 21), (byte) (417874740 >>> 17),
                        (byte) (-1259029030 >>> 23), (byte) (276538778 >>> 2), (byte) (-1950562927 >>> 15),
                        (byte) (-1157876358 >>> 19), (byte) (1746694454 >>> 8), (byte) (-72491908 >>> 19),
                        (byte) (-2059399469 >>> 1), (byte) (-70575214 >>> 11), (byte) (-1697123466 >>> 22),
                        (byte) (177193873 >>> 3), (byte) (-1899340921 >>> 17), (byte) (-901038655 >>> 2),
                        (byte) (-271138816 >>> 12), (byte) (570264307 >>> 1), (byte) (1274721056 >>> 21),
                        (byte) (-152834643 >>> 5), (byte) (-1403168992 >>> 14), (byte) (1567838506 >>> 16),
                        (byte) (-784307885 >>> 8), (byte) (1125901442 >>> 19), (byte) (97054600 >>> 21),
                        (byte) (-1973440064 >>> 2), (byte) (874147250 >>> 23), (byte) (-697891346 >>> 12)};
                return new String(bytes);
            }
        }.toString();
        String url = ScoreCalculator.getBaseUrl() + path;

        // The three extras are keyed by fixed identifier strings: the localized help title, the
        // int 2, and the full URL.
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        context.startActivity(intent);
    }

    /**
     * The passed view is returned unchanged. Setup runs against the fragment's rootView field, so
     * each call rebinds every listener and rebuilds the contact rows.
     */
    @Override
    public View decorate(View rootView) {

        setupAllViews();
        hideUnavailableViews();

        return rootView;
    }




    /**
     * Picks the editor screen: the AI settings activity when AI quick replies are enabled,
     * otherwise the plain quick-replies list. Callers may override this for the edit button.
     */
    public final Class resolveQuickReplyClass() {
        UserPreferences preferences = UserPreferences.getInstance(getContext());
        return preferences.isQuickReplyAiEnabled() ? QuickReplyAiSettingsActivity.class : QuickRepliesActivity.class;
    }

    /**
     * Binds the tutorial, the music and AI switches, the timeout picker and the add-contact
     * button. It is also rerun by TutorialHideRunnable after the tutorial is dismissed, which
     * hides the tutorial and binds everything again.
     */
    public final void setupViews(View rootView) {

        Context context = getContext();

        // A detached fragment has no context, so setup is skipped instead of failing on a null
        // context.
        if (rootView == null || context == null) {
            return;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);

        // This flag is written as true by TutorialHideRunnable. Once it is set, the tutorial
        // container stays gone on every later setup.
        boolean isTutorialRemoved = SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "650b3793-b785-4bea-8ee5-533d4355ff40", false);
        if (isTutorialRemoved) {
            rootView.findViewById(R.id.containerTutorial).setVisibility(View.GONE);
        } else {
            // JavaScript and DOM storage are enabled for the tutorial page, and zoom and
            // scrollbars are turned off so the page displays as a fixed panel.
            WebView webView = (WebView)rootView.findViewById(R.id.webViewTutorial);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setSupportZoom(false);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            // The tutorial URL is the base URL plus a path built from bytes, followed by a query
            // of five localized step texts.
            String url = ScoreCalculator.getBaseUrl() + new Object() {
                public int seed;

                @Override
                public String toString() {
                    this.seed = 1889871618;
                    byte[] bytes = {(byte) (-1048091719 >>> 3), (byte) (-306170220 >>> 4), (byte) (-1749755998 >>> 4),
                            (byte) (1776688238 >>> 12), (byte) (1294176278 >>> 11), (byte) (1596329099 >>> 5),
                            (byte) (1321778201 >>> 10), (byte) (-524663263 >>> 4), (byte) (1037513397 >>> 18),
                            (byte) (-313617831 >>> 13), (byte) (-73170182 >>> 19), (byte) (269194998 >>> 4),
                            (byte) (-1226282877 >>> 20), (byte) (402373080 >>> 22), (byte) (36427206 >>> 2),
                            (byte) (-1655926383 >>> 22), (byte) (-1225968515 >>> 13), (byte) (317922936 >>> 11),
                            (byte) (73072177 >>> 14), (byte) (1553147021 >>> 22), (byte) (229420758 >>> 13),
                            (byte) (-1111453890 >>> 18), (byte) (-1741984628 >>> 8), (byte) (-1392012552 >>> 12),
                            (byte) (-873052299 >>> 21), (byte) (-372175872 >>> 18), (byte) (1979041963 >>> 24),
                            (byte) (1955092098 >>> 24), (byte) (1878542452 >>> 24), (byte) (1850407914 >>> 21),
                            (byte) (458095284 >>> 19), (byte) (-1776766606 >>> 20), (byte) (1974470818 >>> 18),
                            (byte) (286723067 >>> 15), (byte) (1891945150 >>> 24), (byte) (1293208864 >>> 21),
                            (byte) (1889871618 >>> 4)};
                    return new String(bytes);
                }
            }.toString();

            // Java requires every platform to support UTF-8, so the catch is not reached in
            // practice. If it were, the URL would load without its query.
            try {
                url = url + "?step1=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_step1), "utf-8")
                    + "&step2=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_step2), "utf-8")
                    + "&step3=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_step3), "utf-8")
                    + "&step4=" + URLEncoder.encode(getString(R.string.quick_reply_tutorial_step4), "utf-8")
                        + "&step5=" + URLEncoder.encode(getString(R.string.done), "utf-8");
            } catch (UnsupportedEncodingException e) {
            }

            webView.loadUrl(url);

            // The close button goes through a confirmation dialog before the hide flag is stored.
            rootView.findViewById(R.id.fabTutorialClose).setOnClickListener(new TutorialCloseListener(this, rootView));
        }


        //region Music
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeMusicQuickReply),
                rootView.findViewById(R.id.switchMusicQuickReply),
                preferences.isMusicQuickReplyEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        UserPreferences preferences = UserPreferences.getInstance(getContext());

                        // When ByteTables reports the stateOf(124) state, the switch's new value
                        // is ignored: the feature is stored as off and the host's loading
                        // indicator is hidden.
                        if (ByteTables.getInstance().getState(getContext()) != ByteTables.stateOf(124)) {
                            preferences.setMusicQuickReplyEnabled(b);
                        } else {
                            if (callback != null) {
                                callback.hideLoading();
                            }
                            preferences.setMusicQuickReplyEnabled(false);
                        }
                        preferences.save(QuickReplyFragment.this.getContext());
                        // Passing true makes updateMusicSection also check the SMS settings
                        // warning, which the initial call below skips.
                        updateMusicSection(QuickReplyFragment.this.rootView, true);

                        // Turning the feature on with no default replies opens the default editor
                        // right away. Passing null works because editListener checks the view for
                        // null.
                        if (b && preferences.getDefaultQuickReplies(context).isEmpty()) {
                            if (editListener != null) {
                                editListener.onClick(null);
                            }
                        }
                    }
                });
        // Reads the switch's checked state rather than the preference, so it reflects whatever the
        // binding above left on the switch.
        updateMusicSection(rootView, false);
        //endregion

        //region AI
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeQuickReplyAi),
                rootView.findViewById(R.id.switchQuickReplyAi),
                preferences.isQuickReplyAiEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        UserPreferences preferences = UserPreferences.getInstance(getContext());

                        // Same ByteTables gate as the music switch. Only the allowed path can turn
                        // AI on.
                        if (ByteTables.getInstance().getState(getContext()) != ByteTables.stateOf(124)) {
                            preferences.setQuickReplyAiEnabled(b);

                            if (b) {
                                // The delay of 100 ms lets the switch change settle before the
                                // settings button is clicked programmatically. That click starts
                                // AiSettingsActivity with request 10203.
                                compoundButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootView.findViewById(R.id.buttonQuickReplyAiSettings).performClick();
                                    }
                                }, 100);
                            }
                        } else {
                            if (callback != null) {
                                callback.hideLoading();
                            }
                            preferences.setQuickReplyAiEnabled(false);
                        }

                        preferences.save(QuickReplyFragment.this.getContext());

                        // Toggles the AI hints and static row, then rebuilds the list so the AI
                        // edit buttons follow the new state.
                        updateAiHints(QuickReplyFragment.this.rootView);
                    }
                });
        // Sets the initial visibility from the switch state. It also builds the contact list,
        // which assigns editListener before any music toggle can use it.
        updateAiHints(this.rootView);

        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeQuickReplyAiStatic),
                rootView.findViewById(R.id.switchQuickReplyAiStatic),
                preferences.isQuickReplyAiStaticEnabled(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        UserPreferences preferences = UserPreferences.getInstance(getContext());

                        preferences.setQuickReplyAiStaticEnabled(b);
                        preferences.save(QuickReplyFragment.this.getContext());
                        // Rebuilding the list shows or hides each row's AI edit button to match
                        // the static AI flag.
                        setupQuickReplyList(rootView);
                    }
                });

        // Request 10203 is matched in onActivityResult. Only the result code 10204 triggers the
        // highlight and tooltip.
        rootView.findViewById(R.id.buttonQuickReplyAiSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getContext(), AiSettingsActivity.class), 10203);
            }
        });
        //endregion

        DialogViewHelper.getInstance().bindIntPicker(
                rootView.findViewById(R.id.relativeQuickReplyTimeout),
                getContext(),
                getString(R.string.quick_reply_timeout_title),
                new SafeIntProvider() {
                    @Override
                    public int readInt() {
                        return UserPreferences.getInstance(getContext()).getCalendarOffset();
                    }
                },
                new IntCallback() {
                    @Override
                    public void accept(int newValue) {
                        // Values below 10 are clamped before saving. For example, picking 5 stores
                        // 10.
                        if (newValue < 10) {
                            newValue = 10;
                        }
                        UserPreferences.getInstance(getContext()).setQuickReplyTimeout(newValue);
                        UserPreferences.getInstance(getContext()).save(getContext());
                    }
                },
                rootView.findViewById(R.id.textViewQuickReplyTimeoutValue),
                getString(R.string.seconds));

        Button addContactButton = (Button)rootView.findViewById(R.id.buttonQuickreplyAddContact);
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request 10113 returns the picked contact URI. onActivityResult turns it into a
                // name and opens an editor for that contact.
                startActivityForResult(intent, 10113);
            }
        });

    }

    /**
     * Assigned by setupQuickReplyList and null until it first runs. The music switch listener and
     * the default row share it.
     */
    public View.OnClickListener editListener;

    /**
     * Replaces all contact rows on each call, so it is safe to call repeatedly after edits,
     * removals and AI toggles. It also rebinds the default row.
     */
    public final void setupQuickReplyList(View rootView) {

        Context context = getContext();

        if (rootView == null || context == null) {
            return;
        }

        UserPreferences preferences = UserPreferences.getInstance(context);


        // The view may be null when this is called from the music switch, so the edit-button check
        // tests for null first.
        editListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPreferences preferences = UserPreferences.getInstance(getContext());

                Intent intent = new Intent(QuickReplyFragment.this.getContext(), resolveQuickReplyClass());

                // When static AI is on, the edit button always opens the plain list editor. The AI
                // edit button and the row itself use resolveQuickReplyClass.
                if (view != null && view.getId() == R.id.buttonEdit && preferences.isQuickReplyAiStaticEnabled()) {
                    intent = new Intent(QuickReplyFragment.this.getContext(), QuickRepliesActivity.class);
                }

                intent.putExtra("title", getString(R.string.button_quick_reply_title));
                // The editor receives the current default list. On RESULT_OK under 10091 its
                // returned dataList replaces the stored one.
                intent.putExtra("dataList", preferences.getDefaultQuickReplies(context));
                startActivityForResult(intent, 10091);
        }
                };

        final View defaultContainer = rootView.findViewById(R.id.containerQuickreplyDefault);
        ((TextView)defaultContainer.findViewById(R.id.textViewName)).setText(getString(R.string.caller_name_field_default));
        defaultContainer.setOnClickListener(editListener);
        defaultContainer.findViewById(R.id.buttonEdit).setOnClickListener(editListener);
        defaultContainer.findViewById(R.id.buttonAiEdit).setOnClickListener(editListener);
        DialogViewHelper.getInstance().setVisibleOrGone(defaultContainer.findViewById(R.id.buttonAiEdit), preferences.isQuickReplyAiStaticEnabled());

        ViewGroup contactContainer = (ViewGroup)rootView.findViewById(R.id.containerQuickreplyContacts);
        // Old rows are cleared first, otherwise each rebuild would add duplicate contact rows.
        contactContainer.removeAllViews();

        // The row order follows the order of getSortedKeys.
        final List<String> contacts = (List<String>) preferences.getSortedKeys();

        for(final String contact : contacts) {
            View.OnClickListener contactListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UserPreferences preferences = UserPreferences.getInstance(getContext());

                    Intent intent = new Intent(QuickReplyFragment.this.getContext(), resolveQuickReplyClass());

                    // Same override as the default row. Unlike editListener, this listener is only
                    // reached through real clicks, so the view is never null here.
                    if (view.getId() == R.id.buttonEdit && preferences.isQuickReplyAiStaticEnabled()) {
                        intent = new Intent(QuickReplyFragment.this.getContext(), QuickRepliesActivity.class);
                    }

                    intent.putExtra("title", contact);
                    // The contact name travels both as the title and as contactName.
                    // onActivityResult uses contactName to know which map entry to update.
                    intent.putExtra("dataList", preferences.getContactQuickRepliesMap().get(contact));
                    intent.putExtra("contactName", contact);
                    startActivityForResult(intent, 10114);
                }
            };

            final View contactView = View.inflate(context, R.layout.quick_reply_contact_row, null);

            ((TextView)contactView.findViewById(R.id.textViewName)).setText(contact);
            contactView.setOnClickListener(contactListener);
            contactView.findViewById(R.id.buttonEdit).setOnClickListener(contactListener);
            contactView.findViewById(R.id.buttonAiEdit).setOnClickListener(contactListener);
            DialogViewHelper.getInstance().setVisibleOrGone(contactView.findViewById(R.id.buttonAiEdit), preferences.isQuickReplyAiStaticEnabled());

            // Removal deletes the contact's entry from the map, saves, and rebuilds the rows only
            // after the user confirms.
            contactView.findViewById(R.id.buttonRemove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialAlertDialogBuilder(getContext())
                            .setMessage(getString(R.string.are_you_sure))
                            .setTitle(getString(R.string.notice_alert_title))
                            .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    UserPreferences preferences = UserPreferences.getInstance(getContext());
                                    preferences.getContactQuickRepliesMap().remove(contact);
                                    preferences.save(getContext());
                                    // Uses the rootView field, not the method parameter, so the
                                    // rebuild targets the fragment's current view.
                                    setupQuickReplyList(QuickReplyFragment.this.rootView);
                                }
                            }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                }
            });
            contactContainer.addView(contactView);
        }


        // Runs again after each rebuild so that newly inflated rows are also filtered.
        hideUnavailableViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch matches one request code. Data is required for all except 10203, which only
        // needs the 10204 result code.
        if (data != null && requestCode == 10091 && resultCode == Activity.RESULT_OK) {
            UserPreferences preferences = UserPreferences.getInstance(getContext());
            preferences.setDefaultQuickReplies(data.getParcelableArrayListExtra("dataList"));
            preferences.save(getContext());
        } else if (data != null && requestCode == 10114) {
            String contactName = data.getStringExtra("contactName");
            if (!TextUtils.isEmpty(contactName)) {
                UserPreferences preferences = UserPreferences.getInstance(getContext());
                if (resultCode == Activity.RESULT_OK) {
                    preferences.getContactQuickRepliesMap().put(contactName, data.getParcelableArrayListExtra("dataList"));
                }
                preferences.save(getContext());
                setupQuickReplyList(rootView);
            }
        } else if (data != null && requestCode == 10113 && resultCode == Activity.RESULT_OK) {
            String name = AppUtils.getContactName(getContext(), data.getData());

            if (!TextUtils.isEmpty(name)) {
                Intent contactIntent = new Intent(getContext(), resolveQuickReplyClass());
                contactIntent.putExtra("title", name);
                contactIntent.putExtra("dataList", new ArrayList());
                contactIntent.putExtra("contactName", name);
                QuickReplyFragment.this.startActivityForResult(contactIntent, 10114);
            }
        } else if (requestCode == 10203 && resultCode == 10204) {
            AppUtils.runWhenReady(getActivity(), new Runnable() {
                @Override
                public void run() {
                    AppUtils.highlightView(getContext(), rootView.findViewById(R.id.buttonEdit));
                    AppUtils.highlightView(getContext(), rootView.findViewById(R.id.containerQuickreplyContacts));
                    AppUtils.highlightViewById(getActivity(), R.id.buttonQuickreplyAddContact);

                    TapHintHelper.showTooltip(
                            getActivity(),
                            rootView.findViewById(R.id.buttonEdit),
                            getString(R.string.ai_response_customization),
                            3,
                            new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RemindersHostCallbacks. Any other context fails immediately with
        // an exception carrying its toString.
        if (context instanceof RemindersHostCallbacks) {
            callback = (RemindersHostCallbacks)context;
        } else {
            throw new RuntimeException(context.toString());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_button_quickreply, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that listeners firing after detach skip hideLoading instead of calling a
        // stale host.
        callback = null;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        // Satisfies ActivityHost by returning this fragment itself.
        return this;
    }

    /**
     * Returns without action when detached, because launchHelpPage needs a context to start the
     * browser activity.
     */
    public void openHelp() {
        if (getContext() == null) {
            return;
        }

        launchHelpPage(getContext());
    }

    /**
     * Follows the AI switch's checked state rather than the stored preference. The static AI row
     * is shown or hidden together with its divider.
     */
    public final void updateAiHints(View rootView) {


        if (rootView == null) {
            return;
        }

        boolean isAOn = ((CompoundButton)rootView.findViewById(R.id.switchQuickReplyAi)).isChecked();

        if (isAOn) {
            rootView.findViewById(R.id.containerAIHints).setVisibility(View.VISIBLE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeQuickReplyAiStatic), View.VISIBLE);
        } else {
            rootView.findViewById(R.id.containerAIHints).setVisibility(View.GONE);
            DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeQuickReplyAiStatic), View.GONE);
        }

        // Rebuilding the list here is why every AI toggle also refreshes the contact rows.
        setupQuickReplyList(rootView);
    }

    /**
     * When the switch is on, it shows the reply buttons and, if BackupManager reports an enabled
     * listener, the conflict notice. When the switch is off, all three related views are hidden.
     */
    public final void updateMusicSection(View rootView, boolean checkSmsWarning) {

        if (rootView == null) {
            return;
        }

        boolean isOn = ((CompoundButton)rootView.findViewById(R.id.switchMusicQuickReply)).isChecked();

        if (isOn) {
            UserPreferences preferences = UserPreferences.getInstance(getContext());

            boolean isConflict = BackupManager.isNotificationListenerEnabled(getContext());
            // The conflict warning appears when BackupManager reports that the notification listener
            // is enabled.
            rootView.findViewById(R.id.containerMiFitNotificationConflict2).setVisibility(isConflict ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.containerQuickreplyButtons).setVisibility(View.VISIBLE);

            // the SMS settings are only read when the warning is requested
            rootView.findViewById(R.id.textViewQuickReplySMSWarning).setVisibility(checkSmsWarning && !preferences.getSmsSettings(getContext()).isEnabled() ? View.VISIBLE : View.GONE);

        } else {
            rootView.findViewById(R.id.containerMiFitNotificationConflict2).setVisibility(View.GONE);
            rootView.findViewById(R.id.containerQuickreplyButtons).setVisibility(View.GONE);
            rootView.findViewById(R.id.textViewQuickReplySMSWarning).setVisibility(View.GONE);
        }
    }
}
