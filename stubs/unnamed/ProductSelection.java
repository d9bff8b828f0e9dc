// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams; reached only after billing connects, which the billing stand-in never lets happen: declaration only.
package unnamed;

public class ProductSelection {
    public ProductDetailsItem productDetails;

    public ProductSelection(ActionModeListener builder) {
    }
}
