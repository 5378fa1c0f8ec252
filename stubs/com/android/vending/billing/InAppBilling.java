package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play in-app billing (the store service is not here): a product is owned
 * only when a test marked it, no product has a price, and every purchase is answered as not paid.
 */
public class InAppBilling {

	private static final Set<String> owned = new HashSet<String>();

	/** For tests only: the store reports the product as bought, or no longer bought. */
	public static void setOwnedForTest(String productId, boolean isOwned) {
		if (isOwned) {
			owned.add(productId);
		} else {
			owned.remove(productId);
		}
	}

	public static boolean isOwned(String productId) {
		return owned.contains(productId);
	}

	/** Null: the store gave no price. */
	public static String getPrice(String productId) {
		return null;
	}

	/** True when the purchase was paid; the stand-in's answer is always not paid. */
	public static boolean purchase(String productId) {
		return false;
	}
}
