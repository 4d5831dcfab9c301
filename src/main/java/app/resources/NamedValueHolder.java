/*
 * Contract for objects that let callers get and set one NamedValue, and call clear2.
 */
package app.resources;

public interface NamedValueHolder {
    NamedValue getValue();
    void setValue(NamedValue value);
    void clear2();
}
