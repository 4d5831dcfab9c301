/*
 * Lazily starts one background HandlerThread and shares its Looper. The volatile field and the
 * second null check inside the class-level lock stop concurrent first callers from starting two
 * threads.
 */
package app.command;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperHolder {

    public static volatile Looper looper;

    public static Looper getLooper() {
        if (looper == null) {
            synchronized (LooperProvider.class) {
                if (looper == null) {
                    HandlerThread handlerThread = new HandlerThread("9ab1409c-94d6-4e9e-ac86-9fcbfbaaa1bc");
                    handlerThread.start();
                    looper = handlerThread.getLooper();
                }
            }
        }
        return looper;
    }

}
