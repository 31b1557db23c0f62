// Stand-in for the Play Store's billing interface (v3): only what InAppPurchaseUtil calls.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService
{
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService
	{
		public static IInAppBillingService asInterface(IBinder service) {
			// Plain cast, unlike generated AIDL code, which wraps remote binders in proxies.
			return (IInAppBillingService) service;
		}
	}
}
