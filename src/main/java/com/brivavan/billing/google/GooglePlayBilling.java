/*
 * Runs in-app purchases through IabHelper using static state that all methods share. init stores
 * the activity, creates the helper and starts setup, and the setup callback then queries owned
 * items. purchase launches the store flow on the UI thread, and the activity must pass its results
 * to onActivityResult. Each successful purchase is consumed at once, and so is each owned item the
 * inventory query finds. A successful consumption tells the game activity to grant the item, then
 * reports it from a background thread. init must run before anything else, since every path uses
 * activity and mHelper.
 */
package com.brivavan.billing.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivavan.billing.google.utils.IabHelper;
import com.brivavan.billing.google.utils.IabResult;
import com.brivavan.billing.google.utils.Inventory;
import com.brivavan.billing.google.utils.Purchase;
import com.brivavan.littlesoldiers2.LSActivity;
import com.brivavan.littlesoldiers2.UMGameAgentLayer;
import com.brivavan.promotion.ui.PromotionSystem;

import java.util.List;

public abstract class GooglePlayBilling {

	/**
	 * Set by init; used to launch the flow and to post toasts and dialogs onto the UI thread.
	 */
	public static Activity activity;
	// (arbitrary) request code for the purchase flow
	private static final int RC_REQUEST = 10001;

	// The helper object
	private static IabHelper mHelper;

	/**
	 * Indexed by the argument of purchase, so the order here fixes which number buys which item;
	 * recordPurchase keeps its own sku-to-index mapping that follows the first sixteen entries of
	 * this array.
	 */
	public static String[] skus = {
				"credit_0",
				"credit_1",
				"credit_2",
				"credit_3",
				"credit_4",
				"credit_5",
				
				"crystals_0",
				"crystals_1",
				"crystals_2",
				"crystals_3",
				"crystals_4",
				"crystals_5",
				
				"gift_0",
				"gift_senior",
				"gift_tower1",
				"gift_tower2",
				
				"buy_t16",
				"buy_t17",
				"buy_t18",
				
				"buy_t16_099",
				"buy_t17_099",
				"buy_t18_099"
			};
	
	private static String base64EncodedPublicKey = "little commander 2";
	/**
	 * Set to true only when setup succeeds; nothing in this class reads it.
	 */
	public static boolean IAP_OK = false;
	/**
	 * Holds the developer payload of the latest flow launched by purchase, which is the launch
	 * time in milliseconds as a string.
	 */
	public static String payload = "";

