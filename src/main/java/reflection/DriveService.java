/*
 * A CursorUtil that is also a zero-argument Kotlin function, exposing get() and a zero-argument
 * Wrapper.
 */
package reflection;

public interface DriveService extends CursorUtil, kotlin.jvm.functions.Function0 {

    Object get();

    Wrapper getWrapper();

    interface Wrapper extends CursorUtil.Wrapper, kotlin.jvm.functions.Function0 {

    }

}
