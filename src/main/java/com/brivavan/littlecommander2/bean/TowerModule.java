/*
 * Pairs an owned module id with its stock count, held as an AntiCrackNum, and the definition bean
 * loaded for it; the static tables give each tower's open slots.
 */
package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.littlecommander2.def.ModuleBeans;

/**
 * An owned module kind (User.modules, 7 types x 20 tiers: id / 20 is the type, id % 20 the tier)
 * with the number of copies in stock.
 */
public class TowerModule {

	/**
	 * Module slots each tower may use, [tower][slot]; slot j takes type j and slot 7 takes type 6.
	 * Chosen for this build: every slot is open, except that the towers that do not shoot
	 * (4 Radar, 12 Enhance) take no launch system (slot 2).
	 */
	public static boolean[][] posAvailable = new boolean[32][8];
	/** Slot the lab opens first per tower; 0 lets the lab pick the first better module in stock. */
	public static int[] defaultModulePos = new int[32];

	static {
		for (int i = 0; i < posAvailable.length; i++) {
			// Opens all eight slots of all 32 towers before the two launch slots are closed.
			java.util.Arrays.fill(posAvailable[i], true);
		}
		posAvailable[4][2] = false;
		posAvailable[12][2] = false;
	}

	public int id;
	public AntiCrackNum sum = new AntiCrackNum();
	public ModuleBeans.ModuleBean moduleBean;

	public void load(ModuleBeans.ModuleBean bean) {
		moduleBean = bean;
	}

	/** Listed in the lab when some are in stock or the module is for sale. */
	public boolean isAvailable() {
		// && binds tighter than ||, so stock alone is enough; otherwise a bean with a positive
		// price is needed, and a null bean or price counts as not for sale.
		return sum.getValue() > 0 || moduleBean != null && moduleBean.price != null && moduleBean.price.getValue() > 0;
	}
}
