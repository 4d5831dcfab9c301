package app.config2;

// The texts this class builds are hidden as byte arithmetic that the first commit does not hold, so each answers "".
public final class LabelSource {
    public static String value() {
        return "";
    }

    public static final class Labels {
        public static String first() {
            return "";
        }

        public static String second() {
            return "";
        }

        public static String third() {
            return "";
        }

        public static String fourth() {
            return "";
        }

        public static String fifth() {
            return "";
        }

        public static String sixth() {
            return "";
        }

        public static String seventh() {
            return "";
        }
    }
}
