package app.protocol;

/**
 * Callback that receives a result code and an untyped result object.
 */
public interface ResultListener {
    void onResult(int code, Object obj);
}
