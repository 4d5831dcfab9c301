/*
 * Holds a request's owner packet and type from construction. The deadline and attempt count stay 0
 * until setTiming sets them together.
 */
package app.protocol;

public class TimedRequest
{
  public int attempts;
  public long deadline;
  public Packet2 owner;
  public int type;

  public TimedRequest(EventListener listener, Packet2 owner, int type)
  {
    this.owner = owner;
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public Packet2 getOwner() {
    return owner;
  }

  public void setTiming(long deadline, int attempts) {
    this.deadline = deadline;
    this.attempts = attempts;
  }

  public EventListener getContext() {
    return null;
  }

  public long getDeadline() {
    return deadline;
  }
}
