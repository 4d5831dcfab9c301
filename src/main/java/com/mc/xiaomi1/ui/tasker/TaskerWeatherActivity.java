/*
 * Activity that edits the weather values of a Tasker/Locale plugin action and hands them back to
 * the host. onCreate reads the incoming plugin bundle, sets up the weather-code dropdowns and, on
 * first creation only, copies the bundle's strings into the form through fillViewsFromBundle.
 * Leaving the screen by the save button, the back key or the toolbar home arrow runs saveResult,
 * which uses buildBundle to read every field back into a new bundle and returns it with a short
 * blurb. The password and fieldKeys fields are shared between these paths. The dropdown adapters
 * must be attached before the form is filled, because code-to-label mapping reads them.
 */
package com.mc.xiaomi1.ui.tasker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.widget.Toolbar;

import app.intentbundle.BundleFactory;
import app.intentbundle.LocaleIntentHelper;
import net.dinglisch.android.tasker.TaskerPlugin;
import common.ActivityUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.receiver.FireReceiver;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class TaskerWeatherActivity extends InsetsBaseActivity {

    /**
     * Comes from the incoming bundle or the password dialog, and is written into every saved
     * bundle under "password"; it stays null if neither source sets it.
     */
    public String password;
    /**
     * Collects the bundle keys that addViewToBundle visits, later passed to Tasker as the keys
     * eligible for variable replacement.
     */
    public List fieldKeys = new ArrayList();

    /**
     * Static accessors used by the anonymous dialog callbacks in onCreateOptionsMenu.
     */
    public static String getPassword(TaskerWeatherActivity taskerWeatherActivity) {
        return taskerWeatherActivity.password;
    }

    public static void setPassword(TaskerWeatherActivity taskerWeatherActivity, String str) {
        taskerWeatherActivity.password = str;
    }

    /**
     * Entry point for the save button's anonymous click listener.
     */
    public static void invokeSave(TaskerWeatherActivity taskerWeatherActivity) {
        taskerWeatherActivity.saveResult();
    }

    /**
     * Dropdown entry pairing a numeric weather code with its text; the code is the entry's index
     * in the resource array built in onCreate.
     */
    public static class WeatherCodeItem {
        public final String description;
        public final int code;

        public WeatherCodeItem(int code, String description) {
            this.code = code;
            this.description = description;
        }

        @Override
        public String toString() {
            return code + " - " + description;
        }

        /**
         * Maps a stored code string to its dropdown label by scanning the adapter. With the item
         * above, "3" returns "3 - Rain". If no item matches, for instance a Tasker variable name,
         * the input is returned unchanged so it still shows in the field.
         */
        public static String labelForCode(ListAdapter adapter, String code) {
            for (int i = 0; i < adapter.getCount(); i++)
                if (adapter.getItem(i) instanceof WeatherCodeItem) {
                    WeatherCodeItem lang = (WeatherCodeItem) adapter.getItem(i);
                    if (code.equals(String.valueOf(lang.code)))
                        return lang.toString();
                }
            return code;
        }

        /**
         * Reverse of labelForCode: the full label "3 - Rain" returns "3". Text that matches no
         * label exactly, including free text, is returned as typed.
         */
        public static String codeForLabel(ListAdapter adapter, String description) {
            for (int i = 0; i < adapter.getCount(); i++)
                if (adapter.getItem(i) instanceof WeatherCodeItem) {
                    WeatherCodeItem lang = (WeatherCodeItem) adapter.getItem(i);
                    if (lang.toString().equals(description))
                        return String.valueOf(lang.code);
                }
            return description;
        }
    }

    /**
     * Packs the form into the plugin bundle and ends the activity with RESULT_OK. Every exit path
     * calls this, so each exit saves.
     */
    private void saveResult() {
        final Bundle bundle = buildBundle();
        final Intent intent = new Intent();
        intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE",
                bundle);
        // The blurb is the summary text the host shows for this action: the weather title plus the
        // current temperature value.
        String blurb = getString(R.string.settings_weather) + ": " + bundle.get("currentTemp") + "\n";
        FireReceiver.warnPasswordMissing(this, password);
        // Persists user preferences through the shared UserPreferences instance before the result
        // is returned.
        UserPreferences up = UserPreferences.getInstance(getApplicationContext());
        up.setSaveFlags(6);
        up.save(getApplicationContext());

        intent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final Bundle buildBundle() {
        Bundle bundle = new Bundle();
        // The password is stored even when null; the integer 1 under the WEATHER_SET key is
        // written unconditionally.
        bundle.putString("password", password);
        bundle.putInt("com.mc.miband.extra.WEATHER_SET", 1);
        // Each key maps one view to one bundle entry. The same key strings are read back in
        // fillViewsFromBundle, so a key renamed in one place must be renamed in the other.
        addViewToBundle(bundle, "currentTemp", R.id.currentTemp);
        addViewToBundle(bundle, "currentTempMin", R.id.currentTempMin);
        addViewToBundle(bundle, "currentTempMax", R.id.currentTempMax);
        addViewToBundle(bundle, "currentWeatherCode", R.id.currentWeatherCode);
        addViewToBundle(bundle, "currentWeatherDescr", R.id.currentWeatherDescr);
        addViewToBundle(bundle, "humidity", R.id.humidity);
        addViewToBundle(bundle, "UV", R.id.UV);
        addViewToBundle(bundle, "windSpeed", R.id.windSpeed);
        addViewToBundle(bundle, "windDegrees", R.id.windDegrees);
        addViewToBundle(bundle, "locationName", R.id.locationName);

        addViewToBundle(bundle, "day1.min", R.id.day1_min);
        addViewToBundle(bundle, "day1.max", R.id.day1_max);
        addViewToBundle(bundle, "day1.weatherCode", R.id.day1_weatherCode);
        addViewToBundle(bundle, "day1.weatherDescr", R.id.day1_weatherDescr);

        addViewToBundle(bundle, "day2.min", R.id.day2_min);
        addViewToBundle(bundle, "day2.max", R.id.day2_max);
        addViewToBundle(bundle, "day2.weatherCode", R.id.day2_weatherCode);
        addViewToBundle(bundle, "day2.weatherDescr", R.id.day2_weatherDescr);

        addViewToBundle(bundle, "day3.min", R.id.day3_min);
        addViewToBundle(bundle, "day3.max", R.id.day3_max);
        addViewToBundle(bundle, "day3.weatherCode", R.id.day3_weatherCode);
        addViewToBundle(bundle, "day3.weatherDescr", R.id.day3_weatherDescr);

        addViewToBundle(bundle, "day4.min", R.id.day4_min);
        addViewToBundle(bundle, "day4.max", R.id.day4_max);
        addViewToBundle(bundle, "day4.weatherCode", R.id.day4_weatherCode);
        addViewToBundle(bundle, "day4.weatherDescr", R.id.day4_weatherDescr);

        addViewToBundle(bundle, "day5.min", R.id.day5_min);
        addViewToBundle(bundle, "day5.max", R.id.day5_max);
        addViewToBundle(bundle, "day5.weatherCode", R.id.day5_weatherCode);
        addViewToBundle(bundle, "day5.weatherDescr", R.id.day5_weatherDescr);

        addViewToBundle(bundle, "day6.min", R.id.day6_min);
        addViewToBundle(bundle, "day6.max", R.id.day6_max);
        addViewToBundle(bundle, "day6.weatherCode", R.id.day6_weatherCode);
        addViewToBundle(bundle, "day6.weatherDescr", R.id.day6_weatherDescr);

        addViewToBundle(bundle, "day7.min", R.id.day7_min);
        addViewToBundle(bundle, "day7.max", R.id.day7_max);
        addViewToBundle(bundle, "day7.weatherCode", R.id.day7_weatherCode);
        addViewToBundle(bundle, "day7.weatherDescr", R.id.day7_weatherDescr);

        // When the host supports it, lists every visited key so Tasker substitutes its variables
        // in those values at fire time, for example a field holding a variable name is replaced by
        // that variable's value.
        if (TaskerPlugin.Setting.hostSupportsOnFireVariableReplacement(this)) {
            TaskerPlugin.Setting.setVariableReplaceKeys(bundle, (String[]) fieldKeys.toArray(new String[0]));
        }
        return bundle;
    }

    /**
     * Reverse of buildBundle: each key's string goes into its view. Absent or empty keys leave the
     * view unchanged, as setViewText ignores them.
     */
    public final void fillViewsFromBundle(Bundle extras) {

        setViewText(R.id.currentTemp, extras.getString("currentTemp"));
        setViewText(R.id.currentTempMin, extras.getString("currentTempMin"));
        setViewText(R.id.currentTempMax, extras.getString("currentTempMax"));
        setViewText(R.id.currentWeatherCode, extras.getString("currentWeatherCode"));
        setViewText(R.id.currentWeatherDescr, extras.getString("currentWeatherDescr"));
        setViewText(R.id.humidity, extras.getString("humidity"));
        setViewText(R.id.UV, extras.getString("UV"));
        setViewText(R.id.windSpeed, extras.getString("windSpeed"));
        setViewText(R.id.windDegrees, extras.getString("windDegrees"));
        setViewText(R.id.locationName, extras.getString("locationName"));

        setViewText(R.id.day1_min, extras.getString("day1.min"));
        setViewText(R.id.day1_max, extras.getString("day1.max"));
        setViewText(R.id.day1_weatherCode, extras.getString("day1.weatherCode"));
        setViewText(R.id.day1_weatherDescr, extras.getString("day1.weatherDescr"));

        setViewText(R.id.day2_min, extras.getString("day2.min"));
        setViewText(R.id.day2_max, extras.getString("day2.max"));
        setViewText(R.id.day2_weatherCode, extras.getString("day2.weatherCode"));
        setViewText(R.id.day2_weatherDescr, extras.getString("day2.weatherDescr"));

        setViewText(R.id.day3_min, extras.getString("day3.min"));
        setViewText(R.id.day3_max, extras.getString("day3.max"));
        setViewText(R.id.day3_weatherCode, extras.getString("day3.weatherCode"));
        setViewText(R.id.day3_weatherDescr, extras.getString("day3.weatherDescr"));

        setViewText(R.id.day4_min, extras.getString("day4.min"));
        setViewText(R.id.day4_max, extras.getString("day4.max"));
        setViewText(R.id.day4_weatherCode, extras.getString("day4.weatherCode"));
        setViewText(R.id.day4_weatherDescr, extras.getString("day4.weatherDescr"));

        setViewText(R.id.day5_min, extras.getString("day5.min"));
        setViewText(R.id.day5_max, extras.getString("day5.max"));
        setViewText(R.id.day5_weatherCode, extras.getString("day5.weatherCode"));
        setViewText(R.id.day5_weatherDescr, extras.getString("day5.weatherDescr"));

        setViewText(R.id.day6_min, extras.getString("day6.min"));
        setViewText(R.id.day6_max, extras.getString("day6.max"));
        setViewText(R.id.day6_weatherCode, extras.getString("day6.weatherCode"));
        setViewText(R.id.day6_weatherDescr, extras.getString("day6.weatherDescr"));

        setViewText(R.id.day7_min, extras.getString("day7.min"));
        setViewText(R.id.day7_max, extras.getString("day7.max"));
        setViewText(R.id.day7_weatherCode, extras.getString("day7.weatherCode"));
        setViewText(R.id.day7_weatherDescr, extras.getString("day7.weatherDescr"));
    }

    /**
     * The AutoCompleteTextView test comes before the EditText test because AutoCompleteTextView is
     * an EditText subclass. In the other order, code fields would be stored as labels like "3 -
     * Rain" instead of "3". Code fields are stored even when empty, while plain text fields are
     * stored only when non-empty.
     */
    public final void addViewToBundle(Bundle bundle, String key, int resId) {
        View view = findViewById(resId);
        if (view instanceof AutoCompleteTextView) {
            AutoCompleteTextView edt = (AutoCompleteTextView) findViewById(resId);
            if (edt != null && edt.getText() != null)
                bundle.putString(key, WeatherCodeItem.codeForLabel(edt.getAdapter(), edt.getText().toString()));
        } else if (view instanceof EditText) {
            EditText edt = (EditText) findViewById(resId);
            if (edt != null && edt.getText().length() > 0)
                bundle.putString(key, edt.getText().toString());
        }

        // The key is recorded whether or not a value was stored.
        fieldKeys.add(key);
    }


    /**
     * Null or empty text leaves the view as the layout defines it. Code fields show the label
     * form, so "3" appears as "3 - Rain".
     */
    public final void setViewText(int resId, String text) {
        if (text != null && !text.isEmpty()) {
            View view = findViewById(resId);
            if (view instanceof AutoCompleteTextView) {
                AutoCompleteTextView edt = (AutoCompleteTextView) findViewById(resId);
                if (edt != null && edt.getText() != null)
                    edt.setText(WeatherCodeItem.labelForCode(edt.getAdapter(), text));
            } else if (view instanceof EditText) {
                EditText edt = (EditText) findViewById(resId);
                if (edt != null)
                    edt.setText(text);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Validates the launching intent and the plugin bundle before the layout is inflated.
        ActivityUtils.setupActivity(this);

        LocaleIntentHelper.checkIntent(getIntent());

        final Intent intent = getIntent();

        /*
         * This extracts the Bundle out of the Intent. Logic below loads the UI's state
         * from its key/value pairs.
         */
        final Bundle localeBundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");

        LocaleIntentHelper.checkBundle(localeBundle);

        setContentView(R.layout.activity_tasker_weather_input);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings_weather));

        String weatherDescriptions[] = getResources().getStringArray(R.array.local_weather_codes);
        String translatedDescriptions[] = getResources().getStringArray(R.array.weather_codes);

        // The translated list replaces the local one only when both have the same length. Codes
        // are array indices, so equal lengths keep every code pointing at the same position; with
        // differing lengths the local list is kept.
        if (translatedDescriptions.length == weatherDescriptions.length) {
            weatherDescriptions = translatedDescriptions;
        }

        // One shared list of items, where item n has code n.
        List wcl = new ArrayList(weatherDescriptions.length);

        // The code of each entry is its index in the array
        int n = 0;
        for (String l : weatherDescriptions) {
            wcl.add(new WeatherCodeItem(n++, l));
        }

        AutoCompleteTextView spinner;

        // Each weather-code field gets its own ArrayAdapter over the shared list. The adapters
        // must be set here, before fillViewsFromBundle, so labelForCode can find the labels.
        spinner = (AutoCompleteTextView) findViewById(R.id.currentWeatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));
        spinner = (AutoCompleteTextView) findViewById(R.id.day1_weatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));
        spinner = (AutoCompleteTextView) findViewById(R.id.day2_weatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));
        spinner = (AutoCompleteTextView) findViewById(R.id.day3_weatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));
        spinner = (AutoCompleteTextView) findViewById(R.id.day4_weatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));
        spinner = (AutoCompleteTextView) findViewById(R.id.day5_weatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));
        spinner = (AutoCompleteTextView) findViewById(R.id.day6_weatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));
        spinner = (AutoCompleteTextView) findViewById(R.id.day7_weatherCode);
        spinner.setAdapter(new ArrayAdapter<WeatherCodeItem>(this, android.R.layout.simple_dropdown_item_1line, wcl));


        final View saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                invokeSave(TaskerWeatherActivity.this);

            }
        });

        // The incoming bundle is copied into the form only on first creation, not when the
        // activity is recreated from saved state. It is copied only when BundleFactory accepts it
        // as a command bundle; otherwise the form keeps its layout defaults and the password stays
        // null.
        if (null == savedInstanceState) {
            if (BundleFactory.isCommandBundle(localeBundle)) {
                password = localeBundle.getString("password");
                fillViewsFromBundle(localeBundle);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Adds a menu entry that opens an input dialog prefilled with the current password.
        MenuItem item = menu.add(getString(R.string.password));
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DialogViewHelper.getInstance().showInputDialog(TaskerWeatherActivity.this, getString(R.string.password), new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return getPassword(TaskerWeatherActivity.this);
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                }, new StringCallback() {
                    @Override
                    public void accept(String enteredText) {
                        setPassword(TaskerWeatherActivity.this, enteredText);
                    }
                });
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key saves and returns the current form instead of cancelling. Returning false
        // skips the default back handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            saveResult();
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow behaves like the back key: it saves and finishes.
            case android.R.id.home: {
                saveResult();
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
