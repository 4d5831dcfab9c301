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
   * Null results are ignored; otherwise the batch and result go to SyncController, with no
   * listener of its own.
   */
  @Override public void execute(ResultListener result) {
    if (result == null) {
      return;
    }
    SyncController.getInstance().start(session, result, null);
  }


}
