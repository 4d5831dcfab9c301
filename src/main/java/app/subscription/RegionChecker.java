package app.subscription;

/**
 * Where the billing check records whether the store offered the products: BillingManager stores
 * true under this key when the product query failed or found none.
 */
public class RegionChecker {
    public static final String appUUID = "billingProductsUnavailable";
}
