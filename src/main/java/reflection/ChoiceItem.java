/*
 * A CursorUtil that is also a one-argument Kotlin function, with get(input) and a one-argument
 * Wrapper.
 */
package reflection;

public interface ChoiceItem extends CursorUtil, kotlin.jvm.functions.Function1 {

    Object get(Object input);

    Wrapper getWrapper();

    interface Wrapper extends CursorUtil.Wrapper, kotlin.jvm.functions.Function1 {

    }

}
