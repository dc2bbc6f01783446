/*
 * Computes MD5 digests with the platform MessageDigest, as raw 16 bytes from a string or as a
 * 32-digit hex string from bytes.
 */
package com.brivavan.engine.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests: the 16-byte trailer of anti-crack save records and the avatar hash sent at login.
 */
public class CatMD5 {
	/** MD5 of the string's UTF-8 bytes (16 bytes). */
	public static byte[] getMD5(String s) {
		return md5(s.getBytes(StandardCharsets.UTF_8));
	}

	/** MD5 of the bytes as 32 lower-case hex digits. */
	public static String getMD5ofStr(byte[] b) {
		StringBuilder sb = new StringBuilder(32);
		for (byte d : md5(b)) {
			// The mask drops sign extension: byte 0xAB (-85) gives high nibble 0xA and low 0xB,
			// written "ab".
			sb.append(Character.forDigit((d >> 4) & 0xf, 16)).append(Character.forDigit(d & 0xf, 16));
		}
		return sb.toString();
	}

	private static byte[] md5(byte[] b) {
		try {
			return MessageDigest.getInstance("MD5").digest(b);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
