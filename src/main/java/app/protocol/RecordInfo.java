/*
 * Immutable record of a name, timestamp, type and value, all fixed in the constructor.
 */
package app.protocol;

public class RecordInfo {

  public final long timestamp;
  public final String value;
  public final String type;
  public final String name;

  public RecordInfo(String name, long timestamp, String type, String value) {
    this.name = name;
    this.timestamp = timestamp;
    this.type = type;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  /**
   * Falls back to Object's class-name-and-hash text.
   */
  @Override
  public String toString() {
    return super.toString();
  }
}
