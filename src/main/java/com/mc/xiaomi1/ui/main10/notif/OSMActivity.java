package com.mc.xiaomi1.ui.main10.notif;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import app.config2.AppConfig;
import ui.maps.MapsGenericFragment;
import app.tables19.RemindersHostCallbacks;
import app.plugin.AppUtils;
import app.config6.BaseFragmentWrapperActivity;

import com.xiaomi.helper.TtsManager;

/**
 * Shows the generic maps fragment titled after whichever navigation app is installed, and handles
 * the text-to-speech voice-data check the same way as the Komoot screen.
 */
public class OSMActivity extends BaseFragmentWrapperActivity implements RemindersHostCallbacks {


    @Override
    public void setupContent() {
        String osmId = AppConfig.PRIMARY_NAVIGATION_PACKAGE;
        // The primary package's label is used when it is installed; otherwise the secondary
        // package's label is used without checking it.
        if (AppUtils.isPackageInstalled(this, osmId)) {
            title = AppUtils.getAppLabel(this, osmId);
        } else {
            title = AppUtils.getAppLabel(this, AppConfig.SECONDARY_NAVIGATION_PACKAGE);
        }
        hiddenViewId = 0;
        moreOptionsViewId = 0;

        fragment = MapsGenericFragment.newInstance();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A passing voice check initializes TTS; every other result leads to a voice-data install.
        if(requestCode == 10043) {
            if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                TtsManager.getInstance().init(OSMActivity.this);

            } else {
                TtsManager.getInstance().installTtsData(this);

            }
        }
    }
}
