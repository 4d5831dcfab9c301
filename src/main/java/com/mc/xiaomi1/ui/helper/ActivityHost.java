/*
 * Abstracts the component that hosts UI helpers, giving them its context and activity and letting
 * them launch activities or intent senders whose results come back by request code.
 */
package com.mc.xiaomi1.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public interface ActivityHost {
    Context getContext();
    Activity getActivity();
    void startActivityForResult(Intent intent, int requestCode);
    androidx.fragment.app.Fragment getSupportFragmentManager2();
	void startIntentSenderForResult(IntentSender intentSender, int requestCode, Intent intent,
			int flagsMask, int flagsValues, int extraFlags, Bundle loginResultBundle) throws IntentSender.SendIntentException;
}
