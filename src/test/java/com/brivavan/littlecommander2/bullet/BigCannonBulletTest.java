/*
 * Checks the pool of big cannon shells. Two live shells are different objects. A shell that is
 * marked dead and cleared is handed out again by the next newObject, with the new call's position
 * and power and no dead flag. Playerr construction is mocked for the whole test, and the pool is
 * emptied before and after so that other tests' shells do not change the result.
 */
package com.brivavan.littlecommander2.bullet;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.animation.normal.Playerr;

import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;

public class BigCannonBulletTest {

	@Test
	public void bulletReleasedToPoolIsHandedOutAgain() {
		// The shell's sprite is not what this is about: its Playerr is a stand-in.
		try (MockedConstruction<Playerr> sprites = Mockito.mockConstruction(Playerr.class)) {
			BigCannonBullet.releasePool();
			BigCannonBullet a = BigCannonBullet.newObject(null, true, 0, 35, 60, 10, 20, 10, 100, null);
			BigCannonBullet b = BigCannonBullet.newObject(null, false, 1, 43, 60, 30, 40, 10, 100, null);
			// The pool must not hand out a slot that is still in use.
			assertNotSame(a, b);
			assertTrue(a.isInUse());

			// The map manager clears a dead bullet, which frees its slot.
			a.dead = true;
			a.clear();
			BigCannonBullet c = BigCannonBullet.newObject(null, true, 2, 39, 80, 50, 60, 10, 200, null);
			// The same instance comes back, which shows that clear returned the slot to the pool.
			assertSame(a, c);
			assertTrue(c.isInUse() && !c.dead);
			// Fields from the earlier use are overwritten. For example, x = 50, y = 60 and power =
			// 200 come from the third call's arguments.
			assertTrue(c.x == 50 && c.y == 60 && c.power == 200);
			BigCannonBullet.releasePool();
		}
	}
}
