package notify2;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mc.xiaomi1.model.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification that can be answered: its reply action and the input the reply goes into, the
 * title and text it showed, the reply texts gathered for it (the choices the notification offers and
 * the replies added later), and when it was last active. A session lapses a minute after its last
 * activity.
 */
public class ReplyNotification {
    private static final long EXPIRY_MILLIS = 60000L;

    private final Notification.Action action;
    private final RemoteInput remoteInput;
    private final String title;
    private final String replyText;
    private final List<String> replyTexts = new ArrayList<>();
    private long postTime;
    private int sendIndex;

    public ReplyNotification(Notification.Action action, RemoteInput remoteInput, String title, String replyText) {
        this.action = action;
        this.remoteInput = remoteInput;
        this.title = title;
        this.replyText = replyText;
        CharSequence[] choices = remoteInput.getChoices();
        if (choices != null) {
            for (CharSequence choice : choices) {
                replyTexts.add(choice.toString());
            }
        }
        this.postTime = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    /** The text of the message being answered. */
    public String getReplyText() {
        return replyText;
    }

    public void refreshPostTime() {
        postTime = System.currentTimeMillis();
    }

    public boolean isExpired(Context context) {
        return System.currentTimeMillis() - postTime > EXPIRY_MILLIS;
    }

    /** Counts the requests made for this session: 0 for the first. */
    public int nextSendIndex() {
        return sendIndex++;
    }

    public void addReplyText(String text) {
        replyTexts.add(text);
    }

    public void clearReplyTexts() {
        replyTexts.clear();
    }

    /** The gathered reply texts, followed by the texts of the given options when there are any. */
    public List collectReplyTexts(List options) {
        List<String> list = new ArrayList<>(replyTexts);
        if (options != null) {
            for (Object option : options) {
                list.add(((Option) option).getText());
            }
        }
        return list;
    }

    /** Puts the text into the reply input and fires the reply action; false when that fails. */
    public boolean sendReply(Context context, String text) {
        Intent intent = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence(remoteInput.getResultKey(), text);
        RemoteInput.addResultsToIntent(new RemoteInput[]{remoteInput}, intent, results);
        try {
            action.actionIntent.send(context, 0, intent);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
