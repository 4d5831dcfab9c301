/*
 * Builds the Alexa settings screen: Login with Amazon authorization, speech and background
 * switches saved to UserPreferences, the Alexa language, the voice plugin choice, custom Alexa
 * notification rules, and voice trigger rows that record, play and test audio. onAttach requires
 * an AlexaSettingsHost. onCreate resolves the audio folder and creates the authorization context.
 * decorate wires every control and then applies the login state. Editors opened with
 * startActivityForResult report back to onActivityResult, which saves preferences and rebuilds the
 * affected list. Recording shares one RecordTask field across all trigger rows, and each
 * RecordTask is given a TriggerRefreshTask that, when run, refreshes that row's buttons on the
 * main thread.
 */
package alexa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.tables19.AppsCallback;
import app.tables19.BaseCallsFragment;
import app.tables19.RemindersHostCallbacks;
import app.tables19.ViewBinder;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.tables7.RecordTask;
import app.tables4.AppRuleSettingsActivity;
import app.analytics.BackupUtils;
import app.alexa.AlexaManager;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.AddAppActivity;
import com.mc.xiaomi1.ui.assistant.TriggerSettingsActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.KeyValuePair;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.tools.TaskerSettingsActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement AlexaSettingsHost, which onAttach enforces. bind() from
 * ViewBinder does nothing, so all wiring of listeners and initial values happens in decorate(),
 * which works on rootView, a field not declared in this class.
 */
public class AlexaSettingsFragment extends BaseCallsFragment implements ViewBinder, AppsCallback {

	/**
	 * selectPage moves the host to another page by index; the remove-from-app-list button uses
	 * index 3. showMessage, which comes from RemindersHostCallbacks, confirms a successful login.
	 */
	public interface AlexaSettingsHost extends RemindersHostCallbacks {
		void selectPage(int pageIndex);
	}

	public static final String TAG = "b";

