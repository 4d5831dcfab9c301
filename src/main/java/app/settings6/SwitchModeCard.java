/*
 * Home card holding the switch-mode button and a status line that shows either the reason the
 * active mode applies or the last sync time. bindData wires the clicks, paints the card for the
 * current mode, and reads the last sync time on a background thread before posting it to the main
 * thread. refresh applies a small payload to update one part, and falls back to bindData
 * otherwise. The static HomeFragment.lastCheckTime and HomeFragment.selectedIndex are shared
 * state. A selectedIndex other than -1 replaces the mode icon with a warning, and a tap then calls
 * listener.refresh instead of switching modes.
 */
package app.settings6;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.tables4.ByteTables;
import app.config2.AppConfig;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.widget.SwitchModeWidget;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SwitchModeCard extends CardViewHolder {

    public SwitchModeCard(View view, WeakReference<Context> reference, HomeCardCallbacks listener) {
        super(view, reference, listener);
    }

    @Override
    public void bindData() {
        Context context = getContext();
        // Returns early, with no listeners set, when there is no context or no preferences
        // instance.
        if (UserPreferences.getInstance(context) == null || context == null) return;

        // Drawer main button
        itemView.findViewById(R.id.buttonDrawerMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 32 and 34 are handled by listener.setState; this card only forwards them.
                listener.setState(32);
            }
        });

        // Last sync container
        itemView.findViewById(R.id.containerLastSync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.setState(34);
            }
        });

        // Switch mode card
        itemView.findViewById(R.id.cardViewSwitchMode).setOnClickListener(switchModeListener);

        updateStatusText();
        updateCardState(false);

        // getMainTime runs on a new thread and its result is posted to the main looper, because
        // views may only be changed there. The null context check drops the update once the holder
        // has lost its context.
        final Runnable rb = new Runnable() {
            @Override
            public void run() {
                final long mainTime = SettingsStore.instance.getMainTime();

                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) return;
                        showLastSync(mainTime);
                    }
                });
            }
        };

        new Thread(rb).start();
    }

    /**
     * The payload is read from the first element as Object[]{type, value}. Type 1 with a Long
     * stores the value as lastCheckTime and redraws the sync text. Type 2 with an Integer stores
     * it as selectedIndex and repaints the card; for example {2, 0} sets selectedIndex to 0, so
     * the warning icon shows. An empty list or any other shape runs a full bindData.
     */
    @Override
    public void refresh(List extraSharedPrefs) {
        if (!extraSharedPrefs.isEmpty() && extraSharedPrefs.get(0) instanceof Object[]) {
            Object[] o = (Object[]) extraSharedPrefs.get(0);
            int t = (int) o[0];
            if (t == 1 && o[1] instanceof Long) {
                HomeFragment.lastCheckTime = (long) o[1];
                showLastSync(HomeFragment.lastCheckTime);
                return;
            } else if (t == 2 && o[1] instanceof Integer) {
                HomeFragment.selectedIndex = (int) o[1];
                updateCardState(false);
                return;
            }
        }

        bindData();
    }

    /**
     * Compares calendar year and day of year in the default time zone. A time from today shows
     * only the time, using AppUtils format 3; a time from any other day shows a numeric date
     * without the year.
     */
    public final String formatLastSync(long lastSync) {
        Date currentDate = new Date(lastSync);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTime(new Date());
        cal2.setTimeInMillis(lastSync);
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);

        // Time only for today, numeric date otherwise
        if (sameDay) {
            return AppUtils.getTimeFormat(getContext(), 3).format(currentDate);
        } else {
            return DateUtils.formatDateTime(getContext(), lastSync, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        }
    }

    /**
     * A positive lastSync becomes the shared lastCheckTime, while 0 or less keeps the stored
     * value; updateStatusText relies on this when it calls showLastSync(0). A stored value of 0
     * shows the not-available text.
     */
    public final void showLastSync(long lastSync) {
        Context context = getContext();

        TextView tv = itemView.findViewById(R.id.textViewLastSync);
        if (tv == null || context == null) return;

        if (lastSync > 0) {
            HomeFragment.lastCheckTime = lastSync;
        }

        itemView.findViewById(R.id.containerLastSync).setVisibility(View.VISIBLE);
        tv.setText(HomeFragment.lastCheckTime == 0 ?
                context.getString(R.string.last_sync_not_available) :
                context.getString(R.string.last_sync) + " " + formatLastSync(HomeFragment.lastCheckTime));
    }

    /**
     * While selectedIndex is not -1, a tap only asks the listener to refresh. Otherwise the mode
     * switches when refreshIfStale returns something other than ByteTables.lookup(48); when the
     * two match, the tap only hides loading.
     */
    public final View.OnClickListener switchModeListener = new View.OnClickListener() {
        public void onClick(View view) {
            AppHelper.performClickFeedback(getContext(), R.id.cardViewSwitchMode);

            if (HomeFragment.selectedIndex != -1) {
                listener.refresh();
                return;
            }

            if ((new ByteTables()).refreshIfStale(getContext(), false) != ByteTables.lookup(48)) {
                switchMode();
            } else {
                listener.hideLoading();
            }
        }
    };

    /**
     * Status and last sync share textViewLastSync. In mode 0 the first true condition wins,
     * checked in this order: zen level at or above a non-zero threshold, weekend sleeping time,
     * sleeping time, then ignore-silence with a silent ringer. For example, a threshold of 2 with
     * level 3 shows the zen text. Any other mode shows the fourth entry of R.array.switch_mode, or
     * empty text if the array is shorter. A reason found is shown in red; with none, the text is
     * cleared and showLastSync fills the line.
     */
    public final void updateStatusText() {
        Context context = getContext();
        if (context == null) return;

        UserPreferences pref = UserPreferences.getInstance(context);

        boolean isEnabled = false;
        String modeStatusText = "";

        int mode = pref.getSwitchMode();
        switch (mode) {
            case 0:
                if (pref.isZenModeEnabled() && (pref.getZenModeThreshold() != 0) && (AppUtils.getZenModeLevel(context, 0) >= pref.getZenModeThreshold())) {
                    modeStatusText = context.getString(R.string.zenmode_app);
                    isEnabled = true;
                } else if (pref.isSleepingTimeWeekendEnabled() && pref.isSleepingTimeWeekend(System.currentTimeMillis())) {
                    modeStatusText = context.getString(R.string.setting_sleeping_time_weekend);
                    isEnabled = true;
                } else if (pref.isSleepingTimeEnabled() && pref.isSleepingTime(System.currentTimeMillis())) {
                    modeStatusText = context.getString(R.string.setting_sleeping_time);
                    isEnabled = true;
                } else if (pref.isIgnoreSilenceMode() && AppUtils.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
                    modeStatusText = context.getString(R.string.app_ignore_silence_mode);
                    isEnabled = true;
                }
                break;
            default:
                String[] modes = context.getResources().getStringArray(R.array.switch_mode);
                modeStatusText = modes.length >= 4 ? modes[3] : "";
                isEnabled = true;
        }

        TextView tv = itemView.findViewById(R.id.textViewLastSync);
        if (tv == null) return;

        if (isEnabled) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.red));
            tv.setText(modeStatusText);
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
            tv.setText("");
            showLastSync(0);
        }
    }

    /**
     * cycleSwitchMode advances the stored mode and returns the previous one. The card is repainted
     * with a toast before saving, and then an action broadcast and a widget refresh intent go out.
     * Leaving mode 0 also refreshes the status line and sends a second action.
     */
    public final void switchMode() {
        UserPreferences preferences = UserPreferences.getInstance(getContext());

        //Switch mode
        int prevMode = preferences.cycleSwitchMode();

        //Update UI
        updateCardState(true);

        //Save
        preferences.save(getContext());

        AppUtils.sendAction(getContext(), "44bab626-d864-4f39-982f-c458fcd3a854");
        Intent intent = AppUtils.createIntent(getContext(), SwitchModeWidget.class);
        intent.setAction(AppConfig.getWidgetRefreshAction());
        AppUtils.sendIntent(getContext(), intent);

        if (prevMode == 0) {
            updateStatusText();
            AppUtils.sendAction(getContext(), "91fd7333-364c-4de4-b8b1-ccdfdd9d03b1");
        }
    }

    /**
     * With selectedIndex -1 the mode icon shows: mode 0 is a tinted normal icon on the surface
     * color, mode 3 is a white silence icon on red, and other modes keep the previous icon and
     * colors. Any other selectedIndex hides the icon and shows the warning. showToast has an
     * effect only for modes 0 and 3. The method returns before updateStatusText if any of the
     * three views is missing.
     */
    public final void updateCardState(boolean showToast) {
        Context context = getContext();
        if (context == null) return;

        UserPreferences pref = UserPreferences.getInstance(getContext());

        CardView cardView = itemView.findViewById(R.id.cardViewSwitchMode);
        ImageView imageView = itemView.findViewById(R.id.imageViewSwitchMode);
        ImageView warningView = itemView.findViewById(R.id.imageViewWarning);

        if (cardView == null || imageView == null || warningView == null) return;

        if (HomeFragment.selectedIndex == -1) {
            imageView.setVisibility(View.VISIBLE);
            warningView.setVisibility(View.GONE);

            int mode = pref.getSwitchMode();
            switch (mode) {
                case 0:
                    imageView.setImageResource(R.drawable.ic_normal_mode);
                    if (showToast) listener.showMessage(context.getString(R.string.mode_normal_toast));
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.drawableTintColor), PorterDuff.Mode.MULTIPLY);
                    cardView.setCardBackgroundColor(AppUtils.getThemeColor(context, R.attr.colorSurface));
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.ic_silence_mode);
                    if (showToast) listener.showMessage(context.getString(R.string.mode_disabledall_toast));
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red));
            }
        } else {
            imageView.setVisibility(View.GONE);
            warningView.setVisibility(View.VISIBLE);
        }

        updateStatusText();
    }
}
