/*
 * Checks the game's start through LSDefenseMain: the logo is drawn and then gives way to the main
 * menu, and each desktop launcher sets its channel, language and login type. The first test runs a
 * full GameHarness and checks GL texture binds on the mocked GL from GdxTestSupport. The second
 * builds LSDefenseMain directly for each handler and reads the static language state that
 * initLanguages sets.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.GdxTestSupport;
import com.brivavan.engine.Sys;
import com.brivavan.littlecommander2.lan.Lan;

import org.junit.Test;

/** Starting the game through LSDefenseMain with the desktop launchers' handlers. */
public class StartTest {
	@Test
	public void showsLogoThenMainMenu() throws Exception {
		try (GameHarness h = new GameHarness(new LittleCommander2Desktop())) {
			LSDefenseCover c = h.cover();
			assertEquals(0, c.state);
			assertNotNull(c.logo);
			// The handle is read now, because the logo is cleared once the menu is reached.
			int logoTexture = c.logo.ag.imgSource[0].texture.getTextureObjectHandle();
			h.frame();
			// Invocations from the first frame are cleared, so the verify below only counts binds
			// from the next ten frames.
			clearInvocations(GdxTestSupport.start());
			h.frames(10);
			// the logo's picture is drawn
			verify(GdxTestSupport.start(), atLeastOnce()).glBindTexture(eq(GL20.GL_TEXTURE_2D), eq(logoTexture));
			assertEquals(0, c.state);
			// State 0 shows the logo and state 1 is the menu; this allows up to 3000 frames for
			// the change.
			h.until("main menu", 3000, () -> c.state == 1);
			assertNull(c.logo);
			h.toMainMenu();
			// a fresh start has no profile yet: the menu is there, every item asks for a force first
			assertNull(c.client.user);
			assertNotNull(c.coverArea);
		}
	}

	/** Each desktop launcher's channel, language and login type, as LSDefenseMain takes them. */
	@Test
	public void launchersStartWithTheirChannelLanguageAndLoginType() throws Exception {
		// No harness runs here, so the GL mock is started before any LSDefenseMain is built.
		GdxTestSupport.start();
		Object[][] expected = {
				// launcher, channel, China channel, Sys.lan, Lan.TYPE, login type
				{ new LittleCommander2Desktop_360(), 7, true, 1, Lan.TYPE_CN_ZH, 1 },
				{ new LittleCommander2Desktop_AiYouXi(), 9, true, 1, Lan.TYPE_CN_ZH, 0 },
				{ new LittleCommander2Desktop_Amazon(), 5, false, 1, Lan.TYPE_CN_ZH, 0 },
				{ new LittleCommander2Desktop_MM(), 4, true, 1, Lan.TYPE_CN_ZH, 0 },
				{ new LittleCommander2Desktop_PPS(), 13, true, 1, Lan.TYPE_CN_ZH, 0 },
				// last, so the English texts stay for the tests after this one
				{ new LittleCommander2Desktop(), 0, false, 0, Lan.TYPE_EN, 0 } };
		for (Object[] e : expected) {
			ILSDefenseHandlerAdapter handler = (ILSDefenseHandlerAdapter) e[0];
			String name = handler.getClass().getSimpleName();
			// The same handler fills both constructor roles.
			LSDefenseMain main = new LSDefenseMain(handler, handler);
			// initLanguages writes the static Sys.lan and Lan.TYPE, so every row overwrites the
			// last one; the order of the rows therefore matters.
			main.initLanguages();
			// The launcher's class name is the assertion message, so a failure names the row.
			assertEquals(name, e[1], main.handler.getChannel());
			assertEquals(name, e[2], main.isChinaChannel());
			assertEquals(name, e[3], Sys.lan);
			assertEquals(name, e[4], Lan.TYPE);
			assertEquals(name, e[5], main.handler.SNSLoginType());
		}
	}
}
