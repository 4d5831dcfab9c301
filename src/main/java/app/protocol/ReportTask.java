package app.protocol;

public class ReportTask extends KeyedRequest {
  public CommandBatch session = null;

  /**
   * start is accepted but not stored.
   */
  public ReportTask(CommandBatch session, long start) {
    super("83115b21e3dc");
    this.session = session;
  }

  /**
   * Null results are ignored; otherwise the batch and result go to CommandSyncManager.
   */
  @Override public void onResult(Result result) {
    if (result == null) {
      return;
    }
    CommandSyncManager.getInstance().sync(session, result);
  }


}
