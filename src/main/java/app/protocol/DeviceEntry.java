/*
 * Holds a device's name and address plus a FetchOptions value. Equality and hashing use only name
 * and address, and equals loosens the match when this entry's own fields are empty.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.Objects;

public class DeviceEntry {
    public String name;
    public String address;
    public FetchOptions device;

    public DeviceEntry(String str, String str2, FetchOptions fetchOptions) {
        this.name = str;
        this.address = str2;
        this.device = fetchOptions;
    }

    public FetchOptions getDevice() {
        return this.device;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.address);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (obj instanceof DeviceEntry) {
            DeviceEntry other = (DeviceEntry) obj;
            // A null or empty name on this entry matches any other name. For example, ("", "A1")
            // equals ("Band", "A1"), but the reverse comparison fails on the name. The address is
            // compared only when this entry's address is non-empty.
            boolean z = TextUtils.isEmpty(this.name) || this.name.equals(other.name);
            if (z && !TextUtils.isEmpty(this.address)) {
                return this.address.equals(other.address);
            }
            return z;
        }
        return super.equals(obj);
    }
}
