/*
 * Reads a whole file into a UTF-8 string and overwrites a file with a string's UTF-8 bytes. Both
 * methods print an IOException's stack trace and carry on rather than throw.
 */
package com.drasarex.sdk.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the crash log as UTF-8 text.
 */
public class FileUtil {

	/**
	 * The file's text, or "" when it can't be read.
	 */
	public static String readSdcardFile(String path) {
		// Stays "" when opening or reading throws, so a caller sees a missing file and an empty
		// one the same way.
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(path);
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			fin.close();
			res = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Replaces the file's content with text.
	 */
	public static void writeSdcardFile(String path, String text) {
		try {
			// Opening a FileOutputStream without append truncates an existing file, so old content
			// is dropped before the write.
			FileOutputStream fout = new FileOutputStream(path);
			fout.write(text.getBytes("UTF-8"));
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
