/*
 * Wraps a Google Play BillingClient for one-time in-app products. It connects on construction and
 * reconnects lazily through runWhenConnected. It launches purchase flows, acknowledges and
 * consumes purchases, and reports results to a BillingListener. Purchases reported by the library,
 * by an owned-purchases query or by the merged history query all pass through onPurchasesUpdated.
 * There only those whose signature verifies are kept in ownedPurchases, and the listener receives
 * them wrapped as PurchaseWrapper. The ready flag, set by the connection callbacks, decides
 * whether work runs at once or waits for a new connection, and both query methods share one
 * main-thread Handler for their timeout fallbacks.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.StringTable;

import app.analytics.SharedPrefs;
import app.subscription.RegionChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {
    public final boolean hasSubscriptions = false;
    /**
     * True only after a setup result of OK and until the service reports a disconnect;
     * runWhenConnected reads it to choose between running work now and reconnecting first.
     */
    public boolean ready;
    public final BillingClient billingClient;
    /**
     * Purchases with verified signatures; handlePurchasesUpdate clears it before applying a query
     * result, but a purchase reported directly by the billing library is appended without
     * clearing.
     */
    public final List ownedPurchases = new ArrayList();
    /**
     * Stays -1 until the first setup attempt finishes, then holds the response code of the latest
     * attempt, whether it succeeded or not.
     */
    public int lastResponseCode = -1;
    public Activity activity;
    public final BillingListener listener;
    /**
     * Tokens already sent for consumption, created on first use; a token stays here even if its
     * consume fails, so it is never sent again by this instance.
     */
    public Set consumedTokens;
    public String currentProductId;

    public final boolean hasPendingPurchases = false;
    /**
     * Runs the query timeout fallbacks on the main thread; removeCallbacksAndMessages(null) clears
     * every pending post, so starting either query cancels a fallback still waiting from the
     * other.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the client with pending purchases enabled and this object as the purchase listener,
     * then connects at once; listener.onConnected fires only if that first setup returns OK.
     */
    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;

        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        this.startConnection(new Runnable() {
            @Override
            public void run() {
                listener.onConnected();
            }
        });
    }

    /**
     * Returns true when the data verifies against either of two keys taken from StringTable; an
     * IOException while verifying counts as invalid.
     */
    public final boolean isSignatureValid(String data, String signature) {
        try {
            return PublicKeyVerifier.verify(StringTable.getLongText(), data, signature) ||
                    PublicKeyVerifier.verify(StringTable.getAltLongText(), data, signature);
        } catch (IOException ignored) {}
        return false;
    }

    public static void logDebug(String tag, String message) {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : (List<Purchase>) list) addValidPurchase(purchase);
            listener.onPurchasesLoaded(wrapPurchases(ownedPurchases));
        } else {
            listener.onError(responseCode);
        }
    }
    /**
     * Purchases already acknowledged are skipped, and the result of the acknowledgement is not
     * examined.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        if (billingClient != null && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            });
        }
    }

    public void acknowledgeWrapped(PurchaseWrapper purchaseWrapper) {
        acknowledgePurchase(purchaseWrapper.getPurchase());
    }

    public void onIntentReceived(Intent intent) {
    }

    /**
     * Queries currently owned in-app purchases and applies them through handlePurchasesUpdate. The
     * callback is posted as a fallback after 10000 ms; a response cancels it and runs the callback
     * itself, so if the answer arrives after the fallback fired, the callback runs twice. If setup
     * fails, the query never starts and only the fallback runs.
     */
    public void queryInAppPurchases(Runnable callback) {
        mainHandler.removeCallbacksAndMessages(null);
        // fallback in case the query never answers
        if(callback != null) mainHandler.postDelayed(callback, 10000);

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();

                if (billingClient == null) return;
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.SkuType.INAPP)
                                .build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                                // Cancelling first keeps the timer from running the callback again
                                // after this response has run it.
                                mainHandler.removeCallbacksAndMessages(null);

                                handlePurchasesUpdate(billingResult, purchases);
                                if(callback != null) callback.run();
                            }
                        });
            }
        });
    }

    /**
     * Builds a list from purchase history, merges in currently owned purchases, sorts it newest
     * first and applies it like a query result. The fallback waits 14000 ms and follows the same
     * timing rules as queryInAppPurchases.
     */
    public void queryPurchaseHistory(Runnable callback) {
        mainHandler.removeCallbacksAndMessages(null);
        // fallback in case the query never answers
        if(callback != null) mainHandler.postDelayed(callback, 14000);

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                if (billingClient == null) {
                    return;
                }

                billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
                        // History records become Purchase objects; records with no product ids, or
                        // whose JSON cannot be parsed, are left out.
                        ArrayList purchases =  new ArrayList<Purchase>();
                        if (list != null) {
                            for (PurchaseHistoryRecord purchaseHistoryRecord : (List<PurchaseHistoryRecord>) list) {
                                try {
                                    Purchase purchase = new Purchase(purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature());
                                    PurchaseWrapper purchaseWrapper = new PurchaseWrapper(purchase);

                                    if (!purchaseWrapper.getProductIds().isEmpty()) {
                                        purchases.add(purchase);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.SkuType.INAPP)
                                .build(), new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                                // Each owned purchase is acknowledged if needed. It is added only
                                // when removeMatchingPurchases reports a history entry with a
                                // shared product id, so an owned purchase absent from history is
                                // not added.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    for (Purchase purchase : (List<Purchase>) list) {
                                        if (!purchase.isAcknowledged()) acknowledgePurchase(purchase);
                                        if (removeMatchingPurchases(purchases, purchase)) purchases.add(purchase);
                                    }
                                }

                                // Sorting ascending by purchase time and then reversing puts the
                                // newest first: times 100, 300, 200 become 300, 200, 100.
                                Collections.sort(purchases, new Comparator<Purchase>() {
                                    @Override
                                    public int compare(Purchase purchase1, Purchase purchase2) {
                                        return Long.compare(purchase1.getPurchaseTime(), purchase2.getPurchaseTime());
                                    }
                                });
                                Collections.reverse(purchases);
                                mainHandler.removeCallbacksAndMessages(null);
                                // The owned query's result code decides here, so if that query
                                // fails the merged list, history included, is not applied.
                                handlePurchasesUpdate(billingResult, purchases);
                                if(callback != null) callback.run();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns true when any entry shares a product id with newPurchase, even if none is removed.
     * An entry is removed when the new quantity is 0, or when quantities match and the old order
     * id is empty while the new one is not. Example: old quantity 1 without order id, new quantity
     * 1 with one: removed, true. Old 1, new 2: kept, still true, so the caller holds both.
     */
    public final boolean removeMatchingPurchases(List purchases, Purchase newPurchase) {
        if (purchases == null || purchases.size() == 0 || newPurchase == null) return false;

        boolean isRemoved = false;
        // Matches are collected and removed after the loop, because removing from a list during
        // for-each iteration would throw ConcurrentModificationException.
        List removable = new ArrayList();

        for (Purchase purchase : (List<Purchase>) purchases) {
            if (sharesSku(purchase, newPurchase)) {
                try {
                    PurchaseWrapper old1 = new PurchaseWrapper(purchase);
                    PurchaseWrapper new1 = new PurchaseWrapper(newPurchase);

                    boolean sameQuantities = new1.getQuantity() == 0 || new1.getQuantity() == old1.getQuantity();
                    boolean newHasToken = new1.getQuantity() == 0 || TextUtils.isEmpty(purchase.getOrderId()) && !TextUtils.isEmpty(newPurchase.getOrderId());

                    if (sameQuantities && newHasToken) removable.add(purchase);

                } catch (Exception ignored) { }

                // A parse failure while wrapping skips the removal test but still counts as a
                // match.
                isRemoved = true;
            }
        }
        purchases.removeAll(removable);

        return isRemoved;
    }

    /**
     * The callback runs only on an OK setup and is dropped otherwise, though the code is still
     * recorded. A disconnect only clears ready, so the next runWhenConnected opens a new
     * connection.
     */
    public void startConnection(Runnable callback) {
        if (billingClient == null) return;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                    ready = true;
                    if(callback != null) callback.run();
                }
                lastResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                ready = false;
            }
        });
    }

    /**
     * Only OK results are applied; clearing first makes the listener receive exactly the verified
     * purchases from this result.
     */
    public final void handlePurchasesUpdate(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        if (billingClient == null || responseCode != BillingClient.BillingResponseCode.OK) return;
        ownedPurchases.clear();
        onPurchasesUpdated(billingResult, purchases);
    }

    /**
     * Ends the connection only when the client reports ready, then drops the activity reference.
     */
    public void release() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }

        activity = null;
    }

    /**
     * Work is not queued: each call made while not ready starts its own connection, and the work
     * runs only if that setup returns OK.
     */
    public final void runWhenConnected(Runnable onConnected) {
        if (ready) {
            onConnected.run();
        } else {
            startConnection(onConnected);
        }
    }

    public void launchInAppPurchase(String skuID) {
        launchPurchaseFlow(skuID, null, BillingClient.SkuType.INAPP);
    }

    public int getLastResponseCode() {
        return lastResponseCode;
    }

    /**
     * True when the two purchases have at least one product id in common; null lists or null ids
     * never match. Example: [a, b] and [b] share b.
     */
    public final boolean sharesSku(Purchase purchase, Purchase otherPurchase) {
        if (purchase == null || otherPurchase == null || purchase.getProducts() == null || otherPurchase.getProducts() == null) {
            return false;
        }

        for (String sku1 : (List<String>) purchase.getProducts()) {
            for (String sku2 : (List<String>) otherPurchase.getProducts()) {
                if (sku1 != null && sku1.equals(sku2)) return true;
            }
        }

        return false;
    }

    /**
     * The first call creates the set and falls through to record the token; a later call with a
     * recorded token returns at once. The result reaches listener.onConsumed with the token the
     * library reports back.
     */
    public void consumePurchase(String purchaseToken) {
        if (consumedTokens  == null) consumedTokens = new HashSet<String>();
        else if (consumedTokens.contains(purchaseToken)) return;

        consumedTokens.add(purchaseToken);

        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                listener.onConsumed(purchaseToken, billingResult.getResponseCode());
            }
        };

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                if (billingClient == null) return;
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        });
    }

    /**
     * Remembers the product id, looks up details for it with the given type and starts the billing
     * flow with every detail returned. If there is no client, a failure toast is shown instead.
     */
    public void launchPurchaseFlow(
            final String productId,
            ArrayList<String> oldProductIds,
            final String productType) {
        currentProductId = productId;
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                if (billingClient == null) {
                    String msg = activity.getString(R.string.failed);
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                    return;
                }

                List productList = new ArrayList();
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(productType)
                                .build());

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
                        boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                        boolean hasDetails = productDetailsList != null && !productDetailsList.isEmpty();
                        // Stores true under RegionChecker.appUUID when the details query failed or
                        // returned nothing, and false otherwise.
                        SharedPrefs.getInstance().putBoolean(activity, RegionChecker.appUUID, !success || !hasDetails);

                        List productDetailsParamsList = new ArrayList();
                        for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
                            productDetailsParamsList.add(
                                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
                        }

                        // The flow starts only when at least one product was found; otherwise
                        // nothing more happens.
                        if(productDetailsList.size() > 0) {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

                            activity.setIntent(new Intent());
                            billingClient.launchBillingFlow(activity, billingFlowParams);
                        }
                    }
                });
            }
        });
    }

    /**
     * Never returns null: before any purchase flow is launched, it yields an empty string.
     */
    public String getCurrentProductId() {
        if(currentProductId == null) currentProductId = "";

        return currentProductId;
    }

    /**
     * Callbacks for the owner of a BillingManager: onConnected after the first setup succeeds,
     * onError with a failed update code, onPurchasesLoaded with all verified purchases as
     * PurchaseWrapper objects, and onConsumed with a consume result.
     */
    public interface BillingListener {
        void onConnected();
        void onError(int responseCode);
        void onPurchasesLoaded(List purchases);
        void onConsumed(String purchaseToken, int result);
    }

    /**
     * Purchases whose JSON fails to parse are logged and left out, so the result can be shorter
     * than the input.
     */
    public final List wrapPurchases(List purchases) {
        List wrappedPurchases = new ArrayList();
        for (Purchase purchase : (List<Purchase>)purchases) {
            try {
                wrappedPurchases.add(new PurchaseWrapper(purchase));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wrappedPurchases;
    }
    /**
     * Keeps the purchase only when its original JSON verifies against its signature.
     */
    public final void addValidPurchase(Purchase purchase) {
        if (isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
            ownedPurchases.add(purchase);
        }
    }
}
