/*
 * Gdx.audio is swapped for a mock whose newSound always returns one mock Sound, so every play of
 * either file is counted on that single object. The test checks that a repeat of the same sound
 * within its minDivide gap is dropped, that nothing plays while enableSound is false, and that a
 * sound refused while disabled still plays once sound is back on; restore resets both statics for
 * later tests.
 */
package com.brivavan.android.resource;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.GdxTestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class SoundPlayerTest {
	private Audio realAudio;

	@After
	public void restore() {
		Gdx.audio = realAudio;
		SoundPlayer.enableSound = true;
	}

	@Test
	public void aSoundIsNotReplayedWithinMinDivideNorWhileSoundIsOff() throws IOException {
		GdxTestSupport.start();
		realAudio = Gdx.audio;
		Audio audio = mock(Audio.class);
		Sound sound = mock(Sound.class);
		when(audio.newSound(any(FileHandle.class))).thenReturn(sound);
		Gdx.audio = audio;

		File dir = Files.createTempDirectory("sound").toFile();
		dir.deleteOnExit();
		for (String name : new String[] { "boom.ogg", "click.ogg" }) {
			File f = new File(dir, name);
			// One byte is enough: the files only need to exist, since the mocked audio never
			// decodes them.
			Files.write(f.toPath(), new byte[1]);
			f.deleteOnExit();
		}
		// Names are passed without extension; setSuffix supplies the .ogg the files carry.
		SoundPlayer.init(new String[] { dir + "/boom", dir + "/click" });
		SoundPlayer.setSuffix(".ogg");
		// Index 0 belongs to boom, the first name given to init; a gap this large puts the second
		// play of boom well inside it.
		SoundPlayer.minDivide[0] = 60000;

		SoundPlayer.play(dir + "/boom");
		SoundPlayer.play(dir + "/boom");
		verify(sound, times(1)).play(anyFloat());

		SoundPlayer.enableSound = false;
		SoundPlayer.play(dir + "/click");
		verify(sound, times(1)).play(anyFloat());

		SoundPlayer.enableSound = true;
		SoundPlayer.play(dir + "/click");
		verify(sound, times(2)).play(anyFloat());
	}
}
