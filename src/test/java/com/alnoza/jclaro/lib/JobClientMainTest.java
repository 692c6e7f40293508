/*
 * Runs JobClient's main in a child JVM and checks the files it leaves behind. The JobImpl server
 * it talks to is one ClaroServerStub, published once for the class on a free port. Before each
 * test, folders() builds fresh temporary folders. The start folder is the child's working
 * directory. The work folder holds the command file ClaroJobClient.xml, the job files and the
 * answer file ClaroJobClientDone.xml. The out folder takes the images, and the prefs folder is the
 * child's preferences user root. A test writes command and job files with writeJob, runs
 * runJobClient, then reads the answer through answerText and the stored server list through
 * servers(). Client ids registered in one test stay on the shared server for later tests.
 */
package com.alnoza.jclaro.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.alnoza.jclaro.ws.client.JobClientTest.freePort;

import com.alnoza.jclaro.ws.client.WebServiceException_Exception;
import com.alnoza.jclaro.ws.stub.ClaroServerStub;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Runs JobClient.main as the program that starts it does: in a child JVM, from a start folder
 * holding ProcessStarter.ini and lib/preferences.dtd, against the Claro server stand-in.
 */
public class JobClientMainTest {

	private static int port;
	/**
	 * Kept beside the endpoint so tests can call getClientID and unregisterClientID directly on
	 * the same object the child talks to.
	 */
	private static ClaroServerStub claro;
	private static Endpoint server;

