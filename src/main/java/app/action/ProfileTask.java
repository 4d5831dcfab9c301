/*
 * Sends a profile request built with a new Thresholds object, only on sessions that report profile
 * support. A matching response changes no state here, and the chain then continues as usual
 * through start().
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.Thresholds;
import device.command2.ProfileRequest;
import device.command2.ProfileResponse;

import java.util.List;

public  class ProfileTask extends RequestTask2
{

  public ProfileTask(BandSyncManager sex) {
    super(sex);
    taskType=7;
    subType=40;
  }


  @Override
  public List fetchData() throws ActionException {
    try {
      // A new Thresholds instance is created on every fetch rather than taken from the session.
      return new ProfileRequest(getConnection(),new Thresholds()).encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }

  @Override
  public void applyResponse() {
    // The reached flag is read but not used, and other response types are not rejected.
    if(response instanceof ProfileResponse){
      boolean b=((ProfileResponse)response).reached;
    }
  }

  @Override
  public boolean canRun() {
    // When this returns false, execute() advances the chain without sending.
    return session.getFeatures().hasProfile();
  }
}
