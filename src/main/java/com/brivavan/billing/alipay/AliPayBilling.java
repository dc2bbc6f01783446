/*
 * Starts an in-app purchase for one of nineteen catalogue items through AliPayPlugin. When the
 * plugin reports success, it credits the matching reward to the current user and saves it. The
 * arrays name, price, description, amount, priceValue and skus are parallel and indexed by the
 * same item id, so an entry added or moved in one must be matched in all the others. enterPlugin
 * stores the activity in a static field that showToast and the package helpers read, so it must
 * run before any of them. The payment callback branches on id ranges: 0–5 give credits, 6–11
 * crystals, 12–15 gift packs and 16–18 tower unlocks.
 */
package com.brivavan.billing.alipay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.brivavan.engine.util.Callback;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.littlesoldiers2.R;
import com.brivavan.util.alipay.AliPayPlugin;

import java.util.List;

public abstract class AliPayBilling {
	
	/**
	 * Shared by every static method here; it is null until enterPlugin sets it.
	 */
	public static Activity activity;
	public static String appId = "小小指挥官2";
	public static String coinsName = "点券";
	public static String coinsName1 = "晶体";

	/**
	 * 共19个,注意其对应关系
	 */
	static final String[] name = {"10000"+"点券（小小指挥官2）", // 6元
			"20000"+"点券（小小指挥官2）", // 12元
			"45000"+"点券（小小指挥官2）", // 20元
			"100000"+"点券（小小指挥官2）", // 40元
			"270000"+"点券（小小指挥官2）", // 100元
			"600000"+"点券（小小指挥官2）", // 200元
			"1000"+"晶体（小小指挥官2）",// 6元
			"2000"+"晶体（小小指挥官2）",// 12元
			"4500"+"晶体（小小指挥官2）",// 20元
			"10000"+"晶体（小小指挥官2）",// 40元
			"27000"+"晶体（小小指挥官2）",// 100元
			"60000"+"晶体（小小指挥官2）",// 200元
			"新手大礼包！",//1$
			"进阶大礼包",// 20元
			"初级炮塔大礼包",//10元
			"高级炮塔大礼包",//20元
			"解锁天体激光",//10元
			"解锁超级磁暴线圈",//10元
			"解锁奶牛抛射塔",//10元
			};
	
	/**
	 * Each entry starts with a fixed prefix that enterPlugin strips from the finished order text,
	 * leaving only the number, for example 6.0.
	 */
	static final String[] price = {
			"一口价:"+ 6.0, // 6元
			"一口价:"+ 12.0, // 12元
			"一口价:"+ 20.0, // 20元
			"一口价:"+ 40.0, // 40元
			"一口价:"+ 100.0, // 100元
			"一口价:"+ 200.0, // 200元
			"一口价:"+ 6.0, // 6元
			"一口价:"+ 12.0, // 12元
			"一口价:"+ 20.0, // 20元
			"一口价:"+ 40.0, // 40元
			"一口价:"+ 100.0, // 100元
			"一口价:"+ 200.0, // 200元
			"一口价:"+ 0.99,// 1$
			"一口价:"+ 20.0,// 20元
			"一口价:"+ 10.0,// 10元
			"一口价:"+ 20.0,// 20元
			"一口价:"+ 10.0,// 10元
			"一口价:"+ 10.0,// 10元
			"一口价:"+ 10.0,// 10元
			};
	
	static String[] description = { "购买10000点券", //0
			"购买20000点券", // 1
			"购买45000点券", // 2
			"购买100000点券",// 3
			"购买270000点券",// 4
			"购买600000点券",// 5
			"购买1000晶体",// 6
			"购买2000晶体",// 7
			"购买4500晶体",// 8
			"购买10000晶体",// 9
			"购买27000晶体", // 10
			"购买60000晶体",// 11
			"新手大礼包！",// 12--1$
			"进阶大礼包",// 13--20元
			"初级炮塔大礼包",// 14--10元
			"高级炮塔大礼包",// 15--20元
			"解锁天体激光",//16--10元
			"解锁超级磁暴线圈",//17--10元
			"解锁奶牛抛射塔",//18--10元
			};

	
	/**
	 * Read only for ids below 12, where it is the quantity credited; the gift branches use their
	 * own literal quantities instead.
	 */
	static final int[] amount = { 10000, // 0
		20000, // 1
		45000, // 2
		100000, // 3
		270000, // 4
		600000, // 5
		1000, // 6
		2000, // 7
		4500, // 8
		10000, // 9
		27000, // 10
		60000, // 11
		10000, // 12
		20000, // 13
		45000, // 14
		100000, // 15
		45000,//16
		45000,//17
		45000,//18
		};
	
