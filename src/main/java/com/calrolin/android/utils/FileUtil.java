package com.calrolin.android.utils;

import android.content.Context;
import android.os.Environment;

import com.calrolin.payment.v3.utils.Futil;
import com.calrolin.payment.v3.utils.L;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	public static String getStorgePath(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The whole file as text, or null when it can't be read.
	 */
	public static String readFile(String path) {
		try {
			return Futil.readFile(new File(path));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Replaces the file's text, making its folder when needed. False when it can't be written.
	 */
	public static boolean writeFile(String path, String text) {
		try {
			new File(path).getParentFile().mkdirs();
			Futil.writeFile(new File(path), text);
			return true;
		} catch (IOException e) {
			L.e("write " + path + ": " + e.getMessage());
			return false;
		}
	}
}
