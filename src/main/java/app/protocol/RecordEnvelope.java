/*
 * Bundles a timestamp with a DriveService header and its DataProcessor source. All three are set
 * in the constructor and read through getters, but the fields stay public and writable.
 */
package app.protocol;

public class RecordEnvelope
{
  public long timestamp;
  public DriveService header;
  public DataProcessor source;

  public RecordEnvelope(long timestamp, DriveService header, DataProcessor source)
  {
    this.timestamp = timestamp;
    this.header = header;
    this.source = source;
  }

  public DriveService getHeader() {
    return header;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public DataProcessor getSource() {
    return source;
  }
}
