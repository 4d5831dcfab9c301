package app.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import billing.PurchaseItem;

/**
 * The store connection of the AI credit screen, over Play billing. Credit packs are one-time
 * products: queryProduct opens the purchase flow for one, the outcome comes to the listener
 * (onPurchasesUpdated with the purchases, or onError with Play's response code), and
 * recordPurchase consumes a paid pack so it can be bought again. Nothing is granted here: the
 * credits come from the server's verification of the purchase.
 * getState is -1 while the store is not connected, 0 while connecting and 1 when ready.
 */
public class BillingClient implements PurchasesUpdatedListener {
    public static final int STATE_DISCONNECTED = -1;
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;

    public interface BillingListener {
        void onError(int err);

        void onMessage(String message, int code);

        void onDisconnected();

        void onPurchasesUpdated(List items);
    }

    public final Activity activity;
    public final com.android.billingclient.api.BillingClient client;
    public BillingListener listener;
    public int state = STATE_CONNECTING;
    public int userToken;
    public String productId = "";
    public final List<PurchaseItem> recorded = new ArrayList<>();

    public BillingClient(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.client = com.android.billingclient.api.BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                    state = STATE_CONNECTED;
                } else {
                    state = STATE_DISCONNECTED;
                    if (BillingClient.this.listener != null) {
                        BillingClient.this.listener.onError(billingResult.getResponseCode());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                state = STATE_DISCONNECTED;
                if (BillingClient.this.listener != null) {
                    BillingClient.this.listener.onDisconnected();
                }
            }
        });
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    /**
     * The account the purchases are tied to (sent with the flow as the obfuscated account id).
     */
    public void setUserToken(int userToken) {
        this.userToken = userToken;
    }

    public String getProductId() {
        return productId;
    }

    public int getState() {
        return state;
    }

    /**
     * Looks the product up and opens its purchase flow; a failed lookup or a product the store
     * does not offer reaches the listener as onError.
     */
    public void queryProduct(final String productId) {
        this.productId = productId;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(com.android.billingclient.api.BillingClient.ProductType.INAPP)
                .build());
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                        if (billingResult.getResponseCode() != com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                            notifyError(billingResult.getResponseCode());
                            return;
                        }
                        if (list == null || list.isEmpty()) {
                            notifyError(com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                            return;
                        }
                        List<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
                        params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(list.get(0)).build());
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(params)
                                .setObfuscatedAccountId(String.valueOf(userToken))
                                .build();
                        BillingResult result = client.launchBillingFlow(activity, flowParams);
                        if (result.getResponseCode() != com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                            notifyError(result.getResponseCode());
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
            notifyError(billingResult.getResponseCode());
            return;
        }
        List<PurchaseItem> items = new ArrayList<>();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                items.add(PurchaseItem.from(purchase));
            }
        }
        if (listener != null) {
            listener.onPurchasesUpdated(items);
        }
    }

    /**
     * Keeps the purchase and, once paid, consumes it so the same pack can be bought again.
     */
    public void recordPurchase(PurchaseItem item) {
        recorded.add(item);
        if (item.getStatus() != PurchaseItem.STATUS_PURCHASED || item.getToken().isEmpty()) {
            return;
        }
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(item.getToken()).build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() != com.android.billingclient.api.BillingClient.BillingResponseCode.OK && listener != null) {
                    listener.onMessage(billingResult.getDebugMessage(), billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Play billing reports the flow's outcome through onPurchasesUpdated, not through an activity
     * result; a result without data means the flow was left.
     */
    public void handleActivityResult(Intent data) {
        if (data == null) {
            notifyError(com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED);
        }
    }

    public void close() {
        state = STATE_DISCONNECTED;
        client.endConnection();
    }

    public final void notifyError(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }
}
