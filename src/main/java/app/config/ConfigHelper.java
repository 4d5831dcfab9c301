package app.config;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-to-left texts (Hebrew, Arabic...) for bands that draw every line left to right: the text
 * is cut into lines of at most the set line length, at spaces (0 leaves the lines as they are),
 * and each line is turned into the order it must be drawn in.
 */
public class ConfigHelper {

    /**
     * With wholeLine, every character of a line is reversed; else the words of a line are
     * reversed in order and only the right-to-left words are reversed in themselves, so numbers
     * and Latin words stay readable.
     */
    public static String convert(String text, int lineLength, boolean wholeLine) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (String line : wrap(text, lineLength)) {
            if (out.length() > 0) {
                out.append('\n');
            }
            if (wholeLine) {
                out.append(new StringBuilder(line).reverse());
                continue;
            }
            String[] words = line.split(" ", -1);
            for (int i = words.length - 1; i >= 0; i--) {
                String word = words[i];
                out.append(isRtl(word) ? new StringBuilder(word).reverse().toString() : word);
                if (i > 0) {
                    out.append(' ');
                }
            }
        }
        return out.toString();
    }

    /**
     * Puts each converted line on its own row, right aligned to the set line length, so the band's
     * own wrapping does not join the lines again.
     */
    public static String applySplit(Context context, String text) {
        int lineLength = UserPreferences.getInstance(context).getK1();
        StringBuilder out = new StringBuilder(text.length());
        for (String line : text.split("\n", -1)) {
            if (out.length() > 0) {
                out.append('\n');
            }
            for (int i = line.length(); i < lineLength; i++) {
                out.append(' ');
            }
            out.append(line);
        }
        return out.toString();
    }

    public static boolean isRtl(String word) {
        for (int i = 0; i < word.length(); i++) {
            byte direction = Character.getDirectionality(word.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    private static List<String> wrap(String text, int lineLength) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            if (lineLength <= 0 || paragraph.length() <= lineLength) {
                lines.add(paragraph);
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > lineLength) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
