/*
 * Shows one bandbbs watch face entry: up to three preview images, the author, a summary and an
 * install button. onCreate takes a key from the bandbbs_item extra and looks up a WatchfaceEntry
 * in UserPreferences. It finishes at once if the intent or the entry is missing, and everything
 * afterwards reads from that entry. Preview taps open ImageFullScreenActivity with the image's
 * local path. The author line opens the entry's URL in a browser, and the upload button passes the
 * entry's resource path to UpdateFirmwareActivity.
 */
package com.mc.xiaomi1.ui.ralrenia.bandbbs_cn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import common.ActivityUtils;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.ImageFullScreenActivity;
import com.mc.xiaomi1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.xiaomi1.ui.ralrenia.bandbbs_cn.model.WatchfaceEntry;
import com.mc.xiaomi1.ui.ralrenia.bandbbs_cn.model.WatchfaceImage;

import java.util.List;

public class MiBandModDetailsActivity extends InsetsBaseActivity {
    /**
     * Set in onCreate before any listener is attached. The early finish when it is null keeps the
     * listeners from ever reading a null entry.
     */
    private WatchfaceEntry item;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_mi_band_mod_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int color = ContextCompat.getColor(this,R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(),color);
        toolbar.setBackgroundColor(color);
        // Without an intent there is no key to look up. The return stops the rest of onCreate from
        // running on the finishing activity.
        if(getIntent() == null){
            finish();
            return;
        }
        UserPreferences repo = UserPreferences.getInstance(getApplicationContext());
        // The extra holds a key that is passed to getStoredObject, not the entry itself. An absent
        // or unknown key gives null and closes the screen.
        item = (WatchfaceEntry) repo.getStoredObject(getIntent().getStringExtra("bandbbs_item"));
        if(item == null){
            finish();
            return;
        }
        getSupportActionBar().setTitle(item.getName());

        // Declared final so the click listeners can capture it. Each index is checked against the
        // size, so for example with two images the third view stays empty and tapping it does
        // nothing.
        final List<WatchfaceImage> images = item.getInfo().getImages();

        ImageView one = (ImageView)findViewById(R.id.imageViewPreview1);
        ImageView two = (ImageView)findViewById(R.id.imageViewPreview2);
        ImageView tree = (ImageView)findViewById(R.id.imageViewPreview3);
        if(images.size() > 0) Glide.with(this).load(images.get(0).getLocalPath()).into(one);
        if(images.size() > 1) Glide.with(this).load(images.get(1).getLocalPath()).into(two);
        if(images.size() > 2) Glide.with(this).load(images.get(2).getLocalPath()).into(tree);
        // Each preview listener repeats its size check at tap time, because it is attached even
        // when its view received no image.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(images.size() > 0) {
                    Intent intent = new Intent(MiBandModDetailsActivity.this, ImageFullScreenActivity.class);
                    intent.putExtra("imageURL", images.get(0).getLocalPath());
                    MiBandModDetailsActivity.this.startActivity(intent);
                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(images.size() > 1) {
                    Intent intent = new Intent(MiBandModDetailsActivity.this, ImageFullScreenActivity.class);
                    intent.putExtra("imageURL", images.get(1).getLocalPath());
                    MiBandModDetailsActivity.this.startActivity(intent);
                }
            }
        });

        tree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(images.size() > 2) {
                    Intent intent = new Intent(MiBandModDetailsActivity.this, ImageFullScreenActivity.class);
                    intent.putExtra("imageURL", images.get(2).getLocalPath());
                    MiBandModDetailsActivity.this.startActivity(intent);
                }
            }
        });

        findViewById(R.id.buttonUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installation is handed to UpdateFirmwareActivity, which receives the entry's
                // resource path as an extra.
                Intent intent = new Intent(MiBandModDetailsActivity.this,UpdateFirmwareActivity.class);
                intent.putExtra("firmwareType", 1);
                intent.putExtra("installFromURL",item.getResourcePath());
                MiBandModDetailsActivity.this.startActivity(intent);
            }
        });

        TextView textViewTitle = findViewById(R.id.textViewTitle);
        // Shows the user name with an @ prefix. Tapping it opens the entry's URL.
        textViewTitle.setText("@" + item.getInfo().getUserName());
        textViewTitle.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getInfo().getUrl()));
                // startActivity throws when no installed app handles ACTION_VIEW for the URI, and
                // the catch turns that into a toast instead of a crash.
                try{
                    startActivity(browserIntent);
                }catch (Exception e){
                    Toast.makeText(MiBandModDetailsActivity.this,"Browser not found",Toast.LENGTH_LONG).show();
                }

            }
        });

        TextView textViewDescription = findViewById(R.id.textViewDescription);
        textViewDescription.setText(item.getSummary());
    }

    /**
     * Only Up is handled here, and it closes the screen. Every other menu item goes to the base
     * class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id){

            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
