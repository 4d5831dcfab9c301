/*
 * Lists the routine items stored in UserPreferences in a MenuOrderActivity list, opens each one
 * for editing in AlexaRoutineActivity, and writes the list back on finish. Items reach the editor
 * as putTransientObject keys rather than intent payloads. A new item is held in newRoutine and
 * added to the stored list only when the editor returns RESULT_OK with isNew set. A 10106 result
 * from the editor is passed on to this screen's caller, and an empty list opens the new-item
 * editor straight after layout.
 */
package com.mc.xiaomi1.ui.button;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.ButtonItem;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.MenuOrderActivity;
import com.mc.xiaomi1.ui.helper.SelectableItem;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class AlexaRoutinesListActivity extends MenuOrderActivity {

    /**
     * Created by startNewRoutine; onActivityResult adds this same object once the editor reports
     * isNew.
     */
    public ButtonItem newRoutine;

    /**
     * Rebuilds the stored routine list in on-screen order, keeping only pairs whose second value
     * is a ButtonItem, then saves and returns -1, which is RESULT_OK.
     */
    @Override
    public void finishWithResult() {
        final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

        preferences.getRoutineList().clear();
        for (Pair<?, ?> pair : (List<Pair<?, ?>>) getItemList()) {
            if (pair.second instanceof ButtonItem) {
                preferences.getRoutineList().add((ButtonItem) pair.second);
            }
        }
        preferences.save(getApplicationContext());
        setResult(-1);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The editor gets a putTransientObject key for the tapped item rather than a copy carried
        // in the intent.
        itemClickListener = new ValueCallback<SelectableItem>() {
            @Override
            public void accept(SelectableItem selectableItem) {
                openRoutine(selectableItem);
            }

            public void openRoutine(SelectableItem item) {
                final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
                Intent intent = new Intent(AlexaRoutinesListActivity.this, AlexaRoutineActivity.class);
                intent.putExtra("alexa", preferences.putTransientObject((Object) item));
                startActivityForResult(intent, 10101);
            }
        };
        findViewById(R.id.fabButton).setVisibility(View.VISIBLE);
        findViewById(R.id.fabButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewRoutine();
            }
        });
        loadRoutines();
        // Posted to the container so the check runs after loadRoutines has filled items; an empty
        // list goes straight to creating a routine.
        findViewById(R.id.container).post(new Runnable() {
            @Override
            public void run() {
                if (items.isEmpty()) {
                    startNewRoutine();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu id 2 is the help entry handled in onOptionsItemSelected.
        MenuItem menuItem = menu.add(Menu.NONE, 2, Menu.NONE, R.string.help);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_help_black_24dp);

        if (drawable != null) {
            // mutate() keeps the tint from spreading to other users of the same drawable.
            drawable.mutate().setColorFilter(ContextCompat.getColor(this, R.color.drawableTintColor), PorterDuff.Mode.SRC_IN);
            menuItem.setIcon(drawable);
        } else {
            menuItem.setIcon(R.drawable.ic_help_black_24dp);
        }
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public final void openHelp() {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        // The page name is decoded from Base64 at run time, then joined with the base URL, the
        // help path and the locale tag.
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", ScoreCalculator.getBaseUrl() + "help/" + new String(Base64.decode("YWxleGFfYnV0dG9uX2xpc3QucGhw", Base64.DEFAULT)) + "?lang=" + AppUtils.getLocaleTag());

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == 2) {
            openHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the shown items with the current stored routine list; runs at start and after each
     * RESULT_OK from the editor.
     */
    public final void loadRoutines() {
        final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        ArrayList<SelectableItem> items = new ArrayList();

        items.addAll(preferences.getRoutineList());
        setItems(AppUtils.toArrayOf(items, SelectableItem.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK reloads the list, first adding newRoutine when isNew is set; 10106 is passed
        // up; any other code leaves the list as it is.
        if (requestCode == 10101) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getBooleanExtra("isNew", false)) {
                    final UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
                    preferences.getRoutineList().add(newRoutine);
                    preferences.save(getApplicationContext());
                }
                loadRoutines();
            } else if (resultCode == 10106) {
                setResult(10106);
                finish();
            }
        }
    }

    /**
     * Opens the editor on a fresh ButtonItem with isNew true; nothing is stored unless the editor
     * returns RESULT_OK.
     */
    public final void startNewRoutine() {
        newRoutine = new ButtonItem();

        final UserPreferences gp = UserPreferences.getInstance(getApplicationContext());
        Intent intent = new Intent(this, AlexaRoutineActivity.class);
        intent.putExtra("alexa", gp.putTransientObject((Object) newRoutine));
        intent.putExtra("isNew", true);
        startActivityForResult(intent, 10101);
    }
}
