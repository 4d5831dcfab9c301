/*
 * Turns a message template and a duration in seconds into the plain messages MessageFormatter
 * builds for a connection's app context. The duration is shown as a clock-style string; the class
 * instance itself only wraps an Envelope.
 */
package app.tables3;

import android.content.Context;

import app.proto.Envelope;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeList extends WrapperAction {
   public TimeRangeList(Envelope envelope) { super(envelope); }

   public static List buildTimeList(BleConnectionManager connectionManager, String template, int totalSeconds) {
      Context context = connectionManager.getAppContext();
      ArrayList result = new ArrayList();
      UserPreferences.getInstance(context);
      String formatted = MessageFormatter.formatMessage(context, template, null, true);

      String timeStr;
      // Splits seconds into clock parts. For example, 3725 gives 1 h with remainder 125, which is
      // 2 min and 5 s, shown as 01:02:05; 125 gives 0 hours, so the shorter form 02:05 is used.
      // Hours are not capped, so 360000 s shows as 100:00:00.
      int hours = totalSeconds / 3600;
      int remainder = totalSeconds % 3600;
      int minutes = remainder / 60;
      int seconds = remainder % 60;

      if (hours == 0) {
         timeStr = String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
      } else {
         timeStr = String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});
      }

      com.mc.xiaomi1.model.NotificationRule messageText = MessageFormatter.buildMessage(context, -1, formatted, timeStr);
      List messages = MessageFormatter.buildPlainMessages(connectionManager, formatted, timeStr, messageText);
      // result is a new list, so callers can change it without changing the list that
      // buildPlainMessages returned.
      result.addAll(messages);

      return result;
   }
}
