/*
 * Runs a home-screen card for answering incoming messages with a typed or AI-suggested reply.
 * bindData wires the views and listeners, then loads app icons and a filtered-today total on a
 * background thread and posts the results back through handler. The card switches between an idle
 * layout, with inputs disabled and a waiting panel shown, and an edit layout, with the sender text
 * and AI controls enabled. setIdleState and setEditState perform that switch and record it in
 * editMode. Requests go out as command intents through AppUtils, and each callback counts as a
 * success only when the intent is non-null, its Boolean argument is true and a success extra is
 * set. The popup menu, refresh and the AI button share selectedMode and selectedModeId, while
 * lastRefreshTime limits how often the icon slide-in animation plays.
 */
package app.settings6;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.analytics.SharedPrefs;
import app.privacy.PrivacyAiDialog;
import app.holder.PresenterHolder;
import app.plugin.AppUtils;
import app.plugin.AppListHelper;
import common.UiUtils;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.Option;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.WatchedApp;
import com.mc.xiaomi1.modelXHelper.NotifyRecorder;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Uses itemView, listener, handler and getContext, none of which are declared in this class, so
 * they come from CardViewHolder.
 */
public class QuickReplyViewHolder extends CardViewHolder {
    private static final String TAG = PresenterHolder.class.getSimpleName();
    /**
     * Set at the end of bindData once the listeners are wired; the background icon load may still
     * be running at that point. refresh reads it to decide whether a key-1 message can skip
     * rebinding.
     */
    private volatile boolean initialized = false;

    // Apps Quick Reply UI
    private ConstraintLayout headerLayout;
    /**
     * Padded by applyPadding while animateHeaderOffset runs.
     */
    private View replyContainer;
    private ImageView replyIcon;
    /**
     * Holds the incoming message text that the AI request uses as its source. It stays hidden
     * until a message arrives or a demo sample is picked.
     */
    private EditText senderField;
    private TextInputEditText replyInput;

    private TextInputLayout replyInputLayout;
    private TextInputLayout guidanceLayout;
    private EditText guidanceField;
    /**
     * True only after setEditState. sendReply uses it to choose between a real send command and a
     * local confirmation only, and the AI request forwards it as an extra.
     */
    private boolean editMode;
    /**
     * A mode Option sent with the AI request. It is rebuilt from selectedModeId when that id is
     * set; otherwise it is a custom Option or one delivered through refresh key 2.
     */
    private Option selectedMode;
    /**
     * Menu id of the checked preset mode, with -1 meaning no preset. While it is -1, the AI
     * request keeps whatever selectedMode already holds, which may be null.
     */
    private int selectedModeId = -1;
    private View aiButton;

    private View aiMoreButton;
    private View bannerView, aiContainer;
    private View waitingContainer;
    private View waitingActions;

    /**
     * Start time of the last icon slide-in. isRefreshDue compares against it; the initial 0 makes
     * the first bind due.
     */
    private long lastRefreshTime = 0;

    public QuickReplyViewHolder(View itemView, WeakReference<Context> ctxRef, HomeCardCallbacks eventListener) {
        super(itemView, ctxRef, eventListener);
    }

