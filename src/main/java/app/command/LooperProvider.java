/*
 * Lazily starts one background HandlerThread and shares its Looper; double-checked locking with a
 * volatile field creates it once and publishes it to all callers.
 */
package app.command;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperProvider {
  public static volatile Looper looper;

  public static Looper getLooper() {
    if (looper == null) {
      synchronized (LooperProvider.class) {
        if (looper == null) {
          HandlerThread handlerThread = new HandlerThread("6206fc37-abea-4d87-9992-261354de1c2b");
          handlerThread.start();
          looper = handlerThread.getLooper();
        }
      }
    }
    return looper;
  }
}
