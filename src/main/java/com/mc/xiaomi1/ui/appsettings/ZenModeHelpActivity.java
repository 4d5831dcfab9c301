/*
 * Shows the four Do Not Disturb levels as rows and puts an ok icon on the row matching the current
 * zen mode. refreshZenModeIcons reads the mode from AppUtils.getZenMode. It runs in onResume and
 * whenever the interruption-filter broadcast arrives, so the marks follow changes made in system
 * settings. Tapping any row shows a hint and opens the system settings screen where the mode is
 * changed. Back and the up arrow both just finish.
 */
package com.mc.xiaomi1.ui.appsettings;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

public class ZenModeHelpActivity extends InsetsBaseActivity {

	/**
	 * Registered in onCreate. It refreshes the icons only for ACTION_INTERRUPTION_FILTER_CHANGED.
	 */
	public final BroadcastReceiver interruptionFilterReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED.equals(action)) {
				ZenModeHelpActivity.onZenModeChanged(ZenModeHelpActivity.this);
			}
		}
	};

	public static void onZenModeChanged(ZenModeHelpActivity zenModeHelpActivity) {
		zenModeHelpActivity.refreshZenModeIcons();
	}

	private void exitScreen() {
		this.finish();
	}

	/**
	 * Resets all four rows to the cancel icon first, so at most one row ends up marked ok.
	 */
	public final void refreshZenModeIcons() {
		final ImageView imageViewZenModeAll = (ImageView) this.findViewById(R.id.imageViewZenModeAll);
		imageViewZenModeAll.setImageResource(R.drawable.cancel);
		final ImageView imageViewZenModePriority = (ImageView) this.findViewById(R.id.imageViewZenModePriority);
		imageViewZenModePriority.setImageResource(R.drawable.cancel);
		final ImageView imageViewZenModeNone = (ImageView) this.findViewById(R.id.imageViewZenModeNone);
		imageViewZenModeNone.setImageResource(R.drawable.cancel);
		final ImageView imageViewZenModeAlarms = (ImageView) this.findViewById(R.id.imageViewZenModeAlarms);
		imageViewZenModeAlarms.setImageResource(R.drawable.cancel);

		int zenMode = AppUtils.getZenMode(this, 0);

		// The checks run from highest to lowest and return early, so each value marks one row: 1
		// is all, 2 is priority, 3 is none, and 4 or more is alarms. A value of 0 or below leaves
		// every row on cancel.
		if (zenMode >= 4) {
			imageViewZenModeAlarms.setImageResource(R.drawable.ok);
			return;
		}
		if (zenMode >= 3) {
			imageViewZenModeNone.setImageResource(R.drawable.ok);
			return;
		}
		if (zenMode >= 2) {
			imageViewZenModePriority.setImageResource(R.drawable.ok);
			return;
		}
		if (zenMode >= 1) {
			imageViewZenModeAll.setImageResource(R.drawable.ok);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zen_mode_help);
		final Toolbar toolbar = this.findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setTitle(this.getResources().getString(R.string.zenmode_app));
		int toolbarTab = ContextCompat.getColor(this, R.color.toolbarTab);
		AppUtils.setStatusBarColor(this.getWindow(), toolbarTab);
		toolbar.setBackgroundColor(toolbarTab);

		// Index 0 is not used for labels; the first row takes the zenmode_all string instead.
		// Indexes 1 to 3 label the other rows, and each is applied only if the array is long
		// enough, so a shorter array leaves the layout's own text.
		String[] zenModeArray = this.getResources().getStringArray(R.array.zenmode_array);

		TextView textViewZenModeAllTitle = (TextView) this.findViewById(R.id.textViewZenModeAllTitle);
		textViewZenModeAllTitle.setText(getString(R.string.zenmode_all));

		TextView textViewZenModePriorityTitle = (TextView) this.findViewById(R.id.textViewZenModePriorityTitle);
		if (zenModeArray.length > 1)
			textViewZenModePriorityTitle.setText(zenModeArray[1]);

		TextView textViewZenModeNoneTitle = (TextView) this.findViewById(R.id.textViewZenModeNoneTitle);
		if (zenModeArray.length > 2)
			textViewZenModeNoneTitle.setText(zenModeArray[2]);

		TextView textViewZenModeAlarmsTitle = (TextView) this.findViewById(R.id.textViewZenModeAlarmsTitle);
		if (zenModeArray.length > 3)
			textViewZenModeAlarmsTitle.setText(zenModeArray[3]);

		// The interruption filter broadcast is only available from API 23
		IntentFilter filter = new IntentFilter();
		if (Build.VERSION.SDK_INT >= 23) {
			filter.addAction(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED);
		} else {
			Toast.makeText(this, this.getString(R.string.not_supported_contact_support), Toast.LENGTH_LONG).show();
		}

		// Below API 23 the filter has no actions, so this receiver matches nothing and the icons
		// refresh only in onResume.
		ContextCompat.registerReceiver(this, this.interruptionFilterReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ZenModeHelpActivity.this, ZenModeHelpActivity.this.getString(R.string.dnd_help_hint), Toast.LENGTH_LONG).show();

				Intent intent;
				// From API 26 the priority DND settings screen is opened by its action string.
				// Older versions fall back to the general sound settings.
				if (Build.VERSION.SDK_INT >= 26) {
					intent = new Intent("android.settings.ZEN_MODE_PRIORITY_SETTINGS");
				} else {
					intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
				}
				startActivity(intent);
			}
		};

		this.findViewById(R.id.relativeZenModeAll).setOnClickListener(onClickListener);
		this.findViewById(R.id.relativeZenModePriority).setOnClickListener(onClickListener);
		this.findViewById(R.id.relativeZenModeNone).setOnClickListener(onClickListener);
		this.findViewById(R.id.relativeZenModeAlarms).setOnClickListener(onClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is consumed and sent to exitScreen, the same path the up arrow takes.
			case KeyEvent.KEYCODE_BACK:
				this.exitScreen();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			this.exitScreen();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshing here picks up mode changes made while the screen was in the background, such
		// as in the settings screen a row opened.
		this.refreshZenModeIcons();
	}

}
