// Stand-in for Play Billing's QueryProductDetailsParams.Product: the app asks for its one subscription.
package unnamed;

public class ProductItem {
}
