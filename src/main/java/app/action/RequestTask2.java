/*
 * Base class for one request/response exchange with the band. execute() checks canRun, writes
 * fetchData's encoded body in window-sized chunks, pauses, and may post a retry timer. When
 * matchResponse accepts an incoming frame, start() removes that timer, resets and applies the
 * response, then runs nextTask or reports onFinished. Tasks form a singly linked chain through
 * nextTask, and the callback receives errors, retries and completion.
 */
package app.action;

import android.content.Context;

import app.lookup3.BandSyncManager;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.ProtocolException;
import app.tables3.Executable;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class RequestTask2 implements Executable
{
  /**
   * Subclasses set taskType and subType in their constructors. matchResponse compares them with an
   * incoming frame's category and subtype.
   */
  public byte taskType = 0;
  public byte subType = 0;
  /**
   * Set only by matchResponse. start() needs it non-null.
   */
  public FrameCodec2 response = null;
  public transient BandSyncManager session;
  public transient RequestTask2 nextTask = null;
  public transient TaskCallback callback=null;

  public boolean cancelled = false;
  public boolean notifyStart = true;
  /**
   * Zero or less means scheduleRetry posts nothing, so the task waits only for a matching
   * response.
   */
  public int delayMillis = 0;

  /**
   * The constructor sets this true, SettingsSyncTask clears it, and chainTo sets it again on each
   * appended task.
   */
  public boolean repeating;

  /**
   * Created once per task so the same object can be posted to and removed from the session
   * handler.
   */
  public final Runnable retryRunnable;

  public RequestTask2(BandSyncManager sex)
  {
    this.session=sex;
    repeating=true;
    retryRunnable =createRetryRunnable();
  }

  public final void sleepFor(int millis)
  {
    // Non-positive values return at once. An interrupt is rethrown unchecked.
    if (millis > 0) {
      try {
        Thread.sleep(millis);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }

  }

  public boolean isReady()
  {
    return true;
  }

  public final void writeChunk(byte[] dat){
    session.sendData(dat);
  }

  public List fetchData() throws ActionException
  {
    return null;
  }

  @Override
  public void finalize() throws Throwable {
    // Removes any retry post for this task that is still pending.
    this.session.handler.removeCallbacks(retryRunnable);
    super.finalize();
  }








  public void execute() throws Exception {
    // A skipped task still advances the chain through onComplete.
    if (!canRun()) {
      onComplete();
      return;
    }
    if (notifyStart)
      session.onTaskStart(this);
    int step;
    try {
      Packet sp=session.getPacket();
     // fetchData must return a list here, and each element is cast to byte[].
     for(Object obj:fetchData()){
      byte [] data=(byte[])obj;
        step = sp.getWindow();
        // Data shorter than the window is written at once. Otherwise it is split: 50 bytes with a
        // window of 20 become writes of 20, 20 and 10.
        if (data.length < step) {
          this.writeChunk(data);
        } else {

          ByteBuffer buffer = ByteBuffer.wrap(data);

          while (buffer.hasRemaining()) {
            int i = Math.min(step, buffer.remaining());
            byte[] dst = new byte[i];
            buffer.get(dst, 0, i);
            this.writeChunk(dst);
          }
        }
      }
       // The packet's version value is passed to sleepFor as a pause in milliseconds after
       // sending.
       this.sleepFor(sp.getVersion());
     // This posts only when delayMillis is positive.
     if(repeating) this.scheduleRetry();
    }
    catch (ActionException e) {
      e.printStackTrace();

    // Encoding failures reach execute's caller as a general Exception.
    throw new Exception("20e293c6-20a0-42f0-9120-2e33f36a0700",e);
      }

  }






  public Context getContext()
  {
    return session.getContext();
  }



  public String getTaskName()
  {
    Class cls = getClass();
    // Walks up from anonymous subclasses, whose simple name is empty, to the nearest named class.
    while (cls.isAnonymousClass()) {
      cls = cls.getSuperclass();
    }
    return cls.getSimpleName();
  }

  public Packet getConnection()
  {
    return session.getPacket();
  }

  public final Runnable createRetryRunnable()
  {
    return new Runnable()
    {
      public void run()
      {
        // With a callback, the retry decision is left to it, and TaskCallback's default just calls
        // onComplete. Without a callback the task completes directly.
        if (callback != null) {
          callback.onRetry(RequestTask2.this);
        } else {
          RequestTask2.this.onComplete();
        }
      }
    };
  }

  /**
   * Runs the next task unless cancelled. A failure there goes to onError and ends without
   * onFinished.
   */
  public void onComplete()
  {
    if (nextTask != null && !cancelled) {
      try {
        nextTask.execute();
      } catch (Exception e) {
        if (callback != null) {
          callback.onError(new ActionFailure("25676212-3ce0-4bde-ac7f-f4fea3c18082" , e));
        }
        return;
      }
    }
    // onFinished fires only at the end of a chain or after cancellation.
    if ((nextTask == null) || (cancelled)) {
      if (callback != null) {
        callback.onFinished(this);
      }
    }
    // Clears the link so a later call does not rerun the successor.
    this.nextTask = null;
  }

  public void start()
  {
    // The pending retry is removed first so a timer cannot also complete the task after the
    // response.
    session.handler.removeCallbacks(retryRunnable);
    try {
      // matchResponse must have stored a response first. A ProtocolException from reset is
      // reported and stops the chain.
      response.reset();
    } catch (ProtocolException e) {
      if (callback != null) {
        callback.onError(new ActionFailure("45c4aeb0-cb3a-4576-b8dd-b295ac36de7e", e));
      }
      return;
    }
    try {
      this.applyResponse();
    }
    catch(ActionFailure e){
            if (callback!=null) this.callback.onError(e);
            return;
     }
    // Same chaining as onComplete, but nextTask is not cleared here.
    if (this.nextTask != null && !this.cancelled) {
      try {
        this.nextTask.execute();
      } catch (Exception e) {
        if (callback != null) {
          this.callback.onError(new ActionFailure("feeb8633-53bb-4f4f-a10b-369162483990", e));
        }
        return;
      }
    }
    if ((this.nextTask == null) || (this.cancelled)) {
      if (callback != null) {
        callback.onFinished(this);
      }
    }
  }

  public boolean matchResponse(FrameCodec2 obj)
  {
    // Both fields must match. On success the frame is kept for start().
    if ((obj.category == taskType) && (obj.subtype == subType)) {
      response = obj;
      return true;
    }
    return false;
  }

  public  RequestTask2 chainTo(RequestTask2 nextCriterion)
  {
    // Replaces any existing successor. The return value is this task, so a second chainTo on it
    // replaces the first successor instead of extending the chain.
    nextTask = nextCriterion;
    nextCriterion.enableRepeat();
    return this;
  }




  public final void scheduleRetry() {
    if (delayMillis > 0) {
      session.handler.postDelayed(retryRunnable, delayMillis);
    }
  }

  public void applyResponse() throws ActionFailure
  {
  }

  public boolean canRun()
  {
    return true;
  }

  public void setCallback(TaskCallback callback) {
    this.callback=callback;
  }

  public void enableRepeat()
  {
    repeating = true;
  }

  public void setDelay(int millis)
  {
    delayMillis = millis;
  }

  public void cancel()
  {
    cancelled = true;
  }

  public void cancelChain(RequestTask2 task)
  {
    // Marks this task and every follower cancelled and removes each follower from the session. The
    // task passed in first is not removed.
    task.cancel();
    if (task.nextTask != null) {
      task.nextTask.cancelChain(task.nextTask);
      session.removeTask(task.nextTask);
    }
  }
}
