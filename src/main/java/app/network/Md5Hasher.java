/*
 * Hashes a string with MessageDigest and returns the digest as lowercase hex, two characters per
 * byte, so MD5 gives 32 characters. Text is turned into bytes with the platform default charset.
 * Null input returns null, and any failure, such as an unknown algorithm name, is rethrown wrapped
 * in a RuntimeException.
 */
package app.network;

import java.security.MessageDigest;

public class Md5Hasher {

	private static final String MD5_ALGORITHM = "MD5";

	private static final char[] hexDigit = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String hashWithAlgorithm(String algorithm, String clearText) {
		if (clearText == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(clearText.getBytes());
			return toHex(md.digest());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String md5(String clearText) {
		if (clearText == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
			md.update(clearText.getBytes());
			return toHex(md.digest());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		int size = bytes.length;
		StringBuilder sb = new StringBuilder(size*2);
		for (int i = 0; i<size; i++) { // 一个byte转换为2个hex
			// Masking with 0xF drops the sign extension of negative bytes, so byte -1 becomes "ff"
			// and byte 3 becomes "03".
			sb.append(hexDigit[(bytes[i] >> 4) & 0xF]);
			sb.append(hexDigit[bytes[i] & 0xF]); // 3 --> 03
		}
		return sb.toString();
	}

}
