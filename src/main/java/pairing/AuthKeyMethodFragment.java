/*
 * Runs the pairing-key page where the user picks an online or offline way to obtain the key, then
 * enters it in a text field. The toggle group drives updateHints, which swaps the hint and button
 * texts. clear2 reloads the saved key and wires the button to the web page or to
 * AuthKeyOfflineActivity. getValue normalizes the entry, saves it with the field's tag list and
 * broadcasts a pairing-init intent, or returns a ShowDialogAction for setValue to show when the
 * key is empty. onAttach must supply a PairingHost, onCreate builds the AuthKeyHelper, and
 * onCreateView binds the views the other methods use.
 */
package pairing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics.BackupUtils;
import common.UiUtils;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.reflect.AuthKeyHelper;
import app.resources.NamedValue;
import app.resources.NamedValueHolder;
import app.plugin.AppUtils;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.settings.AuthKeyOfflineActivity;
import com.mc.xiaomi1.ui.welcome.WelcomeActivity;

import java.util.ArrayList;

public class AuthKeyMethodFragment extends Fragment implements ActivityHost, NamedValueHolder
{
    public AuthKeyHelper pairingHelper;

    public MaterialButtonToggleGroup methodToggle;
    public MaterialButton keyButton;
    public TextView hintText;
    public EditText authKeyField;
    public Handler handler;

    public boolean keyConfirmed;
    public boolean watchDevice = false;

    public PairingHost host;

    /**
     * Any id other than the online button, including View.NO_ID when nothing is checked, selects
     * the offline texts.
     */
    public final void updateHints(int buttonId)
    {
        if (buttonId == R.id.buttonAuthKeyOnline)
        {
            hintText.setText(R.string.welcome_authkey_online_hint);
            keyButton.setText(R.string.welcome_authkey_get_online);
        }
        else
        {
            hintText.setText(R.string.welcome_authkey_offline_hint);
            keyButton.setText(R.string.welcome_authkey_get_offline);
        }
    }

    @Override
    public void setValue(NamedValue key)
    {
        if (key instanceof DialogAction) ((DialogAction) key).execute();
    }

