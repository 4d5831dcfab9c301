/*
 * Sends the given calendar's time to the device, then compares the device's reported seconds value
 * with the phone clock. When retryOnStale is set and the two differ at all, it inserts a fresh,
 * non-retrying copy of itself right after this task. The time is therefore sent at most twice.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.TimeSetCommand;

import java.util.Calendar;
import java.util.List;

public class DailyRetryTask extends RequestTask2
{
  public final Calendar calendar;
  public final boolean retryOnStale;

  public DailyRetryTask(BandSyncManager session, boolean retryOnStale)
  {
    // With no calendar given, the current moment is used.
    this(session, retryOnStale, Calendar.getInstance() );
  }

  @Override
  public List fetchData() throws ActionException {
    try {
      return new TimeSetCommand(getConnection(),calendar).encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }


  public DailyRetryTask(BandSyncManager sex, boolean retryOnStale,Calendar cal) {
    super(sex);
    taskType =1;
    subType =5;
    this.retryOnStale = retryOnStale;
    this.calendar=cal;
  }

    @Override
    public void applyResponse() throws UnexpectedTypeException
    {
        if (!(response instanceof TimeSetCommand.IntValueReader)) {
            throw new UnexpectedTypeException(response, TimeSetCommand.IntValueReader.class);
        }
        TimeSetCommand.IntValueReader reader= (TimeSetCommand.IntValueReader)response;
        int epoch = (int)(System.currentTimeMillis() / 1000L);
        // This is the absolute difference in seconds: phone 1000 and device 997 give 3.
        int deviation = Math.abs(epoch - reader.value);
        if ((retryOnStale)) {
          // Any non-zero deviation triggers the repeat. The repeat is built with false, so it
          // cannot add another one.
          if (deviation > 0) {
            DailyRetryTask repeat = new DailyRetryTask(session, false);
            // The old successor is moved behind the repeat before chainTo overwrites nextTask, so
            // the rest of the chain is kept.
            if (nextTask != null) {
              repeat.chainTo(nextTask);
            }
            chainTo(repeat);
          }
        }
    }
}
