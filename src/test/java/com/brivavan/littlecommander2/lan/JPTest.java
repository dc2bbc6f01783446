package com.brivavan.littlecommander2.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class JPTest {

	@Test
	public void initSwitchesLanToJapaneseAndBack() {
		JP.init();
		assertEquals(Lan.TYPE_JP, Lan.TYPE);
		assertSame(JP.mapName, Lan.mapName);
		assertSame(JP.sales_v2, Lan.sales);
		assertSame(JP.tip, Lan.tipShort);
		assertEquals("はい", Lan.yes);

		EN.init();
		assertEquals(Lan.TYPE_EN, Lan.TYPE);
		assertSame(EN.mapName, Lan.mapName);
		assertSame(EN.tipShort, Lan.tipShort);
		assertEquals(EN.yes, Lan.yes);
	}
}
