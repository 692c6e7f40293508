/*
 * Checks that ResultStorage.log appends one Item per call to jclaro_results.xml in the working
 * folder. Each new ResultStorage adds to the file the earlier ones wrote. Names with markup
 * characters or non-ASCII letters must read back intact. A file that cannot be parsed is replaced
 * by a new one holding only the new item.
 */
package com.alnoza.jclaro.logging;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResultStorageTest {

	// ResultStorage writes in the working folder, which the build sets to target/
	private final File file = new File("jclaro_results.xml");

	@After
	public void deleteFile() {
		file.delete();
	}

	@Test
	public void logAppendsAnItemAndASecondStorageReadsTheFile() throws Exception {
		// Deleting first makes the count start at zero even if an earlier run left a file.
		file.delete();
		new ResultStorage(true).log("a.jpg", "UTF-8", "b.jpg", "ISO-8859-1", null, null, null);
		new ResultStorage(false).log("c <1>.jpg", "UTF-8", "d.jpg", "UTF-8", null, null, null);
		new ResultStorage(false).log("caf\u00e9.jpg", "UTF-8", "e.jpg", "UTF-8", null, null, null);

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		assertEquals("Results", doc.getDocumentElement().getNodeName());
		assertEquals(3, doc.getElementsByTagName("Item").getLength());
		Element first = (Element) doc.getElementsByTagName("Item").item(0);
		assertEquals("a.jpg", first.getElementsByTagName("Name1").item(0).getTextContent());
		// The fourth argument of log lands in Path2, and only the first item, logged by
		// ResultStorage(true), is checked for exactly one Check element.
		assertEquals("ISO-8859-1", first.getElementsByTagName("Path2").item(0).getTextContent());
		assertEquals(1, first.getElementsByTagName("Check").getLength());
		// The '<' survives only if the writer escaped it, since parse would otherwise fail.
		assertEquals("c <1>.jpg", doc.getElementsByTagName("Name1").item(1).getTextContent());
		assertEquals("caf\u00e9.jpg", doc.getElementsByTagName("Name1").item(2).getTextContent());
	}

	@Test
	public void aFileLeftHalfWrittenIsStartedAnew() throws Exception {
		// The file ends inside an open Item and is not well-formed XML, so the single Item
		// afterwards shows the old content was dropped.
		Files.write(file.toPath(), "<?xml version=\"1.0\"?><Results><Item>".getBytes(StandardCharsets.UTF_8));
		new ResultStorage(true).log("a.jpg", "UTF-8", "b.jpg", "UTF-8", null, null, null);

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		assertEquals(1, doc.getElementsByTagName("Item").getLength());
	}
}
