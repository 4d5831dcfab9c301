/*
 * Drives a model-choice screen made of a grid of cards. Each card stores a device model id in
 * UserPreferences, plus a default device name when none is stored yet, then asks the attached
 * PairingHost to complete the step while it is at position 1. onAttach supplies that host, and
 * onCreateView wires the cards and caches bandModelValue and automaticCard, which clear2 needs
 * later. clear2 shows the stored name, ranks every view tagged "mainButtonModel" with
 * ModelNameMatcher by averaged word-level Levenshtein distance to that name, and turns the best
 * match into a one-tap automatic card, optionally pointed at by a short-lived tip. getValue gates
 * leaving the step, and static fields on WelcomeActivity and WatchfaceRepository are shared state
 * read and written here.
 */
package pairing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.Constants;

import app.plugin.AppUtils;

import app.lookup3.DeviceFeatureUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.xiaomi.helper.BluetoothDeviceFinder;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.welcome.WelcomeActivity;

import app.resources.NamedValue;
import app.resources.NamedValueHolder;


import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import tour.Tour;
import tip.TourConfig;
import tip.TourPadding;
import shape.TourShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Automatic Selection Logic:
 * - Fuzzy matching algorithm with averaged word distances
 * - Special handling for Xiaomi/Mi band naming variations
 * - Levenshtein distance calculation for name similarity
 *
 * Device Navigation:
 * - Individual click handlers for device selection
 */
public class WelcomeStep2Fragment extends Fragment implements ActivityHost, NamedValueHolder {

    /**
     * Device navigator
     */
    public PairingHost navigator;

    /**
     * Text view displaying band model
     */
    public TextView bandModelValue;

    /**
     * Automatic selection card view
     */
    public View automaticCard;

    /**
     * Saved navigation position
     */
    public int savedPosition;

    /**
     * Static accessor for the automatic-selection card. It returns null until onCreateView has run
     * for this fragment instance.
     */
    public static View getAutomaticCard(WelcomeStep2Fragment fragment) {
        return fragment.automaticCard;
    }

    /**
     * Static accessor that the click handlers and delayed Runnables in this file use to reach the
     * host. It returns null once onDetach has run, so each of those callers checks for null before
     * reading the position or calling completeStep.
     */
    public static PairingHost getNavigator(WelcomeStep2Fragment fragment) {
        return fragment.navigator;
    }

    /**
     * Accepts a value handed back by the host. Only DialogAction instances are acted on, by
     * running their execute method; any other NamedValue, including null, is silently ignored.
     */
    @Override
    public void setValue(NamedValue value) {
        if (value instanceof DialogAction) {
            ((DialogAction) value).execute();
        }
    }

    /**
     * Retrieve current value and validate selection
     * Checks if a device model is selected and returns appropriate alert if validation fails
     */
    @Override
    public NamedValue getValue() {
        // Without a context, neither preferences nor dialogs can be built, so every check is
        // skipped. The method then returns null, the same result a fully passed check gives.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        // A stored model id above zero counts as a choice. Zero or a negative id means no model
        // card has stored anything yet.
        boolean modelSelected = preferences.getDeviceModel() > 0;
        if (!modelSelected) {
            // If clear2 ranked the cards and produced a suggestion, the missing choice is filled
            // by clicking the automatic card, which forwards to the best-ranked model card and
            // saves that model. The returned action's execute does nothing, so the caller gets a
            // non-null value while no dialog appears.
            if (automaticCard.getVisibility() == View.VISIBLE) {
                automaticCard.performClick();
                return new DialogAction("Default") {
                    @Override
                    public void execute() {

                    }
                };
            }
            // With no suggestion on screen, a notice asking the user to pick a model is built here
            // but not shown. Showing it is left to whoever runs the returned ShowDialogAction, and
            // the empty OK handler means pressing OK only closes it.
            AlertDialog dialog =  new MaterialAlertDialogBuilder(context)
                    .setTitle(getString(com.mc.xiaomi1.R.string.notice_alert_title))
                    .setMessage(com.mc.xiaomi1.R.string.welcome_choose_smartwatch_model)
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            return new ShowDialogAction(dialog);
        }
        // The flag is false, and the step is held back, only in one case:
        // DeviceFeatureUtils.isBrDevice is true for these preferences, Constants.alwaysTrue()
        // returns true, and BluetoothDeviceFinder.isBondedAddress rejects the stored upper name.
        // Any one of the three terms turning out true lets the check pass.
        boolean flag = (!DeviceFeatureUtils.isBrDevice(preferences) || !Constants.alwaysTrue() || BluetoothDeviceFinder.isBondedAddress(getContext(), preferences.getUpperName()));
        if (!flag) {
            // Same dialog shape as the missing-model case, but with the not-bonded message. Like
            // the other, it is only created here and handed back inside a ShowDialogAction.
            AlertDialog dialog =  new MaterialAlertDialogBuilder(context)
                    .setTitle(getString(com.mc.xiaomi1.R.string.notice_alert_title))
                    .setMessage(R.string.welcome_smartwatch_not_bonded)
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();

            return new ShowDialogAction(dialog);
        }
        // Reset watchface cache
        WatchfaceRepository.cachedCategories = null;
        // Both static WatchfaceRepository fields are cleared on every passing check. Whatever
        // reads them next finds no cached categories and a zero fetch time, whichever model was
        // chosen in this step.
        WatchfaceRepository.lastFetchTime = 0;
        // Null here, as in the no-context case, means no action is returned to the caller.
        return null;
    }

