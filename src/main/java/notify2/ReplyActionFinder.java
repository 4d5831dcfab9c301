package notify2;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the action of a posted notification that can be answered with text: an action whose
 * remote input takes free text.
 */
public class ReplyActionFinder {

    /**
     * The notification's reply action as a session the band can answer, or null when it has none.
     * An empty title or text is taken from the notification. With wearableOnly only the actions
     * meant for wearables are looked at; otherwise the notification's own actions come first.
     */
    public static ReplyNotification buildReplyNotification(Context context, StatusBarNotification sbn, String title, String text, boolean wearableOnly) {
        if (sbn == null || sbn.getNotification() == null) {
            return null;
        }
        Notification notification = sbn.getNotification();
        List<Notification.Action> actions = new ArrayList<>();
        if (!wearableOnly && notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                actions.add(action);
            }
        }
        actions.addAll(new Notification.WearableExtender(notification).getActions());
        Bundle extras = notification.extras;
        if (TextUtils.isEmpty(title) && extras != null) {
            CharSequence value = extras.getCharSequence(Notification.EXTRA_TITLE);
            title = value != null ? value.toString() : "";
        }
        if (TextUtils.isEmpty(text) && extras != null) {
            CharSequence value = extras.getCharSequence(Notification.EXTRA_TEXT);
            text = value != null ? value.toString() : "";
        }
        for (Notification.Action action : actions) {
            RemoteInput[] inputs = action.getRemoteInputs();
            if (inputs == null) {
                continue;
            }
            for (RemoteInput input : inputs) {
                if (input.getAllowFreeFormInput()) {
                    return new ReplyNotification(action, input, title, text);
                }
            }
        }
        return null;
    }
}
