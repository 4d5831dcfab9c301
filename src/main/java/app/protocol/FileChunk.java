/*
 * Pairs a path with its raw bytes, both set through plain setters.
 */
package app.protocol;

public class FileChunk
{
  public String path;
  public byte[] data;

  public void setPath(String path)
  {
    this.path = path;
  }

  public void setData(byte[] data) {
    this.data = data;
  }
}
