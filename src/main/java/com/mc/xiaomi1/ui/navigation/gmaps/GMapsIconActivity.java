/*
 * Edits settings for each IconKind except BLANK: a label, an icon value, a custom vibration, an
 * on/off flag and a priority icon. Each kind reuses its stored AppSettings from the preference
 * task map when that entry reports needsLocalization; otherwise it gets a new AppSettings built
 * for the kind. Rows change their AppSettings objects directly. The icon and vibration pickers run
 * as separate activities, and pendingIcon records which row opened them so onActivityResult can
 * apply the answer. On destroy the task map is rebuilt from the rows that report needsLocalization
 * and then saved. The reset action clears and saves the map and then finishes.
 */
package com.mc.xiaomi1.ui.navigation.gmaps;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.ActivityUtils;
import app.plugin.AppUtils;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.appsettings.IconUPickerActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.tables4.NotificationIcon;
import app.notification.AppSettings;
import app.notification.IconKind;
import com.mc.xiaomi1.ui.customVibration.CustomVibrationBandActivity;

import java.util.ArrayList;
import java.util.List;

public class GMapsIconActivity extends InsetsBaseActivity {

    /**
     * The row whose picker is open. It is set just before each startActivityForResult and read
     * when the result comes back.
     */
    public AppSettings pendingIcon;

    public RecyclerView recyclerView;

