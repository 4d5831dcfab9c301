/*
 * Builds a sensor calibration request, and the inherited execute() sends its body. When loadCached
 * is set, the mood, time and sample values come from the session's last stress record, or from
 * fixed defaults if that record is unusable. Without loadCached all three stay zero or null and
 * the request goes out with mode 2.
 */
package app.action;

import android.text.format.DateUtils;

import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import calibration.SensorCalibrationRequest;
import com.mc.xiaomi1.modelX.StressRecord;

import java.util.List;

public class ActivityHistoryTask extends RequestTask2
{
  public final boolean loadCached;


  public ActivityHistoryTask(BandSyncManager sessionExecutor,boolean historyCached) {
    super(sessionExecutor);
    taskType=32;
    subType=9;
    notifyStart=false;
    loadCached=historyCached;
  }




  @Override
  public List fetchData() throws ActionException {
    byte moodVal=0;
    long calVal=0;
    List calibData=null;
    if (loadCached){
      StressRecord stRec=session.getLastStressValue();
      // A record is usable only when both its level and its endTime are non-zero. Otherwise the
      // default branch runs.
      if (stRec!=null && stRec.level!=0 && stRec.endTime!=0){
          moodVal=stRec.level;
          calVal=stRec.endTime;
          calibData=stRec.samples;
      }else {
        // no usable stored record: fall back to default calibration values
        calibData=AppUtils.toFloatList(new float[]{13,1.435581f,
                120,6.703348f,
                24.027601f,980,
                0.56936896f,13.723551f,
                186.93298f,86.91578f,
                0,0});
        moodVal=(byte) 50;
        // The default timestamp is fifteen days before now, in milliseconds.
        calVal= System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS*15;
      }
    }
    try {
      // The mode byte is 1 for cached and 2 otherwise. calVal is cut to whole seconds and narrowed
      // to int, so 5500 ms becomes 5.
      return new SensorCalibrationRequest(getConnection(),
             loadCached?(byte)1:(byte)2, moodVal,calibData,(int)(calVal/1000L))
              .encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }
}
