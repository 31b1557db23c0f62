/*
 * Exercises InAppPurchaseUtil under Robolectric against a BillingServiceStandIn bound to the Play
 * billing intent. Before each test, connect registers the store for that intent, builds the util
 * with a callback that appends each reported product to told, and idles the main looper so the
 * connection arrives before any test reads billingService.
 */
package com.alsaro.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import com.android.vending.billing.BillingServiceStandIn;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseUtilTest
{
	/**
	 * Products reported through the callback, in order; a cancelled purchase or a null product
	 * adds null.
	 */
	private final ArrayList<String> told = new ArrayList<>();
	private Activity activity;
	private BillingServiceStandIn store;
	private InAppPurchaseUtil util;

	@Before
	public void connect() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		store = new BillingServiceStandIn(activity);
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), store);
		util = new InAppPurchaseUtil(activity, told::add);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void connectsAndReleases() {
		assertSame(store, util.billingService);
		util.stopBillingService();
		assertNull(util.billingService);
		// The util is itself the ServiceConnection, so stopping must unbind it.
		assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(util));
	}

	@Test
	public void buysNewProductThroughPurchaseScreen() {
		util.makePurchase("gold");
		assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		assertTrue(told.isEmpty());
		// Both results report to the callback, but only the OK result returns true.
		assertTrue(util.handleIntentResult(10001, Activity.RESULT_OK, null));
		assertFalse(util.handleIntentResult(10001, Activity.RESULT_CANCELED, null));
		assertEquals(asList("gold", null), told);
	}

	@Test
	public void ownedOrNoProductCompletesAtOnce() {
		store.own("gold");
		util.makePurchase("gold");
		util.makePurchase(null);
		assertEquals(asList("gold", null), told);
	}

	@Test
	public void unavailableProductShowsToast() {
		// For an empty SKU the store sends a nonzero code and no buy intent, which the util
		// reports by toast.
		util.makePurchase("");
		assertEquals("Could not purchase the product at the moment.", ShadowToast.getTextOfLatestToast());
	}
}