    public GMapsIconActivity.IconAdapter iconAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_gmaps_icon);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.choose));

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarColor);
        toolbar.setBackgroundColor(toolbarColor);

        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        List<AppSettings> data = new ArrayList<>();

        for (IconKind kind : IconKind.values()) {
            if (kind != IconKind.BLANK) {
                // The task map is looked up by the kind's key, and the cast expects an AppSettings
                // entry there.
                AppSettings settings = (AppSettings) pref.getTaskMap().get(kind.getKey());

                // A stored entry is reused only while needsLocalization holds for it. Otherwise a
                // new default for the kind takes its place in the list.
                if ((settings != null) && settings.needsLocalization(this)) {
                    data.add(settings);
                } else {
                    data.add(new AppSettings(this, kind));
                }
            }
        }

        recyclerView = findViewById(R.id.recyclerView);

        // The list order follows IconKind.values() with BLANK left out; the adapter keeps this
        // list as its items.
        iconAdapter = new GMapsIconActivity.IconAdapter(data);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(iconAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the icon picker
        if (requestCode == 10063) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                pendingIcon.setPackageName(data.getStringExtra("icon"));

                // Every row is rebound, since the adapter does not track which position
                // pendingIcon sits at.
                iconAdapter.notifyDataSetChanged();
            }
        // result of the vibration picker
        } else if (requestCode == 10152) {
            if (resultCode == RESULT_OK) {
                pendingIcon.getSettings(true).setEnabled(true);

                iconAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_gmaps, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        // The map is rebuilt from scratch rather than updated. Stored entries whose row no longer
        // reports needsLocalization are therefore dropped, and the rest are keyed by item id.
        pref.getTaskMap().clear();

        for (AppSettings item : iconAdapter.items) {
            if (item.needsLocalization(this)) {
                pref.getTaskMap().put(item.getId(), item);
            }
        }

        pref.save(getApplicationContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_reset) {
            // Asks for confirmation first. Yes empties and saves the task map and closes the
            // screen; cancel does nothing.
            MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(GMapsIconActivity.this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.are_you_sure))
                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

                            pref.getTaskMap().clear();
                            pref.save(getApplicationContext());

                            finish();
                        }
                    })
                    .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertBuilder.show();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconRowHolder> {

        public List<AppSettings> items;

        public IconAdapter(List<AppSettings> items) {
            this.items = items;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, since the items list is never reordered here.
            return position;
        }

        @Override
        public IconRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gmaps_icon_row, parent, false);
            return new IconRowHolder(itemView);
        }

        @Override
        public void onBindViewHolder(IconRowHolder holder, int position) {
            final AppSettings settings = items.get(position);

            UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

            // The custom container starts hidden on each bind; the restricted branch below hides
            // it again along with the icon container.
            holder.customContainer.setVisibility(View.GONE);

            holder.iconTitle.setText(getString(R.string.tasker_blurb_icon));
            // The left image is the kind's default drawable resource. The icon value text shows
            // the stored package name field.
            holder.iconImage.setImageDrawable(ContextCompat.getDrawable(GMapsIconActivity.this, settings.getDefaultValue()));

            holder.titleValue.setText(settings.getLabel());
            holder.iconValue.setText(settings.getPackageName());

            holder.titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restricted mode blocks label editing. In that mode the restricted branch
                    // below also replaces this listener.
                    if (pref.isRestricted()) {
                        return;
                    }

                    DialogViewHelper.getInstance().
                            showTextInputDialog(GMapsIconActivity.this,
                                    getString(R.string.app_settings_display_custom_title),
                                    "", settings.getLabel(),
                                    new StringCallback() {
                                        @Override
                                        public void accept(String value) {
                                            settings.setLabel(value);

                                            // The refresh is posted so notifyDataSetChanged runs
                                            // after the current callback rather than while the
                                            // RecyclerView may be binding or laying out.
                                            recyclerView.post(new Runnable() {
                                                public void run() {
                                                    iconAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                            );
                }
            });

            holder.iconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingIcon = settings;

                    Intent intent = new Intent(GMapsIconActivity.this, IconUPickerActivity.class);

                    startActivityForResult(intent, 10063);
                }
            });

            holder.vibrationContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVibrationPicker(settings);
                }
            });

            // Shows "enabled" when the row has custom vibration settings, and the "none" text
            // otherwise.
            holder.vibrationValue.setText(settings.hasCustomSettings() ?
                            getString(R.string.enabled) :
                            getString(R.string.setting_import_backup_auto_none)
            );

            holder.customCheck.setChecked(settings.isEnabled());
            // Toggling changes the row's enabled flag, and the posted refresh then shows or hides
            // the priority icon.
            holder.customCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    settings.setEnabled(isChecked);

                    recyclerView.post(new Runnable() {
                        public void run() {
                            iconAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });

            // Wraps the row's priority value so its bitmap and enabled state can be loaded.
            final NotificationIcon priorityIcon = new NotificationIcon(settings.getPriority());

            // Glide is not started for an activity that is no longer alive, so in that case the
            // image is left as it is.
            if (ActivityUtils.isActivityAlive(GMapsIconActivity.this)) {
                Glide.with(GMapsIconActivity.this)
                        .load(priorityIcon.loadBitmap(GMapsIconActivity.this))
                        .into(holder.customImage);

                if (priorityIcon.isEnabled(GMapsIconActivity.this)) {
                    holder.customImage.clearColorFilter();
                } else {
                    // A disabled priority icon is drawn tinted with drawableTintColor instead of
                    // its own colours.
                    holder.customImage.setColorFilter(ContextCompat.getColor(GMapsIconActivity.this, R.color.drawableTintColor));
                }
            }

            holder.customImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen value becomes the row's priority, followed by a posted refresh;
                    // the added cancel button only dismisses the dialog.
                    AlertDialog iconPicker = NotificationIcon.showIconPicker(GMapsIconActivity.this, new ValueCallback<Integer>() {
                        @Override
                        public void accept(Integer value) {
                            settings.setPriority(value);

                            recyclerView.post(new Runnable() {
                                public void run() {
                                    iconAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });

                    iconPicker.setButton(AlertDialog.BUTTON_NEGATIVE, GMapsIconActivity.this.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });

                    iconPicker.show();
                }
            });

            // The priority icon is visible only while the row is enabled.
            holder.customImage.setVisibility(settings.isEnabled() ? View.VISIBLE : View.GONE);

            // In restricted mode only the label and vibration parts stay visible, and tapping the
            // title or anywhere on the row opens the vibration picker instead of the label dialog.
            if (pref.isRestricted()) {
                holder.customContainer.setVisibility(View.GONE);
                holder.iconContainer.setVisibility(View.GONE);

                holder.titleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVibrationPicker(settings);
                    }
                });
                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVibrationPicker(settings);
                    }
                });
            }
        }

        public final void openVibrationPicker(AppSettings settings) {
            pendingIcon = settings;

            UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

            Intent intent = AppUtils.createIntent(getApplicationContext(), CustomVibrationBandActivity.class);
            // The row's vibration settings go through putTransientObject, and its return value is
            // what is sent as the "customVibration" extra; pendingIcon marks the row for
            // onActivityResult.
            intent.putExtra("customVibration", pref.putTransientObject(pendingIcon.getSettings(true)));

            startActivityForResult(intent, 10152);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds one row's views: title, icon, vibration and custom-icon sections, each with a
         * clickable container.
         */
        public class IconRowHolder extends RecyclerView.ViewHolder {

            public View rowView;

            public View titleContainer;
            public TextView titleValue;

            public TextView iconTitle;
            public View iconContainer;
            public TextView iconValue;
            public ImageView iconImage;

            public View vibrationContainer;
            public TextView vibrationValue;

            public View customContainer;
            public CompoundButton customCheck;
            public ImageView customImage;

            public IconRowHolder(View view) {
                super(view);

                rowView = view;

                titleContainer = view.findViewById(R.id.containerTitle);
                titleValue = view.findViewById(R.id.textViewTitleValue);

                iconContainer = view.findViewById(R.id.containerIcon);
                iconTitle = view.findViewById(R.id.textViewIconTitle);
                iconValue = view.findViewById(R.id.textViewIconValue);
                iconImage = view.findViewById(R.id.imageViewIcon);

                vibrationContainer = view.findViewById(R.id.containerVibration);
                vibrationValue = view.findViewById(R.id.textViewVibrationValue);

                customContainer = view.findViewById(R.id.containerIconCustom);
                customCheck = view.findViewById(R.id.checkBoxIconCustom);
                customImage = view.findViewById(R.id.imageViewIconCustom);
            }
        }
    }
}
