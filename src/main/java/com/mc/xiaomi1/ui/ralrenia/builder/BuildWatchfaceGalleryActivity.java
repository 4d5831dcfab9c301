package com.mc.xiaomi1.ui.ralrenia.builder;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

/**
 * The watchface builder's picture step, opened with the cropped picture under "picture". It shows
 * the picture the face would be built from. Building the band's face file needs the band's face
 * format, which is not part of the app's sources, so the screen returns no "watchface" and closes
 * as cancelled; RalreniaActivity then uploads nothing.
 */
public class BuildWatchfaceGalleryActivity extends InsetsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        Uri picture = getIntent() == null ? null : getIntent().getParcelableExtra("picture");
        if (picture != null) {
            preview.setImageURI(picture);
        }
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView message = new TextView(this);
        message.setText(getString(R.string.failed));
        root.addView(message);
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
