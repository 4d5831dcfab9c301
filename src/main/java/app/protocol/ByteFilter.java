/*
 * Single-method check that accepts or rejects a block of response bytes.
 */
package app.protocol;

public interface ByteFilter {
  boolean accept(byte[] responseData);
}
