package app.protocol;

/**
 * Immutable-by-convention pairing of a timestamp, header packet and originating processor.
 */
public class RecordEnvelope
{
  public long timestamp;
  public Packet3 header;
  public DataProcessor source;

  public RecordEnvelope(long timestamp, Packet3 header, DataProcessor source)
  {
    this.timestamp = timestamp;
    this.header = header;
    this.source = source;
  }

  public Packet3 getHeader() {
    return header;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public DataProcessor getSource() {
    return source;
  }
}