	/**
	 * TemporaryFolder makes a new root before each test and deletes it after, so the four folders
	 * never carry files from another test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File start, work, out, prefs;

	@BeforeClass
	public static void startServer() throws Exception {
		// The settings decide what CheckConnection must report: version 7.2, two channels with
		// Magazine second, and Monthly as the second magazine.
		Properties settings = new Properties();
		settings.setProperty("version", "7.2");
		settings.setProperty("channels", "Newspaper,Magazine");
		settings.setProperty("magazines", "Weekly,Monthly");
		port = freePort();
		claro = new ClaroServerStub(settings, port);
		// The endpoint stays up for every test of the class and is stopped once in stopServer.
		server = claro.publish();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void folders() throws Exception {
		start = tmp.newFolder("start");
		work = tmp.newFolder("work");
		out = tmp.newFolder("out");
		prefs = tmp.newFolder("prefs");
		new File(start, "lib").mkdir();
		// The DTD comes from the folder in system property basedir, or from ".." when that is
		// unset. If the file is missing, the copy throws and every test fails in setup.
		Files.copy(new File(System.getProperty("basedir", ".."), "lib/preferences.dtd").toPath(), new File(start, "lib/preferences.dtd").toPath());
		// The child runs with start as its working directory, so it finds this file there and
		// learns the work folder from its only line.
		write(new File(start, "ProcessStarter.ini"), "workfolder=" + work.getPath() + "\n");
	}

	private static void write(File file, String text) throws Exception {
		// Parent folders are made first, so nested paths such as jobs/job1/jc.job can be written.
		// Files.write replaces an existing file.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Writes a file in the preferences export format; each entry is "Section/Key=value". */
	private static void writeJob(File file, String... entries) throws Exception {
		// A LinkedHashMap keeps sections in the order they first appear, and all entries of one
		// section go into one node.
		Map<String, StringBuilder> sections = new LinkedHashMap<String, StringBuilder>();
		for (String entry : entries) {
			// Both the slash and the equals sign are found by their first occurrence. For
			// "Image/PathNameJC=/tmp/a.png", slash is 5 and equals is 16, giving section Image,
			// key PathNameJC and value /tmp/a.png. An entry without '/' or '=' makes substring
			// throw. Values go in unescaped, so they must hold no quote, '<' or '&'.
			int slash = entry.indexOf('/'), equals = entry.indexOf('=');
			sections.computeIfAbsent(entry.substring(0, slash), s -> new StringBuilder())
					.append("<entry key=\"" + entry.substring(slash + 1, equals) + "\" value=\"" + entry.substring(equals + 1) + "\"/>\n");
		}
		// This is the layout of the java.util.prefs export format: a user root with an empty map
		// and nested node elements.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE preferences SYSTEM \"http://java.sun.com/dtd/preferences.dtd\">\n"
				+ "<preferences EXTERNAL_XML_VERSION=\"1.0\">\n<root type=\"user\">\n<map/>\n");
		// The section nodes nest under com/alnoza/jclaroindesign/preferences/job. Each node on
		// that path is opened here with an empty map.
		List<String> path = Arrays.asList("com", "alnoza", "jclaroindesign", "preferences", "job");
		for (String node : path)
			xml.append("<node name=\"" + node + "\">\n<map/>\n");
		sections.forEach((name, map) -> xml.append("<node name=\"" + name + "\">\n<map>\n" + map + "</map>\n</node>\n"));
		// This closes only the path nodes opened above; each section node closes itself when it is
		// appended.
		for (int i = 0; i < path.size(); i++)
			xml.append("</node>\n");
		write(file, xml + "</root>\n</preferences>\n");
	}

	private void writeCommand(String command, int serverPort, String... more) throws Exception {
		// The command always targets localhost with a timeout of 10, and the caller's extra
		// entries, such as Control/ImageSet, are appended after these.
		List<String> entries = new ArrayList<String>(Arrays.asList("Control/Command=" + command, "Connection/Hostname=localhost",
				"Connection/Portnumber=" + serverPort, "Connection/Timeout=10"));
		entries.addAll(Arrays.asList(more));
		writeJob(new File(work, "ClaroJobClient.xml"), entries.toArray(new String[0]));
	}

	private File writeImageJob(int jobId, int width, int height) throws Exception {
		// The image is black except for one pixel set at its centre. For 60x40, that pixel is at
		// (30, 20).
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(width / 2, height / 2, 0xff8000);
		File in = new File(tmp.getRoot(), "in" + jobId + ".png");
		ImageIO.write(image, "png", in);
		File dest = new File(out, "image" + jobId + ".png");
		// The job file jobs/job<id>/jc.job names the PNG as input, the Newspaper channel, and
		// out/image<id>.png as destination. The input file is returned so a test can compare the
		// output byte for byte.
		writeJob(new File(work, "jobs/job" + jobId + "/jc.job"), "Image/PathNameJC=" + in.getPath(), "Connection/Channel=Newspaper",
				"Output/DestinationFileNameJC=" + dest.getPath());
		return in;
	}

	private int runJobClient() throws Exception {
		// The child uses this JVM's java binary and class path. Its preferences user root is the
		// prefs folder, so the server list it stores is kept out of the real user preferences and
		// is readable through storedServers.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				"-Djava.util.prefs.userRoot=" + prefs.getPath(), JobClient.class.getName()).directory(start).inheritIO().start();
		// If the child is still running after 60 seconds, the assertion fails the test.
		assertTrue("JobClient did not end", p.waitFor(60, TimeUnit.SECONDS));
		return p.exitValue();
	}

	private NodeList answer(String tag) throws Exception {
		// The answer file is parsed fresh on each call. It throws if the child wrote none.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(work, "ClaroJobClientDone.xml"));
		return doc.getElementsByTagName(tag);
	}

	private String answerText(String tag) throws Exception {
		// This is the text of the first matching element; a missing tag makes item(0) null and the
		// call throws.
		return answer(tag).item(0).getTextContent();
	}

	/**
	 * This is the prefs.xml that the child's preferences store keeps for node com/alnoza/jobclient
	 * under the prefs folder.
	 */
	private File storedServers() {
		return new File(prefs, ".java/.userPrefs/com/alnoza/jobclient/prefs.xml");
	}

	private void storeServers(String list) throws Exception {
		// The file is written before the child starts, so the child begins with this
		// comma-separated claro_servers list.
		write(storedServers(), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE map SYSTEM \"http://java.sun.com/dtd/preferences.dtd\">\n"
				+ "<map MAP_XML_VERSION=\"1.0\">\n<entry key=\"claro_servers\" value=\"" + list + "\"/>\n</map>\n");
	}

	private String servers() throws Exception {
		String xml = new String(Files.readAllBytes(storedServers().toPath()), StandardCharsets.UTF_8);
		// 27 is the length of the searched text, so at points at the value's first character and
		// the value ends at the next quote. If the entry is absent, indexOf gives -1 and the
		// result is meaningless.
		int at = xml.indexOf("key=\"claro_servers\" value=\"") + 27;
		return xml.substring(at, xml.indexOf('"', at));
	}

	@Test
	public void checkConnectionAnswersWithServerVersionChannelsAndMagazines() throws Exception {
		writeCommand("CheckConnection", port);
		assertEquals(0, runJobClient());
		assertEquals("success", answerText("JobStatus"));
		// 9.5.1 is the client's own version. The server version on the next line comes from the
		// settings.
		assertEquals("9.5.1", answerText("JobClientVersion"));
		assertEquals("7.2", answerText("ClaroServerVersion"));
		assertEquals(2, answer("Channel").getLength());
		assertEquals("Magazine", answer("Channel").item(1).getTextContent());
		assertEquals("Monthly", answer("Magazine").item(1).getTextContent());
		assertTrue(answerText("LogInfo").contains("status:success"));
		// The server hands out ids beginning with JC, and the child saves its id in the work
		// folder.
		String clid = new String(Files.readAllBytes(new File(work, "clid.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(clid, clid.startsWith("clid=JC"));
		// After success, the stored list holds only the server that answered.
		assertEquals("localhost:" + port, servers());
		assertFalse(new File(work, "ClaroJobClient.xml").exists());
	}

	@Test
	public void processImageSetWritesEachImageToItsDestinationWithThumbnails() throws Exception {
		File in1 = writeImageJob(1, 60, 40);
		File in2 = writeImageJob(2, 20, 50); // not in the image set: picked up while waiting
		writeCommand("processImageSet", port, "Control/ImageSet=1", "General/ShowThumbnails=true");
		assertEquals(0, runJobClient());
		assertEquals("processed", answerText("JobStatus"));
		assertArrayEquals(Files.readAllBytes(in1.toPath()), Files.readAllBytes(new File(out, "image1.png").toPath()));
		assertArrayEquals(Files.readAllBytes(in2.toPath()), Files.readAllBytes(new File(out, "image2.png").toPath()));
		BufferedImage thumb = ImageIO.read(new File(work, "jobs/job1/thumb.png"));
		// With ShowThumbnails on, the 60x40 image yields a 30x20 thumbnail, keeping its 3:2 ratio.
		assertEquals(30, thumb.getWidth());
		assertEquals(20, thumb.getHeight());
		// jc_ret.job holds the server's job answer, and jc.job is removed once handled.
		assertTrue(new String(Files.readAllBytes(new File(work, "jobs/job1/jc_ret.job").toPath()), StandardCharsets.UTF_8)
				.contains("<ImageName>image1.png</ImageName>"));
		assertFalse(new File(work, "jobs/job1/jc.job").exists());
	}

	@Test
	public void unregisterForgetsTheClientId() throws Exception {
		// The id is registered directly on the shared server and handed to the child through
		// clid.txt.
		String id = claro.getClientID();
		write(new File(work, "clid.txt"), "clid=" + id + "\n");
		writeCommand("Unregister", port);
		assertEquals(0, runJobClient());
		assertEquals("success", answerText("JobStatus"));
		try {
			// A second unregister faults only if the child's Unregister really removed the id.
			claro.unregisterClientID(id);
			fail("the client id is still known");
		} catch (WebServiceException_Exception e) {
		}
	}

	@Test
	public void cancelFileCancelsTheListedJobOnly() throws Exception {
		writeImageJob(1, 8, 8);
		writeImageJob(2, 8, 8);
		// cancel.proc asks to cancel job 1 on Newspaper only, so job 2 must still be written and
		// the file consumed.
		write(new File(work, "cancel.proc"), "jobids=1\nchanname=Newspaper\n");
		writeCommand("processImageSet", port, "Control/ImageSet=1,2");
		assertEquals(0, runJobClient());
		assertEquals("processed", answerText("JobStatus"));
		assertFalse(new File(out, "image1.png").exists());
		assertTrue(new File(out, "image2.png").exists());
		assertFalse(new File(work, "cancel.proc").exists());
	}

	@Test
	public void cancelFileWithoutJobIdsCancelsAllAndEndsWithExitCode1() throws Exception {
		writeImageJob(1, 8, 8);
		// An empty cancel.proc has no jobids, which cancels everything. The child then ends with
		// exit code 1 and writes no answer file.
		write(new File(work, "cancel.proc"), "");
		writeCommand("processImageSet", port, "Control/ImageSet=1");
		assertEquals(1, runJobClient());
		assertFalse(new File(out, "image1.png").exists());
		assertFalse(new File(work, "ClaroJobClientDone.xml").exists());
	}

	@Test
	public void unreachableServerFailsAndResetsTheServerList() throws Exception {
		// The port was free when chosen and nothing listens on it. The stored list names another
		// such port, so no server can answer.
		int closed = freePort();
		storeServers("localhost:" + freePort());
		writeCommand("CheckConnection", closed);
		// A failure shows in the answer file, not in the exit code, which stays 0.
		assertEquals(0, runJobClient());
		assertEquals("failed", answerText("JobStatus"));
		assertTrue(answerText("LogInfo").contains("**ERROR"));
		// The list is reset to just the command's host and port.
		assertEquals("localhost:" + closed, servers());
	}

	@Test
	public void aSilentServerFailsAfterTheCommandsTimeout() throws Exception {
		// A bound ServerSocket that never accepts takes the connection into its backlog but never
		// replies, so only the one-second Timeout ends the call. It is written with writeJob
		// because writeCommand fixes Timeout at 10.
		try (ServerSocket silent = new ServerSocket(0)) {
			writeJob(new File(work, "ClaroJobClient.xml"), "Control/Command=CheckConnection", "Connection/Hostname=localhost",
					"Connection/Portnumber=" + silent.getLocalPort(), "Connection/Timeout=1");
			assertEquals(0, runJobClient());
		}
		assertEquals("failed", answerText("JobStatus"));
	}

	@Test
	public void missingCommandFileFails() throws Exception {
		// No command file is written, yet an answer appears whose LogInfo names the missing file.
		assertEquals(0, runJobClient());
		assertEquals("failed", answerText("JobStatus"));
		assertTrue(answerText("LogInfo").contains("ClaroJobClient.xml"));
	}

	@Test
	public void busyFileEndsAtOnceAndLeavesTheCommandFile() throws Exception {
		// With busy.proc present, the child ends at once, leaving the command file in place and
		// writing no answer.
		write(new File(work, "busy.proc"), "");
		writeCommand("CheckConnection", port);
		assertEquals(0, runJobClient());
		assertTrue(new File(work, "ClaroJobClient.xml").exists());
		assertFalse(new File(work, "ClaroJobClientDone.xml").exists());
	}

	@Test
	public void storedServersAreTriedInOrderAndTheAnsweringOneMovesToTheFront() throws Exception {
		// The command names the dead port, but with a known id in clid.txt the child goes on
		// through the stored list and succeeds on the live second entry, which then moves to the
		// front.
		int dead = freePort();
		storeServers("localhost:" + dead + ",localhost:" + port);
		write(new File(work, "clid.txt"), "clid=" + claro.getClientID() + "\n");
		writeCommand("Unregister", dead);
		assertEquals(0, runJobClient());
		assertEquals("success", answerText("JobStatus"));
		assertEquals("localhost:" + port + ",localhost:" + dead, servers());
	}
}
