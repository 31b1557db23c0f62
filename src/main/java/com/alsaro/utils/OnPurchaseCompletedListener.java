/*
 * Callback receiving the bought or already owned product SKU, or null on failure.
 */
package com.alsaro.utils;

public interface OnPurchaseCompletedListener {
	void onPurchaseCompleted(String productSKU);
}
