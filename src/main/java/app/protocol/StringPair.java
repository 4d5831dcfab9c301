/*
 * Holds two strings compared by value. equals requires the same class and both fields of this pair
 * to be non-null, so a pair holding a null equals only itself. hashCode accepts nulls through
 * Objects.hash.
 */
package app.protocol;

import java.util.Objects;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringPair pair = obj instanceof StringPair ? (StringPair) obj : null;
        return this.first != null && this.second != null && this.first.equals(pair.first) && this.second.equals(pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.first, this.second});
    }
}
