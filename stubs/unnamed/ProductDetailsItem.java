// Stand-in for Play Billing's ProductDetails: a subscription's JSON and its offers, built by BillingClient2.
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class ProductDetailsItem {
    public List offers;
    public JSONObject json;

    /** A subscription has no one-time offer. */
    public SubscriptionOffer getOneTimeOffer() {
        return null;
    }
}
