// Stand-in for Play Billing's QueryProductDetailsParams.Product; reached only after billing connects, which the billing stand-in never lets happen: declaration only.
package unnamed;

public class ProductItem {
}
