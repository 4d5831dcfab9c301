/*
 * Wraps a permission name. Equality and hash code compare only the name string, so two instances
 * built from the same name match each other in sets and maps.
 */
package app.info;

public final class Permission {

    public final PermissionName permission;

    public Permission(PermissionName permission) {
        this.permission = permission;
    }

    public static Permission create(String name) {
        return new Permission(new PermissionName(name));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;
        return permission.getName().equals(that.permission.getName());
    }

    @Override
    public int hashCode() {
        return permission.getName().hashCode();
    }
}
