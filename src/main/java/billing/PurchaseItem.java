package billing;

import com.android.billingclient.api.Purchase;

/**
 * One purchase as the AI credit screen reads it: its product (sku), order id, token and status.
 * STATUS_PURCHASED is a completed payment; STATUS_PENDING one the store has not confirmed yet
 * (the screen shows "verification pending" and grants nothing).
 */
public class PurchaseItem {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_PURCHASED = 1;
    public static final int STATUS_PENDING = 4;

    public final String sku;
    public final String orderId;
    public final String token;
    public final int status;

    public PurchaseItem(String sku, String orderId, String token, int status) {
        this.sku = sku == null ? "" : sku;
        this.orderId = orderId == null ? "" : orderId;
        this.token = token == null ? "" : token;
        this.status = status;
    }

    public static PurchaseItem from(Purchase purchase) {
        String sku = purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0);
        int status;
        switch (purchase.getPurchaseState()) {
            case Purchase.PurchaseState.PURCHASED:
                status = STATUS_PURCHASED;
                break;
            case Purchase.PurchaseState.PENDING:
                status = STATUS_PENDING;
                break;
            default:
                status = STATUS_UNKNOWN;
                break;
        }
        return new PurchaseItem(sku, purchase.getOrderId(), purchase.getPurchaseToken(), status);
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }
}
