/*
 * Reuses MenuOrderActivity's list screen so the user can pick a default watch face from the faces
 * an AppUtils query returns. onCreate installs a row click handler and hides the long-press hint,
 * the fab and dragging. It then posts the query, whose result replaces the inherited items list
 * and calls refreshList. Picking a row stores its value as the default watchface in
 * UserPreferences, saves it, and closes through finishWithResult.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.util.Pair;

import common.ActivityUtils;
import app.plugin.AppUtils;
import app.watchface.WatchFaceItem;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.MenuOrderActivity;
import com.mc.xiaomi1.ui.helper.SelectableItem;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.List;

public class RalreniaPickDefaultActivity
        extends MenuOrderActivity {

    /**
     * Overridden to close without calling setResult here.
     */
    @Override
    public void finishWithResult() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(this.getString(R.string.watchface_default_pick));
        findViewById(R.id.textViewLongPressHint).setVisibility(View.GONE);
        // Assigned to the base class's field, so taps on list rows arrive here as SelectableItem
        // values.
        super.itemClickListener = new ValueCallback() {
            @Override
            public void accept(Object mwItem) {
                handleSelection((SelectableItem) mwItem);
            }

            private void handleSelection(SelectableItem selectableItem){
                UserPreferences repo = UserPreferences.getInstance(RalreniaPickDefaultActivity.this.getApplicationContext());
                // getValue is cast to String. The setter changes the shared UserPreferences
                // instance, and the save call that follows is what writes it to storage.
                repo.setDefaultWatchface((String)selectableItem.getValue());
                repo.save(RalreniaPickDefaultActivity.this.getApplicationContext());
                Toast.makeText(RalreniaPickDefaultActivity.this, RalreniaPickDefaultActivity.this.getString(R.string.done), Toast.LENGTH_SHORT).show();
                finishWithResult();
            }
        };

        // Posted to the container so the query starts after onCreate has returned.
        findViewById(R.id.container).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RalreniaPickDefaultActivity.this, RalreniaPickDefaultActivity.this.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                AppUtils.queryForResult(RalreniaPickDefaultActivity.this,"a95f26a6-dd6d-44dd-9e55-3c3802d710e2","09650e6e-0113-41e1-9604-1ee1e2885dd4" , new ValueCallback() {
                    @Override
                    public void accept(Object value) {
                        handleItems((Intent) value);
                    }

                    private void handleItems(Intent rsp){
                        final List<WatchFaceItem> items = rsp.getParcelableArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                        // A null or empty reply shows the failed toast and leaves the list as the
                        // base class built it.
                        if(items == null || items.size() == 0){
                            Toast.makeText(RalreniaPickDefaultActivity.this, RalreniaPickDefaultActivity.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ActivityUtils.runOnActivityUiSafe(RalreniaPickDefaultActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                // Rebuilds items from scratch. Keys are sequential longs
                                // starting at 0, so three faces get keys 0, 1 and 2.
                                RalreniaPickDefaultActivity.this.items.clear();
                                long mappingIndex = 0;
                                for (WatchFaceItem item :
                                        items) {
                                    RalreniaPickDefaultActivity.this.items.add(new Pair(mappingIndex++, item));
                                }
                                RalreniaPickDefaultActivity.this.refreshList();

                            }
                        });

                    }
                });
            }
        });


        // Turns off reordering and hides the add button, so the list can only be tapped to pick an
        // entry.
        dragListView.setDragEnabled(false);
        findViewById(R.id.fabButton).setVisibility(View.GONE);
    }
}
