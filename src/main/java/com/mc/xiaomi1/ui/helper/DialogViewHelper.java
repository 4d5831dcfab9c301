/*
 * Binds settings-screen rows to stored values and shows the Material dialogs that edit them.
 * Values come in through provider objects (readInt, readString, readFloat, readLong) and go out
 * through callbacks. A bind method fills a target TextView or CompoundButton from the provider
 * once, then installs a click listener that reads the provider again, opens a dialog and, on OK,
 * passes the choice to the callback, often refreshing the label too. Many public methods are thin
 * overloads that fill in defaults and forward to a fuller variant. Shared helpers such as
 * indexOfType, toLabels and stripLeadingZeros convert between stored values, list positions and
 * display text.
 */
package com.mc.xiaomi1.ui.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import app.plugin.AppUtils;
import app.analytics.SharedPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Helpers for showing dialogs and binding settings rows to their values.
 */
public class DialogViewHelper {
    /**
     * The shared instance; the class declares no other fields, so calls made through it share no
     * state.
     */
    public static final DialogViewHelper INSTANCE = new DialogViewHelper();

    public static DialogViewHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Shorthand for showListDialogWithNeutral with no neutral button; the callback receives the
     * tapped position.
     */
    public void showListDialog(Context context, String title, List<String> items, ValueCallback callback) {
        showListDialogWithNeutral(context, title, items, callback, null, null);
    }

    /**
     * Uses the notice_alert_title string as the title and goes through showAlert, so it ends in
     * showAlertFull with only an OK button.
     */
    public void showNoticeAlert(Context context, String message) {
        showAlert(context, context.getString(R.string.notice_alert_title), message);
    }

