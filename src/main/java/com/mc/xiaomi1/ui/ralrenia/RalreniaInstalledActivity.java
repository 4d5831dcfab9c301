/*
 * Lists the ralrenia an AppUtils query reports as installed and lets the user remove them.
 * onCreate sets up the toolbar and an empty WatchfaceAdapter, then posts loadRalrenia; the refresh
 * action calls it again. The query callback reads a WatchFaceItem list from the result Intent and
 * copies it, via runOnActivityUiSafe, into the list the adapter shares with the RecyclerView. A
 * remove tap asks for confirmation, then sends the item's value in an Intent. A positive reply
 * calls loadRalrenia again, so the list always comes back from a fresh query and is never edited
 * locally.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.ActivityUtils;
import app.plugin.AppUtils;
import app.watchface.WatchFaceItem;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the ralrenia reported as installed, each with a remove button; the list is
 * reloaded after every successful removal.
 */
public class RalreniaInstalledActivity extends InsetsBaseActivity {
    /**
     * Assigned once in onCreate. loadRalrenia writes into it, so loadRalrenia must not run before
     * onCreate has assigned it.
     */
    private WatchfaceAdapter adapter;

    /**
     * Shows a loading toast and starts an asynchronous query. The adapter is updated only inside
     * the callback, and that update is routed through runOnActivityUiSafe.
     */
    private void loadRalrenia(){
        Toast.makeText(this, this.getString(R.string.loading), Toast.LENGTH_SHORT).show();
        AppUtils.queryForResult(this,"a95f26a6-dd6d-44dd-9e55-3c3802d710e2","09650e6e-0113-41e1-9604-1ee1e2885dd4" , new ValueCallback() {
            @Override
            public void accept(Object value) {
                handleResult((Intent) value);
            }

            private void handleResult(Intent result){
                // The same extra key carries three things: the list in this reply, the item value
                // in the removal request, and the boolean outcome in the removal reply.
                List<WatchFaceItem> items = result.getParcelableArrayListExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                // A null or empty list counts as failure: the failed toast is shown and the
                // adapter keeps its previous rows unchanged.
                if(items == null || items.size() == 0){
                    Toast.makeText(RalreniaInstalledActivity.this, RalreniaInstalledActivity.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                ActivityUtils.runOnActivityUiSafe(RalreniaInstalledActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // setItems clears and refills the list instance the adapter was built
                        // with, and notifyDataSetChanged then rebinds every row.
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(RalreniaInstalledActivity.this, RalreniaInstalledActivity.this.getString(R.string.done), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_ralrenia_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.ralrenia_installed);

        int color = ContextCompat.getColor(this,R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(),color);
        toolbar.setBackgroundColor(color);

        RecyclerView recyclerView = findViewById(R.id.recyclerMain);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this ArrayList and setItems mutates it in place, so the list passed
        // here must be mutable. Rows use item_menu_order, whose switch the holder hides.
        adapter = new WatchfaceAdapter(new ArrayList<WatchFaceItem>(),R.layout.item_menu_order);
        recyclerView.setAdapter(adapter);

        // Posting to the RecyclerView starts the first load after onCreate has returned rather
        // than inside it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadRalrenia();
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ralrenia_list, menu);
        // Forces the refresh action visible whatever the menu resource declares.
        menu.findItem(R.id.action_refresh).setVisible(true);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id){

            // Up navigation reports RESULT_CANCELED. This screen never sets result extras.
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // Refresh reruns the whole query. The visible list changes only if a non-empty result
            // arrives.
            case R.id.action_refresh:
                loadRalrenia();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Holds an untyped list of WatchFaceItem entries, and bindItem casts each one back.
     */
    public class WatchfaceAdapter extends RecyclerView.Adapter<WatchfaceAdapter.ItemViewHolder>{
        public final int layoutId;
        public final List items;


        public WatchfaceAdapter(List items,int resId){
            this.items = items;
            this.layoutId = resId;

        }

        public WatchfaceAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(this.layoutId,parent,false);
            return new WatchfaceAdapter.ItemViewHolder(view);
        }

        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the contents in place; callers must call notifyDataSetChanged afterwards, as
         * loadRalrenia does.
         */
        public void setItems(List items){
            this.items.clear();
            this.items.addAll(items);
        }

        /**
         * A null entry returns early without touching the holder's views.
         */
        public void bindItem(final WatchfaceAdapter.ItemViewHolder holder,final int position){
            final WatchFaceItem item = (WatchFaceItem)items.get(position);
            if(item == null){
                return;
            }
            holder.title.setText(item.getText());
            holder.removeButton.setVisibility(View.VISIBLE);

            // The listener captures the item bound at this position, so the value sent is that
            // item's value even if the list is replaced later.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogViewHelper.getInstance().showConfirmDialog(RalreniaInstalledActivity.this,RalreniaInstalledActivity.this.getString(R.string.delete_confirm),new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after the user confirms. item.value goes out under the
                            // shared key, and the reply handler decides between a reload and the
                            // failed toast.
                            Intent intent = AppUtils.buildIntent("498b5170-a8ef-4603-abc0-f3220951bf28");
                            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",item.value);
                            AppUtils.sendForResult(RalreniaInstalledActivity.this,intent, "d40fd6ed-d9f8-439d-934e-61f335ebfd84", new PairCallback() {
                                @Override
                                public void accept(Object value, Object value2) {
                                    handleResult((Intent) value,(Boolean) value2);
                                }

                                private void handleResult(final Intent result,final Boolean success){
                                    ActivityUtils.runOnActivityUiSafe(RalreniaInstalledActivity.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            // A reload happens only when the call reports success
                                            // and the reply holds a true flag. Any other case,
                                            // such as a null reply or a missing flag (which
                                            // defaults to false), falls through to the failed
                                            // toast.
                                            if(success){
                                                if(result != null && result.getBooleanExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",false)){
                                                    loadRalrenia();
                                                    return;
                                                }
                                            }
                                            Toast.makeText(RalreniaInstalledActivity.this, RalreniaInstalledActivity.this.getString(R.string.failed), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                }
                            },5000);

                        }
                    });
                }
            });

        }

        /**
         * Hides the layout's switch so that each row shows only its text and remove button.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder{
            public View container;
            public TextView title;
            public View removeButton;

            public ItemViewHolder(View view){
                super(view);
                container = view.findViewById(R.id.container);
                title = view.findViewById(R.id.text);
                view.findViewById(R.id.switchButton).setVisibility(View.GONE);
                removeButton = view.findViewById(R.id.buttonRemove);

            }
        }

        /**
         * Delegates to bindItem, which also attaches the remove listener for this position.
         */
        @Override
        public void onBindViewHolder(WatchfaceAdapter.ItemViewHolder holder, final int position) {
            bindItem(holder,position);
        }
    }
}
