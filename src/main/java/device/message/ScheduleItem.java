/*
 * Mutable holder for one encoded item: kind picks the length limit and skip rule, encoding selects
 * the text conversion in encodeByType, and text is the content.
 */
package device.message;

public class ScheduleItem {
    public int encoding;
    public int kind;
    public String text;

    public int getEncoding() {
        return this.encoding;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return this.kind;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }
}