    /**
     * Slides each filled icon slot in from the right edge. Slot i is delayed by i × 100 ms and
     * eases past 0 with an overshoot.
     */
    private void animateContainerIcons() {
        Context context = getContext();
        if (context == null) return;

        // Stamped before the animations start, so isRefreshDue reports false for the next 30 s and
        // later binds show the icons at once.
        lastRefreshTime = System.currentTimeMillis();

        FrameLayout[] containers = {
                itemView.findViewById(R.id.containerIcon1),
                itemView.findViewById(R.id.containerIcon2),
                itemView.findViewById(R.id.containerIcon3),
                itemView.findViewById(R.id.containerIcon4),
                itemView.findViewById(R.id.containerIcon5)
        };

        // Using the full screen width as the start offset places every slot completely off-screen
        // before it slides in.
        int offset = context.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < containers.length; i++) {
            final FrameLayout container = containers[i];
            // Only slots tagged by the bind loop are animated. hideIconContainer clears the tag,
            // so empty slots stay hidden.
            if (container == null || !"c37a4304c2e1".equals(container.getTag())) continue;

            container.setVisibility(View.VISIBLE);
            container.setTranslationX(offset);
            // For example, the fourth slot (i = 3) starts 300 ms after the first.
            int delay = i * 100; // 0ms, 100ms, 200ms, ...

            container.animate()
                    .translationX(0)
                    .setStartDelay(delay)
                    .setDuration(500)
                    .setInterpolator(new OvershootInterpolator(1.2f))
                    .start();
        }
    }

    /**
     * When home animations are disabled this returns false, so icons appear immediately and no
     * slide-in is scheduled. Example: animated at t, a bind at t + 10 s is not due, while one at t
     * + 31 s is.
     */
    private boolean isRefreshDue() {
        if (UserPreferences.getInstance(getContext()).isHomeAnimationsDisabled()) return false;
        return System.currentTimeMillis() - lastRefreshTime >= 30000; // 30 sec
    }

    /**
     * Maps a checkable preset menu id to a preset Option. Any id not listed, including the custom
     * item, yields a bare "Custom" Option with none of the setters called.
     */
    private Option getOptionById(int id) {

        Option option = new Option("Custom");

        if (id == R.id.item_mode_friendly_casual) {
            option.setLevel(2); option.setPriority(5); option.setType(1); option.setCount(2);
        } else if (id == R.id.item_mode_polite_professional) {
            option.setLevel(2); option.setPriority(2); option.setType(3); option.setCount(1);
        } else if (id == R.id.item_mode_direct_concise) {
            option.setLevel(1); option.setPriority(2); option.setType(9); option.setCount(1);
        } else if (id == R.id.item_mode_warm_excited) {
            option.setLevel(2); option.setPriority(8); option.setType(12); option.setCount(3); // Excited / Warm
        } else if (id == R.id.item_mode_detailed_neutral) {
            option.setLevel(4); option.setPriority(5); option.setType(4); option.setCount(1);
        } else if (id == R.id.item_mode_creative_fun) {
            option.setLevel(2); option.setPriority(8); option.setType(8); option.setCount(2);
        } else if (id == R.id.item_mode_short_flirty) {
            option.setLevel(1); option.setPriority(8); option.setType(7); option.setCount(2);
        }

        return option;
    }

    /**
     * Clearing the tag is what lets animateContainerIcons tell an unused slot from a filled one.
     */
    private void hideIconContainer(View v){
        v.setVisibility(View.GONE);
        v.setTag("");
    }

    @Override
    public void bindData() {
        Context context = getContext();
        if(context == null) return;

        // isAttached() is queried only while the shared flag is null or false. Once it is true,
        // the cached value is reused on later binds.
        if(HomeFragment.isNLSReady == null || !HomeFragment.isNLSReady) HomeFragment.isNLSReady = listener.isAttached();

        final View nlsContainer = itemView.findViewById(R.id.containerEnableNLS);
        nlsContainer.setVisibility(HomeFragment.isNLSReady ? View.GONE : View.VISIBLE);

        itemView.findViewById(R.id.buttonEnableNLS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the prompt when the listener reports attached; otherwise it asks the
                // listener to switch to state 46.
                if(listener.isAttached()) {
                    nlsContainer.setVisibility( listener.isAttached() ? View.GONE : View.VISIBLE);
                }
                else listener.setState(46);
            }
        });

        itemView.findViewById(R.id.rootViewHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setState(37);
            }
        });

        itemView.findViewById(R.id.containerApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setState(37);
            }
        });

        itemView.findViewById(R.id.containerAppsQuickReplyBody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });

        headerLayout = itemView.findViewById(R.id.containerAppsQuickReplyHeaderTitle);
        replyContainer = itemView.findViewById(R.id.containerAppsQuickReply);
        replyIcon = itemView.findViewById(R.id.imageViewAppsQuickReplyIcon);
        senderField = itemView.findViewById(R.id.editTextAppsReplySenderMessage);
        replyInput = itemView.findViewById(R.id.editAppsReplyMessage);
        aiButton = itemView.findViewById(R.id.buttonAppsReplyAi);

        aiMoreButton = itemView.findViewById(R.id.buttonAppsReplyAiMore);

        // Hidden on every bind; the response callback, the demo button and setEditState make it
        // visible again.
        senderField.setVisibility(View.GONE);

        bannerView = itemView.findViewById(R.id.bannerAppsQuickReplyWatch);

        waitingContainer = itemView.findViewById(R.id.containerAppsQuickReplyWaiting);
        waitingActions = itemView.findViewById(R.id.containerAppsQuickReplyWaitingActions);

        aiContainer = itemView.findViewById(R.id.containerAppsQuickReplyAi);

        replyInputLayout = itemView.findViewById(R.id.textInputLayoutReplyMessage);
        guidanceLayout = itemView.findViewById(R.id.textInputLayoutAppsReplyGuidance);
        guidanceField = itemView.findViewById(R.id.editTextAppsReplyGuidance);

        // Passing null shows the default reply drawable until a message supplies a package name.
        loadReplyIcon(context, null);

        // The flag read here is written by clearReplyState when a reply is cleared while the
        // guidance field is showing; after that, the guidance helper text stays off.
        boolean iBA = SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "e040d915-dd52-43f6-8e51-9f48fdbaa1c5", false);
        if(iBA) guidanceLayout.setHelperTextEnabled(false);

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // Two callbacks are passed. The first requests the latest message as a command whose final
        // argument is 60000, the value every command in this class uses. The second re-applies the
        // expanded header layout.
        DialogViewHelper.getInstance().bindCollapsible(getContext(),
            itemView.findViewById(R.id.containerAppsQuickReplyHeader),
            itemView.findViewById(R.id.containerAppsQuickReplyBody),
            (ImageView) itemView.findViewById(R.id.imageViewAppsQuickReplySend),
            new Runnable() {
                @Override
                public void run() {
                    final Context context = getContext();
                    if(context == null) return;

                    AppUtils.requestCommand(context, "2c075359-740c-4780-83a2-9b957cab507a",
                        "e77175a4-6a69-43b0-85d4-b35331934889",
                        new PairCallback<Intent, Boolean>() {
                            @Override
                            public void accept(Intent response, Boolean timeout) {
                                try{

                                    // false clears the title's end constraint and animates the
                                    // container padding down from 12 dp to 0.
                                    animateHeaderOffset(false);

                                    // Cleared before checking the outcome, so both success and
                                    // failure start with an empty reply box.
                                    replyInput.setText("");
                                    // All three conditions must hold; a null intent, a null or
                                    // false flag, or a missing extra all count as failure.
                                    boolean success = response != null && timeout != null && timeout && response.getBooleanExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", false);
                                    if(success){
                                        // Switches to the edit layout first, so the fields filled
                                        // below are already enabled and visible.
                                        setEditState();

                                        final String reply = response.getStringExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");

                                        final String sender = response.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                                        final String packageName = response.getStringExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248");

                                        // Shows the received text through the reply-to template
                                        // instead of the default prompt.
                                        showGuidanceText(context, reply);

                                        senderField.setVisibility(View.VISIBLE);
                                        senderField.setText(sender);

                                        loadReplyIcon(context, packageName);

                                        // Resets the mode so the next AI request carries a null
                                        // Option unless the user picks one again.
                                        selectedMode = null;
                                        selectedModeId = -1;
                                    }
                                    else{
                                        // Any failed or empty response returns the card to the
                                        // waiting layout.
                                        setIdleState();
                                    }
                                }catch (Throwable e){
                                    e.printStackTrace();
                                }
                            }
                        },
                        60000);

                }
            },
            new Runnable() {
                @Override
                public void run() {
                    animateHeaderOffset(true);
                }
            });

        // Hidden on each bind; the guidance menu item and a long press on the send icon reveal it.
        guidanceLayout.setVisibility(View.GONE);

        // A long press on the AI button opens the same mode menu as the more button, by clicking
        // it programmatically.
        aiButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                aiMoreButton.performClick();
                return true;
            }
        });

        // Starts in the expanded layout: the title is pinned to both parent edges and the padding
        // animates from 0 up to 12 dp.
        animateHeaderOffset(true);

         aiMoreButton.setOnClickListener(new View.OnClickListener() {
            // Handles popup selections; onClick hands this method to the popup as a method
            // reference.
            public boolean onMenuItem(MenuItem item) {
                // The checkable items act as a radio group of presets. Storing the id and nulling
                // selectedMode makes the next AI click rebuild the Option through getOptionById.
                if (item.isCheckable()) {
                    item.setChecked(true); // update radio group state
                    selectedModeId = item.getItemId();
                    selectedMode = null;
                }

                final int id = item.getItemId();
                // The custom item drops any preset id but keeps an existing Option, such as one
                // from refresh key 2, and passes it to the listener with event 41.
                if (id == R.id.item_custom) {
                    selectedModeId = -1;
                    if(selectedMode == null) selectedMode = new Option("Custom");
                    listener.onEvent(41, selectedMode);
                }
                else if (id == R.id.item_privacy) {
                    listener.setState(40);
                }
                else if (id == R.id.item_guidance) {
                    // Toggles the guidance input; its text is cleared whenever the field does not
                    // report VISIBLE right after the toggle.
                    DialogViewHelper.getInstance().toggleVisibility(guidanceLayout);
                    if(guidanceField.getVisibility() != View.VISIBLE) guidanceField.setText("");
                }

                return true;
            }
             @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(listener.getActivity2());

                // A new PopupMenu is inflated on each click, so the previously checked preset is
                // re-applied just below.
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                popup.getMenuInflater().inflate(R.menu.menu_home_apps_quickreply_ai_more, popup.getMenu());
                if(selectedModeId > -1) popup.getMenu().findItem(selectedModeId).setChecked(true);

                 popup.setOnMenuItemClickListener(this::onMenuItem);

                // Reaches the popup's internal mPopup helper by reflection and calls
                // setForceShowIcon(true) on it. If any step throws, the empty catch also skips the
                // tinting below, and the menu shows with default icon handling.
                try {
                    Field mPopup = popup.getClass().getDeclaredField("mPopup");
                    mPopup.setAccessible(true);
                    Object menuPopupHelper = mPopup.get(popup);
                    Class<?> classPopupHelper = menuPopupHelper.getClass();
                    Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
                    setForceIcons.setAccessible(true);
                    setForceIcons.invoke(menuPopupHelper, true);

                    Menu menu = popup.getMenu();
                    int iconTint = AppUtils.resolveThemeColor(context, R.attr.colorOnSurface);
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        Drawable icon = item.getIcon();
                        if (icon != null) {
                            // mutate() gives this menu its own drawable state, so the tint does
                            // not carry over to other users of the same icon resource.
                            Drawable wrapped = DrawableCompat.wrap(icon.mutate());
                            DrawableCompat.setTint(wrapped, iconTint);
                            item.setIcon(wrapped);
                        }
                    }

                } catch (Exception ignored) { }

                popup.show();
            }
        });

        // The custom end icon serves as the send button. The listeners below mark it activated
        // only while the input has both text and focus.
        replyInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);

        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Posting defers the scroll until after the new text is laid out. The request
                // targets the bottom one-pixel row; for a 200 px tall field that is the rect from
                // top 199 to bottom 200.
                replyInput.post(() -> scrollInputIntoView());
            }

            private void scrollInputIntoView() {
                Rect rect = new Rect(0, replyInput.getHeight() - 1, replyInput.getWidth(), replyInput.getHeight());
                replyInput.requestRectangleOnScreen(rect, true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s != null && s.length() > 0;
                boolean hasFocus = replyInput.hasFocus();
                replyInputLayout.setEndIconActivated(hasText && hasFocus);
            }
        });

        // Applies the same text-and-focus rule when focus changes, and scrolls the field above the
        // keyboard when it gains focus.
        replyInput.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus)UiUtils.scrollAboveKeyboard(v);

            CharSequence text = replyInput.getText();
            boolean hasText = text != null && text.length() > 0;
            replyInputLayout.setEndIconActivated(hasText && hasFocus);
        });

        // Only the IME send action is consumed; returning false for other actions leaves their
        // default handling in place.
        replyInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendReply();
                return true;
            }
            return false;
        });

        replyInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });

        replyInputLayout.setEndIconOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 0 is the value of View.VISIBLE, so a long press on the send icon always shows
                // the guidance input.
                DialogViewHelper.getInstance().setVisibilitySimple(guidanceLayout, 0);
                return true;
            }
        });

        itemView.findViewById(R.id.progressAppsReplyLoading).setVisibility(View.GONE);

        // Checks run in order: non-empty sender text, accepted AI privacy terms, available AI
        // credits. Only when all three pass is the generation request sent.
        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getContext();
                if(context == null) return;

                final String sourceMessage = senderField.getText().toString().trim();
                if(TextUtils.isEmpty(sourceMessage)){
                    listener.showMessage("Empty sender message");
                    senderField.requestFocus();
                    return;
                }

                UiUtils.hideKeyboard(listener.getActivity2());

                final UserPreferences userPreferences = UserPreferences.getInstance(context);

                // Counts as accepted when there is no activity to host a dialog, when W4 is
                // enabled, or when the stored agreement flag is set.
                final boolean isAIPrivacyAccepted =
                        listener.getActivity2() == null ||
                        userPreferences.isW4Enabled() ||
                        SharedPrefs.getInstance().getBooleanWithDefault(context, "d3b01f1b-d62b-4e16-8dfb-1b59de678455", false);

                if(!isAIPrivacyAccepted){
                    PrivacyAiDialog privacyDialog = PrivacyAiDialog.newInstance();
                    privacyDialog.setListener(new PrivacyAiDialog.PrivacyDialogListener() {
                        @Override
                        public void onAgree() {
                            SharedPrefs.getInstance().putBoolean(context, "d3b01f1b-d62b-4e16-8dfb-1b59de678455", true);
                            // Stores the agreement and then replays the click, so the privacy
                            // check passes and the request proceeds without another tap.
                            aiButton.performClick();
                        }

                        @Override
                        public void onDecline() { }

                        @Override
                        public void onLearnMore() {
                            listener.setState(40);
                        }
                    });

                    // getActivity2() is non-null here, because a null activity already counted as
                    // accepted above.
                    privacyDialog.show(listener.getActivity2().getSupportFragmentManager(), "privacy_ai_use_dialog");

                    return;
                }

                // Credits apply only when the key is non-empty and the count is above zero.
                // Otherwise an alert is shown, and its callback switches the listener to state 42.
                final boolean isAICreditApplied =
                        !TextUtils.isEmpty(userPreferences.getAiCreditsKey()) &&
                        userPreferences.getAiCredits() > 0;

                if(!isAICreditApplied){
                    String msg = context.getString(R.string.quick_reply_ai_credits_notice);

                    DialogViewHelper.getInstance().showAlertWithCallback(context,
                            context.getString(R.string.notice_alert_title),
                            msg,
                            new Runnable() {
                                @Override
                                public void run() {
                                    listener.setState(42);
                                }
                            });

                    return;
                }

                UiUtils.hideKeyboard(listener.getActivity2());

                itemView.findViewById(R.id.progressAppsReplyLoading).setVisibility(View.VISIBLE);

                // The button and input stay disabled until the callback re-enables them, whatever
                // the outcome, which blocks overlapping requests.
                aiButton.setEnabled(false);
                replyInputLayout.setEnabled(false);

                // A checked preset overrides selectedMode. With the id at -1, a custom or
                // refresh-supplied Option is sent, or null if there is none.
                if(selectedModeId != -1) selectedMode = getOptionById(selectedModeId);

                // Extras carry the trimmed sender text, the raw guidance text, the mode Option and
                // the current editMode.
                Intent nlServiceReceiver = AppUtils.createCommandIntent("7a2699e6-c223-45a9-945a-0765147c2d7e");
                nlServiceReceiver.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", sourceMessage);
                nlServiceReceiver.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", guidanceField.getText().toString());
                nlServiceReceiver.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", selectedMode);
                nlServiceReceiver.putExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", editMode);

                AppUtils.sendCommand(context, nlServiceReceiver, "383cb571-9ca9-4654-a232-1288615f07b3", new PairCallback<Intent, Boolean>() {
                    @Override
                    public void accept(Intent msg, Boolean timeout) {
                        try{
                            itemView.findViewById(R.id.progressAppsReplyLoading).setVisibility(View.GONE);

                            aiButton.setEnabled(true);
                            replyInputLayout.setEnabled(true);

                            boolean success = msg != null && timeout != null && timeout && msg.getBooleanExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", false);
                            if(success){
                                String reply = msg.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                                // On success the generated text goes into the reply box for the
                                // user to review or edit before sending.
                                replyInput.setText(reply);
                            }
                            else{
                                // On failure the sender, reply, icon and prompt are reset, but
                                // setIdleState is not called, so the controls stay enabled.
                                senderField.setVisibility(View.GONE);
                                replyInput.setText("");
                                loadReplyIcon(context, null);
                                showGuidanceText(context, null);
                                Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }

                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                }, 60000);

            }
        });

        itemView.findViewById(R.id.buttonAppsReplyAiTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(listener.getActivity2());

                String[] replies = {
                        "Running 10 min late. Still meet at 18:00 or push to 18:30?",
                        "Can you confirm the file was sent to Bob, or do you need me to resend?",
                        "Tomorrow works for me. Morning or afternoon better for you?",
                        "We\u2019re thinking pizza tonight. Want to join or should we plan for the weekend?",
                        "I saw your note. Is the pickup at Front Street 12 or the office entrance?",
                        "The meeting moved to 17:15. Does that still work for you?",
                        "Train arrives 19:05. Meet at the station or go straight to the restaurant?"
                };

                // setEditState sets editMode to true, and the next line turns it back off. As a
                // result, sendReply treats a reply to this demo sample as local only and sends no
                // command.
                setEditState();
                editMode = false;

                final String title = context.getString(R.string.quickreply_demo_title);
                // One of the fixed sample messages is chosen at random as the incoming text.
                final String reply = AppUtils.pickRandom(replies);

                showGuidanceText(context, title);

                senderField.setVisibility(View.VISIBLE);
                senderField.setText(reply);
                replyInput.setText("");

                loadReplyIcon(context, null);

                selectedMode = null;
                selectedModeId = -1;
            }
        });

        itemView.findViewById(R.id.buttonAppsQuickReplyBannerDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The persisted dismissal is one of the conditions setIdleState checks, so the
                // banner stays hidden on this bind and every later one.
                SharedPrefs.getInstance().putBoolean(getContext(), "ae931692-83f0-426e-bcf1-028a212ec5b4", true);
                setIdleState();
            }
        });

        itemView.findViewById(R.id.buttonAppsQuickReplyBannerLearnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setState(43);
            }
        });

        TextView helpButton = itemView.findViewById(R.id.buttonAppsQuickReplyHelp);
        // Reuses the tutorial string with every "?" removed and surrounding spaces trimmed.
        helpButton.setText(context.getString(R.string.button_heartmode_tutorial).replace("?", "").trim());
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setState(44);
            }
        });

        final View containerLive = itemView.findViewById(R.id.dotPulseAppsQuickReply);
        final Animation pulse = AnimationUtils.loadAnimation(containerLive.getContext(), R.anim.pulse_alpha);
        containerLive.startAnimation(pulse);

        // All five slots are hidden and untagged before loading; the background result re-tags
        // only the slots it fills.
        hideIconContainer(itemView.findViewById(R.id.containerIcon1));
        hideIconContainer(itemView.findViewById(R.id.containerIcon2));
        hideIconContainer(itemView.findViewById(R.id.containerIcon3));
        hideIconContainer(itemView.findViewById(R.id.containerIcon4));
        hideIconContainer(itemView.findViewById(R.id.containerIcon5));

        itemView.findViewById(R.id.containerIcon2).setVisibility(View.GONE);
        itemView.findViewById(R.id.containerIcon3).setVisibility(View.GONE);
        itemView.findViewById(R.id.containerIcon4).setVisibility(View.GONE);
        itemView.findViewById(R.id.containerIcon5).setVisibility(View.GONE);

        itemView.findViewById(R.id.fabIconAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setState(38);
            }
        });

        // The notification and watched-app lists are read on a worker thread; all view work is
        // posted back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Today's recorded notifications are preferred. If there are none, the watched-app
                // list is used instead, and the flag records that so a zero total shows the setup
                // text.
                List<WatchedApp> apps = NotifyRecorder.instance.getTodayNotifications();

                boolean isWatchedApps = false;
                if (apps == null || apps.isEmpty()) {
                    apps = WatchedApp.loadWatchedApps(getContext());
                    isWatchedApps = true;
                }

                // A single-element array holding the sum of every entry's level. For example,
                // levels 2, 0 and 3 give 5. The total decides both the title text and where a
                // title tap leads.
                int[] levelSum = { 0 };

                for (int i = 0; i < apps.size(); i++) {
                    levelSum[0] += apps.get(i).level;
                }

                // Read on the worker thread and later shown as the reply-to prompt.
                final String lastMessageSent = SettingsStore.instance.getString("964f759c-1af3-43ac-b257-5462f1062122");

                final List<WatchedApp> finalApps = apps;
                final boolean finalIsWatchedApps = isWatchedApps;

                final int finalTotal = levelSum[0];

                handler.post(new SafeRunnable() {
                    @Override
                    public void execute() {
                        final TextView titleView = itemView.findViewById(R.id.textViewAppsFilter);

                        int[] containers = { R.id.containerIcon1, R.id.containerIcon2, R.id.containerIcon3, R.id.containerIcon4, R.id.containerIcon5 };
                        int[] icons = { R.id.imageViewIcon1, R.id.imageViewIcon2, R.id.imageViewIcon3, R.id.imageViewIcon4, R.id.imageViewIcon5 };
                        int[] badges = { R.id.textViewBadge1, R.id.textViewBadge2, R.id.textViewBadge3, R.id.textViewBadge4, R.id.textViewBadge5 };

                        for (int i = 0; i < finalApps.size(); i++) {
                            final WatchedApp app = finalApps.get(i);
                            // Entry i fills slot i, so the loop uses the i-th container, icon and
                            // badge ids.
                            final View container = itemView.findViewById(containers[i]);
                            final ImageView icon = itemView.findViewById(icons[i]);
                            final TextView badge = itemView.findViewById(badges[i]);

                            // The tag marks the slot as filled for animateContainerIcons.
                            container.setTag("c37a4304c2e1");
                            // Both isRefreshDue checks in this runnable happen before
                            // animateContainerIcons stamps a new time, so they give the same
                            // answer.
                            if(!isRefreshDue()) container.setVisibility(View.VISIBLE); // otherwise stays hidden until the slide-in animation

                            container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the context captured when bindData ran to open the app
                                    // for this entry's package.
                                    AppListHelper.openByPackage(context, app.packageName);
                                }
                            });

                            AppListHelper.loadIcon(getContext(), icon, app.packageName);

                            // The count badge appears only for entries whose enabled flag is
                            // false.
                            if (app.enabled) {
                                badge.setVisibility(View.GONE);
                            } else {
                                badge.setVisibility(View.VISIBLE);
                                badge.setText(String.valueOf(app.count));
                            }
                        }

                        itemView.findViewById(R.id.containerAppsFilterTitle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A total of zero leads to state 39, and any other total to state
                                // 45.
                                if(finalTotal == 0) listener.setState(39);
                                else listener.setState(45);
                            }
                        });

                        // With a zero total, the title asks for setup when it fell back to watched
                        // apps, or reports that nothing was filtered yet.
                        if (finalTotal == 0) {
                            if (finalIsWatchedApps) titleView.setText(R.string.home_apps_notifications_filters_setup);
                            else titleView.setText(R.string.home_apps_no_notifications_filtered_yet);
                        }
                        else {
                            final String valueStr = String.valueOf(finalTotal);
                            final String rawText = AppUtils.formatLocalized(context.getString(R.string.home_apps_notifications_filtered_today),
                                    context.getString(R.string.local_home_apps_notifications_filtered_today),
                                    valueStr);

                        // Finds the first occurrence of the number so it can be styled. For
                        // example, with a total of 5 and a text starting "5 ", the span covers 0
                        // to 1. If the number is not found, the plain text is used.
                        int start = rawText.indexOf(valueStr);
                            if (start >= 0) {
                                SpannableStringBuilder span = new SpannableStringBuilder(rawText);

                                span.setSpan(new RelativeSizeSpan(1.1f), start, start + valueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                span.setSpan(new ForegroundColorSpan(UiUtils.getThemeColor(context, R.attr.colorPrimary)), start, start + valueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                span.setSpan(new StyleSpan(Typeface.BOLD), start, start + valueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_bold);
                                // A TypefaceSpan built from a Typeface needs API 28 (P), so older
                                // devices get only the bold, color and size spans.
                                if (typeface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    TypefaceSpan typefaceSpan = TypefaceSpanFactory.createTypefaceSpan(typeface);
                                    span.setSpan(typefaceSpan, start, start + valueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                                titleView.setText(span);
                            }

                            else titleView.setText(rawText);
                        }

                        // Shows the last sent message in the reply-to template, or the default
                        // prompt when it is empty.
                        showGuidanceText(context, lastMessageSent);

                        // The slide-in starts 200 ms after the icons are bound. Since
                        // animateContainerIcons updates lastRefreshTime, binds within the next 30
                        // s skip it.
                        if (isRefreshDue()) {
                            handler.postDelayed(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    animateContainerIcons();
                                }
                            }, 200);
                        }
                    }
                });
            }
        }).start();

        initialized = true;
    }

    /**
     * Null or empty text shows the try-reply prompt. Any other text is inserted into the reply-to
     * template through formatLocalized with both template strings.
     */
    private void showGuidanceText(Context context, String lastMessageSent){
        TextView textViewAppsQuickReply = itemView.findViewById(R.id.textViewAppsQuickReply);
        if(textViewAppsQuickReply == null) return;

        if(TextUtils.isEmpty(lastMessageSent)){
            textViewAppsQuickReply.setText(R.string.home_apps_try_reply);

        }
        else{
            String template = context.getString(R.string.home_apps_reply_to);
            String localTemplate = context.getString(R.string.local_home_apps_reply_to);
            String msgText = AppUtils.formatLocalized(template, localTemplate, String.valueOf(lastMessageSent));

            textViewAppsQuickReply.setText(msgText);
        }
    }

    /**
     * Applies the animated value to the left, right and bottom padding and keeps the top at the
     * full target. For example, with a 36 px target at the halfway value 18, the padding is 18,
     * 36, 18, 18.
     */
    private void applyPadding(int paddingPx, ValueAnimator animator) {
        int animatedValue = (int) animator.getAnimatedValue();
        replyContainer.setPadding(animatedValue, paddingPx, animatedValue, animatedValue);
    }

    /**
     * An empty or null package shows the default reply drawable through Glide; otherwise that
     * app's icon is loaded into the same view.
     */
    private void loadReplyIcon(Context context, String packageName){
        if(TextUtils.isEmpty(packageName)){
            Glide.with(context)
                    .load(R.drawable.reply)
                    .into(replyIcon);
        }
        else{
            AppListHelper.loadIcon(context, replyIcon, packageName);
        }
    }

    /**
     * Disables the reply controls, hides the sender and AI panels, and shows the waiting panel.
     * The guidance input is hidden as well.
     */
    private void setIdleState(){
        editMode = false;

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        // The banner shows only when the quick-reply watch is not configured, W4 is off and the
        // banner has not been dismissed; all three must hold.
        final int bannerVisible = !userPreferences.isQuickReplyWatchConfigured() && !userPreferences.isW4Enabled() && !SharedPrefs.getInstance().getBooleanWithDefault(getContext(), "ae931692-83f0-426e-bcf1-028a212ec5b4", false) ? View.VISIBLE : View.GONE;

        bannerView.setVisibility(bannerVisible);

        aiButton.setEnabled(false);
        aiMoreButton.setEnabled(false);
        replyInputLayout.setEnabled(false);
        replyInput.setEnabled(false);
        replyInput.setHint("");

        senderField.setEnabled(false);
        senderField.setVisibility(View.GONE);

        aiContainer.setVisibility(View.GONE);

        waitingContainer.setVisibility(View.VISIBLE);
        waitingActions.setVisibility(View.VISIBLE);

        guidanceLayout.setVisibility(View.GONE);
    }

    /**
     * The reverse of setIdleState. It hides the banner and waiting panel and enables the inputs,
     * but leaves the guidance input as it is.
     */
    private void setEditState(){
        editMode = true;

        bannerView.setVisibility(View.GONE);
        aiButton.setEnabled(true);
        aiMoreButton.setEnabled(true);
        replyInputLayout.setEnabled(true);
        replyInput.setEnabled(true);
        replyInput.setHint(R.string.quickreply_reply_placeholder);

        senderField.setEnabled(true);

        waitingContainer.setVisibility(View.GONE);
        waitingActions.setVisibility(View.GONE);

        senderField.setVisibility(View.VISIBLE);
        aiContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Rejects empty text. When editMode is false, it only shows a local confirmation and clears
     * the card. Otherwise it sends the text as a command and clears the card only after a
     * successful response.
     */
    private void sendReply() {
        final Context context = getContext();
        if(context == null) return;

        final String replyText = String.valueOf(replyInput.getText());
        if (TextUtils.isEmpty(replyText)) {
            listener.showMessage("Set a reply message");
            replyInput.requestFocus();
            return;
        }

        UiUtils.hideKeyboard(listener.getActivity2());

        if (!editMode) {
            listener.showMessage(context.getString(R.string.test_notify_button) + " " + context.getString(R.string.button_quick_reply_sent));
            clearReplyState();
            return;
        }
        else{
            itemView.findViewById(R.id.progressAppsReplyLoading).setVisibility(View.VISIBLE);

            Intent nlServiceReceiver = AppUtils.createCommandIntent("2172671f-bad7-4995-94df-24778276f054");
            nlServiceReceiver.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", replyText);
            AppUtils.sendCommand(context, nlServiceReceiver, "ee7df950-5a2b-4b6f-824d-3d2714ccf434", new PairCallback<Intent, Boolean>() {
                @Override
                public void accept(Intent msg, Boolean timeout) {
                    try{

                        itemView.findViewById(R.id.progressAppsReplyLoading).setVisibility(View.GONE);

                        boolean success = msg != null && timeout != null && timeout && msg.getBooleanExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", false);
                        if (success) {
                            listener.showMessage(context.getString(R.string.done));
                            clearReplyState();
                        }
                        else{
                            // On failure the typed reply and edit layout are kept, so the same
                            // text can be sent again.
                            Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }

                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                }
            }, 60000);
        }
    }

    /**
     * Resets every reply field and the prompt, and returns to the idle layout last so its
     * visibility settings take effect.
     */
    private void clearReplyState(){
        final Context context = getContext();
        if(context == null) return;

        senderField.setVisibility(View.GONE);
        replyInput.setText("");
        guidanceField.setText("");
        // Checked before setIdleState hides the guidance layout. If the field was visible, the
        // stored flag makes later binds disable its helper text.
        if (guidanceField.getVisibility() == View.VISIBLE) SharedPrefs.getInstance().putBoolean(getContext(), "e040d915-dd52-43f6-8e51-9f48fdbaa1c5", true);
        loadReplyIcon(context, null);
        showGuidanceText(context, null);
        setIdleState();
    }

    /**
     * true pins the title to both parent edges and grows the padding from 0 to 12 dp; false keeps
     * only the start edge and shrinks the padding back to 0. The 0 passed to connect is
     * ConstraintSet.PARENT_ID.
     */
    private void animateHeaderOffset(boolean isIntentionalSet){
        try {

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(headerLayout);

            if (!isIntentionalSet) {
                constraintSet.clear(R.id.containerAppsQuickReplyHeaderTitleOnly, ConstraintSet.END);
                constraintSet.connect(R.id.containerAppsQuickReplyHeaderTitleOnly, ConstraintSet.START, 0, ConstraintSet.START);
            }
            else{
                constraintSet.connect(R.id.containerAppsQuickReplyHeaderTitleOnly, ConstraintSet.START, 0, ConstraintSet.START);
                constraintSet.connect(R.id.containerAppsQuickReplyHeaderTitleOnly, ConstraintSet.END, 0, ConstraintSet.END);
                guidanceLayout.setVisibility(View.GONE);
            }

            // beginDelayedTransition must come before applyTo so the constraint change is animated
            // instead of jumping.
            TransitionManager.beginDelayedTransition(headerLayout);
            constraintSet.applyTo(headerLayout);

            // 12 dp in pixels; at a density of 2.75 this is 33 px.
            final int targetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, replyContainer.getResources().getDisplayMetrics());

            final ValueAnimator animator = isIntentionalSet
                    ? ValueAnimator.ofInt(0, targetPx)
                    : ValueAnimator.ofInt(targetPx, 0);

            animator.setDuration(300);
            animator.addUpdateListener(anim -> applyPadding(targetPx, anim));
            animator.start();

        } catch (Throwable tr) { tr.printStackTrace(); }
    }

    /**
     * Reads only the first list element, as an Object[] starting with an Integer key. Key 1 skips
     * rebinding while the body is open, since bindData would hide the sender field and guidance
     * input. Key 2 stores item[1] as the mode without rebinding, for example [[2, opt]] sets
     * selectedMode to opt. Every other case, including key 1 with the body hidden, rebinds.
     */
    @Override
    public void refresh(List messages) {

        if(messages != null && !messages.isEmpty() && messages.get(0) instanceof Object[]) {
            Object[] item = (Object[]) messages.get(0);

            if (item.length > 0 && item[0] instanceof Integer) {
                int key = (Integer) item[0];

                if(key == 1 && initialized && itemView != null){
                    if(itemView.findViewById(R.id.containerAppsQuickReplyBody).getVisibility() == View.VISIBLE) return;
                }
                else if(key == 2){
                    selectedMode = (Option) item[1];
                    return;
                }
            }
        }

        bindData();
    }

}
