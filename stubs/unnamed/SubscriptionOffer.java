// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails; reached only after billing connects, which the billing stand-in never lets happen: declaration only.
package unnamed;

public class SubscriptionOffer {
    public String offerToken;
}
