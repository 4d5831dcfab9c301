/*
 * Singleton that fans events from CallbackRegistry out to every listener registered under an
 * identity. start registers one internal listener under a random UUID on its first call. Result
 * events reach listeners through one background thread, while error events run on the caller's
 * thread. upload, sync, fetch and request hand straight to WearServiceClient.
 */
package app.protocol;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 同步流程事件分发器
 * <p>
 * 负责把 CallbackRegistry 回调的事件分发给已注册的监听器
 */
public class EventDispatcher {

  /**
   * A single thread runs queued result callbacks one at a time, in the order they arrived.
   */
  public ExecutorService executor = Executors.newSingleThreadExecutor();

  public final CallbackRegistry transport = CallbackRegistry.getInstance();

  public Map<SyncModule, BaseDeviceManager> sessions = new ConcurrentHashMap<>();
  public Map<String, TransferListener> listeners = new ConcurrentHashMap<>();
  public boolean started = false;
  public boolean paused = false;

  /**
   * The one listener given to CallbackRegistry, which forwards results through the executor and
   * errors through dispatch.
   */
  public TransferListener listener = new TransferListener() {

    @Override
    public void onResult(final String address, final int status) {
      executor.execute(new Runnable() {
        @Override public void run() {
          for (TransferListener transferListener : listeners.values()) {
            transferListener.onResult(address, status);
          }
        }
      });
    }

    @Override
    public void onError(Packet2 region, int flag) {
      dispatch(flag, region);
    }
  };

  /**
   * The JVM creates INSTANCE when Holder is first used, which is the first getInstance call.
   */
  public abstract static class Holder {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher get() {
      return INSTANCE;
    }
  }

  private EventDispatcher() {
  }

  public static EventDispatcher getInstance() {
    return Holder.get();
  }

  /**
   * A null region is dropped, and listeners run synchronously on the calling thread.
   */
  public void dispatch(int flag, Packet2 region) {
    if (region == null) {
      return;
    }
    long now = System.currentTimeMillis();
    for (TransferListener transferListener : listeners.values()) {
      transferListener.onError(region, flag);
    }
    long cost = System.currentTimeMillis() - now;
  }

  /**
   * The started flag makes later calls return without registering again.
   */
  public void start(Context context) {
    if (started) {
      return;
    }
    started = true;
    transport.setCallback(UUID.randomUUID().toString(), listener);
  }

  public void putSession(SyncModule syncModule, BaseDeviceManager deviceManager) {
    if (syncModule == null || deviceManager == null) {
      return;
    }
    sessions.put(syncModule, deviceManager);
  }

  public void upload(Context context, TaskState task, ProgressListener2 listener) {
    WearServiceClient.getInstance().upload(context, task, listener);
  }

  public void sync(Context context, String address, ProgressListener listener) {
    WearServiceClient.getInstance().sync(context, address, listener);
  }

  /**
   * Reusing an identity replaces its earlier listener, and ConcurrentHashMap rejects null keys or
   * values.
   */
  public void addListener(String identity, TransferListener listener) {
    listeners.put(identity, listener);
  }

  public void fetch(Context context, TaskState task, PayloadListener result, ProgressListener2 listener) {
    WearServiceClient.getInstance().fetch(context, task, result, listener);
  }

  public void request(DeviceSettings device, DeviceEventListener listener) {
    WearServiceClient.getInstance().request(device, listener);
  }
}
