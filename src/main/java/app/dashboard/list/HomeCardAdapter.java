/*
 * Fills the home dashboard's RecyclerView with one card per enabled option and relays card actions
 * to the hosting fragment's callbacks. refresh2 runs loadCards, which merges a saved JSON order
 * with a fixed default list. toCardItems then turns each option into an item through
 * HomeAdapter.createItem, and the result replaces the shared cards list before a full change
 * notification. Each card's id also serves as its view type and stable id, so onCreateViewHolder
 * receives that id and HomeAdapter builds the matching holder. Holders call back through the
 * HomeCardCallbacks methods, which log the id and forward it to the listener.
 */
package app.dashboard.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SharedPrefs;
import app.holder.IndexedItem;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import app.settings6.CardViewHolder;
import app.settings6.HomeAdapter;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.settings6.IdentifiedItem;
import app.settings6.ValueOption;
import app.tables19.RemindersHostCallbacks;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeCardAdapter extends RecyclerView.Adapter implements HomeCardCallbacks {

    /**
     * refresh2 clears and refills this list in place; every count, id and view-type query reads
     * it.
     */
    public final List cards = new ArrayList<>();

    public final Context context;
    public final HomeFragment.HomeCallbacks listener;

    public HomeCardAdapter(@NonNull Context context, HomeFragment.HomeCallbacks listener) {
        this.context = context;
        this.listener = listener;
        refresh2();
    }

    /**
     * Returns the options in display order. The defaults are nine options with ids 31 to 39, with
     * 34 placed last, and each carries a flag read from shared preferences under its own key. If a
     * saved JSON list parses to a non-empty list, its order wins, and each default it does not
     * contain (by ValueOption.equals, through List.contains) is appended after it in default
     * order. For example, a saved list holding three entries equal to defaults yields those three
     * followed by the other six. An empty string, a null or empty parse, or any exception falls
     * back to the defaults.
     */
    public @NonNull
    ArrayList loadCards() {

        UserPreferences.getInstance(context);
        ArrayList<ValueOption> baseItems = new ArrayList<>();

        baseItems.add(new ValueOption(31, context.getString(R.string.workouts_exercises_title), SharedPrefs.getInstance().getBoolean2(context, "e4f76cf2-2344-4e55-9b3a-5183da74cb81")));
        baseItems.add(new ValueOption(32, context.getString(R.string.main_tab_steps), SharedPrefs.getInstance().getBoolean2(context, "398afbf7-7a12-4928-994e-213c6f5815b2")));
        baseItems.add(new ValueOption(33, context.getString(R.string.main_tab_sleep), SharedPrefs.getInstance().getBoolean2(context, "31de47bf-f483-4b1d-b791-8439838ec5b4")));
        baseItems.add(new ValueOption(35, context.getString(R.string.main_tab_heart_monitor), SharedPrefs.getInstance().getBoolean2(context, "bd177189-6f50-4e97-a20d-fa7660787682")));
        baseItems.add(new ValueOption(36, context.getString(R.string.home_calories), SharedPrefs.getInstance().getBoolean2(context, "1c14375a-8a25-43cb-bf1a-2bb02be9edc0")));
        baseItems.add(new ValueOption(37, context.getString(R.string.main_tab_weight), SharedPrefs.getInstance().getBoolean2(context, "3282058a-c08d-4bc4-9d2b-2f6b34331cad")));
        baseItems.add(new ValueOption(38, context.getString(R.string.settings_miband_stress), SharedPrefs.getInstance().getBoolean2(context, "2c797ee1-0af3-4e21-acb6-bbbcd521051e")));
        baseItems.add(new ValueOption(39, context.getString(R.string.spo2), SharedPrefs.getInstance().getBoolean2(context, "49873f93-5d9b-46c2-873f-ce3c3d10c56a")));
        baseItems.add(new ValueOption(34, context.getString(R.string.workouts), SharedPrefs.getInstance().getBoolean2(context, "e01d3221-fcc1-4acb-ae35-8f3cad98050b")));

        String JSONdata = SharedPrefs.getInstance().getString2(context, "9ec92fb2-3d93-4830-bc40-b364c688a796");
        if (!JSONdata.isEmpty()) {
            try {
                JsonAdapter gson = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, ValueOption.class));
                ArrayList<ValueOption> addedItems = new ArrayList<>();
                List<ValueOption> items = (List<ValueOption>) gson.fromJson(JSONdata);
                if (items != null && items.size() > 0) {
                    for (ValueOption item : baseItems) {
                        if (!items.contains(item))
                            addedItems.add(item);
                    }
                    // Appending to the parsed list and then copying it gives an ArrayList,
                    // whatever List type Moshi produced.
                    items.addAll(addedItems);
                    return new ArrayList<>(items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return baseItems;
    }

    @Override
    public @NonNull
    CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the card id from getItemViewType, so HomeAdapter chooses the holder by id.
        // The context is passed weakly, and this adapter serves as the holder's callbacks.
        return HomeAdapter.createViewHolder(new WeakReference<>(context), parent, viewType, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CardViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolderWithPayloads((CardViewHolder) holder, position, payloads);
    }

    /**
     * Exceptions from a card's own binding are printed and swallowed, so one failing card does not
     * stop the rest of the list from binding.
     */
    public void bindHolder(CardViewHolder holder, int position) {
        try {
            holder.bindData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a partial rebind the payloads from a notifyItemChanged call go to the holder's refresh,
     * with the same exception guard as a full bind.
     */
    public void bindHolderWithPayloads(CardViewHolder holder, int position, @NonNull List payloads) {
        try {
            holder.refresh(payloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stable id equals the card id; positions past the list fall back to the base
     * implementation.
     */
    @Override
    public long getItemId(int position) {
        if (position >= cards.size())
            return super.getItemId(position);
        final IdentifiedItem card = (IdentifiedItem) cards.get(position);
        return card.getId();
    }

    /**
     * Using the card id as the view type means holders are recycled only between cards with the
     * same id; out-of-range positions report 32.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= cards.size())
            return 32;
        final IdentifiedItem card = (IdentifiedItem) cards.get(position);
        return card.getId();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void refresh() {

    }

    public final @NonNull
    ArrayList buildCards() {
        final ArrayList<ValueOption> valueOptions = loadCards();
        final ArrayList<IdentifiedItem> cards = toCardItems(valueOptions);

        return cards;
    }

    /**
     * Options whose isSelectable returns true are skipped, and every other option becomes an item
     * keyed by its id. The flag records whether id 40 was met, so an IndexedItem for 40 is added
     * only when the options hold none.
     */
    public final @NonNull
    ArrayList toCardItems(List<ValueOption> valueOptions) {

        ArrayList<IdentifiedItem> cards = new ArrayList<>();
        boolean suggested = false;
        for (ValueOption valueOption : valueOptions) {
            if (valueOption.isSelectable())
                continue;

            final IdentifiedItem item = HomeAdapter.createItem(valueOption.getId());
            if (valueOption.getId() == 40)
                suggested = true;
            cards.add(item);
        }
        // card 40 is always shown, appended when the saved order lacks it
        if (!suggested)
            cards.add(new IndexedItem(40));
        return cards;
    }

    /**
     * The final list is refilled rather than reassigned. Everything is then redrawn, because both
     * the order and the membership may have changed.
     */
    public void refresh2() {
        cards.clear();
        cards.addAll(buildCards());
        notifyDataSetChanged();
    }

    @Override
    public AppCompatActivity getActivity2() {
        // Returns null when the adapter was built with a non-activity context, so callers must
        // check the result.
        return context instanceof AppCompatActivity ? ((AppCompatActivity) context) : null;
    }

    /**
     * Logs the id as an event under the app's category, then forwards the id and payload as a
     * command. The log is written even when no listener is set.
     */
    @Override
    public void onEvent(int id, Object payload) {

        if (context != null)
            AppHelper.logEvent(context, AppHelper.getEventCategory(), String.valueOf(id));

        if (listener == null)
            return;
        listener.dispatchCommand(id, payload);
    }

    /**
     * Uses the same logging as onEvent but forwards only the id, as an action.
     */
    @Override
    public void setState(int id) {
        if (context != null)
            AppHelper.logEvent(context, AppHelper.getEventCategory(), String.valueOf(id));

        if (listener == null)
            return;
        listener.dispatchAction(id);
    }

    /**
     * Hands the action to the listener's confirmAction together with a failure handler that shows
     * the failed string; errors raised while showing it are ignored. With no listener the action
     * is dropped without running.
     */
    @Override
    public void confirmAndRun(boolean confirmFirst, @NonNull Runnable action) {

        // HomeCallbacks is assignable to RemindersHostCallbacks. The final local lets both
        // anonymous runnables capture the listener.
        final RemindersHostCallbacks callback = listener;

        if (callback == null)
            return;

        callback.confirmAction(confirmFirst, new Runnable() {
            @Override
            public void run() {
                action.run();

            }
        }, true, new Runnable() {
            @Override
            public void run() {
                try {
                    callback.showMessage(context.getString(R.string.failed));
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public void setTab(int tab) {

    }

    @Override
    public boolean isAttached() {
        return listener.isAttached();
    }

    /**
     * This relay and the next two do nothing when the listener is null.
     */
    @Override
    public void showMessage(String message) {
        final RemindersHostCallbacks callback = listener;
        if (callback != null)
            callback.showMessage(message);
    }

    @Override
    public void hideLoading() {
        final RemindersHostCallbacks callback = listener;
        if (callback != null)
            callback.hideLoading();
    }

    @Override
    public void showNotice(String message, int type) {
        final RemindersHostCallbacks callback = listener;
        if (callback != null)
            callback.showNotice(message, type);
    }
}
