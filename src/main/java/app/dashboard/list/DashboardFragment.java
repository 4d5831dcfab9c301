/*
 * Home dashboard fragment that lists cards in a RecyclerView through HomeCardAdapter and keeps
 * them up to date. onCreate builds the HomeCallbacks object that each adapter receives, so
 * setupRecycler, reached through decorate, must run after onCreate. setupRecycler registers
 * refreshReceiver for a set of broadcast actions that rebind the list, and onDestroyView
 * unregisters it. Card actions either open the statistics screen or start the reorder screen. The
 * reorder screen's result returns in onActivityResult, is stored as JSON in shared preferences,
 * and the adapter then reloads. The host activity must implement PageHost and is held only between
 * onAttach and onDetach.
 */
package app.dashboard.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SharedPrefs;
import app.config2.AppConfig;
import app.config2.Constants;
import config.ScoreCalculator;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import app.plugin.AppUtils;
import app.model3.Badge;
import app.settings6.HomeFragment;
import app.settings6.ValueOption;
import app.tables19.BaseCallsFragment;
import app.tables19.PageHost;
import app.tables19.ViewBinder;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.settings.HomeReorderActivity;
import com.mc.xiaomi1.ui.statisticsHealth.StatisticsHealthActivity;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends BaseCallsFragment implements ViewBinder {

    /**
     * Creates the fragment with an empty argument bundle, so getArguments() returns a non-null
     * Bundle rather than null.
     */
    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaced on every setupRecycler call and null until the first call with a non-null context,
     * which is why the receiver checks it before use.
     */
    public HomeCardAdapter adapter;
    public Handler mainHandler;
    public Runnable[] delayedTasks = new Runnable[5];
    public Handler backgroundHandler;
    /**
     * Built once in onCreate and handed to every adapter that setupRecycler creates.
     */
    public HomeFragment.HomeCallbacks homeListener;
    /**
     * Set in onAttach and cleared in onDetach; most callbacks forward to it only while it is
     * non-null.
     */
    public PageHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment_fitness10, container, false);
        return rootView;
    }

    @Override
    public void bind(View rootView) {
    }

    /**
     * Appends one row_hintgoal row per Badge to v, and each row is added hidden (GONE). An icon id
     * of 0 hides the image; any other id is loaded by Glide. The raw list is cast element by
     * element, so a non-Badge element throws inside the try: rows added before it stay in v and
     * the remaining elements are skipped.
     */
    public static void bindHintGoals(Context context, List hintGoals, ViewGroup v) {
        // The context check comes first, so nothing is inflated or loaded with Glide into a
        // context that is null or no longer alive.
        if (context == null || !AppUtils.isContextAlive(context)) return;
        try {
            for (Badge hintGoal : (List<Badge>) hintGoals) {
                View child = View.inflate(context, R.layout.row_hintgoal, null);
                ImageView imageViewIcon = (ImageView) child.findViewById(R.id.imageViewIcon);
                TextView textViewTitle = (TextView) child.findViewById(R.id.textViewTitle);
                int icon = hintGoal.getIcon(context);
                if (icon == 0)
                    imageViewIcon.setVisibility(View.GONE);
                else {
                    imageViewIcon.setVisibility(View.VISIBLE);
                    Glide.with(context).load(icon).into(imageViewIcon);
                }
                textViewTitle.setText(hintGoal.getLabel());
                child.setVisibility(View.GONE);
                v.addView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The group's expanded state is kept in its R.id.expanded tag. While collapsed, every child is
     * hidden and then one random child is shown, and the first click on any child shows all of
     * them and sets the tag. Once the tag is TRUE, all children stay visible and every click runs
     * action.
     */
    public static void setupExpandableGroup(final ViewGroup group, int visible, final Runnable action) {
        final int n = group.getChildCount();
        // An empty group returns here, before the random pick, which would otherwise get the range
        // 0 to -1.
        if (n == 0) return;

        for (int i = 0; i < n; i++) {
            if (Boolean.TRUE.equals(group.getTag(R.id.expanded))) {
                group.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                group.getChildAt(i).setVisibility(View.GONE);
            }

            group.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first click on a collapsed group expands it; every later click runs
                    // action instead.
                    if (Boolean.TRUE.equals(group.getTag(R.id.expanded))) {
                        action.run();
                        return;
                    }
                    for (int j = 0; j < group.getChildCount(); j++)
                        group.getChildAt(j).setVisibility(View.VISIBLE);
                    group.setTag(R.id.expanded, Boolean.TRUE);
                }
            });
        }

        // Show one random child while collapsed
        group.getChildAt(AppUtils.randomInt(0, n - 1)).setVisibility(View.VISIBLE);

    }

    /**
     * Runs setupRecycler with broadcast refresh enabled; any exception is logged and rootView is
     * still returned, even when setup stopped part-way.
     */
    @Override
    public View decorate(View rootView) {
        try {
            setupRecycler(rootView, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /** The card adapter loads its own cards (HomeCardAdapter.refresh2): nothing is prepared before it. */
    public void prepareData() {
    }

    /**
     * Creates a new HomeCardAdapter with homeListener and attaches it with a vertical
     * LinearLayoutManager. When refreshData is true it also registers refreshReceiver. A null
     * context returns before anything is built, leaving adapter unchanged. prepareData runs first;
     * it is not final, so an override can prepare data before the adapter exists.
     */
    public final void setupRecycler(View rootView, boolean refreshData) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        Context context = getContext();
        if (context == null) return;
        prepareData();
        adapter = new HomeCardAdapter(getContext(), homeListener);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Only this path registers the receiver, yet onDestroyView unregisters in every case and
        // swallows the exception thrown when nothing was registered.
        if (refreshData) {
            // Refresh the list when these broadcasts arrive
            IntentFilter filter = new IntentFilter();
            filter.addAction("60bbfa90-a632-4424-b241-c968d4e8e9ec");
            filter.addAction(Constants.SERVICE_ACTION);
            filter.addAction("48dcaaae-48bb-462f-89ae-830741a42389");
            filter.addAction("6df58f55-d07e-413c-bdf8-7189896169b1");
            filter.addAction("2f7cabe4-cab4-4b20-b4da-ee36ca08ec44");
            filter.addAction("f91e131a-c676-4548-b5e0-8c0fa07752b2");
            filter.addAction("ac25eabe-86d6-41d8-838d-252f41657e2c");
            filter.addAction("cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");

            // The receiver is exported, but ScoreCalculator.broadcastPermission.get() is passed as
            // the broadcast permission, so Android delivers only broadcasts from senders that hold
            // that permission. It is registered on the context rather than the view and stays
            // active until onDestroyView.
            ContextCompat.registerReceiver(context, refreshReceiver, filter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }

        hideUnavailableViews();
    }

    /**
     * Each action that has a branch rebinds the whole list with notifyDataSetChanged. Actions
     * without a branch, blocked intents and a null action do nothing. Any exception from the
     * adapter is swallowed inside onReceive.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that AppUtils.isBlockedIntent rejects are dropped before the action is even
            // read.
            if (AppUtils.isBlockedIntent(intent)) return;
            String action = intent.getAction();
            if (action != null) try {
                if (action.equals("2f7cabe4-cab4-4b20-b4da-ee36ca08ec44")) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (action.equals(Constants.SERVICE_ACTION)) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (action.equals("48dcaaae-48bb-462f-89ae-830741a42389")) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if ("60bbfa90-a632-4424-b241-c968d4e8e9ec".equals(action)) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if ("ac25eabe-86d6-41d8-838d-252f41657e2c".equals(action)) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if ("cb9e12d7-d7c1-44ee-b98a-73d9a210db3c".equals(action)) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (("6df58f55-d07e-413c-bdf8-7189896169b1").equals(action) || "4f2c731a-353d-4ff9-bbe0-115bb473122c".equals(action)) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Serializes the list with Moshi as a JSON List<ValueOption> and stores it under a fixed
     * SharedPrefs key. A null context or a null list writes nothing.
     */
    public final void saveDataList(Context context, ArrayList dataList) {
        if (context == null || dataList == null) return;

        String json = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, ValueOption.class)).toJson(dataList);

        SharedPrefs.getInstance().putString(context, "9ec92fb2-3d93-4830-bc40-b364c688a796", json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extra) {
        super.onActivityResult(requestCode, resultCode, extra);
        // Handles only request code 10171, the code dispatchAction(31) uses to start
        // HomeReorderActivity. On RESULT_OK, a returned dataList is saved and user preferences are
        // stored. adapter.refresh2 then reloads the cards, even when no list came back.
        if (requestCode == 10171) {
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                if (extra != null) {
                    ArrayList dataList = extra.getParcelableArrayListExtra("dataList");
                    if (dataList != null) {
                        saveDataList(getContext(), dataList);
                        userPreferences.save(getContext());
                    }
                }
                if (adapter != null) adapter.refresh2();
            }
        }
    }

    /**
     * Throws, with the context's toString as the message, when the activity does not implement
     * PageHost, because the callbacks forward to host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Check if the activity implements the callback interface
        if (context instanceof PageHost) {
            host = (PageHost) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    /**
     * Clearing host keeps the null-checked callbacks from reaching an activity the fragment has
     * left.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Release the host
        host = null;
    }

    /**
     * Creates both handlers on the main looper and builds the HomeCallbacks passed to adapters;
     * setupRecycler reads homeListener, so this has to run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        AppUtils.applySavedLocale(getContext());
        mainHandler = new Handler(Looper.getMainLooper());
        backgroundHandler = new Handler(Looper.getMainLooper());
        // Callback methods with empty bodies ignore their calls, and showNotice drops the id and
        // shows only the text.
        homeListener = new HomeFragment.HomeCallbacks() {
            @Override
            public boolean isAttached() {
                return host.isAttached();
            }

            @Override
            public void showMessage(String text) {
                if (host != null) host.showMessage(text);
            }

            @Override
            public void showToast(String text, int duration) {

            }

            @Override
            public void setBusy(boolean busy) {

            }

            @Override
            public void hideLoading() {
                if (host != null) host.hideLoading();
            }

            @Override
            public void refresh() {

            }

            @Override
            public void dispatchCommand(int cmd, Object item) {

            }

            @Override
            public void confirmAction(boolean confirm, Runnable action, boolean confirm2, Runnable action2) {
                if (host != null) host.confirmAction(confirm, action, confirm2, action2);
            }

            @Override
            public void showNotice(String text, int id) {
                if (host != null) host.showMessage(text);
            }

            @Override
            public void dispatchAction(int action) {
                // Maps card action codes to the StatisticsHealthActivity type extra: 1 gives 0, 2
                // gives 1, 3 gives 2, 4 gives 3, 11 gives 4, 5 gives 5, 25 gives 6 and 26 gives 8.
                // For example, action 11 opens the screen with type 4. Code 31 starts reordering
                // instead, and any other code does nothing.
                if (action == 31) {
                    // adapter.loadCards supplies the current card order; this relies on
                    // setupRecycler having already created the adapter.
                    ArrayList<ValueOption> dataList = adapter.loadCards();//Collect order
                    Intent intent = new Intent(getContext(), HomeReorderActivity.class);
                    intent.putExtra("title", getString(R.string.list_order));
                    intent.putExtra("dataList", dataList);
                    intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                    // Request code 10171 is the one onActivityResult checks before saving the
                    // reordered list that comes back as dataList.
                    startActivityForResult(intent, 10171);
                } else if (action == 1) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else if (action == 2) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (action == 11) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else if (action == 4) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else if (action == 5) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                } else if (action == 3) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (action == 25) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 6);
                    startActivity(intent);
                } else if (action == 26) {
                    Intent intent = new Intent(getContext(), StatisticsHealthActivity.class);
                    intent.putExtra("type", 8);
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister receiver
        try {
            // Unregistering a receiver that was never registered, as happens when refreshData was
            // false, throws IllegalArgumentException, which is swallowed here.
            getContext().unregisterReceiver(refreshReceiver);
        } catch (Exception ignored) {
        }
    }

}
