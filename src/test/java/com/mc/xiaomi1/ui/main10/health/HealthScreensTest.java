/*
 * Stores rows through NotifyDb's DAOs, opens a health screen or the main screen through
 * Robolectric, waits for their background reads, then checks the views. NotifyDbTest.forgetDb runs
 * before and after each test, around the rows that test inserts. open always passes an explicit
 * intent for the class, then waits with idle, whose twenty 20 ms rounds give the screens' worker
 * threads real time.
 */
package com.mc.xiaomi1.ui.main10.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.NotifyDbTest;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelXHelper.StatsRepository;
import com.mc.xiaomi1.ui.MainAppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.plugin.AppUtils;

import host.AppHost;

/**
 * The health screens show what the database holds: the steps screen today's stored total, the
 * sleep screen the night's minutes summed by kind, the home heart card today's latest and resting
 * rate; a weight typed into the weight screen's add dialog is stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {

    /**
     * Milliseconds in an hour; used to place the stored night eight hours before now.
     */
    private static final long HOUR = 3_600_000L;

    /** The home list's view type of the heart card. */
    private static final int HEART_CARD = 2;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.initWorkManager(app);
        NotifyDbTest.forgetDb();
    }

    @After
    public void closeDb() throws Exception {
        NotifyDbTest.forgetDb();
    }

    /** Lets the screens' worker threads read the database and post their results. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsScreenShowsTodaysStoredTotal() throws Exception {
        Day today = StatsRepository.instance.getTodayDay();
        today.steps = 8231;
        NotifyDb.getInstance().getDayDao().insert(today);

        StepsActivity steps = open(StepsActivity.class);

        // The stored 8231 is expected back as plain digits, with no separators.
        assertEquals("8231", text(steps, R.id.textViewInfoStepsTotal));
    }

    @Test
    public void sleepScreenSumsTheNightByKindLeavingAwakeOutOfTheTotal() throws Exception {
        // ended now, so it is today's sleep at any hour
        long end = System.currentTimeMillis();
        Sleep night = new Sleep(end - 8 * HOUR, end, -1);
        night.deepMinutes = 95;
        night.lightMinutes = 290;
        night.remMinutes = 80;
        night.awakeMinutes = 15;
        NotifyDb.getInstance().getSleepDao().insert(night);

        SleepActivity sleep = open(SleepActivity.class);

        // The total of 7:45 is 95 + 290 + 80 = 465 minutes of deep, light and REM sleep; the 15
        // awake minutes are shown apart and left out. Each kind prints as hours:minutes, so 290
        // becomes 4:50.
        assertEquals("7:45", text(sleep, R.id.textViewSleepTotal));
        assertEquals("1:35", text(sleep, R.id.textViewSleepDeep));
        assertEquals("4:50", text(sleep, R.id.textViewSleepLight));
        assertEquals("1:20", text(sleep, R.id.textViewSleepRem));
        assertEquals("0:15", text(sleep, R.id.textViewSleepAwakeTotal));
        // With a night stored, the empty-state label must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, sleep.findViewById(R.id.textViewSleepEmpty).getVisibility());
    }

    @Test
    public void weightTypedIntoTheAddDialogIsStoredAndListed() throws Exception {
        WeightActivity weight = open(WeightActivity.class);
        assertEquals(View.VISIBLE, weight.findViewById(R.id.textViewWeightEmpty).getVisibility());

        weight.findViewById(R.id.fabMain).performClick();
        // No idle runs between the click and this read, so the add dialog must already be the
        // latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // a comma is taken as the decimal mark
        ((EditText) dialog.findViewById(R.id.editTextValue)).setText("72,5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test idles before reading the table, so any background store and list refresh can
        // finish.
        idle();

        // Reads every weight from 0 to Long.MAX_VALUE. Exactly one row is expected: 72.5 kg from
        // the typed "72,5", with a time within a minute of now.
        List<Weight> stored = NotifyDb.getInstance().getWeightDao().getWeightsBetween(0, Long.MAX_VALUE);
        assertEquals(1, stored.size());
        assertEquals(72.5, stored.get(0).kilograms, 0.0);
        assertTrue(System.currentTimeMillis() - stored.get(0).getTime() < 60_000L);
        assertEquals(View.GONE, weight.findViewById(R.id.textViewWeightEmpty).getVisibility());
        assertEquals(1, ((ListView) weight.findViewById(R.id.listViewWeight)).getAdapter().getCount());
    }

    @Test
    public void homeHeartCardShowsTheLatestRateAndTheRestingRateWithoutOutliers() throws Exception {
        long dayStart = AppUtils.startOfDay(System.currentTimeMillis());
        // Eight readings one minute apart from the start of today, the last being 71. 30 sits far
        // below the others, and 58 is the lowest once 30 is dropped.
        int[] bpms = {64, 30, 58, 66, 62, 70, 68, 71};
        List<Heart> today = new ArrayList<>();
        for (int i = 0; i < bpms.length; i++) {
            today.add(new Heart(dayStart + (i + 1) * 60_000L, 0, bpms[i]));
        }
        NotifyDb.getInstance().getHeartDao().saveAll(today);

        // the home list gets its cards 200 ms after the screen starts
        MainAppActivity main = open(MainAppActivity.class);
        // Advances the main looper's clock by 500 ms, past the 200 ms delay, so the card load
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = main.findViewById(R.id.recyclerHome);
        RecyclerView.Adapter<RecyclerView.ViewHolder> cards = list.getAdapter();
        // Scans the adapter's view types for the heart card; the loop relies on the card being
        // present.
        int position = 0;
        while (cards.getItemViewType(position) != HEART_CARD) position++;
        // the heart card as the list makes and binds it when it scrolls into view
        RecyclerView.ViewHolder heart = cards.createViewHolder(list, HEART_CARD);
        // Binding goes through the adapter directly, so the card is filled whether or not the list
        // laid it out; idle then lets its data arrive.
        cards.bindViewHolder(heart, position);
        idle();

        // 71 is the day's last reading, shown with "bpm" attached and no space.
        assertEquals("71bpm", ((TextView) heart.itemView.findViewById(R.id.textViewHomeHeart)).getText().toString());
        // 30 lies outside the readings' spread and is no resting rate
        String rest = ((TextView) heart.itemView.findViewById(R.id.textViewHomeHeartRest)).getText().toString();
        assertTrue(rest, rest.endsWith(": 58 bpm"));
    }
}
