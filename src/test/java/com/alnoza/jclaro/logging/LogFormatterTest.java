/*
 * Checks LogFormatter output and its internal buffer. The no-argument form prefixes date and time
 * and marks SEVERE as **ERROR, while the two-flag form gives bare lines and buffers formatted
 * ones. set_no_severe hides errors from the output, yet formatted errors still reach the buffer.
 */
package com.alnoza.jclaro.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class LogFormatterTest {

	@Test
	public void formatsWithDateAndMarksErrorsAndWarnings() {
		LogFormatter f = new LogFormatter();
		String line = f.format(new LogRecord(Level.SEVERE, "disk full"));
		// The expected line is eight date digits, a space, hh:mm:ss, the **ERROR mark, the message
		// and a newline.
		assertTrue(line, line.matches("\\d{8} \\d\\d:\\d\\d:\\d\\d \\*\\*ERROR disk full\n"));
		assertTrue(f.format(new LogRecord(Level.WARNING, "slow")).endsWith(" WARNING slow\n"));
		assertEquals("", f.getLogBuf());
	}

	@Test
	public void internalBufferCollectsFormattedLinesButNotRawOnes() {
		LogFormatter f = new LogFormatter(true, true);
		assertEquals("started\n", f.format(new LogRecord(Level.INFO, "started")));
		// A RAWINFO record comes back as given, without a newline, and the buffer shows it is not
		// collected.
		assertEquals("raw text", f.format(new LogRecord(LogLevel.RAWINFO, "raw text")));
		assertEquals("started\n", f.getLogBuf());
		f.clearLogBuf();
		assertEquals("", f.getLogBuf());
	}

	@Test
	public void noSevereSuppressesErrorsInOutputButKeepsThemInTheBuffer() {
		LogFormatter f = new LogFormatter(true, true);
		f.set_no_severe(true);
		assertEquals("", f.format(new LogRecord(Level.SEVERE, "bad")));
		// A raw SEVERE record is suppressed and, as the buffer below shows, not collected either.
		assertEquals("", f.format(new LogRecord(LogLevel.RAWSEVERE, "raw bad")));
		assertEquals("note\n", f.format(new LogRecord(Level.INFO, "note")));
		assertEquals("**ERROR bad\nnote\n", f.getLogBuf());
	}
}
