/*
 * Wraps a Play Billing Purchase together with its original JSON, parsed once in the constructor,
 * so product ids and quantity can be read straight from that JSON; the other getters pass through
 * to the Purchase. Construction throws JSONException on unparsable JSON, and the BillingManager
 * code that builds wrappers catches it.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseWrapper {
    public final JSONObject json;
    public final Purchase purchase;

    public PurchaseWrapper(Purchase purchase) throws JSONException {
        this.purchase = purchase;
        json = new JSONObject(purchase.getOriginalJson());
    }

    public String getOrderId() {
        return purchase.getOrderId();
    }

    /**
     * Both JSON key names are built from byte arrays on each call. An array under key2 wins and
     * yields one entry per element; otherwise a single string under key yields one entry; with
     * neither the list is empty, which queryPurchaseHistory uses to drop a record.
     */
    public ArrayList getProductIds() {
        String key = new Object() {
            public int t;

            @Override
            public String toString() {
                t = 401656213;
                byte[] buf = {(byte) (-388772639 >>> 1), (byte) (-1461402615 >>> 17), (byte) (1727835696 >>> 20),
                        (byte) (2020487705 >>> 7), (byte) (-1984243959 >>> 15), (byte) (920007714 >>> 12),
                        (byte) (-1659806860 >>> 22), (byte) (-1243774389 >>> 3), (byte) (401656213 >>> 9)};
                return new String(buf);
            }
        }.toString();

        String key2 = new Object() {
            public int t;

            @Override
            public String toString() {
                t = -831764267;
                byte[] buf = {(byte) (618665975 >>> 17), (byte) (2127271595 >>> 11), (byte) (1190680039 >>> 20),
                        (byte) (-380040973 >>> 14), (byte) (409278298 >>> 4), (byte) (-1675009231 >>> 8),
                        (byte) (1021147368 >>> 1), (byte) (-20634601 >>> 10), (byte) (1982765373 >>> 6),
                        (byte) (-831764267 >>> 21)};
                return new String(buf);
            }
        }.toString();

        ArrayList productIds = new ArrayList<>();
        if (json.has(key2)) {
            JSONArray array = json.optJSONArray(key2);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    productIds.add(array.optString(i));
                }
            }
        } else if (json.has(key)) {
            productIds.add(json.optString(key));
        }

        return productIds;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    /**
     * optInt yields 0 when the field is missing or not numeric, and removeMatchingPurchases treats
     * a new quantity of 0 as matching any quantity.
     */
    public int getQuantity() {
        String key = new Object() {
            public int t;

            @Override
            public String toString() {
                t = 1745662342;
                byte[] buf = {(byte) (1889396185 >>> 24), (byte) (-1288246429 >>> 9), (byte) (960072507 >>> 23),
                        (byte) (-1279256369 >>> 6), (byte) (483204011 >>> 13), (byte) (1444220104 >>> 20),
                        (byte) (-802265275 >>> 13), (byte) (494023297 >>> 7), (byte) (-1571471623 >>> 12),
                        (byte) (978814035 >>> 23), (byte) (694249086 >>> 16), (byte) (1903458768 >>> 16),
                        (byte) (1745662342 >>> 13)};
                return new String(buf);
            }
        }.toString();

        return json.optInt(key);
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    /**
     * The state as the purchase screens test it: 0 bought, 4 waiting for payment.
     */
    public int getState() {
        // Every state other than PENDING, including an unspecified one, maps to 0.
        return purchase.getPurchaseState() == Purchase.PurchaseState.PENDING ? 4 : 0;
    }

    /**
     * Returns an empty string when the purchase has no product ids.
     */
    public String getFirstProductId() {
        List skus = purchase.getProducts();
        if (skus != null && skus.size() > 0) {
            return (String) skus.get(0);
        }

        return "";
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
