// Stand-in billing service: answers unpaid; only a test marks a product owned.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;

public class BillingServiceStandIn extends IInAppBillingService.Stub
{
	private final Context context;
	private final ArrayList<String> owned = new ArrayList<>();

	public BillingServiceStandIn(Context context) {
		this.context = context;
	}

	public void own(String sku) {
		owned.add(sku);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		// Only product IDs are returned; the real service also returns purchase data and signature
		// lists.
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", owned);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", sku.isEmpty() ? 4 : 0);
		if (!sku.isEmpty()) {
			Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		}
		return answer;
	}
}
