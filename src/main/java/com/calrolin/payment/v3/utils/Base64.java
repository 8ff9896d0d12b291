package com.calrolin.payment.v3.utils;

/**
 * Standard Base64 with '=' padding and no line breaks. Decoding rejects any character outside the
 * alphabet.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) throws Base64DecoderException {
		try {
			return java.util.Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
