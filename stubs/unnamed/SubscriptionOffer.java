// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails: the offer's token.
package unnamed;

public class SubscriptionOffer {
    public String offerToken;
}
