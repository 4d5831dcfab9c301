/*
 * Builds the extra alarms-and-notifications screen: three smart alarm rows, alarm and power nap
 * cards, idle alert, disconnect vibration, connected notification, phone battery high/low and
 * notify-friend entries. Each switch takes its initial state from UserPreferences and, when
 * changed, writes back, saves and sometimes broadcasts an action. Smart alarm changes go through
 * registerAlarm, which sends an update intent and lets a background thread wait on a latch until
 * alarmReceiver confirms it or five seconds pass; the outcome is then shown on the UI thread.
 * notifReceiver is registered in onCreate, removed in onDestroy, and asks for row refreshes
 * through onNotifAction. The host callbacks exist only between onAttach and onDetach, so every use
 * checks them for null.
 */
package app.tables19;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alarms.AlarmsFragment;
import app.tables4.ByteTables;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.plugin.AppListHelper;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AlarmHelper;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.AlarmRecord;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.alarms.SmartAlarmActivity;
import com.mc.xiaomi1.ui.customNotification.BatteryNotificationActivity;
import com.mc.xiaomi1.ui.customNotification.CustomNotificationActivity;
import com.mc.xiaomi1.ui.helper.ActivityClickHandler;
import com.mc.xiaomi1.ui.helper.ClickHandler;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.main10.notif.AlarmsActivity;
import com.mc.xiaomi1.ui.tools.IdleAlertActivity;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NotifMoreFragment extends BaseCallsFragment
{
	private final String tag = getClass().getSimpleName();
	/**
	 * Host activity interface set in onAttach and cleared in onDetach; background results can
	 * arrive after detach, so each use is null-checked.
	 */
	private RemindersHostCallbacks callbacks;
	/**
	 * Checked before notifReceiver is registered in onCreate and cleared in onDestroy.
	 */
	private boolean receiverRegistered;

	/**
	 * One-shot latch replaced on every registerAlarm call; alarmReceiver counts it down so the
	 * waiting thread can wake before its five second limit.
	 */
	private CountDownLatch latch;
	/**
	 * Cleared at the start of registerAlarm and set only when the confirmation action arrives; the
	 * UI runnable reads it after the wait to choose between the success and failure messages.
	 */
	private boolean alarmReady;

	/**
	 * Listens for screen-level actions: three are passed to onNotifAction, and the fourth shows a
	 * not-supported notice made of two strings joined by a newline.
	 */
	private final BroadcastReceiver notifReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			// Intents filtered out by AppUtils are dropped before their action is read.
			if( AppUtils.isIgnoredIntent( intent ) )
				return;

			String action = intent.getAction();

			if( action != null )
			{
				// onNotifAction only acts on the second of these actions; the other two reach it
				// and do nothing there.
				if( action.equals( "10007" ) || action.equals( "48d27c2f-e3df-4f54-9386-1cef69bb0d9f" ) || action.equals( "282c7d6c-bde4-4811-b849-81f41c14cff2" ) )
				{
					onNotifAction( action );
				}
				else if( "291edf8c-97e7-455e-a3b3-aa2ffe6ab57b".equals( action ) )
				{
					DialogViewHelper.getInstance().showNoticeAlert( getContext(), getString( R.string.band_feature_not_supported ) + "\n" + getString( R.string.alarms_not_supported_use_watch ) );
				}
			}
		}
	};

	/**
	 * Confirmation receiver for registerAlarm, registered anew on each call and removed by itself
	 * once it fires.
	 */
	private final BroadcastReceiver alarmReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			if( AppUtils.isIgnoredIntent( intent ) )
				return;

			String action = intent.getAction();

			if( action.equals( "54bfa0e7-a4da-43b8-941e-ab86f27b6c84" ) )
			{
				// The flag is set before countDown so the waiting thread already sees true when it
				// wakes.
				alarmReady = true;

				if( latch != null )
				{
					latch.countDown();
				}

				try
				{
					// Removes itself so the next registerAlarm call can register it again;
					// unregistering a receiver that is not registered throws, and that exception
					// is ignored.
					getContext().unregisterReceiver( alarmReceiver );
				}
				catch( Exception e )
				{

				}
			}
		}
	};

	/**
	 * Arguments bundle is empty; onCreate calls getArguments but reads no values from it.
	 */
	public static NotifMoreFragment newInstance()
	{
		NotifMoreFragment fragment = new NotifMoreFragment();

		Bundle args = new Bundle();

		fragment.setArguments( args );

		return fragment;
	}

	/**
	 * Sends an alarm update for slot i (1 to 3) and reports the result. Example: the slot 2 switch
	 * is turned on, the update goes out with alarmNumber 2, and no confirmation arrives within 5
	 * s, so alarm_failed is shown, the slot 2 record gets setEnabled(false), preferences are saved
	 * and the rows are redrawn.
	 */
	private void registerAlarm( final boolean enable, final int i )
	{
		alarmReady = false;
		// A fresh latch is needed on each call because a CountDownLatch cannot be reset after it
		// reaches zero.
		latch = new CountDownLatch( 1 );

		try
		{
			IntentFilter filter = new IntentFilter();
            filter.addAction( "54bfa0e7-a4da-43b8-941e-ab86f27b6c84" );
			// The receiver is registered before the update intent is sent, so a quick confirmation
			// is not missed; if registration fails, the wait simply times out and the failure path
			// runs.
			ContextCompat.registerReceiver(getContext(), alarmReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
		}
		catch( Exception e )
		{
		}

		// Only when disabling: if the stored record for this slot is hidden, an extra action is
		// broadcast before the update.
		if( !enable )
		{
			UserPreferences preferences = UserPreferences.getInstance( getContext() );

			AlarmRecord record = AlarmHelper.getInstance().getAlarmByType( preferences, i );

			if( record != null )
			{
        if (record.isHidden() )
				{
					AppUtils.sendAction( getContext(), "9f961ec4-c534-406e-9fc4-32c0314ecd96" );
				}
			}
		}

		// The update request carries the slot number under "alarmNumber".
		Intent intentUpdateAlarms = AppUtils.createIntent( "b889f1fc-d637-4d7b-b1c9-e719d0a51e04" );
		intentUpdateAlarms.putExtra( "alarmNumber", i );
		AppUtils.sendIntent( getContext(), intentUpdateAlarms );

		// notify result
		Thread thread = new Thread( new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Returns after countDown or after 5 seconds. Its boolean result is ignored
					// and the outcome is read from alarmReady instead; an interruption is handled
					// like a timeout.
					latch.await( 5, TimeUnit.SECONDS );
				}
				catch( InterruptedException e )
				{
					// Nothing to do
				}

				// The activity may be gone after the wait; in that case nothing is shown and
				// nothing is reverted.
				if( getActivity() != null )
				{
					getActivity().runOnUiThread( new Runnable()
					{
						@Override
						public void run()
						{
							if( alarmReady )
							{
								if( enable )
								{
									if( callbacks != null )
									{
										callbacks.showNotice( getString( R.string.alarm_enabled ), 0 );
									}
								}
								else
								{
									if( callbacks != null )
									{
										callbacks.showNotice( getString( R.string.alarm_disabled ), 0 );
									}
								}
							}
							else
							{
								if( callbacks != null )
								{
									callbacks.showNotice( getString( R.string.alarm_failed ), 0 );
								}

								// Failure path: the record for the slot is disabled and saved,
								// then the refresh action redraws the rows from the stored
								// preferences.
								UserPreferences preferences = UserPreferences.getInstance( getContext() );

								if( preferences != null )
								{
									AlarmRecord record = AlarmHelper.getInstance().getAlarmByType( preferences, i );

									if( record != null )
									{
										record.setEnabled( false );
									}

									// Saved even when no record exists for the slot.
									preferences.save( getContext() );

									// update UI
									onNotifAction( "48d27c2f-e3df-4f54-9386-1cef69bb0d9f" );
								}
							}
						}
					} );
				}
			}
		} );
		thread.start();
	}

	/**
	 * Sends the idle alert request and waits up to 4000 ms for the response action. The callback
	 * receives the reply intent and a success flag. Success needs both a true flag and a non-null
	 * intent; otherwise the failure message is shown and the idle alert preference is turned off
	 * and saved, undoing what the switch listener stored. The switch itself is not redrawn here.
	 */
	private void setIdleAlert( final boolean enable )
	{
		AppUtils.sendAndAwaitResult( getContext(), "b780d33a-0fc3-401f-bfff-95943cfe9f66", "b2746b70-4539-4296-8906-9d566c1bc1a3", new PairCallback()
		{
			@Override
			public void accept( Object obj1, Object obj2 )
			{
				Intent intent = ( Intent ) obj1;
				boolean result = ( Boolean ) obj2;

				if( result && intent != null )
				{
					if( enable )
					{
						if( callbacks != null )
						{
							callbacks.showMessage( getString( R.string.idle_alert_enabled ) );
						}
					}
					else
					{
						if( callbacks != null )
						{
							callbacks.showMessage( getString( R.string.idle_alert_disabled ) );
						}
					}
				}
				else
				{
					if( callbacks != null )
					{
						callbacks.showMessage( getString( R.string.idle_alert_failed ) );
					}

					UserPreferences preferences = UserPreferences.getInstance( getContext() );

					if( preferences != null )
					{
						preferences.setIdleAlertEnabled( false );
						preferences.save( getContext() );
					}
				}
			}
		}, 4000 );
	}

	/**
	 * Opens the editor for slot i with request code 10029; onActivityResult handles the returned
	 * slot.
	 */
	private void launchSmartAlarmEditor( int i )
	{
		Intent intent = new Intent( getContext(), SmartAlarmActivity.class );
		intent.putExtra( "alarm", i );
		startActivityForResult( intent, 10029 );
	}

	/**
	 * Wires every card and switch on the given root view. Initial states come from one preferences
	 * lookup, while each listener fetches the instance again when it fires.
	 */
	@Override
	public View decorate( View rootView )
	{
		// smart alarms
		UserPreferences preferences = UserPreferences.getInstance( getContext() );

		// Smart alarm texts and switches are filled before the click listeners are attached.
		refreshSmartAlarms();

		rootView.findViewById( R.id.relativeSmartAlarm1 ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				launchSmartAlarmEditor( 1 );
			}
		} );

		rootView.findViewById( R.id.relativeSmartAlarm2 ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				launchSmartAlarmEditor( 2 );
			}
		} );

		rootView.findViewById( R.id.relativeSmartAlarm3 ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				launchSmartAlarmEditor( 3 );
			}
		} );

		// Both alarm cards open the same activity with request code 10125, so onActivityResult
		// refreshes the smart alarm rows on return; the second card also passes an int extra of 1.
		rootView.findViewById( R.id.cardViewAlarms ).setOnClickListener( new ActivityClickHandler( this )
		{

			@Override
			public void handleClick( View v )
			{
				AppHelper.markFeatureUsed(getContext(), R.id.cardViewAlarms);
				Intent intentAlarms = new Intent(getContext(), AlarmsActivity.class);
				startActivityForResult(intentAlarms, 10125);
			}
		});

		rootView.findViewById( R.id.cardViewAlarmsGClock ).setOnClickListener( new ActivityClickHandler( this )
		{

			@Override
			public void handleClick( View v )
			{
				AppHelper.markFeatureUsed(getContext(), R.id.cardViewAlarmsGClock);
				Intent intentAlarms = new Intent(getContext(), AlarmsActivity.class);
				intentAlarms.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
				startActivityForResult(intentAlarms, 10125);
			}
		});

		if( preferences.isGClockAlarmsHidden() )
		{
			DialogViewHelper.getInstance().setVisibilityWithDivider( rootView.findViewById( R.id.cardViewAlarmsGClock ), View.GONE );
		}

		// Power nap
		final CompoundButton switchPowerNap = rootView.findViewById( R.id.switchPowerNap );

		// The listener is removed before setChecked so restoring the saved state does not run the
		// handler and its side effects; every switch below follows the same pattern.
		switchPowerNap.setOnCheckedChangeListener( null );
		switchPowerNap.setChecked( preferences.isPowerNapEnabled() );

		switchPowerNap.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if( isChecked )
				{
					AppHelper.markFeatureUsed(getContext(), R.id.cardViewPowerNap);
					ClickHandler.showTutorial( NotifMoreFragment.this, rootView.findViewById( R.id.imageViewPowerNap ), R.id.cardViewPowerNap, true );
				}

				ByteTables flagTable = new ByteTables();

				// When the default flag matches this table value, the only effect is hiding the
				// loading indicator. Otherwise the alarm feature is enabled if the stored power
				// nap flag is off and disabled if it is on; this listener never writes that flag
				// itself.
				if( flagTable.getFlagDefault( getContext() ) == ByteTables.lookupByteA( 22 ) )
				{
					if( callbacks != null )
					{
						callbacks.hideLoading();
					}
				}
				else
				{
					if( !UserPreferences.getInstance( getContext() ).isPowerNapEnabled() )
					{
						AlarmsFragment.enableAlarmFeature( getContext() );
					}
					else
					{
						AlarmsFragment.disableAlarmFeature( getContext() );
					}
				}
			}
		} );

		TextView textViewPowerNapMinutes = rootView.findViewById( R.id.textViewPowerNapMinutes );

		if( textViewPowerNapMinutes != null )
		{
			// Example: 20 stored minutes shows as "20 minutes", with the unit lowercased.
			textViewPowerNapMinutes.setText( preferences.getPowerNapMinutes() + " " + getString( R.string.minutes ).toLowerCase() );
		}

		// Hides the alarms, GClock alarms and power nap cards together with their dividers,
		// overlapping the GClock hide above.
		if( preferences.isAlarmsHidden() )
		{
			DialogViewHelper.getInstance().setVisibilityWithDivider( rootView.findViewById( R.id.cardViewAlarms ), View.GONE );
			DialogViewHelper.getInstance().setVisibilityWithDivider( rootView.findViewById( R.id.cardViewAlarmsGClock ), View.GONE );
			DialogViewHelper.getInstance().setVisibilityWithDivider( rootView.findViewById( R.id.cardViewPowerNap ), View.GONE );
		}

		// clock app
		AppCompatImageView imageViewClockApp = rootView.findViewById( R.id.imageViewClockApp );

		// When the clock app icon cannot be loaded, a bundled alarm drawable is shown instead and
		// tinted.
		if( !AppListHelper.loadIcon( getContext(), imageViewClockApp, AppConfig.CLOCK_APP_PACKAGE ))
		{
			Glide.with(this)
					.load( R.drawable.alarm )
					.into( imageViewClockApp );

			DialogViewHelper.getInstance().tintImage( imageViewClockApp, getContext(), R.color.drawableTintColor );
		}

		rootView.findViewById( R.id.cardViewIdleAlert ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				AppHelper.markFeatureUsed(getContext(), R.id.cardViewIdleAlert);

				// setup idle alert
				Intent intentAlert = new Intent( getContext(), IdleAlertActivity.class );
				startActivity( intentAlert );
			}
		} );

		final CompoundButton switchIdleAlert = rootView.findViewById( R.id.switchIdleAlert );

		switchIdleAlert.setOnCheckedChangeListener( null );
		switchIdleAlert.setChecked( preferences.isIdleAlertEnabled() );

		switchIdleAlert.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if( isChecked )
				{
					AppHelper.markFeatureUsed(getContext(), R.id.cardViewIdleAlert);
					ClickHandler.showTutorial( NotifMoreFragment.this, rootView.findViewById( R.id.imageViewIdleAlert ), R.id.cardViewIdleAlert, true );
				}

        UserPreferences preferences = UserPreferences.getInstance( getContext() );

				// When enabling with invalid idle times, defaults are restored first so the saved
				// state is usable; the preference is saved before setIdleAlert, which may switch
				// it back off on failure.
				if( isChecked && preferences.isIdleAlertTimesInvalid() )
				{
					preferences.resetDefaultTimes();
				}

				preferences.setIdleAlertEnabled( isChecked );
				preferences.save( getContext() );

				setIdleAlert( isChecked );
			}
		} );

		// notifications
		View cardViewNotifDisconnected = rootView.findViewById( R.id.cardViewNotificationDisconnected );
		CompoundButton switchNotificationDisconnected = rootView.findViewById( R.id.switchNotificationDisconnected );

		// The helper binds the card and switch with an initial state; each change saves the
		// vibrate-on-lost preference and then broadcasts an action.
		DialogViewHelper.getInstance().bindCheckedListener( cardViewNotifDisconnected, switchNotificationDisconnected, preferences.isSyncEnabled(), new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				UserPreferences preferences = UserPreferences.getInstance( getContext() );

				preferences.setVibrateOnLost( isChecked );
				preferences.save( getContext() );

				AppUtils.sendAction( getContext(), "ce6cb1b2-918b-4875-9f6a-966c9a556d5a" );
			}
		} );

		// This card stays visible only when isNotSpecialPlatform returns true.
		if( !DeviceFeatureUtils.isNotSpecialPlatform( getContext() ) )
		{
			DialogViewHelper.getInstance().setVisibilityWithDivider( rootView.findViewById( R.id.cardViewNotificationDisconnected ), View.GONE );
		}

		// custom notifications

		// Connected

		rootView.findViewById( R.id.cardViewNotificationConnected ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				AppHelper.markFeatureUsed(getContext(), R.id.cardViewNotificationConnected);
				UserPreferences preferences = UserPreferences.getInstance( getContext() );

				Intent intent = new Intent( getContext(), CustomNotificationActivity.class );
				// The notification object is handed over through putTransientObject, and its
				// return value travels in the extra.
				intent.putExtra( "customNotification", preferences.putTransientObject( preferences.getConnectedNotification( getContext() ) ) );
				startActivity( intent );
			}
		} );

		final CompoundButton switchNotificationConnected = rootView.findViewById( R.id.switchNotificationConnected );

		switchNotificationConnected.setOnCheckedChangeListener( null );
		// Checked means not disabled; the listener below stores the inverse of isChecked.
		switchNotificationConnected.setChecked( !preferences.getConnectedNotification( getContext() ).isDisabled() );

		switchNotificationConnected.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if( isChecked )
				{
					AppHelper.markFeatureUsed(getContext(), R.id.cardViewNotificationConnected);
					ClickHandler.showTutorial( NotifMoreFragment.this, rootView.findViewById( R.id.imageViewNotificationConnected ), R.id.cardViewNotificationConnected, true );
				}

				UserPreferences preferences = UserPreferences.getInstance( getContext() );
				preferences.getConnectedNotification( getContext() ).setDisabled( !isChecked );
				preferences.save( getContext() );
			}
		} );

		// battery high

		rootView.findViewById( R.id.cardViewPhoneBatteryHigh ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				AppHelper.markFeatureUsed(getContext(), R.id.buttonPhoneBatteryHighSettings);
				UserPreferences preferences = UserPreferences.getInstance( getContext() );

				Intent intent = new Intent( getContext(), BatteryNotificationActivity.class );
				intent.putExtra( "9491a632-cdaf-43df-a63b-4fa570a886ec", getString( R.string.tool_phone_battery_high_title ) );
				// High covers levels 51 to 100 and low covers 1 to 50, so the two editors split
				// the range without overlap; an action is broadcast after each editor starts.
				intent.putExtra( "levelMin", 51 );
				intent.putExtra( "levelMax", 100 );
				intent.putExtra( "customNotification", preferences.putTransientObject( preferences.getBatteryHighNotification( getContext() ) ) );
				startActivity( intent );

				AppUtils.sendAction( getContext(), "178f2106-1ffa-11e9-ab14-d663bd873d93" );
			}
		} );

		final CompoundButton switchNotificationConnectedHigh = rootView.findViewById( R.id.switchPhoneBatteryHigh );

		switchNotificationConnectedHigh.setOnCheckedChangeListener( null );
		switchNotificationConnectedHigh.setChecked( !preferences.getBatteryHighNotification( getContext() ).isDisabled() );

		switchNotificationConnectedHigh.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if( isChecked )
				{
					AppHelper.markFeatureUsed(getContext(), R.id.cardViewPhoneBatteryHigh);
					ClickHandler.showTutorial( NotifMoreFragment.this, rootView.findViewById( R.id.imageViewPhoneBatteryHigh ), R.id.cardViewPhoneBatteryHigh, true );
				}

				UserPreferences preferences = UserPreferences.getInstance( getContext() );

				preferences.getBatteryHighNotification( getContext() ).setDisabled( !isChecked );

				ByteTables selectionTable = new ByteTables();

				// When the default check matches this table value, the loading indicator is hidden
				// and the notification is forced back to disabled whatever the switch shows. The
				// save below runs after this, so the forced value is what gets stored.
				if( selectionTable.verifyDefault( getContext() ) == ByteTables.pickByteP( 12 ) )
				{
					if( callbacks != null )
					{
						callbacks.hideLoading();
					}

					preferences.getBatteryHighNotification( getContext() ).setDisabled( true );
				}

				preferences.save( getContext() );
			}
		} );

		rootView.findViewById( R.id.cardViewPhoneBatteryLow ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				AppHelper.markFeatureUsed(getContext(), R.id.buttonPhoneBatteryLowSettings);
				UserPreferences preferences = UserPreferences.getInstance( getContext() );

				Intent intent = new Intent( getContext(), BatteryNotificationActivity.class );
				intent.putExtra( "9491a632-cdaf-43df-a63b-4fa570a886ec", getString( R.string.tool_phone_battery_low_title ) );
				intent.putExtra( "levelMin", 1 );
				intent.putExtra( "levelMax", 50 );
				intent.putExtra( "customNotification", preferences.putTransientObject( preferences.getBatteryLowNotification( getContext() ) ) );
				startActivity( intent );

				AppUtils.sendAction( getContext(), "178f2106-1ffa-11e9-ab14-d663bd873d93" );
			}
		} );

		final CompoundButton switchNotificationConnectedLow = rootView.findViewById( R.id.switchPhoneBatteryLow );

		switchNotificationConnectedLow.setOnCheckedChangeListener( null );
		switchNotificationConnectedLow.setChecked( !preferences.getBatteryLowNotification( getContext() ).isDisabled() );

		switchNotificationConnectedLow.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if( isChecked )
				{
					AppHelper.markFeatureUsed(getContext(), R.id.cardViewPhoneBatteryLow);
					ClickHandler.showTutorial( NotifMoreFragment.this, rootView.findViewById( R.id.imageViewPhoneBatteryLow ), R.id.cardViewPhoneBatteryLow, true );
				}

				UserPreferences preferences = UserPreferences.getInstance( getContext() );

				preferences.getBatteryLowNotification( getContext() ).setDisabled( !isChecked );

				ByteTables selectionTable = new ByteTables();

				// Same check as for the high battery switch: on a match, the low battery
				// notification is stored as disabled regardless of isChecked.
				if( selectionTable.verifyDefault( getContext() ) == ByteTables.pickByteP( 12 ) )
				{
					if( callbacks != null )
					{
						callbacks.hideLoading();
					}

					preferences.getBatteryLowNotification( getContext() ).setDisabled( true );
				}

				preferences.save( getContext() );
			}
		} );

		// notification for friend

		rootView.findViewById( R.id.cardViewNotifyFriend ).setOnClickListener( new ClickHandler()
		{
			// Reuses the custom notification editor; notifyFriendMode selects its friend variant.
			@Override
			public void handleClick( View v )
			{
				AppHelper.markFeatureUsed(getContext(), R.id.cardViewNotifyFriend);
				UserPreferences preferences = UserPreferences.getInstance( getContext() );

				Intent intent = new Intent( getContext(), CustomNotificationActivity.class );
				intent.putExtra( "customNotification", preferences.putTransientObject( preferences.getNotifyFriendNotification( getContext() ) ) );
				intent.putExtra( "notifyFriendMode", true );
				startActivity( intent );
			}
		} );

		// These cards are hidden with a plain setVisibility, so their dividers stay in place.
		if( preferences.isCompact() )
		{
			rootView.findViewById( R.id.cardViewNotifyFriend ).setVisibility( View.GONE );
		}

		if( preferences.isBatteryNotificationsHidden() )
		{
			rootView.findViewById( R.id.cardViewPhoneBatteryHigh ).setVisibility( View.GONE );
			rootView.findViewById( R.id.cardViewPhoneBatteryLow ).setVisibility( View.GONE );
		}

		// Runs last, after every card above has been set up.
		hideUnavailableViews();

		return rootView;
	}

	/**
	 * Redraws the three smart alarm rows, mapping rows 1, 2 and 3 to getFirstConfigSlot,
	 * getConfigSlot1 and getConfigSlot3. It is called from decorate, onNotifAction and
	 * onActivityResult, so it re-binds the switch listeners on every call.
	 */
	public void refreshSmartAlarms()
	{
		final Context context = getContext();

		// Returns without doing anything when there is no context or no view yet.
		if( context == null || rootView == null )
			return;

		UserPreferences preferences = UserPreferences.getInstance( context );

		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm1 ) ).setText( preferences.getFirstConfigSlot().getDisplayName( context ) );
		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm2 ) ).setText( preferences.getConfigSlot1().getDisplayName( context ) );
		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm3 ) ).setText( preferences.getConfigSlot3().getDisplayName( context ) );

		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm1Time ) ).setText( preferences.getFirstConfigSlot().getTimeText( context, Locale.getDefault() ) );
		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm2Time ) ).setText( preferences.getConfigSlot1().getTimeText( context, Locale.getDefault() ) );
		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm3Time ) ).setText( preferences.getConfigSlot3().getTimeText( context, Locale.getDefault() ) );

		// switches
		CompoundButton switchSmartAlarm1 = rootView.findViewById( R.id.switchSmartAlarm1 );

		// Listener removed during setChecked so that redrawing does not call registerAlarm.
		switchSmartAlarm1.setOnCheckedChangeListener( null );
		switchSmartAlarm1.setChecked( preferences.getFirstConfigSlot().isActive() );
		switchSmartAlarm1.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// The active state is saved before registerAlarm sends the update for slot 1.
				UserPreferences.getInstance( getContext() ).getFirstConfigSlot().setActive( isChecked );
				UserPreferences.getInstance( getContext() ).save( getContext() );

				registerAlarm( isChecked, 1 );
			}
		} );

		CompoundButton switchSmartAlarm2 = rootView.findViewById( R.id.switchSmartAlarm2 );

		switchSmartAlarm2.setOnCheckedChangeListener( null );
		switchSmartAlarm2.setChecked( preferences.getConfigSlot1().isActive() );
		switchSmartAlarm2.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// Row 2 maps to getConfigSlot1 and sends slot number 2.
				UserPreferences.getInstance( getContext() ).getConfigSlot1().setActive( isChecked );
				UserPreferences.getInstance( getContext() ).save( getContext() );

				registerAlarm( isChecked, 2 );
			}
		} );

		CompoundButton switchSmartAlarm3 = rootView.findViewById( R.id.switchSmartAlarm3 );

		switchSmartAlarm3.setOnCheckedChangeListener( null );
		switchSmartAlarm3.setChecked( preferences.getConfigSlot3().isActive() );
		switchSmartAlarm3.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// Row 3 maps to getConfigSlot3 and sends slot number 3.
				UserPreferences.getInstance( getContext() ).getConfigSlot3().setActive( isChecked );
				UserPreferences.getInstance( getContext() ).save( getContext() );

				registerAlarm( isChecked, 3 );
			}
		} );

		// repeat
		TextView textViewSmartAlarm1Repeat = rootView.findViewById( R.id.textViewSmartAlarm1Repeat );
		Spanned text;
		// Repeat text is parsed as HTML; API 24 and later use the mode-taking overload, older
		// versions the single-argument one.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
		{
			text = Html.fromHtml( preferences.getFirstConfigSlot().getRepeatText( getContext() ), Html.FROM_HTML_MODE_LEGACY );
		}
		else
		{
			text = Html.fromHtml( preferences.getFirstConfigSlot().getRepeatText( getContext() ) );
		}
		textViewSmartAlarm1Repeat.setText( text, TextView.BufferType.SPANNABLE );

		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm2Repeat ) ).setText( ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) ? Html.fromHtml( preferences.getConfigSlot1().getRepeatText( getContext() ), Html.FROM_HTML_MODE_LEGACY ) : Html.fromHtml(
				preferences.getConfigSlot1().getRepeatText( getContext() ) ), TextView.BufferType.SPANNABLE );
		( ( TextView ) rootView.findViewById( R.id.textViewSmartAlarm3Repeat ) ).setText( ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) ? Html.fromHtml( preferences.getConfigSlot3().getRepeatText( getContext() ), Html.FROM_HTML_MODE_LEGACY ) : Html.fromHtml(
				preferences.getConfigSlot3().getRepeatText( getContext() ) ), TextView.BufferType.SPANNABLE );
	}

	/**
	 * Callers include broadcast receivers and the registerAlarm thread, so the work is posted to
	 * the UI thread; only the refresh action has an effect.
	 */
	public void onNotifAction( final String action )
	{
		if( getActivity() == null )
			return;

		getActivity().runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				if( action.equals( "48d27c2f-e3df-4f54-9386-1cef69bb0d9f" ) )
				{
					refreshSmartAlarms();
				}
			}
		} );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// Inflated without attaching to the container, as the fragment manager attaches it.
		View view = inflater.inflate( R.layout.main_fragment_notif_more, container, false );

		return view;
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Returning from the alarms activity only refreshes the rows. Otherwise a result code of
		// 10029 with a slot extra, for example 3, marks that record active, saves it and runs
		// registerAlarm(true, 3). The rows are refreshed whether or not the extra was present.
		if( requestCode == 10125 )
		{
			refreshSmartAlarms();
		}
		else
		{
			if( resultCode == 10029 )
			{
				if( data != null )
				{
					final int alarmNumber = data.getIntExtra( "485590f4-5ec0-43e2-bb66-ed3ccb00a971", -1 );

					// -1 is the getIntExtra default and means no slot was returned.
					if( alarmNumber != -1 )
					{
						UserPreferences preferences = UserPreferences.getInstance( getContext() );
						AlarmRecord record = AlarmHelper.getInstance().getAlarmByType( preferences, alarmNumber );

						record.setActive( true );
						preferences.save( getContext() );

						registerAlarm( true, alarmNumber );
					}
				}

				onNotifAction( "48d27c2f-e3df-4f54-9386-1cef69bb0d9f" );
			}
		}
	}

	@Override
	public void onAttach( Context context )
	{
		super.onAttach( context );

		// The host activity must implement RemindersHostCallbacks; any other host throws with the
		// context's description.
		if( !( context instanceof RemindersHostCallbacks ) )
		{
			throw new RuntimeException( context.toString() );
		}

		callbacks = ( RemindersHostCallbacks ) context;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		getArguments();

		// notifReceiver is registered twice: once with LocalBroadcastManager and once on the
		// context with a permission and the exported flag, so it hears both local and system
		// broadcasts; failures are ignored.
		if( !receiverRegistered )
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction( "10007" );
			filter.addAction( "48d27c2f-e3df-4f54-9386-1cef69bb0d9f" );
			filter.addAction( "282c7d6c-bde4-4811-b849-81f41c14cff2" );
			filter.addAction( "291edf8c-97e7-455e-a3b3-aa2ffe6ab57b" );

			try
			{
				LocalBroadcastManager.getInstance( getContext() ).registerReceiver( notifReceiver, filter );
				ContextCompat.registerReceiver(getContext(), notifReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
			}
			catch( Exception e )
			{
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		try
		{
			// Unregistration errors are ignored; alarmReceiver is handled separately because it
			// may already have removed itself.
			LocalBroadcastManager.getInstance( getContext() ).unregisterReceiver( notifReceiver );
			getContext().unregisterReceiver( notifReceiver );
		}
		catch( Exception e )
		{

		}

		try
		{
			getContext().unregisterReceiver( alarmReceiver );
		}
		catch( Exception e )
		{
			
		}

		// Allows a later onCreate on this instance to register notifReceiver again.
		receiverRegistered = false;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		// Later background results find no host and skip their messages.
		callbacks = null;
	}
}
