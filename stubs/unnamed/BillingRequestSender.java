package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN (billing): sends requests to the store's billing service, which is out of reach: a
 * purchase ends in the flow's onError.
 */
public class BillingRequestSender {
    public static final int BILLING_UNAVAILABLE = 3;

    public void purchase(String type, String sku, String payload, ActivityBilling.PurchaseFlow flow) {
        new Handler(Looper.getMainLooper()).post(() ->
                flow.listener.onError(BILLING_UNAVAILABLE, new Exception("Billing unavailable: " + sku)));
    }
}
