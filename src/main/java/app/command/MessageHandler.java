package app.command;

/**
 * Subclasses override onMessage to accept messages; the base class accepts none.
 */
public abstract class MessageHandler {
  /** Handle a message and return whether it was handled */
  public boolean onMessage(String type, int msgId, byte[] data) {
    // by default, return false
    return false;
  }
}
