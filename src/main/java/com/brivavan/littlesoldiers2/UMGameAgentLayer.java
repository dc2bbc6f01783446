/*
 * Base game activity that records its most recently created instance in a static field for global
 * access. It gives empty implementations of every UMGameHandler event, such as level start, finish
 * and fail, payments, purchases, item use and bonuses. Subclasses override only the events they
 * need, and the lifecycle overrides just pass through to CatAndroidApplication.
 */
package com.brivavan.littlesoldiers2;

import android.content.Context;
import android.os.Bundle;

import com.brivavan.littlecommander2.UMGameHandler;
import com.brivavan.util.CatAndroidApplication;

public abstract class UMGameAgentLayer extends CatAndroidApplication implements UMGameHandler {
	/**
	 * Set in onCreate and never cleared, so it is null until the first onCreate and afterwards
	 * refers to the latest created instance.
	 */
	private static UMGameAgentLayer instance;

	/**
	 * Int codes for payment channels; the pay methods take one as gouWuQuDao, though the empty
	 * bodies here ignore it.
	 */
	public static final int APP_STORE = 1;
	public static final int ZHI_FU_BAO = 2;
	public static final int WANG_YIN = 3;
	public static final int CAI_FU_TONG = 4;
	public static final int YI_DONG = 5;
	public static final int LIAN_TONG = 6;
	public static final int DIAN_XIN = 7;
	public static final int PAYPAL = 8;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate, so getInstance exposes the instance only once the
		// parent's creation work has run.
		instance = this;
	}
	
	public static UMGameAgentLayer getInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Each handler method below has an empty body, so calls are accepted and ignored unless a
	 * subclass overrides them.
	 */
	@Override
	public void setPlayerLevel(String level) {
	}

	@Override
	public void pay(double cash, double unit, int gouWuQuDao) {
	}

	@Override
	public void pay(double cash, String item, int number, double price, int gouWuQuDao) {
	}

	@Override
	public void use(String item, int number, double price) {
	}

	@Override
	public void buy(String item, int number, double price) {
	}

	@Override
	public void bonus(double coin, int source) {
	}

	@Override
	public void bonus(String item, int number, double price, int source) {
	}

	@Override
	public void startLevel(String level) {
	}

	@Override
	public void finishLevel(String level) {
	}

	@Override
	public void failLevel(String level) {
	}

	@Override
	public void setPlayerInfo(String uuid, int level, int power, String name) {
	}
}
