/*
 * Process-wide gateway that hands each lookup, response build and result match to one RecordCodec,
 * used through the Translator interface. getInstance returns the single instance that the nested
 * holder creates when its class is first initialized.
 */
package app.protocol;

public class SyncGateway {
  public final Translator store;

  public SyncGateway() {
    this.store = new RecordCodec();
  }

  /**
   * The config is not read, and construction goes through the no-argument constructor, so the
   * holder can pass null here.
   */
  public SyncGateway(GatewayConfig config) {
    this();
  }

  public static SyncGateway getInstance() {
    return SyncGateway.GatewayHolder.get();
  }

  public PayloadSource getResponse(TransferStats item) {
    return this.store.resolve(item);
  }

  public void queueResult(StatusReport result, ResultCallback callback) {
  }

  public StatusReport lookupResult(MessageQueues message) {
    return this.store.convert(message);
  }

  public void requestType(int type, ActionCallback callback) {
  }

  public boolean commitResult(StatusReport result, TransferStats item) {
    return this.store.matches(result, item);
  }

  /**
   * The static initializer runs once, on first access to this class, and fills INSTANCE before get
   * can return it.
   */
  public abstract static class GatewayHolder {
    public static SyncGateway INSTANCE;

    static {
      SyncGateway.GatewayHolder.INSTANCE = new SyncGateway(null);
    }

    public static SyncGateway get() {
        return INSTANCE;
    }
  }

}
