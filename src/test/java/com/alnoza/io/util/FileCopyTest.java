/*
 * Runs FileCopy on real files in a JUnit temporary folder. It covers a byte-exact copy by two
 * methods, regex pair replacement over lines, XML replacement that keeps the declared encoding,
 * and removal of lines around an embedded XML declaration. Results are compared as bytes, or as
 * text decoded through read.
 */
package com.alnoza.io.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCopyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, byte[] data) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), data);
		return f;
	}

	private static String read(File f, java.nio.charset.Charset cs) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), cs);
	}

	@Test
	public void copyAndItsFallbackCopyEveryByte() throws Exception {
		byte[] data = new byte[70000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31);
		File src = write("src.bin", data);
		// The destination starts as 100000 zero bytes, so the equality check also needs the copy
		// to cut it down to the 70000 source bytes.
		File dst = write("dst.bin", new byte[100000]);
		FileCopy.copy(src, dst);
		assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
		File dst2 = new File(tmp.getRoot(), "dst2.bin");
		FileCopy.copy2(src, dst2);
		assertArrayEquals(data, Files.readAllBytes(dst2.toPath()));
	}

	@Test
	public void copyReplaceAppliesRegexPairsInOrderAndRejoinsLines() throws Exception {
		File src = write("in.txt", "job 12 of 345\r\nline two".getBytes(StandardCharsets.US_ASCII));
		File dst = new File(tmp.getRoot(), "out.txt");
		// Pairs apply in order: digits become N, giving "job N of N", then "N of N" becomes "all".
		// The unpaired fifth entry changes nothing, and the CRLF input comes out with LF endings
		// and a final newline.
		FileCopy.copy_replace(src, dst, new String[] { "\\d+", "N", "N of N", "all", "dangling" });
		assertEquals("job all\nline two\n", read(dst, StandardCharsets.US_ASCII));
	}

	@Test
	public void copyReplaceXMLKeepsTheDeclaredEncodingAndEscapesLiteralPairs() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<a>caf\u00e9 NAME [x]</a>\n";
		File src = write("in.xml", xml.getBytes(StandardCharsets.ISO_8859_1));
		File dst = new File(tmp.getRoot(), "out.xml");
		// First-array values must come out XML-escaped, second-array values as written, and é and
		// ü as single ISO-8859-1 bytes.
		FileCopy.copy_replaceXML(src, dst, new String[] { "NAME", "M\u00fcller & \"Sons\"" }, new String[] { "[x]", "<b/>" });
		assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<a>caf\u00e9 M\u00fcller &amp; &quot;Sons&quot; <b/></a>\n",
				read(dst, StandardCharsets.ISO_8859_1));
	}

	@Test
	public void copyReplaceXML2DropsAnEmbeddedXmlBlock() throws Exception {
		StringBuilder in = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		for (int line = 2; line <= 40; line++)
			in.append(line == 20 ? "<?xml version=\"1.0\"?>" : "line" + line).append('\n');
		File src = write("in.xml", in.toString().getBytes(StandardCharsets.UTF_8));
		File dst = new File(tmp.getRoot(), "out.xml");
		FileCopy.copy_replaceXML2(src, dst);
		StringBuilder expected = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		for (int line = 2; line <= 40; line++)
			if (line < 14 || line > 32)
				expected.append("line").append(line).append('\n');
		assertEquals(expected.toString(), read(dst, StandardCharsets.UTF_8));
	}
}
