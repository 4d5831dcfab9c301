/*
 * Reports the phone's ringer state to the other side through WatchSyncHandler requests.
 * syncRingerState reads the current ringer mode and passes it to setSilentMode. setSilentMode
 * either sends the silent flag or, when Do Not Disturb access is missing and prompts are allowed,
 * sends a prompt request instead. setRingerMode changes the phone's ringer first and then sends
 * the same flag.
 */
package app.command;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import app.lookup3.WatchSyncHandler;
import app.model.Envelope2;
import app.model.IntMessage;
import app.model.Wrapper;
import app.proto.Envelope;
import com.mc.xiaomi1.model.UserPreferences;

public final class RingerController {

    public static final RingerController INSTANCE = new RingerController();
    public static final String TAG = RingerController.class.getSimpleName();

    public final void setSilentMode(WatchSyncHandler handler, boolean isSilent, boolean showPrompts) {
        Context context = handler.manager.getAppContext();
        // Without access the state is still sent when prompts are off; the prompt is only sent in
        // place of the state.
        if (hasDndAccess(context) || !showPrompts) {
            sendSoundState(handler, isSilent);
        } else {
            showDndPrompt(handler);
        }
    }

    public final boolean hasDndAccess(Context context) {
        NotificationManager dndManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API level 24, access is treated as granted without asking NotificationManager.
        return Build.VERSION.SDK_INT < 24 || dndManager.isNotificationPolicyAccessGranted();
    }

    public final void setRingerMode(WatchSyncHandler handler, boolean isSilent) {
        AudioManager audioManager = (AudioManager) handler.manager.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager, nothing is changed and nothing is sent.
        if (audioManager == null) {
            return;
        }

        // Silent maps to vibrate rather than to full silence; anything else restores normal
        // ringing.
        audioManager.setRingerMode(isSilent ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
        sendSoundState(handler, isSilent);
    }

    public final void showDndPrompt(WatchSyncHandler handler) {
        Envelope envelope = new Envelope();
        envelope.kind = 2;
        envelope.sequence = 64;

        Envelope2 envelope2 = new Envelope2();
        IntMessage message = new IntMessage();
        message.value = 1;
        envelope2.setIntMessage(message);

        envelope.setPayloadCase4(envelope2);
        handler.sendRequestInternal(envelope, false, null, 0, 12, null);
    }

    public final void sendSoundState(WatchSyncHandler handler, boolean isSilent) {
        Envelope2 envelope2 = new Envelope2();
        Wrapper wrapper = new Wrapper();
        Wrapper.Flag silentMode = new Wrapper.Flag();
        silentMode.enabled = isSilent;
        wrapper.option = silentMode;
        envelope2.setWrapper(wrapper);

        Envelope envelope = new Envelope();
        envelope.kind = 2;
        envelope.sequence = 44;
        envelope.setPayloadCase4(envelope2);
        handler.sendRequestInternal(envelope, false, null, 0, 14, null);
    }

    public final void syncRingerState(WatchSyncHandler handler, boolean showDndPrompt) {
        AudioManager audioManager = (AudioManager) handler.manager.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        // Silent is true only when the current ringer mode equals getSelectedUnitCode from the
        // user preferences. If showDndPrompt is false, the state is sent without a prompt.
        setSilentMode(handler, audioManager.getRingerMode() == UserPreferences.getInstance(handler.manager.getAppContext()).getSelectedUnitCode(), showDndPrompt);
    }

}
