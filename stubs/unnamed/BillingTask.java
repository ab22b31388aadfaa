package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.InAppBillingService;

/**
 * STAND-IN (billing): one request to the billing service. A response code other than 0 is an
 * error; the result goes to the task's listener.
 */
public abstract class BillingTask<T> {

    public interface Listener<T> {
        void onResult(T result);
    }

    public final BillingTaskType type;
    public Listener<T> listener;

    public BillingTask(BillingTaskType type) {
        this.type = type;
    }

    public abstract String getKey();

    public abstract void execute(InAppBillingService service, String packageName)
            throws RemoteException, BillingTaskException;

    public boolean handleError(Bundle response) {
        return response == null || response.getInt("RESPONSE_CODE", 6) != 0;
    }

    public void deliverResult(T result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
