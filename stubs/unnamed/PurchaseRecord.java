package unnamed;

/** STAND-IN (billing): one product record of the billing service. */
public class PurchaseRecord {

    public final String sku;

    public PurchaseRecord(String sku) {
        this.sku = sku;
    }
}
