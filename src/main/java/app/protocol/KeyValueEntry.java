/*
 * Mutable entry made of a string key, an int type and a string value. getKeyName and getRawValue
 * return the same fields as getKey and getValue.
 */
package app.protocol;

public class KeyValueEntry {
    public String key;

    public int type;

    public String value;

    public KeyValueEntry(String key, int type, String value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getRawValue() {
        return value;
    }

    public String getKeyName() {
        return key;
    }

    public KeyValueEntry() {
    }
}
