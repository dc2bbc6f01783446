/*
 * Stand-in for the Google Play store that GooglePlayBillingV2 sells through (the store service does
 * not exist off a device). It answers every purchase unpaid; only a test's own call to payNext(sku)
 * makes the next purchase of that SKU paid. A paid purchase stays owned until it is consumed.
 */
package com.brivavan.stubs.store;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayStore {
	private static final Set<String> payNext = new HashSet<String>();
	private static final List<String> owned = new ArrayList<String>();

	private PlayStore() {
	}

	/** Test hook: the next purchase of sku is paid. */
	public static synchronized void payNext(String sku) {
		payNext.add(sku);
	}

	/** The price the store shows for a SKU. */
	public static String price(String sku) {
		// The same price for every SKU in this stub, whereas the real store gives each product its
		// own listed price.
		return "$0.99";
	}

	/** Asks the store to sell sku; true when it was paid, and the SKU is then owned. */
	public static synchronized boolean purchase(String sku) {
		if (!payNext.remove(sku)) return false;
		owned.add(sku);
		return true;
	}

	/** Owned purchases not consumed yet. */
	public static synchronized List<String> owned() {
		return new ArrayList<String>(owned);
	}

	public static synchronized boolean consume(String sku) {
		return owned.remove(sku);
	}
}
