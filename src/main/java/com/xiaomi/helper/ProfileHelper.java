package com.xiaomi.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AlertDialog;

import app.health2.ProfileDao;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Profile;

import java.util.List;

/**
 * The user's profiles: each stored profile keeps a full copy of the settings of one band (its
 * preferences), and exactly one is active. Switching stores the current settings into the active
 * profile and makes the target's settings the app's own.
 */
public class ProfileHelper {

    private static ProfileDao dao() {
        return NotifyDb.getInstance().getProfileDao();
    }

    /**
     * The active profile, or null when none is stored yet.
     */
    public static Profile getCurrentProfile() {
        return dao().getCurrent();
    }

    /**
     * The stored profile of that name, or null.
     */
    public static Profile parse(String profileName) {
        if (TextUtils.isEmpty(profileName)) {
            return null;
        }
        return dao().getByKey(profileName);
    }

    /**
     * A name is available when it is not empty and no stored profile has it (compared without
     * case and surrounding blanks).
     */
    public static boolean isProfileNameAvailable(UserPreferences preferences, String name) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        for (Profile profile : dao().getAll()) {
            if (name.trim().equalsIgnoreCase(profile.getDisplayName().trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores a new, inactive profile named name with a copy of the source's settings, placed last.
     * The active profile's settings are the app's current ones.
     */
    public static void addProfile(Context context, UserPreferences preferences, Profile source, String name) {
        if (source.active) {
            source.preferences = preferences;
        }
        Profile profile = new Profile();
        profile.copyFrom(source);
        profile.emailAddress = source.emailAddress;
        profile.extraE = source.extraE;
        profile.setDisplayName(name.trim());
        profile.active = false;
        profile.extraH = dao().size() + 1;
        dao().update(profile);
    }

    /**
     * Makes target the active profile: the current settings go into the profile that was active,
     * and the target's settings become the app's.
     */
    public static void switchProfile(Context context, UserPreferences preferences, Profile target) {
        Profile current = dao().getCurrent();
        if (current != null) {
            if (current.extraA == target.extraA) {
                return;
            }
            current.preferences = preferences;
            current.active = false;
            dao().update(current);
        }
        dao().reset();
        target.active = true;
        dao().update(target);
        UserPreferences.setInstanceFromProfile(target).savePreferences(context);
    }

    /**
     * Switches to the profile after the active one in the stored order, the first after the last.
     * False when there is no other profile to switch to.
     */
    public static boolean switchToNextProfile(Context context) {
        List<Profile> profiles = dao().getAll();
        if (profiles.size() < 2) {
            return false;
        }
        int activeIndex = -1;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).active) {
                activeIndex = i;
            }
        }
        Profile next = profiles.get((activeIndex + 1) % profiles.size());
        switchProfile(context, UserPreferences.getInstance(context), next);
        return true;
    }

    /**
     * Stores the app's current settings into the profile, with the band they belong to.
     */
    public static void syncProfileFlags(Context context, UserPreferences preferences, Profile profile) {
        profile.preferences = profile.active ? preferences : preferences.copy();
        profile.email = preferences.getUpperName();
        dao().update(profile);
    }

    /**
     * Deletes a profile that is not active; the active one stays.
     */
    public static void deleteProfile(Context context, UserPreferences preferences, Profile profile) {
        if (profile.active) {
            return;
        }
        dao().delete(profile);
    }

    public static void renameProfile(Context context, UserPreferences preferences, Profile profile, String name) {
        profile.setDisplayName(name.trim());
        dao().update(profile);
    }

    public static void moveProfileUp(Context context, UserPreferences preferences, Profile profile) {
        moveProfile(profile, -1);
    }

    public static void moveProfileDown(Context context, UserPreferences preferences, Profile profile) {
        moveProfile(profile, 1);
    }

    /**
     * Numbers the profiles 1, 2, 3... in their stored order, then swaps the profile with its
     * neighbour in the given direction; the first cannot move up nor the last down.
     */
    private static void moveProfile(Profile profile, int direction) {
        List<Profile> profiles = dao().getAll();
        int index = -1;
        for (int i = 0; i < profiles.size(); i++) {
            profiles.get(i).extraH = i + 1;
            if (profiles.get(i).extraA == profile.extraA) {
                index = i;
            }
        }
        int other = index + direction;
        if (index < 0 || other < 0 || other >= profiles.size()) {
            return;
        }
        profiles.get(index).extraH = other + 1;
        profiles.get(other).extraH = index + 1;
        for (Profile p : profiles) {
            dao().update(p);
        }
        profile.extraH = other + 1;
    }

    /**
     * The icon the user picked for the profile with that id (the picker answers the text to show).
     */
    public static void setProfileDescription(Context context, UserPreferences preferences, int profileId, String name) {
        Profile profile = dao().get(profileId);
        if (profile == null) {
            return;
        }
        profile.extraE = name;
        dao().update(profile);
    }

    /**
     * The clicked view or the first of its parents that carries a Profile as its tag, or null.
     */
    public static View findProfileView(View view) {
        View current = view;
        while (current != null) {
            if (current.getTag() instanceof Profile) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * Tells the user, after a profile was added, how to switch to it.
     */
    public static void showProfileHint(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.profiles)
                .setMessage(R.string.profile_added_hint)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
