// Stand-in for Play Billing's ProductDetails; reached only after billing connects, which the billing stand-in never lets happen: declaration only.
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class ProductDetailsItem {
    public List offers;
    public JSONObject json;

    public SubscriptionOffer getOneTimeOffer() {
        throw new UnsupportedOperationException();
    }
}
