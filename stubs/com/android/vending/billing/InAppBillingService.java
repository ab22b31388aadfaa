package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

/** STAND-IN for the store's in-app billing service interface (version 3). */
public interface InAppBillingService {
    /**
     * Only this call is declared here; the store's billing interface also has purchase and consume
     * calls.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;
}
