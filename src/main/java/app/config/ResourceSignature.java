package app.config;

/**
 * The resource signature the watch face catalogue requests carry ("rs") and its URLs are resolved
 * with. The first commit does not hold it: it answers "" (see README, texts and keys not held).
 */
public final class ResourceSignature {
    private ResourceSignature() {
    }

    public static String get() {
        return "";
    }
}
