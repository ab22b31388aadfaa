package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (billing): loads what the user owns and the products' details. The store is out of
 * reach, so each asked product type comes back with no purchases and no details.
 */
public class ProductInventory {
    public interface Callback {
        void onLoaded(ProductGroups products);
    }

    public static class LoadRequest {
        final Map<String, List<String>> skus = new LinkedHashMap<>();

        public static LoadRequest create() {
            return new LoadRequest();
        }

        public LoadRequest loadAllPurchases() {
            return this;
        }

        public LoadRequest loadSkus(String type, List<String> ids) {
            skus.put(type, ids);
            return this;
        }
    }

    /** The purchases and product details of one product type. */
    public static class ProductGroup {
        public final String type;
        public final List<PurchaseRecord> purchases = new ArrayList<>();
        public final List<ProductSku> skus = new ArrayList<>();

        ProductGroup(String type) {
            this.type = type;
        }

        public boolean isPurchased(String sku) {
            for (PurchaseRecord purchase : purchases) {
                if (purchase.sku.equals(sku)) {
                    return true;
                }
            }
            return false;
        }

        public ProductSku getSku(String id) {
            for (ProductSku sku : skus) {
                if (sku.id.equals(id)) {
                    return sku;
                }
            }
            return null;
        }
    }

    public static class ProductGroups {
        final Map<String, ProductGroup> groups = new LinkedHashMap<>();

        public int size() {
            return groups.size();
        }

        public ProductGroup get(String type) {
            return groups.get(type);
        }
    }

    public void load(LoadRequest request, Callback callback) {
        ProductGroups products = new ProductGroups();
        for (String type : request.skus.keySet()) {
            products.groups.put(type, new ProductGroup(type));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(products));
    }
}
