/*
 * line writes one command of a binary script in the form the interpreter loads, and the test
 * assembles init.sc from ten such lines plus method, constant and local-variable sections. Running
 * SimpleGame's default start executes that script, whose effects are then read back from the
 * script constants, SimpleGame's static shock and splash fields and the extension hook. reset
 * clears the interpreter's scripts, the global constants and the static effect counters so later
 * tests start clean.
 */
package com.brivavan.engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brivavan.GdxTestSupport;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.script.bean.Const;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ScInterPreterTest {
	private DataOutputStream out;

	/** One script line: the argument counts are written where ScCmdList says -1. */
	private void line(int cmd, String[] strs, int... ints) throws IOException {
		out.writeShort(cmd);
		// Strings are written before ints, and a count is written only for a command whose entry
		// in ScCmdList is -1; for the rest the reader already knows how many to take.
		if (ScCmdList.strVarSum[cmd] == -1) {
			out.writeInt(strs.length);
		}
		if (ScCmdList.intVarSum[cmd] == -1) {
			out.writeInt(ints.length);
		}
		for (String s : strs) {
			out.writeUTF(s);
		}
		for (int i : ints) {
			out.writeInt(i);
		}
	}

	private static String[] s(String... strs) {
		return strs;
	}

	@After
	public void reset() {
		ScInterPreter.clearScript();
		ScInterPreter.clearBufScript();
		Global.sconst.clear();
		SimpleGame.shockRemain = 0;
		SimpleGame.splashRemain = 0;
	}

	@Test
	public void initScriptRunsToTheHooksItNames() throws IOException {
		GdxTestSupport.start();
		File dir = Files.createTempDirectory("script").toFile();
		dir.deleteOnExit();
		out = new DataOutputStream(new FileOutputStream(new File(dir, "init.sc")));
		// Number of script lines that follow.
		out.writeShort(10);
		line(0, s("gold"), 5); // DefConst gold = 5
		line(4, s("gold", "gold", "3", "+")); // Calc gold = gold 3 +
		line(68, s(), 7, 3); // Shock 7 frames, random type
		line(69, s("ff0000", "00ff00"), 4); // Splash 4 frames
		line(73, s("gold"), 8, 6); // JMNE: gold == 8 jumps to line 6
		line(0, s("skipped"), 1);
		line(71, s("hello"), 42); // ExtendCmd
		line(56, s()); // GameOver
		line(52, s()); // End
		line(52, s());
		// After the lines come the method, constant and local-variable sections, each led by its
		// count; LIMIT is a constant of 3.
		out.writeShort(0); // methods
		out.writeShort(1); // constants
		out.writeUTF("LIMIT");
		out.writeInt(3);
		out.writeShort(0); // local variables
		out.close();

		String root = Sys.scriptRoot;
		Sys.scriptRoot = dir.getPath() + "/";
		try {
			SimpleGame game = new SimpleGame();
			final List<Object> extended = new ArrayList<Object>();
			// The hook records the first string and int of ExtendCmd, giving [hello, 42].
			game.parser.setExtendScInterface(new ExtendScInterface() {
				public void execute(Script script) {
					extended.add(script.getStrValue(0));
					extended.add(script.getIntValue(0));
				}
			});
			game.mm.initDefaultStart();

			assertEquals(8, ScFuncLib.getConst("gold").getValue());
			assertNull(ScFuncLib.getConst("skipped"));
			assertEquals(3, ScFuncLib.getConst("LIMIT").getValue());
			assertEquals(7, SimpleGame.shockRemain);
			assertEquals(3, SimpleGame.shockType);
			assertEquals(4, SimpleGame.splashRemain);
			// Six-digit colours gain an opaque alpha byte: ff0000 becomes 0xffff0000.
			assertEquals(0xffff0000, SimpleGame.splashColor);
			assertEquals(0xff00ff00, SimpleGame.splashColor2);
			assertEquals("[hello, 42]", extended.toString());
			assertEquals(1, ((Const) Global.sconst.get(ScGlobalVars.GAME_STATE)).getValue());
			assertEquals(0, ScFuncLib.getConst(ScGlobalVars.CHOICE).getValue());
			// Names in braces are replaced by constant values, from DefConst and from the file's
			// constant section alike.
			assertEquals("gold=8 of 3", ScFuncLib.parseParamInMsg(null, "gold={gold} of {LIMIT}"));
			Script script = ScInterPreter.LoadScript(Sys.scriptRoot + "init.sc", null, true);
			assertFalse(script.alive);
			assertEquals(8, script.currentScriptLine);
		} finally {
			Sys.scriptRoot = root;
		}
	}
}
