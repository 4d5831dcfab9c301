/*
 * Sends a time query command when the session reports power-status support, and ignores the reply.
 * Its type 1 and subtype 50 are what matchResponse compares against incoming frames.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.TimeQueryCommand;

import java.util.List;

public class PowerStatusTask extends RequestTask2
{
  public PowerStatusTask(BandSyncManager sex) {
    super(sex);
    taskType =1;
    subType =50;
  }

  @Override
  public List fetchData() throws ActionException {
    try {
      return new TimeQueryCommand(getConnection()).encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }

  @Override
  public void applyResponse() {
  }

  @Override
  public boolean canRun() {
    // Unsupported sessions skip the send and go straight to onComplete.
    return session.getFeatures().hasPowerStatus();
  }
}
