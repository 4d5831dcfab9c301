package sleep;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelXHelper.SleepStore;

import java.lang.ref.WeakReference;

import app.plugin.AppUtils;
import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

/**
 * The sleep card of the home screen (and of the sleep widget): the last sleep's length, its
 * deep and REM share, and the no-data help when no sleep is stored. The sleep is read on a new
 * thread; the views are filled on the main thread, and then the pending card action runs.
 */
public class SleepCard extends CardViewHolder {
    public volatile boolean noSleep = true;

    public SleepCard(View itemView, WeakReference<Context> context, HomeCardCallbacks listener) {
        super(itemView, context, listener);
    }

    /** True when the last bind found no sleep to show. */
    public boolean hasNoSleep() {
        return noSleep;
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        if (context == null || UserPreferences.getInstance(context) == null) {
            return;
        }
        bindClick(itemView, new Runnable() {
            @Override
            public void run() {
                listener.setState(2);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Sleep sleep = SleepStore.INSTANCE.getLastSleep();
                noSleep = sleep == null || sleep.getTotalMinutes() <= 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSleep(sleep);
                        if (hasAction()) {
                            runAction();
                        }
                    }
                });
            }
        }).start();
    }

    public final void showSleep(Sleep sleep) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        View progress = itemView.findViewById(R.id.progressBarLoading);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        View help = itemView.findViewById(R.id.buttonSleepNoDataHelp);
        if (help != null) {
            help.setVisibility(noSleep ? View.VISIBLE : View.GONE);
        }
        TextView title = itemView.findViewById(R.id.textViewHomeSleepTitle);
        if (title != null) {
            title.setText(context.getString(R.string.main_tab_sleep));
        }
        TextView value = itemView.findViewById(R.id.textViewHomeSleep);
        TextView deep = itemView.findViewById(R.id.textViewGoodSleepTitle);
        if (noSleep) {
            if (value != null) value.setText("-");
            if (deep != null) deep.setText("");
            return;
        }
        if (value != null) {
            value.setText(AppUtils.formatMinutesAsClock(context, sleep.getTotalMinutes()));
        }
        if (deep != null) {
            // Deep and REM sleep as a share of the whole sleep.
            int percent = Math.round(100f * sleep.getDeepAndRemMinutes() / sleep.getTotalMinutes());
            deep.setText(AppUtils.formatMinutesAsClock(context, sleep.getDeepAndRemMinutes()) + " (" + percent + "%)");
        }
    }
}
