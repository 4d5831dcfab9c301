/*
 * Holds a permission's name string; toString adds a readable prefix to it.
 */
package app.info;

public final class PermissionName {

    public final String name;

    public PermissionName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Permission name: " + this.name;
    }
}
