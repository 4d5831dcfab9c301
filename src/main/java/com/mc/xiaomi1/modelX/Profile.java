/*
 * Holds one user profile whose UserPreferences are created lazily from the application context on
 * first use. copyFrom takes extraE, email and a copy of the other profile's preferences, and sets
 * copyGeneration one above the source's. name, emailAddress, active, extraA and extraH are not
 * copied.
 */
package com.mc.xiaomi1.modelX;

import android.text.TextUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

public class Profile   {
    public UnusedModel unused;
    public String extraE;
    public String email;
    public String emailAddress;
    public String name;

    public int extraA;
    public int extraH;
    public boolean active;
    public int copyGeneration;
    public UserPreferences preferences;

    public void copyFrom(Profile other) {
        this.extraE = other.extraE;
        this.email = other.email;
        this.copyGeneration = other.copyGeneration + 1;
        // Calling getPreferences on other creates its preferences first if they were null.
        this.preferences = other.getPreferences().copy();
    }

    public String getDisplayName() {
        if (TextUtils.isEmpty(name)) {
            // An empty or null name falls back to the preferences' title-case name.
            return getPreferences().getTitleCaseName();
        }
        return name;
    }

    public UserPreferences getPreferences() {
        if (this.preferences == null) {
            this.preferences = new UserPreferences(ApplicationMC.getAppContext(), true);
        }
        return this.preferences;
    }

    public String getEmail() {
        return this.email;
    }

    public boolean hasEmail() {
        return(!TextUtils.isEmpty(this.emailAddress));
    }

    public boolean isEnabled() {
        return active;
    }

    public void setDisplayName(String displayName) {
        this.name = displayName;
    }
}
