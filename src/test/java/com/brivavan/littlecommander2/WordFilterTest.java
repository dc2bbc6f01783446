/*
 * Checks that a profile's nickname and account checks refuse names that contain a listed word,
 * including one inside a longer name and in capitals, and accept plain names.
 */
package com.brivavan.littlecommander2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.littlecommander2.bean.User;

import org.junit.Test;
import org.mockito.Mockito;

public class WordFilterTest {

	@Test
	public void userRefusesNicknameAndAccountWithListedWord() {
		// The checks use no other profile state, so the profile is made without its constructor.
		User user = Mockito.mock(User.class, Mockito.CALLS_REAL_METHODS);
		// A real-methods mock runs the real checks without running User's constructor.
		assertTrue(user.nickLegal("Commander"));
		assertFalse(user.nickLegal("ServerAdmin"));
		assertFalse(user.nickLegal("bigSHITgun"));
		assertTrue(user.accLegal("commander_01"));
		assertFalse(user.accLegal("gamemaster7"));
	}
}
