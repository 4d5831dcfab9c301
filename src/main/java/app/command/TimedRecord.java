/*
 * Value holder whose timestamp, count and scale are fixed at construction, with lower, upper and
 * an item list that can be set later.
 */
package app.command;

import java.util.List;

public final class TimedRecord {
  public final long timestamp;
  public final int count;
  public final float scale;
  public Integer lower;
  public Integer upper;
  public List items;

  public TimedRecord(long timestamp, int count, float scale) {
    this.timestamp = timestamp;
    this.count = count;
    this.scale = scale;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public final void setLower(Integer lower) {
    Integer bytes = (Integer) lower;
    this.lower = bytes;
  }

  public final void setItems(List uuid) {
    List items = (List) uuid;
    this.items = items;
  }

  public final void setUpper(Integer upper) {
    Integer buffer = (Integer) upper;
    this.upper = buffer;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TimedRecord)) {
      return false;
    }
    TimedRecord timedRecord = (TimedRecord) o;
    // Equality uses only timestamp, count and scale, ignoring lower, upper and items.
    // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
    return this.timestamp == timedRecord.timestamp
        && this.count == timedRecord.count
        && Float.compare(this.scale, timedRecord.scale) == 0;
  }
}