    /**
     * Attach fragment to activity
     * Verifies that the host activity implements PairingHost interface
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the only source of navigator. Any host that does not implement
        // PairingHost fails at attach time with a RuntimeException naming both the host and the
        // required interface.
        if (context instanceof PairingHost) {
            this.navigator = (PairingHost) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement " + PairingHost.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment
        // framework attaches whatever this method returns.
        final View view = inflater.inflate(com.mc.xiaomi1.R.layout.fragment_welcome_step2, container, false);
        // These preferences are read once for the initial layout state. Each click handler below
        // fetches the instance again at click time, so it sees later saves.
        UserPreferences preferences = UserPreferences.getInstance(getContext());

        // Set step page text
        WelcomeActivity.setStepPageText(getContext(), view.findViewById(com.mc.xiaomi1.R.id.textViewStepCaption), 2, this.navigator.getTotalSteps());

        // Cached for clear2, which writes the stored name into it. clear2 returns early while
        // getView() is null, which keeps it from using this field before the assignment.
        bandModelValue = (TextView) view.findViewById(com.mc.xiaomi1.R.id.textViewBandModelValue);
        // A fixed model hides the name label from the start; clear2 hides it again when it runs.
        if (preferences.isModelFixed()) {
            view.findViewById(com.mc.xiaomi1.R.id.textViewBandModelValue).setVisibility(View.GONE);
        }

        // The automatic card starts hidden. Only clear2 shows it, after finding a best match, and
        // the more-models link hides it again.
        automaticCard = view.findViewById(com.mc.xiaomi1.R.id.cardViewModelAutomatic);
        automaticCard.setVisibility(View.GONE);

        // The upper name is read when the button is pressed rather than at inflation, so the entry
        // added to WelcomeActivity.items reflects what is stored at that moment.
        view.findViewById(com.mc.xiaomi1.R.id.buttonWrongBand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remember the rejected band before going back
                WelcomeActivity.items.add(UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext()).getUpperName());
                navigator.goBack();
            }
        });

        // App-link card: it asks for confirmation, then opens the app page whose identifier is
        // read from the AppConfig entry and cast to String. It stores no model, so getValue still
        // sees no choice afterwards.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelAmazfit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogViewHelper.getInstance().showConfirmAlert(WelcomeStep2Fragment.this.getContext(), WelcomeStep2Fragment.this.getString(com.mc.xiaomi1.R.string.notice_alert_title), WelcomeStep2Fragment.this.getString(com.mc.xiaomi1.R.string.notify_app_hint), new Runnable() {
                    public void run() {
                        AppUtils.openAppPage(WelcomeStep2Fragment.this.getContext(), (String) AppConfig.amazfitApp.get());
                    }
                }, true);
            }
        });
        // Hidden by default; clear2 reveals it only when the lowercase stored name contains one of
        // the two brand words it tests.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelAmazfit).setVisibility(View.GONE);
        // Second app-link card with the same confirm-then-open pattern, using the other AppConfig
        // entry. Like the first, it stores no model.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBandOld).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogViewHelper.getInstance().showConfirmAlert(WelcomeStep2Fragment.this.getContext(), WelcomeStep2Fragment.this.getString(com.mc.xiaomi1.R.string.notice_alert_title), WelcomeStep2Fragment.this.getString(com.mc.xiaomi1.R.string.notify_app_hint), new Runnable() {
                    public void run() {
                        AppUtils.openAppPage(WelcomeStep2Fragment.this.getContext(), (String) AppConfig.oldMiBandApp.get());
                    }
                }, true);
            }
        });
        // Hidden by default; clear2 reveals it only for the older band names its digit test
        // accepts.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBandOld).setVisibility(View.GONE);
        // Pattern shared by every model card below. Store the BandDevice id, then set a default
        // display name only if the stored name is empty, so a name already present is kept. Then
        // save, and complete the step. The save must precede completeStep so the next step reads
        // the new model.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand10).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND10.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 10", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                // Completing only at position 1 means a click that arrives after the host has
                // moved on, or after onDetach cleared the navigator, saves the model but does not
                // advance anything.
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        // Same save-then-advance sequence as the card above, with its own model id and default
        // name.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand9).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND9.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 9", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand8).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND8.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 8", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        // Unsupported model: this card only shows a notice and stores nothing. getValue keeps
        // refusing the step unless another card has already saved a model.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelWatchS2Pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogViewHelper.getInstance().showNoticeAlert(WelcomeStep2Fragment.this.getContext(), WelcomeStep2Fragment.this.getString(R.string.this_watch_model_is_not_supported));
            }
        });

        // Same notice-only behaviour as the card above; no preference is written.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelWatch2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogViewHelper.getInstance().showNoticeAlert(WelcomeStep2Fragment.this.getContext(), WelcomeStep2Fragment.this.getString(R.string.this_watch_model_is_not_supported));
            }
        });

        // Each id comes from its own BandDevice constant, so two cards with similar labels still
        // store different models.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand9Pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND9PRO.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 9 Pro", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand8Pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND8PRO.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 8 Pro", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand8Active).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND8ACTIVE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 8 Active", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand9Active).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND9ACTIVE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 9 Active", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });


        // The name is only a fallback. When the device already supplied a name, just the model id
        // changes.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBand7Pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.MI_MIBAND7PRO.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Mi Smart Band 7 Pro", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });


        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch5).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(com.xiaomi.bluetooth.devices.BandDevice.REDMI_WATCH5.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 5", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatchMove).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH_MOVE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch Move", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });


        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH4.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 4", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH3.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 3", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch3Active).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH3_ACTIVE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 3 Active", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch5Active).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH5_ACTIVE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 5 Active", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch5Lite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH5_LITE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 5 Lite", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelXiaomiWatchS4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.XIAOMI_WATCH_S4.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Watch S4", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        // This variant stores its own BandDevice id but uses the same default name as the card
        // above. With an empty stored name, the two cards differ only in the saved model id.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelXiaomiWatchS441).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.XIAOMI_WATCH_S4_41MM.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Watch S4", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        // The card's tag, not its position here, decides whether clear2 ranks it. Wiring order has
        // no effect on the automatic suggestion.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiBand3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_BAND3.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Band 3", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch2Lite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH2_LITE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 2 Lite", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelPocoWatch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.POCO_WATCH.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Poco Watch", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiWatch2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_WATCH2.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Watch 2", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        // The default name stored here need not match the card's visible label. Ranking in clear2
        // compares against the label text, not this string.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelRedmiBand2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.REDMI_BAND2.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Redmi Smart Band 2", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelXiaomiWatchS1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.XIAOMI_WATCH_S1.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Watch S1", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelXiaomiWatchS1Active).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.XIAOMI_WATCH_S1_ACTIVE.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Watch S1 Active", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelXiaomiWatchS1Pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.XIAOMI_WATCH_S1_PRO.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Watch S1 Pro", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelXiaomiWatchS2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.XIAOMI_WATCH_S2.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Watch S2", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelXiaomiWatchS3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.XIAOMI_WATCH_S3.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Xiaomi Watch S3", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        // showAlertWithButtons receives two Runnables. The first is empty; only the one passed
        // with the ignore label saves the model. Leaving the alert any other way stores nothing
        // and does not advance.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiColor).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogViewHelper.getInstance().showAlertWithButtons(WelcomeStep2Fragment.this.getContext(), WelcomeStep2Fragment.this.getString(R.string.notice_alert_title), WelcomeStep2Fragment.this.getString(R.string.notify_app_hint), new Runnable() {
                    public void run() {

                    }
                }, true, WelcomeStep2Fragment.this.getString(R.string.ignore), new Runnable() {
                    public void run() {
                        UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                        preferences.setDeviceModel(BandDevice.MI_COLOR.getId());
                        if (preferences.getNameOrEmpty().isEmpty()) {
                            preferences.setName("Mi Color", true);
                        }
                        preferences.save(WelcomeStep2Fragment.this.getContext());
                        if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                            getNavigator(WelcomeStep2Fragment.this).completeStep();
                        }
                    }
                });
            }
        });

        // Same two-Runnable alert as the card above. The model is written only through the
        // Runnable given with the ignore label.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiColor2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogViewHelper.getInstance().showAlertWithButtons(WelcomeStep2Fragment.this.getContext(), WelcomeStep2Fragment.this.getString(R.string.notice_alert_title), WelcomeStep2Fragment.this.getString(R.string.notify_app_hint), new Runnable() {
                    public void run() {

                    }
                }, true, WelcomeStep2Fragment.this.getString(R.string.ignore), new Runnable() {
                    public void run() {
                        UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                        preferences.setDeviceModel(BandDevice.MI_COLOR2.getId());
                        if (preferences.getNameOrEmpty().isEmpty()) {
                            preferences.setName("Mi Color 2", true);
                        }
                        preferences.save(WelcomeStep2Fragment.this.getContext());
                        if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                            getNavigator(WelcomeStep2Fragment.this).completeStep();
                        }
                    }
                });
            }
        });

        // Stores no model; on confirmation it opens the page whose address comes from
        // ScoreCalculator.getBaseUrl(). clear2 hides this card in automatic mode, and the
        // more-models link shows it again.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelOther).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogViewHelper.getInstance().showConfirmAlert(WelcomeStep2Fragment.this.getContext(), WelcomeStep2Fragment.this.getString(R.string.notice_alert_title), WelcomeStep2Fragment.this.getString(R.string.notify_app_hint), new Runnable() {
                    public void run() {
                        AppUtils.openAppPage(WelcomeStep2Fragment.this.getContext(), ScoreCalculator.getBaseUrl());
                    }
                }, true);
            }
        });

        // Card storing a generic watch id. onCreateView hides it whenever Constants.alwaysFalse()
        // returns false, so it can only be pressed in the other case.
        view.findViewById(com.mc.xiaomi1.R.id.cardViewModelHuawei).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserPreferences preferences = UserPreferences.getInstance(WelcomeStep2Fragment.this.getContext());
                preferences.setDeviceModel(BandDevice.HUAWEI_HUAWEIWATCH_GENERIC.getId());
                if (preferences.getNameOrEmpty().isEmpty()) {
                    preferences.setName("Huawei Watch", true);
                }
                preferences.save(WelcomeStep2Fragment.this.getContext());
                if (getNavigator(WelcomeStep2Fragment.this) != null && getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() == 1) {
                    getNavigator(WelcomeStep2Fragment.this).completeStep();
                }
            }
        });

        // Leaves automatic mode: the link hides itself and the automatic card, then shows the full
        // flexbox grid and the other-model card. Nothing shown switches back except a later clear2
        // call.
        view.findViewById(com.mc.xiaomi1.R.id.textViewMoreModels).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final View finalView = view;
                finalView.findViewById(com.mc.xiaomi1.R.id.textViewMoreModels).setVisibility(View.GONE);
                automaticCard.setVisibility(View.GONE);
                finalView.findViewById(com.mc.xiaomi1.R.id.flexboxLayout).setVisibility(View.VISIBLE);
                finalView.findViewById(com.mc.xiaomi1.R.id.cardViewModelOther).setVisibility(View.VISIBLE);
            }
        });

        // Initial state: automatic card and more-models link are both hidden, so the grid is what
        // appears until clear2 ranks the cards and possibly collapses it.
        automaticCard.setVisibility(View.GONE);
        final View finalView = view;
        finalView.findViewById(com.mc.xiaomi1.R.id.textViewMoreModels).setVisibility(View.GONE);
        // When Constants.alwaysFalse() returns true, the flexbox is emptied and both app-link
        // cards are hidden. Tagged cards that lived inside the flexbox are then gone from the
        // hierarchy, so clear2's tag search cannot find them. Otherwise only the generic watch
        // card is hidden.
        boolean alwaysFalse = Constants.alwaysFalse();
        if (alwaysFalse) {
            FlexboxLayout flx = finalView.findViewById(com.mc.xiaomi1.R.id.flexboxLayout);
            flx.removeAllViews();
            finalView.findViewById(com.mc.xiaomi1.R.id.cardViewModelAmazfit).setVisibility(View.GONE);
            finalView.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBandOld).setVisibility(View.GONE);
        } else {
            finalView.findViewById(com.mc.xiaomi1.R.id.cardViewModelHuawei).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.navigator = null;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        // Returns the fragment itself.
        return this;
    }

    @Override
    public void clear2() {
        // Before onCreateView, or after the view is destroyed, there is nothing to update. The
        // method returns before touching savedPosition, the navigator or any preference.
        final View finalView = this.getView();
        if (finalView == null) {
            return;
        }

        // The previous step is captured before moving to step 1, so savedPosition holds where the
        // user came from. With no host it becomes -1, which never equals 0, so the name-lookup
        // branch below cannot auto-complete.
        if (this.navigator != null) {
            this.savedPosition = navigator.getPreviousStep();
            this.navigator.moveToStep(1);
        } else {
            this.savedPosition = -1;
        }

        UserPreferences preferences = UserPreferences.getInstance(getContext());
        // Two-line label: the title-case name above the upper name, both read from the same
        // preferences.
        bandModelValue.setText(preferences.getTitleCaseName() + "\n" + preferences.getUpperName());

        // The lowercase copy serves every substring test below. The matcher receives the
        // title-case name instead and lowercases it itself.
        final String deviceModel = preferences.getTitleCaseName().toLowerCase();

        boolean amazfit = deviceModel.contains("amazfit") || deviceModel.contains("zepp");
        // This only ever shows the card, never hides it. Once revealed, it stays visible until the
        // view is recreated.
        if (amazfit) {
            finalView.findViewById(com.mc.xiaomi1.R.id.cardViewModelAmazfit).setVisibility(View.VISIBLE);
        }

        // The name must contain one of the two band phrases and must not contain "pro", and a
        // standalone 4, 5, 6 or 7 must appear mid-name or at the end. With the phrase written as
        // P: "P 6" passes by its ending, "P 6 nfc" passes through " 6 ", "P 7 pro" is rejected,
        // and "P 8" and "P 10" do not match.
        if ((deviceModel.contains("mi band") || deviceModel.contains("mi smart band")) && !deviceModel.contains("pro")) {
            if (deviceModel.contains(" 4 ") || deviceModel.contains(" 5 ") || deviceModel.contains(" 6 ") || deviceModel.contains(" 7 ")
                    || deviceModel.endsWith(" 4") || deviceModel.endsWith(" 5") || deviceModel.endsWith(" 6") || deviceModel.endsWith(" 7")) {
                finalView.findViewById(com.mc.xiaomi1.R.id.cardViewModelMiBandOld).setVisibility(View.VISIBLE);
            }
        }

        // A one-element array lets the delayed Runnable read and replace the tip target while the
        // local reference stays effectively final.
        final View[] finalFirstButton = new View[]{null};
        // A fixed model skips ranking and sets WelcomeActivity.skipIntro. The step completes at
        // once if the host is at position 1. finalFirstButton stays null here, so the tip falls
        // back to the first tagged view.
        if (preferences.isModelFixed()) {
            finalView.findViewById(com.mc.xiaomi1.R.id.textViewBandModelValue).setVisibility(View.GONE);
            WelcomeActivity.skipIntro = true;
            if (navigator != null && navigator.getCurrentPosition() == 1) {
                navigator.completeStep();
            }
        } else {
            boolean alwaysFalse = Constants.alwaysFalse();
            if (alwaysFalse) {
                // Runs only when Constants.alwaysFalse() returns true. A name match saves its id
                // and returns early, skipping both ranking and the tip. It completes the step only
                // when clear2 came from step 0 and the host is now at 1.
                BandDevice device = BandDevice.findByName(deviceModel);
                if (device != null) {
                    preferences.setDeviceModel(device.getId());
                    preferences.save(getContext());
                    if (navigator != null && savedPosition == 0 && navigator.getCurrentPosition() == 1) {
                        navigator.completeStep();
                    }
                    return;
                }
            }

            // Only views carrying the "mainButtonModel" tag take part in ranking. Untagged cards
            // keep their layout position and can never become the suggestion.
            ArrayList<View> buttons = AppUtils.findViewsByTag((ViewGroup) finalView, "mainButtonModel");

            // Sorts the list in place by ascending score, so index 0 holds the label closest to
            // the stored name.
            List<View> sortedButtons = ModelNameMatcher.sortByNameSimilarity(preferences.getTitleCaseName(), buttons);
            FlexboxLayout flx = (FlexboxLayout) finalView.findViewById(com.mc.xiaomi1.R.id.flexboxLayout);
            // Order follows rank. For example, three buttons scoring 1.0, 2.0 and 2.25 get orders
            // 0, 1 and 2, so the best match is laid out first without moving any child views.
            for (int i = 0; i < sortedButtons.size(); i++) {
                View button = sortedButtons.get(i);
                if (i == 0) {
                    finalFirstButton[0] = button;
                }
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) layoutParams;
                params.setOrder(i);
                // Each button's own LayoutParams object is reused. Setting it back and calling
                // requestLayout on the flexbox applies the new order values.
                button.setLayoutParams(params);
            }
            flx.requestLayout();

            // With no tagged buttons, the list is empty and automatic mode is not entered, so the
            // grid stays as onCreateView left it.
            final View finalButton = !sortedButtons.isEmpty() ? sortedButtons.get(0) : null;
            if (finalButton != null) {
                TextView textViewName = AppUtils.findFirstTextView(finalButton);
                // Automatic mode needs a label to copy. A best button without any TextView leaves
                // the grid visible and the automatic card hidden.
                if (textViewName != null) {
                    ((TextView) finalView.findViewById(com.mc.xiaomi1.R.id.textViewModelAutomatic)).setText(textViewName.getText());
                    automaticCard.setVisibility(View.VISIBLE);
                    finalView.findViewById(com.mc.xiaomi1.R.id.textViewMoreModels).setVisibility(View.VISIBLE);
                    finalView.findViewById(com.mc.xiaomi1.R.id.flexboxLayout).setVisibility(View.GONE);
                    finalView.findViewById(com.mc.xiaomi1.R.id.cardViewModelOther).setVisibility(View.GONE);
                    // The automatic card stores nothing itself; it replays the best button's
                    // click, so the model is saved by that button's own handler.
                    automaticCard.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            finalButton.performClick();
                        }
                    });
                    // The grid holding the best button is now hidden, so the tip is pointed at the
                    // visible automatic card instead.
                    finalFirstButton[0] = automaticCard;
                }
            }
        }

        // WelcomeActivity.dismissed is set before posting. Later clear2 calls do not post another
        // tip, even if this one is cancelled by the guards below.
        if (Constants.alwaysTrue() && !WelcomeActivity.dismissed) {
            WelcomeActivity.dismissed = true;
            // Show the tip after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 800 ms later, the fragment may have been detached, hidden or removed from
                    // view. Any of these cancels the tip.
                    if (getActivity() == null || isDetached() || isHidden() || !isVisible()) {
                        return;
                    }
                    // The tip belongs to step 1; if the host has moved on, or is detached, nothing
                    // is shown.
                    if (getNavigator(WelcomeStep2Fragment.this) == null || getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() != 1) {
                        return;
                    }
                    // This fallback covers the fixed-model path and the case where no automatic
                    // card was set up. It targets the first tagged view, and with none found the
                    // tip is dropped.
                    if (finalFirstButton[0] == null) {
                        ArrayList<View> items = AppUtils.findViewsByTag((ViewGroup) finalView, "mainButtonModel");
                        if (items.isEmpty()) return;
                        finalFirstButton[0] = items.get(0);
                    }

                    // A target that is GONE has no position on screen, so no tip is attempted for
                    // it.
                    if (finalFirstButton[0] == null || finalFirstButton[0].getVisibility() == View.GONE) {
                        return;
                    }

                    final Tour tour;
                    try {
                        // Gravity and padding values are passed through unchanged to Tour. Any
                        // exception while building or starting the tip ends this Runnable, and no
                        // dismiss timer is posted.
                        tour = Tour.from(getActivity()).show(new TourConfig.Builder()
                                .target(finalFirstButton[0])
                                .layout(R.layout.welcome_tip_next)
                                .gravity(2)
                                .padding(new TourPadding(150, 0, 30, 0))
                                .shape(new TourShape(5.0f, 5.0f, 30.0f))
                                .build());
                        tour.start();
                    } catch (Exception e) {
                        return;
                    }
                    // Close the tip again after a second if it is still showing
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || isDetached() || isHidden() || !isVisible()) {
                                return;
                            }
                            if (getNavigator(WelcomeStep2Fragment.this) == null || getNavigator(WelcomeStep2Fragment.this).getCurrentPosition() != 1) {
                                return;
                            }
                            if (tour.isShowing()) {
                                tour.dismiss();
                            }
                        }
                    }, 1000);
                }
            }, 800);
        }
    }

    /*
     * INNER CLASS: ModelNameMatcher
     *
     * Provides fuzzy matching algorithms for automatic device model detection
     * based on Bluetooth device names
     */
    public abstract static class ModelNameMatcher {
        /**
         * Sort device model buttons by similarity to expected name
         *
         * @param expectedName Target device name to match against
         * @param buttons List of device model buttons to sort
         * @return Sorted list with buttons ordered by ascending similarity score
         *         (most similar first due to lower scores being better)
         */
        public static List<View> sortByNameSimilarity(final String expectedName, List<View> buttons) {
            // A raw Comparator is used, and compare casts both Objects to View. Scores are
            // recomputed on every comparison, so each sort runs the Levenshtein routine many times
            // per button.
            Collections.sort(buttons, new Comparator() {
                public int compareViews(View view1, View view2) {
                    // A button without a TextView compares as an empty label. Splitting "" gives
                    // one empty term, so its score is the mean length of the expected terms: for
                    // "band 7", (4 + 1) / 2 = 2.5.
                    String aName = "";
                    TextView textName1 = ModelNameMatcher.textViewOf(view1);
                    if (textName1 != null) {
                        aName = textName1.getText().toString();
                    }

                    String bName = "";
                    TextView textName2 = ModelNameMatcher.textViewOf(view2);
                    if (textName2 != null) {
                        bName = textName2.getText().toString();
                    }

                    // Both names are lowercased before scoring. This matters because the prefix
                    // rewrite in similarityScore is case-sensitive.
                    double aSimilarity = ModelNameMatcher.similarity(expectedName.toLowerCase(), aName.toLowerCase());
                    double bSimilarity = ModelNameMatcher.similarity(expectedName.toLowerCase(), bName.toLowerCase());
                    // Ascending order: the lower score, meaning the closer name, sorts first.
                    return Double.compare(aSimilarity, bSimilarity);
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return this.compareViews((View) lhs, (View) rhs);
                }
            });
            // The same list is returned after being sorted in place, so the caller's list is
            // reordered too.
            return buttons;
        }

