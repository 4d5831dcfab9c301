/*
 * Pairs a permission name with whether it was granted. Equality and hash code use only the name,
 * so a granted and a denied status for the same permission are equal, and a hash set keeps only
 * whichever was added first.
 */
package app.info;

public final class PermissionStatus {

    public final PermissionName permission;
    public final boolean granted;

    public PermissionStatus(PermissionName permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public static PermissionStatus create(String name, boolean granted) {
        return new PermissionStatus(new PermissionName(name), granted);
    }

    public String getName() {
        return permission.getName();
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionStatus that = (PermissionStatus) o;
        return permission.getName().equals(that.permission.getName());
    }

    @Override
    public int hashCode() {
        return permission.getName().hashCode();
    }
}
