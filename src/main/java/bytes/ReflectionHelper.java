package bytes;

import java.lang.reflect.Field;

/**
 * Reads fields that the platform does not expose, such as the actions inside a notification's
 * RemoteViews.
 */
public class ReflectionHelper {

    public static final Accessor accessor = new Accessor();

    public static class Accessor {

        /** The value of the named field of the object's class or of a superclass; null when none has it. */
        public Object getField(Object target, String name) throws IllegalAccessException {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return null;
        }
    }
}
