/*
 * Shows the supporter and projects screen: onCreate sets up the toolbar, then asks
 * SupporterNotifier for remote data asynchronously. When that arrives, the callback stores it in
 * supporterData and, on the UI thread, builds the project rows first and then the supporter bars.
 * Project rows and their icons send their id to handleAction. That method either refreshes a
 * project's support status, opens the shop, or starts an email chooser. Both list builders read
 * supporterData, so they must only run after the fetch callback has set it.
 */
package com.mc.xiaomi1.ui.ls;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import app.config2.Constants;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.helper.notifysupporter.model.AppEntry;
import com.mc.xiaomi1.helper.notifysupporter.model.NotifyRecord;
import com.mc.xiaomi1.helper.notifysupporter.model.NotifyResponse;

import app.addon.SupporterNotifier;


import app.plugin.AppUtils;

import bravenia.BraveNia;

import java.util.ArrayList;
import java.util.List;

public class SupporterProjectsActivity extends InsetsBaseActivity {


    /**
     * Set only by the fetch callback in onCreate; stays null until remote data arrives.
     */
    public NotifyResponse supporterData;
    /**
     * Looked up once in onCreate and refilled by populateProjects.
     */
    public ViewGroup projectContainer;

    /**
     * Appends one bar per supporter to container without clearing it first, so each call adds
     * another full set of rows.
     */
    public final void showSupporters(ViewGroup container, int width) {

        // Bars are sized against the given width minus 24dp of padding, for example 1080px at
        // density 3 gives 1080 - 72 = 1008px available.
        int padding = AppUtils.dpToPx(this, 24.0F);
        int availableWidth = width - padding;

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // A null result means the current user is not a supporter, and only then is no own entry
        // shown.
        AppEntry currentUser = SupporterNotifier.getInstance().buildSupportSummary(prefs);


        ArrayList<AppEntry> supportersList = new ArrayList<>();

        // The current user's own entry, when present, is always placed first.
        if (currentUser != null) {
            supportersList.add(currentUser);
        }

        // Hidden up front and made visible only when at least one entry exists, so an empty list
        // leaves the section collapsed.
        container.setVisibility(View.GONE);

        List<AppEntry> apps = supporterData.apps;
        if (apps != null && apps.size() > 0) {
            // Drops the current user's entry from the remote list so it is not listed twice; this
            // mutates supporterData.apps itself.
            apps.remove(currentUser);

            supportersList.addAll(apps);
        }

        if (supportersList.size() > 0) {

            container.setVisibility(View.VISIBLE);

            for (AppEntry supporter : supportersList) {

                View supporterView = LayoutInflater.from(this).inflate(R.layout.supporter_user_item, container, false);

                View supporterBox = supporterView.findViewById(R.id.container);
                ImageView profileImage = supporterView.findViewById(R.id.imageViewSupporter);
                TextView supporterNameText = supporterView.findViewById(R.id.textViewNickname);

                // Higher ranks get a wider bar and their own colour
                int widthPercent, colorResId;
                // Rank 10 and above takes full width, 5 to 9 takes 70%, and anything lower,
                // including zero or negative, takes 40%; rank 7 with 1008px available gives
                // (int)(0.7 * 1008) = 705px.
                if (supporter.rank >= 10) {
                    widthPercent = 100;
                    colorResId = R.color.supporter10;
                } else if (supporter.rank >= 5) {
                    widthPercent = 70;
                    colorResId = R.color.supporter5;
                } else {
                    widthPercent = 40;
                    colorResId = R.color.supporter2;
                }

                // The layout params are changed in place before the view is added, so the first
                // layout uses the new width.
                ViewGroup.LayoutParams params = supporterBox.getLayoutParams();
                params.width = (int) ((widthPercent / 100f) * availableWidth);
                supporterBox.setBackgroundColor(ContextCompat.getColor(this, colorResId));

                supporterNameText.setText(supporter.getDisplayName(this));

                // The star is loaded only for checked entries; unchecked ones keep whatever the
                // item layout defines.
                if (supporter.checked) {
                    Glide.with(this).load(R.drawable.ic_baseline_star_24_yellow).into(profileImage);
                }

                container.addView(supporterView);
            }
        }
    }


