package playback;

import android.content.Context;
import android.media.AudioManager;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;
import com.xiaomi.helper.MediaActionHelper;

/**
 * The phone's music as the band's quick actions see it: whether music is playing, and the next
 * and previous track, sent as the media keys the band buttons send.
 */
public class PlaybackController {

    public static final PlaybackController instance = new PlaybackController();

    public boolean isPlaying() {
        Context context = ApplicationMC.getAppContext();
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    public void skipForward() {
        Context context = ApplicationMC.getAppContext();
        MediaActionHelper.getInstance().sendNextCommand(UserPreferences.getInstance(context), context);
    }

    public void skipBackward() {
        Context context = ApplicationMC.getAppContext();
        MediaActionHelper.getInstance().sendPreviousCommand(UserPreferences.getInstance(context), context);
    }
}
