// Stand-in for Play Billing's QueryProductDetailsParams: the products asked for.
package unnamed;

public class ProductParams {
    public Object products;
}
