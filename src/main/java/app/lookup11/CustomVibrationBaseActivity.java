package app.lookup11;

import android.content.Context;
import android.content.Intent;

import com.mc.xiaomi1.ui.customVibration.CustomVibrationBandActivity;

/**
 * The way into the custom vibration editor; callers add the vibration ("customVibration") as a
 * putTransientObject key.
 */
public final class CustomVibrationBaseActivity {
    private CustomVibrationBaseActivity() {
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CustomVibrationBandActivity.class);
    }
}
