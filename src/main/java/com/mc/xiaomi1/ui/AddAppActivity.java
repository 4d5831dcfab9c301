/*
 * Lets the user pick one installed, launchable app and hands it back to the caller. onCreate calls
 * loadApps once, which fills allApps sorted by label and copies it into shownApps; the adapter
 * shows shownApps by reference. Every edit of the search box calls filter, which rebuilds
 * shownApps from allApps and refreshes the adapter, so filter needs the adapter, and the text
 * watcher is only attached after the adapter is built. A tap passes the entry at that row of
 * shownApps to returnApp, which sets the result and closes the screen.
 */
package com.mc.xiaomi1.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the apps that can be launched, sorted by name and filtered by the search text. The picked
 * app goes back to the caller as a new NotificationRule under "app"; the caller's "extra" is
 * handed back unchanged.
 */
public class AddAppActivity extends InsetsBaseActivity {

    /**
     * One installed app: its package and the label the launcher shows.
     */
    public static class AppEntry {
        public final String packageName;
        public final String label;

        public AppEntry(String packageName, String label) {
            this.packageName = packageName;
            this.label = label;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * allApps is the full sorted list and is not changed after loadApps; shownApps is the list the
     * adapter holds, so it is changed in place and never replaced, or the adapter would keep
     * showing the old list.
     */
    public final List<AppEntry> allApps = new ArrayList<>();
    public final List<AppEntry> shownApps = new ArrayList<>();
    public ArrayAdapter<AppEntry> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.add_app));

        loadApps();

        // simple_list_item_2 has two text rows; super.getView fills text1 from the item's
        // toString, which AppEntry does not override, so both rows are set again below from the
        // entry.
        adapter = new ArrayAdapter<AppEntry>(this, android.R.layout.simple_list_item_2, android.R.id.text1, shownApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                AppEntry entry = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(entry.getLabel());
                ((TextView) view.findViewById(android.R.id.text2)).setText(entry.getPackageName());
                return view;
            }
        };
        ListView listView = findViewById(R.id.listViewApps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shownApps, the adapter's own list, so the tapped row maps to
                // the right app even while a filter is active.
                returnApp(shownApps.get(position));
            }
        });

        EditText searchInput = findViewById(R.id.editTextSearch);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each change of the text; the other two watcher hooks are not needed.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads the installed apps that have a launcher entry, this app left out.
     */
    public final void loadApps() {
        PackageManager packageManager = getPackageManager();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            // Leaves out this app itself and any package with no launcher intent, such as a
            // service-only or system package.
            if (applicationInfo.packageName.equals(getPackageName())
                    || packageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null) {
                continue;
            }
            allApps.add(new AppEntry(applicationInfo.packageName, packageManager.getApplicationLabel(applicationInfo).toString()));
        }
        // Case-insensitive order keeps "camera" before "Clock"; a plain compareTo would put
        // "Clock" first because upper-case letters sort before lower-case ones.
        Collections.sort(allApps, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry a, AppEntry b) {
                return a.getLabel().compareToIgnoreCase(b.getLabel());
            }
        });
        shownApps.addAll(allApps);
    }

    /**
     * Shows the apps whose label or package contains the text, ignoring case.
     */
    public final void filter(String text) {
        // Trimmed and lower-cased once, so " Map " matches a label "Maps" or a package ending
        // "maps"; a blank query shows every app again.
        String query = text.trim().toLowerCase();
        shownApps.clear();
        for (AppEntry entry : allApps) {
            if (query.isEmpty() || entry.getLabel().toLowerCase().contains(query) || entry.getPackageName().toLowerCase().contains(query)) {
                shownApps.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void returnApp(AppEntry entry) {
        Intent data = new Intent();
        // The cast selects the Parcelable overload of putExtra.
        data.putExtra("app", (Parcelable) new NotificationRule(entry.getPackageName(), entry.getLabel()));
        // Passed back so the caller can tell which request this answer belongs to; 0 when the
        // caller sent none.
        data.putExtra("extra", getIntent().getIntExtra("extra", 0));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without setResult, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
