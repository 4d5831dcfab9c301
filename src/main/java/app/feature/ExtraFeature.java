package app.feature;

import app.protocol.CallbackRouter;

/**
 * The band's extra functions module; registered so the band's messages of it are heard.
 */
public class ExtraFeature extends Feature {
    public static final String MODULE = "hw.unitedevice.extra";

    public ExtraFeature(CallbackRouter hub) {
        super(hub, MODULE);
    }

    public static ExtraFeature find(CallbackRouter hub) {
        Object feature = Feature.find(hub, MODULE);
        return feature instanceof ExtraFeature ? (ExtraFeature) feature : null;
    }
}
