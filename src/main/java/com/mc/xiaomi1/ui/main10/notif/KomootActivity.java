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
 * Shows the generic maps fragment titled with the Komoot app's label, and reacts to the
 * text-to-speech voice-data check result.
 */
public class KomootActivity extends BaseFragmentWrapperActivity implements RemindersHostCallbacks {

    @Override
    public void setupContent() {
        title = AppUtils.getAppLabel(this, AppConfig.KOMOOT_PACKAGE);
        hiddenViewId = 0;
        moreOptionsViewId = 0;
        fragment = MapsGenericFragment.newInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10043 carries the voice-data check. A pass starts the TTS manager; any other
        // result, cancellation included, asks it to install voice data.
        if(requestCode == 10043) {
            if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                TtsManager.getInstance().init(KomootActivity.this);

            } else {
                TtsManager.getInstance().installTtsData(this);

            }
        }
    }
}
