/*
 * Appends crash reports and tagged error entries as plain text to the file that
 * BackupUtils.getStackTraceNotifyFile returns. When this is installed as an uncaught-exception
 * handler, uncaughtException formats the throwable, its stack and one level of cause, writes that
 * block, and then passes the crash to the handler that was the default when this object was built.
 * appendErrorLog is a static path that writes to the same file and ends its block with the same
 * timestamp footer.
 */
package app.config2;

import android.content.Context;

import app.analytics.BackupUtils;
import app.plugin.AppUtils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    /**
     * This is read when the object is built, so it holds whichever handler was the default before
     * this one is registered.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public CrashLogHandler(Context context) {
        this.context = context;
    }

    /**
     * The match uses the simple class name only, so a class with that name from any package
     * counts. Such throwables are neither written to the file nor forwarded.
     */
    public final boolean isIgnoredThrowable(Throwable e) {
        return e.getClass().getSimpleName().equals("CannotDeliverBroadcastException");
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread t, Throwable e) {
        if (!isIgnoredThrowable(e)) {
            StackTraceElement[] stack = e.getStackTrace();
            String str = e.toString() + "\n\n";
            String str2 = str + "--------- Stack trace (" + AppUtils.getLogLabel() + ") ---------\n\n";
            for (int i = 0; i < stack.length; i++) {
                str2 = str2 + "    " + stack[i].toString() + "\n";
            }
            String str3 = str2 + "+++++++++ Cause +++++++++\n\n";
            // Only the immediate cause is printed, and deeper causes are not walked. The Cause
            // header is written even when there is no cause.
            Throwable cause = e.getCause();
            if (cause != null) {
                str3 = str3 + cause.toString() + "\n\n";
                StackTraceElement[] stack2 = cause.getStackTrace();
                for (StackTraceElement stackTraceElement : stack2) {
                    str3 = str3 + "    " + stackTraceElement.toString() + "\n";
                }
            }
            String str5 = str3 + "---------------(" + AppUtils.getLogLabel() + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ")---------------\n\n";
            try {
                // The true argument opens the file in append mode, so earlier reports stay. A
                // write failure is swallowed, so control still reaches the forwarding step.
                FileOutputStream fos = new FileOutputStream(BackupUtils.getStackTraceNotifyFile(this.context), true);
                fos.write(str5.getBytes());
                fos.close();
            } catch (Throwable th) {
            }
            if (t != null) {
                this.defaultHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * Places the caller's text between a header that carries the tag and the timestamp footer.
     * Failures are ignored, and getBytes uses the platform default charset.
     */
    public static void appendErrorLog(Context context, String content, String tag) {
        String separator = "--------- Error (" + AppUtils.getLogLabel() + " " + tag + ") ---------\n\n";
        String time = "---------------(" + AppUtils.getLogLabel() + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ")---------------\n\n";
        String data = (separator + content + "\n\n") + time;
        try {
            FileOutputStream fos = new FileOutputStream(BackupUtils.getStackTraceNotifyFile(context), true);
            fos.write(data.getBytes());
            fos.close();
        } catch (Throwable th) {
        }
    }
}