        /**
         * Calculate similarity score between two device names
         *
         * @param expected Expected device name
         * @param actual Actual device name to compare
         * @return Similarity score where LOWER values indicate HIGHER similarity
         *         Perfect match returns 1.0, no match returns high values
         */
        public static double similarity(String expected, String actual) {
            // Delegates to similarityScore; a lower result means a closer name.
            return similarityScore(expected, actual);
        }

        /**
         * Extract TextView from a view container
         *
         * @param view View to search for TextView
         * @return TextView if found, null otherwise
         */
        public static TextView textViewOf(View view) {
            // Delegates to the depth-first search in findTextView.
            return findTextView(view);
        }

        /**
         * Calculate similarity score between device names using fuzzy matching
         *
         * Handles various naming conventions for Xiaomi devices:
         * - "Xiaomi Smart Band X" → "Mi Band X"
         * - "Xiaomi Band X" → "Mi Band X"
         * - Removes device ID suffixes (e.g., "Band 7 1A2B" → "Band 7")
         *
         * @param expected Expected device name from configuration
         * @param actual Actual Bluetooth device name
         * @return Similarity score: 1.0 for exact match, higher values for worse matches
         */
        public static double similarityScore(String expected, String actual) {
            // Exact match check
            if (expected.trim().equalsIgnoreCase(actual)) {
                // The exact-match score is 1.0. Averaged distances can fall below it, for example
                // 0.0 for "ab" against "ab ab", so 1.0 is not the lowest possible score.
                return 1.0d;
            }

            // Normalize device names: "xiaomi smart band X" -> "mi band X"
            if (expected.startsWith("xiaomi smart band")) {
                // Only a name starting with the longer phrase is rewritten. replace then changes
                // every occurrence of that phrase to the shorter form.
                expected = expected.replace("xiaomi smart band", "mi band");
            } else if (expected.startsWith("xiaomi band")) {
                // The second prefix form is rewritten the same way, and only when the first did
                // not match.
                expected = expected.replace("xiaomi band", "mi band");
            }

            // Remove device ID suffix (4 hex digits at end of name)
            try {
                // A last word of exactly four hex characters, preceded by whitespace or a hyphen,
                // is stripped. "band 7 a1b2" and "band 7-a1b2" both become "band 7". Any such word
                // is removed, so "face cafe" becomes "face".
                String pattern = "(?i)^(.+)[\\s-]([0-9a-f]{4})$";
                Matcher m = Pattern.compile(pattern).matcher(expected);
                if (m.matches()) {
                    expected = m.group(1).trim();
                    // After stripping, a second exact comparison can still return 1.0 before any
                    // distances are computed.
                    if (expected.equalsIgnoreCase(actual)) {
                        return 1.0d;
                    }
                }
            } catch (Exception ex) {
                // A failure here is only printed. Scoring continues with expected as it stood when
                // the exception was raised.
                ex.printStackTrace();
            }

            // Calculate average Levenshtein distance between all word combinations
            String[] expectedTerms = expected.split("\\s+");
            String[] actualTerms = actual.split("\\s+");
            int totalDistance = 0;
            int comparisons = 0;

            for (String e : expectedTerms) {
                for (String a : actualTerms) {
                    // Sums the edit distance of each term pair. A 2-term name against a 3-term
                    // label makes 6 comparisons.
                    totalDistance += levenshteinDistance(e, a);
                    ++comparisons;
                }
            }

            // For "band 7" against "band 8", the pairs give 0 + 4 + 4 + 1 = 9 over 4 comparisons,
            // which is 2.25. Against the label "band 7", the exact check returns 1.0 first. When a
            // split yields no terms, the score is 0.0.
            return comparisons == 0 ? 0.0d : (double) totalDistance / (double) comparisons;
        }

