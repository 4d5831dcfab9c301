/*
 * Shows a four-column grid of single characters and returns the chosen one to the caller under the
 * "icon" extra. onCreate loads a stored string through AppUtils.loadString under the key from
 * getIconListKey. It then decrypts the string with StringCipher, Base64-decodes it, and splits the
 * result into one-character entries for IconAdapter. Tapping a cell, or confirming text in the
 * custom dialog from the menu, sets RESULT_OK and finishes. The up arrow sets RESULT_CANCELED.
 */
package com.mc.xiaomi1.ui.appsettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.mc.xiaomi1.R;
import com.xiaomi.helper.StringCipher;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.StringCallback;

import app.plugin.AppUtils;

import java.util.ArrayList;

public class IconUPickerActivity extends InsetsBaseActivity {

    /**
     * Callback through which IconAdapter passes the text of a tapped cell back to this activity.
     */
    public interface IconSelectListener {
        void onIconSelected(String emoji);
    }

    /**
     * Returns the key the encoded icon list is loaded under. The key is built from a byte array at
     * run time.
     */
    public static String getIconListKey() {
        return new Object() {
            public int t;

            @Override
            public String toString() {
                t = -1366751123;
                byte[] bytes = {(byte) (-426140463 >>> 20), (byte) (-1018464903 >>> 8), (byte) (1441935529 >>> 20),
                        (byte) (1530125029 >>> 16), (byte) (1024554196 >>> 11), (byte) (844605218 >>> 23),
                        (byte) (-495341394 >>> 7), (byte) (-1366751123 >>> 21)};
                return new String(bytes);
            }
        }.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_icon_upicker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_icon_custom));
        int toolbarTab = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarTab);
        toolbar.setBackgroundColor(toolbarTab);
        UserPreferences.getInstance(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The hint hides only after a single scroll step of more than 20 pixels downward,
                // and nothing here shows it again.
                if (dy > 20) {
                    findViewById(R.id.textViewHint).setVisibility(View.GONE);
                }
            }
        });
        ArrayList<String> items = new ArrayList<>();
        String content = AppUtils.loadString(getApplicationContext(), getIconListKey());
        if (TextUtils.isEmpty(content)) {
            content = AppUtils.loadString(getApplicationContext(), getIconListKey());
        }
        try {
            // Decoding runs in this order: decrypt, then Base64, then bytes to string. Any
            // exception in these steps is printed and leaves items empty, so the grid shows no
            // cells instead of crashing.
            content = StringCipher.decrypt(content);
            String pref = AppUtils.bytesToString(Base64.decode(content, 0));
            if (pref != null) {
                // Each char becomes one cell, so a decoded "AB" gives two entries, "A" and "B".
                for (int i = 0; i < pref.length(); i++) {
                    String entry = Character.toString(pref.charAt(i));
                    items.add(entry);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The listener returns the tapped cell's string as the result and closes the picker.
        IconAdapter adapter = new IconAdapter(items, new IconSelectListener() {
            @Override
            public void onIconSelected(String icon) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("icon", icon);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_iconu_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        } else if (itemId == R.id.action_custom) {
            // Opens a text input dialog with the unsupported-icon warning text. Whatever text is
            // confirmed is returned as the icon, the same way a grid tap is.
            DialogViewHelper.getInstance().showTextInputDialog(this, getString(R.string.app_icon_custom), getString(R.string.iconu_unsupported_warning), "", new StringCallback() {
                @Override
                public void accept(String icon) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("icon", icon);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
