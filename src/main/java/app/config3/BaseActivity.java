package app.config3;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.VibrationPattern;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

/**
 * Base of the notification editors (custom notification, notify a friend, battery). It shows the
 * editor layout with its toolbar and holds what the editors read from and write back to their
 * rule: the vibrations before and after, the icon, volume, priority, tag and sound. The subclass
 * fills the views in onCreateContent; back and the toolbar's up arrow go to onBackAction.
 * "notifyFriendMode" in the intent opens the editor for the notify-a-friend message.
 */
public abstract class BaseActivity extends InsetsBaseActivity {
    public boolean notifyFriend;
    public VibrationPattern startRule;
    public VibrationPattern endRule;
    public int flags;
    public int volumeLevel;
    public String tag;
    public int priorityLevel;
    public String soundUri;
    public boolean hasSoundUri;

    public abstract void onBackAction();

    public abstract void onCreateContent(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyFriend = getIntent() != null && getIntent().getBooleanExtra("notifyFriendMode", false);
        setContentView(R.layout.activity_custom_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackAction();
            }
        });
        onCreateContent(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tapping a vibration row toggles its switch; each row shows the pattern it adds.
     */
    public void setupVibration() {
        bindRow(R.id.textViewVibrationBefore, R.id.switchAddCustomVibrationBefore);
        bindRow(R.id.textViewVibrationAfter, R.id.switchAddCustomVibrationAfter);
        TextView before = findViewById(R.id.textViewVibrationBefore);
        if (before != null && endRule != null && !endRule.getText().isEmpty()) {
            before.setText(endRule.getText());
        }
        TextView after = findViewById(R.id.textViewVibrationAfter);
        if (after != null && startRule != null && !startRule.getText().isEmpty()) {
            after.setText(startRule.getText());
        }
    }

    /**
     * The display text can be typed only while its switch is on.
     */
    public void setupDisplay() {
        bindTextSwitch(R.id.switchDisplayText, R.id.editTextDisplayText);
    }

    /**
     * The custom title can be typed only while its switch is on.
     */
    public void setupTitle() {
        bindTextSwitch(R.id.switchDisplayCustomTitle, R.id.editTextDisplayCustomTitle);
    }

    /**
     * Keeps the rule's icon value and shows it; collectFlags gives it back on saving.
     */
    public void applyFlags(int flags) {
        this.flags = flags;
        TextView value = findViewById(R.id.textViewIconValue);
        if (value != null) {
            value.setText(String.valueOf(flags));
        }
    }

    public int collectFlags() {
        return flags;
    }

    /**
     * Shows the volume and the priority the rule plays with.
     */
    public void updateVolumeView() {
        TextView priority = findViewById(R.id.textViewPriority);
        if (priority != null) {
            priority.setText(volumeLevel + " / " + priorityLevel);
        }
    }

    public final void bindRow(int rowId, int switchId) {
        View row = findViewById(rowId);
        final CompoundButton button = findViewById(switchId);
        if (row == null || button == null) {
            return;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setChecked(!button.isChecked());
            }
        });
    }

    public final void bindTextSwitch(int switchId, int editTextId) {
        final CompoundButton button = findViewById(switchId);
        final EditText editText = findViewById(editTextId);
        if (button == null || editText == null) {
            return;
        }
        editText.setEnabled(button.isChecked());
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editText.setEnabled(isChecked);
            }
        });
    }
}
