/*
 * TextureManager keeps one Texture per path with a use count: each load adds a use and returns the
 * cached instance, each unload removes one, and the texture is disposed only when the count
 * reaches zero, after which a new load builds a fresh one. An absent file makes loading throw
 * FileNotFoundException.
 */
package com.brivavan.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.GdxTestSupport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class TextureManagerTest {

	@Test
	public void onePathSharesOneTextureUntilTheLastUnload() throws IOException {
		GdxTestSupport.start();
		File png = Files.createTempFile("tex", ".png").toFile();
		png.deleteOnExit();
		// A real 4x2 PNG, so getWidth shows the image was actually decoded.
		ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
		String path = png.getPath();

		Texture first = TextureManager.loadTexture(path);
		assertSame(first, TextureManager.loadTexture(path, 1));
		assertEquals(4, first.getWidth());

		TextureManager.unloadTexture(path);
		// Handles come from the GL mock's counter and are never 0, so 0 below can only mean the
		// texture was disposed.
		assertNotEquals("still used once", 0, first.getTextureObjectHandle());
		TextureManager.unloadTexture(path);
		assertEquals("disposed", 0, first.getTextureObjectHandle());

		Texture again = TextureManager.loadTexture(path);
		assertNotSame(first, again);
		// Drops the last use so the cache holds nothing for later tests.
		TextureManager.unloadTexture(path);
	}

	@Test(expected = FileNotFoundException.class)
	public void anAbsentImageIsNotFound() throws IOException {
		GdxTestSupport.start();
		TextureManager.loadTexture("no/such/image.png");
	}
}
