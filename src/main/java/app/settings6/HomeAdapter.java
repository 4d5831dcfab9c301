/*
 * Builds the home screen's ordered card list, lists every card for the order editor and stores the
 * user's edits. buildItems merges a comma-separated order kept in SharedPrefs under CACHE_ORDER
 * with a built-in default order. It then drops cards whose UserPreferences flags hide them and
 * puts the CardTypeItem first; the constructor loads that result into items. buildTabs runs
 * buildItems without hiding to build one ValueOption per card, and saveOrder writes the edited
 * order and flags back for the next buildItems. Card holders reach the host through the
 * HomeCardCallbacks methods, which log and forward to the HomeFragment.HomeCallbacks listener.
 */
package app.settings6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;

import app.analytics.SharedPrefs;
import app.lookup3.DeviceFeatureUtils;
import app.lookup2.FriendHelpItem;
import app.lookup2.FriendHelpViewHolder;
import app.promo.PromoItem;
import app.promo.PromoViewHolder;
import app.holder.IndexedItem;
import app.holder.PresenterHolder;
import app.holder.ReorderHolder;
import app.steps.StepsItem;
import app.steps.StepsStreakItem;
import app.steps.StepsWeeklyItem;
import app.steps.StepsViewHolder;
import app.steps.StepsViewHolder2;
import app.steps.StepsStreakCardLoader;
import sleep.SleepSummaryViewType;
import sleep.SleepChartViewType;
import sleep.SleepCard;
import sleep.SleepViewHolder;
import heart.HeartSummaryCardType;
import heart.HeartCardTypeSecondary;
import heart.HeartCard;
import heart.HeartViewHolder;
import app.stress.StressSummaryCard;
import app.stress.StressChartCard;
import app.stress.StressTrendCard;
import app.stress.StressChartViewHolder;
import app.spo2.Spo2TipCard;
import app.spo2.Spo2HomeCard;
import app.spo2.Spo2SummaryCard;
import app.spo2.Spo2StatsCard;
import covid.CovidCardType;
import covid.CovidViewHolder;
import app.ui.weightcard.WeightCardType4;
import app.ui.weightcard.WeightCardType37;
import app.ui.weightcard.WeightCardHolder;
import app.ui.weightcard.WeightCardHolder2;
import app.privevio.WorkoutViewTypeThree;
import app.privevio.WorkoutViewTypeThirtyFour;
import app.privevio.WorkoutsChartViewHolder;
import app.privevio.WorkoutHomeHolder;
import ui.home.calories.SmallCardType;
import ui.home.calories.LargeCardType;
import ui.home.calories.CaloriesViewHolder;
import ui.home.calories.CaloriesHistoryViewHolder;
import app.ralrenia.WatchfaceViewType;
import app.ralrenia.WatchfaceViewHolder;
import ui.powernap.PowerNapViewHolder;
import app.lookup22.SwitchViewHolder;
import app.table.AlarmSettingsHolder;
import app.lookup6.ReminderViewHolder;
import health.HealthWeekItem;
import health.HealthWeekViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for the home screen's card list. The view type and the stable id of each row are both
 * the card's integer id, so the same number picks the IdentifiedItem subclass in createItem and the
 * holder layout in createViewHolder and onCreateViewHolder.
 */
public class HomeAdapter extends RecyclerView.Adapter<CardViewHolder> implements HomeCardCallbacks {
    /**
     * Held weakly, so get() returns null once the context has been collected. setTab and
     * getActivity2 check for that, confirmAndRun catches the exception it causes, and setState and
     * onEvent pass the value to AppHelper.logEvent as is.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Receiver of the forwarded callbacks. Most forwarding methods skip the call when it is null,
     * but isAttached calls it directly, so that method needs a non-null callback from the
     * constructor.
     */
    public final HomeFragment.HomeCallbacks listener;
    /**
     * Raw list of IdentifiedItem rows in display order, whose indexes are the adapter positions.
     * Index 0 holds the CardTypeItem from buildItems, or a PromoItem once addHeader inserts one
     * ahead of it. Every structural change must be followed by a notify call.
     */
    public final List items = new ArrayList();
    public boolean editing = false;

