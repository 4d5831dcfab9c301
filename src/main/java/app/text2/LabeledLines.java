package app.text2;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of an inbox-style notification split into label and value: "Ann: see you" has the
 * label "Ann" and the value "see you". A line without ": " has the notification's title as its
 * label and the whole line as its value.
 */
public class LabeledLines {

    private final List<String> lines = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public LabeledLines(CharSequence[] textLines, String defaultLabel) {
        String fallback = defaultLabel == null ? "" : defaultLabel;
        for (CharSequence textLine : textLines) {
            if (textLine == null) {
                continue;
            }
            String line = textLine.toString();
            int index = line.indexOf(": ");
            lines.add(line);
            if (index > 0) {
                labels.add(line.substring(0, index).trim());
                values.add(line.substring(index + 2).trim());
            } else {
                labels.add(fallback);
                values.add(line.trim());
            }
        }
    }

    /**
     * True when there is at least one line and every line has the same label.
     */
    public boolean allLabelsSame() {
        if (labels.isEmpty()) {
            return false;
        }
        String first = labels.get(0);
        for (String label : labels) {
            if (!first.equals(label)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The label of the first line, "" when there are no lines.
     */
    public String firstLabel() {
        return labels.isEmpty() ? "" : labels.get(0);
    }

    /**
     * The values of all lines, one a line.
     */
    public String joinValues() {
        return join(values);
    }

    /**
     * The whole lines, label included, one a line.
     */
    public String joinLines() {
        return join(lines);
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