        /**
         * Recursively find TextView within a view hierarchy
         *
         * @param view Root view to search
         * @return First TextView found, or null if none exists
         */
        public static TextView findTextView(View view) {
            // Depth-first, pre-order: a TextView is returned as soon as it is reached. Children
            // are searched in index order, so the first TextView in layout order wins.
            if (view instanceof TextView) {
                return (TextView) view;
            } else {
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;

                    for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                        View child = viewGroup.getChildAt(i);
                        TextView textView = findTextView(child);
                        if (textView != null) {
                            return textView;
                        }
                    }
                }

                // Views that are neither TextViews nor ViewGroups, and groups with no TextView
                // inside, yield null.
                return null;
            }
        }

        /**
         * Calculate Levenshtein distance between two strings
         *
         * @param x First string
         * @param y Second string
         * @return Minimum number of single-character edits needed to transform x into y
         */
        public static int levenshteinDistance(String x, String y) {
            // Cell [i][j] holds the edit distance between the first i characters of x and the
            // first j characters of y. The table is one larger than each string in both
            // dimensions.
            int[][] dp = new int[x.length() + 1][y.length() + 1];

            for (int i = 0; i <= x.length(); ++i) {
                for (int j = 0; j <= y.length(); ++j) {
                    // Row 0 and column 0 are the cost of building a prefix from nothing, one
                    // insertion or deletion per character.
                    if (i == 0) {
                        dp[i][j] = j;
                    } else if (j == 0) {
                        dp[i][j] = i;
                    } else {
                        // Takes the cheapest of three moves: substitute or keep the diagonal
                        // character, delete from x, or insert into y.
                        dp[i][j] = min(dp[i - 1][j - 1] + costOfSubstitution(x.charAt(i - 1), y.charAt(j - 1)), dp[i - 1][j] + 1, dp[i][j - 1] + 1);
                    }
                }
            }

            // For "band" against "bond", only the second character differs, so the bottom-right
            // cell is 1.
            return dp[x.length()][y.length()];
        }

        /**
         * Calculate cost of character substitution in Levenshtein distance
         *
         * @param a First character
         * @param b Second character
         * @return 0 if characters match, 1 otherwise
         */
        private static int costOfSubstitution(char a, char b) {
            // Characters are compared exactly. Case matters here, which is why callers lowercase
            // both names first.
            return a == b ? 0 : 1;
        }

        /**
         * Find minimum of three integers
         *
         * @param a First value
         * @param b Second value
         * @param c Third value
         * @return Minimum value among the three
         */
        private static int min(int a, int b, int c) {
            // Returns the smallest of the three values; ties resolve to an equal value, so the
            // result is the same either way.
            return a < b ? (a < c ? a : c) : (b < c ? b : c);
        }
    }

}
