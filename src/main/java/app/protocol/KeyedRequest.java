/*
 * Base class for keyed requests. Equality and hash depend only on the key string, so requests of
 * any subclass with the same key compare equal. Subclasses supply execute.
 */
package app.protocol;

import android.text.TextUtils;

public abstract class KeyedRequest {
    public final String key;
    public Runnable callback;

    public KeyedRequest(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyedRequest)) {
            return false;
        }
        KeyedRequest other = (KeyedRequest) obj;
        // A request whose key is null or empty is never equal to anything.
        if (TextUtils.isEmpty(other.key)) {
            return false;
        }
        return other.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public abstract void execute(ResultListener listener);
}