	/**
	 * No parameters are needed, so the argument Bundle is left empty.
	 */
	public static AlexaSettingsFragment newInstance() {
		AlexaSettingsFragment fragment = new AlexaSettingsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Set in onAttach and cleared in onDetach. The login success path checks it for null before
	 * calling showMessage.
	 */
	public AlexaSettingsHost listener;
	/**
	 * Holds the MediaPlayer created by the most recent play press; each press replaces the
	 * reference with a new player.
	 */
	public MediaPlayer player;
	/**
	 * Created anew by each authorize() call. The login button calls authorize() again when this is
	 * null or gives no context, and onResume calls into it whenever it exists.
	 */
	public RequestContext requestContext;
	/**
	 * One recording task shared by every trigger row. recordVoiceCommand starts, cancels or
	 * replaces it according to its AsyncTask status. updateTriggerButtons reads that same status
	 * to choose between the record and stop buttons.
	 */
	public RecordTask recordTask;
	/**
	 * Folder for recorded trigger audio, resolved in onCreate. Each trigger's file inside it is
	 * named by the trigger's storage key, both when populateTriggers looks up an existing file and
	 * when recordVoiceCommand creates a new one.
	 */
	public File audioDir;
	/**
	 * Wall-clock time in milliseconds of the last accepted test press; the test button ignores
	 * presses within 2000 ms of it.
	 */
	public long lastTestTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both the login prompt and the logged-in panel start hidden. applyLoginState, called at
		// the end of decorate and after a successful login, shows exactly one of them.
		View rootView = inflater.inflate(R.layout.fragment_alexa, container, false);
		rootView.findViewById(R.id.containerAlexaLogin).setVisibility(View.GONE);
		rootView.findViewById(R.id.containerAlexaLogged).setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public View decorate(View view) {
		UserPreferences preferences = UserPreferences.getInstance(getContext());

		// When isNoWearableEnabled returns false, the voice and settings containers are hidden
		// along with their dividers.
		if (!DeviceFeatureUtils.isNoWearableEnabled(preferences)) {
			DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.containerAlexaVoice), View.GONE);
			DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.containerAlexaSettings), View.GONE);
		}

		// Shared by the plugin row and its choose button. If requestOverlayPermission returns
		// true, the click ends there. Otherwise the app picker opens with extra 11, and its result
		// returns under request code 10165 to onActivityResult.
		View.OnClickListener voicePluginClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AppUtils.requestOverlayPermission(getContext(), false)) {
					return;
				}

				Intent selectPackageIntent = new Intent(getContext(), AddAppActivity.class);
				selectPackageIntent.putExtra("extra", 11);
				startActivityForResult(selectPackageIntent, 10165);
			}
		};

		rootView.findViewById(R.id.relativeAlexaVoicePlugin).setOnClickListener(voicePluginClick);

		rootView.findViewById(R.id.buttonVoicePluginChoose).setOnClickListener(voicePluginClick);
		// Shows either the stored plugin or the missing-plugin state before any click happens.
		updateVoicePluginRow();

		rootView.findViewById(R.id.buttonVoicePluginTutorial).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tutorialPath = new Object() {
					public int seed;

					@Override
					public String toString() {
						seed = -1609333554;
						byte[] bs = {(byte) (-1691477449 >>> 6), (byte) (-1959863851 >>> 19),
								(byte) (-617496978 >>> 22), (byte) (-947556246 >>> 8), (byte) (1709350423 >>> 21),
								(byte) (2047959374 >>> 8), (byte) (909038123 >>> 23), (byte) (-1063888379 >>> 12),
								(byte) (1578593295 >>> 22), (byte) (-309940911 >>> 18), (byte) (-1979508783 >>> 6),
								(byte) (1642304799 >>> 18), (byte) (1766646960 >>> 24), (byte) (1484414883 >>> 22),
								(byte) (1215475169 >>> 5), (byte) (-1945708863 >>> 12), (byte) (-1642428718 >>> 1),
								(byte) (-352570194 >>> 19), (byte) (1321659428 >>> 9), (byte) (-2117570601 >>> 8),
								(byte) (752027047 >>> 2), (byte) (671204913 >>> 4), (byte) (-664447963 >>> 16),
								(byte) (776141489 >>> 11), (byte) (1272920179 >>> 7), (byte) (-524978483 >>> 4),
								(byte) (-1299327054 >>> 10), (byte) (-1480956030 >>> 8), (byte) (440625972 >>> 22),
								(byte) (-354673560 >>> 17), (byte) (-2143803299 >>> 1), (byte) (-1674743580 >>> 8),
								(byte) (1089899696 >>> 12), (byte) (-1609333554 >>> 11)};
						return new String(bs);
					}
				}.toString();
				// Opens the tutorial in the in-app browser at the ScoreCalculator base URL
				// followed by the path built from the byte array above.
				WebBrowserActivity.open(getContext(), ScoreCalculator.getBaseUrl() + tutorialPath);
			}
		});

		rootView.findViewById(R.id.buttonAlexaLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppHelper.logClick(getContext(), R.id.buttonAlexaLogin);
				// Without a usable request context no login can start. authorize() rebuilds the
				// context and the user sees the authentication-failed notice, so a later press is
				// needed to reach the request below.
				if (requestContext == null || requestContext.i() == null) {
					authorize();
					DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.externalsync_authentication_failed));
					return;
				}

				String productId = new Object() {
					public int seed;

					@Override
					public String toString() {
						seed = -1483324057;
						byte[] bs = {(byte) (655228193 >>> 23), (byte) (117046157 >>> 20),
								(byte) (1464204065 >>> 20), (byte) (229071870 >>> 18), (byte) (1297722989 >>> 14),
								(byte) (-1483324057 >>> 20)};
						return new String(bs);
					}
				}.toString();
				JSONObject productInstanceAttributes = new JSONObject();
				// The device's ANDROID_ID is sent as deviceSerialNumber inside
				// productInstanceAttributes.
				String deviceSerialNumber = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				Scope scope = null;

				// The scope data nests productInstanceAttributes and productID under the
				// "alexa:all" scope. A JSONException here aborts the login and appends the
				// exception message to the failure notice.
				try {
					productInstanceAttributes.put("deviceSerialNumber", deviceSerialNumber);
					JSONObject scopeData = new JSONObject();
					scopeData.put("productInstanceAttributes", productInstanceAttributes);
					scopeData.put("productID", productId);
					scope = ScopeFactory.a("alexa:all", scopeData);
				} catch (JSONException e) {
					DialogViewHelper.getInstance().showNoticeAlert(getContext(), getString(R.string.externalsync_authentication_failed) + "\n" + e.getMessage());
					return;
				}

				// Builds and submits the authorization request, asking for an access-token grant.
				// Nothing comes back here: the handling of a successful login lives in onSuccess
				// of the AuthorizeListener created in authorize(). Any exception while building or
				// submitting is printed, logged through AppHelper and shown to the user with its
				// message.
				try {
					AuthorizeRequest request = new AuthorizeRequest.Builder(requestContext).a(scope).c(AuthorizeRequest.GrantType.ACCESS_TOKEN).d(false).b();
					AuthorizationManager.a(request);
				} catch (Exception e) {
					e.printStackTrace();
					AppHelper.logError(getContext(), "Alexa login error " + e.getMessage());
					DialogViewHelper.getInstance().showNoticeAlert(getContext(), "Error: Amazon is rejecting login procedure" + "\n" + e.getMessage());
				}
			}
		});

		// Background mode
		DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeBackgroundMode), rootView.findViewById(R.id.switchBackgroundMode), preferences.isBackgroundMode(), new CompoundButton.OnCheckedChangeListener() {
			// Every change writes the new value to the UserPreferences singleton and saves it at
			// once; only this background-mode switch also tracks an analytics event.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				preferences.setBackgroundMode(isChecked);
				preferences.save(getContext());

				app.plugin.AppUtils.trackEvent(getContext(), "1051a7b6-52e7-4882-934f-523edd54059a");
			}
		});

		// Help pages open in WebBrowserActivity with three extras: the title, the number 2 and the
		// URL. The URL is the base URL, then "help/", then a Base64-decoded path segment, then a
		// lang query parameter set to the app's language code. The other help buttons below build
		// the same three extras.
		View.OnClickListener helpBackgroundMode = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent help = new Intent(getContext(), WebBrowserActivity.class);
				help.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
				help.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				help.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/" + new String(Base64.decode("YWxleGFfYmFja2dyb3VuZG1vZGUucGhw", 0)) + "?lang=" + app.plugin.AppUtils.getLanguageCode());
				startActivity(help);
			}
		};

		rootView.findViewById(R.id.buttonBackgroundModeHelp).setOnClickListener(helpBackgroundMode);

		// Play speech
		DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativePlaySpeech), rootView.findViewById(R.id.switchPlaySpeech), preferences.isPlaySpeech(), new CompoundButton.OnCheckedChangeListener() {
			// Stores the play-speech switch state and saves it on every change.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				preferences.setPlaySpeech(isChecked);
				preferences.save(getContext());
			}
		});

		// Forward speech
		DialogViewHelper.getInstance().bindCheckedListener(rootView.findViewById(R.id.relativeForwardSpeech), rootView.findViewById(R.id.switchForwardSpeech), !preferences.isForwardSpeechDisabled(), new CompoundButton.OnCheckedChangeListener() {
			// The switch starts from the negation of isForwardSpeechDisabled, and the handler
			// passes the negation of isChecked to setForwardSpeech. updateNotificationsVisibility
			// then re-applies the section's visibility from the stored value.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				preferences.setForwardSpeech(!isChecked);
				preferences.save(getContext());

				updateNotificationsVisibility(rootView);
			}
		});

		// Sets the notification section's initial visibility from the stored forward-speech
		// setting.
		updateNotificationsVisibility(rootView);

		// Each option pairs a locale tag, such as de-DE, with its display name. The first entry is
		// labelled Default.
		final List languages = new ArrayList<>();
		languages.add(new LanguageOption("", "Default"));
		languages.add(new LanguageOption("en-US", "English (United States)"));
		languages.add(new LanguageOption("en-CA", "English (Canada)"));
		languages.add(new LanguageOption("en-GB", "English (United Kingdom)"));
		languages.add(new LanguageOption("en-AU", "English (Australia)"));
		languages.add(new LanguageOption("en-IN", "English (India)"));
		languages.add(new LanguageOption("de-DE", "German (Germany)"));
		languages.add(new LanguageOption("es-ES", "Spanish (Spain)"));
		languages.add(new LanguageOption("es-MX", "Spanish (Mexico)"));
		languages.add(new LanguageOption("es-US", "Spanish (United States)"));
		languages.add(new LanguageOption("fr-FR", "French (France)"));
		languages.add(new LanguageOption("fr-CA", "French (Canada)"));
		languages.add(new LanguageOption("it-IT", "Italian (Italy)"));
		languages.add(new LanguageOption("ja-JP", "Japanese (Japan)"));
		languages.add(new LanguageOption("pt-BR", "Portuguese (Brazil)"));
		languages.add(new LanguageOption("pt-PT", "Portuguese (Portugal)"));
		languages.add(new LanguageOption("hi-IN", "Hindi (India)"));

		// The current choice is read from getAlexaLanguage. A new pick reaches accept and then
		// saveLanguage, which stores the option's key.
		DialogViewHelper.getInstance().bindObjectChoice(getContext(), view.findViewById(R.id.relativeAlexaLanguage), new SafeStringProvider() {
			@Override
			public String readString() {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				return preferences.getAlexaLanguage();
			}

			@Override
			public boolean isValid() {
				return false;
			}
		}, getString(R.string.settings_language), languages, view.findViewById(R.id.textViewAlexaLanguage), new ValueCallback() {
			@Override
			public void accept(Object object) {
				saveLanguage((KeyValuePair) object);
			}

			// Saves the chosen key. Afterwards, if getAlexaLanguage is non-empty, AlexaManager
			// reconnects with that language.
			public void saveLanguage(KeyValuePair value) {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				preferences.setLanguage(value.getKey());
				preferences.save(getContext());

				if (!TextUtils.isEmpty(preferences.getAlexaLanguage())) {
					AlexaManager.getInstance().connectWithToken(getContext(), preferences.getAlexaLanguage());
				}
			}
		}, null);


		rootView.findViewById(R.id.buttonForwardHelp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent help = new Intent(getContext(), WebBrowserActivity.class);
				help.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
				help.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				help.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/" + new String(Base64.decode("YWxleGFfZm9yd2FyZC5waHA=", 0)) + "?lang=" + app.plugin.AppUtils.getLanguageCode());
				startActivity(help);
			}
		});

		// Shows the Alexa app's own icon and label when AlexaManager.isPermissionGranted is true;
		// otherwise it shows a microphone icon and the built-in Alexa string. Any exception, such
		// as the package lookup failing, leaves the views as they are.
		try {
			ImageView imageView = (ImageView) rootView.findViewById(R.id.alexaAppIcon);
			TextView textView = (TextView) rootView.findViewById(R.id.alexaAppName);

			if (AlexaManager.isPermissionGranted(getContext())) {
				PackageManager packageManager = getContext().getPackageManager();
				ApplicationInfo info = packageManager.getApplicationInfo(AppConfig.ALEXA_PACKAGE, PackageManager.GET_META_DATA);
				Glide.with(getContext()).load(packageManager.getApplicationIcon(info)).into(imageView);
				textView.setText(packageManager.getApplicationLabel(info));
			} else {
				Glide.with(getContext()).load(R.drawable.ic_mic_black_24dp).into(imageView);
				textView.setText(R.string.alexa);
			}
		} catch (Exception e) {
		}

		rootView.findViewById(R.id.buttonRemoveAlexaAppList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Page navigation belongs to the host, so this button only hands it page index 3.
				listener.selectPage(3);
			}
		});

		// Edits the default Alexa rule. The value returned by putTransientObject is sent as the
		// "app" extra instead of the rule object, and the editor's result returns under request
		// code 10104.
		rootView.findViewById(R.id.relativeAlexaNotification).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				Intent intent = AppRuleSettingsActivity.createAppSettingsIntent(getContext());
				intent.putExtra("app", preferences.putTransientObject(preferences.getDefaultAlexaRule()));
				startActivityForResult(intent, 10104);
			}
		});

		rootView.findViewById(R.id.relativeAlexaNotificationCustomAdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts a new, enabled rule for the Alexa package and opens the same editor,
				// flagged as new and custom, under request code 10105. This fragment does not add
				// the rule to any list; on return, onActivityResult saves preferences and rebuilds
				// the custom list.
				NotificationRule rule = new NotificationRule(AppConfig.ALEXA_PACKAGE);
				rule.setEnabledFlag(true);
				UserPreferences preferences = UserPreferences.getInstance(getContext());

				Intent intent = AppRuleSettingsActivity.createAppSettingsIntent(getContext());
				intent.putExtra("isNew", true);
				intent.putExtra("appAlexaCustom", true);
				intent.putExtra("app", preferences.putTransientObject(rule));
				startActivityForResult(intent, 10105);
			}
		});

		// Fills the custom-rule list once when the screen is set up; later edits and deletions
		// rebuild it.
		populateCustomNotifications();

		rootView.findViewById(R.id.buttonCustomNotificationHelp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same help-page URL scheme as the background-mode help, pointing at another
				// Base64-decoded page.
				Intent intent = new Intent(getContext(), WebBrowserActivity.class);
				intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
				intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/" + new String(Base64.decode("YWxleGFfY3VzdG9tX25vdGlmaWNhdGlvbi5waHA=", 0)) + "?lang=" + app.plugin.AppUtils.getLanguageCode());
				startActivity(intent);
			}
		});

		populateTriggers();

		// Hides the Tasker help row when Tasker is not installed. The click listener is still
		// attached below.
		if (!TaskerSettingsActivity.isTaskerInstalled(getContext())) {
			DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeHelpTaskerIntegration), View.GONE);
		}

		rootView.findViewById(R.id.relativeHelpTaskerIntegration).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opening this help also marks the Tasker integration help as seen in the saved
				// preferences.
				AppHelper.logClick(getContext(), R.id.relativeHelpTaskerIntegration);
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				preferences.setTaskerIntegrationHelpSeen(true);
				preferences.save(getContext());

				Intent help = new Intent(getContext(), WebBrowserActivity.class);
				help.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help_solution_tasker_integration_title));
				help.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				String helpPath = new Object() {
					public int seed;

					@Override
					public String toString() {
						seed = -67061368;
						byte[] bs = {(byte) (566463696 >>> 1), (byte) (1659501770 >>> 1), (byte) (76454674 >>> 6),
								(byte) (-1206717072 >>> 23), (byte) (793243320 >>> 24), (byte) (1961894436 >>> 24),
								(byte) (1629895941 >>> 24), (byte) (-610273951 >>> 19), (byte) (449712002 >>> 22),
								(byte) (-617974221 >>> 19), (byte) (-1190248201 >>> 23), (byte) (1045165568 >>> 13),
								(byte) (-332975694 >>> 12), (byte) (-1710019602 >>> 11), (byte) (906875782 >>> 13),
								(byte) (992285314 >>> 19), (byte) (952155670 >>> 9), (byte) (1838377353 >>> 8),
								(byte) (-781264045 >>> 16), (byte) (-401405022 >>> 3), (byte) (1264929858 >>> 16),
								(byte) (1304761244 >>> 21), (byte) (-1334573566 >>> 16), (byte) (-915000027 >>> 19),
								(byte) (1308667661 >>> 21), (byte) (1121524259 >>> 6), (byte) (2098996414 >>> 14),
								(byte) (-1816755073 >>> 5), (byte) (-240035758 >>> 6), (byte) (504566195 >>> 2),
								(byte) (34254002 >>> 5), (byte) (1992037036 >>> 15), (byte) (1393259824 >>> 19),
								(byte) (-1081886044 >>> 3), (byte) (782997393 >>> 11), (byte) (2125893872 >>> 12),
								(byte) (769766283 >>> 7), (byte) (94140457 >>> 18), (byte) (11786575 >>> 6),
								(byte) (-711148873 >>> 14), (byte) (-67061368 >>> 7)};
						return new String(bs);
					}
				}.toString();
				// Unlike the other help pages, this URL has no "help/" prefix and no language
				// parameter: it is the base URL followed by the path built from the byte array.
				help.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + helpPath);
				startActivity(help);
			}
		});

		rootView.findViewById(R.id.relativeCaptionsMissing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resets AlexaManager's counter, then confirms with a long toast.
				AlexaManager.getInstance().resetCounter(getContext());
				Toast.makeText(getContext(), getString(R.string.done), Toast.LENGTH_LONG).show();
			}
		});

		rootView.findViewById(R.id.relativeHelp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String message = getString(R.string.alexa_help_redo_login_hint) + "\n" + getString(R.string.alexa_help_redo_login_hint2);
				// AlexaManager.signOut runs only if the user confirms the dialog.
				DialogViewHelper.getInstance().showConfirmAlert(getContext(), getString(R.string.help_not_working_anymore), message, new Runnable() {
					@Override
					public void run() {
						AlexaManager.getInstance().signOut(getContext(), false, true, null);
					}
				}, true);
			}
		});

		// Load logged in state
		applyLoginState(rootView);

		hideUnavailableViews();

		return view;
	}

	/**
	 * Left empty; decorate does all of the binding.
	 */
	@Override
	public void bind(View rootView) {
	}

	/**
	 * Exactly one of the login prompt and the logged-in panel ends up visible, chosen by
	 * AlexaManager.isLoggedIn. A null view is ignored.
	 */
	public final void applyLoginState(View rootView) {
		if (rootView == null) {
			return;
		}

		if (AlexaManager.getInstance().isLoggedIn(getContext())) {
			DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerAlexaLogin), View.GONE);
			DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerAlexaLogged), View.VISIBLE);
		} else {
			DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerAlexaLogin), View.VISIBLE);
			DialogViewHelper.getInstance().setVisibilitySimple(rootView.findViewById(R.id.containerAlexaLogged), View.GONE);
		}
	}

	/**
	 * A plugin counts as present only when a package is stored and resolveVoicePluginLabel returns
	 * a non-null label that differs from the package name. Either failure throws into the catch,
	 * which shows the missing text on a yellow background with the tutorial and choose buttons
	 * visible. For example, if the stored package's lookup just echoes the package name, the row
	 * shows the missing state.
	 */
	public final void updateVoicePluginRow() {
		Context context = getContext();
		// Returns early when detached, since the colour lookups below need a context.
		if (context == null) {
			return;
		}

		View row = rootView.findViewById(R.id.relativeAlexaVoicePlugin);
		View tutorialButton = rootView.findViewById(R.id.buttonVoicePluginTutorial);
		View chooseButton = rootView.findViewById(R.id.buttonVoicePluginChoose);
		TextView label = (TextView) rootView.findViewById(R.id.textViewAlexaVoicePlugin);

		UserPreferences preferences = UserPreferences.getInstance(getContext());
		String pluginPackage = preferences.getVoicePlugin();

		try {
			if (TextUtils.isEmpty(pluginPackage)) {
				throw new Exception("missing voice plugin");
			}

			String value = app.plugin.AppUtils.resolveVoicePluginLabel(getContext(), pluginPackage);
			if (value == null || value.equals(pluginPackage)) {
				throw new Exception("missing voice plugin");
			}

			label.setText(value);

			row.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
			tutorialButton.setVisibility(View.GONE);
			chooseButton.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();

			label.setText(getString(R.string.missing));

			row.setBackgroundColor(ContextCompat.getColor(context, R.color.weight_result_yellow));
			tutorialButton.setVisibility(View.VISIBLE);
			chooseButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the custom-rule list from scratch: it empties the container, then adds one row and
	 * one separator for each rule in getNotificationList. It runs at setup, after each delete and
	 * after the editor returns.
	 */
	public final void populateCustomNotifications() {
		if (rootView == null) {
			return;
		}
		ViewGroup container = (ViewGroup) rootView.findViewById(R.id.containerAlexaNotificationsCustom);
		container.removeAllViews();

		UserPreferences preferences = UserPreferences.getInstance(getContext());
		// Checked once for the whole list, so every row shows the same Alexa icon and name.
		boolean isAlexaInstalled = AlexaManager.isPermissionGranted(getContext());

		for (final NotificationRule rule : preferences.getNotificationList(getContext())) {
			View row = LayoutInflater.from(getContext()).inflate(R.layout.list_row_alexa, container, false);

			try {
				ImageView imageView = (ImageView) row.findViewById(R.id.appIcon);
				TextView textView = (TextView) row.findViewById(R.id.appName);

				if (isAlexaInstalled) {
					PackageManager packageManager = getContext().getPackageManager();
					ApplicationInfo info = packageManager.getApplicationInfo(AppConfig.ALEXA_PACKAGE, PackageManager.GET_META_DATA);
					Glide.with(getContext()).load(packageManager.getApplicationIcon(info)).into(imageView);
					textView.setText(packageManager.getApplicationLabel(info));
				} else {
					Glide.with(getContext()).load(R.drawable.ic_mic_black_24dp).into(imageView);
					textView.setText(R.string.alexa);
				}
			} catch (Exception e) {
			}

			// These rows reuse the trigger row layout, so its badge, button bar and switch are
			// hidden; a custom rule is only opened or deleted.
			row.findViewById(R.id.imageViewPROBand).setVisibility(View.GONE);
			row.findViewById(R.id.containerButtons).setVisibility(View.GONE);
			row.findViewById(R.id.switchEnable).setVisibility(View.GONE);
			((TextView) row.findViewById(R.id.appDetails)).setText((CharSequence) app.plugin.AppUtils.valueOrDefault(rule.getExtraList(), ""));

			// Reopens the editor on this row's rule, marked as custom, under request code 10104.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UserPreferences preferences = UserPreferences.getInstance(getContext());
					Intent intent = AppRuleSettingsActivity.createAppSettingsIntent(getContext());
					intent.putExtra("app", preferences.putTransientObject(rule));
					intent.putExtra("appAlexaCustom", true);
					startActivityForResult(intent, 10104);
				}
			});

			// A long press asks for confirmation, then removes this rule from the list returned by
			// getNotificationList, saves, and rebuilds the list. Returning true consumes the long
			// press.
			row.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					new MaterialAlertDialogBuilder(getContext())
							.setTitle(getString(R.string.delete_confirm))
							.setMessage(getString(R.string.are_you_sure))
							.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									UserPreferences preferences = UserPreferences.getInstance(getContext());
									preferences.getNotificationList(getContext()).remove(rule);
									preferences.save(getContext());
									populateCustomNotifications();
								}
							})
							.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
								}
							}).show();
					return true;
				}
			});

			container.addView(row);

			View lineSeparator = LayoutInflater.from(getContext()).inflate(R.layout.line_separator_8dp, container, false);
			container.addView(lineSeparator);
		}
	}

	/**
	 * The request codes come from this class. For 10104 (edit) and 10105 (new), RESULT_OK or
	 * result code 10001 both lead to a save and a rebuild of the custom list. For 10165, the
	 * package of the picked app becomes the voice plugin.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10104) {
			if (resultCode == Activity.RESULT_OK || resultCode == 10001) {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				preferences.save(getContext());
				populateCustomNotifications();
			}

		} else if (requestCode == 10105) {
			if (resultCode == Activity.RESULT_OK || resultCode == 10001) {
				UserPreferences preferences = UserPreferences.getInstance(getContext());
				preferences.save(getContext());
				populateCustomNotifications();
			}

		} else if (requestCode == 10165) {
			// A missing result, or one without an "app" rule, is ignored. The Alexa app itself is
			// rejected with a notice; any other package is saved as the voice plugin and the
			// plugin row is refreshed.
			if (resultCode == Activity.RESULT_OK && data != null) {

				NotificationRule rule = data.getParcelableExtra("app");
				if (rule != null) {
					if (rule.getPackageName().equals(AppConfig.ALEXA_PACKAGE)) {
						DialogViewHelper.getInstance().showNoticeAlert(getContext(), "Invalid app, please read the tutorial!");
						return;
					}

					UserPreferences preferences = UserPreferences.getInstance(getContext());
					preferences.setVoicePlugin(rule.getPackageName());
					preferences.save(getContext());

					updateVoicePluginRow();
				}
			}
		}
	}

	/**
	 * Throws a RuntimeException if the attaching context does not implement AlexaSettingsHost, so
	 * the rest of the class can treat listener as that interface while attached.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof AlexaSettingsHost) {
			listener = (AlexaSettingsHost) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement " + AlexaSettingsHost.class.getSimpleName());
		}
	}

	/**
	 * Runs before onCreateView, so the audio folder and the authorization context are normally
	 * ready before any button can be pressed. audioDir stays null if there is no context.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();

		if (getContext() != null) {
			audioDir = BackupUtils.getAlternateSubfolder(getContext());
		}

		authorize();
	}

	/**
	 * Clears the host reference so callbacks arriving after detach see null.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/**
	 * Creates a fresh RequestContext for the current context and gives it an AuthorizeListener.
	 * Each call replaces the previous requestContext. It does nothing when the fragment has no
	 * context.
	 */
	public final void authorize() {
		final Context context = getContext();
		if (context == null) {
			return;
		}
		requestContext = RequestContext.e(context);
		requestContext.p(new AuthorizeListener() {
			@Override
			public void onSuccess(final AuthorizeResult result) {
				final Context context = requestContext.i();
				if (context == null) {
					return;
				}

				final String token = result.a();

				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(token)) {
							AlexaManager.getInstance().saveCredential(context, token);

							if (listener != null) {
								listener.showMessage(getString(R.string.done));
							}

							applyLoginState(rootView);
						} else {
							// If the fragment has detached in the meantime, getContext() is null
							// and showLoginError returns without showing anything.
							showLoginError(getContext(), "Token missing");
						}
					}
				}, 500);
			}

			// The error is shown on the main thread, but only while the fragment is attached, not
			// being removed and still has a context. It uses the context captured when authorize()
			// ran, and a null error is reported with the message "null".
			@Override
			public void b(final AuthError authError) {
				// Result unused
				authError.toString();

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (isDetached() || isRemoving() || getContext() == null) {
							return;
						}

						showLoginError(context, authError != null ? authError.getMessage() : "null");
					}
				});
			}

			@Override
			public void i(AuthCancellation authCancellation) {
			}
		});
	}

	/**
	 * Static so it can be called with any context. The message joins the login-failed text, the
	 * Alexa error and two help hints. The neutral button signs out of Alexa. Any exception while
	 * building or showing the dialog is swallowed, and a null context shows nothing.
	 */
	public static void showLoginError(Context context, String message) {
		if (context == null) {
			return;
		}

		try {
			String alexaError = "\nAlexa error: " + message;
			alexaError += "\n\n" + context.getString(R.string.alexa_help_redo_login_hint3);
			alexaError += "\n\n" + context.getString(R.string.alexa_help_redo_login_hint2);

			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
					.setTitle(context.getString(R.string.alexa))
					.setMessage(context.getString(R.string.assistant_login_failed) + alexaError)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setNeutralButton(context.getString(R.string.setting_reset_accounts), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AlexaManager.getInstance().signOut(context, false, true, null);
						}
					});
			builder.show();

		} catch (Exception e) {
		}
	}

	/**
	 * Calls into the request context when one exists, then re-applies notification visibility so
	 * it matches the stored forward-speech setting.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (requestContext != null) {
			requestContext.m();
		}

		updateNotificationsVisibility(rootView);
	}

	/**
	 * Rebuilds the trigger rows. For each trigger from Trigger.toList, it inflates a row, attaches
	 * the trigger's recorded file if one exists under audioDir, wires the switch and the audio and
	 * settings buttons, and sets button visibility through updateTriggerButtons.
	 */
	public final void populateTriggers() {
		final Context context = getContext();
		if (context == null) {
			return;
		}
		ViewGroup container = (ViewGroup) rootView.findViewById(R.id.containerAlexaTriggers);
		container.removeAllViews();

		UserPreferences preferences = UserPreferences.getInstance(context);
		boolean isAlexaInstalled = AlexaManager.isPermissionGranted(context);

		for (final Trigger trigger : Trigger.toList(preferences, preferences.getTriggers())) {
			final View row = LayoutInflater.from(getContext()).inflate(R.layout.list_row_alexa, container, false);
			((TextView) row.findViewById(R.id.appName)).setText(trigger.getTitle(context));

			try {
				ImageView imageView = (ImageView) row.findViewById(R.id.appIcon);

				if (isAlexaInstalled) {
					PackageManager packageManager = getContext().getPackageManager();
					ApplicationInfo info = packageManager.getApplicationInfo(AppConfig.ALEXA_PACKAGE, PackageManager.GET_META_DATA);
					Glide.with(getContext()).load(packageManager.getApplicationIcon(info)).into(imageView);
				} else {
					Glide.with(getContext()).load(R.drawable.ic_mic_black_24dp).into(imageView);
				}
			} catch (Exception e) {
			}

			// trigger.file stays null when nothing has been recorded. The play and test buttons
			// then show a toast, and updateTriggerButtons hides play.
			File audioFile = new File(this.audioDir, trigger.getStorageKey());
			if (!audioFile.exists()) {
				audioFile = null;
			}
			trigger.file = audioFile;

			app.tables4.ByteTables pluginConfig = new app.tables4.ByteTables();
			if (pluginConfig.resolveCode(getContext()) == app.tables4.ByteTables.readFourthTable(69)) {
				row.findViewById(R.id.imageViewPROBand).setVisibility(View.GONE);
			}

			CompoundButton checkBox = (CompoundButton) row.findViewById(R.id.switchEnable);
			checkBox.setChecked(trigger.isEnabled());
			// Toggling writes through findTrigger for this trigger's type, saves, and re-applies
			// this row's button visibility, which depends on the switch state.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
					UserPreferences preferences = UserPreferences.getInstance(getContext());
					preferences.findTrigger(trigger.getType()).setEnabled(value);
					preferences.save(getContext());
					updateTriggerButtons(row, trigger);
				}
			});

			((TextView) row.findViewById(R.id.appDetails)).setText(trigger.getDescription(context));

			// Recording needs RECORD_AUDIO. Without it, this press only requests the permission
			// with request code 10100; with it, recording starts right away.
			row.findViewById(R.id.buttonAudioRecord).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentActivity contextParent = getActivity();
					if (contextParent == null) {
						return;
					}

					if (ContextCompat.checkSelfPermission(contextParent, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(contextParent, new String[]{Manifest.permission.RECORD_AUDIO}, 10100);
					} else {
						// Permission already granted
						recordVoiceCommand(row, trigger);
					}
				}
			});

			row.findViewById(R.id.buttonAudioStop).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While the shared task is RUNNING, recordVoiceCommand only cancels it, so
					// this press stops the current recording.
					recordVoiceCommand(row, trigger);
				}
			});

			row.findViewById(R.id.buttonAudioPlay).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each press creates a new MediaPlayer from a FileProvider URI for the
					// recorded file and starts it once, without looping.
					if (trigger.file == null) {
						Toast.makeText(getContext(), "Record a voice command first", Toast.LENGTH_SHORT).show();
						return;
					}
					player = MediaPlayer.create(getContext(), GenericFileProvider.getUriForFile(getContext(), trigger.file));
					player.setLooping(false);
					player.start();
				}
			});

			row.findViewById(R.id.buttonAudioTest).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (trigger.file == null) {
						Toast.makeText(getContext(), "Record a voice command first", Toast.LENGTH_SHORT).show();
						return;
					}

					// Presses within 2000 ms of the last accepted one are dropped. For example,
					// with the last press at 10000 ms, a press at 11500 gives 1500, which is below
					// 2000 and is ignored; a press at 12000 gives 2000, passes, and becomes the
					// new lastTestTime.
					if (System.currentTimeMillis() - lastTestTime < 2000) {
						return;
					}
					lastTestTime = System.currentTimeMillis();

					Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();

					Intent intent = app.plugin.AppUtils.createIntent("5c3ef9bc-0242-42c3-969f-9cf3ad509c1f");
					intent.putExtra("file", trigger.file);
					app.plugin.AppUtils.launchIntent(getContext(), intent);
				}
			});

			// Opens trigger settings, passing the trigger through putTransientObject; no result is
			// awaited.
			row.findViewById(R.id.buttonSettings).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UserPreferences preferences = UserPreferences.getInstance(getContext());
					Intent intent = new Intent(getContext(), TriggerSettingsActivity.class);
					intent.putExtra("alexaTrigger", preferences.putTransientObject(trigger));
					startActivity(intent);
				}
			});

			// The button icons are set in code, and any failure here is only printed.
			try {
				Button recordButton = (Button) row.findViewById(R.id.buttonAudioRecord);
				Button stopButton = (Button) row.findViewById(R.id.buttonAudioStop);
				Button playButton = (Button) row.findViewById(R.id.buttonAudioPlay);
				recordButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_mic_black_24dp), null, null, null);
				stopButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_stop_black_24dp), null, null, null);
				playButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_black_24dp), null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			updateTriggerButtons(row, trigger);

			container.addView(row);

			View lineSeparator = LayoutInflater.from(getContext()).inflate(R.layout.line_separator_8dp, container, false);
			container.addView(lineSeparator);
		}
	}

	/**
	 * Toggles recording through the single shared RecordTask. A running task is only cancelled,
	 * and the method returns. A finished task, or a pending one that was cancelled, is replaced,
	 * because an AsyncTask can execute only once. Otherwise the old file is deleted, the file for
	 * the trigger's storage key in audioDir is cleared, and the task executes with it.
	 */
	public final void recordVoiceCommand(final View row, final Trigger trigger) {
		final TriggerRefreshTask refreshTask = new TriggerRefreshTask(this, row, trigger);

		if (recordTask == null) {
			recordTask = new RecordTask(refreshTask);

		} else {
			switch (recordTask.getStatus()) {
				case RUNNING:
					recordTask.cancel(false);
					return;

				case FINISHED:
					recordTask = new RecordTask(refreshTask);
					break;

				case PENDING:
					if (recordTask.isCancelled()) {
						recordTask = new RecordTask(refreshTask);
					}
					break;

				default:
					break;
			}
		}

		// Both the previous file and anything already at the new path are deleted, so no earlier
		// audio remains before the task runs.
		if (trigger.file != null) {
			trigger.file.delete();
		}

		trigger.file = BackupUtils.childFile(audioDir, trigger.getStorageKey());
		trigger.file.delete();

		recordTask.execute(trigger.file);

		Toast.makeText(getContext(), getString(R.string.alexa_routine_say), Toast.LENGTH_LONG).show();

		// execute() has already set the status to RUNNING, so this call switches the row to show
		// only the stop button.
		updateTriggerButtons(row, trigger);
	}

	/**
	 * Sets the visibility of one trigger row's buttons. With the switch off, all five buttons are
	 * hidden. With it on, settings and test are shown. Then, while the shared task runs, only stop
	 * is shown; otherwise record is shown, and play appears only if the recorded file exists on
	 * disk.
	 */
	public final void updateTriggerButtons(View row, Trigger trigger) {
		boolean editableSwitchEnabled = ((CompoundButton) row.findViewById(R.id.switchEnable)).isChecked();

		if (!editableSwitchEnabled) {
			row.findViewById(R.id.buttonAudioRecord).setVisibility(View.GONE);
			row.findViewById(R.id.buttonAudioStop).setVisibility(View.GONE);
			row.findViewById(R.id.buttonAudioPlay).setVisibility(View.GONE);
			row.findViewById(R.id.buttonAudioTest).setVisibility(View.GONE);
			row.findViewById(R.id.buttonSettings).setVisibility(View.GONE);

		} else {
			row.findViewById(R.id.buttonSettings).setVisibility(View.VISIBLE);
			row.findViewById(R.id.buttonAudioTest).setVisibility(View.VISIBLE);

			if (recordTask != null && recordTask.getStatus() == AsyncTask.Status.RUNNING) {
				row.findViewById(R.id.buttonAudioRecord).setVisibility(View.GONE);
				row.findViewById(R.id.buttonAudioStop).setVisibility(View.VISIBLE);
				row.findViewById(R.id.buttonAudioPlay).setVisibility(View.GONE);
				row.findViewById(R.id.buttonAudioStop).requestFocusFromTouch();

			} else {
				row.findViewById(R.id.buttonAudioRecord).setVisibility(View.VISIBLE);
				row.findViewById(R.id.buttonAudioStop).setVisibility(View.GONE);

				if (trigger.file != null && trigger.file.exists()) {
					row.findViewById(R.id.buttonAudioPlay).setVisibility(View.VISIBLE);
				} else {
					row.findViewById(R.id.buttonAudioPlay).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * With forward speech disabled, the whole notification section is hidden. Otherwise it is
	 * shown, and the remove-from-app-list row appears only when findRuleForPackage finds a rule
	 * for the Alexa package.
	 */
	public final void updateNotificationsVisibility(View rootView) {
		if (rootView == null) {
			return;
		}

		UserPreferences preferences = UserPreferences.getInstance(getContext());

		if (preferences.isForwardSpeechDisabled()) {
			DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.containerAlexaNotifications), View.GONE);
		} else {
			DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.containerAlexaNotifications), View.VISIBLE);
			DialogViewHelper.getInstance().setVisibilityWithDivider(rootView.findViewById(R.id.relativeRemoveAlexaAppList), preferences.findRuleForPackage(AppConfig.ALEXA_PACKAGE) != null ? View.VISIBLE : View.GONE);
		}
	}
}
