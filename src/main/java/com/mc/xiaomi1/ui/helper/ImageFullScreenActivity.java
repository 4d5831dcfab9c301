/*
 * Shows one image full screen, loaded with Glide from the "imageURL" intent extra, and closes when
 * the image is tapped.
 */
package com.mc.xiaomi1.ui.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

public class ImageFullScreenActivity extends InsetsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);

        ImageView imageView = findViewById(R.id.imageView);

        if (getIntent() != null) {
            String imageURL = getIntent().getStringExtra("imageURL");
            // Without the extra, the ImageView keeps whatever the layout gives it, and tapping
            // still closes the screen.
            if (imageURL != null) {
                Glide.with(this).load(imageURL).into(imageView);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
