package reflection;

/**
 * Zero-argument get(). getWrapper is narrowed to DriveService.Wrapper.
 */
public interface DriveService extends CursorUtil, callbacks.NoArgCallback {

    Object get();

    Wrapper getWrapper();

    interface Wrapper extends CursorUtil.Wrapper, callbacks.NoArgCallback {

    }

}
