/*
 * Sends one toggle command carrying the given mode byte and keeps the base class's empty response
 * handling. It does not announce its start to the session.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.message.ToggleCommand;

import java.util.List;

public class ModeTask2 extends RequestTask2
{
  public final byte mode;

  public ModeTask2(BandSyncManager sex,byte mode) {
    super(sex);
    this.taskType = 2;
    this.subType = 16;
    this.mode=mode;
    this.notifyStart = false;
  }

  @Override
  public List fetchData() throws ActionException {
    try {
      return new ToggleCommand(getConnection(),mode).encodeBody();
    } catch (DecodeException e) {
      // Only the decode error's message is passed on.
      throw new ActionException(e.getMessage());
    }
  }
}
