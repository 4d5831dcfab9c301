/*
 * Wraps an int flag value and builds the default list of flags for the band model read from user
 * preferences. Two flags are equal exactly when their values match, and the value is also the hash
 * code, so flags work as set members or map keys.
 */
package app.command;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public final class Flag {

    public final int value;

    public Flag(int value) {
        this.value = value;
    }

    /**
     * The 8 Pro and 7 Pro models get six flags. Every other model gets eight, with 1024 and 512
     * inserted after 128. The list keeps this insertion order.
     */
    public static List<Flag> defaultFlags(Context context) {
        ArrayList flags = new ArrayList();
        UserPreferences prefs = UserPreferences.getInstance(context);
        if(prefs.isMiBand8Pro() || prefs.isMiBand7Pro()){
            flags.add(new Flag(4));
            flags.add(new Flag(128));
            flags.add(new Flag(2));
            flags.add(new Flag(64));
            flags.add(new Flag(32));
            flags.add(new Flag(1));
        }else {
            flags.add(new Flag(4));
            flags.add(new Flag(128));
            flags.add(new Flag(1024));
            flags.add(new Flag(512));
            flags.add(new Flag(2));
            flags.add(new Flag(64));
            flags.add(new Flag(32));
            flags.add(new Flag(1));
        }
        return flags;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Flag && this.value == ((Flag) obj).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    /**
     * Falls back to Object's form, class name plus the hash in hex. Because hashCode is the value,
     * Flag(255) prints as "app.command.Flag@ff".
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
