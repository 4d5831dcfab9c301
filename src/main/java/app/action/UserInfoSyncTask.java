/*
 * Sends the user's height, weight, day count, gender and packed birth date from preferences to the
 * device, and ignores the reply.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import com.mc.xiaomi1.model.UserPreferences;
import device.command2.UserInfoRequest;

import java.util.List;

public class UserInfoSyncTask extends RequestTask2
{
  public UserInfoSyncTask(BandSyncManager sex) {
    super(sex);
      taskType =7;
    subType = 2;
  }

  @Override
  public List fetchData() throws ActionException {
    try {
      UserPreferences sp=UserPreferences.getInstance(getContext());
      // Gender is 2 for female and 1 otherwise.
      int gen=sp.isFemale() ? 2 : 1;
      int iP=0;
      iP+=sp.getBirthYear();
      iP<<=16;
      iP+=sp.getBirthMonth()<<8;
      // The year sits in the upper 16 bits, the month in bits 8 to 15 and the day in the low byte:
      // year 1, month 2, day 3 gives 65536 + 512 + 3 = 66051.
      iP+=sp.getBirthDay();
      return new UserInfoRequest(getConnection(),sp.getHeight(),
              sp.getWeightDisplayValue(),sp.getDayCount(),iP,(byte)gen ).encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }

  @Override
  public void applyResponse() {

  }
}
