/*
 * Checks that Preferences.userRoot and systemRoot, through MemoryBasedFactory, give
 * MemoryBasedPreferences nodes held in memory. The same path returns the same values, keys() and
 * childrenNames() list what was made, and removeNode drops both node and values.
 */
package com.alnoza.util.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.prefs.Preferences;

import org.junit.Test;

public class MemoryBasedFactoryTest {

	@Test
	public void preferencesAreKeptInMemoryThroughTheFactory() throws Exception {
		// the build names MemoryBasedFactory as java.util.prefs.PreferencesFactory for the tests
		Preferences node = Preferences.userRoot().node("memorytest/jobs");
		assertTrue(node instanceof MemoryBasedPreferences);
		assertTrue(node.isUserNode());
		assertFalse(Preferences.systemRoot().isUserNode());

		node.put("last", "7");
		assertEquals("7", Preferences.userRoot().node("memorytest/jobs").get("last", null));
		assertArrayEquals(new String[] { "last" }, node.keys());
		assertArrayEquals(new String[] { "jobs" }, Preferences.userRoot().node("memorytest").childrenNames());

		node.removeNode();
		assertFalse(Preferences.userRoot().nodeExists("memorytest/jobs"));
		// After removal, node() creates a new empty node, so get returns the default null.
		assertNull(Preferences.userRoot().node("memorytest/jobs").get("last", null));
	}
}
