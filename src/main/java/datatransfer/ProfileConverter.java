/*
 * Copies the user's stored settings into a fresh UserProfile, the object the health sync parcel is
 * written from.
 */
package datatransfer;

import com.mc.xiaomi1.model.UserPreferences;

/**
 * Builds the profile the health sync app receives from the user's settings.
 */
public class ProfileConverter {

    /**
     * No conversion happens: each getter's value is assigned unchanged, including height and
     * weight.
     */
    public static UserProfile fromPreferences(UserPreferences preferences) {
        UserProfile profile = new UserProfile();
        profile.gender = preferences.getGender();
        profile.birthYear = preferences.getBirthYear();
        profile.birthMonth = preferences.getBirthMonth();
        profile.birthDay = preferences.getBirthDay();
        profile.heightCm = preferences.getHeight();
        profile.weightKg = preferences.getWeight();
        profile.stepGoal = preferences.getStepGoal();
        profile.weightGoal = preferences.getWeightGoal();
        return profile;
    }
}
