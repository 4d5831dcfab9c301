package core;

/**
 * The product flavor of this build. This app (com.mc.xiaomi1) is the Xiaomi flavor; the Huawei
 * flavor of the same code shows its own pages (privacy policy).
 */
public final class DeviceFlavor {
    public static final String XIAOMI = "xiaomi";
    public static final String HUAWEI = "huawei";
    public static final String FLAVOR = XIAOMI;

    private DeviceFlavor() {
    }

    public static boolean isHuawei() {
        return HUAWEI.equals(FLAVOR);
    }
}
