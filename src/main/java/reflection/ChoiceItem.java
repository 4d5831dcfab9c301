package reflection;

/**
 * Single-input get(). getWrapper is narrowed to ChoiceItem.Wrapper.
 */
public interface ChoiceItem extends CursorUtil, callbacks.BooleanCallback {

    Object get(Object input);

    Wrapper getWrapper();

    interface Wrapper extends CursorUtil.Wrapper, callbacks.BooleanCallback {

    }

}
