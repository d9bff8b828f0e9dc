// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: the product its builder holds.
package unnamed;

public class ProductSelection {
    public ProductDetailsItem productDetails;

    public ProductSelection(ActionModeListener builder) {
        productDetails = (ProductDetailsItem) builder.productDetails;
    }
}
