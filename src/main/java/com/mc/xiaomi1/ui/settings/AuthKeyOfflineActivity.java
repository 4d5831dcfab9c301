/*
 * Sets up the toolbar like the app's other settings screens and wires one save button that trims
 * the typed key, refuses an empty one with a toast, and otherwise returns it with RESULT_OK before
 * finishing.
 */
package com.mc.xiaomi1.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import app.plugin.AppUtils;
import app.reflect.AuthKeyHelper;

/**
 * The offline way to the band's auth key: the user enters the key read without the online page,
 * and the screen hands it back to the pairing step (AuthKeyHelper.handleActivityResult) under
 * AuthKeyHelper.EXTRA_KEY. Back leaves it without a key.
 */
public class AuthKeyOfflineActivity extends InsetsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_auth_key_offline);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.auth_key));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // Final so that the anonymous click listener below can read the field.
        final EditText keyField = findViewById(R.id.editTextAuthKey);
        findViewById(R.id.buttonAuthKeySave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns "  abc " into "abc", and input made only of spaces becomes empty,
                // so the check below rejects it.
                String key = keyField.getText().toString().trim();
                // On an empty key the screen stays open and sets no result, so the user can type
                // again.
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(AuthKeyOfflineActivity.this, getString(R.string.auth_key_required), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(AuthKeyHelper.EXTRA_KEY, key);
                // setResult must come before finish, or the caller would not receive the key.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // No setResult has run on this path, so the caller gets Android's default
            // RESULT_CANCELED with no data, and therefore no key.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
