/*
 * Abstract capability whose equality compares only getId(); anything else falls back to identity.
 */
package app.settings6;

public abstract class Capability {
    public abstract int getId();

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Capability) {
            return getId() == ((Capability) obj).getId();
        }
        return super.equals(obj);
    }
}
