/*
 * Sets up the boxing game screen: a coloured toolbar with an up arrow, a title image and a
 * tutorial page both fetched from the remote base URL, and a play button that launches an external
 * app. On play, it first checks that one of two configured packages and a package named at run
 * time are both installed. Only then does it start a run-time-named activity class by explicit
 * component; otherwise it shows an alert and stops.
 */
package com.mc.xiaomi1.ui.games;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.config2.AppConfig;
import config.ScoreCalculator;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.plugin.AppUtils;

/**
 * Shows the boxing game setup screen and starts the external game app when it is installed.
 */
public class GameBoxingActivity extends InsetsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boxing);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just installed by setSupportActionBar,
        // so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mi Band 8 Boxing Game");

        // The status bar and the toolbar get the same colour, so they appear as one band.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        Window window = getWindow();
        AppUtils.setStatusBarColor(window, color);
        toolbar.setBackgroundColor(color);

        ImageView imageViewTitle = findViewById(R.id.imageViewTitle);
        // Catching Throwable keeps any Glide failure from aborting onCreate; the image view simply
        // stays empty.
        try {
            Glide.with(this).load(ScoreCalculator.getBaseUrl()+"game_boxing1.jpg").into(imageViewTitle);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        TextView textViewTutorialLink = findViewById(R.id.textViewTutorialLink);
        // OR-ing in the flag keeps the view's existing paint flags and adds an underline, so the
        // text looks like a link.
        textViewTutorialLink.setPaintFlags(textViewTutorialLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewTutorialLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tutorial page opens through WebBrowserActivity, under the same base URL as
                // the title image.
                WebBrowserActivity.openUrl(GameBoxingActivity.this, ScoreCalculator.getBaseUrl()+"game_miband_boxing.php");
            }
        });

        final View buttonPlay = findViewById(R.id.buttonPlay);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is built at run time by turning a byte array into a String.
                // Each element is a shifted int narrowed to its low byte.
                final String BOXING_PACKAGE_NAME = new Object() { public int key;
                    public String toString() {
                        key = -344118884;
                        byte value[] = {(byte) (-739885249 >>> 12),(byte) (541173488 >>> 4),(byte) (-153702346 >>> 20),(byte) (-424363287 >>> 10),(byte) (751928694 >>> 10),(byte) (-30169451 >>> 4),(byte) (833407378 >>> 2),(byte) (-938026001 >>> 6),(byte) (1128399731 >>> 3),(byte) (914037976 >>> 20),(byte) (-1758163183 >>> 23),(byte) (1703249807 >>> 4),(byte) (-1798163246 >>> 7),(byte) (1356095887 >>> 8),(byte) (1642979691 >>> 13),(byte) (511103816 >>> 12),(byte) (-1921023156 >>> 3),(byte) (-1984879055 >>> 15),(byte) (1105125246 >>> 9),(byte) (-1086879507 >>> 12),(byte) (1452441226 >>> 20),(byte) (-1220202100 >>> 23),(byte) (-344118884 >>> 2), };
                        return new String(value);
                    }}.toString();
                // The activity class name is built the same way. It must name an activity in that
                // package for the launch below to find it.
                final String BOXING_CLASS_NAME = new Object() { public int key;
                    public String toString() {
                        key = -2103551035;
                        byte value[] = {(byte) (1466116525 >>> 16),(byte) (-1213977114 >>> 23),(byte) (920344794 >>> 14),(byte) (317312773 >>> 20),(byte) (1251824265 >>> 14),(byte) (779780982 >>> 3),(byte) (1761916908 >>> 24),(byte) (1435908671 >>> 7),(byte) (1382506093 >>> 6),(byte) (2045057515 >>> 7),(byte) (590507682 >>> 15),(byte) (781668229 >>> 15),(byte) (-533449277 >>> 2),(byte) (1397288345 >>> 5),(byte) (-698222517 >>> 16),(byte) (2031899223 >>> 24),(byte) (-1047160745 >>> 18),(byte) (-433622811 >>> 1),(byte) (414723946 >>> 18),(byte) (84038984 >>> 6),(byte) (963128769 >>> 5),(byte) (459286171 >>> 4),(byte) (112430742 >>> 5),(byte) (669038052 >>> 2),(byte) (-1479932994 >>> 13),(byte) (-1791251041 >>> 5),(byte) (2027449112 >>> 14),(byte) (1659842299 >>> 13),(byte) (-350375294 >>> 7),(byte) (-593729637 >>> 22),(byte) (-182987133 >>> 1),(byte) (1349197196 >>> 2),(byte) (1953192759 >>> 24),(byte) (-157326584 >>> 20),(byte) (995022031 >>> 13),(byte) (1232627980 >>> 8),(byte) (-1217092423 >>> 16),(byte) (-2103551035 >>> 14), };
                        return new String(value);
                    }}.toString();

                Context context = getApplicationContext();
                // Both conditions must hold to launch: either AppConfig.boxingPackage or
                // boxingPackageAlt is installed, and the run-time package is installed. For
                // example, if only the alt package is present and the run-time package is missing,
                // the left side is false and the right side is true, so the alert is shown.
                if (! (AppUtils.isAppInstalled(context, AppConfig.boxingPackage) || AppUtils.isAppInstalled(context, AppConfig. boxingPackageAlt)) || ! AppUtils.isAppInstalled(context, BOXING_PACKAGE_NAME)) {
                    DialogViewHelper.getInstance().showAlert(GameBoxingActivity.this, "App missing", "The external Boxing gaming app is missing, please follow the setup instructions correctly.");
                    return;
                }
                // ACTION_MAIN with an explicit component targets exactly that activity instead of
                // resolving through intent filters.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setComponent(new ComponentName(BOXING_PACKAGE_NAME, BOXING_CLASS_NAME));
                startActivity(i);
                return;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; every other item goes to the superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                // finish returns to whichever screen launched this one.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
