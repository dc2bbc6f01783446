package com.brivavan.engine.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class CatBase64 {
	private static final char[] legalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	private static Vector nodes = new Vector();

	public static void main(String[] args) {
		byte[] b = CatBase64.decode("com+brivavan+littlesoldiers");
		String s = new String(b);
		System.out.println(s);
		System.out.println(CatBase64.encode(b));
	}

	public static String[] split(String original, String separator) {
		// The shared static vector is cleared on every call, so concurrent calls from different
		// threads would mix their pieces.
		nodes.removeAllElements();
		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring((index + separator.length()));
			index = original.indexOf(separator);
		}

		// The text after the last separator is always added, so an input with no separator gives a
		// one-element array and a trailing separator gives an empty last element.
		nodes.addElement(original);
		String[] result = new String[nodes.size()];
		if (nodes.size() > 0)
			for (int loop = 0; loop < nodes.size(); loop++)
				result[loop] = (String) nodes.elementAt(loop);

		return result;
	}

	public static String replace(String original, String pattern, String replacement) {

		if (original == null || pattern == null) return original;

		if (replacement == null) replacement = "";

		int i = original.indexOf(pattern);
		while (i != -1) {
			original = original.substring(0, i) + replacement + original.substring((i + pattern.length()));
			// Searching resumes after the inserted replacement, so a replacement that contains the
			// pattern is not expanded again and the loop ends.
			i = original.indexOf(pattern, (i + replacement.length()));
		}
		return original;
	}

	public static String removeHtml(String HTML) {
		try {
			if (HTML.indexOf("<") == -1) return HTML;

			String noHTML = "";
			String rest = HTML;
			int j = rest.indexOf("<", 0);
			if (j != -1) while (j >= 0) {
				noHTML += rest.substring(0, j);
				// With no closing '>', indexOf returns -1 and everything after the '<' is dropped.
				int k = rest.indexOf(">", j);
				if (k == -1) break;
				rest = rest.substring(k + 1);
				j = rest.indexOf("<", 0);
			}
			return noHTML.trim();
		} catch (Exception ex) {
			System.err.println("Error while removing HTML: " + ex.toString());
			return (HTML);
		}

	}

	public CatBase64 getObject() {
		return new CatBase64();
	}

	public String encodeMD5(String pass) {
		return encode(CatMD5.getMD5(pass));
	}

	public static String encode(byte[] data) {

		int length = data.length;
		StringBuffer buffer = new StringBuffer(data.length * 3 / 2);
		// The loop runs while at least three bytes remain; for length 5, limit is 2, so one full
		// group is encoded and two bytes go to padding.
		int limit = length - 3, index = 0, groups = 0;

		// handle 3 byte divisions
		while (index <= limit) {
			// Packs three bytes big-endian into a 24-bit value; the & 0xff masks stop sign
			// extension of negative bytes, which would otherwise set the high bits and pick wrong
			// characters.
			int c = ((data[index] & 0xff) << 16) | ((data[(index + 1)] & 0xff) << 8) | (data[(index + 2)] & 0xff);
			buffer.append(CatBase64.legalChars[((c >> 18) & 0x3f)]);
			buffer.append(CatBase64.legalChars[((c >> 12) & 0x3f)]);
			buffer.append(CatBase64.legalChars[((c >> 6) & 0x3f)]);
			buffer.append(CatBase64.legalChars[(c & 0x3f)]);
			index += 3;

			// a space after every 15 groups
			if (groups >= 14) {
				buffer.append(" ");
				groups = 0;
			} else {
				groups++;
			}
		}

		// handle padding
		if (index == (length - 2)) {
			int c = ((data[index] & 0xff) << 16) | ((data[(index + 1)] & 0xff) << 8);
			buffer.append(CatBase64.legalChars[((c >> 18) & 0x3f)]);
			buffer.append(CatBase64.legalChars[((c >> 12) & 0x3f)]);
			buffer.append(CatBase64.legalChars[((c >> 6) & 0x3f)]);
			buffer.append("=");
		} else if (index == (length - 1)) {
			int c = ((data[index] & 0xff) << 16);
			buffer.append(CatBase64.legalChars[((c >> 18) & 0x3f)]);
			buffer.append(CatBase64.legalChars[((c >> 12) & 0x3f)]);
			buffer.append("==");
		}

		return buffer.toString();
	}

	/**
	 * Translates the specified character, which is assumed to be in the "Base 64 Alphabet" into its equivalent 6-bit positive integer.
	 * '.' maps to 64 and '=' maps to 0.
	 * 
	 * @throws RuntimeException
	 *             for any other character
	 * 
	 * @return the value of the character
	 * 
	 * @param c
	 *            The char to convert
	 */
	private static int decode(char c) {
		// 'A' is 65, so letters map to 0-25; 'a' minus 71 gives 26-51 and '0' plus 4 gives 52-61.
		if (c >= 'A' && c <= 'Z') return ((int) c) - 65;
		else if (c >= 'a' && c <= 'z') return ((int) c) - 71;
		else if (c >= '0' && c <= '9') return ((int) c) + 4;
		else {
			switch (c) {
			case '+':
				return 62;

			case '/':
				return 63;

			case '.':
				return 64;

			case '=':
				return 0;

			default:
				throw new RuntimeException("unexpected code: " + c);
			}
		}
	}

	/**
	 * Decodes a BASE64 encoded string. Whitespace between groups is skipped.
	 * 
	 * @throws RuntimeException
	 *             If the string contains an unexpected character.
	 * 
	 * @return The decoded array of bytes. May be of length 0.
	 * 
	 * @param decode
	 *            The Base64 encoded data
	 */
	public static byte[] decode(String decode) {
		ByteArrayOutputStream ret = new ByteArrayOutputStream();

		// We decode the stream
		try {
			decode(decode, ret);
		} catch (IOException ex) {
			// A ByteArrayOutputStream does not throw on write, so this is only reached if the
			// stream contract changes.
			throw new RuntimeException();
		}

		byte[] bArr = ret.toByteArray();
		try {
			ret.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return bArr;
	}

	/**
	 * Decodes a BASE64 encoded string into a stream, skipping whitespace between groups.
	 * 
	 * @throws IOException
	 *             If writing to the stream fails.
	 * 
	 * @param data
	 *            The Base64 characters to decode.
	 * @param open
	 *            The stream the decoded bytes are written to.
	 */
	private static void decode(String data, OutputStream open) throws IOException {
		int len = data.length();
		int i = 0;

		int b1, b2, b3;

		while (true) {
			// first skip whitespace
			while (i < len && data.charAt(i) <= ' ')
				i++;

			// now we expect 4 valid chars or an end
			if (i == len) break;

			// A trailing partial group is read as if padded with '='; whitespace inside a group is not skipped.
			if (len - i < 4) {
				data = data + "===".substring(0, 4 - (len - i));
			}
			int c = (CatBase64.decode(data.charAt(i)) << 18) + (CatBase64.decode(data.charAt(i + 1)) << 12) + (CatBase64.decode(data.charAt(i + 2)) << 6) + (CatBase64.decode(data.charAt(i + 3)));

			b1 = (c >> 16) & 0xff;
			b2 = (c >> 8) & 0xff;
			b3 = c & 0xff;

			open.write(b1);
			// A '=' in the third position means only one byte was encoded, so the zero bits from
			// the padding are never written.
			if (data.charAt(i + 2) == '=') break;

			open.write(b2);
			if (data.charAt(i + 3) == '=') break;

			open.write(b3);

			i += 4;
		}
	}
}
