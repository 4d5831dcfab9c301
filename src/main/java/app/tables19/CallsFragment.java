/*
 * Builds the calls settings page and keeps its rule list current. decorate rebuilds the list,
 * wires each card to a listener and hides cards based on rule state. The list rows come from the
 * call rule, the missed-call rule and the custom call rules, and rebuilds are throttled through
 * lastRefreshTime. A local receiver registered in onResume and removed in onPause, an OK result
 * for request 10092, and each resume all go through refreshOnAction, which rebuilds on the UI
 * thread. The card listeners are GuardedClickListener subclasses, which refuse clicks while no
 * call rule is active.
 */
package app.tables19;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.config4.CallSettingsAdapter;
import broadcast.BroadcastHelper;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityClickHandler;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.main10.notif.CallsActivity;
import com.mc.xiaomi1.ui.settings.BandSettingsActivity;


import java.util.ArrayList;
import java.util.List;

public class CallsFragment extends BaseCallsFragment {
    /**
     * onAttach requires the hosting context to implement this, and the card listeners reach it
     * through getHost.
     */
    public interface CallsHost extends RemindersHostCallbacks {
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public CallsHost host;
    public final String simpleName = getClass().getSimpleName();
    /**
     * Time of the last list rebuild in milliseconds. Zero makes the next rebuild run, because the
     * elapsed time then far exceeds 400 ms.
     */
    public long lastRefreshTime = 0;

    public static CallsFragment newInstance() {
        CallsFragment callsFragment = new CallsFragment();
        Bundle args = new Bundle();
        callsFragment.setArguments(args);
        return callsFragment;
    }

