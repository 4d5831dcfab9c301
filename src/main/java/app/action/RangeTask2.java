/*
 * Sends a min/max range to the device. A matching range response is handed to the session's
 * schedule settings. Any other response type raises UnexpectedTypeException, which start() catches
 * as an ActionFailure and reports through the callback's onError.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.schedule.RangeRequest;
import device.schedule.RangeResponse;

import java.util.List;

public class RangeTask2 extends RequestTask2
{
  public final int minValue;
  public final int maxValue;

  public  RangeTask2(BandSyncManager sex,int min,int max) {
    super(sex);
    taskType=37;
    subType=5;
    this.minValue = min;
    this.maxValue = max;
  }

  @Override
  public List fetchData() throws ActionException {
    try {
      // Both bounds are narrowed to short, so values outside -32768..32767 wrap: 40000 becomes
      // -25536.
      return new RangeRequest(getConnection(),(short)this.minValue,(short)this.maxValue).encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }

  @Override
  public void applyResponse() throws UnexpectedTypeException {
    if((response instanceof RangeResponse)){
       RangeResponse res=(RangeResponse)response;
        session.getScheduleSettings().applyRange(res);
    }else{
      throw new UnexpectedTypeException(response,RangeResponse.class);
    }
  }
}
