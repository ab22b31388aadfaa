package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * STAND-IN (billing): one screen's billing session. Requests are sent once it is started.
 */
public class ActivityBilling {
    /** Where a purchase's result goes. */
    public static class PurchaseFlow {
        public final SimpleRequestListener<PurchaseRecord> listener;

        PurchaseFlow(SimpleRequestListener<PurchaseRecord> listener) {
            this.listener = listener;
        }
    }

    public final Activity activity;
    public final BillingFactory.Billing billing;
    boolean started;
    SimpleRequestListener<PurchaseRecord> purchaseListener = new SimpleRequestListener<>();

    ActivityBilling(Activity activity, BillingFactory.Billing billing) {
        this.activity = activity;
        this.billing = billing;
    }

    public void start() {
        started = true;
    }

    public void setPurchaseListener(SimpleRequestListener<PurchaseRecord> listener) {
        purchaseListener = listener;
    }

    public ProductInventory getInventory() {
        return new ProductInventory();
    }

    public void whenReady(BillingFactory.ReadyListener listener) {
        if (started) {
            listener.onReady(new BillingRequestSender());
        }
    }

    public PurchaseFlow getPurchaseFlow() {
        return new PurchaseFlow(purchaseListener);
    }

    /** No purchase screen is ever started here, so no activity result is billing's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
