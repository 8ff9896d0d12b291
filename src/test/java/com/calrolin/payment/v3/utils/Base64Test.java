/*
 * Checks the project's Base64 helper against a fixed encoding of UTF-8 bytes, and its rejection of
 * malformed input with Base64DecoderException.
 */
package com.calrolin.payment.v3.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;

@RunWith(HostRunner.class)
public class Base64Test {

	@Test
	public void decodesWhatItEncodes() throws Exception {
		// The accented character adds two UTF-8 bytes, so multibyte data is covered.
		byte[] data = "p4;android.test.purchased\u00e9".getBytes("UTF-8");
		assertEquals("cDQ7YW5kcm9pZC50ZXN0LnB1cmNoYXNlZMOp", Base64.encode(data));
		assertArrayEquals(data, Base64.decode(Base64.encode(data)));
	}

	@Test
	public void badInputThrowsTheDecoderException() {
		// A lone character, an invalid symbol, and data after padding must each throw; fail runs
		// only if decode returns.
		for (String bad : new String[] { "a", "ab$d", "ab=c" }) {
			try {
				Base64.decode(bad);
				fail(bad);
			} catch (Base64DecoderException expected) {
			}
		}
	}
}