	public static void init(Activity _activity) {
		activity = _activity;

		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(_activity, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// Both outcomes query the inventory, so items still owned from earlier sessions
				// reach the consume step.
				if (result.isSuccess()) {
					IAP_OK = true;
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} else {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
				
			}
		});
	}

	/**
	 * i must be a valid index into skus; an out-of-range value lands in the generic catch and only
	 * prints a stack trace.
	 */
	public static void purchase(final int i) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Ends the helper's record of any running async operation before the new
					// launch.
					mHelper.flagEndAsync();

					// launch the purchase UI flow.
					// We will be notified of completion via
					// mPurchaseFinishedListener
					payload = System.currentTimeMillis() + "";
					
					mHelper.launchPurchaseFlow(activity, skus[i], RC_REQUEST,
					        mPurchaseFinishedListener, payload);
					
				} catch (IllegalStateException e) {
					// An IllegalStateException from the launch is shown to the player as a dialog
					// instead of starting the flow.
					showMessage("",
					        "Can't start async operation because another "
					                + "async operation is in progress, please restart the game.");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// Callback for when a purchase is finished
	private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
	    new IabHelper.OnIabPurchaseFinishedListener() {
		    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			    Log.d("BrivaVan", "Purchase finished: " + result + ", purchase: " + purchase);

			    // On failure the inventory is queried again, so an item the store already counts
			    // as owned is still consumed and granted.
			    if (result.isFailure()) {
			    	showToast("Error purchasing: " + result);
			    	mHelper.queryInventoryAsync(mGotInventoryListener);
			    	return;
			    }

			    Log.d("BrivaVan", "Purchase successful.");
			    
			    // Consuming immediately lets the same sku be bought again; the item is granted
			    // only after consumption succeeds, in mConsumeFinishedListener.
			    mHelper.consumeAsync(purchase, mConsumeFinishedListener); //得到Purchase立即先Consume
		    }
	    };

	// Called when consumption is complete
	private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
	    new IabHelper.OnConsumeFinishedListener() {
		    public void onConsumeFinished(Purchase purchase, IabResult result) {
			    Log.d("BrivaVan", "Consumption finished. Purchase: " + purchase + ", result: " + result);

			    // On failure the item is not granted and stays owned, so a later inventory query
			    // can find it and try again.
			    if (result.isSuccess()) {
			    	try {
			    		// A failure while granting is only logged, and recordPurchase still runs.
			    		LSActivity.getInstance_2().onPurchaseOK(purchase.getSku());
					} catch (Exception e) {
						e.printStackTrace();
					}
			    	
			    	// ASync call to Record in BackEnd Server.
			    	recordPurchase(purchase);
			    	
			    } else {
			    	showToast("Error while consuming: " + result);
			    }
		    }
	    };

	private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
	    new IabHelper.QueryInventoryFinishedListener() {
		    public void onQueryInventoryFinished(IabResult result,
		            Inventory inventory) {
			    Log.d("BrivaVan", "Query inventory finished.");

			    // Is it a failure?
			    if (result.isFailure()) {
			    	Log.d("BrivaVan", "Failed to query inventory: " + result);
			    	return;
			    }
			    Log.d("BrivaVan", "Query inventory was successful.");
			    
			    // Consume the first owned purchase found; the next one is handled on a later query
			    List<String> itemList = inventory.getAllOwnedSkus();
			    for(int i=0;i<itemList.size();i++){		
			    	String sku = itemList.get(i);
			    	Purchase p = inventory.getPurchase(sku);
					if (p != null)  {
						mHelper.consumeAsync(p, mConsumeFinishedListener);
						return;
					}
			    }
		    }
	    };

	// Reports the purchase to analytics, the game events and the promotion server
	private static void recordPurchase(final Purchase purchase) {
		// Runs off the calling thread; any exception is only printed, and the reporting steps
		// after it are skipped.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String orderId = purchase.mOrderId;
					String itemId = purchase.getSku();
					double rate = 0;
					int buyPts = 0;
					int itemNo = 0;
					if(itemId.equals("android.test.purchased")){
						showMessage("","Test purchase passed!");
					}
					// Maps the sku to an index into amount below and to a points count; crystal
					// packs report zero points. Example: credit_2 gives itemNo 2 and 45000 points.
					if(itemId.equals("credit_0")){
						buyPts = 10000;
						itemNo = 0;
					}else if(itemId.equals("credit_1")){
						buyPts = 20000;
						itemNo = 1;
					}else if(itemId.equals("credit_2")){
						buyPts = 45000;
						itemNo = 2;
					}else if(itemId.equals("credit_3")){
						buyPts = 100000;
						itemNo = 3;
					}else if(itemId.equals("credit_4")){
						buyPts = 270000;
						itemNo = 4;
					}else if(itemId.equals("credit_5")){
						buyPts = 600000;
						itemNo = 5;
					}else 
					if(itemId.equals("crystals_0")){
						itemNo = 6;
					}else if(itemId.equals("crystals_1")){
						itemNo = 7;
					}else if(itemId.equals("crystals_2")){
						itemNo = 8;
					}else if(itemId.equals("crystals_3")){
						itemNo = 9;
					}else if(itemId.equals("crystals_4")){
						itemNo = 10;
					}else if(itemId.equals("crystals_5")){
						itemNo = 11;
					}else if(itemId.equals("gift_0")){
						buyPts = 10000;
						itemNo = 12;
					}else if(itemId.equals("gift_senior")){
						buyPts = 100000;
						itemNo = 13;
					}else if(itemId.equals("gift_tower1")){
						buyPts = 100000;
						itemNo = 14;
					}else if(itemId.equals("gift_tower2")){
						buyPts = 200000;
						itemNo = 15;
					}
					if(rate==0) rate = 6.2;

					// amount[itemNo] times rate is the value passed to the analytics pay call,
					// e.g. credit_2 gives 9.99 × 6.2 = 61.938. A sku not matched above keeps
					// itemNo 0 and buyPts 0, so it is reported with the first price.
					double[] amount = {2.99, 4.99, 9.99, 19.99, 49.99, 99.99,
									2.99, 4.99, 9.99, 19.99, 49.99, 99.99,
									0.99, 19.99, 4.99, 9.99};
					UMGameAgentLayer.getInstance().pay(amount[itemNo] * rate, buyPts, 1);

					LSActivity.getInstance_2().notifyEvents("buy_points_legal", "Google Play Purchase[" + itemId + "]- quantity = 1");
					PromotionSystem.getInstance().promoProtrol.sendOrderFeedback("Little Commander 2 [v3]", orderId, itemId, System.currentTimeMillis());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Hands the result to the helper on a new thread so this returns at once; the purchase
	 * listener may therefore run off the UI thread.
	 */
	public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("GooglePlayBilling.onActivityResult(...).new Runnable() {...}.run()");
				mHelper.handleActivityResult(requestCode, resultCode, data);
			}
		}).start();
	}

	/**
	 * Posts to the UI thread so that listeners and worker threads can call it.
	 */
	private static void showToast(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * A null or empty title leaves the dialog untitled; the OK button only dismisses it.
	 */
	private static void showMessage(final String title,final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder bld = new AlertDialog.Builder(activity);
				bld.setMessage(message);
				if (title != null && !title.equals(""))
					bld.setTitle(title);
				bld.setNeutralButton("OK", null);
				Log.d("BrivaVan", "Showing alert dialog: " + message);
				bld.create().show();
			}
		});
	}
}
