/*
 * Callback that receives a one-byte tag together with a byte array.
 */
package app.command;

public interface ByteCallback {
  void onBytes(byte tag, byte[] data);
}
