/*
 * Timing record with start, end and duration plus tag and extra maps, each set on its own.
 * Duration is stored as given and never computed from start and end, so callers keep the three
 * consistent; the maps are stored by reference.
 */
package app.protocol;

import java.util.HashMap;

public class TraceRecord
{
  public long startTime;
  public long endTime;
  public long duration;
  public HashMap tags;
  public HashMap extras;

  public long getDuration()
  {
    return duration;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setExtras(HashMap extras) {
    this.extras = extras;
  }

  public void setTags(HashMap tags) {
    this.tags = tags;
  }

  public void setDuration(long durationMs) {
    duration = durationMs;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
