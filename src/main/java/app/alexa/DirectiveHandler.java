/*
 * Acts on parsed directives from the voice service connection. Directives that carry a playback
 * item are queued and played. Other directives are matched by their lower-cased namespace and name
 * and used to update dialog state, the stored endpoint or notifications. Unmatched pairs, and
 * ExpectSpeech directives whose header cannot be read, are reported back through
 * sendExceptionEncountered with the context array from buildPlaybackState. playNext takes the head
 * of the queue, writes any inline audio bytes to the response audio file and starts a MediaPlayer
 * only when playWhenReady is set. An action stored by setOnComplete runs once, on the next
 * onConnectionRestored.
 */
package app.alexa;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.UserPreferences;

import app.analytics.BackupUtils;
import app.plugin.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectiveHandler implements AlexaManager2.AlexaListener {

    public final String TAG = DirectiveHandler.class.getSimpleName();
    /**
     * Items waiting for playNext: onDirective appends to the tail and each playNext call removes
     * one item from the head.
     */
    public LinkedList<PlaybackItem> queue;
    public PlaybackItem currentItem;
    /**
     * Set by setOnComplete and cleared after it runs in onConnectionRestored, so each stored
     * action runs at most once.
     */
    public Runnable pendingAction;
    /**
     * Gates only the MediaPlayer step in playNext; the audio bytes are written to the file even
     * when this is false.
     */
    public boolean playWhenReady;
    /**
     * Holds the header's dialogRequestId parsed to an int, or -1 when the ExpectSpeech header has
     * none.
     */
    public int dialogRequestId;
    public JSONObject initiator;
    /**
     * Epoch milliseconds of the last accepted item, used by the one-second speech throttle in
     * onDirective.
     */
    public long lastDirectiveTime;

    public DirectiveHandler() {
        queue = new LinkedList<PlaybackItem>();
    }

    @Override
    public void onDirective(Directive directive, int type) {
        // Every incoming directive pushes the manager's timeout back, including directives that
        // are later ignored.
        AlexaManager.getInstance().rescheduleTimeout(BaseService.sleepHelper.context);
        // Directives carrying an item are routed only by the item's type; their namespace and name
        // are not checked here.
        if(directive.item != null) {
            // Speech items (type 1) arriving within a second of the last one are dropped
            if(directive.item.namespaceType != 1 || ((System.currentTimeMillis() - lastDirectiveTime) >= 1000)) {
                // Only accepted items move the timestamp. For example, a speech item 500 ms after
                // one accepted at 1000 ms is dropped, because 500 < 1000, and the timestamp stays
                // at 1000. A type-2 item is always queued.
                lastDirectiveTime = System.currentTimeMillis();
                queue.add(directive.item);
                // Each accepted item triggers exactly one playNext, which removes one item from
                // the head of the queue.
                playNext();
            }
        } else if(directive.namespace.equals("speechrecognizer") && directive.name.equals("expectspeech")) {
            try {
                if(directive.json.getJSONObject("header").has("dialogRequestId")) {
                    dialogRequestId = Integer.parseInt(directive.json.getJSONObject("header").getString("dialogRequestId"));
                } else {
                    dialogRequestId = -1;
                }

                // Cleared first so that an ExpectSpeech without an initiator does not keep the
                // previous directive's initiator.
                initiator = null;
                if(directive.json.has("payload")) {
                    JSONObject payload = directive.json.getJSONObject("payload");
                    if(payload.has("initiator")) {
                        initiator = payload.getJSONObject("initiator");
                    }
                }

            } catch(JSONException e) {
                // A missing header ends up here. It is reported with the current playback context,
                // and the post-increment uses up the next request id.
                BaseService.sleepHelper.sendExceptionEncountered(buildPlaybackState(), directive, AlexaManager.requestId++, "UNEXPECTED_INFORMATION_RECEIVED", e.getMessage());
            }
        } else if(directive.namespace.equals("audioplayer") && directive.name.equals("stop")) {

        } else if(directive.namespace.equals("audioplayer") && directive.name.equals("clearqueue")) {

        } else if(directive.namespace.equals("speechrecognizer") && directive.name.equals("stopcapture")) {

        } else if(directive.namespace.equals("system") && directive.name.equals("exception")) {

        } else if(directive.namespace.equals("alerts") && directive.name.equals("setalert")) {

        } else if(directive.namespace.equals("alerts") && directive.name.equals("deletealert")) {

        } else if(directive.namespace.equals("system") && directive.name.equals("resetuserinactivity")) {
            // Recorded before the payload is parsed, so it happens even when the payload is
            // missing.
            BaseService.sleepHelper.recordInteraction();
            try {
                JSONObject payload = directive.json.getJSONObject("payload");
                if(payload.has("cause")) {
                    String cause = payload.getString("cause");
                    boolean guiAction = cause.toLowerCase().equals("gui_action");
                }
            } catch(JSONException e) {

            }
        } else if(directive.namespace.equals("speaker") && directive.name.equals("setvolume")) {

        } else if(directive.namespace.equals("speaker") && directive.name.equals("adjustvolume")) {

        } else if(directive.namespace.equals("speaker") && directive.name.equals("setmute")) {

        } else if(directive.namespace.equals("system") && directive.name.equals("setendpoint")) {
            try {
                // A slash is appended before the endpoint is stored; for example, an endpoint
                // value "E" is saved as "E/".
                String endpoint = directive.json.getJSONObject("payload").getString("endpoint") + "/";
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the new value before the thread below starts.
                BaseService.sleepHelper.prefs.edit().putString(AlexaManager2.ENDPOINT_KEY, endpoint).apply();
                // The session reset and reconnect run off the calling thread; the reconnect
                // happens only when the F9 flag preference is set.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BaseService.sleepHelper.resetSession();
                        if(UserPreferences.getInstance(BaseService.sleepHelper.context).isF9Flag()) {
                            AlexaManager.getInstance().connect(BaseService.sleepHelper.context, null);
                        }
                    }
                }).start();
            } catch(JSONException e) {

            }
        } else if(directive.namespace.equals("templateruntime")) {
            if(directive.name.equals("rendertemplate")) {
                try {
                    JSONObject payload = directive.json.getJSONObject("payload");
                } catch(JSONException e) {

                }
            } else if(directive.name.equals("renderplayerinfo")) {
                try {

                    JSONObject payload = directive.json.getJSONObject("payload");
                    if(payload.has("audioItemId")) {
                        String audioItemId = payload.getString("audioItemId");

                    }
                } catch(JSONException e) {

                }
            }
        } else if(directive.namespace.equals("notificationsapp") && directive.name.equals("listnotifications")) {
            // These notification branches hand the whole directive to the sleepHelper handlers
            // without parsing it here.
            BaseService.sleepHelper.updateAlertLabels(directive);
        } else if(directive.namespace.equals("notifications") && directive.name.equals("setindicator")) {
            BaseService.sleepHelper.handleVisualIndicator(directive);
        } else if(directive.namespace.equals("notifications") && directive.name.equals("clearindicator")) {
            BaseService.sleepHelper.clearNotification();
        } else if(directive.namespace.equals("interactionmodel")) {
            if(directive.name.equals("requestprocessingcompleted")) {

            }
        } else {
            // Reached by any namespace and name pair not matched above, for example an audioplayer
            // name other than stop or clearqueue. Unknown names inside templateruntime or
            // interactionmodel stop at their own branches and do not get here.
            BaseService.sleepHelper.sendExceptionEncountered(buildPlaybackState(), directive, AlexaManager.requestId++, "UNEXPECTED_INFORMATION_RECEIVED", "Unknown namespace or directive name.");
        }
    }

    @Override
    public void onRecognizeComplete(int resultCode, boolean showToast) {
        // The message is shown only while streaming and after more than 20000 ms without a
        // caption; 25000 ms shows it, 15000 ms does not.
        if(BaseService.sleepHelper.streaming && System.currentTimeMillis() - BaseService.sleepHelper.lastCaptionTime > 20000) {
            AppUtils.showMessage(BaseService.sleepHelper.context, "2dc19233-078f-4f54-8fda-7559a2cb18a9");
        }
    }

    @Override
    public void onError(Exception e) {
        // The toast text is the localized connect-error string, then a newline, then the exception
        // message.
        AppUtils.showToast(BaseService.sleepHelper.context, BaseService.sleepHelper.context.getString(R.string.alexa_connect_error) + "\n" + e.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onUnauthorized() {

    }

    @Override
    public void onConnectionRestored() {
        // The action is cleared after it runs, so a second restore does nothing until
        // setOnComplete stores a new action.
        if(pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Replaces any earlier action that has not yet run; only the latest one is kept.
     */
    public void setOnComplete(Runnable r) {
        pendingAction = r;
    }

    public void setPlayWhenReady(boolean flag) {
        playWhenReady = flag;
    }

    /**
     * Builds the context array. An AudioPlayer PlaybackState entry always comes first, and a
     * SpeechSynthesizer SpeechState entry follows only when AlexaManager2.cachedItem exists. Any
     * JSONException gives an empty array instead.
     */
    public JSONArray buildPlaybackState() {
        try {
            JSONObject audioPlayerState = null;
            if(AlexaManager2.lastItem != null) {
                // Activity starts as STOPPED. A non-stopped item whose offset has reached its
                // duration becomes FINISHED, and a duration of 0 or less forces STOPPED again. For
                // example, offset 5000 with duration 5000 gives FINISHED, while offset 5000 with
                // duration 0 gives STOPPED.
                String playerActivity = "STOPPED";
                if(AlexaManager2.lastItem.stopped) {

                } else if(AlexaManager2.lastItem.offset >= AlexaManager2.lastItem.duration) {
                    playerActivity = "FINISHED";
                }
                if(AlexaManager2.lastItem.duration <= 0) {
                    playerActivity = "STOPPED";
                }
                audioPlayerState = new JSONObject();
                audioPlayerState.put("header", new JSONObject());
                audioPlayerState.getJSONObject("header").put("namespace", "AudioPlayer").put("name", "PlaybackState");
                audioPlayerState.put("payload", new JSONObject());
                audioPlayerState.getJSONObject("payload").put("token", AlexaManager2.lastItem.token).put("offsetInMilliseconds", AlexaManager2.lastItem.offset).put("playerActivity", playerActivity);
            } else {
                // With no last item, the player reports IDLE with an empty token and offset 0.
                audioPlayerState = new JSONObject();
                audioPlayerState.put("header", new JSONObject());
                audioPlayerState.getJSONObject("header").put("namespace", "AudioPlayer").put("name", "PlaybackState");
                audioPlayerState.put("payload", new JSONObject());
                audioPlayerState.getJSONObject("payload").put("token", "").put("offsetInMilliseconds", 0).put("playerActivity", "IDLE");
            }

            JSONObject speechSynthesizerState = null;
            if(AlexaManager2.cachedItem != null) {
                speechSynthesizerState = new JSONObject();
                speechSynthesizerState.put("header", new JSONObject());
                speechSynthesizerState.getJSONObject("header").put("namespace", "SpeechSynthesizer").put("name", "SpeechState");
                speechSynthesizerState.put("payload", new JSONObject());
                // The speech state always reports FINISHED, using the cached item's token and
                // offset.
                speechSynthesizerState.getJSONObject("payload").put("token", AlexaManager2.cachedItem.token).put("offsetInMilliseconds", AlexaManager2.cachedItem.offset).put("playerActivity", "FINISHED");
            }

            JSONArray state = new JSONArray().put(audioPlayerState);
            if(speechSynthesizerState != null) {
                state.put(speechSynthesizerState);
            }
            return state;
        } catch(JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * On an empty queue, remove() throws NoSuchElementException, which is caught so the call does
     * nothing. The removed item becomes currentItem whether or not it can be played.
     */
    public final void playNext() {
        try {
            currentItem = queue.remove();

            // Recorded before any file or player work, so it happens even if writing the file
            // fails.
            BaseService.sleepHelper.recordInteraction();

            if(currentItem.audio != null) {
                try {
                    // Each inline audio response overwrites the same response audio file for this
                    // context.
                    File file = BackupUtils.getResponseAudioFile(BaseService.sleepHelper.context);
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(currentItem.audio);
                    fos.close();

                    if(playWhenReady) {
                        // The file is exposed through a content URI from the file provider, and
                        // setDataSource reads it through the context.
                        Uri uri = GenericFileProvider.getUriForFile(BaseService.sleepHelper.context, file);
                        final MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(BaseService.sleepHelper.context, uri);
                        player.setLooping(false);
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if(player != null) player.start();
                            }
                        });
                        // An IOException from writing the file, setDataSource or prepare is caught
                        // below, and the item is then not played.
                        player.prepare();
                    }
                } catch(IOException e) {

                }
            } else {
                Uri uri = Uri.parse(currentItem.url);
                int namespaceType = currentItem.namespaceType;
            }
        } catch(NoSuchElementException e) {

        }
    }
}
