package com.mc.xiaomi1.ui.appsettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import app.plugin.AppUtils;

/**
 * The notification rule editor. The rule comes under the "app" extra as a putTransientObject key
 * and is edited in place; "isNew" marks a rule that is added to the preferences on saving. Saving
 * answers RESULT_OK, and the callers then save the preferences; back leaves it unchanged.
 */
public class AppSettingsActivity extends InsetsBaseActivity {
    public NotificationRule rule;
    public boolean isNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        Object item = getIntent() == null ? null : UserPreferences.getInstance(getApplicationContext()).getTransientObject(getIntent().getStringExtra("app"));
        // Without a rule there is nothing to edit.
        if (!(item instanceof NotificationRule)) {
            finish();
            return;
        }
        this.rule = (NotificationRule) item;
        this.isNew = getIntent().getBooleanExtra("isNew", false);
        setContentView(R.layout.activity_app_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.rule.getDisplayName(this));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        findViewById(R.id.fabButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRule();
            }
        });
    }

    public void saveRule() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (this.isNew) {
            preferences.addApp(this.rule);
        }
        preferences.save(getApplicationContext());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
