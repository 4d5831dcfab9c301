/*
 * Maps each ProtocolType to the fully qualified class name of its handler, filled once in a static
 * block; getTypeClasses returns a read-only view that reflects the backing map.
 */
package app.protocol;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProtocolRegistry {

    public static final Map<ProtocolType, String> typeClasses = new HashMap<>(5);

    static {
        typeClasses.put(ProtocolType.PROTOCOL_TYPE_5A, DataSyncProcessor.class.getName());
        typeClasses.put(ProtocolType.PROTOCOL_TYPE_D, PayloadDecoder.class.getName());
        typeClasses.put(ProtocolType.PROTOCOL_TYPE_DIRECT, RecordMessageHandler.class.getName());
        typeClasses.put(ProtocolType.PROTOCOL_TYPE_FRAGMENT, FrameCodec.class.getName());
    }

    public static Map<ProtocolType, String> getTypeClasses() {
        return Collections.unmodifiableMap(typeClasses);
    }

}
