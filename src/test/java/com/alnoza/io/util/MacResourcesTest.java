/*
 * Checks that a Mac file type and creator set on a file read back through MacResources and the eio
 * FileManager. It also checks that FileCopy.copy carries both of them over to the destination.
 */
package com.alnoza.io.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.apple.eio.FileManager;

/** Runs in its own Surefire execution, with os.name "Mac OS X" (see pom.xml). */
public class MacResourcesTest {

	private static final int TEXT = 0x54455854, BIRD = 0x62697264;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void typeAndCreatorAreSetReadAndCarriedByFileCopy() throws Exception {
		File src = tmp.newFile("src.txt");
		Files.write(src.toPath(), new byte[] { 1, 2, 3 });
		MacResources.setFileTypeAndCreator(src, "TEXT", BIRD);
		assertEquals(BIRD, MacResources.getFileCreator(src));
		assertEquals(BIRD, MacResources.getFileCreator(src.getAbsolutePath()));

		File dst = new File(tmp.getRoot(), "dst.txt");
		// A destination that does not exist yet must report creator 0 before the copy.
		assertEquals(0, MacResources.getFileCreator(dst));
		FileCopy.copy(src, dst);
		assertEquals(BIRD, MacResources.getFileCreator(dst));
		// The type was set from the string "TEXT" and must read back as the int constant TEXT.
		assertEquals(TEXT, FileManager.getFileType(dst.getAbsolutePath()));
	}
}