    /**
     * Rebuilds the project list from supporterData.records, one row per record. Each row shows an
     * icon, title and description, and, for records with a nonzero priority, a progress bar and
     * the user's support status.
     */
    private void populateProjects() {

        // Builds a path segment from a byte array; it sits between the base URL and each record's
        // icon name when icons are loaded.
        String resourcePath = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1560567873;
                byte[] bs = {(byte) (376636938 >>> 16), (byte) (-1162896471 >>> 3), (byte) (1991789629 >>> 15),
                        (byte) (470859299 >>> 22), (byte) (656865710 >>> 12), (byte) (-1568420271 >>> 5),
                        (byte) (1101981863 >>> 9), (byte) (-72059498 >>> 2), (byte) (1924042578 >>> 24),
                        (byte) (1173073461 >>> 21), (byte) (894073042 >>> 1), (byte) (-1764675591 >>> 20),
                        (byte) (869626531 >>> 23), (byte) (-1560567873 >>> 20)};
                return new String(bs);
            }
        }.toString();

        // Clearing first lets this method run again without duplicating rows.
        projectContainer.removeAllViews();

        NotifyResponse data = supporterData;

        // With no response or no records, the container is left empty.
        if (data != null && data.records != null) {

            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());


            // Iterates over a copy, so the loop does not walk the response's own list.
            ArrayList<NotifyRecord> projects = new ArrayList<>(data.records);

            for (NotifyRecord project : projects) {

                View projectView = LayoutInflater.from(this).inflate(R.layout.supporter_project_item, projectContainer, false);

                // The whole row and the picture both route the record id to handleAction, so a tap
                // anywhere behaves the same.
                projectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAction(project.id);
                    }
                });

                Glide.with(this).load(BraveNia.getBaseUrl() + resourcePath + project.icon).into((ImageView) projectView.findViewById(R.id.imageViewPicture));

                projectView.findViewById(R.id.imageViewPicture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAction(project.id);
                    }
                });

                ((TextView) projectView.findViewById(R.id.textViewTitle)).setText(project.title);
                ((TextView) projectView.findViewById(R.id.textViewSubTitle)).setText(project.description);

                // Priority doubles as a completion percentage; 0 hides both the progress and
                // status blocks.
                if (project.priority == 0) {
                    projectView.findViewById(R.id.containerProgress).setVisibility(View.GONE);
                    projectView.findViewById(R.id.containerStatus).setVisibility(View.GONE);
                } else {
                    projectView.findViewById(R.id.containerProgress).setVisibility(View.VISIBLE);
                    projectView.findViewById(R.id.containerStatus).setVisibility(View.VISIBLE);

                    TextView statusText = projectView.findViewById(R.id.textViewStatus);
                    // Status 2 shows the success icon and text, 3 shows the ads warning, and any
                    // other value shows the not-supported state.
                    int status = SupporterNotifier.getInstance().getSupportStatus(prefs, project.id);
                    if (status == 2) {
                        Glide.with(this).load(R.drawable.ok).into((ImageView) projectView.findViewById(R.id.imageViewStatus));
                        statusText.setText(getString(R.string.supporter_ads_result_ok));
                    } else if (status == 3) {
                        Glide.with(this).load(R.drawable.exclamation).into((ImageView) projectView.findViewById(R.id.imageViewStatus));
                        statusText.setText(R.string.supporter_status_ads);
                    } else {
                        Glide.with(this).load(R.drawable.cancel).into((ImageView) projectView.findViewById(R.id.imageViewStatus));
                        statusText.setText(R.string.supporter_status_none);
                    }

                    ((TextView) projectView.findViewById(R.id.textViewProgress)).setText(project.priority + "%");

                    LinearProgressIndicator progressBar = projectView.findViewById(R.id.progressBar);

                    // Passing false sets the value without animation; priority 45 shows "45%" and
                    // a bar at 45.
                    progressBar.setProgressCompat(project.priority, false);
                }

                projectContainer.addView(projectView);
            }
        }
    }

    /**
     * Dispatches a tap by id. Ids 100 and up are projects, 1 opens the shop, 91 and 90 start an
     * email to the support address, and other ids below 100 do nothing.
     */
    public final void handleAction(int actionId) {

        // Ids from 100 on are project ids handled by the supporter notifier
        if (actionId >= 100) {
            // Project ids never reach the email or shop branches below.
            SupporterNotifier.getInstance().refreshStatusForLevel(this, actionId);
        } else {

            final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            if (actionId == 1) {
                BraveNia.openShop(this);
            } else if (actionId == 91) {
                AppEntry me = SupporterNotifier.getInstance().buildSupportSummary(prefs);
                // The supporter email is offered only to users with a support summary; others get
                // a notice and no intent is sent.
                if (me == null) {
                    DialogViewHelper.getInstance().showNoticeAlert(this, getString(R.string.notify_supporter_only));
                    return;
                }

                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getSupportEmail()});

                // The subject reads "<short app name> (g): my <name text> is <upper
                // name>(<version>-<1 if a watch is connected, else 0>)".
                StringBuilder subj = new StringBuilder();
                subj.append(getString(R.string.app_name_short));
                subj.append(" (").append("g");
                subj.append("): my ").append(prefs.getNameText());
                subj.append(" is ").append(prefs.getUpperName());
                subj.append("(").append(prefs.getVersionNumber()).append("-").append(BackupManager.isWatchConnected(this) ? "1" : "0").append(")");

                StringBuilder message = new StringBuilder();
                message.append(subj);
                message.append(" - ");
                message.append("Supporter");
                message.append(" - ");
                message.append("Write to the developer");

                // The whole text goes into EXTRA_SUBJECT; no body extra is set.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, message.toString());

                Intent chooser = Intent.createChooser(emailIntent, getString(R.string.support_write_email));
                // The chooser is started with FLAG_ACTIVITY_NEW_TASK.
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            } else if (actionId == 90) {

                // Builds the same subject as the supporter email, but the suffix is the suggestion
                // text, and no supporter check is made first.
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getSupportEmail()});

                StringBuilder subj = new StringBuilder();
                subj.append(getString(R.string.app_name_short));
                subj.append(" (").append("g");
                subj.append("): my ").append(prefs.getNameText());
                subj.append(" is ").append(prefs.getUpperName());
                subj.append("(").append(prefs.getVersionNumber()).append("-").append(BackupManager.isWatchConnected(this) ? "1" : "0").append(")");

                StringBuilder message = new StringBuilder();
                message.append(subj);
                message.append(" - ");
                message.append(getString(R.string.help_app_suggestion));

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, message.toString());

                Intent chooser = Intent.createChooser(emailIntent, getString(R.string.support_write_email));
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            }
        }

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locale setup runs before setContentView, so the layout is inflated after it.
        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_supporter_projects);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.app_development));

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), toolbarColor);
        tb.setBackgroundColor(toolbarColor);


        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        projectContainer = findViewById(R.id.container);

        // The thank-you block is shown only when the user has a support summary.
        AppEntry user = SupporterNotifier.getInstance().buildSupportSummary(prefs);
        if (user == null) {
            findViewById(R.id.containerThankyou).setVisibility(View.GONE);
        }


        // The result is cast to NotifyResponse without a check, so the notifier must deliver that
        // type.
        SupporterNotifier.getInstance().fetchRemoteStatus(new ValueCallback() {
            @Override
            public void accept(final Object result) {
                supporterData = (NotifyResponse) result;

                // The view work runs through runOnActivityUiSafe instead of directly inside the
                // callback; projects are built before supporters.
                AppUtils.runOnActivityUiSafe(SupporterProjectsActivity.this, new Runnable() {
                    @Override
                    public void run() {

                        populateProjects();

                    showSupporters(findViewById(R.id.containerSupporters), AppUtils.getScreenWidth(SupporterProjectsActivity.this));

                    }
                });
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the sensors menu and hides its share action, which leaves the other items, such
        // as help, in place.
        getMenuInflater().inflate(R.menu.menu_sensors, menu);


        final MenuItem menuItemShare = menu.findItem(R.id.action_share);
        menuItemShare.setVisible(false);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false instead of passing the event to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // The toolbar up arrow closes the screen in the same way as Back.
        if (id == android.R.id.home) {

            finish();
            return true;
        }

        if (id == R.id.action_help) {

            // The help page path is decoded at runtime and appended to Constants.getUuidFirst()
            // before it is opened in the in-app browser.
            String link = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1894128406;
                    byte[] bs = {(byte) (699970452 >>> 18), (byte) (-96986133 >>> 6), (byte) (-2147161925 >>> 9),
                            (byte) (1771450753 >>> 24), (byte) (1167579570 >>> 6), (byte) (1266273882 >>> 16),
                            (byte) (135213019 >>> 7), (byte) (2067396932 >>> 15), (byte) (-1166389591 >>> 5),
                            (byte) (-331854864 >>> 15), (byte) (401477934 >>> 13), (byte) (-373362173 >>> 18),
                            (byte) (1916572440 >>> 24), (byte) (-1464098002 >>> 11), (byte) (-763533858 >>> 8),
                            (byte) (-953705860 >>> 20), (byte) (-800351018 >>> 11), (byte) (-217491478 >>> 6),
                            (byte) (-314141239 >>> 12), (byte) (-2093518532 >>> 15), (byte) (643998953 >>> 20),
                            (byte) (1419647950 >>> 6), (byte) (-131154941 >>> 16), (byte) (1011204904 >>> 10),
                            (byte) (1775667440 >>> 12), (byte) (1894128406 >>> 24)};
                    return new String(bs);
                }
            }.toString();

            // The help page opens in the in-app browser under the same title as this screen.
            WebBrowserActivity.openInBrowser(this, getString(R.string.app_development), Constants.getUuidFirst() + link);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
