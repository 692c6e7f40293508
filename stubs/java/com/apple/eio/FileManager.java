/*
 * Stand-in for the Mac's com.apple.eio.FileManager, which is not served for other systems. It has
 * only the static members MacResources calls, and keeps each file's type and creator in memory,
 * by path, for as long as the JVM runs.
 */
package com.apple.eio;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class FileManager {

	private static final Map<String, int[]> typeAndCreator = new HashMap<>();

	/** The four characters of an OS type as one 32-bit int, the first in the high byte. */
	public static int OSTypeToInt(String type) {
		int n = 0;
		for (int i = 0; i < 4; i++)
			n = (n << 8) | (i < type.length() ? type.charAt(i) & 0xff : ' ');
		return n;
	}

	public static synchronized void setFileTypeAndCreator(String path, int type, int creator) throws FileNotFoundException {
		if (!new File(path).exists())
			throw new FileNotFoundException(path);
		typeAndCreator.put(path, new int[] { type, creator });
	}

	public static synchronized int getFileType(String path) {
		return typeAndCreator.getOrDefault(path, new int[2])[0];
	}

	public static synchronized int getFileCreator(String path) {
		return typeAndCreator.getOrDefault(path, new int[2])[1];
	}
}
