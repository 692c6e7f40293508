/*
 * Stand-in for the Claro image server, which cannot be had here. It publishes the JobImpl web
 * service (MTOM on) so that the JobClient programs can run against it. It does no image
 * processing: each image comes back unchanged, and each job is ready as soon as it is sent.
 */
package com.alnoza.jclaro.ws.stub;

import com.alnoza.jclaro.ws.client.JobImpl;
import com.alnoza.jclaro.ws.client.WebServiceException;
import com.alnoza.jclaro.ws.client.WebServiceException_Exception;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.MTOM;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@WebService(endpointInterface = "com.alnoza.jclaro.ws.client.JobImpl", serviceName = "JobImplService", portName = "JobImplPort", targetNamespace = "http://server.ws.jclaro.alnoza.com/")
@MTOM
public class ClaroServerStub implements JobImpl {

	private static class Job {
		byte[] image;
		String imageName;
		String channel;
		String destinationFileNameJC;
	}

	private final Properties settings;
	private final int port;
	// client id -> its jobs by job id
	private final Map<String, Map<Integer, Job>> clients = new HashMap<String, Map<Integer, Job>>();

	public ClaroServerStub(Properties settings, int port) {
		this.settings = settings;
		this.port = port;
	}

	public Endpoint publish() {
		return Endpoint.publish("http://localhost:" + port + "/jclarojaxws/job", this);
	}

	private List<String> list(String key, String fallback) {
		String value = settings.getProperty(key, "").trim();
		if (value.isEmpty())
			value = fallback;
		return value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split("\\s*,\\s*"));
	}

	private synchronized Job job(String clientId, int jobId) {
		Map<Integer, Job> jobs = clients.get(clientId);
		Job job = jobs == null ? null : jobs.get(jobId);
		if (job == null)
			throw new javax.xml.ws.WebServiceException("no job " + jobId + " for client " + clientId);
		return job;
	}

	private static DataHandler data(byte[] bytes) {
		return new DataHandler(new ByteArrayDataSource(bytes, "application/octet-stream"));
	}

	private static String element(String name, String text) {
		String value = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + value + "</" + name + ">";
	}

	public DataHandler getJobFile(String clientId, int jobId) {
		Job job = job(clientId, jobId);
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ClaroJob>" + element("ImageStatus", "processed") + element("ImageName", job.imageName)
				+ element("DestinationFileNameJC", job.destinationFileNameJC) + element("LogInfo", "job " + jobId + ": image " + job.imageName + " processed on channel " + job.channel)
				+ "</ClaroJob>";
		return data(xml.getBytes(StandardCharsets.UTF_8));
	}

	public List<String> getChannels() {
		return list("channels", "");
	}

	public boolean testConnection() {
		return true;
	}

	public String getServerVersion() {
		return settings.getProperty("version", "");
	}

	public List<String> getClaroServers() {
		return list("servers", "localhost:" + port);
	}

	public synchronized boolean isJobReady(String clientId, int jobId) {
		Map<Integer, Job> jobs = clients.get(clientId);
		return jobs != null && jobs.containsKey(jobId);
	}

	/**
	 * A ready job's id, or -2 when the client has no jobs. Every job is ready at once here, so the
	 * answer -1 (jobs, but none ready) does not occur.
	 */
	public synchronized int getAnyJobReady(String clientId) {
		Map<Integer, Job> jobs = clients.get(clientId);
		if (jobs == null || jobs.isEmpty())
			return -2;
		return jobs.keySet().iterator().next();
	}

	public DataHandler getImageFile(String clientId, int jobId, String imageName) {
		return data(job(clientId, jobId).image);
	}

	public synchronized void removeJob(String clientId, int jobId) {
		Map<Integer, Job> jobs = clients.get(clientId);
		if (jobs != null)
			jobs.remove(jobId);
	}

	public String getClientID() {
		return getClientIDinternal();
	}

	public synchronized String getClientIDinternal() {
		String clientId = "JC" + UUID.randomUUID();
		clients.put(clientId, new LinkedHashMap<Integer, Job>());
		return clientId;
	}

	public synchronized void checkClientID(String clientId) {
		clients.putIfAbsent(clientId, new LinkedHashMap<Integer, Job>());
	}

	public synchronized void unregisterClientID(String clientId) throws WebServiceException_Exception {
		if (clients.remove(clientId) == null) {
			WebServiceException fault = new WebServiceException();
			fault.setMessage("unknown client id: " + clientId);
			throw new WebServiceException_Exception(fault.getMessage(), fault);
		}
	}

	public synchronized void cancelJobs(String clientId, String which, String channel) {
		Map<Integer, Job> jobs = clients.get(clientId);
		if (jobs == null)
			return;
		if (which.equals("all"))
			jobs.clear();
		else
			jobs.remove(Integer.parseInt(which));
	}

	public void processImage(DataHandler jobFile, String imageName, DataHandler image, String destinationName, String channel, String clientId, int jobId) {
		Job job = new Job();
		job.imageName = destinationName;
		job.channel = channel;
		try (InputStream in = image.getInputStream()) {
			job.image = in.readAllBytes();
			job.destinationFileNameJC = destinationFileNameJC(jobFile);
		} catch (Exception e) {
			throw new javax.xml.ws.WebServiceException("job " + jobId + " can not be read: " + e, e);
		}
		synchronized (this) {
			clients.computeIfAbsent(clientId, id -> new LinkedHashMap<Integer, Job>()).put(jobId, job);
		}
	}

	// Output/DestinationFileNameJC of a job file in the preferences export format
	private static String destinationFileNameJC(DataHandler jobFile) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		NodeList nodes = factory.newDocumentBuilder().parse(jobFile.getInputStream()).getElementsByTagName("node");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			if (!node.getAttribute("name").equals("Output"))
				continue;
			NodeList entries = node.getElementsByTagName("entry");
			for (int j = 0; j < entries.getLength(); j++) {
				Element entry = (Element) entries.item(j);
				if (entry.getAttribute("key").equals("DestinationFileNameJC"))
					return entry.getAttribute("value");
			}
		}
		return null;
	}

	public List<String> getMagazineTitles() {
		return list("magazines", "");
	}

	/**
	 * Starts the stand-in on its own: arguments [port [settings file]], by default 8080 and
	 * stubs/claro-stub.properties.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(args.length > 1 ? args[1] : "stubs/claro-stub.properties")) {
			settings.load(in);
		}
		new ClaroServerStub(settings, port).publish();
		System.out.println("Claro server stand-in at http://localhost:" + port + "/jclarojaxws/job");
	}
}
