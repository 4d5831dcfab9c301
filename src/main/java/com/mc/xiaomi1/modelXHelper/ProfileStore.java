package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Profile;

/**
 * The user profiles of NotifyDb (each with its own preferences), and which one is active.
 */
public class ProfileStore {

	public static final ProfileStore INSTANCE = new ProfileStore();

	// The active profile; on first use an active profile is stored so there always is one.
	public Profile getActiveProfile() {
		Profile profile = NotifyDb.getInstance().getProfileDao().getCurrent();
		if (profile == null) {
			profile = new Profile();
			profile.active = true;
			NotifyDb.getInstance().getProfileDao().update(profile);
			profile = NotifyDb.getInstance().getProfileDao().getCurrent();
		}
		return profile;
	}

	// Stores the profile again with its current values and preferences.
	public void refreshProfile(Profile profile) {
		NotifyDb.getInstance().getProfileDao().update(profile);
	}

	public int getProfileCount() {
		return NotifyDb.getInstance().getProfileDao().getAll().size();
	}

	public void deleteProfile(int id) {
		Profile profile = NotifyDb.getInstance().getProfileDao().get(id);
		if (profile != null) {
			NotifyDb.getInstance().getProfileDao().delete(profile);
		}
	}
}
