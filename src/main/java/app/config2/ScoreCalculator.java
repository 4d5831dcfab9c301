/*
 * Static pass-throughs to AppConfig's supplier loaders: each method makes one call and returns its
 * Supplier unchanged. Nothing is cached or stored here, so every call reaches the loader again,
 * and any change a loader makes in AppConfig happens on each call.
 */
package app.config2;

import androidx.core.util.Supplier;

/**
 * The suppliers of AppConfig's texts and values under the short names the supplier providers call:
 * X() is AppConfig.loadSupplierX() and a lower-case x() is AppConfig.loadSupplierLowerX().
 */
public final class ScoreCalculator {

    /**
     * Reaches the upper-case loadSupplierB. SupplierProviderV goes through loadSupplierLowerB
     * instead, so these are separate paths.
     */
    public static Supplier B() {
        return AppConfig.loadSupplierB();
    }

    /**
     * C() and c() call different loaders, loadSupplierC and loadSupplierLowerC, so swapping the
     * case changes which Supplier comes back.
     */
    public static Supplier C() {
        return AppConfig.loadSupplierC();
    }

    public static Supplier D() {
        return AppConfig.loadSupplierD();
    }

    public static Supplier E() {
        return AppConfig.loadSupplierE();
    }

    public static Supplier G() {
        return AppConfig.loadSupplierG();
    }

    public static Supplier H() {
        return AppConfig.loadSupplierH();
    }

    public static Supplier I() {
        return AppConfig.loadSupplierI();
    }

    public static Supplier J() {
        return AppConfig.loadSupplierJ();
    }

    public static Supplier L() {
        return AppConfig.loadSupplierL();
    }

    public static Supplier M() {
        return AppConfig.loadSupplierM();
    }

    public static Supplier O() {
        return AppConfig.loadSupplierO();
    }

    public static Supplier P() {
        return AppConfig.loadSupplierP();
    }

    public static Supplier Q() {
        return AppConfig.loadSupplierQ();
    }

    public static Supplier a() {
        return AppConfig.loadSupplierLowerA();
    }

    /**
     * The same loader that SedentaryConfig.getDelegate calls, so both paths lead to one AppConfig
     * method.
     */
    public static Supplier c() {
        return AppConfig.loadSupplierLowerC();
    }

    public static Supplier d() {
        return AppConfig.loadSupplierLowerD();
    }

    /**
     * Reaches loadSupplierLowerF. IntValueCallback calls the upper-case loadSupplierF, not this
     * loader.
     */
    public static Supplier f() {
        return AppConfig.loadSupplierLowerF();
    }

    public static Supplier g() {
        return AppConfig.loadSupplierLowerG();
    }

    public static Supplier h() {
        return AppConfig.loadSupplierLowerH();
    }

    public static Supplier i() {
        return AppConfig.loadSupplierLowerI();
    }

    public static Supplier k() {
        return AppConfig.loadSupplierLowerK();
    }

    public static Supplier l() {
        return AppConfig.loadSupplierLowerL();
    }

    public static Supplier m() {
        return AppConfig.loadSupplierLowerM();
    }

    /**
     * Reaches loadSupplierLowerN. DefaultSupplierProvider calls the upper-case loadSupplierN.
     */
    public static Supplier n() {
        return AppConfig.loadSupplierLowerN();
    }

    public static Supplier o() {
        return AppConfig.loadSupplierLowerO();
    }

    public static Supplier p() {
        return AppConfig.loadSupplierLowerP();
    }

    public static Supplier q() {
        return AppConfig.loadSupplierLowerQ();
    }

    public static Supplier r() {
        return AppConfig.loadSupplierLowerR();
    }

    public static Supplier t() {
        return AppConfig.loadSupplierLowerT();
    }

    public static Supplier u() {
        return AppConfig.loadSupplierLowerU();
    }

    public static Supplier v() {
        return AppConfig.loadSupplierLowerV();
    }

    public static Supplier w() {
        return AppConfig.loadSupplierLowerW();
    }

    /**
     * Like every method here, y() has no null check, so a null from loadSupplierLowerY reaches the
     * caller unchanged.
     */
    public static Supplier y() {
        return AppConfig.loadSupplierLowerY();
    }
}
