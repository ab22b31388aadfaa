package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * STAND-IN (billing): makes the billing objects; the store's billing service is out of reach, so
 * nothing is ever bought through them.
 */
public class BillingFactory {
    public interface ReadyListener {
        void onReady(BillingRequestSender requests);
    }

    /** The app-wide billing connection. */
    public static class Billing {
        public final Context context;

        Billing(Context context) {
            this.context = context;
        }
    }

    static Billing billing;

    public static Billing getBilling(Context context) {
        if (billing == null) {
            billing = new Billing(context.getApplicationContext());
        }
        return billing;
    }

    public static ActivityBilling forActivity(Activity activity, Billing billing) {
        return new ActivityBilling(activity, billing);
    }
}
