package com.alnoza.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.junit.Test;

public class FilePreferencesTest {

	@Test
	public void theWholeTreeLivesInOneXmlPropertiesFileWithDottedKeys() throws Exception {
		File folder = Files.createTempDirectory("fileprefs").toFile();
		File file = new File(folder, "JCPreferences.xml");
		Properties saved = new Properties();
		saved.setProperty("com.alnoza.jobclient.claro_servers", "claro1:8080");
		try (OutputStream out = new FileOutputStream(file)) {
			saved.storeToXML(out, null);
		}
		System.setProperty(FilePreferencesFactory.SYSTEM_PROPERTY_FILE, file.getPath());

		Preferences root = new FilePreferencesFactory().userRoot();
		assertEquals("claro1:8080", root.node("com/alnoza/jobclient").get("claro_servers", null));
		root.node("com/alnoza/jobclient").put("claro_servers", "claro2:8080");
		root.node("a/b").put("k", "v");
		root.node("a/b").remove("k");
		root.node("a").put("x", "y");
		FilePreferences.flushStatic();

		Properties stored = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			stored.loadFromXML(in);
		}
		assertEquals("claro2:8080", stored.getProperty("com.alnoza.jobclient.claro_servers"));
		assertEquals("y", stored.getProperty("a.x"));
		assertNull(stored.getProperty("a.b.k"));
	}
}
