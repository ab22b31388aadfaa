/*
 * Builds the list from the bundle's DETAILS_LIST strings and keeps only each entry's productId; a
 * missing key gives an empty list, and one malformed entry throws.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** STAND-IN (billing): the product details that one request brought back. */
public class SkuDetailsList {

    public final String itemType;
    public final List<PurchaseRecord> items;

    public SkuDetailsList(String itemType, List<PurchaseRecord> items) {
        this.itemType = itemType;
        this.items = items;
    }

    public static SkuDetailsList fromBundle(Bundle bundle, String itemType) throws BillingTaskException {
        List<PurchaseRecord> items = new ArrayList<>();
        ArrayList<String> details = bundle.getStringArrayList("DETAILS_LIST");
        if (details != null) {
            for (String json : details) {
                try {
                    items.add(new PurchaseRecord(new JSONObject(json).getString("productId")));
                } catch (JSONException e) {
                    throw new BillingTaskException(e.getMessage());
                }
            }
        }
        return new SkuDetailsList(itemType, items);
    }
}
