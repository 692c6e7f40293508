/*
 * Tests LogLevel.parse and the two logger set-ups. These read key LogLevel of node common/Logging
 * under this package's user preferences node and set the global logger's level. After each test,
 * restore puts back the earlier level and removes that node, so no test sees another's stored
 * value.
 */
package com.alnoza.jclaro.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class LogLevelTest {

	/**
	 * JUnit creates a new instance per test, so this holds the level from just before each test.
	 */
	private final Level before = Logger.global.getLevel();
	private final Preferences logging = Preferences.userNodeForPackage(LogLevelTest.class).node("common").node("Logging");

	@After
	public void restore() throws Exception {
		Logger.global.setLevel(before);
		logging.removeNode();
	}

	@Test
	public void parseKnowsTheOwnLevelsAndAnswersNullForUnknownNames() {
		assertEquals(LogLevel.CONVERT, LogLevel.parse("CONVERT"));
		assertEquals(Level.WARNING, LogLevel.parse("WARNING"));
		assertNull(LogLevel.parse("LOUD"));
	}

	@Test
	public void initLoggerStoresInfoAsDefaultAndReadsTheStoredLevel() {
		assertEquals(Level.INFO, LogLevel.initLogger(LogLevelTest.class));
		assertEquals("INFO", logging.get("LogLevel", null));
		assertEquals(Level.INFO, Logger.global.getLevel());

		logging.put("LogLevel", "improve");
		// The lower-case name is still recognised, and the stored text is left as written.
		assertEquals(LogLevel.IMPROVE, LogLevel.initLogger(LogLevelTest.class));
		assertEquals(LogLevel.IMPROVE, Logger.global.getLevel());
		assertEquals("improve", logging.get("LogLevel", null));
	}

	@Test
	public void updateLoggerFollowsAChangedLevelAndKeepsTheLevelForAnUnknownName() {
		LogLevel.initLogger(LogLevelTest.class);
		logging.put("LogLevel", "WARNING");
		LogLevel.updateLogger(LogLevelTest.class);
		assertEquals(Level.WARNING, Logger.global.getLevel());

		logging.put("LogLevel", "LOUD");
		// parse gives null for LOUD, and updateLogger then keeps WARNING.
		LogLevel.updateLogger(LogLevelTest.class);
		assertEquals(Level.WARNING, Logger.global.getLevel());
	}
}
