/*
 * Holds the outcome of one chunk fetch: a success flag, raw bytes, a result code and descriptive
 * metadata, all filled through setters. getData never returns null, so RequestRouter can read its
 * length directly when it checks for an empty payload.
 */
package app.protocol;

import android.os.ParcelFileDescriptor;

public class ChunkResult
{
  public boolean success;
  public byte[] data;
  public String sourceName;
  public String checksum;
  public String version;
  public String description;
  public ParcelFileDescriptor descriptor;
  /**
   * RequestRouter sends the payload only when this is 1; any other value skips the request.
   */
  public int resultCode;

  public byte[] getData()
  {
    // Unset data is reported as an empty array, so a null field gives length 0.
    return data == null ? new byte[0] : data;
  }

  public int getResultCode() {
    return resultCode;
  }
  public boolean isSuccess() {
    return success;
  }
  public void setData(byte[] data) {
    this.data = data;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDescriptor(ParcelFileDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }
}
