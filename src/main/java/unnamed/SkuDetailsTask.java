/*
 * Billing task that asks the in-app billing service for the details of a list of SKU ids of one
 * item type. The constructor copies and sorts the ids, so getKey gives the same key for the same
 * set in any order. execute queries in batches of 20 and delivers one combined SkuDetailsList. If
 * any batch fails, nothing is delivered.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A task that fetches the SKU details.
 */
public final class SkuDetailsTask extends BillingTask<SkuDetailsList> {

    public final String itemType;
    public final ArrayList<String> skuIds;

    public SkuDetailsTask(String itemType, List<String> skuIds) {
        super(BillingTaskType.GET_SKU_DETAILS);

        this.itemType = itemType;
        // Copying keeps later changes to the caller's list out of the task, and sorting makes the
        // key independent of order.
        this.skuIds = new ArrayList<>(skuIds);
        Collections.sort(this.skuIds);
    }

    @Override
    public String getKey() {
        if (skuIds.size() == 1) {
            // One id gives type_id without brackets; more ids give type_[a,b,c] in sorted order.
            return itemType + "_" + skuIds.get(0);
        }

        // The capacity is only a size hint; the builder grows as needed.
        StringBuilder builder = new StringBuilder(skuIds.size() * 5);
        builder.append("[");
        for (int i = 0; i < skuIds.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(skuIds.get(i));
        }
        builder.append("]");
        return itemType + "_" + builder.toString();
    }

    @Override
    public void execute(InAppBillingService service, String packageName)
            throws RemoteException, BillingTaskException {
        // Split into batches of at most 20 SKUs and download each batch.
        List<PurchaseRecord> parsedPurchases = new ArrayList<>();
        // For 45 ids the batches are 0–20, 20–40 and 40–45. An empty list skips the loop and
        // delivers an empty result.
        for (int begin = 0; begin < skuIds.size(); begin += 20) {
            int end = Math.min(skuIds.size(), begin + 20);
            ArrayList<String> batch = new ArrayList<>(skuIds.subList(begin, end));
            SkuDetailsList skusResult = fetchSkuDetailsBatch(service, packageName, batch);
            // A failed batch ends execute without calling deliverResult, and the items of earlier
            // batches are dropped.
            if (skusResult == null) {
                return;
            }
            parsedPurchases.addAll(skusResult.items);
        }

        deliverResult(new SkuDetailsList(itemType, parsedPurchases));
    }

    /**
     * Fetches a batch of SKUs.
     */
    public final SkuDetailsList fetchSkuDetailsBatch(InAppBillingService service, String packageName, ArrayList<String> batch)
            throws RemoteException, BillingTaskException {
        batch.size();
        Bundle querySkus = new Bundle();
        // The batch goes to the service as a string list in the query bundle.
        querySkus.putStringArrayList("ITEM_ID_LIST", batch);
        Bundle skuDetails = service.getSkuDetails(3, packageName,
                itemType, querySkus);

        if (handleError(skuDetails)) {
            // Full failure
            return null;
        }

        return SkuDetailsList.fromBundle(skuDetails, itemType);
    }
}
