/*
 * Receives a task's outcome. By default onFinished calls onStart, onError ignores the error, and
 * onRetry completes the task so its chain continues.
 */
package app.action;

import app.lookup3.BandSyncManager;

public abstract class TaskCallback
{

  public BandSyncManager host;

  public  TaskCallback(BandSyncManager sex)
  {
    host=sex;
  }

  public TaskCallback()
  {
    this.host = null;
  }

  public void onStart()
  {
  }

  public void onFinished(RequestTask2 task)
  {
    this.onStart();
  }

  public void onError(Exception e)
  {
  }

  public void onRetry(RequestTask2 task) {
    task.onComplete();
  }


}
