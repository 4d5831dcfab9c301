/*
 * Mutable state for one chunk: its position, status, payload and expiry time.
 */
package app.protocol;

public class ChunkState
{
  /**
   * Position and status start at -1, and payload and expiry start at null; expiresAt has no
   * setter, so it changes only by direct assignment.
   */
  public long position = -1L;
  public int status = -1;
  public byte[] payload = null;
  public Long expiresAt = null;

  public byte[] getPayload()
  {
    return payload;
  }
  public void setStatus(int status) {
    this.status = status;
  }
  public long getPosition() {
    return position;
  }
  public Long getExpiresAt() {
    return expiresAt;
  }
  public int getStatus() {
    return status;
  }
  public void setPayload(byte[] payload) {
    this.payload = payload;
  }
  public void setPosition(long position) {
    this.position = position;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
