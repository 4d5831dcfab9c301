package app.tables16;

import java.util.Date;

/**
 * Mutable user profile held in public fields with defaults, read and written mostly directly since
 * only a few have accessors. The nested enums supply the choices for activity level, gender and
 * units. all() lists each enum's constants in declaration order, and fromIndex maps an index back
 * to a constant.
 */
public class UserProfile {
    public int age;
    public ActivityLevel activityLevel = ActivityLevel.SEDENTARY;
    /**
     * Both dates default to the moment the profile object is created.
     */
    public Date birthday = new Date();
    public Gender gender = Gender.MALE;
    /**
     * height, startWeight and targetWeight start at -1.0f rather than zero until set.
     */
    public float height = -1.0f;
    public HeightUnit heightUnit = HeightUnit.CM;
    public Date lastUpdated = new Date();
    public String name = "";
    public boolean notifyEnabled = false;
    public float startWeight = -1.0f;
    public boolean syncEnabled = false;
    public float targetWeight = -1.0f;
    public WeightUnit weightUnit = WeightUnit.KG;

    public enum ActivityLevel {
        SEDENTARY,
        MILD,
        MODERATE,
        HEAVY,
        EXTREME;

        /**
         * Returns a new array on each call, in declaration order, so index i matches fromIndex(i).
         */
        public static ActivityLevel[] all() {
            return new ActivityLevel[]{SEDENTARY, MILD, MODERATE, HEAVY, EXTREME};
        }

        /**
         * Indexes 0 to 4 map in declaration order. Any other value, negative or above 4, falls
         * back to SEDENTARY, so 7 gives SEDENTARY.
         */
        public static ActivityLevel fromIndex(int index) {
            if (index == 0) {
                return SEDENTARY;
            }
            if (index == 1) {
                return MILD;
            }
            if (index == 2) {
                return MODERATE;
            }
            if (index == 3) {
                return HEAVY;
            }
            if (index != 4) {
                return SEDENTARY;
            }
            return EXTREME;
        }
    }

    public enum Gender {
        MALE,
        FEMALE;

        public static Gender[] all() {
            return new Gender[]{MALE, FEMALE};
        }

        public static Gender fromIndex(int index) {
            // Any index other than 0, such as -1 or 5, yields FEMALE.
            return index == 0 ? MALE : FEMALE;
        }
    }

    public enum HeightUnit {
        CM,
        INCH;

        public static HeightUnit[] all() {
            return new HeightUnit[]{CM, INCH};
        }

        @Override
        public String toString() {
            // Gives the short unit label. The default branch covers no current constant.
            switch (this) {
                case CM:
                    return "cm";
                case INCH:
                    return "in";
                default:
                    return "";
            }
        }
    }

    public enum WeightUnit {
        KG,
        LB,
        ST;

        public static WeightUnit[] all() {
            return new WeightUnit[]{KG, LB, ST};
        }

        @Override
        public String toString() {
            // LB and ST have their own labels; KG reaches the default and gets "kg".
            switch (this) {
                case LB:
                    return "lb";
                case ST:
                    return "st";
                default:
                    return "kg";
            }
        }
    }

    public int getAge() {
        return this.age;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Sets the number only; heightUnit is left unchanged.
     */
    public void setHeight(float h) {
        this.height = h;
    }

    public void setBirthday(Date b) {
        this.birthday = b;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setActivityLevel(ActivityLevel level) {
        this.activityLevel = level;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }
}
