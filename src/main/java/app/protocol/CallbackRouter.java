/*
 * Routes band callbacks to per-address listeners held in a shared map, and sends configuration
 * requests through the host. registerListener fills the map, and each notify method and
 * onFeatureMessage look up their key and forward the status object to the listener found there.
 * When no listener is registered for the key, the call does nothing. sendRequest checks the host's
 * feature flag first and reports whether a ConfigAction ran without throwing.
 */
package app.protocol;

import app.action.ConfigAction;
import app.lookup3.BandSyncManager;
import messages.DeviceStatus;
import messages.LevelStatus;
import messages.ModeStatus;
import messages.ResponseItem;
import messages.ResponseListener;
import messages.ResponseMessage;

import java.util.HashMap;
import java.util.Map;

public class CallbackRouter
{
  /**
   * Keyed by address, or by module name in onFeatureMessage; registering again under the same key
   * replaces the earlier listener, and clearListeners empties it.
   */
  public final Map handlers = new HashMap();
  public final BandSyncManager host;

  public CallbackRouter(BandSyncManager host)
  {
    this.host = host;
  }

  /**
   * Only the address selects the listener; the alias argument plays no part in routing.
   */
  public void notifyProgress(String address, String alias, ResponseMessage message)
  {
    ResponseListener handler = (ResponseListener)handlers.get(address);
    if (handler != null) {
      handler.handleResponse(message);
    }
  }

  public void notifyError(String address, String alias, ModeStatus status)
  {
    ResponseListener handler = (ResponseListener)handlers.get(address);
    if (handler != null)
      handler.handleModeStatus(status);
  }

  public void notifyData(String address, String alias, LevelStatus status)
  {
    ResponseListener handler = (ResponseListener)handlers.get(address);
    if (handler != null)
      handler.handleLevelStatus(status);
  }

  public void notifyCancel(String address, String alias, DeviceStatus status)
  {
    ResponseListener handler = (ResponseListener)handlers.get(address);
    if (handler != null)
      handler.handleDeviceStatus(status);
  }

  public void registerListener(String address, ResponseListener listener)
  {
    handlers.put(address, listener);
  }

  public boolean sendRequest(String address, String alias, ResponseMessage message)
  {
    // With features disabled no action is built and the caller gets false.
    if (!host.getFeatures().isEnabled()) {
      return false;
    }

    // Any exception while building or executing the action is swallowed and reported as false.
    try {
      new ConfigAction(host, address, alias, message).execute();
      return true; } catch (Exception e) {
    }
    return false;
  }

  public void clearListeners()
  {
    handlers.clear();
  }

  /**
   * A service message of the band for a module: its listener gets the status and the data as
   * one item. Messages for a module nobody listens to are dropped.
   */
  public void onFeatureMessage(String module, String action, String method, String version, int status, byte[] data)
  {
    ResponseListener handler = (ResponseListener)handlers.get(module);
    if (handler == null) {
      return;
    }
    // A fresh message is built for each call, and the data array is stored in the item by
    // reference, not copied.
    ResponseItem item = new ResponseItem();
    item.data = data;
    java.util.List items = new java.util.ArrayList();
    items.add(item);
    ResponseMessage message = new ResponseMessage();
    message.setStatus(status);
    message.setItems(items);
    handler.handleResponse(message);
  }
}
