/*
 * Tests FilePreferences, which keeps the whole preference tree in one XML properties file. A key
 * there is the node path joined with dots, followed by the key name. The file is named once in
 * nameTheFile through a system property. store() writes the file as another program would and
 * moves its modified time one second forward, so a sync sees it as changed; stored() reads it
 * back. The tests cover the key mapping, merging outside changes with local ones, a half-written
 * file, and a child JVM whose change reaches the file when its main returns.
 */
package com.alnoza.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilePreferencesTest {

	// FilePreferences takes its file once, when the class loads, so the tests share it
	private static File file;
	/**
	 * The current time is rounded down to a whole second and set back one day, so each later stamp
	 * is still in the past and a whole second apart. For example, 12345 ms becomes 12000 ms, minus
	 * 86400000.
	 */
	private static long stamp = System.currentTimeMillis() / 1000 * 1000 - 86400000;

	@BeforeClass
	public static void nameTheFile() throws Exception {
		file = new File(Files.createTempDirectory("fileprefs").toFile(), "JCPreferences.xml");
		System.setProperty(FilePreferencesFactory.SYSTEM_PROPERTY_FILE, file.getPath());
	}

	/** Writes the file as another program does, with a time stamp of its own. */
	private static void store(String... keysAndValues) throws Exception {
		Properties saved = new Properties();
		// Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2)
			saved.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		try (OutputStream out = new FileOutputStream(file)) {
			saved.storeToXML(out, null);
		}
		// The prefix += gives every call a stamp one second newer than the last.
		file.setLastModified(stamp += 1000);
	}

	private static Properties stored(File file) throws Exception {
		Properties stored = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			stored.loadFromXML(in);
		}
		return stored;
	}

	@Test
	public void theWholeTreeLivesInOneXmlPropertiesFileWithDottedKeys() throws Exception {
		Preferences root = new FilePreferencesFactory().userRoot();
		store("com.alnoza.jobclient.claro_servers", "claro1:8080");
		root.sync();
		assertEquals("claro1:8080", root.node("com/alnoza/jobclient").get("claro_servers", null));
		root.node("com/alnoza/jobclient").put("claro_servers", "claro2:8080");
		root.node("a/b").put("k", "v");
		// A key put and then removed before the flush leaves no a.b.k in the file.
		root.node("a/b").remove("k");
		root.node("a").put("x", "y");
		FilePreferences.flushStatic();

		Properties stored = stored(file);
		assertEquals("claro2:8080", stored.getProperty("com.alnoza.jobclient.claro_servers"));
		assertEquals("y", stored.getProperty("a.x"));
		assertNull(stored.getProperty("a.b.k"));
	}

	@Test
	public void changesFromOutsideAreTakenWithoutLosingThoseMadeHere() throws Exception {
		Preferences root = new FilePreferencesFactory().userRoot();
		// Flushing first writes what the previous test left pending, so the outside writes below
		// start from a known state.
		FilePreferences.flushStatic();
		store("a.x", "1", "a.y", "2");
		root.sync();
		assertEquals("2", root.node("a").get("y", null));
		// An outside removal is taken too: after this sync, y is gone.
		store("a.x", "1");
		root.sync();
		assertNull(root.node("a").get("y", null));

		// a node with a key not yet written outlives an outside change
		root.node("n").put("k", "v");
		store("a.x", "1");
		root.sync();
		FilePreferences.flushStatic();
		assertEquals("v", stored(file).getProperty("n.k"));

		// a file caught half written fails the sync and costs nothing
		Files.write(file.toPath(), "<?xml version=\"1.0\"".getBytes(StandardCharsets.UTF_8));
		// The newer stamp makes sync read the file, and the failed read surfaces as
		// BackingStoreException.
		file.setLastModified(stamp += 1000);
		try {
			root.sync();
			fail("a half written file was taken");
		} catch (BackingStoreException e) {
		}
		// The flush writes from memory, so both a.x and n.k come back despite the broken file.
		FilePreferences.flushStatic();
		Properties stored = stored(file);
		assertEquals("1", stored.getProperty("a.x"));
		assertEquals("v", stored.getProperty("n.k"));
	}

	@Test
	public void aProgramEndsWhenItsMainReturnsAndItsLastChangeIsWritten() throws Exception {
		File other = new File(file.getParentFile(), "other.xml");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				FilePreferencesTest.class.getName(), other.getPath()).inheritIO().start();
		boolean ended = p.waitFor(30, TimeUnit.SECONDS);
		// This only matters if the child hung; a child that ended is already gone.
		p.destroyForcibly();
		assertTrue("the program did not end", ended);
		// The child's put reaches other.xml even though its main never flushes.
		assertEquals("v", stored(other).getProperty("a.k"));
	}

	/** The program for the test above: it puts a key into the file that args[0] names, and returns. */
	public static void main(String[] args) throws Exception {
		// The property is set before the child first uses FilePreferencesFactory, which takes the
		// file name once.
		System.setProperty(FilePreferencesFactory.SYSTEM_PROPERTY_FILE, args[0]);
		new FilePreferencesFactory().userRoot().node("a").put("k", "v");
	}
}