    /**
     * Returns the ordered card list. Saved ids come first, then every default id the saved string
     * did not mention, in default order. With hidden set, flagged cards are removed, and in every
     * case the CardTypeItem is inserted at index 0 last. For example, a saved "1,0" with no hiding
     * gives CardTypeItem, sleep, steps, then 41, 22, 2, 18 and the remaining defaults.
     */
    public static List buildItems(Context context, boolean hidden) {
        // Collects the items to drop; it is filled only when hidden is true.
        List hiddenItems = new ArrayList();
        List items = new ArrayList();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        
        // 默认顺序
        ArrayList<Integer> defaults = new ArrayList<>();
        // Each id appears once, so defaults.remove below drops at most one entry per saved id. Ids
        // missing here, such as 5, 9, 11, 13, 14, 15 or 16, reach the list only through the saved
        // string, so their hiding rules below matter only then.
        defaults.add(41); // REMINDERS_SORT_ID
        defaults.add(0); // STEPS
        defaults.add(22); // STEPS_STREAK_SORT_ID
        defaults.add(1); // SLEEP_SORT_ID
        defaults.add(2); // HEART_SORT_ID
        defaults.add(18); // HEART_CHECKS_SORT_ID
        defaults.add(27); // HEART_COVID_SORT_ID
        defaults.add(19); // STRESS_SORT_ID
        defaults.add(20); // SPO2_SORT_ID
        defaults.add(26); // SPO2_STRESS_SORT_ID
        defaults.add(3); // WORKOUTS_SORT_ID
        defaults.add(4); // WEIGHT_SORT
        defaults.add(6);
        defaults.add(7); // ALARM_CLOCK_ID
        defaults.add(8); // ALARMS_SORT_ID
        defaults.add(10); // POWER_NAP_SORT_ID
        defaults.add(31); // EXERCISES_SORT_ID
        defaults.add(32); // WEEKLY_STEPS_SORT_ID
        defaults.add(33); // WEEKLY_SLEEP_SORT_ID
        defaults.add(34); // WEEKLY_WORKOUTS_SORT_ID
        defaults.add(35); // WEEKLY_HEART_RATES_SORT_ID
        defaults.add(36); // WEEKLY_CALORIES_SORT_ID
        defaults.add(37); // WEEKLY_WEIGHT_SORT_ID
        defaults.add(38); // WEEKLY_STRESS_SORT_ID
        defaults.add(39); // WEEKLY_SPO2_SORT_ID
        defaults.add(25); // DAYS_ACTIVITY_SORT_ID
        defaults.add(17); // LIVING_SORT_ID
        // An empty stored value, which saveOrder writes for an empty list, skips the parse and
        // leaves the defaults untouched.
        String savedOrder = SharedPrefs.getInstance().getString2(context, CACHE_ORDER);
        if (!savedOrder.isEmpty()){
            try {
                // saveOrder writes ids joined by commas with no spaces, such as "1,0,22", which is
                // the format this split expects.
                String[] uids = savedOrder.split(",");
                for (String uid : uids) {
                    // A token that is not a number throws NumberFormatException. The catch below
                    // then ends the loop, keeping the ids read so far and leaving the rest to the
                    // defaults loop.
                    int id = Integer.parseInt(uid);
                    IdentifiedItem item = createItem(id);
                    // contains relies on IdentifiedItem equality, so a repeated id in the saved string
                    // adds the card only once.
                    if (!items.contains(item)) {
                        items.add(item);
                    }
                    // Removes by Integer object, not by int index, so id 22 drops the value 22
                    // rather than the element at position 22.
                    defaults.remove(Integer.valueOf(id));
                }
            } catch (Exception ignored) {}
        }
        // Appends every default id that the stored string did not contain, so each default card
        // appears once even when the saved order is short or was cut off by a parse error.
        for (Integer id : defaults) {
            IdentifiedItem item = createItem(id);
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        // Ids of cards to hide. An id can be added more than once (22 and 13 here, and 5, 7, 8, 9,
        // 10, 11, 14, 15 and 16 in special mode), which only adds the same item to hiddenItems
        // again and does not change what removeAll removes.
        List hiddensort = new ArrayList();
        // Most checks hide a card when a preference is true. 16, 32 and 34 to 37 are hidden when
        // their enabled flag is false, and buildTabs and saveOrder apply the same inversion to
        // those ids.
        if (userPreferences.isAppsEnabled()) {
            hiddensort.add(41);
        }
        if (userPreferences.isStepsHidden()) {
            hiddensort.add(0);
            hiddensort.add(22);
        }
        if (userPreferences.isStepsStreakHidden()) {
            hiddensort.add(22);
        }
        if (userPreferences.isSleepHidden()) {
            hiddensort.add(1);
        }
        if (userPreferences.isHeartEnabled()) {
            hiddensort.add(2);
        }
        if (userPreferences.isStressHidden()) {
            hiddensort.add(19);
        }
        if (userPreferences.isSpo2Hidden()) {
            hiddensort.add(20);
        }
        if (userPreferences.isSpo2StressHidden()) {
            hiddensort.add(26);
        }
        if (userPreferences.isHeartChecksEnabled()) {
            hiddensort.add(18);
        }
        if (userPreferences.isHeartCovidEnabled()) {
            hiddensort.add(27);
        }
        if (userPreferences.isAllowed()) {
            hiddensort.add(4);
        }
        if (userPreferences.isHidden()) {
            hiddensort.add(3);
        }
        if (userPreferences.isCompact()) {
            hiddensort.add(5);
        }
        if (userPreferences.sleepMonitor()) {
            hiddensort.add(6);
        }
        // Hides card 14 when DeviceFeatureUtils.isNotTalkPlatformCtx returns false for this
        // context, or when either of the two preference flags is set.
        if (!DeviceFeatureUtils.isNotTalkPlatformCtx(context) || userPreferences.isRalreniaPrimaryEnabled() || userPreferences.isRalreniaSecondaryEnabled()) {
            hiddensort.add(14);
        }
        if (userPreferences.isRemindersEnabled() || userPreferences.autoSync()) {
            hiddensort.add(7);
        }
        if (userPreferences.heartRateMonitor()) {
            hiddensort.add(13);
        }
        if (userPreferences.isPowerNapHidden()) {
            hiddensort.add(10);
        }
        // Any one of three flags hides the alarms card; buildTabs shows only isAlarmsHidden as its
        // state.
        if (userPreferences.isAlarmsCardHidden() || userPreferences.isAlarmsHidden() || userPreferences.isDebugOrSpecial()) {
            hiddensort.add(8);
        }
        if (userPreferences.isWakeOnCall()) {
            hiddensort.add(9);
        }
        if (!userPreferences.isStopwatchEnabled()) {
            hiddensort.add(16);
        }
        if (userPreferences.isToolsEnabled() || userPreferences.isAutoSync()) {
            hiddensort.add(11);
        }
        if (userPreferences.isHelpHidden()) {
            hiddensort.add(13);
        }
        if (userPreferences.isButtonPrimaryEnabled() || userPreferences.isButtonEnabled()) {
            hiddensort.add(15);
        }
        if (userPreferences.isWifiEnabled()) {
            hiddensort.add(31);
        }
        if (!userPreferences.isWeeklyStepsEnabled()) {
            hiddensort.add(32);
        }
        if (userPreferences.isWeeklySleepEnabled()) {
            hiddensort.add(33);
        }
        if (!userPreferences.isWeeklyWorkoutsEnabled()) {
            hiddensort.add(34);
        }
        if (!userPreferences.isWeeklyHeartEnabled()) {
            hiddensort.add(35);
        }
        if (!userPreferences.isWeeklyCaloriesEnabled()) {
            hiddensort.add(36);
        }
        if (!userPreferences.isWeeklyWeightEnabled()) {
            hiddensort.add(37);
        }
        if (userPreferences.isWeeklySpo2Enabled()) {
            hiddensort.add(39);
        }
        if (userPreferences.isLocked()) {
            hiddensort.add(38);
        }
        if (userPreferences.sedentaryInterval()) {
            hiddensort.add(25);
        }
        // The size is counted before the special-mode ids are added, so card 17 is hidden only
        // when fewer than six entries, duplicates included, were collected above. For example, if
        // only the steps and sleep checks fired, the list holds 0, 22 and 1 (size 3), so 17 is
        // added; with six or more entries it stays visible.
        if (hiddensort.size() < 6){
            hiddensort.add(17);
        }

        // 特殊模式
        if (userPreferences.isSpecialMode()) {
            // Added after the size check, so these ids never affect whether card 17 is hidden, and
            // they apply whatever the individual flags say.
            hiddensort.add(5);
            hiddensort.add(7);
            hiddensort.add(8);
            hiddensort.add(14);
            hiddensort.add(15);
            hiddensort.add(9);
            hiddensort.add(16);
            hiddensort.add(10);
            hiddensort.add(11);
        }

        // With hidden false, as buildTabs calls it, every card stays so the editor can list it and
        // let the user unhide it.
        if(hidden) {
            for (Object obj : hiddensort) {
                int id = (int) obj;
                // Scans the whole list for each id, so every item with that id is collected, not
                // just the first.
                for (IdentifiedItem item : (List<IdentifiedItem>) items) {
                    if (id == item.getId()) {
                        hiddenItems.add(item);
                    }
                }
            }
            // removeAll drops every element equal to any collected item, so repeated entries in
            // hiddenItems do no harm.
            items.removeAll(hiddenItems);
        }

        // Added after ordering and hiding, so this card is never hidden by the flags above and
        // always comes first in the returned list.
        IdentifiedItem switchItem = createItem(101);
        items.add(0, switchItem);
        return items;
    }
    
    /**
     * Builds one ValueOption per card for the order editor, in current order and including hidden
     * cards, since it reads the unfiltered list. Each option gets the card id, a label and one of
     * the flags buildItems reads to hide that card, inverted for 16, 32 and 34 to 37. An item
     * whose id has no case below gets no option, so it is left out of the order saveOrder stores.
     */
    public static ArrayList buildTabs(Context context) {
        ArrayList tabs2 = new ArrayList<>();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        for (IdentifiedItem item : (List<IdentifiedItem>) buildItems(context, false)) {
            // Switches on the id the item reports, and that is the id saveOrder later writes to
            // the stored order.
            switch (item.getId()) {
                case 0:
                    tabs2.add(new ValueOption(0, context.getString(R.string.main_tab_steps), userPreferences.isStepsHidden()));
                    break;
                case 1:
                    tabs2.add(new ValueOption(1, context.getString(R.string.main_tab_sleep), userPreferences.isSleepHidden()));
                    break;
                case 2:
                    tabs2.add(new ValueOption(2, context.getString(R.string.main_tab_heart_monitor), userPreferences.isHeartEnabled()));
                    break;
                case 3:
                    tabs2.add(new ValueOption(3, context.getString(R.string.main_tab_workouts), userPreferences.isHidden()));
                    break;
                case 4:
                    tabs2.add(new ValueOption(4, context.getString(R.string.main_tab_weight), userPreferences.isAllowed()));
                    break;
                case 5:
                    tabs2.add(new ValueOption(5, context.getString(R.string.notify_friend),userPreferences.isCompact()));
                    break;
                case 6:
                    tabs2.add(new ValueOption(6, context.getString(R.string.home_calories),userPreferences.sleepMonitor()));
                    break;
                case 7:
                    tabs2.add(new ValueOption(7, context.getString(R.string.main_tab_reminders),userPreferences.autoSync()));
                    break;
                case 8:
                    tabs2.add(new ValueOption(8, context.getString(R.string.main_tab_alarms),userPreferences.isAlarmsHidden()));
                    break;
                case 9:
                    tabs2.add(new ValueOption(9, context.getString(R.string.home_timer),userPreferences.isWakeOnCall()));
                    break;
                case 10:
                    tabs2.add(new ValueOption(10, context.getString(R.string.powerNapTitle),userPreferences.isPowerNapHidden()));
                    break;
                case 11:
                    tabs2.add(new ValueOption(11, context.getString(R.string.main_tab_tools),userPreferences.isAutoSync()));
                    break;
                // Card 13 shows heartRateMonitor, one of the two flags that hide it in buildItems;
                // saveOrder writes this option's flag through setHelpHidden.
                case 13:
                    tabs2.add(new ValueOption(13, context.getString(R.string.help),userPreferences.heartRateMonitor()));
                    break;
                case 14:
                    tabs2.add(new ValueOption(14, context.getString(R.string.main_tab_ralrenia),userPreferences.isRalreniaSecondaryEnabled()));
                    break;
                case 15:
                    tabs2.add(new ValueOption(15, context.getString(R.string.main_tab_button),userPreferences.isButtonEnabled()));
                    break;
                case 16:
                    tabs2.add(new ValueOption(16, context.getString(R.string.stopwatch),!userPreferences.isStopwatchEnabled()));
                    break;
                case 18:
                    tabs2.add(new ValueOption(18, context.getString(R.string.heart_checks),userPreferences.isHeartChecksEnabled()));
                    break;
                case 19:
                    tabs2.add(new ValueOption(19, context.getString(R.string.settings_miband_stress),userPreferences.isStressHidden()));
                    break;
                case 20:
                    tabs2.add(new ValueOption(20, context.getString(R.string.spo2),userPreferences.isSpo2Hidden()));
                    break;
                case 22:
                    tabs2.add(new ValueOption(22, context.getString(R.string.steps_streak),userPreferences.isStepsStreakHidden()));
                    break;
                case 23:
                    // Card 23 has no hiding rule, so its option always starts unselected.
                    tabs2.add(new ValueOption(23, context.getString(R.string.notify_supporter),false));
                    break;
                case 25:
                    tabs2.add(new ValueOption(25, context.getString(R.string.fitness_weekly_charts_title),userPreferences.sedentaryInterval()));
                    break;
                case 26:
                    // Combined cards join two labels with "+", one for each part of the card.
                    tabs2.add(new ValueOption(26, context.getString(R.string.spo2)+"+"+context.getString(R.string.settings_miband_stress),userPreferences.isSpo2StressHidden()));
                    break;
                case 27:
                    tabs2.add(new ValueOption(27, context.getString(R.string.main_tab_heart_monitor)+"+"+context.getString(R.string.heart_checks),userPreferences.isHeartCovidEnabled()));
                    break;
                case 31:
                    tabs2.add(new ValueOption(31, context.getString(R.string.workouts_exercises_title),userPreferences.isWifiEnabled()));
                    break;
                case 32:
                    tabs2.add(new ValueOption(32, context.getString(R.string.weekly_steps),!userPreferences.isWeeklyStepsEnabled()));
                    break;
                case 33:
                    tabs2.add(new ValueOption(33, context.getString(R.string.weekly_sleep),userPreferences.isWeeklySleepEnabled()));
                    break;
                case 34:
                    tabs2.add(new ValueOption(34, context.getString(R.string.weekly_workouts),!userPreferences.isWeeklyWorkoutsEnabled()));
                    break;
                case 35:
                    tabs2.add(new ValueOption(35, context.getString(R.string.weekly_heart_rate),!userPreferences.isWeeklyHeartEnabled()));
                    break;
                case 36:
                    tabs2.add(new ValueOption(36, context.getString(R.string.weekly_calories),!userPreferences.isWeeklyCaloriesEnabled()));
                    break;
                case 37:
                    tabs2.add(new ValueOption(37, context.getString(R.string.weekly_weight),!userPreferences.isWeeklyWeightEnabled()));
                    break;
                case 38:
                    tabs2.add(new ValueOption(38, context.getString(R.string.weekly_stress),userPreferences.isLocked()));
                    break;
                case 39:
                    tabs2.add(new ValueOption(39, context.getString(R.string.weekly_spo2),userPreferences.isWeeklySpo2Enabled()));
                    break;
            }
        }
        return tabs2;
    }

    /**
     * Linear search that returns the position of the first item with this id. It returns 0 when
     * none matches, so a refresh for an absent card notifies whatever row is first instead of
     * failing.
     */
    public final int getPositionOf(int id) {
        int i = 0;
        for (IdentifiedItem homeCard : (List<IdentifiedItem>)items) {
            if (id == homeCard.getId()) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Maps a card id to its row item. Several ids share the generic IndexedItem, which carries the
     * id it was given. Any id with no branch, including 0 (steps) and 23, falls through to a new
     * StepsItem.
     */
    public static IdentifiedItem createItem(int id) {
        if (id == STEPS_STREAK_SORT_ID) {
            return new StepsStreakItem();
        }
        if (id == SWITCH_ID) {
            return new CardTypeItem();
        }
        if (id == SLEEP_SORT_ID) {
            return new SleepSummaryViewType();
        }
        if (id == HEART_SORT_ID) {
            return new HeartSummaryCardType();
        }
        if (id == STRESS_SORT_ID) {
            return new StressSummaryCard();
        }
        if (id == SPO2_SORT_ID) {
            return new Spo2TipCard();
        }
        if (id == SPO2_STRESS_SORT_ID) {
            return new IndexedItem(SPO2_STRESS_SORT_ID);
        }
        if (id == HEART_CHECKS_SORT_ID) {
            return new CovidCardType();
        }
        if (id == HEART_COVID_SORT_ID) {
            return new IndexedItem(HEART_COVID_SORT_ID);
        }
        if (id == WEIGHT_SORT) {
            return new WeightCardType4();
        }
        if (id == WORKOUTS_SORT_ID) {
            return new WorkoutViewTypeThree();
        }
        if (id == NOTIFY_FRIEND_SORT_ID) {
            return new FriendHelpItem();
        }
        if (id == CALORIES_SORT_ID) {
            return new SmallCardType();
        }
        if (id == RALRENIA_SORT_ID) {
            return new WatchfaceViewType();
        }
        // Six ids share IndexedItem here; createViewHolder gives each a different layout by view
        // type.
        if (id == ALARM_CLOCK_ID || id == WAKE_ON_CALL_ID || id == STOPWATCH_ID || id == POWER_NAP_SORT_ID || id == TOOLS_SORT_ID || id == HEART_RATE_SORT_ID) {
            return new IndexedItem(id);
        }
        if (id == BUTTON_SORT_ID) {
            return new IndexedItem(BUTTON_SORT_ID);
        }
        if (id == ALARMS_SORT_ID) {
            return new IndexedItem(ALARMS_SORT_ID);
        }
        if (id == REMINDERS_SORT_ID) {
            return new IndexedItem(REMINDERS_SORT_ID);
        }
        if (id == PROMO_SORT_ID) {
            return new PromoItem();
        }
        if (id == DAYS_ACTIVITY_SORT_ID) {
            return new ReorderCard();
        }
        if (id == LIVING_SORT_ID) {
            return new IndexedItem(LIVING_SORT_ID);
        }
        if (id == EXERCISES_SORT_ID) {
            return new HealthWeekItem();
        }
        if (id == WEEKLY_STEPS_SORT_ID) {
            return new StepsWeeklyItem();
        }
        if (id == WEEKLY_SLEEP_SORT_ID) {
            return new SleepChartViewType();
        }
        if (id == WEEKLY_WORKOUTS_SORT_ID) {
            return new WorkoutViewTypeThirtyFour();
        }
        if (id == WEEKLY_HEART_RATES_SORT_ID) {
            return new HeartCardTypeSecondary();
        }
        if (id == WEEKLY_CALORIES_SORT_ID) {
            return new LargeCardType();
        }
        if (id == WEEKLY_WEIGHT_SORT_ID) {
            return new WeightCardType37();
        }
        if (id == WEEKLY_STRESS_SORT_ID) {
            return new StressTrendCard();
        }
        if (id == WEEKLY_SPO2_SORT_ID) {
            return new Spo2SummaryCard();
        }
        if (id == BATTERY_SORT_ID) {
            return new IndexedItem(BATTERY_SORT_ID);
        }
        // Default for 0 and for every id not matched above.
        return new StepsItem();
    }
    
    /**
     * Reads the saved order and hiding flags only here. The list then reflects the preferences as
     * they were at construction until items is changed and a notify call follows.
     */
    public HomeAdapter(Context context, HomeFragment.HomeCallbacks callback) {
        contextRef = new WeakReference<>(context);
        listener = callback;
        items.clear();
        items.addAll(buildItems(context, true));
    }

    /**
     * Writes the edited order and each option's flag. Every option's id is appended in list order.
     * For ids with a branch below, isSelectable() goes to one preference setter, inverted for 16,
     * 32 and 34 to 37 as in buildTabs. A null list writes nothing; an empty list stores an empty
     * string, which buildItems treats as no saved order.
     */
    public static void saveOrder(Context context, UserPreferences disposables, ArrayList arrayList) {
        if (arrayList == null) {
            return;
        }
        List uids = new ArrayList<>();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ValueOption tab = (ValueOption) it.next();
            uids.add(tab.getId());
            // Ids without a branch here, such as 23, still keep their place in the saved order.
            if (tab.getId() == 0) {
                disposables.setLinkEnabled(tab.isSelectable());
            } else if (tab.getId() == 22) {
                disposables.setPowerAlert(tab.isSelectable());
            } else if (tab.getId() == 1) {
                disposables.setLightScreen(tab.isSelectable());
            } else if (tab.getId() == 2) {
                disposables.setHeartHidden(tab.isSelectable());
            } else if (tab.getId() == 19) {
                disposables.setTrackingEnabled(tab.isSelectable());
            } else if (tab.getId() == 20) {
                disposables.setSpo2Enabled(tab.isSelectable());
            } else if (tab.getId() == 26) {
                disposables.setSpo2StressEnabled(tab.isSelectable());
            } else if (tab.getId() == 18) {
                disposables.setHeartChecksHidden(tab.isSelectable());
            } else if (tab.getId() == 27) {
                disposables.setHeartCovidHidden(tab.isSelectable());
            } else if (tab.getId() == 3) {
                disposables.setWorkoutsEnabled(tab.isSelectable());
            } else if (tab.getId() == 4) {
                disposables.setWeightEnabled(tab.isSelectable());
            } else if (tab.getId() == 5) {
                disposables.setNotifyFriendEnabled(tab.isSelectable());
            } else if (tab.getId() == 6) {
                disposables.setCaloriesHidden(tab.isSelectable());
            } else if (tab.getId() == 7) {
                disposables.setWakeOnMessage(tab.isSelectable());
            } else if (tab.getId() == 8) {
                disposables.setAlarmsHidden(tab.isSelectable());
            } else if (tab.getId() == 14) {
                disposables.setRalreniaHidden(tab.isSelectable());
            } else if (tab.getId() == 15) {
                disposables.setButtonHidden(tab.isSelectable());
            } else if (tab.getId() == 9) {
                disposables.setTimerHidden(tab.isSelectable());
            } else if (tab.getId() == 16) {
                disposables.setStopwatchEnabled(!tab.isSelectable());
            } else if (tab.getId() == 10) {
                disposables.setHeartRateMonitor(tab.isSelectable());
            } else if (tab.getId() == 11) {
                disposables.setToolsHidden(tab.isSelectable());
            } else if (tab.getId() == 13) {
                disposables.setHelpHidden(tab.isSelectable());
            } else if (tab.getId() == 25) {
                disposables.setWeeklyChartsHidden(tab.isSelectable());
            } else if (tab.getId() == 31) {
                disposables.setExercisesEnabled(tab.isSelectable());
            } else if (tab.getId() == 32) {
                disposables.setWeeklyStepsEnabled(!tab.isSelectable());
            } else if (tab.getId() == 33) {
                disposables.setPrivacyMode(tab.isSelectable());
            } else if (tab.getId() == 34) {
                disposables.setWeeklyWorkoutsEnabled(!tab.isSelectable());
            } else if (tab.getId() == 35) {
                disposables.setWeeklyHeartEnabled(!tab.isSelectable());
            } else if (tab.getId() == 36) {
                disposables.setWeeklyCaloriesEnabled(!tab.isSelectable());
            } else if (tab.getId() == 37) {
                disposables.setWeeklyWeightEnabled(!tab.isSelectable());
            } else if (tab.getId() == 38) {
                disposables.setWeeklyStressEnabled(tab.isSelectable());
            } else if (tab.getId() == 39) {
                disposables.setWeeklySpo2Hidden(tab.isSelectable());
            }
        }
        // Arrays.toString gives "[1, 0, 22]"; stripping the brackets and spaces leaves "1,0,22",
        // which buildItems splits on commas the next time it runs.
        SharedPrefs.getInstance().putString(context, CACHE_ORDER, Arrays.toString(uids.toArray()).replace("[", "").replace("]", "").replace(" ", ""));
    }
    
    @Override
    public void setState(int state) {
        if (contextRef != null) {
            AppHelper.logEvent(contextRef.get(), AppHelper.getEventKey(), String.valueOf(state));
        }
        if (listener != null) {
            listener.dispatchAction(state);
        }
    }

    @Override
    public void confirmAndRun(final boolean state, final Runnable success) {
        if (listener != null) {
            listener.confirmAction(state, new Runnable() {
                @Override
                public void run() {
                    success.run();
                }
            }, true, new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.showMessage(contextRef.get().getString(R.string.failed));
                    } catch (Exception unused) {
                    }
                }
            });
        }
    }

    @Override
    public void setTab(int state) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        SharedPrefs.getInstance().putBoolean(context, "ba425897-d50b-479e-8863-b0508ab02cb9_" + state, true);
        if (items.get(0) instanceof PromoItem) {
            items.remove(0);
        } else {
            items.remove(new PromoItem());
        }
        // Full refresh, because removing a row shifts every later position by one.
        notifyDataSetChanged();
    }

    @Override
    public boolean isAttached() {
        return listener.isAttached();
    }

    @Override
    public void showMessage(String message) {
        if (listener != null) {
            listener.showMessage(message);
        }
    }

    @Override
    public void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        }
    }

    @Override
    public void showNotice(String message, int duration) {
        if (listener != null) {
            listener.showNotice(message, duration);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the card id, which RecyclerView uses to match rows across changes when stable ids
     * are on. Past the end it falls back to the base class, which reports NO_ID.
     */
    @Override
    public long getItemId(int position) {
        if (position >= items.size()) {
            return super.getItemId(position);
        }
        return ((IdentifiedItem) items.get(position)).getId();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position, List payloads) {
        try {
            holder.refresh(payloads);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        try {
            holder.bindData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return 0;
        }
        return ((IdentifiedItem) items.get(position)).getId();
    }

    @Override
    public void refresh() {
        if (listener != null) {
            listener.refresh();
        }
    }
    
    /**
     * Inserts a PromoItem built from which and text at the top unless an equal one is already
     * listed. It then refreshes everything even when nothing was added. onCreateViewHolder expects
     * this header at index 0.
     */
    public void addHeader(int which, String text) {
        PromoItem header = new PromoItem(which, text);
        if (!items.contains(header)) {
            items.add(0, header);
        }
        notifyDataSetChanged();
    }

    /**
     * With a null payload RecyclerView rebinds the row fully rather than partially.
     */
    public void refreshItem(final int id) {
        refreshItemWithPayload(id, null);
    }

    public void refreshItemWithPayload(final int id, final Object payload) {
        // Posting to the main looper lets callers on any thread refresh a card. The position is
        // looked up when the runnable runs, not when it is posted, so rows added or removed in
        // between are taken into account.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int position = getPositionOf(id);
                // Exceptions from notifyItemChanged, such as the IllegalStateException
                // RecyclerView throws when notified during a layout pass, are ignored and that
                // refresh is skipped.
                try {
                    notifyItemChanged(position, payload);
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public AppCompatActivity getActivity2() {
        Context context = contextRef.get();
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }
        return null;
    }

    @Override
    public void onEvent(int state, Object data) {
        if (contextRef != null) {
            AppHelper.logEvent(contextRef.get(), AppHelper.getEventKey(), String.valueOf(state));
        }
        if (listener != null) {
            listener.dispatchCommand(state, data);
        }
    }

    /**
     * Inflates the layout for a view type and wraps it in its holder. It is public and static, so
     * another list can reuse this mapping with its own callback. A null ref is passed to the
     * holder as is. View types 3 and 21 have no branch here because onCreateViewHolder handles
     * them first.
     */
    public static CardViewHolder createViewHolder(WeakReference<Context> ref, ViewGroup parent, int viewType, HomeCardCallbacks callback) {
        Context context = null;
        if (ref != null) {
            context = ref.get();
        }
        UserPreferences.getInstance(context);
        // 101 is SWITCH_ID, the top-bar row that buildItems always inserts first.
        if (viewType == 101) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_topbar, parent, false);
            return new SwitchModeCard(view, ref, callback);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sleep8, parent, false);
            return new SleepCard(view, ref, callback);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_heart8, parent, false);
            return new HeartCard(view, ref, callback);
        }
        if (viewType == 19) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_stress8, parent, false);
            return new StressChartCard(view, ref, callback);
        }
        if (viewType == 20) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_spo2, parent, false);
            return new Spo2HomeCard(view, ref, callback);
        }
        if (viewType == 26) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_spo2_stress, parent, false);
            return new HealthChartsHolder(view, ref, callback);
        }
        if (viewType == 18) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_covid, parent, false);
            return new CovidViewHolder(view, ref, callback);
        }
        if (viewType == 27) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_heart_covid, parent, false);
            return new HomeCardViewHolder(view, ref, callback);
        }
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_weight8, parent, false);
            return new WeightCardHolder(view, ref, callback);
        }
        if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_notify_friend8, parent, false);
            return new FriendHelpViewHolder(view, ref, callback);
        }
        if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_calories8, parent, false);
            return new CaloriesViewHolder(view, ref, callback);
        }
        if (viewType == 14) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ralrenia8, parent, false);
            return new WatchfaceViewHolder(view, ref, callback);
        }
        if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_powernap8, parent, false);
            return new PowerNapViewHolder(view, ref, callback);
        }
        if (viewType == 15) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_button8, parent, false);
            return new SwitchViewHolder(view, ref, callback);
        }
        if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_alarms8, parent, false);
            return new AlarmSettingsHolder(view, ref, callback);
        }
        if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_reminder8, parent, false);
            return new ReminderViewHolder(view, ref, callback);
        }
        if (viewType == 41) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_apps, parent, false);
            return new QuickReplyViewHolder(view, ref, callback);
        }
        // This group shares generic holders that differ only in layout and in the int passed last
        // (7, 17, 10, 21, 31 or 9). Type 13 has no branch of its own and falls through to the
        // support layout at the end of the block.
        if (viewType == 9 || viewType == 16 || viewType == 11 || viewType == 13 || viewType == 17 || viewType == 40) {
            if (viewType == 9) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_timer8, parent, false);
                return new PresenterHolder(view, ref, callback, 7);
            }
            if (viewType == 16) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_stopwatch8, parent, false);
                return new PresenterHolder(view, ref, callback, 17);
            }
            if (viewType == 11) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tools8, parent, false);
                return new PresenterHolder(view, ref, callback, 10);
            }
            if (viewType == 17) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_reorder, parent, false);
                return new ReorderHolder(view, ref, callback, 21);
            }
            // Type 40 reuses the reorder layout of card 17 and only relabels its button.
            if (viewType == 40) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_reorder, parent, false);
                Button button = view.findViewById(R.id.buttonHomeReorder);
                button.setText(parent.getContext().getText(R.string.list_order));
                return new ReorderHolder(view, ref, callback, 31);
            }
            // Only view type 13 reaches this point.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_support8, parent, false);
            return new PresenterHolder(view, ref, callback, 9);
        }
        if (viewType == 22) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_steps8_streak, parent, false);
            return new StepsStreakCardLoader(view, ref, callback);
        }
        if (viewType == 25) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_stats_weekly, parent, false);
            return new WeeklyStatsHolder(view, ref, callback);
        }
        if (viewType == 31) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_stay_active_weekly, parent, false);
            return new HealthWeekViewHolder(view, ref, callback);
        }
        if (viewType == 32) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_steps_weekly, parent, false);
            return new StepsViewHolder2(view, ref, callback);
        }
        if (viewType == 33) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sleep_weekly, parent, false);
            return new SleepViewHolder(view, ref, callback);
        }
        if (viewType == 34) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_workouts_weekly, parent, false);
            return new WorkoutsChartViewHolder(view, ref, callback);
        }
        if (viewType == 35) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_heart_weekly, parent, false);
            return new HeartViewHolder(view, ref, callback);
        }
        if (viewType == 36) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_calories_weekly, parent, false);
            return new CaloriesHistoryViewHolder(view, ref, callback);
        }
        if (viewType == 37) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_weight_weekly, parent, false);
            return new WeightCardHolder2(view, ref, callback);
        }
        if (viewType == 38) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_stress_weekly, parent, false);
            return new StressChartViewHolder(view, ref, callback);
        }
        if (viewType == 39) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_spo2_weekly, parent, false);
            return new Spo2StatsCard(view, ref, callback);
        }
        // Default for 0, for every type without a branch above, and for 3 and 21 when this method
        // is called directly rather than through onCreateViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_steps8, parent, false);
        return new StepsViewHolder(view, ref, callback);
    }
    
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PROMO_SORT_ID) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_whatsnew, parent, false);
            // The promo holder gets the item at index 0, where addHeader inserts it. If that row
            // is no longer a PromoItem, the holder gets null instead.
            IdentifiedItem item = (IdentifiedItem) items.get(0);
            if (item instanceof PromoItem) {
                return new PromoViewHolder(view, contextRef, this, (PromoItem) item);
            } else {
                return new PromoViewHolder(view, contextRef, this, null);
            }
        } else if (viewType == WORKOUTS_SORT_ID) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_workout_last8, parent, false);
            // Besides the adapter callback, WorkoutHomeHolder also gets the fragment listener
            // directly.
            return new WorkoutHomeHolder(view, contextRef, this, listener);
        } else {
            return createViewHolder(contextRef, parent, viewType, this);
        }
    }

    /**
     * Card ids double as view types and as the tokens in the saved order, so changing a value here
     * changes which stored entries, hiding rules and layouts it matches.
     */
    public static final int BATTERY_SORT_ID = 40;
    public static final int BUTTON_SORT_ID = 15;
    public static final int CALORIES_SORT_ID = 6;
    /**
     * SharedPrefs key of the comma-separated order that saveOrder writes and buildItems reads.
     */
    public static final String CACHE_ORDER = "homeOrder";
    public static final int HEART_CHECKS_SORT_ID = 18;
    public static final int DAYS_ACTIVITY_SORT_ID = 25;
    public static final int EXERCISES_SORT_ID = 31;
    public static final int SPO2_STRESS_SORT_ID = 26;
    public static final int HEART_COVID_SORT_ID = 27;
    public static final int NOTIFY_FRIEND_SORT_ID = 5;
    /**
     * Promo header id; it is not among the defaults and buildTabs has no case for it, so the promo
     * row comes only from addHeader.
     */
    public static final int PROMO_SORT_ID = 21;
    public static final int SLEEP_SORT_ID = 1;
    public static final int HEART_SORT_ID = 2;
    public static final int WORKOUTS_SORT_ID = 3;
    public static final int WEIGHT_SORT = 4;
    public static final int REMINDERS_SORT_ID = 41;
    public static final int RALRENIA_SORT_ID = 14;
    public static final int ALARMS_SORT_ID = 8;
    public static final int POWER_NAP_SORT_ID = 10;
    public static final int TOOLS_SORT_ID = 11;
    public static final int WEEKLY_HEART_RATES_SORT_ID = 35;
    public static final int WEEKLY_CALORIES_SORT_ID = 36;
    public static final int WEEKLY_SLEEP_SORT_ID = 33;
    public static final int WEEKLY_SPO2_SORT_ID = 39;
    public static final int WEEKLY_STEPS_SORT_ID = 32;
    public static final int WEEKLY_STRESS_SORT_ID = 38;
    public static final int WEEKLY_WEIGHT_SORT_ID = 37;
    public static final int WEEKLY_WORKOUTS_SORT_ID = 34;
    public static final int LIVING_SORT_ID = 17;
    public static final int SPO2_SORT_ID = 20;
    public static final int STEPS_STREAK_SORT_ID = 22;
    /**
     * Top-bar card id. buildItems adds it after ordering and hiding, so it sits outside the
     * user-editable order.
     */
    public static final int SWITCH_ID = 101;
    public static final int STRESS_SORT_ID = 19;
    public static final int ALARM_CLOCK_ID = 7;
    public static final int HEART_RATE_SORT_ID = 13;
    public static final int WAKE_ON_CALL_ID = 9;
    public static final int STOPWATCH_ID = 16;
}
