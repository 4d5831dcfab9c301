/*
 * Receives broadcasts but takes no action on any of them.
 */
package com.mc.xiaomi1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MusicReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context activityContext, final Intent intent)
    {
    }
}
