// Stand-in for Play Billing's BillingClient as the purchase flow sees it; the base of BillingConnection.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.galradex.justsay.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store knows one product, the monthly subscription with one offer. A purchase flow opens and
 * the user closes it: the listener hears USER_CANCELED with no purchases, so the plan stays unpaid.
 * Only a test sets {@link #nextPurchase}, which the next flow delivers as bought instead.
 */
public class BillingClient2 {
    /** BillingResponseCode.OK and USER_CANCELED. */
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** Set by a test only: the purchase the next flow delivers. */
    public static Purchase nextPurchase;

    protected Context context;
    protected BillingManager purchasesListener;

    public void queryProductDetails(ProductParams params, TaskHolder callback) {
        List<ProductDetailsItem> found = new ArrayList<>();
        for (Object ignored : (List) params.products) {
            found.add(storeProduct());
        }
        ActivityRef productList = new ActivityRef();
        productList.value = found;
        callback.launchPurchase(new BillingStatus(OK, ""), productList);
    }

    public BillingStatus launchFlow(MainActivity activity, BillingState params) {
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        int code = purchase == null ? USER_CANCELED : OK;
        List purchases = purchase == null ? null : Collections.singletonList(purchase);
        new Handler(Looper.getMainLooper()).post(() -> purchasesListener.onPurchasesUpdated(code, purchases));
        return new BillingStatus(OK, "");
    }

    public void logResult(int event, int operation, BillingResult result) {
    }

    public void setState(int state) {
    }

    public void logEvent(int event, BillingResult result) {
    }

    private ProductDetailsItem storeProduct() {
        ProductDetailsItem product = new ProductDetailsItem();
        try {
            product.json = new JSONObject().put("productId", "justsay_premium_monthly").put("type", "subs")
                    .put("packageName", context.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SubscriptionOffer offer = new SubscriptionOffer();
        offer.offerToken = "justsay_premium_monthly:monthly";
        product.offers = Collections.singletonList(offer);
        return product;
    }
}
