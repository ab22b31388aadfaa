package unnamed;

/**
 * STAND-IN (billing): a product's details in the store.
 */
public class ProductSku {
    public final String id;
    public final String price;

    public ProductSku(String id, String price) {
        this.id = id;
        this.price = price;
    }
}
