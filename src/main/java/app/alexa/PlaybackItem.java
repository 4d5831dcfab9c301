/*
 * Wraps one directive's JSON together with its inline audio bytes or URL, and classifies it as
 * speech (1) or audio (2) from the header namespace. The token comes from payload.token for speech
 * and from payload.audioItem.stream.token otherwise. Any missing required field falls back to type
 * 2 with an empty token.
 */
package app.alexa;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackItem {

    public JSONObject json;
    public byte[] audio;
    /**
     * Position and length in milliseconds, as buildPlaybackState reports them; both start at 0.
     */
    public int offset;
    public int duration;
    public String token;
    // 1 for speech, 2 for audio
    public int namespaceType;
    public String audioItemId;
    public String url;
    public boolean stopped, paused;

    public PlaybackItem(JSONObject payload, byte[] audio, String url) {
        this.json = payload;
        this.audio = audio;
        this.url = url;
        this.offset = 0;
        this.duration = 0;
        this.audioItemId = "";
        this.stopped = false;
        this.paused = false;
        try {
            // Any namespace other than speechsynthesizer, including unknown ones, is treated as
            // audio (2).
            String namespace = payload.getJSONObject("header").getString("namespace").toLowerCase();
            if(namespace.equals("speechsynthesizer")) {
                this.namespaceType = 1;
            } else if(namespace.equals("audioplayer")) {
                this.namespaceType = 2;
            } else {
                this.namespaceType = 2;
            }
        } catch(JSONException e) {
            this.namespaceType = 2;
            this.token = "";
            return;
        }

        try {
            if(this.namespaceType != 1) {
                this.token = payload.getJSONObject("payload").getJSONObject("audioItem").getJSONObject("stream").getString("token");
                // An audio item without an audioItemId loses the stream token it just read, and
                // the token is reset to empty.
                try {
                    this.audioItemId = payload.getJSONObject("payload").getJSONObject("audioItem").getString("audioItemId");
                } catch(JSONException e) {
                    this.namespaceType = 2;
                    this.token = "";
                }
            } else {
                this.token = payload.getJSONObject("payload").getString("token");
            }
        } catch(JSONException e) {
            this.namespaceType = 2;
            this.token = "";
        }
    }
}
