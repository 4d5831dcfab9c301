/*
 * Pulls readable title, body and summary strings out of Android notifications and answers
 * questions about messaging notifications: whether several people are writing, whether a group
 * chat is involved, whether a single message just arrived, and how to fire a mark-as-read action.
 * Extraction prefers the standard extras bundle and falls back to reading the text-setting actions
 * stored inside the notification's RemoteViews through reflection. extractTextsWithOrder is the
 * main entry point; it builds a newline-joined body by appending each source only if its text is
 * not already a substring, then applies rule-driven keyword filtering and per-package adjustments.
 * Every method is static and keeps no shared state.
 */
package app.text2;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.config2.AppConfig;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationRule;

import app.plugin.AppUtils;
import app.tables4.ByteTables;
import bytes.ReflectionHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helper; callers use the static methods directly and never need an instance.
 */
public class NotificationTextExtractor {

    /**
     * Returns the second segment of a pipe-separated string. For example "a|b|c" gives "b" and
     * "|b" gives "b", but "a|" gives "" because split drops trailing empty segments and leaves one
     * part; null or empty input also gives "".
     */
    public static String extractAfterBar(String s){
        if(TextUtils.isEmpty(s))
            return "";

        String parts[] = s.split("\\|");
        if(parts.length>1)
            return parts[1];
        return "";
    }

