/*
 * Reports whether this process, checked by its own pid and uid, holds a permission; zero is
 * PERMISSION_GRANTED.
 */
package app.command;

import android.content.Context;

public class PermissionChecker {
   public static boolean hasPermission(Context context, String permission) {
      return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == 0;
   }
}
