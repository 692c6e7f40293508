package com.alnoza.util.prefs;

import java.io.File;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

/**
 * Hands out the root FilePreferences node, for user and system preferences alike. The file is the
 * one that the system property com.alnoza.util.prefs.FilePreferencesFactory.file names, else
 * .fileprefs.xml in the home folder.
 */
public class FilePreferencesFactory implements PreferencesFactory {

	public static final String SYSTEM_PROPERTY_FILE = "com.alnoza.util.prefs.FilePreferencesFactory.file";

	private static Preferences rootPreferences;

	public Preferences systemRoot() {
		return userRoot();
	}

	public synchronized Preferences userRoot() {
		if (rootPreferences == null)
			rootPreferences = new FilePreferences(null, "");
		return rootPreferences;
	}

	public static File getPreferencesFile() {
		String name = System.getProperty(SYSTEM_PROPERTY_FILE);
		if (name == null)
			return new File(System.getProperty("user.home"), ".fileprefs.xml");
		return new File(name);
	}

	public static File getPreferencesFileLocked() {
		return new File(getPreferencesFile().getPath() + ".lock");
	}

	/**
	 * True when the file can be written: it exists and is writable, or its folder is.
	 */
	public static boolean is_valid() {
		File file = getPreferencesFile().getAbsoluteFile();
		File folder = file.getParentFile();
		return file.exists() ? file.canWrite() : folder != null && folder.canWrite();
	}
}
