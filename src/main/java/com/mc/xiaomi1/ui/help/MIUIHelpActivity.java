/*
 * Shows a help screen with buttons that open web help pages and a confirm button. Each of the four
 * help buttons starts WebBrowserActivity with the same title and value extras and a URL built from
 * ScoreCalculator's base URL, a page path and the current language code. The OK button switches
 * the saved user preferences to guest mode before closing, and the toolbar's up arrow just closes
 * the screen.
 */
package com.mc.xiaomi1.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.plugin.AppUtils;

import common.CommonUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class MIUIHelpActivity extends InsetsBaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppUtils.applySavedLocale(this);

		setContentView(R.layout.activity_miui_help);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.help_solution_miui_title));

		int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
		CommonUtils.setStatusBarColor(getWindow(), colorPrimary);
		toolbar.setBackgroundColor(colorPrimary);

		findViewById(R.id.buttonMIUIHelpStartup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MIUIHelpActivity.this, WebBrowserActivity.class);
				// Extras use fixed string keys: the help title, the value 2 shared by all four
				// buttons, and the page URL.
				intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
				intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				// The language code goes in the lang query parameter. If the code is en, for
				// example, the URL ends in notify_miui_startup.php?lang=en.
				intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/notify_miui_startup.php?lang=" + CommonUtils.getLanguageCode());
				startActivity(intent);
			}
		});
		// Same as the startup button but for the battery page; across these four listeners only
		// the page path differs.
		findViewById(R.id.buttonMIUIHelpBattery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MIUIHelpActivity.this, WebBrowserActivity.class);
				intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
				intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/notify_miui_battery.php?lang=" + CommonUtils.getLanguageCode());
				startActivity(intent);
			}
		});
		findViewById(R.id.buttonMIUIHelpPermissions).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MIUIHelpActivity.this, WebBrowserActivity.class);
				intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
				intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/notify_miui_permission.php?lang=" + CommonUtils.getLanguageCode());
				startActivity(intent);
			}
		});
		findViewById(R.id.buttonMIUIHelpTaskManager).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(MIUIHelpActivity.this, WebBrowserActivity.class);
				intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
				intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
				intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/notify_miui_taskmanager.php?lang=" + CommonUtils.getLanguageCode());
				startActivity(intent);
			}
		});

		findViewById(R.id.buttonMIUIHelpOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Guest mode is set and then saved. If getInstance returns null, neither happens,
				// yet the screen still closes.
				UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
				if (userPreferences != null) {
					userPreferences.setGuestMode(true);
					userPreferences.save(getApplicationContext());
				}

				finish();
			}
		});
	}

	/**
	 * Only the up arrow is handled here; it closes the screen without setting a result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
