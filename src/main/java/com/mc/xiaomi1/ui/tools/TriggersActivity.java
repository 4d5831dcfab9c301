/*
 * Shows the custom triggers stored in UserPreferences as one inflated row each. Each row has an
 * action chooser, an enable switch, and buttons for settings, timing and a test send. The settings
 * button records the row and trigger in selectedRow and selectedTrigger, then opens the editor
 * that matches the trigger's repeat count. onActivityResult reads that pair back to store the
 * editor's result in the trigger's settings, save preferences and refresh the row. updateRow
 * decides which controls an action type shows, asks for permissions some types use, and writes a
 * label for types with a named setting.
 */
package com.mc.xiaomi1.ui.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.tables7.ButtonAction;
import app.broadcast.CallManager;
import common.ActivityUtils;
import app.tables4.ByteTables;
import app.intentbundle.LocaleIntentHelper;
import app.analytics.SharedPrefs;
import app.plugin.AppUtils;
import app.widget.WidgetHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.AddAppActivity;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.assistant.TriggerSettingsActivity;
import com.mc.xiaomi1.ui.button.ButtonHomeAssistantActivity;
import com.mc.xiaomi1.ui.button.ButtonHttpRequestActivity;
import com.mc.xiaomi1.ui.button.ButtonQrCodeActivity;
import com.mc.xiaomi1.ui.button.ButtonSendMessageActivity;
import com.mc.xiaomi1.ui.button.CameraActivity;
import com.mc.xiaomi1.ui.button.IFTTTWebhookActivity;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.DisplayItem;
import com.mc.xiaomi1.ui.helper.ModelCallback;
import com.mc.xiaomi1.ui.helper.SafeIntProvider;
import com.mc.xiaomi1.ui.timer.TimerSettingsV2Activity;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ActivityHost, so the shared dialog helper gets this activity as both Context and
 * Activity; no Fragment hosts it, so getSupportFragmentManager2 gives null.
 */
