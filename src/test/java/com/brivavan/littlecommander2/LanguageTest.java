/*
 * Starts the game once per handler, each reporting a different system language. Each run checks
 * Lan.TYPE, the first main menu string, and that the spied font drew that string at least once.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.EN;
import com.brivavan.littlecommander2.lan.JP;
import com.brivavan.littlecommander2.lan.Lan;

import org.junit.Test;

/** The main menu in the launchers' languages (English, simplified Chinese) and Japanese. */
public class LanguageTest {
	private static void showsMenuIn(ILSDefenseHandlerAdapter handler, int type, String start) throws Exception {
		try (GameHarness h = new GameHarness(handler)) {
			// The spy replaces the game's font before the menu shows, so every menu draw goes
			// through it.
			FairyFont font = spy(h.main.game.font);
			h.main.game.font = font;
			h.toMainMenu();
			assertEquals(type, Lan.TYPE);
			assertEquals(start, Lan.mainMenuStrs[0]);
			verify(font, atLeastOnce()).drawString(any(Graphics.class), eq(start), anyFloat(), anyFloat(), anyInt(), anyInt());
		}
	}

	@Test
	public void mainMenuShowsItsLanguagesTexts() throws Exception {
		showsMenuIn(new LittleCommander2Desktop_MM(), Lan.TYPE_CN_ZH, CN_ZH.mainMenuStrs[0]);
		showsMenuIn(new LittleCommander2Desktop() {
			@Override
			public int getSystemLanguage() {
				// System language 3 is expected to give TYPE_JP.
				return 3;
			}
		}, Lan.TYPE_JP, JP.mainMenuStrs[0]);
		// last, so the English texts stay for the tests after this one
		showsMenuIn(new LittleCommander2Desktop(), Lan.TYPE_EN, EN.mainMenuStrs[0]);
	}
}
