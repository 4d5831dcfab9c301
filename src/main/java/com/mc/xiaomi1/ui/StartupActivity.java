/*
 * Splash screen that opens the main activity once two flags are set: preferences loaded on a
 * background thread, and a load-finished signal. The signal comes either as a broadcast picked up
 * by receiver or from a watcher thread that stops waiting for initialization after ten seconds.
 * Every path calls launchMainActivity, and its checks plus the launched flag let only one call
 * start the main screen.
 */
package com.mc.xiaomi1.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import common.ActivityUtils;

import config.ScoreCalculator;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.UserPreferences;

public class StartupActivity extends AppCompatActivity {

	public boolean actionReceived;
	public boolean loadFinished;

	public boolean prefsLoaded;
	/**
	 * Synchronized because the receiver and UI-thread posts from both worker threads can all call
	 * it. launched ensures a single start even when several conditions complete close together.
	 */
	public final synchronized void launchMainActivity() {
		if (isFinishing() || isDestroyed()) return;
		if (!prefsLoaded || !loadFinished) return;
		if (launched) return;
		launched = true;
		if (handler != null) handler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(this, getMainActivityClass());
		// Extras from the intent that opened this screen are forwarded to the main activity.
		intent.putExtras(getIntent());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public boolean launched;

	public static Class getMainActivityClass() {
		return MainAppActivity.class;
	}

	public Handler handler;

	public UserPreferences userPreferences;

	public final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
			if (AppUtils.isInvalidIntent(intent)) {
				return;
			}
			String action = intent.getAction();

			if ("82f0fdf2-4c5f-4bb0-bacb-a95dc3f94402".equals(action)) {
				actionReceived = true;
				launchMainActivity();
			}
			else if (ScoreCalculator.ACTION_LOAD_FINISHED.equals(action)) {
				loadFinished = true;
				launchMainActivity();
			}
		}

	}; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_startup);

		final IntentFilter filter = new IntentFilter();
		filter.addAction("82f0fdf2-4c5f-4bb0-bacb-a95dc3f94402");
		filter.addAction(ScoreCalculator.ACTION_LOAD_FINISHED);

		// Exported so other processes can send these actions, but only senders holding the
		// permission from ScoreCalculator.broadcastPermission are delivered.
		ContextCompat.registerReceiver(
			this, 
			receiver, 
			filter, 
			(String) ScoreCalculator.broadcastPermission.get(),
			null,
			ContextCompat.RECEIVER_EXPORTED);

		handler = new Handler(Looper.getMainLooper());

		Thread initThread = new Thread(new Runnable() {
				@Override
				public void run() {
					userPreferences = UserPreferences.getOrCreateInstance(getApplicationContext(), true);
					// prefsLoaded is set even when the instance came back null, so a missing
					// instance does not block the launch.
					prefsLoaded = true;
					
					Bundle args = new Bundle();
                    args.putBoolean("checkInit", true);
					args.putInt("exitAppMode", 2);

					if (userPreferences != null) {
						args.putParcelable("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences);
					}
					// If the service start reports failure, a launch is tried at once on the UI
					// thread. It still needs loadFinished, which the wait thread sets at the
					// latest after its join.
					if (!BaseService.startWithExtras(
							getApplicationContext(),
							args)) {
						ActivityUtils.runOnActivityUiSafe(StartupActivity.this, new Runnable() {
								@Override
								public void run() {
									launchMainActivity();
								}
							});
					}
				}
			});

		// Waits at most 10 seconds for the init thread, then tries to continue anyway
		Thread waitThread = new Thread(new Runnable() {
				@Override
				public void run() {
					initThread.start();
					try {
						// join returns when the thread ends or 10000 ms pass, and loadFinished is
						// set either way. A launch from here therefore succeeds only if
						// prefsLoaded is already true.
						initThread.join(10000);
						loadFinished = true;
						ActivityUtils.runOnActivityUiSafe(StartupActivity.this, new Runnable() {
								@Override
								public void run() {
									launchMainActivity();
								}
							});
						
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		waitThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Swallows the exception unregisterReceiver throws when the receiver is not registered.
		try {
			unregisterReceiver(receiver);
		}
		catch (Exception ex) {}
	}

}
