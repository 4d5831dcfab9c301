/*
 * Creates an instance from the class name registered for a ProtocolType key in ProtocolRegistry;
 * other keys, and any lookup or construction failure, return null.
 */
package app.protocol;

import java.util.Map;

public class ReflectiveFactory {
    public Object createFromKey(Object key) {

        if (key == null)
            return null;

        try {
            Map classMap = this.getClassMap(key);
            return classMap == null ? null : Class.forName((String) classMap.get(key)).newInstance();
        } catch (Exception e) {
        }

        return null;
    }

    public final Map getClassMap(Object object) {
        return object instanceof ProtocolType ? ProtocolRegistry.getTypeClasses() : null;
    }
}
