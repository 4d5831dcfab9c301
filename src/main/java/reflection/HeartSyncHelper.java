/*
 * A CursorUtil that is also a two-argument Kotlin function: combine takes two values, and its
 * Wrapper is a two-argument function as well.
 */
package reflection;

public interface HeartSyncHelper extends CursorUtil, kotlin.jvm.functions.Function2 {

    Object combine(Object first, Object second);

    Wrapper getWrapper();

    interface Wrapper extends CursorUtil.Wrapper, kotlin.jvm.functions.Function2 {

    }

}
