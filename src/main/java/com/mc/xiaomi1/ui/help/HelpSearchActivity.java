/*
 * Searches help text whose string resource names live in a bundled SQLite table, then sends the
 * user to the screen a match points at. onCreate makes sure the asset database is current, opens
 * it, and starts loadAllResults on a background thread, which turns each row into a SearchResult
 * holding the resolved string text. Typing, the keyboard search action and a voice result all end
 * in filterResults. It keeps results containing every keyword, drops those whose NavItem in
 * instructionMap is missing or disabled, and rebuilds the result views. Tapping a result calls
 * launchResult, which looks up the row's viewId and either returns the NavItem to the caller or
 * starts the named activity.
 */
package com.mc.xiaomi1.ui.help;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import app.plugin.AppUtils;

import common.CommonUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.MainAppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HelpSearchActivity extends InsetsBaseActivity
{

	/**
	 * Opened in onCreate and closed in onDestroy; both the background load and launchResult query
	 * it.
	 */
	public SQLiteDatabase database;

	/**
	 * SearchResult list filled by loadAllResults; it stays null until that runs, which
	 * filterResults checks for.
	 */
	public ArrayList allResults;

	public EditText searchEditText;

	/**
	 * NavItems keyed by instruction id; they supply result titles, the enabled check and the class
	 * to open.
	 */
	public SparseArray instructionMap;

	/**
	 * Main-thread handler, used only to debounce searches while typing.
	 */
	public Handler handler;

	public ViewGroup resultContainer;

	public HelpSearchActivity()
	{
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppUtils.applySavedLocale(this);

		setContentView(R.layout.activity_help_search);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.fixit_step2_search));

		int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
		CommonUtils.setStatusBarColor(getWindow(), colorPrimary);
		toolbar.setBackgroundColor(colorPrimary);

		instructionMap = NavItem.buildNavItems(this);

		//copy db from asset
		if (!HelpSearchDatabase.isDatabaseCurrent(getApplicationContext())) HelpSearchDatabase.copyDatabaseFromAssets(getApplicationContext());

		// The helper is opened only after the asset check, so a database that is not current has
		// already been replaced from assets before it is read.
		HelpSearchDatabase helper = new HelpSearchDatabase(getApplicationContext());
		database = helper.getReadableDatabase();

		//load results
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				// Runs off the main thread because it reads every row and resolves a string
				// resource for each. If a search happens before this assigns allResults,
				// filterResults loads the list itself.
				loadResults(HelpSearchActivity.this);
			}
		}).start();

		resultContainer = (ViewGroup) findViewById(R.id.containerResults);

		findViewById(R.id.containerNoResult).setVisibility(View.GONE);
		// Shown when a search finds nothing; tapping it hands the typed text to HelpCenterActivity
		// as the search extra and closes this screen.
		findViewById(R.id.containerNoResult).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(HelpSearchActivity.this, HelpCenterActivity.class);
				intent.putExtra("search", getSearchEditText(HelpSearchActivity.this).getText().toString());

				startActivity(intent);
				finish();
			}
		});

		handler = new Handler(Looper.getMainLooper());

		searchEditText = (EditText) findViewById(R.id.editTextSearch);
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					HelpSearchActivity.performSearch(HelpSearchActivity.this);
					return true;
				}
				return false;
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Each edit cancels any pending search and schedules a new one 600 ms later, so
				// five letters typed quickly run one search, 600 ms after the last letter.
				getHandler(HelpSearchActivity.this).removeCallbacksAndMessages(null);
				getHandler(HelpSearchActivity.this).postDelayed(new Runnable() {
					@Override
					public void run()
					{
						performSearch(HelpSearchActivity.this);
					}
				}, 600);
			}
		});

		findViewById(R.id.imageViewVoice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try {
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, HelpSearchActivity.this.getString(R.string.help_search_hint));

					// Request code 10089 is matched in onActivityResult. If no speech recognizer
					// can handle the intent, the exception is caught and the toast is shown
					// instead.
					startActivityForResult(intent, 10089);
				}
				catch (Exception ex) {
					Toast.makeText(HelpSearchActivity.this, "Not available", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10089 && resultCode == RESULT_OK && data != null) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			if (results != null && !results.isEmpty()) {
				String spokenText = results.get(0);
				// Setting the text fires the TextWatcher, so the spoken phrase goes through the
				// same 600 ms debounce; only the first alternative is used.
				searchEditText.setText(spokenText);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_helpsearch, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		else if (id == R.id.action_open_forum) {
			// Opens the AppConfig link in whatever app handles ACTION_VIEW, then closes this
			// screen.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getDiscordLink()));
			startActivity(intent);

			finish();

			return true;
		}
		else if (id == R.id.action_help) {
			Intent intent = new Intent(HelpSearchActivity.this, HelpCenterActivity.class);
			startActivity(intent);

			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (database != null) database.close();
	}

	/**
	 * These static helpers forward to instance members and are what the anonymous listeners call.
	 */
	public static EditText getSearchEditText(HelpSearchActivity activity)
	{
		return activity.searchEditText;
	}

	public static Handler getHandler(HelpSearchActivity activity)
	{
		return activity.handler;
	}

	public static void openResult(HelpSearchActivity activity, SearchResult result)
	{
		activity.launchResult(result);
	}

	public static void loadResults(HelpSearchActivity activity)
	{
		activity.loadAllResults();
	}

	public static void performSearch(HelpSearchActivity activity)
	{
		activity.filterResults();
	}

	public final void launchResult(SearchResult result)
	{
		// The view id is set on a new NavItem built from the mapped one rather than on the entry
		// kept in instructionMap.
		NavItem n = (NavItem) instructionMap.get(result.getInstructionId());
		NavItem navItem = new NavItem(n);
		//find viewId
		Cursor cursor = database.rawQuery("SELECT viewId FROM strings WHERE stringName = ?", new String[] {result.getStringName()});

		// The first row with this stringName supplies the viewId. If no row matches, the NavItem
		// keeps the view id it was built with.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int iViewId = cursor.getColumnIndex("viewId");
				navItem.setViewIdName(cursor.getString(iViewId));
			}
			cursor.close();
		}

		// With no class name, the tap does nothing.
		if (TextUtils.isEmpty(navItem.getClassName())) return;

		// When the target is the main activity, the NavItem is returned as this activity's result,
		// so the caller that started the search does the navigation. Any other class is started by
		// name; a name that cannot be loaded shows the failed toast and keeps this screen open.
		if (MainAppActivity.class.getCanonicalName().equals(navItem.getClassName())) {
			Intent intent = new Intent();
			intent.putExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc", navItem);
			setResult(RESULT_OK, intent);

			finish();
		}
		else {
			try {
				Intent intent = new Intent(this, Class.forName(navItem.getClassName()));
				intent.putExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc", navItem);
				startActivity(intent);

				finish();
			}
			catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
			}
		}
	}

	public final void loadAllResults()
	{
		// A fresh list is assigned before rows are read, so a search that runs during the load
		// sees only the rows added so far.
		allResults = new ArrayList();

		//only show result for enabled item
		List disabledFeature = NavItem.getFeatureIds();

		//retrieve results from DB
		Cursor cursor = database.rawQuery("SELECT stringName, instructionId FROM strings", null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int iResName = cursor.getColumnIndex("stringName");
				int iInstructionId = cursor.getColumnIndex("instructionId");

				do {
					String resName = cursor.getString(iResName);
					int intInstructionId = cursor.getInt(iInstructionId);

					// Rows whose instruction id is in the list from NavItem.getFeatureIds are
					// skipped; the int is boxed, so contains compares Integer values.
					if (disabledFeature.contains(intInstructionId)) continue;

					int resId = getResources().getIdentifier(resName, "string", getPackageName());

					// A stringName with no matching resource gives empty text. Empty text contains
					// no non-empty keyword, so such rows never match a search.
					String s = resId > 0 ? getResources().getString(resId) : "";

					SearchResult searchResult = new SearchResult(resName, s, intInstructionId);

					allResults.add(searchResult);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	public final synchronized void filterResults()
	{
		String searchedText = searchEditText.getText().toString().trim().toLowerCase();
		// Splitting on single spaces keeps empty pieces. For example, "  Heart  Rate " becomes
		// "heart  rate" and then ["heart", "", "rate"]; the empty piece matches every text, so
		// only heart and rate decide.
		String[] keywords = searchedText.split(" ");

		// Blank input returns here without clearing the views, so the previous results stay on
		// screen.
		if (keywords.length == 0 || TextUtils.isEmpty(keywords[0])) return;

		//filter
		ArrayList searchResults = new ArrayList();

		if (allResults == null) loadAllResults();

		for (Object obj : allResults) {
			SearchResult searchResult = (SearchResult) obj;

			String strValue = searchResult.getText();
			strValue = strValue.toLowerCase();

			//try to match all words in text
			boolean matchedKeywords = true;

			for (String key : keywords) {
				// A text matches only if it contains every keyword as a substring, in any order.
				matchedKeywords = matchedKeywords && strValue.contains(key);
			}

			if (!matchedKeywords) continue;

			//check parent instructionId is enable
			NavItem navItem = (NavItem) instructionMap.get(searchResult.getInstructionId());
			if (navItem == null || !navItem.isEnabled()) continue;

			// The title is taken from the NavItem on each search and stored on the shared
			// SearchResult.
			searchResult.setTitle(navItem.getTitle());

			// Duplicates are dropped through SearchResult.equals, which compares instruction id
			// and stringName.
			if (!searchResults.contains(searchResult)) searchResults.add(searchResult);
		}

		//show result
		resultContainer.removeAllViews();

		if (searchResults.size() == 0) {
			findViewById(R.id.containerNoResult).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.containerNoResult).setVisibility(View.GONE);

			//list item
			for (Object item : searchResults) {

				SearchResult searchResult = (SearchResult) item;

				View v = LayoutInflater.from(this).inflate(R.layout.help_search_item, resultContainer, false);

				TextView textViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
				textViewTitle.setText(searchResult.getTitle());

				TextView textViewText = (TextView) v.findViewById(R.id.textViewText);
				textViewText.setText(searchResult.getText());

				final SearchResult finalSearchResult = searchResult;

				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						openResult(HelpSearchActivity.this, finalSearchResult);
					}
				});

				v.findViewById(R.id.buttonContinueRead).setVisibility(View.GONE);

				resultContainer.addView(v);
			}
		}
	}

	/**
	 * One searchable row: the resource name and instruction id from the database, the resolved
	 * text, and a title that filterResults fills in.
	 */
	public class SearchResult
	{
		public final String stringName;

		public String text;

		public String title;

		public final int instructionId;

		public SearchResult(String stringName, String text, int instructionId)
		{
			this.stringName = stringName;
			this.text = text;
			this.instructionId = instructionId;
		}

		public String getStringName()
		{
			return stringName;
		}

		public int getInstructionId()
		{
			return instructionId;
		}

		public String getTitle()
		{
			return title;
		}

		public String getText()
		{
			return text;
		}

		public void setTitle(String t)
		{
			title = t;
		}

		@Override
		public boolean equals(Object object)
		{
			if (this == object) return true;
			if (!(object instanceof SearchResult)) return false;

			SearchResult that = (SearchResult) object;

			// Text and title are left out, so the same database row found again counts as a
			// duplicate.
			return getInstructionId() == that.getInstructionId()
					&& getStringName().equals(that.getStringName());
		}
	}
}
