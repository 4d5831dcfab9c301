package reflection;

/**
 * Two-input combine. getWrapper is narrowed to HeartSyncHelper.Wrapper.
 */
public interface HeartSyncHelper extends CursorUtil, callbacks.BiCallback {

    Object combine(Object first, Object second);

    Wrapper getWrapper();

    interface Wrapper extends CursorUtil.Wrapper, callbacks.BiCallback {

    }

}
