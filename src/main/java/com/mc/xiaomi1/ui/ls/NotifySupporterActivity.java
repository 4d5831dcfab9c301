/*
 * Screen presenting supporter benefits. It sets up the toolbar, loads four banner images with
 * Glide from the base URL returned by ScoreCalculator, and wires one button to the in-app status
 * refresh in SupporterNotifier. Both the Up arrow and the back key close it.
 */
package com.mc.xiaomi1.ui.ls;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.plugin.AppUtils;

import common.UiUtils;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import app.addon.SupporterNotifier;

public class NotifySupporterActivity extends InsetsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_notify_supporter);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.notify_supporter));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        UiUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        // Each URL is the base joined straight to a file name, so the base must end with a slash.
        // For example, a base ending in "img/" gives "img/supporter_forum.jpg".
        Glide.with(this).load(ScoreCalculator.getBaseUrl() + "supporter_forum.jpg").into(((AppCompatImageView)findViewById(R.id.imageViewForum)));
        Glide.with(this).load(ScoreCalculator.getBaseUrl() + "supporter_fan.jpg").into(((AppCompatImageView)findViewById(R.id.imageViewAppFan)));
        Glide.with(this).load(ScoreCalculator.getBaseUrl() + "supporter_support.jpg").into(((AppCompatImageView)findViewById(R.id.imageViewPrioritySupport)));
        Glide.with(this).load(ScoreCalculator.getBaseUrl() + "supporter_suggestion.jpg").into(((AppCompatImageView)findViewById(R.id.imageViewSubmitSuggestion)));

        findViewById(R.id.buttonUpgradeNotifySupporter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity itself is passed as the context for the refresh.
                SupporterNotifier.getInstance().refreshStatusInApp(NotifySupporterActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and returns false, so super.onKeyDown is never reached for this
        // key.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
