/*
 * Binds to the Play Store in-app billing service on construction and uses it to buy, or confirm
 * ownership of, one in-app product, reporting the outcome through the listener. onServiceConnected
 * must have stored billingService before makePurchase runs. An already owned product is reported
 * at once. Otherwise the purchase screen is launched, and its result must be passed back through
 * handleIntentResult. stopBillingService unbinds and clears the service.
 */
package com.alsaro.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class InAppPurchaseUtil implements ServiceConnection
{
	public IInAppBillingService billingService;
	/**
	 * Request code sent with the purchase screen; handleIntentResult only counts results carrying
	 * it as a success.
	 */
	private final int REQUEST_CODE = 10001;
	private Activity activity;
	private int responseCode;
	private OnPurchaseCompletedListener listener;
	/**
	 * Remembered by makePurchase so handleIntentResult can report which product was bought.
	 */
	private String product_sku;
	
	public InAppPurchaseUtil(Activity activity, OnPurchaseCompletedListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.initialize();
	}
	
	private void initialize() {
     	Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
     	// Setting the package limits the bind to the Play Store app's billing service.
     	serviceIntent.setPackage("com.android.vending");
     	activity.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
	}
	
	public void makePurchase(String product_sku){
		this.product_sku = product_sku;
		if(product_sku != null){	
			try {
				// Billing API version 3; a null continuation token asks for the first page of
				// owned in-app items.
				Bundle ownedItems = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
				responseCode = ownedItems.getInt("RESPONSE_CODE");
				// Code 0 means success; any other code shows a toast and leaves the listener
				// uncalled.
				if(responseCode == 0){
					ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					if(ownedSkus.contains(product_sku)) {
						listener.onPurchaseCompleted(product_sku);
					} else {
				  		Bundle buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(),product_sku, "inapp", "");
				   		responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
				   		if(responseCode == 0){
				   			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				     		activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(),
				        	0, 0, 0);
				   		} else {
				   			Toast.makeText(activity, "Could not purchase the product at the moment.", Toast.LENGTH_LONG).show();
				   		}
				  	}
				} else {
					Toast.makeText(activity, "Could not get purchase information at the moment.", Toast.LENGTH_LONG).show();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			// A null SKU is reported as failure at once, without contacting the service.
			listener.onPurchaseCompleted(null);
		}
	}
	
	public boolean handleIntentResult(int requestCode, int resultCode, Intent data) {
		boolean result = false;
		// Any other request code, or a cancelled purchase, is reported as failure with a null SKU.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			listener.onPurchaseCompleted(product_sku);
			result = true;
		} else {
			listener.onPurchaseCompleted(null);
		}
		return result;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		billingService = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		billingService = null;
	}
	
	public void stopBillingService() {
		if(billingService != null && activity != null){
			try {
				activity.unbindService(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Cleared even when unbinding failed or was skipped.
		billingService = null;
	}
}
