/*
 * start is the single entry point test classes call before touching libGDX: the first call builds
 * the application and the GL mock and keeps the mock in a static field, and every later call, from
 * any test class in the same JVM, returns that same mock. The answers make shader compilation and
 * program linking look successful so shader setup does not fail, while textures and buffers each
 * get distinct ids so disposal and reuse can be told apart.
 */
package com.brivavan;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.mockito.stubbing.Answer;

/**
 * libGDX for tests: a headless application (files, audio stand-in, natives) and a Mockito GL20 as
 * Gdx.gl and Gdx.gl20, so SpriteBatch, ShapeRenderer and textures can be made without a GPU.
 * Shaders and programs get id 1 and report compiled/linked; textures and buffers get fresh ids.
 */
public final class GdxTestSupport {
	private static GL20 gl;

	private GdxTestSupport() {
	}

	/** Starts the application the first time; later calls only return its GL stand-in. */
	public static synchronized GL20 start() {
		// The synchronized method and this null check make the setup run once per JVM even when
		// test classes start it from several threads.
		if (gl == null) {
			// Creating the headless application fills Gdx.app, Gdx.files and the other libGDX
			// globals; the empty adapter means it renders nothing.
			new HeadlessApplication(new ApplicationAdapter() {
			}, new HeadlessApplicationConfiguration());
			gl = mock(GL20.class);
			// One counter serves textures and buffers, so ids are unique across both and start at
			// 1; a nonzero handle lets tests see a texture's handle turn to 0 once disposed.
			AtomicInteger ids = new AtomicInteger();
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			when(gl.glGenTexture()).thenAnswer(i -> ids.incrementAndGet());
			when(gl.glGenBuffer()).thenAnswer(i -> ids.incrementAndGet());
			// status queries succeed; counts (active attributes, uniforms) are 0
			Answer<Void> status = i -> {
				// Argument 1 is the queried parameter name and argument 2 the output buffer; the
				// absolute put at index 0 leaves the buffer position as it was.
				int name = i.getArgument(1);
				i.<IntBuffer>getArgument(2).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			};
			doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
			doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
			// Both fields get the same mock, so code using either one sees the same stubbing.
			Gdx.gl = gl;
			Gdx.gl20 = gl;
		}
		return gl;
	}
}
