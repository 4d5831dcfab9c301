/*
 * Prepares notification text and turns it into action lists for a band. formatMessageFull cleans
 * and rewrites text in a fixed order driven by user preferences and the rule. buildMessageParts
 * picks a splitter from the rule's priority level. Each splitter cuts the text into growing
 * prefixes and hands them to buildMessageList. That method calls buildMessageParts again with
 * repetir true, so each fragment becomes a single chunk framed by waits. updateCounter bumps the
 * notification id inside a wrapped Envelope.
 */
package app.tables3;

import android.content.Context;
import android.text.TextUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.Credentials;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;
import app.tables4.ByteTables;

import app.config.ConfigHelper;
import app.emoji.EmojiReplacer;
import app.lookup3.DeviceFeatureUtils;
import app.lookup3.NotificationFactory;
import app.lookup3.TaskFactory;
import app.proto.Envelope;
import app.transfer.AppInfo;
import app.transfer.WearableMessage;
import reminders.ReminderItem;
import translit.Transliterator;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageFormatter extends WrapperAction {

    public MessageFormatter(Executable inner) {
        super(inner);
    }

    /**
     * Parallel to asciiFallbacks: entry i is replaced by entry i there, so both arrays must keep
     * the same length, 17 now.
     */
    public static final String[] accentedChars = {
            "\u0142", "\u0141",   // Polish
            "\u0131", "\u0130",   // Turkish
            "\u00fc", "\u00dc",
            "\u00f6", "\u00d6",
            "\u015f", "\u015e",
            "\u00e7", "\u00c7",
            "\u011f", "\u011e",
            "\u0433", "\u0434", "\u0435"   // Cyrillic
    };
    public static final String[] asciiFallbacks = {
            "l", "L",   // Polish
            "i", "I",   // Turkish
            "u", "U",
            "o", "O",
            "s", "S",
            "c", "C",
            "g", "G",
            "g", "d",
            "e"   // Cyrillic
    };

    /**
     * Parallel pair applied before the single-character table, so these one-to-many replacements
     * happen first.
     */
    public static final String[] cyrillicChars = {"\u0449", "\u0445", "\u044a"};
    public static final String[] cyrillicTranslit = {"sht", "h", "a"};


    /**
     * Builds a rule under this app's package name and short name, with text-to-speech on and
     * speaking off; the description becomes the subtitle.
     */
    public static NotificationRule buildMessage(Context context, int type, String title, String description) {
        NotificationRule item = new NotificationRule(context.getPackageName(), context.getString(R.string.app_name_short));
        item.setTtsEnabled(true);
        item.setSpeakEnabled(false);
        item.setSubtitle(description);
        item.setTitle(title);
        return item;
    }

    /**
     * No prefix and no rule, so dismissable is false and uppercase follows the preference alone.
     */
    public static String formatMessage(Context c, String text, String corregidos, boolean keepFlags) {
        return formatMessageWithSettings(c, text, corregidos, keepFlags, "", null);
    }

    /**
     * A null rule leaves dismissable false.
     */
    public static String formatMessageWithSettings(Context c, String text, String corregidos, boolean keepFlags, String prefixHashtag, NotificationRule item) {
        boolean dismiss = false;
        if (item != null)
            dismiss = item.isDismissable();
        return formatMessageFull(c, text, corregidos, keepFlags, prefixHashtag, dismiss, item);
    }

    public static String formatMessageFull(Context c, String text, String fixedCustoms, boolean keepFlags, String prefixHashtag, boolean dismissable, NotificationRule item) {
        UserPreferences config = UserPreferences.getInstance(c);
        boolean autoAwake = config.isAutoAwake();
        // A dismissable rule turns off the transliteration step further down, whatever the
        // preference says.
        if (dismissable)
            autoAwake = false;
        boolean j1 = config.isJ1Enabled();
        boolean uppercase = config.isUppercase();
        // With a rule, uppercase is on when the preference or the rule's sound flag is set, e.g.
        // preference off and sound on gives uppercase.
        if (item != null) {
            if (!uppercase && (!item.isSoundEnabled()))
                uppercase = false;
            else
                uppercase = true;
        }
        if (text == null)
            text = "";
        // Strip the prefix and remember to put it back at the end
        boolean hasPrefix = false;
        // Text up to the prefix and one character after it is dropped, e.g. prefix "#a" in "hi #a
        // foo" gives idx 3, substring(6) and "foo"; the prefix is restored at the end followed by
        // a space.
        if (!TextUtils.isEmpty(prefixHashtag) && text.indexOf(prefixHashtag) >= 0) {
            int idx = text.indexOf(prefixHashtag);
            if (idx >= 0) {
                text = text.substring(idx + prefixHashtag.length() + 1).trim();
                hasPrefix = true;
            }
        }

        // Collapses a fixed set of heart-like sequences into one heart code point and deletes five
        // sequences outright, before the emoji steps see the text.
        text = text
                .replace("\u2665\ufe0f", "\u2764")
                .replace("\u2665\ufe0f", "\u2764")
                .replace("\u2764\ufe0f", "\u2764")
                .replace("\u2661\ufe0f", "\u2764")
                .replace("\u2765", "\u2764")
                .replace("\ud83d\udc93\ufe0f", "\u2764")
                .replace("\ud83d\udc95\ufe0f", "\u2764")
                .replace("\ud83d\udc96\ufe0f", "\u2764")
                .replace("\ud83d\udc97\ufe0f", "\u2764")
                .replace("\ud83d\udc99\ufe0f", "\u2764")
                .replace("\ud83d\udc9a\ufe0f", "\u2764")
                .replace("\ud83d\udc9b\ufe0f", "\u2764")
                .replace("\ud83e\udde1\ufe0f", "\u2764")
                .replace("\ud83d\udc9c\ufe0f", "\u2764")
                .replace("\ud83d\udda4\ufe0f", "\u2764")
                .replace("\ud83d\udc9d\ufe0f", "\u2764")
                .replace("\ud83d\udc9e\ufe0f", "\u2764")
                .replace("\ud83d\udc9f\ufe0f", "\u2764")
                .replace("\u2763\ufe0f", "\u2764")
                .replace("\ud83c\udffb", "")
                .replace("\ud83c\udffc", "")
                .replace("\ud83c\udffd", "")
                .replace("\ud83c\udffe", "")
                .replace("\ud83c\udfff", "");
        if(!TextUtils.isEmpty(fixedCustoms)) {
            ArrayList<String> palabrasAEliminar = new ArrayList<>();
            // Tokens are double-quoted phrases, single-quoted phrases or runs of non-space, e.g.
            // foo "bar baz" yields foo and bar baz.
            Pattern pattern = Pattern.compile("\"([^\"]+)\"|'([^']+)'|(\\S+)");
            Matcher matcher = pattern.matcher(fixedCustoms);
            while (matcher.find()) {
                // group() includes the quotes, so one leading and one trailing quote are dropped;
                // this also trims an unquoted token that merely starts or ends with a quote.
                String palabra = matcher.group();

                if (palabra.startsWith("\"") || palabra.startsWith("'")) {
                    palabra = palabra.substring(1);
                }
                if (palabra.endsWith("\"") || palabra.endsWith("'")) {
                    palabra = palabra.substring(0, palabra.length() - 1);
                }

                palabrasAEliminar.add(palabra);
            }

            for (String aEliminar : palabrasAEliminar) {
                // Case-insensitive, and Pattern.quote makes regex characters in the word literal,
                // so every occurrence is removed.
                text = text.replaceAll("(?i)" + Pattern.quote(aEliminar), "");
            }
        }
        if (!config.isEmojiDisabled() && !config.isTextMode()) {
            text = EmojiReplacer.getInstance().replaceSkinTones(c, text);
        }
        if (config.isForceShortcodes() || !(DeviceFeatureUtils.isAlwaysTrue(config) || config.isEmojiDisabled())) {
            text = EmojiReplacer.getInstance().replaceShortcodes(c, text);
        }
        if(DeviceFeatureUtils.isAlwaysTrue(config)&& !config.isTextMode()) {
            text = (EmojiReplacer.getInstance().replaceFallbackShortcodes(c, text));
        }
        if(!DeviceFeatureUtils.isAlwaysTrue(config) &&  !config.isEmojiDisabled())
            text = (Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("\\p{M}", "");
        if (ByteTables.getInstance2().computeCode(c) != ByteTables.tableByteOne(83)) {
            // Padding lets whole-word keys match at the very start and end; the trim below removes
            // it.
            text = " " + text + " ";
            for (Map.Entry<String, Object> entry : config.getExtras().entrySet()) {
                String clave = entry.getKey();
                // Every extras value must be Credentials, or this cast throws ClassCastException.
                Credentials valor = (Credentials) entry.getValue();

                // Enabled entries replace only whole words between spaces, e.g. key u with value
                // you turns " u ok " into " you ok "; disabled entries replace every occurrence,
                // also inside words.
                if (valor.isEnabled()) {
                    text = text.replace(" " + clave + " ", " " + valor.getPassword() + " ");
                } else {
                    text = text.replace(clave, valor.getPassword());
                }
            }
            text = text.trim();
        }

        // Transliterate to plain ASCII when enabled
        if (autoAwake) {
            // Multi-letter table first, then the accent table, then the general transliterator
            // over what is left.
            for (int i = 0; i < cyrillicChars.length; i++) {
                text = text.replace(cyrillicChars[i], cyrillicTranslit[i]);
            }
            for (int i = 0; i < accentedChars.length; i++) {
                text = text.replace(accentedChars[i], asciiFallbacks[i]);
            }
            text = Transliterator.transliterate(text, EmojiReplacer.getInstance().getBuffer());

        }

        // Normalize special characters
        String let = text.replace("\u2013", "-");
        // Each pass halves runs of spaces, so two passes reduce runs of up to four spaces to one;
        // five become two.
        let = let.replace("  ", " ");
        let = let.replace("  ", " ");

        if (keepFlags) {
            // \p{C} includes control characters such as line breaks and tabs, so they go here; the
            // later line-break replacement only sees breaks added after this point.
            let = let.replaceAll("\\p{C}", "");
        }

        // Apply J1 code replacement
        if (j1) {
            final String ln;
            if (!config.isConversionSkipped())
                ln = ConfigHelper.convert(let, config.getK1(), !config.isWordBoundary());
            else
                ln = let;
            // The split runs only when conversion changed more than spaces and line breaks, since
            // both are stripped before comparing.
            if (config.isSplitEnabled() && !let.replace("\n", "").replace(" ", "").equals(ln.replace("\n", "").replace(" ", ""))) {
                let = ConfigHelper.applySplit(c, ln);
            } else let = ln;
        }

        if (uppercase)
            let = let.toUpperCase();
        // Spacing is tidied only when splitting is off, so output from applySplit keeps its own
        // spacing.
        if (!config.isSplitEnabled())
            let = let.replace("  ", " ").replace("  ", " ").trim();
        // \r\n is replaced first so it becomes one space, not two.
        if (keepFlags)
            let = let.replace("\r\n", " ").replace("\n", " ");

        // Re-add prefix if it was present
        if (hasPrefix) {
            let = prefixHashtag + " " + let;
        }

        return let;
    }

    public static List buildPlainMessages(BleConnectionManager service, String title, String text, NotificationRule item) {
        return buildMessageParts(service, title, text, item, false);
    }

    /**
     * With repetir false a splitter may be chosen. The splitters call back with repetir true,
     * which always ends in buildSingleChunk, so recursion stops after one level.
     */
    public static List buildMessageParts(BleConnectionManager service, String titulo, String residual, NotificationRule item, boolean repetir) {
        Context c = service.getAppContext();
        List items = new ArrayList<>();
        UserPreferences config = UserPreferences.getInstance(c);

        boolean duos = false;
        final int maxTextParts;
        // Serves as both length threshold and chunk width: 9 when isUnitValid holds, else 11.
        if (config.isUnitValid())
            maxTextParts = 9;
        else
            maxTextParts = 11;

        if (!repetir) {
            duos = true;
        }

        // Priority 2 splits only text containing a space, and priorities 3 and 4 only text longer
        // than the threshold, e.g. 12 characters against 11. Priority 1 always splits when repetir
        // is false, and other levels fall through to one chunk.
        if (item.getPriorityLevel() == 2) {
            if (!repetir && residual.contains(" "))
                duos = true;
            else
                duos = false;
        } else
        if (item.getPriorityLevel() ==  4 || item.getPriorityLevel() ==  3) {
            if(!repetir && residual.length() > maxTextParts)
                duos = true;
            else
                duos = false;
        }

        if(duos && item.getPriorityLevel() == 1) {
            items = splitByWords(service, titulo, residual, item);
        } else
        if(duos && item.getPriorityLevel() == 2) {
            items = splitBySpaces(service, titulo, residual, item);
        } else
        if(duos && item.getPriorityLevel() ==  4) {
            items = splitEveryN(service, titulo, residual, item, maxTextParts);
        } else if(duos  && item.getPriorityLevel() ==  3) {
            items = splitAtSpaces(service, titulo, residual, item, maxTextParts);
        } else
            items = buildSingleChunk(service, titulo, residual, item);
        return items;
    }


    public static List buildSingleChunk(BleConnectionManager service, String titulo, String residual, NotificationRule item) {
        List items = new ArrayList();
        UserPreferences c = UserPreferences.getInstance(service.context);

        String title;
        // An empty title falls back to the rule's label, then is cut to 120 characters and put on
        // one line; the body text passes through unchanged.
        if (TextUtils.isEmpty(titulo))
            title = item.getLabel();
        else
            title = titulo;
        if (title.length() > 120) title = title.substring(0, 120);
        title = title.replace("\n", " ");

        items.add(NotificationFactory.createItem(service, item, title, residual));

        return items;
    }

    /**
     * Collects growing prefixes of full, all from index 0, skipping any that end in a space, e.g.
     * "hi yo" gives h, hi, hi y, hi yo.
     */
    public static List splitByWords(BleConnectionManager service, String titulo, String full, NotificationRule item) {
        ArrayList<String> fragments = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 1;
        for (; endIndex < full.length() + 1; endIndex++) {
            String subs = "";
            subs = full.substring(startIndex, endIndex);
            if (!subs.endsWith(" ")) {
                // Once the end index reaches 80, the whole text is added as the last fragment and
                // endIndex is pushed past the bound to end the loop.
                if (endIndex >= 80) {
                    subs = full;
                    endIndex = full.length() + 1;
                }
                fragments.add(subs);
            }
        }
        return buildMessageList(service, fragments, titulo, item);
    }

    /**
     * Prefixes from index 0 up to each space, but each step advances at most maxLineWidth+1
     * non-space characters, e.g. "ab cd" with width 9 gives ab and ab cd.
     */
    public static List splitAtSpaces(BleConnectionManager service, String titulo, String full, NotificationRule item, int maxLineWidth) {
        ArrayList<String> fragments = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 1;
        for (; endIndex < full.length() + 1; endIndex++) {
            int currentLineWidth = 0;
            while (endIndex < full.length() && currentLineWidth <= maxLineWidth) {
                char currentChar = full.charAt(endIndex);
                if (currentChar != ' ') {
                    endIndex++;
                    currentLineWidth++;
                } else break;
            }
            String subs = full.substring(startIndex, endIndex);
            if (endIndex >= 80) {
                subs = full;
                endIndex = full.length() + 1;
            }
            fragments.add(subs);
        }
        return buildMessageList(service, fragments, titulo, item);
    }

    /**
     * Puts a line break after every seg characters, then collects trimmed prefixes ending at each
     * break, e.g. 11 letters with seg 9 become "abcdefghi\njk", giving abcdefghi and the full
     * two-line text.
     */
    public static List splitEveryN(BleConnectionManager service, String titulo, String full, NotificationRule item, int seg) {

        StringBuilder text = new StringBuilder(full);
        int offset = 0;
        // Insertamos salto de línea cada seg caracteres
        for (int i = 1; i < full.length(); i++) {
            if (i % seg == 0) {
                // offset counts breaks already inserted, since each insert shifts later positions
                // by one.
                text.insert(i + offset, "\n");
                offset++;
            }
        }
        String tempo = text.toString();
        ArrayList<String> fragments = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 1;
        for (; endIndex < tempo.length() + 1; endIndex++) {
            while (endIndex < tempo.length()) {
                char currentChar = tempo.charAt(endIndex);
                if (currentChar != '\n') {
                    endIndex++;
                } else break;
            }
            String subs = tempo.substring(startIndex, endIndex);
            if (endIndex >= 80) {
                subs = tempo;
                endIndex = tempo.length() + 1;
            }
            fragments.add(subs.trim());
        }
        return buildMessageList(service, fragments, titulo, item);
    }

    /**
     * Prefixes from index 0 up to each space, e.g. "a b c" gives a, a b, a b c; a prefix ending in
     * a space, which only arises from consecutive spaces, is skipped.
     */
    public static List splitBySpaces(BleConnectionManager service, String titulo, String full, NotificationRule item) {
        ArrayList<String> fragments = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 1;
        for (; endIndex < full.length() + 1; endIndex++) {
            while (endIndex < full.length()) {
                char currentChar = full.charAt(endIndex);
                if (currentChar != ' ') {
                    endIndex++;
                } else break;
            }
            String subs = (String) full.substring(startIndex, endIndex);
            if (!subs.endsWith(" ")) {
                if (endIndex >= 80) {
                    subs = full;
                    endIndex = full.length() + 1;
                }
                fragments.add(subs);
            }
        }
        return buildMessageList(service, fragments, titulo, item);
    }

    /**
     * Starts with one task from createSingleTask, then adds each fragment's single-chunk actions
     * and a 300 ms wait. After the second-to-last fragment it adds a reminder action from the
     * current mode and another wait, so a single fragment gets no reminder. Closing tasks come
     * last.
     */
    public static List buildMessageList(BleConnectionManager service, ArrayList<String> fragments, String label, NotificationRule item) {
        Context c = service.getAppContext();
        List tasks = new ArrayList();
        tasks.add(TaskFactory.createSingleTask(c));
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            tasks.addAll(buildMessageParts(service, label, fragments.get(i), item, true));
            tasks.add(new WaitAction(300));
            if (i == count - 2) {
                tasks.add(service.getMode().createAction(new ReminderItem(c, item)));
                tasks.add(new WaitAction(300));
            }
        }
        tasks.addAll(TaskFactory.createTasksForContext(c, true, false));
        return tasks;
    }

    public void updateCounter() {
        if(inner instanceof Envelope) {
            WearableMessage msg = ((Envelope) inner).getPayloadCase9();
            if(msg != null) {
                Object o = msg.getPayload();
                if(o instanceof AppInfo.AppList) {
                    AppInfo.AppList appList = (AppInfo.AppList) o;
                    if(appList.apps != null && appList.apps.length > 0) {
                        AppInfo app = appList.apps[0];
                        int versionCode = app.notificationId;
                        // The id is appended as |id| only once, so later calls find the tag and
                        // just rewrite it.
                        if(! app.packageName.endsWith("|" + versionCode + "|")) {
                            appList.apps[0].packageName = appList.apps[0].packageName +"|" + versionCode + "|";
                        }
                        // Example: package pkg with id 5 becomes pkg|5|, then id 6 and pkg|6|; the
                        // next call gives id 7 and pkg|7|.
                        appList.apps[0].notificationId = ++appList.apps[0].notificationId;
                        appList.apps[0].packageName = appList.apps[0].packageName.replace("|" + versionCode + "|", "|" + appList.apps[0].notificationId + "|");

                    }
                }

            }
        }
    }
}
