/*
 * Runs the pairing-wizard page that collects a key text stored with setL9Text, reaching its
 * activity through PairingHost. onAttach takes the host, onCreate builds the AuthKeyHelper, and
 * onCreateView binds the views and hands the helper the key field; clear2 and getValue rely on
 * those views. clear2 moves the host to step 2, reloads the saved text and may complete the step
 * at once. getValue either saves the text and returns null, or returns a ShowDialogAction that
 * setValue later shows.
 */
package pairing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import common.UiUtils;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.reflect.AuthKeyHelper;
import app.resources.NamedValue;
import app.resources.NamedValueHolder;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.welcome.WelcomeActivity;

public class AuthKeyFragment extends Fragment implements ActivityHost, NamedValueHolder
{
    public AuthKeyHelper pairingHelper;

    public View keyButton;
    public EditText authKeyField;

    public Handler handler;

    /**
     * Set only by the dialog's continue button and reset in onCreate; once true, an empty key on a
     * watch no longer raises the dialog.
     */
    public boolean keyConfirmed;
    /**
     * Decided in clear2; only a watch device makes an empty key raise the warning dialog.
     */
    public boolean watchDevice = false;

    public PairingHost host;

    /**
     * The step the host reported before clear2 moved it to step 2, or -1 without a host;
     * auto-completion in clear2 needs it to be 1.
     */
    public int previousStep;

    @Override
    public void setValue(NamedValue key)
    {
        // Only DialogAction values do anything; any other value, including null, is ignored.
        if (key instanceof DialogAction) ((DialogAction) key).execute();
    }

    /**
     * Must run after onCreateView, since it reads authKeyField. It returns a dialog action only
     * for a watch device whose key is empty and not yet confirmed; every other path returns null.
     */
    @Override
    public NamedValue getValue()
    {
        UiUtils.hideKeyboard(getActivity());

        Context context = getContext();

        if (context == null) return null;

        final UserPreferences preferences = UserPreferences.getInstance(context);

        String authKeyText = authKeyField.getText().toString().trim();

        if (watchDevice && !keyConfirmed && authKeyText.isEmpty())
        {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext())
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.band_account_empty_warning))
                    .setNeutralButton(getString(R.string.button_continue), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Continuing without a key stores an empty text and completes the step
                            // if the host is on position 2.
                            keyConfirmed = true;

                            preferences.setL9Text("");
                            preferences.save(getContext());

                            if (host != null)
                            {
                                if (host.getCurrentPosition() == 2) host.completeStep();
                            }
                        }
                    })
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // OK keeps the user on the page: the field is tinted and focused, and
                            // a tooltip points at the key button.
                            authKeyField.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.heartZone6Default));
                            authKeyField.requestFocus();

                            WelcomeActivity.showTooltip(getActivity(), keyButton, getString(R.string.band_account_get));
                        }
                    });

            return new ShowDialogAction(builder.create());
        }
        else
        {
            // The trimmed text is saved as it is, including an empty one for a non-watch device.
            preferences.setL9Text(authKeyText);
            preferences.save(getContext());

            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (pairingHelper != null)
        {
            // The step completes only when the helper reports the result handled and the host is
            // still on position 2.
            if (pairingHelper.handleActivityResult(requestCode, resultCode, data))
            {
                if (host != null)
                {
                    if (host.getCurrentPosition() == 2) host.completeStep();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // An activity that does not implement PairingHost makes attaching fail with a
        // RuntimeException naming the context.
        if (context instanceof PairingHost) host = (PairingHost) context;
        else throw new RuntimeException(context.toString() + " must implement " + PairingHost.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        keyConfirmed = false;
        pairingHelper = new AuthKeyHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View layout = inflater.inflate(R.layout.fragment_welcome_step3_huawei, container, false);

        TextView textViewStep = layout.findViewById(R.id.textViewStepCaption);
        // Uses host without a check, so it relies on onAttach having run; the page is labelled
        // step 3 of the host's total.
        WelcomeActivity.setStepPageText(getContext(), textViewStep, 3, host.getTotalSteps());

        try
        {
            ImageView background = layout.findViewById(R.id.imageViewBackground);

            // Any exception while starting the background load is swallowed, and the page shows
            // without the image.
            Glide.with(getContext())
                    .load(ScoreCalculator.getBaseUrl() + "background_pairingkey.png")
                    .into(background);
        }
        catch (Exception ignored) {}

        keyButton = layout.findViewById(R.id.buttonAuthKeyGet);
        authKeyField = layout.findViewById(R.id.editTextAuthKey);

        pairingHelper.keyView = authKeyField;

        TextView hint1 = layout.findViewById(R.id.textViewHint1);
        AuthKeyHelper.sanitizeKeyLabel(getContext(), hint1);

        TextView textViewAuthKeyHelp = layout.findViewById(R.id.textViewAuthKeyHelp);

        textViewAuthKeyHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pairingHelper.openWebHelp();
            }
        });

        handler = new Handler(Looper.getMainLooper());

        // Manual entry stays hidden until the manual link is tapped, which hides the link and
        // reveals the entry block.
        DialogViewHelper.getInstance().setVisibilitySimple(layout.findViewById(R.id.relativeAuthKey), View.GONE);

        layout.findViewById(R.id.textViewAuthKeyManual).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DialogViewHelper.getInstance().setVisibilitySimple(layout.findViewById(R.id.textViewAuthKeyManual), View.GONE);
                DialogViewHelper.getInstance().setVisibilitySimple(layout.findViewById(R.id.relativeAuthKey), View.VISIBLE);
            }
        });

        return layout;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // With host cleared, later callbacks skip their host calls, because every use of host
        // outside onCreateView is behind a null check.
        host = null;
    }

    @Override
    public Fragment getSupportFragmentManager2()
    {
        return AuthKeyFragment.this;
    }

    @Override
    public void clear2()
    {
        View layout = getView();

        if (layout == null) return;

        if (host != null)
        {
            // Read before moveToStep(2) so it holds the step the user came from.
            previousStep = host.getPreviousStep();
            host.moveToStep(2);
        }
        else
        {
            previousStep = -1;
        }

        UiUtils.hideKeyboard(getActivity());

        final UserPreferences preferences = UserPreferences.getInstance(getContext());

        // Refilled from preferences on each call, replacing anything typed.
        authKeyField.setText(preferences.getL9Text());

        keyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pairingHelper.openPairingWebPage();
            }
        });

        // Saved pairing, or a non-watch device, completes the page at once, but only when arriving
        // from step 1 with the host on position 2.
        if (preferences.isPairingCompleted())
        {
            WelcomeActivity.skipIntro = true;

            if ((host != null) && (previousStep == 1))
            {
                if (host.getCurrentPosition() == 2) host.completeStep();
            }
        }
        else
        {
            // A watch counts only when isInstalled is true and isMiFitInstalled is false, and the
            // device type's name contains "watch" in any case; a null name counts as no watch.
            if (BackupManager.isInstalled(getContext()) && (!BackupManager.isMiFitInstalled(getContext())))
            {
                String name = BandDevice.fromType(UserPreferences.getInstance(getContext()).getDeviceType()).getName();

                if (name == null) name = "";
                watchDevice = name.toLowerCase().contains("watch");
            }
            else
            {
                watchDevice = false;
            }

            if (!watchDevice)
            {
                WelcomeActivity.skipIntro = true;

                if ((host != null) && (previousStep == 1))
                {
                    if (host.getCurrentPosition() == 2) host.completeStep();
                }
            }
        }
    }
}
