/*
 * A single layout serves two modes, chosen by the boolean "translateContributors" extra. When it
 * is false, the screen shows the translation help container and the improve_translation title.
 * When it is true, it shows the contributors container and the contributors title. The open button
 * starts an ACTION_VIEW intent on the translation site and shows a toast when no app can open it.
 */
package com.mc.xiaomi1.ui.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;

import common.CommonUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

/**
 * Tells how to help translate the app and opens the translation site. With the
 * "translateContributors" extra it shows the translators' list instead of the help text.
 */
public class HelpAppTranslateActivity extends InsetsBaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppUtils.applySavedLocale(this);

		setContentView(R.layout.activity_help_app_translate);

		// Defaults to false, so a launch without the extra shows the help mode.
		boolean contributors = getIntent().getBooleanExtra("translateContributors", false);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title follows the mode: contributors or improve_translation.
		getSupportActionBar().setTitle(getResources().getString(contributors ? R.string.contributors : R.string.improve_translation));

		int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
		CommonUtils.setStatusBarColor(getWindow(), colorPrimary);
		toolbar.setBackgroundColor(colorPrimary);

		// The two containers are toggled in opposite ways, so exactly one of them is visible.
		findViewById(R.id.containerTranslateHelp).setVisibility(contributors ? View.GONE : View.VISIBLE);
		findViewById(R.id.containerTranslateContributors).setVisibility(contributors ? View.VISIBLE : View.GONE);

		findViewById(R.id.buttonTranslateOpen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.app-site.example/link/translate5.php"));
				// Opening the link throws when no app can handle ACTION_VIEW.
				try {
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(HelpAppTranslateActivity.this, "No browser found", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home) {
			// A plain finish with no result set.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
