/*
 * When a test lists this shadow, Robolectric runs the body below in place of
 * AndroidGraphics.checkGL20, so graphics setup goes on past the probe.
 */
package com.brivavan.littlesoldiers2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL (its javax.microedition.khronos classes need the device's native code), so
 * libGDX's probe for an OpenGL ES 2.0 config before it makes its GLSurfaceView answers yes here.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