	public static double[] priceValue={
		6.0,//0
		12.0,//1
		20.0,//2
		40.0,//3
		100.0,//4
		200.0,//5
		6.0,//6
		12.0,//7
		20.0,//8
		40.0,//9
		100.0,//10
		200.0,//11
		1.0,//12
		20.0,//13
		10.0,//14
		20.0,//15
		10.0,//16
		10.0,//17
		10.0,//18
	};
	
	
	/**
	 * skus and priceValue are public and never read in this class; they follow the same id order
	 * as name.
	 */
	public static String[] skus = new String[] {
    	"credit_0",//0
    	"credit_1",//1
    	"credit_2",//2
    	"credit_3",//3
    	"credit_4",//4
    	"credit_5",//5
    	"crystals_0",//6
    	"crystals_1",//7
    	"crystals_2",//8
    	"crystals_3",//9
    	"crystals_4",//10
    	"crystals_5",//11
    	"gift_0",//12
    	"gift_senior",//13
    	"gift_tower1",//14
    	"gift_tower2",//15
    	"buy_t16",//16
    	"buy_t17",//17
    	"buy_t18",//18
    };
	
	/**
	 * Posts the toast to the UI thread, so it can be called from the payment callback on whatever
	 * thread that runs.
	 */
	static void showToast(final String msg) { // 方便Toast的调用
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
	
	public static void enterPlugin(Activity activity,final int itemId) {
		AliPayBilling.activity = activity;
		// Builds a short order prefix from the package name, for example
		// com.brivavan.littlesoldiers2 becomes littlesoldiers2, with any remaining dots removed.
		String pkg = activity.getPackageName().replace("com.brivavan.", "").replace("com.dreamstudio.", "").replace(".", "");
        // The order number is that prefix, a dash and the current time in milliseconds. Spaces are
        // removed from each field and from the whole order. An itemId outside 0..18 throws
        // ArrayIndexOutOfBoundsException here, before any payment starts.
        String order = AliPayPlugin.init(activity).getOrderInfo(pkg+"-"+System.currentTimeMillis(), name[itemId].replace(" ", ""), description[itemId].replace(" ", ""), price[itemId]).replace(" ", "").replace("一口价:", "");
        AliPayPlugin.init(activity).pay(order, new Callback() {
			@Override
			public void callback(int code) {
				// Code 0 means success; any other code only shows a failure toast and grants
				// nothing.
				if (code == 0) {
					AliPayBilling.activity.runOnUiThread(new Runnable() {
			            @Override
			            public void run() {
			                Toast.makeText(AliPayBilling.activity, "支付成功！", Toast.LENGTH_LONG).show();
			            }
			        });
					// Base quantity for ids 0–11; for example, id 2 gives 45000, or 90000 when the
					// two-for-one flag is set.
					int points = amount[itemId];
					if (itemId < 6) {// 点券
						// The doubling offer is consumed by a single currency purchase: the flag
						// is cleared below, after crediting.
						if (Statics.TWO_FOR_ONE) {
							points *= 2;
							Statics.BOUGHT_GIFT_THIS_TIME = true;
						}
						// The gift slot and ad-removal flags are set before saving, so
						// saveUserRMS(true) persists them together with the new balance.
						LSDefenseMain.instance.game.cover.client.user.giftsGetted[5] = true;
						showToast(AliPayBilling.activity.getString(R.string.str_buypts).replace("@@@", new StringBuilder().append(points).toString()));
						LSDefenseMain.instance.game.cover.client.user.credits.addValue(points);
						Statics.adRemoved = true;
						Statics.TWO_FOR_ONE = false;
						LSDefenseMain.instance.game.cover.saveUserRMS(true);
					} else if (itemId < 12){// 晶体
						if (Statics.TWO_FOR_ONE) {
							points *= 2;
							Statics.BOUGHT_GIFT_THIS_TIME = true;
						}
						LSDefenseMain.instance.game.cover.client.user.giftsGetted[6] = true;
						 showToast(AliPayBilling.activity.getString(R.string.str_buycrystals).replace("@@@", new StringBuilder().append(points).toString()));
						 LSDefenseMain.instance.game.cover.client.user.crystals.addValue(points);
						 Statics.adRemoved = true;
						Statics.TWO_FOR_ONE = false;
						LSDefenseMain.instance.game.cover.saveUserRMS(true);
					} else if (itemId == 12){//new player gift 1$
						// Quantities here are fixed rather than taken from amount[12]: 10000
						// credits and 1000 crystals, plus one of each of two modules per block.
						User user = LSDefenseMain.instance.game.cover.client.user;
					   showToast(AliPayBilling.activity.getString(R.string.str_buypts).replace("@@@", "10000"));
			           user.credits.addValue(10000.0F);
			           showToast(AliPayBilling.activity.getString(R.string.str_buycrystals).replace("@@@", "1000"));
			           user.crystals.addValue(1000.0F);
			           
			           String suit0 = "";
					   String suit1 = "";
					   // j runs from 0 to 6, so j*20 and j*20+1 visit 0, 1, 20, 21, … 120, 121;
					   // user.modules must have at least 122 entries.
					   for (int j = 0; j < 7; j++) {
							user.modules[j * 20].sum.addValue(1);
							user.modules[j * 20 + 1].sum.addValue(1);
							suit0 += Lan.moduleName[j * 20] + " ";
							suit1 += Lan.moduleName[j * 20 + 1] + " ";
					   }
					   // Each toast puts the seven space-joined module names in place of the
					   // asterisk in the resource string.
					   showToast(AliPayBilling.activity.getString(R.string.str_youget).replace("*", suit0));
					   showToast(AliPayBilling.activity.getString(R.string.str_youget).replace("*", suit1));
					   user.gift0Getted = true;
					   Statics.adRemoved = true;
					   Statics.BOUGHT_GIFT_THIS_TIME = true;
					   LSDefenseMain.instance.game.cover.saveUserRMS(true);
					}
					else if (itemId == 13) {// 进阶计划
						User user = LSDefenseMain.instance.game.cover.client.user;
						// bonus is used first for 100000 credits, then reassigned to 10000 for the
						// crystals.
						int bonus = 100000;
						// 提示
					   showToast(AliPayBilling.activity.getString(R.string.str_buypts).replace("@@@", new StringBuilder().append(bonus).toString()));
			           user.credits.addValue(bonus);
		
						// 提示
					   bonus = 10000;
					   showToast(AliPayBilling.activity.getString(R.string.str_buycrystals).replace("@@@", new StringBuilder().append(bonus).toString()));
					   user.crystals.addValue(bonus);
		
						String suit0 = "";
						String suit1 = "";
						String suit2 = "";
						// Adds modules at offsets 4, 5 and 6 of each block of 20; for example, j =
						// 6 gives 124, 125 and 126, so user.modules needs at least 127 entries.
						for (int j = 0; j < 7; j++) {
							// 入库
							user.modules[j * 20 + 4].sum.addValue(1);
							user.modules[j * 20 + 5].sum.addValue(1);
							user.modules[j * 20 + 6].sum.addValue(1);
							suit0 += Lan.moduleName[j * 20 + 4] + " ";
				
							suit1 += Lan.moduleName[j * 20 + 5] + " ";
				
							suit2 += Lan.moduleName[j * 20 + 6] + " ";
						}
					    showToast(AliPayBilling.activity.getString(R.string.str_youget).replace("*", suit0));
					    showToast(AliPayBilling.activity.getString(R.string.str_youget).replace("*", suit1));
					    showToast(AliPayBilling.activity.getString(R.string.str_youget).replace("*", suit2));
						// Marks gift slot 3, unlike the first-buyer pack, which sets gift0Getted.
						user.giftsGetted[3] = true;
						Statics.adRemoved = true;
						Statics.BOUGHT_GIFT_THIS_TIME = true;
						LSDefenseMain.instance.game.cover.saveUserRMS(true);
					}
					else if (itemId == 14) {// 初级炮塔大礼包
						// Granting is left to the pack helper; this branch only sets the gift flag
						// and, unlike the currency branches, makes no saveUserRMS call of its own.
						Gifts3_TowerPackage1.addPkg();
						Statics.BOUGHT_GIFT_THIS_TIME = true;
					} else if (itemId == 15) {// 高级炮塔大礼包
						Gifts4_TowerPackage2.addPkg();
						Statics.BOUGHT_GIFT_THIS_TIME = true;
					}
					else if (itemId==16){
						// Tower unlocks pass the item id itself to buyDollarTower and set no gift
						// or ad flags here.
						LSDefenseCover.instance.buyDollarTower(16);
					}
					else if (itemId==17){
						LSDefenseCover.instance.buyDollarTower(17);
					}
					else if (itemId==18){
						LSDefenseCover.instance.buyDollarTower(18);
					}
				} else {
					// On failure, no user state or Statics flag is touched.
					AliPayBilling.activity.runOnUiThread(new Runnable() {
			            @Override
			            public void run() {
			                Toast.makeText(AliPayBilling.activity, "支付失败！", Toast.LENGTH_LONG).show();
			            }
			        });
				}
			}
        });
	}

	/**
     * 检测该包名或类名所对应的应用是否存在
     * @param packName
     * @param actvityName
     */
    private static boolean checkPackage(String packName,String actvityName) {
        // Lists launcher activities and returns true at the first one whose package name or class
        // name matches either argument; it returns false when none match or the list is empty.
        boolean flag = false;
        PackageManager packageManager = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo app : apps) {// 根据包名或者类名都行
            String pkg = app.activityInfo.packageName;
            String cls = app.activityInfo.name;
            if (pkg.equals(packName) || cls.equals(actvityName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    /**
     * 检测该包名的应用是否已安装
     * @param packName
     */
    private static boolean checkInstalledPackage(String packName) {
        // Scans every installed package for an exact package-name match, stopping at the first
        // hit.
        boolean flag = false;
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> apps = packageManager.getInstalledPackages(0);
        for (PackageInfo app : apps) {
            String pkg = app.packageName;
            if (pkg.equals(packName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    /**
     * 获取已安装应用版本号
     * @param packName
     */
    private static int getVersionCode(String packName){
        // Stays 0 when the package is not found, so a result of 0 cannot be told apart from an
        // installed version code of 0.
        int versionCode = 0;
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> apps = packageManager.getInstalledPackages(0);
        for (PackageInfo app : apps) {
            String pkg = app.packageName;
            if (pkg.equals(packName)) {//该应用已经安装
                versionCode = app.versionCode;
                break;
            }
        }
        return versionCode;
    }
}
