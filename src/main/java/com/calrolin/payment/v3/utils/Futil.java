/*
 * Reads and writes whole files as UTF-8 text; each stream is closed in finally, even when the read
 * or write throws.
 */
package com.calrolin.payment.v3.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Futil {

	/**
	 * The whole file as UTF-8 text.
	 */
	public static String readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// The buffer is sized from the file length at open. The loop keeps reading because one
			// read may return fewer bytes, and it stops early at end of stream, so only the n
			// bytes read are decoded.
			byte[] data = new byte[(int) file.length()];
			int n = 0;
			while (n < data.length) {
				int read = in.read(data, n, data.length - n);
				if (read < 0) {
					break;
				}
				n += read;
			}
			return new String(data, 0, n, "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Replaces the file's contents with the UTF-8 text.
	 */
	public static void writeFile(File file, String text) throws IOException {
		// Opening the stream truncates an existing file.
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
