/*
 * Fills skuPrices once at init, then posts each purchase and each recovery pass to the UI thread
 * of the stored activity. init must run before purchase or queryBrokenPurchase, because both use
 * that activity.
 */
package com.brivavan.billing.google;

import android.app.Activity;
import android.widget.Toast;

import com.brivavan.littlesoldiers2.LSActivity;
import com.brivavan.stubs.store.PlayStore;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Store bridge of the Google Play build: sells the SKUs that ILSDefenseHandler.buy(n) indexes and
 * grants a paid one through LSActivity.onPurchaseOK once the store has consumed it. The store here
 * is the stand-in PlayStore.
 */
public abstract class GooglePlayBillingV2 {

	public static Activity activity;

	/** buy(n) indexes this table: 0-5 credits, 6-11 crystals, 12-15 gifts, 16-18 towers, 19-21 their 0.99 offers. */
	public static String[] skus = {
			"credit_0", "credit_1", "credit_2", "credit_3", "credit_4", "credit_5",
			"crystals_0", "crystals_1", "crystals_2", "crystals_3", "crystals_4", "crystals_5",
			"gift_0", "gift_senior", "gift_tower1", "gift_tower2",
			"buy_t16", "buy_t17", "buy_t18",
			"buy_t16_099", "buy_t17_099", "buy_t18_099"
	};

	/** sku to the price the store shows; a SKU without a price here has none loaded yet. */
	public static Map<String, String> skuPrices = new ConcurrentHashMap<String, String>();

	public static void init(Activity _activity) {
		activity = _activity;
		for (String sku : skus) {
			// Prices are only filled here; nothing in this class refreshes or removes them later.
			String price = PlayStore.price(sku);
			if (price != null) skuPrices.put(sku, price);
		}
	}

	/**
	 * i indexes skus, in the same way buy(n) numbers them.
	 */
	public static void purchase(final int i) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PlayStore.purchase(skus[i])) {
					deliver(skus[i]);
				} else {
					Toast.makeText(activity, "Purchase not completed", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/** Grants purchases that were paid but never consumed, e.g. when the game stopped in between. */
	public static void queryBrokenPurchase() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (String sku : PlayStore.owned())
					deliver(sku);
			}
		});
	}

	private static void deliver(String sku) {
		// The grant waits for consume to succeed. When it fails nothing is granted, and a later
		// queryBrokenPurchase goes again through every SKU that PlayStore.owned() lists.
		if (PlayStore.consume(sku))
			LSActivity.getInstance().onPurchaseOK(Collections.singletonList(sku));
	}
}
