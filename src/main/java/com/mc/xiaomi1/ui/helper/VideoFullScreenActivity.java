/*
 * Plays the video at the "videoURL" intent extra full screen in a VideoView, looping it and
 * starting playback once the MediaPlayer is prepared.
 */
package com.mc.xiaomi1.ui.helper;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

public class VideoFullScreenActivity extends InsetsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_screen);

        VideoView videoView = findViewById(R.id.videoView);

        if (getIntent() != null) {
            String videoURL = getIntent().getStringExtra("videoURL");
            if (videoURL != null) {
                videoView.setVideoURI(Uri.parse(videoURL));
                // start waits for onPrepared because the source loads asynchronously; looping is
                // set on the prepared player so the clip restarts at its end.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                        videoView.start();
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the activity directly and returns false instead of passing the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
