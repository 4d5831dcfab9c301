package app.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.customNotification.BatteryNotificationActivity;
import com.mc.xiaomi1.ui.settings.MediaProjectionSettingsActivity;
import com.mc.xiaomi1.ui.timer.TimerSettingsV2Activity;
import com.mc.xiaomi1.ui.tools.TaskerSettingsActivity;

import app.tables19.BaseCallsFragment;
import app.tables19.ViewBinder;

/**
 * The tools page: the timer (on or off, and its settings), the phone battery high alert, screen
 * mirroring and the Tasker integration.
 */
public class ToolsFragment extends BaseCallsFragment implements ViewBinder {

    /**
     * The screens that host the page on their own (the page asks nothing of them).
     */
    public interface ToolsHost {
    }

    /** The timer settings screen's request code; its result tells whether to switch the timer on. */
    public static final int REQUEST_TIMER_SETTINGS = 10030;

    /** The timer settings were opened to switch the timer on once set. */
    public boolean enableOnReturn;

    public static ToolsFragment newInstance() {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The timer settings screen for the tools timer. shortcut: opened from a launcher shortcut,
     * so the caller closes once the screen returns; enable: the timer is to be switched on once
     * set.
     */
    public static Intent createTimerSettingsIntent(Context context, boolean shortcut, boolean enable) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        Intent intent = new Intent(context, TimerSettingsV2Activity.class);
        intent.putExtra("timer", prefs.putTransientObject(prefs.extraListMap()));
        intent.putExtra("shortcut", shortcut);
        intent.putExtra("enable", enable);
        return intent;
    }

    /**
     * Switches the tools timer on or off and saves the setting.
     */
    public static void setTimerEnabled(Context context, boolean enabled) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null) {
            return;
        }
        prefs.setTimerEnabled(enabled);
        prefs.save(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_tools, container, false);
    }

    @Override
    public View decorate(View rootView) {
        rootView.findViewById(R.id.relativeTimerSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimerSettings(false);
            }
        });
        rootView.findViewById(R.id.relativePhoneBatteryHigh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                Intent intent = new Intent(getContext(), BatteryNotificationActivity.class);
                intent.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", getString(R.string.tool_phone_battery_high_title));
                // As on the notifications page: the high alert covers levels 51 to 100.
                intent.putExtra("levelMin", 51);
                intent.putExtra("levelMax", 100);
                intent.putExtra("customNotification", prefs.putTransientObject(prefs.getBatteryHighNotification(getContext())));
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.relativeMediaProjection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MediaProjectionSettingsActivity.class));
            }
        });
        if (!TaskerSettingsActivity.isTaskerInstalled(getContext())) {
            rootView.findViewById(R.id.relativeHelpTaskerIntegration).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.relativeHelpTaskerIntegration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TaskerSettingsActivity.class));
            }
        });
        bind(rootView);
        return rootView;
    }

    /**
     * Shows the stored timer setting on the switch.
     */
    @Override
    public void bind(View view) {
        View root = view == null ? getView() : view;
        if (root == null) {
            return;
        }
        CompoundButton timerSwitch = root.findViewById(R.id.switchTimer);
        timerSwitch.setOnCheckedChangeListener(null);
        timerSwitch.setChecked(UserPreferences.getInstance(getContext()).isTimerEnabled());
        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTimerEnabled(getContext(), isChecked);
            }
        });
    }

    @Override
    public void refreshOnResume() {
        bind(null);
    }

    /**
     * Opens the timer settings; with enable the timer is switched on when the screen returns.
     */
    public void startTimerSettings(boolean enable) {
        if (getContext() == null) {
            return;
        }
        enableOnReturn = enable;
        startActivityForResult(createTimerSettingsIntent(getContext(), false, enable), REQUEST_TIMER_SETTINGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIMER_SETTINGS && enableOnReturn) {
            enableOnReturn = false;
            setTimerEnabled(getContext(), true);
            bind(null);
        }
    }
}
