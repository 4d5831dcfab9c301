/*
 * Adds a battery-level picker to the custom notification editor. The chosen levels live in
 * batteryLevels as a comma-separated string. That string is loaded from the rule's extra data once
 * the parent screen has loaded the rule, edited through a multi-choice dialog, shown in a text
 * view, and written back to the rule's extra data on save.
 */
package com.mc.xiaomi1.ui.customNotification;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.CustomNotification;

import java.util.Arrays;
import java.util.List;

public class BatteryNotificationActivity extends CustomNotificationActivity {

    /**
     * Comma-separated levels such as "20,50"; empty means none are chosen, and it stays empty when
     * the loaded rule is not a CustomNotification.
     */
    public String batteryLevels = "";

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Must run first, because the parent call loads notificationSettings, which the check
        // below reads.
        super.onCreateContent(savedInstanceState);



        if(notificationSettings instanceof CustomNotification) {
            batteryLevels = ((CustomNotification) notificationSettings)
                    .getExtraData();
        }


    ((ViewGroup) findViewById(R.id.containerMain)).addView(getLayoutInflater().inflate(R.layout.content_battery_notification, null, false), 0);


        findViewById(R.id.relativeBatteryLevels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Splitting an empty string gives one empty entry, which matches no level, so
                // nothing starts ticked.
                String[] allBatteryLevels = batteryLevels.split(",");
                final List<String> levelBatteryList = Arrays.asList(allBatteryLevels);
                int levelMin = 0;
                int levelMax = 100;
                Intent intent = getIntent();
                if (intent != null) {
                    levelMin = getIntent().getIntExtra("levelMin", 0);
                    levelMax = getIntent().getIntExtra("levelMax", 100);
                }
                // The offered range comes from intent extras and defaults to 0..100 inclusive;
                // with levelMin 10 and levelMax 20 the dialog lists 11 entries, "10" to "20".
                int size = levelMax - levelMin + 1;

                final CharSequence[] items = new CharSequence[size];

                final boolean[] selected = new boolean[size];

                for (int i = 0; i <= levelMax - levelMin; i++) {

                    items[i] = String.valueOf(levelMin + i);
                    // Matching is by exact string, so a stored "05" would not tick level 5.
                    if (levelBatteryList.contains(String.valueOf((levelMin + i)))) {
                        selected[i] = true;
                    } else {
                        selected[i] = false;
                    }

                }

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(BatteryNotificationActivity.this);
                builder.setTitle(getString(R.string.battery_levels));
                builder.setMultiChoiceItems(items, selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The array is shared with the OK handler; cancelling keeps the old value
                        // because batteryLevels is only rewritten on OK.
                        selected[which] = isChecked;
                    }
                });

                builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int p2) {
                        // Join the selected levels into a comma separated list
                        StringBuilder builder1 = new StringBuilder();
                        for (int i = 0; i < selected.length; i++) {
                            if (selected[i]) {
                                builder1.append(items[i]);
                                builder1.append(",");
                            }
                        }

                        batteryLevels = builder1.toString();
                        if (batteryLevels.length() > 0) {
                            // Drops the trailing comma: ticking 20 and 50 builds "20,50," and
                            // leaves "20,50"; with nothing ticked the string stays empty.
                            batteryLevels = batteryLevels.substring(0, batteryLevels.length() - 1);
                        }
                        showBatteryLevels();
                    }
                });

                builder.show();

            }
        });



        showBatteryLevels();
    }

    public final void showBatteryLevels(){
        ((TextView) findViewById(R.id.textViewBatteryLevelsValue)).setText(batteryLevels);
    }

    @Override
    public void savePreferences() {
        // The parent save writes preferences before the extra data is set, so the second save
        // below is what stores the battery levels.
        super.savePreferences();
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if(notificationSettings instanceof CustomNotification) {
            ((CustomNotification)notificationSettings).setExtraData(batteryLevels);
        }

        userPreferences.save(getApplicationContext());
    }

}
