/*
 * Lets the user reorder fields and show or hide them, starting from a comma-separated list of
 * field ids in the "items" extra. Ids named there become shown rows in their given order, and
 * every remaining default field id is appended as a hidden row. The rows sit in a DragListView.
 * Each row is a Pair whose first value is a drag id that stays with the row as it moves, and each
 * row's switch flips its FieldItem.hidden flag in place. Leaving by Back or the Up button returns
 * the shown ids, in their current order, as a comma-separated "result" extra with RESULT_OK.
 */
package com.mc.xiaomi1.ui.navigation.gmaps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import common.ActivityUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import app.notification.NotificationInfo;
import app.plugin.AppUtils;

import java.util.ArrayList;

public class GMapsFieldsChooserActivity extends InsetsBaseActivity {

    /**
     * Each entry is (drag id, field). The Long comes from a running position counter, not from the
     * field id.
     */
    public ArrayList<Pair<Long, FieldItem>> fieldItems;

    public DragListView dragListView;

    public FieldsAdapter fieldsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_menu_order);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.choose));

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarColor);
        toolbar.setBackgroundColor(toolbarColor);

        View fab = findViewById(R.id.fabButton);
        fab.setVisibility(View.GONE);

        UserPreferences.getInstance(getApplicationContext());

        dragListView = findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        // Drag callbacks do nothing. The new order is read from the adapter's list only when the
        // screen is left.
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {

            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
            }
        });

        fieldItems = new ArrayList<>();

        // The caller must supply the "items" extra; without it getStringExtra gives null and split
        // throws.
        String[] items = getIntent().getStringExtra("items").split(",");

        // Holds the default field ids. Each id named in items is removed below, so whatever
        // remains becomes the hidden tail.
        ArrayList<Integer> ids = NotificationInfo.getDefaultFieldIds();

        long position = 0;
        for (String item : items) {
            int id = AppUtils.parseInt(item);
            // The cast picks remove(Object), so the value id is removed rather than the element at
            // index id.
            ids.remove((Integer) id);

            // Ids not above zero get no row, yet position still advances. If the second of three
            // tokens is not above zero, the shown rows get drag ids 0 and 2.
            if (id > 0) {
                fieldItems.add(new Pair<>(position, new FieldItem(id, false)));
            }

            position++;
        }

        // append hidden

        for (Integer id : ids) {
            fieldItems.add(new Pair<>(position, new FieldItem(id, true)));

            position++;
        }

        setupDragList();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the result and finishes here instead of going to the default handling.
            returnSelectedFields();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks the adapter's list, which reflects any drags, and keeps only rows not hidden. For rows
     * 3 (shown), 9 (hidden) and 4 (shown), the result is "3,4".
     */
    private void returnSelectedFields() {
        StringBuilder extra = new StringBuilder();

        // always save order

        for (Pair<Long, FieldItem> e : fieldsAdapter.getItemList()) {
            if (e.second != null) {
                if (!e.second.isHidden()) {
                    extra.append(e.second.getId()).append(",");
                }
            }
        }

        String result = extra.toString();

        // Drops the trailing comma. With no shown rows the result is an empty string.
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }

        Intent resultValue = new Intent();
        resultValue.putExtra("result", result);

        setResult(RESULT_OK, resultValue);
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                returnSelectedFields();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupDragList() {
        dragListView.setLayoutManager(new LinearLayoutManager(this));

        // R.id.container in each row is passed as the drag handle, with the drag flag on.
        fieldsAdapter = new FieldsAdapter(fieldItems, R.layout.item_menu_order, R.id.container, true);

        dragListView.setAdapter(fieldsAdapter, true);
        dragListView.setCanDragHorizontally(false);
        // The floating copy during a drag uses the same row layout, filled in by FieldDragItem.
        dragListView.setCustomDragItem(new FieldDragItem(this, R.layout.item_menu_order));
    }

    public class FieldsAdapter extends DragItemAdapter<Pair<Long, FieldItem>, FieldsAdapter.ItemViewHolder> {

        public int layoutId;

        public int handleId;

        public boolean draggable;

        public FieldsAdapter(ArrayList<Pair<Long, FieldItem>> list, int layoutId, int handleId, boolean draggable) {
            this.layoutId = layoutId;

            this.handleId = handleId;
            this.draggable = draggable;

            setItemList(list);
        }

        @Override
        public long getUniqueItemId(int position) {
            try {
                // Returns the pair's drag id; any failure, such as a position outside the list,
                // gives 0.
                return mItemList.get(position).first;
            } catch (Exception ex) {
                return 0;
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            Pair<Long, FieldItem> item = mItemList.get(position);

            FieldItem data = item.second;

            if (data != null) {
                holder.titleView.setText(NotificationInfo.getFieldTitle(GMapsFieldsChooserActivity.this, data.getId()));
                // Switch on means the field is shown. The listener writes straight into the
                // FieldItem, which is the object returnSelectedFields later reads.
                holder.toggleView.setChecked(!data.isHidden());

                holder.toggleView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        data.hidden = !isChecked;
                    }
                });

                holder.itemView.setTag(mItemList.get(position));
            }
        }

        public class ItemViewHolder extends DragItemAdapter.ViewHolder {

            public TextView titleView;

            public CompoundButton toggleView;

            public ItemViewHolder(final View itemView) {
                super(itemView, handleId, draggable);

                titleView = itemView.findViewById(R.id.text);
                toggleView = itemView.findViewById(R.id.switchButton);

                View removeView = itemView.findViewById(R.id.buttonRemove);
                // Rows here can only be reordered or toggled, never removed.
                removeView.setVisibility(View.GONE);
            }

            @Override
            public void onItemClicked(View view) {
            }

            @Override
            public boolean onItemLongClicked(View view) {
                // Long clicks are consumed with no further action.
                return true;
            }
        }
    }

    public static class FieldDragItem extends DragItem {

        public FieldDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // The dragged copy shows only the title text; its switch and remove button are hidden.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.text)).getText();

            ((TextView) dragView.findViewById(R.id.text)).setText(text);

            View switchView = dragView.findViewById(R.id.switchButton);
            switchView.setVisibility(View.GONE);

            View removeView = dragView.findViewById(R.id.buttonRemove);
            removeView.setVisibility(View.GONE);
        }
    }

    /**
     * Mutable so a row's switch can flip hidden in place while the row keeps its place in the
     * list.
     */
    public class FieldItem {

        public int id;

        public boolean hidden;

        public FieldItem(int id, boolean hidden) {
            this.id = id;

            this.hidden = hidden;
        }

        public int getId() {
            return id;
        }

        public boolean isHidden() {
            return hidden;
        }
    }
}
