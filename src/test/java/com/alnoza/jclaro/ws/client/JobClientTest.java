/*
 * Tests JobClient's connection checks and the generated JobImpl client against a ClaroServerStub
 * endpoint published once for the class, with channels Newspaper and Magazine. It checks the
 * channel listing printed on success, failure on a closed or silent port, and the fault for an
 * unknown client id. freePort is public because JobClientMainTest reuses it.
 */
package com.alnoza.jclaro.ws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alnoza.jclaro.ws.stub.ClaroServerStub;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JobClientTest {

	private static int port;
	private static Endpoint server;

	public static int freePort() throws Exception {
		// Binding port 0 lets the system pick a free port. The socket closes on return, so the
		// port is free again but not reserved.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("channels", "Newspaper,Magazine");
		port = freePort();
		server = new ClaroServerStub(settings, port).publish();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void connectionTestListsChannelsAndFailsOnAClosedPort() throws Exception {
		JobClient client = new JobClient();
		PrintStream out = System.out;
		ByteArrayOutputStream listed = new ByteArrayOutputStream();
		// testConnection prints the channels, one per line, to System.out. The finally block
		// restores the real stream even when the call throws.
		System.setOut(new PrintStream(listed, true));
		try {
			assertTrue(client.testConnection("localhost", port, 10));
		} finally {
			System.setOut(out);
		}
		assertEquals("Newspaper" + System.lineSeparator() + "Magazine" + System.lineSeparator(), listed.toString());
		assertTrue(client.testConnectionMTOM("localhost", port, 10));
		// Nothing listens on a freshly freed port, so the check answers false within its
		// two-second timeout.
		assertFalse(client.testConnection("localhost", freePort(), 2));
	}

	/**
	 * 20000 ms caps the test, failing it if the one-second timeouts below are not honoured.
	 */
	@Test(timeout = 20000)
	public void connectionTestsGiveUpOnASilentServerAfterTheirTimeout() throws Exception {
		// a socket that takes connections but never answers
		try (ServerSocket silent = new ServerSocket(0)) {
			JobClient client = new JobClient();
			assertFalse(client.testConnection("localhost", silent.getLocalPort(), 1));
			assertFalse(client.testConnectionMTOM("localhost", silent.getLocalPort(), 1));
		}
	}

	@Test
	public void unregisteringAnUnknownClientIdFaults() throws Exception {
		// The service is built from the endpoint's own WSDL with the service name and namespace
		// that ClaroServerStub declares.
		JobImpl job = new JobImplService(new URL("http://localhost:" + port + "/jclarojaxws/job?wsdl"),
				new QName("http://server.ws.jclaro.alnoza.com/", "JobImplService")).getJobImplPort();
		String id = job.getClientID();
		job.unregisterClientID(id);
		try {
			job.unregisterClientID(id);
			fail("no fault for an unknown client id");
		} catch (WebServiceException_Exception e) {
			// The reason travels in the fault info, which includes the id.
			assertEquals("unknown client id: " + id, e.getFaultInfo().getMessage());
		}
	}
}