    /**
     * Needs onCreateView to have run, since it reads authKeyField. It returns a dialog action only
     * for an empty key; otherwise it returns null, also when there is no context.
     */
    @Override
    public NamedValue getValue()
    {
        UiUtils.hideKeyboard(getActivity());

        Context context = getContext();

        if (context == null) return null;

        final UserPreferences preferences = UserPreferences.getInstance(context);

        String authKeyText = authKeyField.getText().toString().trim();

        ArrayList<String> authKeyList = new ArrayList<>();

        try
        {
            // The field's tag is saved as the key's list only when it is an ArrayList; otherwise
            // the empty list above is saved.
            if (authKeyField.getTag() instanceof ArrayList) authKeyList = (ArrayList<String>) authKeyField.getTag();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs after trimming and removes only a lowercase 0x prefix, so "0x" plus 32 hex digits
        // becomes a 32-character key that passes the length check below.
        if (authKeyText.startsWith("0x")) authKeyText = authKeyText.substring(2);

        // An empty key, including a lone "0x", returns a dialog and saves nothing.
        if (authKeyText.isEmpty())
        {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext())
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.auth_key_required))
                    .setNeutralButton(getString(R.string.open_tutorial), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            pairingHelper.openPairingWebPage();
                        }
                    })
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // OK tints the field, focuses it and points a tooltip at the key
                            // button.
                            authKeyField.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.heartZone6Default));
                            authKeyField.requestFocus();

                            WelcomeActivity.showTooltip(getActivity(), keyButton, getString(R.string.pairing_key_get));
                        }
                    });

            return new ShowDialogAction(builder.create());
        }
        else
        {
            // A valid key has 32 hex digits; otherwise warn but still save it
            if (authKeyText.length() != 32)
            {
                // Shown right away, not returned to the caller, so the save and broadcast below
                // still run; its OK only sets keyConfirmed.
                new MaterialAlertDialogBuilder(getContext())
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.auth_key_looks_wrong))
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                keyConfirmed = true;
                            }
                        })
                        .show();
            }

            preferences.setDeviceAddressAndList(authKeyText, authKeyList);
            preferences.save(getContext());

            // Sent after the save for every non-empty key, even while the length warning is on
            // screen.
            Intent action = AppUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            action.putExtra("completePairingInit", true);

            AppUtils.sendBroadcast(getContext(), action);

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
        final View layout = inflater.inflate(R.layout.fragment_welcome_step3_xiaomi, container, false);

        TextView textViewStep = layout.findViewById(R.id.textViewStepCaption);
        // Uses host without a check, so it relies on onAttach having run.
        WelcomeActivity.setStepPageText(getContext(), textViewStep, 3, host.getTotalSteps());

        try
        {
            ImageView background = layout.findViewById(R.id.imageViewBackground);

            Glide.with(getContext())
                    .load(ScoreCalculator.getBaseUrl() + "background_pairingkey.png")
                    .into(background);
        }
        catch (Exception ignored) {}

        methodToggle = layout.findViewById(R.id.toggleButtonMethod);
        hintText = layout.findViewById(R.id.textViewMethodHint);
        keyButton = layout.findViewById(R.id.buttonAuthKeyGet);
        authKeyField = layout.findViewById(R.id.editTextAuthKey);

        pairingHelper.keyView = authKeyField;

        // The starting method is offline when a watch is connected, otherwise online. updateHints
        // is called by hand because the listener is added afterwards and does not see this first
        // check.
        if (BackupManager.isWatchConnected(getContext())) methodToggle.check(R.id.buttonAuthKeyOffline);
        else methodToggle.check(R.id.buttonAuthKeyOnline);

        updateHints(methodToggle.getCheckedButtonId());

        // Each change of a button's checked state refreshes the hint and the key button label.
        methodToggle.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener()
        {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked)
            {
                updateHints(checkedId);
            }
        });

        TextView hint1 = layout.findViewById(R.id.textViewHint1);
        AuthKeyHelper.sanitizeKeyLabel(getContext(), hint1);

        View helpButton = layout.findViewById(R.id.buttonHelp);

        helpButton.setOnClickListener(new View.OnClickListener()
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
    public void onDetach()
    {
        super.onDetach();

        host = null;
    }

    @Override
    public Fragment getSupportFragmentManager2()
    {
        return AuthKeyMethodFragment.this;
    }

    @Override
    public void clear2()
    {
        View layout = getView();

        if (layout == null) return;

        // Does nothing until the view exists; without a host the step move is skipped.
        UiUtils.hideKeyboard(getActivity());

        if (host != null) host.moveToStep(2);

        final UserPreferences preferences = UserPreferences.getInstance(getContext());

        // Refilled from the saved key on each call, replacing anything typed.
        authKeyField.setText(preferences.getAuthKey());

        keyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Online opens the pairing web page. Offline first clears backup preferences, then
                // starts AuthKeyOfflineActivity with request code 10213, whose result comes back
                // through onActivityResult to the helper.
                if (methodToggle.getCheckedButtonId() == R.id.buttonAuthKeyOnline) pairingHelper.openPairingWebPage();
                else
                {
                    BackupUtils.clearBackupPrefs(getContext());

                    startActivityForResult(new Intent(getContext(), AuthKeyOfflineActivity.class), 10213);
                }
            }
        });

        // Saved pairing completes the step whenever the host is on position 2, with no
        // previous-step check; otherwise an empty field gets a tooltip on the key button.
        if (preferences.isPairingCompleted())
        {
            WelcomeActivity.skipIntro = true;

            if (host != null)
            {
                if (host.getCurrentPosition() == 2) host.completeStep();
            }
        }
        else if (TextUtils.isEmpty(authKeyField.getText().toString()))
        {
            WelcomeActivity.showTooltip(getActivity(), keyButton, getString(R.string.pairing_key_get));
        }
    }
}
