package app.alexa;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Directive values from the Alexa service
 * Namespace describes the functional category of the Directive
 * Name specifies the operation for the specified namespace
 */
public class Directive {

    public String namespace;
    public String name;
    public JSONObject json;
    public PlaybackItem item;

    /**
     * Accepts either a wrapper holding "directive" or the directive object itself; namespace and
     * name are lowercased so later matching is case-insensitive.
     */
    public Directive(JSONObject payload) throws JSONException {
        item = null;
        if(payload.has("directive")) {
            this.json = payload.getJSONObject("directive");
        } else {
            this.json = payload;
        }

        this.namespace = this.json.getJSONObject("header").getString("namespace").toLowerCase();
        this.name = this.json.getJSONObject("header").getString("name").toLowerCase();
    }
}
