/*
 * Passes phone-state callbacks from the PhoneStateReceiver base class on to the CallManager
 * singleton, along with the number and the call times.
 */
package com.mc.xiaomi1.receiver;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.Date;

import app.broadcast.CallManager;
import app.broadcast.PhoneStateReceiver;

public class CallReceiver extends PhoneStateReceiver{

	@Override
	public void onIncomingCallEnded(Context ctx, final String number, Date start, Date end) {
        // Ringing, ended and missed calls are dropped when the user has chosen to ignore calls. If
        // the preferences object is null, the call is still forwarded.
        final UserPreferences userPreferences = UserPreferences.getInstance(ctx);
        if (userPreferences!=null && userPreferences.isCallsIgnored())
        	return;
		// Each forwarding call that takes a numeric second argument passes 0.
		CallManager.getInstance(ctx).onCallOffhook(ctx, 0, number, start, end);
	}

	@Override
	public void onIncomingCallAnswered(Context ctx, final String number, Date start) {
		CallManager.getInstance(ctx).onCallDisconnected(ctx, number, start);
	}

	@Override
	public void onIncomingCallStarted(Context ctx, final String number, Date start) {
        final UserPreferences userPreferences = UserPreferences.getInstance(ctx);
        if (userPreferences!=null && userPreferences.isCallsIgnored())
        	return;		
		CallManager.getInstance(ctx).onIncomingCallRinging(ctx, 0, number, start);
	}

	@Override
	public void onMissedCall(Context ctx, final String number, Date start){
        final UserPreferences userPreferences = UserPreferences.getInstance(ctx);
        if (userPreferences!=null && userPreferences.isCallsIgnored())
        	return;  
		CallManager.getInstance(ctx).onCallIdle(ctx, 0, number, start);
	}	
}