    /**
     * forceExpand has three cases: 1 always opens, -1 always closes, and any other value toggles.
     * For example, 0 with the container GONE opens it, and 0 with it VISIBLE closes it.
     */
    private void setMoreOptionsVisible(final int forceExpand) {
        final View view = rootView;
        // Returns quietly before the view exists or when the layout has no more-options container.
        if (view == null || view.findViewById(R.id.notifMoreOptionsContainer) == null) return;
        if (forceExpand == 1 || (forceExpand != -1 && view.findViewById(R.id.notifMoreOptionsContainer).getVisibility() == View.GONE)) {
            view.findViewById(R.id.notifMoreOptionsContainer).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.imageViewIconMoreArrow)).setImageResource(R.drawable.drawer_down);
            final View card = AppUtils.findCardOrSelf(view.findViewById(R.id.notifMoreOptionsContainer));
            // The scroll is posted so it runs after the visibility change has had a chance to be
            // laid out, which card.getTop() depends on.
            final View scrollable = AppUtils.findScrollableParent(card);
            if (scrollable != null) {
                scrollable.post(new Runnable() {
                    @Override
                    public void run() {
                        // A forced open jumps straight to the card, and a toggle smooth-scrolls.
                        // Only a ScrollView offers smoothScrollTo, so other scrollable parents
                        // always jump.
                        if (forceExpand != 1 && (scrollable instanceof ScrollView)) {
                            ((ScrollView) scrollable).smoothScrollTo(0, card.getTop());
                        } else {
                            scrollable.scrollTo(0, card.getTop());
                        }
                    }
                });
            }
        } else {
            view.findViewById(R.id.notifMoreOptionsContainer).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.imageViewIconMoreArrow)).setImageResource(R.drawable.drawer_left);
        }
    }

    @Override
    public View decorate(final View rootView) {
        // force resets the throttle so the first build of the list always runs. Views here are
        // looked up through the rootView field, while the parameter goes to setupCallActions and
        // is returned.
        resetAndRefresh(true);
        DialogViewHelper.getInstance().setVisibilitySimple(this.rootView.findViewById(R.id.notifMoreOptionsContainer), View.GONE);
        DialogViewHelper.getInstance().setClickOrTouchListener(this.rootView.findViewById(R.id.relativeMoreOptions), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 toggles the container rather than forcing it open or closed.
                setMoreOptionsFromClick(CallsFragment.this, 0);
            }
        });
        final UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        this.rootView.findViewById(R.id.cardViewCallsVoip).setOnClickListener(new ActivityClickHandler(this) {
            @Override
            public void handleClick(View view) {
                AppHelper.trackClick(CallsFragment.this.getContext(), R.id.cardViewCallsVoip);
                Intent intent = new Intent(CallsFragment.this.getContext(), CallsActivity.class);
                // The same integer extra, 2 under this key, is also passed to BandSettingsActivity
                // in setupCallActions.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                CallsFragment.this.startActivity(intent);
            }
        });
        if (userPreferences.getCallRule().isHidden()) {
            // Hides the VoIP card together with its divider.
            DialogViewHelper.getInstance().setVisibilityWithDivider(this.rootView.findViewById(R.id.cardViewCallsVoip), View.GONE);
        }
        // Each listener gets this fragment twice: as the enclosing instance of the inner
        // GuardedClickListener and as the host fragment for ActivityClickHandler.
        this.rootView.findViewById(R.id.cardViewCallsMute).setOnClickListener(new MuteClickListener(this, this));
        this.rootView.findViewById(R.id.cardViewCallsRepeatMissed).setOnClickListener(new RepeatMissedClickListener(this, this));
        // The repeat card stays visible only when rank is at most 1 and the start hour is 0. For
        // example, rank 2 or a start hour of 1 hides it.
        if (userPreferences.getMissedCallRule().getRank() > 1 || userPreferences.getMissedCallRule().getStartHour() > 0) {
            DialogViewHelper.getInstance().setVisibilitySimple(this.rootView.findViewById(R.id.cardViewCallsRepeatMissed), View.GONE);
        }
        this.rootView.findViewById(R.id.cardViewCallsPriority).setOnClickListener(new PriorityClickListener(this, this));
        this.rootView.findViewById(R.id.cardViewCallsMuteWorkWeekend).setOnClickListener(new WorkWeekendClickListener(this, this));
        this.rootView.findViewById(R.id.cardViewCallsMuteNightTime).setOnClickListener(new NightTimeClickListener(this, this));
        setupCallActions(rootView);
        // Runs after all setup, so views hidden by the state checks are not shown again by later
        // steps.
        hideUnavailableViews();
        return rootView;
    }

    public final void setupCallActions(View rootView) {
        final UserPreferences prefs = UserPreferences.getInstance(getContext());
        rootView.findViewById(R.id.relativeButtonCallActions).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(new Intent(getContext(), com.mc.xiaomi1.ui.button.ButtonCallSettingsActivity.class));
            }
        });
        rootView.findViewById(R.id.relativeCallRejectMessage).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getContext(), BandSettingsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                startActivity(intent);
            }
        });
        // The switch starts from isLockedOn. Each toggle fetches preferences again, writes the new
        // value and saves at once.
        DialogViewHelper.getInstance().bindCheckedListener(
                rootView.findViewById(R.id.relativeCallAnswerAlternativeMethod),
                rootView.findViewById(R.id.switchCallAnswerAlternativeMethod),
                prefs.isLockedOn(),
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
                        UserPreferences p = UserPreferences.getInstance(getContext());
                        p.setLockedOn(checked);
                        p.save(getContext());
                    }
                });
    }

    /**
     * Rows always come in the same order: call rule, missed-call rule, then the custom rules in
     * the order they are returned. Clearing the container first makes each rebuild replace the
     * rows instead of adding to them.
     */
    public final void rebuildCallsList() {
        View view = this.rootView;
        if (view != null) {
            Activity activity = getActivity();
            Context context = getContext();
            // Rebuilds at most once every 400 ms
            if (context != null && System.currentTimeMillis() - this.lastRefreshTime >= 400) {
                // The timestamp is taken before building. A call 150 ms later is dropped rather
                // than deferred, and nothing retries it.
                this.lastRefreshTime = System.currentTimeMillis();
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                List<NotificationRule> rules = new ArrayList<>();
                rules.add(userPreferences.getCallRule());
                rules.add(userPreferences.getMissedCallRule());
                rules.addAll(userPreferences.getCustomCallRules());
                CallSettingsAdapter callSettingsAdapter = new CallSettingsAdapter(getContext());
                ViewGroup ViewGroup = (ViewGroup) this.rootView.findViewById(R.id.containerCallsList);
                ViewGroup.removeAllViews();
                int size = rules.size();
                for (NotificationRule notificationRule : rules) {
                    // Rows get the activity as their context while attached, and the fragment
                    // context otherwise.
                    ViewGroup.addView(callSettingsAdapter.buildRowView(activity == null ? context : activity, notificationRule));
                }
            }
        }
    }

    /**
     * With force set, the rebuild runs whenever a view and a context exist. Without it, the 400 ms
     * throttle applies.
     */
    public final void resetAndRefresh(boolean force) {
        if (force) {
            this.lastRefreshTime = 0;
        }
        rebuildCallsList();
    }

    /**
     * Switches to the UI thread before touching views. The refresh is dropped when no activity is
     * attached, and any action other than the refresh string is ignored.
     */
    public void refreshOnAction(final String action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (action.equals("502219f4-d008-4a0b-99fd-f2c0cd9775e3")) {
                        refreshCallsListFromReceiver(CallsFragment.this);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10092 returning RESULT_OK (-1) refreshes the list and records an event. Any
        // other result changes nothing.
        if (requestCode == 10092 && resultCode == -1) {
            refreshOnAction("502219f4-d008-4a0b-99fd-f2c0cd9775e3");
            AppUtils.recordEvent(getContext(), "2cf7aa6a-3c3b-4107-b27b-b5ac77f4f4b7");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CallsHost fails at attach, with the context's toString as
        // the message.
        if (context instanceof CallsHost) {
            this.host = (CallsHost) context;
            return;
        }
        throw new RuntimeException(context.toString());
    }

    /**
     * Active only between onResume and onPause. It ignores intents that AppUtils reports invalid
     * and any other action.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AppUtils.isInvalidIntent(intent) && "502219f4-d008-4a0b-99fd-f2c0cd9775e3".equals(intent.getAction())) {
                refreshOnAction("502219f4-d008-4a0b-99fd-f2c0cd9775e3");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.main_fragment_calls20, viewGroup, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from unregistering is swallowed, so onPause still completes.
            BroadcastHelper.getManager(getContext()).unregisterReceiver(this.refreshReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("502219f4-d008-4a0b-99fd-f2c0cd9775e3");
        try {
            BroadcastHelper.getManager(getContext()).registerReceiver(this.refreshReceiver, intentFilter);
        } catch (Exception e) {
        }
        // Refreshes on every resume so changes made on other screens show up, though the throttle
        // skips it if a rebuild ran within the last 400 ms.
        refreshOnAction("502219f4-d008-4a0b-99fd-f2c0cd9775e3");
    }

    /**
     * Subclasses supply handleClick, and this class only gates whether it runs.
     */
    public abstract class GuardedClickListener extends ActivityClickHandler {
        public GuardedClickListener(Fragment host) {
            super(host);
        }

        // Blocks the click and shows a warning while no call rule is enabled
        @Override
        public boolean canClick() {
            if (!super.canClick()) return false;
            UserPreferences userPreferences = UserPreferences.getInstance(CallsFragment.this.getContext());
            // All three must be off to block the click: both rules disabled and no custom rules. A
            // single custom rule lets the click through.
            if (userPreferences.getCallRule().isDisabled() && userPreferences.getMissedCallRule().isDisabled() && userPreferences.getCustomCallRules().isEmpty()) {
                DialogViewHelper.getInstance().showAlertWithCallback(CallsFragment.this.getContext(), CallsFragment.this.getString(R.string.notice_alert_title),
                        CallsFragment.this.getString(R.string.calls_enable_first_warning), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                return false;
            }
            return true;
        }
    }

    /**
     * Static bridges that let anonymous and listener classes reach the private toggle, the list
     * rebuild and the host field.
     */
    public static void setMoreOptionsFromClick(CallsFragment callsFragment, int i) {
        callsFragment.setMoreOptionsVisible(i);
    }

    public static void refreshCallsListFromReceiver(CallsFragment callsFragment) {
        callsFragment.rebuildCallsList();
    }

    public static CallsHost getHost(CallsFragment callsFragment) {
        // Returns null once onDetach has run.
        return callsFragment.host;
    }
}
