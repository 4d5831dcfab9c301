/*
 * Callback that receives an int result code and an untyped data object when an operation finishes.
 */
package app.protocol;

public interface ResultCallback {
   void onResult(int code, Object data);
}
