/*
 * Sends a defaults command built from the session's transport. A status response has its values
 * copied into the session's packet settings and into this task's status and buffer fields; any
 * other response type is rejected. This task is built with repeating off, so its execute posts no
 * retry unless it is later appended with chainTo.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.Packet;
import device.command.DefaultsCommand;
import device.command.StatusReader;
import app.protocol.DecodeException;

import java.util.List;

public class SettingsSyncTask extends RequestTask2
{
public byte status;

  /**
   * Starts as an 18-byte array and is replaced by the response's own buffer array.
   */
  public  byte [] buffer=new byte[18];

  public SettingsSyncTask(BandSyncManager sex) {
    super(sex);
    taskType =1;
    subType =1;
    repeating=false;
  }






  @Override
  public List fetchData() throws ActionException {
    try {
      return new DefaultsCommand(getConnection(),session.getTransport()).encodeBody();
    } catch (DecodeException e) {
      throw new ActionException(e);
    }
  }


  /**
   * Applies the device settings from the device response.
   */
  @Override
  public void applyResponse() throws UnexpectedTypeException {
    // getConnection() reads session.getPacket(), the same call used for the status below.
    Packet sp=getConnection();
    if(response instanceof StatusReader){

      session.getPacket().setStatus(((StatusReader) response).status);


      sp.setOption1(((StatusReader) response).option1);
      sp.setThreshold(((StatusReader) response).threshold);
      sp.setInterval(((StatusReader) response).interval);



      buffer=(((StatusReader) response).buffer);
      // Packet.getVersion() is the value execute() sleeps on after sending.
      sp.setVersion(((StatusReader) response).version);
      // option3 is kept in this task's status field, not in the packet.
      status=(((StatusReader) response).option3);
      sp.setOption2(((StatusReader) response).option2);
      sp.setLevel(((StatusReader) response).level);

    }else{
          throw new UnexpectedTypeException(response,StatusReader.class);
    }
  }
}
