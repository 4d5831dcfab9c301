/*
 * Holds one string fixed at construction; null is not rejected.
 */
package app.resources;

public class NamedValue {
    public final String text;

    public NamedValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
