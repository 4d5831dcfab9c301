package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Date;

/**
 * Class to handle Phone Calls.
 */
public abstract class PhoneStateReceiver extends BroadcastReceiver {

	/**
	 * Static state is shared by every receiver instance, because each broadcast may arrive on a
	 * new receiver object.
	 */
	public static int lastState = TelephonyManager.CALL_STATE_IDLE;
	public static Date callStartTime;
	public static boolean isIncoming;
	public static String savedNumber;

	@Override
	public void onReceive(Context context, Intent intent) {

		//We listen to two intents.  The new outgoing call only tells us of an outgoing call.  We use it to get the number.
		try {
			// create invalid intent check
			if (intent == null || TextUtils.isEmpty(intent.getAction()) || intent.getExtras() == null) {
				return;
			}

			// The outgoing-call broadcast carries only the number. The call itself is detected
			// later through the off-hook state change.
			if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
				savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
			} else {
				String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
				String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
				int state = 0;
				// A state broadcast without a number is ignored. An unknown state string stays 0,
				// which is the same value as idle.
				if (stateStr != null && number != null) {
					if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
						state = TelephonyManager.CALL_STATE_IDLE;
					} else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
						state = TelephonyManager.CALL_STATE_OFFHOOK;
					} else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						state = TelephonyManager.CALL_STATE_RINGING;
					}
					dispatchState(context, state, number);
				}
			}
		} catch (Throwable t) {
			// Eat Error
			t.printStackTrace();
		}
	}



	//Derived classes should override these to respond to specific events of interest
	public void onIncomingCallStarted(Context ctx, String number, Date start) {}
	public void onOutgoingCallStarted(Context ctx, String number, Date start) {}
	public void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {}
	public void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {}
	public void onMissedCall(Context ctx, String number, Date start) {}
	public void onIncomingCallAnswered(Context ctx, String number, Date start) {}


	public void dispatchState(Context context, int state, String number) {

        // Repeated broadcasts of the same state are dropped, so each transition fires only one
        // callback.
        if (lastState == state){
            return;
        }
        switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				isIncoming = true;
				callStartTime = new Date();
				savedNumber = number;
				onIncomingCallStarted(context, number, callStartTime);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:

				//Transition of ringing->offhook is the pickup of an incoming call
				if (lastState != TelephonyManager.CALL_STATE_RINGING){
					isIncoming = false;
					callStartTime = new Date();
					onOutgoingCallStarted(context, savedNumber, callStartTime);
				}
				else
				{
					onIncomingCallAnswered(context, savedNumber, new Date());
				}

				break;
			case TelephonyManager.CALL_STATE_IDLE:
				//Went to idle-  this is the end of a call.  What type depends on previous state(s)
				if (lastState == TelephonyManager.CALL_STATE_RINGING){
					//Ring but no pickup-  a miss
					onMissedCall(context,savedNumber,callStartTime);
				}
				else if (isIncoming){
					onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
				}
				else{
					onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
				}
				break;
		}

		// This has to run after the switch, because every branch above reads the previous state.
		lastState = state;

	}
}