public class TriggersActivity extends InsetsBaseActivity
		implements ActivityHost {

	@Override
	public Fragment getSupportFragmentManager2() {
		return null;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.applySavedLocale(this);
		setContentView(R.layout.activity_triggers);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		getSupportActionBar().setTitle( getString( R.string.custom_triggers) );
		
		int mainColor = ContextCompat.getColor(this, R.color.toolbarTab);
		AppUtils.setStatusBarColor(getWindow(), mainColor);
		toolbar.setBackgroundColor(mainColor);
		
		// Rows are built after the toolbar is set up; populateTriggers clears the container
		// itself, so it can also be called later to rebuild the list.
		populateTriggers();
	}
	
	/**
	 * Rebuilds the whole list, emptying the container first so a second call does not duplicate
	 * rows. Each trigger adds a row and then an 8dp separator, so the container holds two children
	 * per trigger. When Trigger.toList returns no triggers for the getR9List data, the container
	 * stays empty.
	 */
	public final void populateTriggers()
	{
		ViewGroup container = (ViewGroup) findViewById(R.id.containerCustomTriggers );
		container.removeAllViews();
		Context context = getApplicationContext();
		UserPreferences userPreferences = UserPreferences.getInstance(context);
		
		List<Trigger> triggerList = Trigger
				.toList(userPreferences, userPreferences.getR9List());
		
		for (Trigger trigger : triggerList )
		{
			View row = LayoutInflater.from( this ).inflate(R.layout.list_row_customtrigger, container, false);
			// Binds the action chooser. The provider supplies the current value from
			// getRepeatCount, and the callback runs when the user picks another entry from
			// ButtonAction.buildActions.
			DialogViewHelper.getInstance().bindChoiceDefaultTitle(this,
					row,
					new SafeIntProvider() {
						@Override
						public int readInt() {
							// Read through the provider on each call, so the chooser gets the
							// trigger's value at that moment rather than a copy taken when the row
							// was built.
							return trigger.getRepeatCount();
						}
					},
					ButtonAction.buildActions(this),
					row.findViewById(R.id.appValue),
					new ModelCallback() {
						@Override
						public void accept(DisplayItem item) {
							Context context = getApplicationContext();
							UserPreferences userPreferences = UserPreferences.getInstance(context);
							// Stores the chosen type and saves preferences, then redraws this same
							// row for the new type. The redraw can show or hide the settings
							// button and start permission requests.
							trigger.setType(item.getType());
							userPreferences.save(context);
							refreshTriggerRow(TriggersActivity.this, row, trigger, item.getType(), true);
						}
					});
			// First layout for the stored value. updateRow can already ask for overlay or camera
			// permission here, while the rows are still being built.
			updateRow(row, trigger, trigger.getRepeatCount(), false);
			
			((TextView) row.findViewById( R.id.appName )).setText(trigger.getTitle(getApplicationContext()));
			
			// When resolveCode equals the value from ByteTables.readFourthTable(69), the
			// imageViewPROBand view is hidden on every row.
			if(new ByteTables().resolveCode( getApplicationContext() ) == ByteTables.readFourthTable(69)) {
				row.findViewById( R.id.imageViewPROBand ).setVisibility( View.GONE );
			}
			
			CompoundButton switchEnabled = (CompoundButton) row.findViewById( R.id.switchEnable );
			switchEnabled.setChecked(trigger.isEnabled());

			// Toggling writes straight to the object findDeviceById returns for the trigger's type
			// and saves immediately; there is no separate confirm step.
			switchEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Context context = getApplicationContext();
					UserPreferences userPreferences = UserPreferences.getInstance(context);
					userPreferences.findDeviceById(trigger.getType()).setEnabled( isChecked );
					userPreferences.save(context);
				}
			});
			
			TextView txtViewDetails = ((TextView) row.findViewById( R.id.appDetails ));
			
			txtViewDetails.setText(trigger.getDescription(this));
			
			// Hides the details line when the description is empty or null, so rows without one
			// leave no blank gap.
			if( TextUtils.isEmpty(txtViewDetails.getText()) )
				txtViewDetails.setVisibility(View.GONE);
			
			
			row.findViewById( R.id.buttonSettings ).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row and trigger are recorded before any editor opens. onActivityResult
					// gets only a request code and needs this pair to know which trigger to update
					// and which row to redraw.
					TriggersActivity.this.selectedRow = row;
					selectedTrigger = trigger;
					final Context context = getApplicationContext();
					UserPreferences userPreferences = UserPreferences.getInstance(context);

					// Dispatch is on getRepeatCount, and any value not tested here does nothing.
					// 42 opens the timer editor with plain startActivity, so no result comes back
					// and the row is not refreshed. 101, 117, 121, 122, 123 and the Home Assistant
					// types pass their settings through putTransientObject and use the replace
					// request code. 106 and 107 use their own codes, and 118 opens widget setup.
					if(trigger.getRepeatCount() == 42) {
						Intent intent = new Intent(TriggersActivity.this, TimerSettingsV2Activity.class);
						// Only the value returned by putTransientObject goes into the intent; the
						// timer object itself is handed over through that call.
						intent.putExtra("timer", userPreferences.putTransientObject(trigger.getSettings().getTimer()));
						startActivity(intent);
						
					} else if(trigger.getRepeatCount() == 101) {
						Intent i = new Intent(getContext(), IFTTTWebhookActivity.class);
						i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(trigger.getSettings()));
						startActivityForResult(i, REQUEST_CODE_CONFIGURE_REPLACE);
						
					} else if(trigger.getRepeatCount() == 117) {
						Intent i = new Intent(getContext(), ButtonHttpRequestActivity.class);
						i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(trigger.getSettings()));
						startActivityForResult(i, REQUEST_CODE_CONFIGURE_REPLACE);
						
					} else if(ButtonAction.isHomeAssistantType(trigger.getRepeatCount())) {
						Intent i = new Intent(getContext(), ButtonHomeAssistantActivity.class);
						i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(trigger.getSettings()));
						// Home Assistant editors also receive the repeat count, since
						// isHomeAssistantType accepts more than one value.
						i.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", trigger.getRepeatCount());
						startActivityForResult(i, REQUEST_CODE_CONFIGURE_REPLACE);
						
					} else if(trigger.getRepeatCount() == 118) {
						WidgetHelper.openWidgetSetup(TriggersActivity.this);

					} else if(trigger.getRepeatCount() == 106) {
						Intent i = new Intent(getContext(), AddAppActivity.class);
						// The NotificationRule chosen there comes back to onActivityResult, where
						// its package name becomes the trigger's hint.
						i.putExtra("extra", 301);
						startActivityForResult(i, REQUEST_CODE_CONFIGURE_ADDAPP_NOTIFY);
						
					} else if(trigger.getRepeatCount() == 107) {
						// Opens the system contact picker. onActivityResult resolves the returned
						// contact URI to a phone number.
						Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(i, REQUEST_CODE_CONFIGURE_ADDCONTACT);

					} else if(trigger.getRepeatCount() == 123) {
						Intent i = new Intent(getContext(), ButtonQrCodeActivity.class);
						i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(trigger.getSettings()));
						startActivityForResult(i, REQUEST_CODE_CONFIGURE_REPLACE);
						
					} else if((trigger.getRepeatCount() == 121) || (trigger.getRepeatCount() == 122)) {
						Intent i = new Intent(getContext(), ButtonSendMessageActivity.class);
						i.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(trigger.getSettings()));
						// 122 shares this editor with 121 and differs from it only by this extra,
						// set to true.
						if(trigger.getRepeatCount() == 122) {
							i.putExtra("a98c4c93-e5c1-468c-88ad-9f82ef8906c3", true);
						}
						startActivityForResult(i, REQUEST_CODE_CONFIGURE_REPLACE);
					}
				}
			});

			row.findViewById( R.id.buttonTimeSettings ).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Context context = getApplicationContext();
					UserPreferences userPreferences = UserPreferences.getInstance(context);
					// Opens the trigger's timing settings, passing the whole Trigger through
					// putTransientObject. It starts without a result, so this row is not redrawn
					// afterwards.
					Intent intent = new Intent(TriggersActivity.this, TriggerSettingsActivity.class);
					intent.putExtra("alexaTrigger", userPreferences.putTransientObject(trigger));
	 				startActivity(intent);
				}
			});
			
			row.findViewById( R.id.buttonTest ).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Context context = getApplicationContext();
					UserPreferences userPreferences = UserPreferences.getInstance(context);
					// Pending changes are saved before the test intent goes out. That intent
					// carries the trigger's type under the same extra key the editors use for
					// settings.
					userPreferences.save(context);
					
					Intent intent = AppUtils.createIntent("a5334a3f-4c3f-41da-94b9-43022b475a7e");
					intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", trigger.getType());
					AppUtils.sendIntent(getContext(), intent);
				}
			});

			// Sets icons on the three buttons. If loading or setting a drawable fails, the error
			// is swallowed and the row is still added, possibly with some icons missing.
			try {
				Drawable icon1 = ContextCompat.getDrawable(this, R.drawable.ic_settings_black);
				Drawable icon2 = ContextCompat.getDrawable(this, R.drawable.ic_baseline_timelapse_24);
				Drawable icon3 = ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp);

				Button b = ((Button) row.findViewById( R.id.buttonSettings ));
				b.setCompoundDrawablesWithIntrinsicBounds(icon1, null, null, null);

				b = ((Button) row.findViewById( R.id.buttonTimeSettings ));
				b.setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);

				b = ((Button) row.findViewById( R.id.buttonTest ));
				b.setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);
			}
			catch (Exception e) {
			}
			
			// The row goes in before its separator, so a separator follows every row, including
			// the last.
			container.addView(row);
			container.addView(LayoutInflater.from(this).inflate(R.layout.line_separator_8dp, container, false));
		}
	}
	
	/**
	 * These static helpers let code outside the activity set the selection pair or redraw a row;
	 * refreshTriggerRow only forwards to updateRow.
	 */
	public static void setSelectedTrigger(TriggersActivity activity, Trigger trigger) {
		activity.selectedTrigger = trigger;
	}
	
	public static void setSelectedRow(TriggersActivity activity, View view) {
		activity.selectedRow = view;
	}
	
	public static void refreshTriggerRow(TriggersActivity activity, View view, Trigger trigger, int type, boolean isUser) {
		activity.updateRow(view, trigger, type, isUser);
	}
	
	/**
	 * Lays out one row for an action type. The type comes in as a parameter rather than from the
	 * trigger, so the chooser callback can show the newly picked type. The trigger is read only
	 * for its settings name in the label code.
	 */
	public final void updateRow(View view, Trigger trigger, int type, boolean isUser) {
		View buttonSettings = view.findViewById( R.id.buttonSettings );
		
		// The settings button is visible only for the types listed here; every other type, 40 and
		// 47 to 49 included, hides it.
		if(
				type == 42
			|| type == 101
			|| type == 117
			|| type == 118
			|| type == 106
			|| type == 107
			|| type == 121
			|| type == 122
			|| type == 123
			|| type == 127
			|| type == 128
			|| type == 126
			|| type == 129
			|| type == 130
		) {
			buttonSettings.setVisibility(View.VISIBLE);
		} else if(type == 40) {
			buttonSettings.setVisibility(View.GONE);
		} else {
			if(
					type == 47
				|| type == 48
				|| type == 49
			) {
				buttonSettings.setVisibility(View.GONE);
			} else {
				buttonSettings.setVisibility(View.GONE);
			}
		}
		
		if(type == 91
			|| type == 106) {
			// Types 91 and 106 ask for overlay permission each time a row is laid out for them,
			// including while populateTriggers runs.
			ActivityUtils.requestOverlayPermission(this, false);
		}
		

		if( (type == 46)
			|| (type == 62)
			|| (type == 99) 
		) {
			// For 46, 62 and 99 without camera permission, the request starts twice: once through
			// an activity-result launcher and once through PermissionX. Both callbacks ignore the
			// outcome.
			if( ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED) {
				registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
				}).launch(Manifest.permission.CAMERA);
				PermissionX.init(this).permissions(Manifest.permission.CAMERA).request( new RequestCallback() {
					@Override
					public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
					}
				});
			}
		}
		
		// The following if is the body of this one, so the photo-test notice is considered only
		// for 46 and 62. The flag is stored before the dialog shows, so the notice appears at most
		// once while that flag stays set, even if the user answers no.
		if( (type == 46)
				|| (type == 62) 
		)
		
		if( !SharedPrefs.getInstance().getBooleanWithDefault(getApplicationContext(), "buttonTakePhotoTest", false)) {
			SharedPrefs.getInstance().putBoolean(getApplicationContext(), "buttonTakePhotoTest", true);
			new MaterialAlertDialogBuilder(this)
					.setTitle(getString(R.string.notice_alert_title))
					.setMessage(getString(R.string.button_take_photo_test))
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Yes opens CameraActivity; no only closes the dialog.
							Intent intent = new Intent(TriggersActivity.this, CameraActivity.class);
							startActivity(intent);
						}
					})
					.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}
		
		// For types with a named setting, the first view tagged "value" gets a label, then " - ",
		// then the settings name. For example, a setting named Lamp gives "<label> - Lamp". When
		// no tagged view exists, or the first one is not a TextView, the text is left unchanged.
		if( type == 101 ) {
			if(view instanceof ViewGroup) {
				  ArrayList<View> viewList = 
				      AppUtils.findViewsByTag(this, (ViewGroup) view, "value");
				  if(
						viewList.size() > 0
						&& viewList.get(0) instanceof TextView
					) {
					((TextView) viewList.get(0)).setText(getString(R.string.ifttt_webhook) + " - "
							+ trigger.getSettings().getName());
				  }
			}
		} else if( type == 117 ) {
			if(view instanceof ViewGroup) {
				  ArrayList<View> viewList = 
				      AppUtils.findViewsByTag(this, (ViewGroup) view, "value");
				  if(
						viewList.size() > 0
						&& viewList.get(0) instanceof TextView
					) {
					((TextView) viewList.get(0)).setText(getString(R.string.button_action_http_request) + " - "
							+ trigger.getSettings().getName());
				  }
			}
		} else if( (type == 127)
				|| (type == 128)
				|| (type == 126)
				|| (type == 129)
				|| (type == 130) ) {
			if(view instanceof ViewGroup) {
				  ArrayList<View> viewList = 
				      AppUtils.findViewsByTag(this, (ViewGroup) view, "value");
				  if(
						viewList.size() > 0
						&& viewList.get(0) instanceof TextView
					) {
					((TextView) viewList.get(0)).setText(ButtonAction.getActionLabel(getContext(), type)
							+ " - "
							+ trigger.getSettings().getName());
				  }
			}			
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        if( (data != null) 
        		&& (requestCode == REQUEST_CODE_CONFIGURE_ADDAPP_NOTIFY)
        		&& (resultCode == RESULT_OK) ) {
        	// The app picker returns a NotificationRule under "app", and only its package name is
        	// kept, as the selected trigger's hint. Preferences are saved even when no trigger is
        	// selected.
        	final NotificationRule notificationRule = data.getParcelableExtra("app");
        	if(notificationRule != null) {
	        	final String packageName = notificationRule.getPackageName();
	        	Context context = getContext();
	        	UserPreferences userPreferences = UserPreferences.getInstance(context);
	        	
	        	if(selectedTrigger != null) {
		    		selectedTrigger.getSettings().setHint(packageName);
		        }

	    		userPreferences.save(context);
        	}
        } else if( (data != null)
        		&& (requestCode == REQUEST_CODE_CONFIGURE_ADDCONTACT)
        		&& (resultCode == RESULT_OK) ) {
        	// Call permissions are requested before the contact is resolved, with null passed as
        	// the second argument.
        	CallManager.requestCallPermissions(this, null);
			 Uri contactUri = data.getData();
			 String phoneNumber = null;
			 
			 try {
				 if(contactUri != null && getContext() != null) {
					 // Resolution takes three queries: the picked contact's display name, then a
					 // contact id looked up by that name, then phone rows for that id. When
					 // several contacts share a display name, the id comes from the first row the
					 // name query returns.
					 Cursor cursor = getContext().getContentResolver().query(contactUri, null, null, null, null);
					 if (cursor != null && cursor.moveToFirst()) {
						 String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

						 ContentResolver contentResolver = getContext().getContentResolver();
						 Cursor contactidCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
							  	null, 
							  	"DISPLAY_NAME = ?",
							  	new String[] { contactName }, 
							  	null);
						 if ( contactidCursor != null
								 && contactidCursor.moveToFirst())
						 {
							 String contactId = contactidCursor.getString(contactidCursor.getColumnIndex(ContactsContract.Contacts._ID));
							 Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
									 null, 
									 ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, 
									 null, 
									 null);
									 
							// Only the first phone row is read; the break ends the loop after it.
							while(phoneCursor != null && phoneCursor.moveToNext())
							{
								 phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));    
								 break;
							}
							 
							if(phoneCursor != null)
							 {
								 phoneCursor.close();
							 }
						 }

						 if(contactidCursor != null)
						 {
							 contactidCursor.close();
						 } 
					 } 
				 } else {
					 // Without a contact URI the method returns with no toast and no save.
					 return;
				 }
			 } catch (Exception e) {    
				 // Any query error is printed, and the method returns without a toast or save.
				 e.printStackTrace(); 
				 return;
			 } 
			 
			 // A found number is shown in a toast and stored as the selected trigger's detail.
			 // Otherwise a fixed message appears and nothing is saved.
			 if( phoneNumber != null) {
				 Toast.makeText(getContext(), phoneNumber, Toast.LENGTH_LONG).show();
				 
				 Context context = getContext();
	        	 UserPreferences userPreferences = UserPreferences.getInstance(context);
	        	
	        	if(selectedTrigger != null) {
		    		selectedTrigger.getSettings().setDetail(phoneNumber);
		        }

	    		userPreferences.save(context);
			 } else {
				 Toast.makeText(getContext(), "Unable to find the phone number", Toast.LENGTH_LONG).show();
			 }
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CONFIGURE_PICKFILE) {
			if(data == null) {
				return;
			}
			
			// The ringtone-picker extra is checked first, and the plain data URI is used when it
			// is absent. A file-scheme URI is not stored: the user is warned and the file picker
			// reopens with the same request code, so this branch runs again on its result.
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

			if (uri == null) {
				uri = data.getData();
			} else if("file".equals(uri.getScheme())) {
				final Uri fileUri = uri;
				DialogViewHelper.getInstance().showAlertWithCallback(this,
						getString(R.string.notice_alert_title),
						getString(R.string.file_select_filepicker_notice),
						new Runnable() {
							@Override
							public void run() {
								AppUtils
										.openFilePicker(TriggersActivity.this,
												fileUri,
												REQUEST_CODE_CONFIGURE_PICKFILE);
							}
						});
				return;
			}
			
			if(uri == null) {
				Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
				return;
			}
			
			Context context = getContext();
        	UserPreferences userPreferences = UserPreferences.getInstance(context);

			try {
				// The URI string is stored through setFirmwareVersion; if that throws, null is
				// stored instead. Preferences are saved either way.
				userPreferences.setFirmwareVersion(uri.toString());
			}
			catch (Exception e) {
				userPreferences.setFirmwareVersion(null);
			}
	        userPreferences.save(context);
		} else if((requestCode == REQUEST_CODE_CONFIGURE_REPLACE) 
				|| (requestCode == REQUEST_CODE_CONFIGURE_REPLACE2)) {
        	// The row is redrawn with the trigger's current repeat count. The selection is then
        	// cleared so a later result cannot reuse it.
        	if(selectedRow != null && selectedTrigger != null)
                refreshTriggerRow(this, selectedRow, selectedTrigger, selectedTrigger.getRepeatCount(), false);
			
        	selectedRow = null;
     		selectedTrigger = null;
        } else if((resultCode == RESULT_OK) &&
            (requestCode == REQUEST_CODE_ALEXA_BUNDLE) &&
            (data != null)) {
        	
    		final Context context = getContext();
        	final UserPreferences userPreferences = UserPreferences.getInstance(context);
            // The bundle extra is passed to verifyBundle. Its value under
            // WidgetHelper.getPrimaryKey() then becomes the selected trigger's subtext, but only
            // when a row is also selected.
            Bundle bundle = data.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            LocaleIntentHelper.verifyBundle(bundle);
            
            if(bundle != null && selectedRow != null) {
					if(selectedTrigger != null) {
	            		selectedTrigger.getSettings().setSubtext(
	            				bundle.getString(WidgetHelper.getPrimaryKey()));
					}
            }
            
			// Saved and cleared whether or not anything was copied, and the method returns right
			// after.
			userPreferences.save(context);
            selectedRow = null;
     		selectedTrigger = null;
            return;
        }
	}

	/**
	 * These codes must stay distinct, since onActivityResult tells editors apart only by these
	 * values.
	 */
	private static final int REQUEST_CODE_CONFIGURE_PICKFILE = 10039;
	private static final int REQUEST_CODE_CONFIGURE_ADDAPP_NOTIFY = 10082;
	private static final int REQUEST_CODE_CONFIGURE_ADDCONTACT = 10083;
	private static final int REQUEST_CODE_CONFIGURE_REPLACE = 10099;
	private static final int REQUEST_CODE_CONFIGURE_REPLACE2 = 10101;
	private static final int REQUEST_CODE_ALEXA_BUNDLE = 10145;

	/**
	 * Selection pair shared by the settings click and onActivityResult. The replace and bundle
	 * branches clear it, and the other branches leave it set.
	 */
	public View selectedRow;
	public Trigger selectedTrigger;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back closes the screen through saveAndFinish and returns false instead of passing the
	    // key on.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndFinish();
			finish();
	        return false;
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Closes the activity without making a save call of its own; the controls and result branches
	 * above save as they change data.
	 */
	private void saveAndFinish()
	{
		Context context = getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        
        finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			// The toolbar up arrow closes the screen the same way back does and reports the item
			// as handled.
			case android.R.id.home: {
				saveAndFinish();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
