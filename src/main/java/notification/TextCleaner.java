package notification;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCleaner {

    /**
     * Strips characters outside printable ASCII from both ends of the string,
     * unless it contains CJK characters
     *
     * @param s
     * @return the cleaned string, or "" for null
     */
    public static String cleanText(String s) {
        if (s == null)
            return "";
        // Any Han, kana or Hangul character makes the string be returned unchanged.
        if (Pattern.compile("[\u4E00-\u9FFF\u3040-\u30FF\uAC00-\uD7AF]").matcher(s).find()) {
            return s;
        }
        // [^!-~] matches everything outside '!'..'~', including spaces, so leading and trailing
        // spaces and non-ASCII symbols are cut. Without DOTALL a string with a line break fails
        // the match and falls back to plain trim.
        Pattern p = Pattern.compile("^([^!-~]*)(.*?)([^!-~]*)$");
        Matcher m = p.matcher(s);
        return (m.find() ? m.group(2) : s.replaceAll("\u00A0", " ").trim());
    }
}