    /**
     * Shows a tappable list, not radio buttons: a tap dismisses the dialog and reports the
     * position at once. Nothing is shown when context is null or items is empty; items itself must
     * be non-null, since size() is called on it.
     */
    public void showListDialogWithNeutral(Context context, String title, List<String> items, ValueCallback callback, String neutralButtonTitle, Runnable neutralButtonAction) {
        if (context != null && items.size() != 0) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter(context, R.layout.select_dialog_item_compact);
            for (String str : items) {
                arrayAdapter.add(str);
            }
            // Each row uses the select_dialog_item_compact layout, and rows follow the order of
            // items, so position 2 means items.get(2).
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setTitle(title).setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog is dismissed before accept runs, so anything the callback shows
                    // appears after the list has closed.
                    dialogInterface.dismiss();
                    callback.accept(i);
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                // The negative button's handler is empty: the dialog closes through the builder's
                // default button handling and no callback runs.
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            // The neutral button is added only when both its title and its action are given; if
            // either is null there is no neutral button.
            if (neutralButtonTitle != null && neutralButtonAction != null) {
                builder.setNeutralButton(neutralButtonTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        neutralButtonAction.run();
                    }
                });
            }
            builder.show();
        }
    }

    /**
     * Plain OK-only alert that forwards through showAlertWithCallback with no OK action.
     */
    public void showAlert(Context context, String str, String str2) {
        showAlertWithCallback(context, str, str2, null);
    }

    /**
     * Converts the list to an array and goes through showSingleChoice, which converts it back to a
     * list for showListDialog; the callback receives the tapped position.
     */
    public void showChoiceDialog(Context context, String str, List<String> list, final IntCallback intCallback) {
        showSingleChoice(context, str, (CharSequence[]) list.toArray(new CharSequence[0]), intCallback);
    }

    /**
     * No negative button (cancelable false) and no neutral button; onOk may be null, in which case
     * OK only closes the dialog.
     */
    public void showAlertWithCallback(Context context, String title, String message, Runnable onOk) {
        showAlertWithButtons(context, title, message, onOk, false, null, null);
    }

    /**
     * Linear scan for the first item whose getType equals value. A miss returns 0, as does an
     * empty list, so an unknown stored value preselects the first item. Example: types [5, 10, 15]
     * with value 10 give 1; with value 7 they give 0.
     */
    public int indexOfType(List<DisplayItem> items, int value) {
        int idx = 0;
        for (DisplayItem item : items) {
            if (item.getType() == value) {
                return idx;
            }
            idx++;
        }
        return 0;
    }

    /**
     * Adapts an int callback to the Integer ValueCallback that showListDialog expects; the tapped
     * row's position passes through unchanged.
     */
    public void showSingleChoice(Context context, String title, CharSequence[] choices, final IntCallback intCallback) {
        List list = AppUtils.toList(choices);
        showListDialog(context, title, list, new ValueCallback<Integer>() {
            @Override
            public void accept(Integer value) {
                onValue(value.intValue());
            }

            public void onValue(int value) {
                intCallback.accept(value);
            }
        });
    }

    /**
     * Like showAlertWithCallback, but cancelable adds a negative button that only closes the
     * dialog, since no onCancel action is passed on.
     */
    public void showConfirmAlert(Context context, String title, String message, Runnable onOk, boolean cancelable) {
        showAlertWithButtons(context, title, message, onOk, cancelable, null, null);
    }

    /**
     * Radio-button list with OK and negative buttons. The choice is reported only on OK, and the
     * callback gets the DisplayItem itself rather than its position. Nothing is shown for a null
     * context or an empty list.
     */
    public void showSingleChoiceObjects(Context context, SafeIntProvider provider, String title, List<DisplayItem> items, final ModelCallback modelCallback) {
        if (context != null && items.size() != 0) {
            int selectedIndex = 0;
            DisplayItem item = items.get(0);
            try {
                // If reading the provider throws, the preselection stays at row 0. Because
                // indexOfType also falls back to 0, some row is always checked when the dialog
                // opens.
                selectedIndex = indexOfType(items, provider.readInt());
            } catch (Exception e) {
            }
            // toLabels supplies the row texts, using summaries for highlighted items. The null
            // item listener means taps only move the radio selection and report nothing until OK.
            new MaterialAlertDialogBuilder(context).setTitle(title).setSingleChoiceItems(toLabels(items), selectedIndex, null).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The checked position is read from the dialog's ListView when OK is pressed,
                    // so it reflects the last radio tap rather than the preselection.
                    int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    DisplayItem t = items.get(pos);
                    if (t != null) {
                        modelCallback.accept(t);
                    }
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    /**
     * Common end point of the alert overloads. The dialog is built on the calling thread but shown
     * through a Handler on the context's main looper. Nothing happens for a null context or for an
     * Activity that is destroyed or finishing at call time.
     */
    public void showAlertFull(final Context context, final String title, final String message, final Runnable onOk, final boolean cancelable, final Runnable onCancel, String neutralText, final Runnable onNeutral) {
        
        if (context != null) {
            // Contexts that are not Activities skip the lifecycle check and always go on to build
            // the dialog.
            if (!(context instanceof Activity) || (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing())) {
                final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context).setTitle(title).setMessage(message).setPositiveButton(context.getString(17039370), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOk != null) {
                            onOk.run();
                        }
                    }
                });
                // The negative button exists only when cancelable is true; its click runs onCancel
                // when one was given.
                if (cancelable) {
                    alertDialogBuilder.setNegativeButton(context.getString(17039360), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (onCancel != null) {
                                onCancel.run();
                            }
                        }
                    });
                }
                // Both neutralText and onNeutral are needed; if either is null, no neutral button
                // is added.
                if (!(neutralText == null || onNeutral == null)) {
                    alertDialogBuilder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onNeutral.run();
                        }
                    });
                }
                // Show on the main thread, callers may be on a background thread
                new Handler(context.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // Because show() runs on a later main-thread message, the Activity may
                        // have finished in between; any exception from show() is printed and the
                        // dialog is dropped.
                        try {
                            alertDialogBuilder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Input dialog with no label update and no neutral button. Returns the dialog, or null when
     * the Activity is destroyed or finishing.
     */
    public AlertDialog showInputDialog(Context context, String str, SafeStringProvider safeStringProvider, StringCallback adapter) {
        return showInputDialogFull(context, str, safeStringProvider, adapter, null, null, null, null);
    }

    /**
     * Always passes a null onCancel, so the negative button that cancelable adds only closes the
     * dialog.
     */
    public void showAlertWithButtons(Context context, String title, String message, Runnable onOk, boolean cancelable, String neutralButtonTitle, Runnable neutralButtonAction) {
        showAlertFull(context, title, message, onOk, cancelable, null, neutralButtonTitle, neutralButtonAction);
    }

    /**
     * Builds the AlertDialog directly so buttons are set by id: -2 negative, -1 positive, -3
     * neutral. Returns the shown dialog, or null without showing anything when context is an
     * Activity that is destroyed or finishing.
     */
    public AlertDialog showInputDialogFull(final Context context, String title, SafeStringProvider provider, StringCallback adapter, View viewToUpdate, String suffix, String neutralBtnTitle, Runnable neutralBtnRunnable) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return null;
            }
        }
        EditText editText = newEditText(context, "");
        // When isValid() is true the provider's string is only a hint: the field starts empty, and
        // OK without typing returns an empty string. Otherwise the string is prefilled as editable
        // text.
        if (provider.isValid()) {
            editText.setHint(provider.readString());
        } else {
            editText.setText(provider.readString());
        }
        final AlertDialog create = new MaterialAlertDialogBuilder(context).create();
        create.setTitle(title);
        // wrapInCenteredPadding puts 12 dp of padding around the field inside the dialog.
        create.setView(wrapInCenteredPadding(context, editText));
        create.setButton(-2, context.getString(17039360), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The negative button only hides the keyboard; the adapter is not called.
                hideKeyboard(context, editText);
            }
        });
        create.setButton(-1, context.getString(17039370), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The text is trimmed first, so '  42 ' reaches the adapter as '42'.
                String obj = editText.getText().toString().trim();
                adapter.accept(obj);
                // The label is refreshed only when both viewToUpdate and suffix are given;
                // viewToUpdate must then be a TextView. The text becomes value, space, suffix: 42
                // with suffix 'steps' gives '42 steps'.
                if (viewToUpdate != null && suffix != null) {
                    ((TextView) viewToUpdate).setText(obj + " " + suffix);
                }
                hideKeyboard(context, editText);
            }
        });
        // The neutral button appears whenever a title is given, even without a runnable; in that
        // case its click only closes the dialog.
        if (neutralBtnTitle != null) {
            create.setButton(-3, neutralBtnTitle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (neutralBtnRunnable != null) {
                        neutralBtnRunnable.run();
                    }
                }
            });
        }
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                // Focus and the keyboard are requested in onShow, after the dialog window exists.
                // The keyboard request is posted on the field 100 ms later.
                editText.requestFocus();
                final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    editText.postDelayed(new SafeRunnable() {
                        @Override
                        public void execute() {
                            inputMethodManager.toggleSoftInput(2, 1);
                        }
                    }, 100);
                }
            }
        });
        create.show();
        return create;
    }

    /**
     * Confirmation dialog with the are_you_sure message. runnable runs only on the positive
     * button, and a null context shows nothing.
     */
    public void showConfirmDialog(final Context context, String str, final Runnable runnable) {
        if (context == null) {
            return;
        }
        new MaterialAlertDialogBuilder(context).setTitle(str).setMessage(context.getString(R.string.are_you_sure)).setPositiveButton(context.getString(17039379), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                runnable.run();
            }
        }).setNegativeButton(context.getString(17039360), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Like showInputDialogFull, but the initial text is always editable text, and hint is shown as
     * the dialog message rather than as the field's hint. Empty text or hint are skipped. Nothing
     * is shown for a destroyed or finishing Activity.
     */
    public void showTextInputDialog(final Context context, String title, String hint, String text, StringCallback adapter) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        final EditText editText = newEditText(context, "");
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        final AlertDialog create = new MaterialAlertDialogBuilder(context).create();
        create.setTitle(title);
        if (!TextUtils.isEmpty(hint)) {
            create.setMessage(hint);
        }
        create.setView(wrapInCenteredPadding(context, editText));
        create.setButton(-2, context.getString(17039360), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideKeyboard(context, editText);
            }
        });
        create.setButton(-1, context.getString(17039370), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String obj = editText.getText().toString().trim();
                // The trimmed text goes to the adapter before the keyboard is hidden; the dialog
                // closes on its own after the button click.
                adapter.accept(obj);
                hideKeyboard(context, editText);
            }
        });
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                editText.requestFocus();
                // Places the cursor after any prefilled text, so typing appends to it.
                editText.setSelection(editText.getText().length());
                final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    editText.postDelayed(new SafeRunnable() {
                        @Override
                        public void execute() {
                            inputMethodManager.toggleSoftInput(2, 1);
                        }
                    }, 100);
                }
            }
        });
        // Unlike showInputDialogFull, a failure in show() is caught and printed instead of
        // reaching the caller.
        try {
            create.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates and shows an indeterminate progress dialog and returns it; the caller must dismiss
     * it. The max of 100 and the progress of 0 take effect only if the caller later turns
     * indeterminate mode off.
     */
    public ProgressDialog showProgressDialog(Context context, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(1);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Null views are ignored. The runnable must be non-null, since the listener calls it without a
     * check.
     */
    public void setOnClickRunnable(View view, final Runnable runnable) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                runnable.run();
            }
        });
    }

    /**
     * Joins the two strings with a newline into a single long-duration Toast.
     */
    public void showFirmwareUnavailableToast(Context context) {
        Toast.makeText(context, context.getString(R.string.new_watch_firmware_feature_not_available) + "\n" + context.getString(R.string.new_firmware_feature_use_officialapp), 1).show();
    }

    /**
     * Sets the state only. A change listener already attached to the button stays attached and
     * fires for this change.
     */
    public void setCheckedState(View view, boolean state) {
        setCheckedWithListener(view, state, null);
    }

    /**
     * Only a null context is skipped; startActivity failures, such as no matching activity, reach
     * the caller.
     */
    public void startIntentSafely(Context context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Views that are not CompoundButtons are ignored. The state is set before the new listener is
     * attached, so this setChecked reaches only a listener that was already there. A null listener
     * leaves the current one in place.
     */
    public void setCheckedWithListener(View view, boolean state, CompoundButton.OnCheckedChangeListener listener) {
        if (view instanceof CompoundButton) {
            CompoundButton compoundButton = (CompoundButton) view;
            compoundButton.setChecked(state);
            if (listener != null) {
                compoundButton.setOnCheckedChangeListener(listener);
            }
        }
    }

    /**
     * Visible becomes gone, and gone or invisible both become visible.
     */
    public void toggleVisibility(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(view.getVisibility() == 0 ? 8 : 0);
    }

    /**
     * Both views must be non-null and target must be a TextView. The label is filled once from the
     * three providers via formatDate. The click listener gets the year and month providers, the
     * callback and the label.
     */
    public void bindDateRangeClick(Context context, View clickArea, View target, SafeIntProvider yearProvider, SafeIntProvider monthProvider, SafeIntProvider dayProvider, TripleIntCallback callback) {
        if (clickArea != null && target != null && (target instanceof TextView)) {
            TextView textView = (TextView) target;
            textView.setText(formatDate(yearProvider.readInt(), monthProvider.readInt(), dayProvider.readInt()));
            clickArea.setOnClickListener(new DatePickerClickListener(this, context, yearProvider, monthProvider, callback, textView));
        }
    }

    /**
     * Label rules: a value of exactly 0 with a zeroText shows zeroText; anything else shows
     * formatFixed(value, precision), a space and suffix. target must be a TextView. The click
     * listener is installed even when target is null.
     */
    public void bindFloatValue(View clickArea, Context context, String title, SafeFloatProvider floatSafeProvider, FloatCallback floatCallback, View target, String suffix, String zeroText, int precision) {
        if (clickArea == null) {
            return;
        }
        if (target != null) {
            float value = floatSafeProvider.readFloat();
            if (value != 0.0f || zeroText == null) {
                ((TextView) target).setText(AppUtils.formatFixed(value, precision) + " " + suffix);
            } else {
                ((TextView) target).setText(zeroText);
            }
        }
        clickArea.setOnClickListener(new FloatEditDialogClickListener(this, context, floatSafeProvider, title, floatCallback, target, zeroText, precision, suffix));
    }

    /**
     * Finds the first TextView and the first ImageView inside the group via AppUtils and applies
     * the selected look. With isSelected false nothing changes, so an item highlighted earlier
     * keeps its look.
     */
    public void highlightMenuItem(Context context, ViewParent viewParent, boolean isSelected) {
        if (viewParent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            TextView textView = (TextView) AppUtils.findChildOfType(viewGroup, TextView.class);
            ImageView imageView = (ImageView) AppUtils.findChildOfType(viewGroup, ImageView.class);
            if (textView != null && isSelected) {
                // The background and text colour change only when a TextView is found; the icon
                // tint below is applied on its own whenever an ImageView is found.
                viewGroup.setBackgroundResource(R.drawable.menu_item_selected);
                textView.setTextColor(AppUtils.getThemeColor(context, R.attr.colorOnPrimary));
            }
            if (imageView != null && isSelected) {
                imageView.setColorFilter(AppUtils.getThemeColor(context, R.attr.colorOnPrimary));
            }
        }
    }

    /**
     * SRC_ATOP keeps the image's alpha and replaces its colours, so the icon keeps its shape in
     * the given colour. colorResId must be a colour resource id.
     */
    public void tintImage(ImageView imageView, Context context, int colorResId) {
        if (imageView != null && context != null) {
            imageView.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Forwards with no zeroText, so a stored 0 is shown like any other number.
     */
    public void bindIntPicker(View clickArea, Context context, String title, SafeIntProvider provider, IntCallback callback, View target, String suffix) {
        bindIntPickerWithEmpty(clickArea, context, title, provider, callback, target, suffix, null);
    }

    /**
     * Forwards with showZero false.
     */
    public void bindIntPickerWithEmpty(View clickArea, Context context, String title, SafeIntProvider provider, IntCallback callback, View target, String suffix, String zeroText) {
        bindIntPickerFull(clickArea, context, title, provider, callback, target, suffix, zeroText, false);
    }

    /**
     * Label rules: 0 with a zeroText shows zeroText; otherwise value, space, suffix, so 30 with
     * suffix 'min' gives '30 min'. With no suffix and no zeroText match, the label is left as it
     * is. target must be a TextView. showZero is used only by the click listener.
     */
    public void bindIntPickerFull(View clickArea, Context context, String title, SafeIntProvider provider, IntCallback callback, View target, String suffix, String zeroText, boolean showZero) {
        if (clickArea == null) {
            return;
        }
        if (target != null) {
            int value = provider.readInt();
            if (value == 0 && zeroText != null) {
                ((TextView) target).setText(zeroText);
            } else if (suffix != null) {
                ((TextView) target).setText(String.valueOf(value) + " " + suffix);
            }
        }
        clickArea.setOnClickListener(new IntEditDialogClickListener(this, context, provider, showZero, title, callback, target, zeroText, suffix));
    }

    /**
     * A TextInputEditText gets a touch listener instead of a click listener. It fires the click on
     * ACTION_UP and returns true for every event, so the field never handles the touch itself and
     * acts as a button.
     */
    public void setClickOrTouchListener(View view, final View.OnClickListener click) {
        if (view != null) {
            if (view instanceof TextInputEditText) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == 1) {
                            click.onClick(view);
                        }
                        // Returning true also consumes the down and move events, which is why the
                        // click is triggered by hand on the up event.
                        return true;
                    }
                });
            } else {
                view.setOnClickListener(click);
            }
        }
    }

    /**
     * true sets alpha to 0.3; false restores full opacity.
     */
    public void setDimmed(View view, boolean z) {
        if (view == null) {
            return;
        }
        view.setAlpha(z ? 0.3f : 1.0f);
    }

    /**
     * Enables or disables a settings row and every view in it; a disabled row is dimmed.
     */
    public void setViewEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        // Recurses depth-first so every descendant gets the same enabled flag; each view's alpha
        // is set after its children have been handled.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewEnabled(group.getChildAt(i), enabled);
            }
        }
        setDimmed(view, !enabled);
    }

    /**
     * view must be non-null: unlike setVisibilityWithDivider, this reads its parent without a
     * check. A RelativeLayout parent gets the same visibility, so its whole wrapper hides or shows
     * with it.
     */
    public void setVisibilityWithParent(View view, int visibility) {
        setVisibilityWithDivider(view, visibility);
        ViewParent parent = view.getParent();
        if (parent instanceof RelativeLayout) {
            ((RelativeLayout) parent).setVisibility(visibility);
        }
    }

    /**
     * Rows are laid out as siblings, each optionally followed by a divider tagged 'line' or
     * 'lineSection'. The divider directly after the view takes the view's visibility.
     */
    public void setVisibilityWithDivider(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                // indexOfChild + 1 is the next sibling. For the last child getChildAt returns
                // null, which the check below handles.
                int indexOfChild = viewGroup.indexOfChild(view) + 1;
                View childAt = viewGroup.getChildAt(indexOfChild);
                if (!(childAt == null || childAt.getTag() == null)) {
                    if ("line".equals(childAt.getTag()) || "lineSection".equals(childAt.getTag())) {
                        childAt.setVisibility(visibility);
                    }
                }
                // Hide the last "line" divider when only two children remain visible
                int visibleCount = 0;
                View view2 = null;
                // Counts visible children and remembers the last child tagged 'line', whatever its
                // visibility; 'lineSection' dividers are not considered. Example: children [rowA,
                // lineA, rowB]. Hiding rowB finds no divider after it and leaves rowA and lineA
                // visible (count 2), so lineA is hidden too.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == 0) {
                        visibleCount++;
                    }
                    if (viewGroup.getChildAt(i).getTag() != null && "line".equals(viewGroup.getChildAt(i).getTag())) {
                        view2 = viewGroup.getChildAt(i);
                    }
                }
                if (visibleCount == 2 && view2 != null) {
                    view2.setVisibility(8);
                }
            }
        }
    }

    /**
     * true maps to visible and false to gone.
     */
    public void setVisibleWithDivider(View view, boolean z) {
        setVisibilityWithDivider(view, z ? 0 : 8);
    }

    /**
     * Forwards with no callback.
     */
    public void bindExpandable(Context context, View trigger, View content) {
        bindExpandableWithCallback(context, trigger, content, null);
    }

    /**
     * Every child of content must be a LinearLayoutMore, because each one is cast without a check.
     * A null trigger, or content that is not a ViewGroup, binds nothing. The children start hidden
     * through setVisibilityMore.
     */
    public void bindExpandableWithCallback(final Context context, final View trigger, View content, final Runnable callback) {
        if (trigger != null && (content instanceof ViewGroup)) {
            final ViewGroup viewGroup = (ViewGroup) content;
            Iterator it = AppUtils.getChildrenList(viewGroup).iterator();
            while (it.hasNext()) {
                LinearLayoutMore linearLayoutMore = (LinearLayoutMore) it.next();
                linearLayoutMore.setVisibilityMore(8);
                ViewMore findMoreView = resolveMore(linearLayoutMore);
                if (findMoreView != null) {
                    findMoreView.setInitialHeight(AppUtils.dpToPx(context, 1.0f));
                    findMoreView.setVisibilityMore(8);
                }
            }
            // The click reveals every child, runs the callback and then hides the trigger, so the
            // section expands once and this code offers no way to collapse it.
            trigger.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Iterator it = AppUtils.getChildrenList(viewGroup).iterator();
                    while (it.hasNext()) {
                        LinearLayoutMore linearLayoutMore = (LinearLayoutMore) it.next();
                        linearLayoutMore.setVisibilityMore(0);
                        ViewMore findMoreView = resolveMore(linearLayoutMore);
                        if (findMoreView != null) {
                            findMoreView.setVisibilityMore(0);
                        }
                    }
                    if (callback != null) {
                        callback.run();
                    }
                    trigger.setVisibility(8);
                }
            });
        }
    }

    /**
     * Forwards with no footer.
     */
    public void bindSingleChoice(Context context, View clickArea, SafeIntProvider provider, String title, List<DisplayItem> items, View target, ModelCallback callback) {
        bindSingleChoiceFooter(context, clickArea, provider, title, items, target, callback, null);
    }

    /**
     * Binds a row to a single-choice dialog over DisplayItems matched by getType. Nothing is bound
     * for a null clickArea or an empty list. A TextView target shows the current item's toString
     * and is refreshed after each OK; other targets are not updated.
     */
    public void bindSingleChoiceFooter(Context context, View clickArea, final SafeIntProvider provider, final String title, final List<DisplayItem> items, final View target, final ModelCallback callback, final View footer) {
        
        final TextView textView;
        if (clickArea != null && items.size() != 0) {
            DisplayItem displayItem = items.get(0);
            if (target instanceof TextView) {
                TextView tv = (TextView) target;
                textView = tv;
                try {
                    // An error reading the provider leaves the label unchanged. An unknown value
                    // shows the first item, because indexOfType falls back to 0.
                    tv.setText(items.get(indexOfType(items, provider.readInt())).toString());
                } catch (Exception e) {
                }
            } else {
                textView = null;
            }
            final Context context2 = context;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    // The provider is read again on every click, so the dialog preselects the
                    // current value rather than the one seen at bind time.
                    int i = 0;
                    try {
                        i = indexOfType(items, provider.readInt());
                    } catch (Exception e2) {
                    }
                    AlertDialog show = new MaterialAlertDialogBuilder(context2).setTitle(title).setSingleChoiceItems(toLabels(items), i, null).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            DisplayItem t = items.get(pos);
                            if (t != null) {
                                // The callback gets the item object, not its position, and runs
                                // before the label is updated.
                                callback.accept(t);
                                if (textView != null) {
                                    textView.setText(t.toString());
                                }
                            }
                        }
                    }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                    // The footer is attached to the list after show(), below the last choice row.
                    if (footer != null && show.getListView() != null) {
                        show.getListView().addFooterView(footer);
                    }
                }
            };
            clickArea.setOnClickListener(onClickListener);
            // An inner view with id containerText, when present, gets the same listener, so a tap
            // on it opens the dialog too.
            View findViewById = clickArea.findViewById(R.id.containerText);
            if (findViewById != null) {
                findViewById.setClickable(true);
                findViewById.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Uses the choose string as the title; a null context binds nothing.
     */
    public void bindChoiceDefaultTitle(Context context, View clickArea, SafeIntProvider provider, List<DisplayItem> items, View target, ModelCallback callback) {
        if (context != null) {
            bindSingleChoice(context, clickArea, provider, context.getString(R.string.choose), items, target, callback);
        }
    }

    /**
     * Forwards with long-press off and no neutral button.
     */
    public void bindStringChoice(final Context context, View clickArea, final SafeIntProvider provider, final String[] labels, final int offset, View target, final IntCallback callback) {
        bindStringChoiceFull(context, clickArea, provider, labels, offset, target, callback, false, null, null);
    }

    /**
     * Binds a row to a dialog over plain string labels, where the stored value equals list
     * position plus offset: with offset 1, a stored 3 shows labels[2]. target must be a TextView
     * and labels must be non-empty.
     */
    public void bindStringChoiceFull(final Context context, View clickArea, final SafeIntProvider provider, final String[] labels, final int offset, View target, final IntCallback callback, boolean cancelable, final String neutralBtnName, final Runnable neutralRunnable) {
        if (clickArea != null && target != null && (target instanceof TextView) && labels.length != 0) {
            final TextView textView = (TextView) target;
            try {
                // A stored value that falls outside the array throws, and the exception is
                // swallowed, leaving the label unchanged.
                textView.setText(labels[provider.readInt() - offset]);
            } catch (Exception e) {
            }
            final ValueCallback<Integer> choiceCallback = new ValueCallback<Integer>() {
                @Override
                public void accept(Integer num) {
                    onValue(num.intValue());
                }

                // The callback receives the list position as chosen, without the offset added
                // back; the label is set from that same position.
                public void onValue(int value) {
                    callback.accept(value);
                    textView.setText(labels[value]);
                }
            };
            final View.OnClickListener listener = new View.OnClickListener() {
                public void onClick(View v) {
                    int value = provider.readInt();
                    // A stored value past the end of labels is replaced by 0 before the offset is
                    // subtracted to find the preselected row.
                    if (value - offset >= labels.length) {
                        value = 0;
                    }
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context).setTitle(R.string.choose).setSingleChoiceItems(labels, value - offset, null).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            choiceCallback.accept(Integer.valueOf(((AlertDialog) dialog).getListView().getCheckedItemPosition()));
                        }
                    }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    if (neutralBtnName != null) {
                        alertDialogBuilder.setNeutralButton(neutralBtnName, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                neutralRunnable.run();
                            }
                        });
                    }
                    alertDialogBuilder.show();
                }
            };
            // The adapter callback is kept as clickArea's tag, so code holding the view can reach
            // the same callback that updates the label.
            clickArea.setTag(choiceCallback);
            // With cancelable true, only a long press opens the dialog; no short-click listener is
            // set here.
            if (cancelable) {
                clickArea.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        listener.onClick(view);
                        return true;
                    }
                });
            } else {
                clickArea.setOnClickListener(listener);
            }
        }
    }

    public void bindStringChoiceDefault(Context context, View clickArea, SafeIntProvider provider, String[] labels, View target, IntCallback callback) {
        bindStringChoice(context, clickArea, provider, labels, 0, target, callback);
    }

    /**
     * Walks the leaf views returned by AppUtils.collectLeafViews and returns the first whose
     * lowercased class name contains 'overflowmenubutton'; returns null when none matches.
     */
    public View findOverflowButton(Toolbar toolbar) {
        for (View view : (List<View>) AppUtils.collectLeafViews(toolbar)) {
            if (view.getClass().getCanonicalName().toLowerCase().contains("overflowmenubutton")) {
                return view;
            }
        }
        return null;
    }

    /**
     * Same flow as bindSingleChoiceFooter, but for KeyValuePair items matched by key. Rows show
     * getValue. The label shows toString at bind time and getValue after a choice. The callback
     * gets the pair.
     */
    public void bindObjectChoice(Context context, View clickArea, final SafeStringProvider provider, final String title, final List<KeyValuePair> items, final View target, final ValueCallback objectCallback, final View footer) {
        
        final TextView textView;
        if (clickArea != null && items.size() != 0) {
            if (target instanceof TextView) {
                TextView tv = (TextView) target;
                textView = tv;
                try {
                    tv.setText(items.get(indexOfKey(provider.readString(), items)).toString());
                } catch (Exception e) {
                }
            } else {
                textView = null;
            }
            final Context context2 = context;
            clickArea.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int i = 0;
                    try {
                        // The key is read again on every click. indexOfKey returns 0 for a null or
                        // unknown key, so the first pair is preselected.
                        i = indexOfKey(provider.readString(), items);
                    } catch (Exception e2) {
                    }
                    AlertDialog show = new MaterialAlertDialogBuilder(context2).setTitle(title).setSingleChoiceItems(valueLabelsOf(items), i, null).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Any exception while handling the choice, including one thrown by the
                            // callback, is printed and swallowed, so the dialog still closes
                            // normally.
                            try {
                                int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                KeyValuePair t = items.get(pos);
                                if (t != null) {
                                    objectCallback.accept(t);
                                    if (textView != null) {
                                        textView.setText(t.getValue());
                                    }
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                    if (footer != null && show.getListView() != null) {
                        show.getListView().addFooterView(footer);
                    }
                }
            });
        }
    }

    /**
     * The label is the stored string, a space and suffix; target must be a TextView. The regex
     * array is passed to the click listener unchanged.
     */
    public void bindInputWithSuffix(View clickArea, Context context, String[] regex, String title, SafeStringProvider provider, StringCallback adapter, View target, String suffix, String neutralButtonName, Runnable neutralButtonRunnable) {
        if (clickArea != null) {
            if (target != null) {
                ((TextView) target).setText(provider.readString() + " " + suffix);
            }
            clickArea.setOnClickListener(new InputSuffixClickListener(this, context, regex, provider, title, adapter, target, suffix, neutralButtonName, neutralButtonRunnable));
        }
    }

    /**
     * month is zero-based as in Calendar, and fields not set here keep the current time. The date
     * is formatted with the default-locale medium date instance; if that instance is not a
     * SimpleDateFormat, the cast throws and the fallback below is used.
     */
    public final String formatDate(int year, int month, int dayOfMonth) {
        Calendar instance = Calendar.getInstance();
        instance.set(1, year);
        instance.set(2, month);
        instance.set(5, dayOfMonth);
        try {
            return ((SimpleDateFormat) DateFormat.getDateInstance(2)).format(instance.getTime());
        } catch (Exception e) {
            // The fallback prints year/month/day with the month shifted to one-based, so month 0
            // prints as 1.
            return year + "/" + (month + 1) + "/" + dayOfMonth;
        }
    }

    /**
     * Passes an empty suffix, so the label is the stored string followed by a single space.
     */
    public void bindInputDialog(View clickArea, Context context, String title, SafeStringProvider provider, StringCallback adapter, View target) {
        bindInputWithText(clickArea, context, title, provider, adapter, target, "");
    }

    /**
     * Forwards with no neutral button, a plain click and inputType 0.
     */
    public void bindInputWithText(View clickArea, Context context, String title, SafeStringProvider provider, StringCallback adapter, View target, String suffix) {
        bindInputFull(clickArea, context, title, provider, adapter, target, suffix, null, null, false, 0);
    }

    /**
     * The label is the stored string, a space and suffix; target must be a TextView. cancelable
     * and inputType are passed to the click listener untouched.
     */
    public void bindInputFull(View clickArea, Context context, String title, SafeStringProvider provider, StringCallback adapter, View target, String suffix, String neutralButtonName, Runnable neutralButtonRunnable, boolean cancelable, int inputType) {
        if (clickArea != null) {
            if (target != null) {
                ((TextView) target).setText(provider.readString() + " " + suffix);
            }
            clickArea.setOnClickListener(new TextPromptClickListener(this, context, cancelable, inputType, provider, title, adapter, target, suffix, neutralButtonName, neutralButtonRunnable));
        }
    }

    /**
     * A click on view flips view2 when view2 is a CompoundButton. Because setChecked is used, the
     * button's own change listener fires on each flip.
     */
    public void bindToggleOnClick(View view, View view2) {
        if (view != null && view2 != null) {
            final CompoundButton compoundButton = view2 instanceof CompoundButton ? (CompoundButton) view2 : null;
            if (compoundButton != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        compoundButton.setChecked(!compoundButton.isChecked());
                    }
                });
            }
        }
    }

    /**
     * Like bindToggleOnClick, but two separate click areas flip the same button; all three views
     * must be non-null.
     */
    public void bindToggleOnClickTwo(View view, View view2, View view3) {
        if (view != null && view2 != null && view3 != null) {
            final CompoundButton compoundButton = view3 instanceof CompoundButton ? (CompoundButton) view3 : null;
            if (compoundButton != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        compoundButton.setChecked(!compoundButton.isChecked());
                    }
                });
                view2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        compoundButton.setChecked(!compoundButton.isChecked());
                    }
                });
            }
        }
    }

    /**
     * s is a count of seconds. It is turned into milliseconds and formatted as a GMT time of day,
     * so no zone offset shifts it. Example: 307 gives '00:05:07', trimmed to '5:07'. The hour
     * field wraps at 24, so 90000 s (25 hours) prints as '1:00:00'.
     */
    public String formatDuration(int s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return stripLeadingZeros(simpleDateFormat.format(new Integer(s * 1000)));
    }

    /**
     * view, view2 and view3 must all be non-null, and view3 must be a CompoundButton. The listener
     * is removed before the initial state is set and is attached again in a posted Runnable.
     */
    public void bindCheckToggle(View view, View view2, View view3, boolean checked, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        if (view != null && view2 != null) {
            if (view3 != null) {
                final CompoundButton compoundButton = view3 instanceof CompoundButton ? (CompoundButton) view3 : null;
                if (compoundButton != null) {
                    compoundButton.setOnCheckedChangeListener(null);
                    compoundButton.setChecked(checked);
                    // Attach the listener after the initial state has been applied
                    compoundButton.post(new Runnable() {
                        public void run() {
                            compoundButton.setOnCheckedChangeListener(onCheckedChangeListener);
                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            compoundButton.setChecked(!compoundButton.isChecked());
                        }
                    });
                    view2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            compoundButton.setChecked(!compoundButton.isChecked());
                        }
                    });
                }
            }
        }
    }

    /**
     * s is seconds since midnight, treated as a GMT time and printed as the hour only: 'HH' in
     * 24-hour mode, 'hh a' otherwise. Example: 54000 gives '15', or '03 PM' trimmed to '3 PM'; the
     * marker text follows the locale.
     */
    public String formatHour(Context context, int s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(android.text.format.DateFormat.is24HourFormat(context) ? "HH" : "hh a");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return stripLeadingZeros(simpleDateFormat.format(new Integer(s * 1000)));
    }

    /**
     * Forwards with no extra action.
     */
    public void bindCheckedListener(View clickArea, View target, Boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        bindCheckedWithAction(clickArea, target, checked, listener, null);
    }

    /**
     * Returns the position of the first pair whose key equals str; a null str or no match gives 0.
     */
    public final int indexOfKey(String str, List<KeyValuePair> items) {
        if (str == null) {
            return 0;
        }
        int idx = 0;
        for (KeyValuePair kvp : items) {
            if (str.equals(kvp.getKey())) {
                return idx;
            }
            idx++;
        }
        return 0;
    }

    /**
     * A null checked keeps the button's current state. action runs once at bind time and again
     * after every change, after the listener. The listener is attached one UI-thread message
     * later, so the initial setChecked does not reach it.
     */
    public void bindCheckedWithAction(View clickArea, View target, Boolean checked, final CompoundButton.OnCheckedChangeListener listener, final Runnable action) {
        if (target != null) {
            final CompoundButton compoundButton = target instanceof CompoundButton ? (CompoundButton) target : null;
            if (compoundButton != null) {
                compoundButton.setOnCheckedChangeListener(null);
                if (checked != null) {
                    compoundButton.setChecked(checked);
                }
                compoundButton.post(new Runnable() {
                    public void run() {
                        compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton button, boolean active) {
                                if (listener != null) {
                                    listener.onCheckedChanged(button, active);
                                }
                                if (action != null) {
                                    action.run();
                                }
                            }
                        });
                    }
                });
                if (action != null) {
                    action.run();
                }
                // A separate clickArea flips the button. When clickArea is the button itself, no
                // extra listener is set: the button already toggles on its own click, and a second
                // flip would undo it.
                if (clickArea != null && clickArea != target) {
                    clickArea.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            compoundButton.setChecked(!compoundButton.isChecked());
                        }
                    });
                }
            }
        }
    }

    public void bindCheckedState(View clickArea, View target, boolean checked) {
        bindCheckedListener(clickArea, target, checked, null);
    }

    /**
     * Like bindCheckedWithAction, but it sets no state and runs no action; only the listener is
     * rewired, one posted message later.
     */
    public void bindCheckedSwitch(View clickArea, View target, final CompoundButton.OnCheckedChangeListener listener) {
        if (target != null) {
            final CompoundButton compoundButton = target instanceof CompoundButton ? (CompoundButton) target : null;
            if (compoundButton != null) {
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.post(new Runnable() {
                    public void run() {
                        compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton button, boolean active) {
                                if (listener != null) {
                                    listener.onCheckedChanged(button, active);
                                }
                            }
                        });
                    }
                });
                if (clickArea != null && clickArea != target) {
                    clickArea.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            compoundButton.setChecked(!compoundButton.isChecked());
                        }
                    });
                }
            }
        }
    }

    public final ViewMore resolveMore(View view) {
        return null;
    }

    /**
     * The label is formatHour of the stored value, a space and suffix; target must be a TextView.
     */
    public void bindFormattedHour(View clickArea, Context context, String title, SafeIntProvider provider, IntCallback callback, View target, String suffix) {
        if (clickArea != null) {
            if (target != null) {
                ((TextView) target).setText(formatHour(context, provider.readInt()) + " " + suffix);
            }
            clickArea.setOnClickListener(new TimePickerClickListener(this, provider, context, callback, target, suffix));
        }
    }

    /**
     * Decides per item: highlighted items contribute their summary and others their toString, in
     * list order. showObjectChoice instead decides once, from the first item.
     */
    public final CharSequence[] toLabels(List<DisplayItem> items) {
        CharSequence[] labels = new CharSequence[items.size()];
        int idx = 0;
        for (DisplayItem item : items) {
            if (item.isHighlighted()) {
                labels[idx++] = item.getSummary();
            } else {
                labels[idx++] = item.toString();
            }
        }
        return labels;
    }

    /**
     * Binds a row to a time-of-day picker whose result is an absolute timestamp in milliseconds.
     * At bind time, 0 shows the first entry of zenmode_array, with errors ignored; any other value
     * shows the AppUtils date format of the context plus suffix.
     */
    public void bindTimePicker(View clickArea, final Context context, String title, final SafeLongProvider longSafeProvider, final LongCallback longCallback, final View target, final String suffix) {
        if (clickArea != null) {
            final boolean is24Hour = android.text.format.DateFormat.is24HourFormat(context);
            final DateFormat dateFormat = AppUtils.getDateFormat(context, 3);
            if (target != null) {
                long timestamp = longSafeProvider.readLong();
                if (timestamp == 0) {
                    try {
                        ((TextView) target).setText(context.getResources().getStringArray(R.array.zenmode_array)[0]);
                    } catch (Exception e) {
                    }
                } else {
                    ((TextView) target).setText(dateFormat.format(Long.valueOf(timestamp)) + " " + suffix);
                }
            }
            clickArea.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Calendar instance = new GregorianCalendar();
                    // The picker opens at the hour and minute of the stored timestamp in local
                    // time; a stored 0 opens at the local time of the epoch.
                    instance.setTimeInMillis(longSafeProvider.readLong());
                    new TimePickerDialog(context, R.style.DialogDefaultTheme, new TimePickerDialog.OnTimeSetListener() {
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                            // Both calendars start at the current moment; the second is moved to
                            // the picked hour and minute of today, with seconds set to zero.
                            Calendar now = new GregorianCalendar();
                            GregorianCalendar gregorianCalendar = new GregorianCalendar();
                            gregorianCalendar.set(11, hour);
                            gregorianCalendar.set(12, minute);
                            gregorianCalendar.set(13, 0);
                            // The label is set from the picked time before the next-day shift
                            // below.
                            if (target != null) {
                                ((TextView) target).setText(dateFormat.format(gregorianCalendar.getTime()) + " " + suffix);
                            }
                            // A time earlier than now refers to the next day
                            if (gregorianCalendar.getTimeInMillis() < now.getTimeInMillis()) {
                                // Example: at 22:00, picking 07:30 gives 07:30 today, which has
                                // passed, so 24 hours are added. Picking the current minute also
                                // counts as passed once seconds are zeroed, so it too moves a day
                                // ahead.
                                gregorianCalendar.add(10, 24);
                            }
                            longCallback.accept(gregorianCalendar.getTimeInMillis());
                        }
                    }, instance.get(11), instance.get(12), is24Hour).show();
                }
            });
        }
    }

    /**
     * Row texts for bindObjectChoice: each pair's value in list order, so positions line up with
     * items.
     */
    public final CharSequence[] valueLabelsOf(List<KeyValuePair> items) {
        CharSequence[] labels = new CharSequence[items.size()];
        int idx = 0;
        for (KeyValuePair kvp : items) {
            labels[idx++] = kvp.getValue();
        }
        return labels;
    }

    /**
     * The label is formatDuration of the stored seconds, a space and suffix; target must be a
     * TextView.
     */
    public void bindDuration(View clickArea, Context context, String title, SafeIntProvider provider, IntCallback callback, View target, String suffix, boolean cancelable) {
        if (clickArea != null) {
            if (target != null) {
                ((TextView) target).setText(formatDuration(provider.readInt()) + " " + suffix);
            }
            clickArea.setOnClickListener(new TimePickerWithCustomClickListener(this, provider, context, callback, target, suffix, cancelable, title));
        }
    }

    /**
     * A null view is ignored, and any failure, such as a missing input method service, is
     * swallowed.
     */
    public void hideKeyboard(Context context, View view) {
        if (view != null) {
            try {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Forwards with no expand or collapse callbacks.
     */
    public void bindExpandToggle(Context context, View trigger, View content, ImageView icon) {
        bindCollapsible(context, trigger, content, icon, null, null);
    }

    /**
     * Hides view when z is true or when the preference named by hiddenExtra is set, but still
     * installs its click listener and the close-icon handler, so a hidden view keeps its
     * listeners. A null context does nothing.
     */
    public void setupDismissable(Context context, View view, String hiddenExtra, boolean z, View.OnClickListener clickListener) {
        if (context != null) {
            if (z || SharedPrefs.getInstance().getBoolean2(context, hiddenExtra)) {
                view.setVisibility(8);
            }
            view.setOnClickListener(clickListener);
            // The close control is found by its 'closeIcon' tag inside view; if there is none, no
            // close handler is installed.
            View findViewWithTag = view.findViewWithTag("closeIcon");
            if (findViewWithTag != null) {
                findViewWithTag.setOnClickListener(new HideItemClickListener(this, context, view, hiddenExtra));
            }
        }
    }

    /**
     * trigger, content and icon must all be non-null. content starts gone. Each click flips it,
     * swaps the arrow icon through Glide, and runs run on expand or run2 on collapse.
     */
    public void bindCollapsible(final Context context, View trigger, final View content, final ImageView icon, final Runnable run, final Runnable run2) {
        if (trigger != null && content != null && icon != null) {
            content.setVisibility(8);
            trigger.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (content.getVisibility() == 8) {
                        content.setVisibility(0);
                        Glide.with(context).load(R.drawable.ic_baseline_keyboard_arrow_down_24).into(icon);
                        // The scroll is posted so it runs after the newly visible content has been
                        // laid out and content.getTop() is current; only a ScrollView parent is
                        // scrolled.
                        final View scroll = AppUtils.findScrollableParent(content);
                        if (scroll != null) {
                            scroll.post(new Runnable() {
                                public void run() {
                                    if (scroll instanceof ScrollView) {
                                        ((ScrollView) scroll).smoothScrollTo(0, content.getTop());
                                    }
                                }
                            });
                        }
                        if (run != null) {
                            run.run();
                        }
                    } else {
                        content.setVisibility(8);
                        Glide.with(context).load(R.drawable.baseline_chevron_right_24).into(icon);
                        if (run2 != null) {
                            run2.run();
                        }
                    }
                }
            });
        }
    }

    /**
     * Scales the tips drawable to 30% of its intrinsic size; 96 x 96 becomes 28 x 28 after the int
     * cast. The padding of 20 is in pixels, not dp.
     */
    public void setTipsButton(Context context, Button button) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.button_tips);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.3), (int) (drawable.getIntrinsicHeight() * 0.3));
        button.setCompoundDrawables(drawable, null, null, null);
        button.setCompoundDrawablePadding(20);
    }

    /**
     * Null views are skipped.
     */
    public void setVisibilitySimple(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A settings row: shown or hidden with the divider after it.
     */
    public void setRowVisibility(View view, int visibility) {
        setVisibilityWithDivider(view, visibility);
    }

    /**
     * A block of a settings screen (a title, a separator, a box): shown or hidden alone.
     */
    public void setBlockVisibility(View view, int visibility) {
        setVisibilitySimple(view, visibility);
    }

    /**
     * days lists the selected weekdays as digits. Index 0 of labels and of enabled is Calendar day
     * 1. The result string lists the checked digits in ascending order, whatever order the input
     * had.
     */
    public void showDayPicker(Context context, String days, ValueCallback callback) {
        String label1;
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        Calendar instance = Calendar.getInstance();
        boolean[] enabled = new boolean[7];
        // Setting the day of week moves the calendar within the current week, and 'EEEE' gives the
        // full weekday name in the default locale.
        instance.set(7, 1);
        label1 = format.format(instance.getTime());
        instance.set(7, 2);
        String label2;
        label2 = format.format(instance.getTime());
        instance.set(7, 3);
        String label3;
        label3 = format.format(instance.getTime());
        instance.set(7, 4);
        String label4;
        label4 = format.format(instance.getTime());
        instance.set(7, 5);
        String label5;
        label5 = format.format(instance.getTime());
        instance.set(7, 6);
        String label6;
        label6 = format.format(instance.getTime());
        instance.set(7, 7);
        String label7;
        label7 = format.format(instance.getTime());
        CharSequence[] labels = {label1, label2, label3, label4, label5, label6, label7};
        // days holds the selected weekdays as digits 1..7
        for (int i = 0; i < days.length(); i++) {
            // Each character must be a digit, or parseInt throws and no dialog is shown. Digits
            // outside 1..7 are ignored, and repeats set the same flag again. Example: '53' checks
            // the rows for days 3 and 5.
            int value = Integer.parseInt(String.valueOf(days.charAt(i)));
            if (value == 1) {
                enabled[0] = true;
            } else if (value == 2) {
                enabled[1] = true;
            } else if (value == 3) {
                enabled[2] = true;
            } else if (value == 4) {
                enabled[3] = true;
            } else if (value == 5) {
                enabled[4] = true;
            } else if (value == 6) {
                enabled[5] = true;
            } else if (value == 7) {
                enabled[6] = true;
            }
        }
        new MaterialAlertDialogBuilder(context).setTitle((CharSequence) context.getString(R.string.days)).setMultiChoiceItems((CharSequence[]) labels, enabled, (DialogInterface.OnMultiChoiceClickListener) new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean checked) {
                // Ticks update the shared enabled array, which the OK handler reads; cancelling
                // discards them without calling back.
                if (which < enabled.length) {
                    enabled[which] = checked;
                }
            }
        }).setPositiveButton(17039370, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String result = "";
                if (enabled[0]) {
                    // result + 1 appends the digit 1 through string concatenation, like the quoted
                    // digits below. Example: ticks on rows 0 and 4 give '15'; no ticks give an
                    // empty string.
                    result = result + 1;
                }
                if (enabled[1]) {
                    result = result + "2";
                }
                if (enabled[2]) {
                    result = result + "3";
                }
                if (enabled[3]) {
                    result = result + "4";
                }
                if (enabled[4]) {
                    result = result + "5";
                }
                if (enabled[5]) {
                    result = result + "6";
                }
                if (enabled[6]) {
                    result = result + "7";
                }
                callback.accept(result);
            }
        }).setNegativeButton(17039360, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * true maps to visible and false to gone; null views are skipped.
     */
    public void setVisibleOrGone(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? 0 : 8);
        }
    }

    /**
     * Numeric input dialog; a defaultValue of 0 starts the field empty. OK parses the trimmed text
     * and falls back to defaultValue when parsing fails, so an empty field with default 5 reports
     * 5. The negative button only hides the keyboard.
     */
    public void showNumberInput(final Context context, String title, String message, final int defaultValue, final IntCallback callback) {
        final EditText editText = newEditText(context, defaultValue == 0 ? "" : Integer.toString(defaultValue));
        // Switches the field from text input to number input.
        editText.setInputType(2);
        final AlertDialog create = new MaterialAlertDialogBuilder(context).create();
        create.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            create.setMessage(message);
        }
        create.setView(wrapInCenteredPadding(context, editText));
        create.setButton(-2, context.getString(17039360), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideKeyboard(context, editText);
            }
        });
        create.setButton(-1, context.getString(17039370), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int value = defaultValue;
                try {
                    value = Integer.parseInt(editText.getText().toString().trim());
                } catch (Exception e) {
                }
                callback.accept(value);
                hideKeyboard(context, editText);
            }
        });
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
                final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    editText.postDelayed(new SafeRunnable() {
                        @Override
                        public void execute() {
                            inputMethodManager.toggleSoftInput(2, 1);
                        }
                    }, 100);
                }
            }
        });
        create.show();
    }

    /**
     * Applies setVisibilitySimple to each entry, so null entries are skipped; the array itself
     * must be non-null.
     */
    public void setVisibilityAll(View[] views, int visibility) {
        for (View view : views) {
            setVisibilitySimple(view, visibility);
        }
    }

    /**
     * Tap-to-choose list of DisplayItems with no radio buttons and no OK button: a tap dismisses
     * the dialog and reports the item at once. Nothing is shown for a null context or an empty
     * list.
     */
    public void showObjectChoice(Context context, SafeIntProvider provider, String title, List<DisplayItem> items, final ModelCallback modelCallback) {
        if (context != null && items.size() != 0) {
            DisplayItem displayItem = items.get(0);
            try {
                indexOfType(items, provider.readInt());
            } catch (Exception e) {
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter(context, R.layout.select_dialog_item_compact);
            // The first item decides whether summaries are shown
            for (DisplayItem selection : items) {
                if (displayItem.isHighlighted()) {
                    arrayAdapter.add(selection.getSummary().toString());
                } else {
                    arrayAdapter.add(selection.toString());
                }
            }
            new MaterialAlertDialogBuilder(context).setTitle(title).setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DisplayItem t = (DisplayItem) items.get(which);
                    if (t != null) {
                        modelCallback.accept(t);
                    }
                }
            }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    /**
     * view's own visibility is always set; the extra step applies only when its direct parent is a
     * MaterialCardView inside a ViewGroup.
     */
    public void setVisibilityWithCard(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            // Also toggle the view placed right before the enclosing card
            if ((view.getParent() instanceof MaterialCardView) && (view.getParent().getParent() instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) view.getParent().getParent();
                int indexOfChild = viewGroup.indexOfChild((View) view.getParent());
                // A card at index 0 has no preceding sibling, so only the view itself changes.
                if (indexOfChild > 0) {
                    viewGroup.getChildAt(indexOfChild - 1).setVisibility(visibility);
                }
            }
        }
    }

    /**
     * initialValue must be non-null; an empty one leaves the field blank.
     */
    public static AutoCompleteTextView newAutoCompleteText(Context context, String initialValue) {
        AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);
        if (!initialValue.isEmpty()) {
            autoCompleteTextView.setText(initialValue);
        }
        return autoCompleteTextView;
    }

    /**
     * Plain text input type. initialValue must be non-null, and an empty one leaves the field
     * blank.
     */
    public static EditText newEditText(Context context, String initialValue) {
        EditText editText = new EditText(context);
        editText.setInputType(1);
        if (!initialValue.isEmpty()) {
            editText.setText(initialValue);
        }
        return editText;
    }

    /**
     * Vertical LinearLayout, centred horizontally, with 12 dp converted to pixels on every side
     * and childView as its only child.
     */
    public static View wrapInCenteredPadding(Context context, View childView) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        int dpToPx = AppUtils.dpToPx(context, 12.0f);
        linearLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        linearLayout.addView(childView);
        return linearLayout;
    }

    /**
     * Builds the same horizontally centred vertical wrapper with 12 dp of padding as
     * wrapInCenteredPadding.
     */
    public static View wrapWithPadding(Context context, View childView) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        int dpToPx = AppUtils.dpToPx(context, 12.0f);
        linearLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        linearLayout.addView(childView);
        return linearLayout;
    }

    // Turns "00:05:07" into "5:07"
    public static String stripLeadingZeros(String input) {
        // Each step strips at most once: a leading zero hour, then a single leading zero, then a
        // leftover colon. Example: '00:00:09' becomes '00:09', then '0:09'; '03 PM' becomes '3
        // PM'.
        if (input.startsWith("00:")) {
            input = input.substring(3);
        }
        if (input.startsWith("0")) {
            input = input.substring(1);
        }
        if (input.startsWith(":")) {
            input = input.substring(1);
        }
        return input;
    }

}