    /**
     * Uses reverse line order (lineOrder false), so the last entry of the textLines extra is
     * appended to the body first.
     */
    public static String[] extractTexts(Context context, String packageName,
                                        StatusBarNotification statusBarNotification1, NotificationRule rule) {
        return extractTextsWithOrder(context, packageName, statusBarNotification1, rule, false);
    }
    /**
     * Returns four strings: title, body, summary, and a flag that is "1" when no title or text
     * could be found anywhere and "0" otherwise. packageName must be non-null, because
     * String.replace throws on a null target.
     */
    public static String[] extractTextsWithOrder(Context context, String packageName,
                                        StatusBarNotification statusBarNotification1,
                                        NotificationRule rule, boolean lineOrder) {
        // Starts at "0" and is only set to "1" when both the title and text extras are empty.
        String singleText="0";

        String summary = "";
        Notification notification = statusBarNotification1.getNotification();

        String bigText = "";
        String shortText = "";
        try {
            // A null bundle means the standard keys are missing, so the collapsed RemoteViews are
            // read directly through reflection.
            Bundle extras = NotificationCompat.getExtras(notification);
            if (extras == null) {
                RemoteViews contentView = notification.contentView;
                if (contentView != null) {
                    String[] texts = extractRemoteViewTexts(contentView);
                    shortText = texts[0].trim();
                    bigText = texts[1];
                    // When reflection finds no title, the layout is inflated and the RemoteViews
                    // reapplied so the rendered title TextView can be read; the result begins with
                    // a space, which the final trim removes.
                    if(TextUtils.isEmpty(shortText)){
                        try {
                            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(contentView.getLayoutId(), null);
                            contentView.reapply(context, viewGroup);
                            TextView tv = viewGroup.findViewById(android.R.id.title);
                            if(tv!=null){
                                shortText = shortText+" "+tv.getText().toString();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                }

                // An empty bundle lets the key lookups below run and return null, so only the
                // RemoteViews text survives.
                extras = new Bundle();
            }
            // These literal keys are the values of the platform's Notification.EXTRA_TITLE,
            // EXTRA_TEXT, EXTRA_BIG_TEXT and EXTRA_INFO_TEXT constants.
            CharSequence title = extras.getCharSequence("android.title");
            CharSequence text = extras.getCharSequence("android.text");
            CharSequence bigTextContent = extras.getCharSequence("android.bigText");
            CharSequence infoText = extras.getCharSequence("android.infoText");

            CharSequence summaryText = extras.getCharSequence("android.summaryText");
            CharSequence subText = extras.getCharSequence("android.subText");
            // The summary falls back to the sub text when no summary text is set.
            CharSequence summaryTextToFind = summaryText;
            if (summaryTextToFind == null) {
                summaryTextToFind = subText;
            }

            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                singleText = "1";
            }

            // With no title or text extras, the expanded view's first setText value becomes the
            // title and the rest the text, but only if the collapsed-view path above found no
            // title.
            if(singleText.equals("1")){

                if(TextUtils.isEmpty(shortText)){

                    String[] bigViewTexts = extractBigViewTexts(notification);
                    String title2 = bigViewTexts[0].trim();
                    String text2 = bigViewTexts[1];

                    title = title2;
                    text = text2;

                }

                // The flag is checked again, so it stays "1" only if the expanded view also gave
                // nothing.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                    singleText = "1";
                }else{
                    singleText="0";
                }
            }

            // The title is put in front of the short text unless the short text already contains
            // it, which avoids a duplicate when the RemoteViews title matched the extras title.
            if (!TextUtils.isEmpty(title) && !shortText.contains(title)) {
                shortText = title + " " + shortText;
            }

            // Each append below is skipped when the body already contains the piece. The info and
            // sub texts are also left out when the rule asks to ignore sub texts. Since the body
            // often starts empty, the first append leaves a leading newline that the final trim
            // removes.
            if (!TextUtils.isEmpty(infoText) && !bigText.contains(infoText) && (rule == null || !rule.isIgnoreSubTexts())) {
                bigText = bigText + "\n" + infoText.toString();
            }
            if (!TextUtils.isEmpty(bigTextContent) && !bigText.contains(bigTextContent)) {
                bigText = bigText + "\n" + bigTextContent.toString();
            }
            if (!TextUtils.isEmpty(subText) && !bigText.contains(subText) && (rule == null || !rule.isIgnoreSubTexts())) {
                bigText = bigText + "\n" + subText.toString();
            }
            // Text lines are used when nothing else has filled the body, or when a rule exists
            // that does not skip them. With no rule and a non-empty body they are left out.
            if (TextUtils.isEmpty(bigText) || (rule != null && !rule.isSkipTextLines())) {
                CharSequence[] textLines = extras.getCharSequenceArray("android.textLines");
                if (textLines != null && textLines.length > 0) {

                    if(lineOrder){

                        for(CharSequence line : textLines){
                            if(!TextUtils.isEmpty(line) && !bigText.contains(line)){
                                bigText = bigText + "\n" + line;
                            }
                        }
                    }else{
                        // Reverse order: for lines [a, b, c] the body gains c, b, a.
                        for (int i = textLines.length - 1; i >= 0; i--) {
                            CharSequence line = textLines[i];
                            if (!TextUtils.isEmpty(line) && !bigText.contains(line)) {
                                bigText = bigText + "\n" + line;
                            }
                        }
                    }

                }
            }
            // The plain text comes after the text lines, so in an inbox-style notification it is
            // often already contained and skipped.
            if (!TextUtils.isEmpty(text) && !bigText.contains(text)) {
                bigText = bigText + "\n" + text.toString();
            }
            if (!TextUtils.isEmpty(summaryTextToFind)) {
                // With a rule present, the summary is appended even if the body already contains
                // it (unless sub texts are ignored); with no rule it is appended only when
                // missing. Either way it is recorded as the returned summary.
                if ((rule != null || !bigText.contains(summaryTextToFind)) && (rule==null || !rule.isIgnoreSubTexts())) {
                    bigText = bigText + "\n" + summaryTextToFind.toString();
                }
                summary = summaryTextToFind.toString();
            }

        }catch (Exception e){ }

        // Removes every occurrence of the posting package's name from the title, since some views
        // render it as text.
        shortText = shortText.replace(packageName,"");


        // Last fallback for an empty body: the text part of the expanded or collapsed view. If any
        // text turns up here, a "1" flag is cleared.
        if (TextUtils.isEmpty(bigText)) {
            try{
                bigText = bigText + getBigContentText(notification);
                if(singleText.equals("1")){
                    singleText = !TextUtils.isEmpty(bigText)?"0":"1";
                }
            }catch (Exception ignored){ }
        }

        if(ByteTables.getInstance2().resolveStatus(context, rule!=null?rule.getPackageName():null)!=ByteTables.byteFive(82)) {
            // Keyword filtering runs only for rules that enable it and have a non-empty filter
            // string, and only when the status check above passes.
            if (rule != null && rule.isFilterByKeyword()) {
                String rules = rule.getTextFilter();
                if (!TextUtils.isEmpty(rules)) {
                    ArrayList<String> words = new ArrayList();
                    Matcher matcher = Pattern.compile("").matcher(rules);
                    while (matcher.find()) {
                        String group = matcher.group();
                        // One surrounding quote is stripped from each end of a matched token
                        // before it is used as a filter word.
                        if (group.startsWith("\"") || group.startsWith("'")) {
                            group = group.substring(1);
                        }
                        if (group.endsWith("\"") || group.endsWith("'")) {
                            group = group.substring(0, group.length() - 1);
                        }
                        words.add(group);
                    }
                    // Each word removes every body line that contains it, ignoring case, and empty
                    // lines are dropped along the way. For example, the body "Hi\nPromo deal\nBye"
                    // with the word "promo" becomes "Hi\nBye".
                    for (String word : words) {
                        String[] lines = bigText.split("\n");
                        StringBuilder builder = new StringBuilder();
                        for (String line : lines) {
                            if (!TextUtils.isEmpty(line) && !line.toLowerCase().contains(word.toLowerCase())) {
                                builder.append(line);
                                builder.append("\n");
                            }
                        }
                        // Removes the newline added after the last kept line; if every line was
                        // removed, the body becomes "".
                        if (builder.length() > 0) {
                            builder.setLength(builder.length() - 1);
                        }
                        bigText = builder.toString();
                    }
                }
            }
        }

        String finalStr1 = shortText == null ? "" : shortText;
        String finalStr2 = bigText == null ? "" : bigText;
        String finalStr3 = summary == null ? "" : summary;
        String resultTitle;
        String resultText;
        // For the configured label package, a body that is empty or equal to the summary carries
        // nothing new, so the app's label becomes the title and the short text becomes the body.
        if (((String) AppConfig.appLabelPackage.get()).equals(statusBarNotification1.getPackageName()) && (TextUtils.isEmpty(finalStr2) || finalStr2.equals(finalStr3))) {
            resultTitle = AppUtils.getAppLabel(context, (String) AppConfig.appLabelPackage.get());
            resultText = finalStr1;
        } else {
            resultTitle = finalStr1;
            resultText = finalStr2;
        }
        // Applies only to notifications from the configured masked-text package.
        if (((String) AppConfig.maskedTextPackage.get()).equals(statusBarNotification1.getPackageName())) {
            List<byte[]> patterns = new ArrayList<byte[]>();
            patterns.add(new byte[]{});
            patterns.add(new byte[]{});
            patterns.add(new byte[]{});
            // blank out every known pattern with spaces
            byte[] textBytes = resultText.getBytes();
            for (int i = 0; i < patterns.size(); i++) {
                int index = AppUtils.indexOf(textBytes, patterns.get(i));
                if (index >= 0) {
                    int length = patterns.get(i).length;
                    for (int j = 0; j < length; j++) {
                        textBytes[index + j] = 0x20;
                    }
                }
            }
            byte[] titleBytes = resultTitle.getBytes();
            for (int i = 0; i < patterns.size(); i++) {
                int index = AppUtils.indexOf(titleBytes, patterns.get(i));
                if (index >= 0) {
                    int length = patterns.get(i).length;
                    for (int j = 0; j < length; j++) {
                        titleBytes[index + j] = 0x20;
                    }
                }
            }
            // After masking, the returned title slot holds the cleaned body, and the body slot
            // holds the cleaned title and body joined by a newline.
            String cleanedTitle = new String(titleBytes).trim();
            resultTitle = new String(textBytes).trim();
            resultText = cleanedTitle + "\n" + resultTitle;
        }
        // Every returned part is trimmed, which removes the leading newlines and spaces left by
        // the appends above.
        return new String[]{resultTitle.trim(), resultText.trim(), finalStr3.trim(),singleText};
    }

    /**
     * Returns only the body part of the expanded view, dropping its title, and falls back to the
     * collapsed view when the expanded view is absent or reading it throws.
     */
    public static String getBigContentText(Notification notification) {

        RemoteViews bigView;
        try{
            bigView = notification.bigContentView;
        }catch (Exception e){
            return getContentViewText(notification);
        }
        if(bigView==null){
            return getContentViewText(notification);
        }

        // Index 1 is the non-title text that extractRemoteViewTexts joined with newlines.
        String[] texts = extractRemoteViewTexts(bigView);
        return texts[1];
    }

    /**
     * Same as the fallback above for the collapsed view; returns "" when the notification has no
     * content view.
     */
    public static String getContentViewText(Notification notification) {

        String bigText="";

        RemoteViews contentView = notification.contentView;
        if(contentView==null){
            return "";
        }else{
            String[] texts = extractRemoteViewTexts(contentView);
            bigText = texts[1];
        }

        return bigText;
    }

    /**
     * Prefers the text of MessagingStyle messages, then the big text extra, then the given default
     * str, which is also returned for a null notification.
     */
    public static String getBigTextOrMessages(StatusBarNotification statusBarNotification, String str) {
        if (statusBarNotification == null || statusBarNotification.getNotification() == null) {
            return str;
        }
        Bundle extras = AppUtils.getExtras(statusBarNotification);
        boolean hasMessages = true;
        boolean usedMessages = false;
        // The messages extra is only read on API 24 and above; on older versions usedMessages
        // stays false and the big text path is used.
        if (Build.VERSION.SDK_INT >= 24) {
            Parcelable[] parcelableArray = extras.getParcelableArray("android.messages");
            if (parcelableArray == null || parcelableArray.length <= 0) {
                hasMessages = false;
            } else {
                StringBuilder sb = new StringBuilder();
                // Walks from the last message to the first, so the newest message (stored last)
                // comes first in the joined string. Entries that are not bundles, or that have no
                // "text" value, are skipped.
                for (int length = parcelableArray.length - 1; length >= 0; length--) {
                    Parcelable parcelable = parcelableArray[length];
                    if (parcelable instanceof Bundle) {
                        Object obj = ((Bundle) parcelable).get("text");
                        if (obj != null) {
                            sb.append(obj.toString());
                            sb.append("\n");
                        }
                    }
                }
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                    str = sb.toString();
                } else {
                    // No message had text, so the flag becomes false (usedMessages is still false
                    // here) and the method falls through to the big text extra.
                    hasMessages = usedMessages;
                }
            }
            usedMessages = hasMessages;
        }
        if (usedMessages) {
            return str;
        }
        CharSequence charSequence = extras.getCharSequence("android.bigText");
        return charSequence != null ? charSequence.toString() : str;
    }

