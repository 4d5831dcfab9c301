/*
 * Empty type with no state whose toString keeps Object's identity-based form.
 */
package app.tables2;

public class Placeholder {

    public Placeholder() {
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
