/*
 * Screen that lets the user reorder a list of SelectableItem entries by dragging, toggle them with
 * a switch and remove checked ones. onCreate reads the items from the launching intent, preferring
 * the "dataArray" extra over "dataList", and setItems wraps each item in a Pair with an index id
 * before building the adapter. Leaving by the back key or the home arrow returns the current order
 * under those same two extra keys. A mode extra equal to 1 also shows a reset action that writes
 * an empty string to a preference entry and finishes without data.
 */
package com.mc.xiaomi1.ui.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import app.analytics.SharedPrefs;
import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuOrderActivity extends InsetsBaseActivity {
    /**
     * Raw list of Pair<Long, SelectableItem>. It is handed to each new MenuOrderAdapter in
     * setupList, and setItems clears and refills it.
     */
    public ArrayList items;
    /**
     * Read from the intent at the end of onCreate, defaulting to -1. Only the value 1 shows and
     * enables the reset action.
     */
    public int mode;
    /**
     * Stays null unless a subclass sets it. It is read when a row is bound, so rows bound before
     * it is set get no click listener.
     */
    public ValueCallback itemClickListener = null;
    public DragListView dragListView;
    public MenuOrderAdapter adapter;

    /**
     * Items come out in the adapter's current, user-arranged order, and null entries are skipped.
     * The same list is written as both an array and a list extra, matching the two forms onCreate
     * accepts. With no adapter the result holds an empty array and list.
     */
    public Intent buildResultIntent() {
        ArrayList<SelectableItem> items_list = new ArrayList<SelectableItem>();
        if (adapter != null) {
            List<Pair<Long, SelectableItem>> list = adapter.getItemList();
            for (Pair<Long, SelectableItem> item : list) {
                if (item.second != null)
                    items_list.add(item.second);
            }
        }
        Intent resultIntent = new Intent();
        SelectableItem[] items_arr = (SelectableItem[]) AppUtils.toArray(items_list, SelectableItem.class);
        resultIntent.putExtra("dataArray", items_arr);
        resultIntent.putParcelableArrayListExtra("dataList", items_list);
        return resultIntent;
    }

    /**
     * The yes button acts only in mode 1. There it clears the preference entry and finishes with
     * RESULT_OK and no data intent; in other modes both buttons only close the dialog.
     */
    public final void confirmReset() {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(MenuOrderActivity.this)
                .setTitle(getString(R.string.notice_alert_title))
                .setMessage(getString(R.string.are_you_sure))
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mode == 1) {
                            SharedPrefs.getInstance().putString(getApplicationContext(), "9ec92fb2-3d93-4830-bc40-b364c688a796", "");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // nothing
                    }
                });
        alert.show();
    }

    public void finishWithResult() {
        setResult(RESULT_OK, buildResultIntent());
        finish();
    }

    /**
     * Creates a new adapter on each call, with the row container as the grab handle and dragging
     * limited to the vertical direction.
     */
    public final void setupList() {
        dragListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MenuOrderAdapter(items, R.layout.item_menu_order, R.id.container, true);
        dragListView.setAdapter(adapter, true);
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new MenuOrderDragItem(this, R.layout.item_menu_order));
    }

    public List getItemList() {
        return adapter.getItemList();
    }

    /**
     * Before any adapter exists, this builds the list instead of notifying.
     */
    public void refreshList() {
        if (adapter == null) {
            setupList();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale( this);

        setContentView(R.layout.activity_menu_order);

        // Without an intent there is nothing to show, so the activity closes right after setting
        // its layout.
        if (getIntent() == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        int colorTo = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(this.getWindow(), colorTo);
        toolbar.setBackgroundColor(colorTo);

        findViewById(R.id.fabButton).setVisibility(View.GONE);

        dragListView = findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
            }
        });

        items = new ArrayList<>();

        // If neither extra is present, items stays empty and setupList is not called here, so the
        // adapter stays null until setItems or refreshList runs.
        if (getIntent().getParcelableArrayExtra("dataArray") != null) {
            setItems((SelectableItem[]) AppUtils.convertArray(getIntent().getParcelableArrayExtra("dataArray"), SelectableItem.class));
        } else if ((ArrayList) getIntent().getParcelableArrayListExtra("dataList") != null) {
            ArrayList<SelectableItem> data_list = getIntent().getParcelableArrayListExtra("dataList");
            SelectableItem[] vals;
            try {
                // A failed conversion of the list extra falls back to an empty array, so the
                // screen still opens with no rows.
                vals = (SelectableItem[]) AppUtils.toArray(data_list, SelectableItem.class);
            } catch (Throwable t) {
                t.printStackTrace();
                vals = new SelectableItem[0];
            }
            setItems(vals);
        }

        // Read after setItems, so mode is still -1 while the list is first built.
        mode = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
    }

    /**
     * Ids follow input order; three items get ids 0, 1 and 2. The adapter uses these as unique
     * ids, and they stay with their items as the items are dragged.
     */
    public void setItems(SelectableItem[] items) {
        this.items.clear();
        long i = 0;
        for (SelectableItem item : items) {
            this.items.add(new Pair<>((long) i, item));
            i++;
        }
        setupList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menuorder, menu);

        // Hidden first and shown again only for mode 1.
        menu.findItem(R.id.action_reset).setVisible(false);
        if (mode == 1) {
            menu.findItem(R.id.action_reset).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes with the current order as the result and returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finishWithResult();
            return true;
        }

        if (id == R.id.action_reset) {
            confirmReset();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the floating view shown while dragging: it copies the row's text and hides the switch
     * and the remove button.
     */
    public static class MenuOrderDragItem extends DragItem {

        public MenuOrderDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.text)).getText();
            ((TextView) dragView.findViewById(R.id.text)).setText(text);

            dragView.findViewById(R.id.switchButton).setVisibility(View.GONE);
            dragView.findViewById(R.id.buttonRemove).setVisibility(View.GONE);
        }
    }

    public class MenuOrderAdapter extends DragItemAdapter {
        public final int containerId;
        public final boolean showSwitch;
        public final int layoutRes;

        /**
         * grabHandleId is kept as containerId and passed to every view holder as its drag handle.
         */
        public MenuOrderAdapter(ArrayList list, int layoutId, int grabHandleId, boolean showSwitch) {
            super();
            layoutRes = layoutId;
            containerId = grabHandleId;
            this.showSwitch = showSwitch;
            setItemList(list);
        }

        /**
         * Returns the Long stored as the Pair's first value; any failure, such as a bad position
         * or an entry that is not a Pair, gives 0.
         */
        @Override
        public long getUniqueItemId(int position) {
            try {
                Pair item = (Pair) mItemList.get(position);
                return (long) item.first;
            } catch (Exception ignored) {
                return 0;
            }
        }

        @Override
        public MenuOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new MenuOrderViewHolder(view);
        }

        /**
         * Both onBindViewHolder overloads route to bindItem, so binding is the same whichever one
         * the adapter calls.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MenuOrderViewHolder h = ((MenuOrderViewHolder) holder);
            bindItem(h, position);
        }

        public void bindItem(final MenuOrderViewHolder holder, final int position) {
            // The base class binds first, and a null item leaves the row with only that base
            // binding.
            super.onBindViewHolder(holder, position);
            final SelectableItem item = (SelectableItem) ((Pair) mItemList.get(position)).second;
            if (item == null) return;

            if (itemClickListener != null) {
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on a view tagged "btn" are ignored, so they do not reach
                        // itemClickListener.
                        if (v != null && v.getTag() != null && v.getTag().toString().equals("btn"))
                            return;
                        itemClickListener.accept(item);
                    }
                });
            }

            holder.textView.setText(item.getText());
            if (item.isEnabled()) {
                // The switch appears only for enabled items. Its checked state is the inverse of
                // isSelectable, and a change writes the inverse of the new state through
                // setChecked. Example: isSelectable false shows the switch on; turning it off
                // calls setChecked(true).
                holder.switchButton.setVisibility(View.VISIBLE);
                holder.switchButton.setChecked(!item.isSelectable());
                holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // The row's position is read when the switch changes, so a row that
                            // was dragged updates the item now at that position. Errors, such as a
                            // -1 position, are swallowed.
                            SelectableItem item = (SelectableItem) ((Pair) getItemsForSwitch().get(holder.getAbsoluteAdapterPosition())).second;
                            if (item != null)
                                item.setChecked(!isChecked);
                        } catch (Exception ignored) {

                        }
                    }
                });
                holder.itemView.setTag(item);
            } else holder.switchButton.setVisibility(View.GONE);

            // The remove button is shown only for items whose isChecked is true.
            if (item.isChecked()) {
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three list getters return mItemList, so this removes the entry at
                        // the row's current position, then refreshes the whole list.
                        getItemsForDelete().remove(getItemsForRemove().get(holder.getAbsoluteAdapterPosition()));
                        dragListView.getAdapter().notifyDataSetChanged();
                    }
                });
            } else holder.removeButton.setVisibility(View.GONE);
        }

        private List getItemsForSwitch() {
            return mItemList;
        }

        private List getItemsForRemove() {
            return mItemList;
        }

        private List getItemsForDelete() {
            return mItemList;
        }

        @Override
        public void onBindViewHolder(DragItemAdapter.ViewHolder holder, final int position) {
            bindItem((MenuOrderViewHolder) holder, position);
        }

        public class MenuOrderViewHolder extends DragItemAdapter.ViewHolder {
            public View container;
            public TextView textView;
            public CompoundButton switchButton;
            public View removeButton;

            public MenuOrderViewHolder(final View itemView) {
                // Passes the grab-handle id and the showSwitch flag to the base holder.
                super(itemView, containerId, showSwitch);
                container = itemView.findViewById(R.id.container);

                textView = (TextView) itemView.findViewById(R.id.text);
                switchButton = itemView.findViewById(R.id.switchButton);
                removeButton = itemView.findViewById(R.id.buttonRemove);

            }

            @Override
            public void onItemClicked(View view) {
            }

            /**
             * Returning true consumes the long click.
             */
            @Override
            public boolean onItemLongClicked(View view) {
                return true;
            }
        }
    }
}
