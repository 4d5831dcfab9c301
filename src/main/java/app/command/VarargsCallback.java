/*
 * Callback that receives any number of objects, of any type, in one event.
 */
package app.command;

public interface VarargsCallback {
  void onEvent(Object... info);
}