    /**
     * True when the list holds at least two MessagingStyle messages and some sender differs from
     * the first message's sender in name, or in URI when the first sender has one. Lists with
     * fewer than two entries, API levels below 28, or a first message without a sender give false.
     */
    public static boolean hasDifferentSenders(List list) {
        Person senderPerson;
        Person senderPerson2;
        if (list == null || list.size() < 2) {
        } else if (Build.VERSION.SDK_INT >= 28 && (senderPerson = ((Notification.MessagingStyle.Message) list.get(0)).getSenderPerson()) != null) {
            // The first sender is the reference. Without a name nothing can be compared, so the
            // result is false.
            CharSequence name = senderPerson.getName();
            String uri = senderPerson.getUri();
            if (name == null) {
                return false;
            }
            // Starts with the first message itself, which always matches. Messages with no sender
            // person are skipped rather than counted as different.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Notification.MessagingStyle.Message next = (Notification.MessagingStyle.Message) it.next();
                if ((senderPerson2 = next.getSenderPerson()) != null) {
                    if (!name.equals(senderPerson2.getName())) {
                        return true;
                    }
                    // URIs are compared only when the reference sender has one. A null reference
                    // URI never causes a mismatch, whatever the other sender's URI is.
                    if (uri != null) {
                        if (!uri.equals(senderPerson2.getUri())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * When the notification carries the isGroupConversation extra, that value decides the result;
     * otherwise messenger apps are judged by their tag or channel id.
     */
    public static boolean isGroupConversation(StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null) {
            return false;
        }
        // This branch is taken when the extra key is absent or the notification or its extras are
        // null.
        if (statusBarNotification.getNotification() == null || statusBarNotification.getNotification().extras == null || !statusBarNotification.getNotification().extras.containsKey("android.isGroupConversation")) {
            String packageName = statusBarNotification.getPackageName();
            if (statusBarNotification.getNotification() != null && statusBarNotification.getNotification().extras != null && statusBarNotification.getNotification().extras.getBoolean("android.isGroupConversation", false)) {
                return true;
            }
            if (NotificationRule.isMessengerApp(packageName)) {
                if (statusBarNotification.getTag() != null && statusBarNotification.getTag().contains("-") && statusBarNotification.getTag().contains("")) {
                    return true;
                }
                // On API 26 and above, a channel id containing "group_chat" in any letter case
                // marks the notification as a group chat.
                if (Build.VERSION.SDK_INT >= 26 && statusBarNotification.getNotification() != null && statusBarNotification.getNotification().getChannelId() != null && statusBarNotification.getNotification().getChannelId().toLowerCase().contains("group_chat")) {
                    return true;
                }
            }
            return false;
        }
        return statusBarNotification.getNotification().extras.getBoolean("android.isGroupConversation");
    }

    /**
     * True only on API 30 and above, for a conversation not flagged as a group that holds several
     * messages from different senders, where the newest message's sender has no URI and was
     * stamped less than 4000 ms ago. For example, a timestamp 1500 ms old passes and one 5000 ms
     * old does not.
     */
    public static boolean isSingleRecentMessage(Context context, StatusBarNotification statusBarNotification) {
        Notification.MessagingStyle.Message message;
        if (Build.VERSION.SDK_INT >= 30 && statusBarNotification != null && statusBarNotification.getNotification() != null && statusBarNotification.getNotification().extras != null) {
            // A conversation explicitly marked as a group is rejected before any messages are
            // read.
            if (statusBarNotification.getNotification().extras.containsKey("android.isGroupConversation") && statusBarNotification.getNotification().extras.getBoolean("android.isGroupConversation")) {
                return false;
            }
            Parcelable[] parcelableArray = statusBarNotification.getNotification().extras.getParcelableArray("android.messages");
            if (parcelableArray != null) {
                List messagesFromBundleArray = Notification.MessagingStyle.Message.getMessagesFromBundleArray(parcelableArray);
                // The newest message is the last element of the list built from the bundle array.
                if (messagesFromBundleArray != null && messagesFromBundleArray.size() > 1 && hasDifferentSenders(messagesFromBundleArray) && (message = (Notification.MessagingStyle.Message) messagesFromBundleArray.get(messagesFromBundleArray.size() - 1)).getSenderPerson() != null && message.getSenderPerson().getUri() == null) {
                    long timestamp = message.getTimestamp();
                    // A zero or negative timestamp is treated as unknown and rejected.
                    if (timestamp > 0 && System.currentTimeMillis() - timestamp < 4000) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Fires at most one action and returns whether one was sent. A null or empty array gives
     * false.
     */
    public static boolean triggerMarkReadAction(Context context, Notification.Action[] actionArr) {
        boolean triggered = false;
        if (actionArr != null && actionArr.length > 0) {
            int length = actionArr.length;
            int i = 0;
            boolean sent = false;
            while (i < length) {
                Notification.Action action = actionArr[i];
                // Semantic action 2 is the platform's mark-as-read value, available from API 28.
                // This check comes first, so a tagged action beats a title match on a later
                // action.
                if (!sent && Build.VERSION.SDK_INT >= 28 && action.getSemanticAction() == 2) {
                    try {
                        action.actionIntent.send();
                        // Once sent is true, both checks are skipped for the remaining actions, so
                        // a second action never fires.
                        sent = true;
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                // Falls back to a case-insensitive match of the action title against the localized
                // mark-read string. If sending the same action failed just above, this check tries
                // it again.
                if (!sent && action.title != null && action.title.toString().toLowerCase().contains(context.getString(R.string.android_notification_button_mark_read).toLowerCase())) {
                    try {
                        action.actionIntent.send();
                        sent = true;
                    } catch (PendingIntent.CanceledException e2) {
                        e2.printStackTrace();
                    }
                }
                i++;
            }
            // A CanceledException leaves sent false, so the loop goes on to try later matching
            // actions.
            triggered = sent;
        }
        return triggered;
    }

    /**
     * Extracts a count of at most 999 from text. A leading number of one to three digits followed
     * by a space wins: "3 new" gives 3, "12 x" gives 12 and "123 y" gives 123. Otherwise the words
     * are scanned. Any parse error gives 0.
     */
    public static int parseLeadingCount(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        try {
            if (str.length() >= 2 && Character.isDigit(str.charAt(0)) && str.charAt(1) == ' ') {
                return Integer.parseInt(str.substring(0, 1));
            }
            if (str.length() >= 3 && Character.isDigit(str.charAt(0)) && Character.isDigit(str.charAt(1)) && str.charAt(2) == ' ') {
                return Integer.parseInt(str.substring(0, 2));
            }
            if (str.length() >= 4 && Character.isDigit(str.charAt(0)) && Character.isDigit(str.charAt(1)) && Character.isDigit(str.charAt(2)) && str.charAt(3) == ' ') {
                return Integer.parseInt(str.substring(0, 3));
            }
            // The scan covers the first half of the words, rounded up, and each word is checked
            // together with its mirror from the end. For "You have 5 new" the order is You, new,
            // have, 5, giving 5. With an odd word count, the middle word is checked twice.
            String[] words = str.split(" ");
            int length = words.length / 2;
            if (words.length % 2 > 0) {
                length++;
            }
            // check words from both ends towards the middle
            for (int i = 0; i < length; i++) {
                // Numbers above 999 are skipped, so "1234 items" gives 0 because "items" is not
                // numeric.
                String word = words[i];
                if (AppUtils.isNumeric(word)) {
                    int parseInt = Integer.parseInt(word);
                    if (parseInt <= 999) {
                        return parseInt;
                    }
                }
                String mirroredWord = words[(words.length - 1) - i];
                if (AppUtils.isNumeric(mirroredWord)) {
                    int parseInt2 = Integer.parseInt(mirroredWord);
                    if (parseInt2 <= 999) {
                        return parseInt2;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Reads texts set through reflection actions in the RemoteViews' private mActions list. Title
     * view text is joined without separators; every other text is joined with a newline after each
     * piece. Any reflection failure returns whatever was collected up to that point.
     */
    public static String[] extractRemoteViewTexts(RemoteViews remoteViews) {
        int viewId;
        String title = "";
        String text = "";
        try {
            // viewId lives on the base Action class rather than the subclass, so the field is
            // looked up there.
            Class<?> actionClass = Class.forName("android.widget.RemoteViews$Action");
            Field declaredField = RemoteViews.class.getDeclaredField("mActions");
            declaredField.setAccessible(true);
            List list = (List) declaredField.get(remoteViews);
            if (list == null) {
                return new String[]{"", ""};
            }
            for (Object obj : list) {
                // Only reflection-based actions carry the type and value fields read below; other
                // action kinds are ignored.
                if (obj.getClass().getName().contains("$ReflectionAction")) {
                    Field typeField = obj.getClass().getDeclaredField("type");
                    typeField.setAccessible(true);
                    int type = typeField.getInt(obj);
                    // only text setter actions
                    if (type == 9 || type == 10) {
                        try {
                            Field viewIdField = actionClass.getDeclaredField("viewId");
                            viewIdField.setAccessible(true);
                            viewId = viewIdField.getInt(obj);
                        } catch (NoSuchFieldException ignored) {
                            // Without a view id, the text cannot be tied to the title view and is
                            // added to the body.
                            viewId = -1;
                        }
                        Field valueField = obj.getClass().getDeclaredField("value");
                        valueField.setAccessible(true);
                        CharSequence charSequence = (CharSequence) valueField.get(obj);
                        if (charSequence != null) {
                            // Ellipsis placeholders and purely numeric values are dropped, which
                            // keeps counters and timestamps-as-numbers out of the text.
                            if (charSequence.equals("...") || AppUtils.isNumeric(charSequence.toString())) {
                            } else if (viewId == android.R.id.title) {
                                title = title + charSequence.toString().trim();
                            } else {
                                text = text + charSequence.toString() + "\n";
                            }
                        }
                    }
                }
            }
            return new String[]{title, text};
        } catch (Exception ignored) {
            return new String[]{title, text};
        }
    }

    /**
     * Splits the setText values of the expanded view (or the collapsed view when there is none)
     * into the first non-empty value as the title and the rest as a trimmed, newline-joined body;
     * it returns two empty strings when no view or action list can be read.
     */
    public static String[] extractBigViewTexts(Notification notification) {
        List list;
        RemoteViews bigContentView = notification.bigContentView;
        if (bigContentView == null) {
            bigContentView = notification.contentView;
        }
        if (bigContentView == null) {
            return new String[]{"", ""};
        }
        try {
            // The private field is looked up on the object's runtime class and the value cast to
            // ArrayList; any failure here returns empty strings.
            Field declaredField = bigContentView.getClass().getDeclaredField("mActions");
            declaredField.setAccessible(true);
            list = (ArrayList) declaredField.get(bigContentView);
        } catch (Exception ignored) {
            return new String[]{"", ""};
        }
        if (list == null) {
            return new String[]{"", ""};
        }
        Iterator it = list.iterator();
        String str = "";
        String str2 = str;
        try {
            while (it.hasNext()) {
                Object next = it.next();
                ReflectionHelper.Accessor accessor = ReflectionHelper.accessor;
                Object methodName = accessor.getField(next, "methodName");
                Object value = accessor.getField(next, "value");
                // Only actions whose method name is exactly "setText" and whose value is non-null
                // are used; other setters such as colors or visibility are ignored.
                if (value != null && (methodName instanceof String) && methodName.equals("setText")) {
                    // If the first value is empty, the title slot stays empty and the next value
                    // takes it.
                    if (TextUtils.isEmpty(str)) {
                        str = value.toString();
                    } else {
                        str2 = str2 + value.toString() + "\n";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // An exception partway through the loop keeps the values gathered so far; only the body is
        // trimmed here.
        return new String[]{str, str2.trim()};
    }
}
