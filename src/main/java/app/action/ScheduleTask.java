package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.schedule.StatusRequest;
import device.schedule.DeviceCommandResponse;

import java.util.List;

public class ScheduleTask extends RequestTask2
{
  public ScheduleTask(BandSyncManager sex) {
    super(sex);
    taskType=37;
    subType=4;
  }



  @Override
  public List fetchData() throws ActionException {
    try {
      return new StatusRequest(getConnection()).encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }

  @Override
  public void applyResponse() throws UnexpectedTypeException {
    // Schedule state and range bounds are pushed into the session's schedule settings.
    if(response instanceof DeviceCommandResponse){
      DeviceCommandResponse res=(DeviceCommandResponse)response;
      session.getScheduleSettings().applyStatus(res.state,res.startValue,res.endValue);
    }else{
      throw new UnexpectedTypeException(response,DeviceCommandResponse.class);
    }
  }


  @Override
  public boolean canRun()
  {
    // Runs only on devices reporting schedule support; otherwise the chain moves on.
    return session.getFeatures().hasSchedule();
  }

}
