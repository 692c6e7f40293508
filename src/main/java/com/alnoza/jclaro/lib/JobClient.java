/*
 * Runs one command from an XML command file against a SOAP job service and writes the outcome as
 * an XML result file beside it. main picks the work folder, takes a busy marker, sets up logging,
 * preferences and the temp folder, then hands the command file to handleCommand. checkCommand
 * reads the command, connects through getPort and either checks the connection, unregisters, or
 * uploads a set of image jobs; for that last case handleCommand polls the service, downloads each
 * finished image, and watches a cancel file between steps. The static fields are state shared by
 * all methods: the server list kept in preferences, the client ID kept in clid.txt, and cs0, the
 * current command.
 */
package com.alnoza.jclaro.lib;

import com.alnoza.io.util.FileCopy;
import com.alnoza.jclaro.logging.LogFormatter;
import com.alnoza.jclaro.logging.LogLevel;
import com.alnoza.jclaro.ws.client.JobImpl;
import com.alnoza.jclaro.ws.client.JobImplService;
import com.alnoza.util.prefs.FilePreferencesFactory;
import com.sun.xml.ws.developer.StreamingDataHandler;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;
import java.util.prefs.Preferences;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.imageio.ImageIO;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.soap.MTOMFeature;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class JobClient {
	boolean WindowsActive;

	/**
	 * Makes initial_actions do its work only once per process.
	 */
	private static boolean enhancement_initialized = false;
	/**
	 * Work folder with a trailing slash, set in main; jobs, logs, marker files and the client ID
	 * file all live under it.
	 */
	public static String app_data_folder;
	public static String job_data_folder_str;
	public static File job_data_folder;
	private static LogFormatter logformatter;
	private static Logger logger;
	/**
	 * Read from clid.txt by initial_actions; checkClientID replaces it with a server-issued ID
	 * when it is null or starts with "CL".
	 */
	private static String ClientID = null;
	private static File ClientIDfile = null;
	/**
	 * The presence of this file is what checkCancel reacts to.
	 */
	private static File cancelfile;
	/**
	 * Needed because CommandSet is a non-static inner class and can only be created through an
	 * instance.
	 */
	private static JobClient jc = new JobClient();
	/**
	 * The command being run; handleCommand, checkCancel and scanJobFolders all read and change its
	 * pending job list.
	 */
	private static CommandSet cs0;
	private static File retfile;
	/**
	 * The first port and channel seen in this run; checkCancel uses them to cancel every job.
	 */
	private static JobImpl first_port = null;
	private static String first_channelName = null;
	private static PreferencesResolver preferencesResolver;
	private static Preferences preferences;
	/**
	 * Entries are "host:port"; getPort tries them in order, moves the one that answers to the
	 * front and writes the list back to preferences.
	 */
	private static ArrayList<String> claro_servers = new ArrayList<String>();

	/**
	 * Sent as JobClientVersion; if it starts with "@", checkCommand swaps in the server's version.
	 */
	private static String VersionString = "9.5.1";
	private static String VersionDateString = " date:2014/01/17 13:33";

	/**
	 * Values parsed from one command file plus its runtime state: the service port, the channel of
	 * the last job and the ids of jobs still waiting for results.
	 */
	private class CommandSet {
		public String command_value;
		public String status;
		public String Hostname;
		public String Portnumber;
		public String server_version;
		public int portnumber;
		public String Timeout;
		public int timeout;
		public boolean do_image_set;
		public boolean show_thumbs;
		public String image_set;
		public String channelName;
		public JobImpl port;
		public Vector<Integer> jobids;
		List<String> channel_list;
		List<String> magazine_list;
	}

	/**
	 * Tries each entry of claro_servers in turn, up to 3 attempts for a single entry or 2 each
	 * when there are several, sleeping 1 s after a failed attempt. With the list "a:8080,b:9000"
	 * where only b answers, b and a swap places and "b:9000,a:8080" is stored. If every attempt
	 * fails, or the list is empty, the stored list is reset to the command's own host and port and
	 * an exception is thrown. host_name1 and port_number1 are used only in that failure case.
	 */
	public static JobImpl getPort(String host_name1, int port_number1, int timeout_sec1, boolean omt) throws Exception {
		JobImpl port1 = null;
		String tmp_host;
		int tmp_port, k;
		String server = "";
		int retries = 3, i, n = claro_servers.size();
		if (n > 1)
			retries = 2;
		for (k = 0, i = 0; i < n;) {
			server = claro_servers.get(i);
			String[] sp = server.split(":");
			// Used when an entry has no ":port" part or its port does not parse.
			tmp_port = 8080;
			if (sp.length > 1)
				try {
					tmp_port = Integer.parseInt(sp[1]);
				} catch (Exception e) {
				}

			tmp_host = sp[0];

			k = 0;
			port1 = null;
			while (port1 == null) {
				k++;
				if (k > retries)
					break;
				try {
					URL url = JobImplService.class.getResource(".");
					URL wsdlurl = new URL(url, "http://" + tmp_host + ":" + tmp_port + "/jclarojaxws/job?wsdl");

					JobImplService service1 = JobImplService.create(wsdlurl, new QName("http://server.ws.jclaro.alnoza.com/", "JobImplService"), timeout_sec1 * 1000);

					// MTOM is requested only for image uploads; the second argument is the
					// threshold in bytes above which binary data is sent as an attachment.
					if (omt)
						port1 = service1.getJobImplPort(new MTOMFeature(true, 8000));
					else
						port1 = service1.getJobImplPort();

					// The command gives seconds; the request-context timeout properties below take
					// milliseconds.
					timeout_sec1 *= 1000;
					if (port1 != null) {
						((BindingProvider) port1).getRequestContext().put("com.sun.xml.ws.connect.timeout", timeout_sec1);
						((BindingProvider) port1).getRequestContext().put("com.sun.xml.ws.request.timeout", timeout_sec1);
					}

				} catch (Exception ex) {
					try {
						Thread.sleep(1000);
					} catch (Exception ex_thread) {
					}
				}
			}//while
			// Stops at the first server that yields a port, so i is left pointing at that server's
			// index for the swap below.
			if (port1 != null)
				break;

			i++;
		}
		if (port1 == null) {
			// Drops the stored list so the next run starts from the command's host and port only.
			preferences.put("claro_servers", host_name1.toLowerCase() + ":" + port_number1);
			throw new Exception("JobClient getPort can not be retrieved");
		} else {// put used server in front of array
			// Swaps the working server with index 0; when it already was at index 0 this writes
			// the same entry back.
			String tmp = claro_servers.get(0);
			claro_servers.set(0, server);
			claro_servers.set(i, tmp);
			String list = "";
			for (int j = 0; j < n; j++) {
				list += claro_servers.get(j);
				if (j < n - 1)
					list += ",";
			}
			preferences.put("claro_servers", list);
		}
		return port1;
	}

	/**
	 * Writes job<id>/thumb.png with the longer side scaled to 30 px and the aspect ratio kept: a
	 * 600x400 image gives ratio 0.05 and a 30x20 thumbnail. Files ImageIO cannot read, and any
	 * error, leave no thumbnail and are not reported.
	 */
	private static void makeThumbnail(int jobid, File job_tmp) {
		String thumb_name = "thumb.png";
		try {
			long start = System.currentTimeMillis();
			File file_out = new File(job_data_folder, "job" + jobid + "/" + thumb_name);

			BufferedImage img = ImageIO.read(job_tmp);
			if (img != null) {
				double ratio = 1;
				int w0 = img.getWidth(), h0 = img.getHeight(), w1 = 30, h1 = 30;
				if (w0 > h0) {
					ratio = (double) w1 / (double) w0;
					h1 = (int) (h0 * ratio);
				} else {
					ratio = (double) h1 / (double) h0;
					w1 = (int) (w0 * ratio);
				}

				BufferedImage img2 = new BufferedImage(w1, h1, BufferedImage.TYPE_INT_ARGB);

				Graphics2D g = img2.createGraphics();

				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
				g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

				g.drawRenderedImage(img, AffineTransform.getScaleInstance(ratio, ratio));
				g.dispose();

				ImageIO.write(img2, "png", file_out);
				long end = System.currentTimeMillis();
				// Goes to the redirected standard output, that is the JClaro.log file.
				System.out.println("thumb in ms:" + (end - start));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Creates the jobs folder, loads the saved client ID and attaches the log handlers and
	 * preferences node. It has to run after redirectStandardOutErr, because the console handler
	 * grabs System.out when it is built. It also has to run before initClaroServers and getPort,
	 * which use preferences.
	 */
	public static void initial_actions(boolean debug, String className) {
		if (!enhancement_initialized) {
			job_data_folder = new File(job_data_folder_str);
			job_data_folder.mkdir();

			ClientIDfile = new File(app_data_folder, "clid.txt");
			if (ClientIDfile.exists()) {
				try (BufferedReader reader = new BufferedReader(new FileReader(ClientIDfile))) {
					// Expects a first line of the form "clid=<id>"; a missing or malformed line
					// leaves ClientID null, so checkClientID asks for a new one.
					ClientID = reader.readLine().split("clid=")[1];
				} catch (Exception e) {
				}
			}

			// This formatter is kept in logformatter because doAction reads its buffer into the
			// LogInfo element of the result file.
			StreamHandler conhan = new StreamHandler(System.out, logformatter = new LogFormatter(true, true));
			File log_dir = new File(app_data_folder + "log");
			String sep = "/";
			String log_path = log_dir.getAbsolutePath().replace("\\", "/");
			logger.addHandler(conhan);
			try {
				// Rotating appended logs: %g is the generation number; errors use 5 files of
				// 100000 bytes and hold SEVERE only, while the full log uses 10 files of 250000
				// bytes.
				FileHandler errlog = new FileHandler(log_path + sep + "JClaro_log_err%g.txt", 100000, 5, true);
				FileHandler log = new FileHandler(log_path + sep + "JClaro_log_all%g.txt", 250000, 10, true);
				log.setFormatter(new LogFormatter());
				errlog.setFormatter(new LogFormatter());
				logger.addHandler(log);
				logger.addHandler(errlog);
				logger.setLevel(Level.INFO);
				conhan.setLevel(LogLevel.INFO);
				log.setLevel(LogLevel.INFO);
				errlog.setLevel(LogLevel.SEVERE);
				logger.setUseParentHandlers(false);
			} catch (Exception e) {
			}

			preferences = Preferences.userRoot().node("com/alnoza/jobclient");

			enhancement_initialized = true;
		}
	}

	// get claro_servers list from preferences
	private static void initClaroServers(String HostName, String PortNumber) {
		// An empty or missing preference seeds the list with the command's own host and port;
		// otherwise only the stored entries are used, lowercased, and entries of one character or
		// less, such as the empty piece after a trailing comma, are skipped.
		String claro_servers_temp = preferences.get("claro_servers", null);
		if (claro_servers_temp == null || claro_servers_temp.compareTo("") == 0)
			claro_servers.add(HostName + ":" + PortNumber);
		else {// add claro servers existing in preferences to claro_servers
				// array
			String[] sp = claro_servers_temp.split(",");
			for (int i = 0; i < sp.length; i++) {
				String server = sp[i].toLowerCase();
				if (server.length() > 1)
					claro_servers.add(server);
			}
		}
	}

	// store claro_servers from jobserver to preferences
	private static void storeClaroServers(JobImpl port1) {
		// Entries the server returns are lowercased and given ":8080" when they have no port. New
		// ones are appended to the in-memory list, but the preference is overwritten with exactly
		// the server's list in the server's order. For example, ["A","b:9000"] is stored as
		// "a:8080,b:9000". A failed call or a null list changes nothing.
		List<String> js = null;
		try {
			js = port1.getClaroServers();
		} catch (Exception e) {

		}
		if (js != null) {
			String list = "";
			for (String server : js) {
				server = server.toLowerCase();
				if (!server.contains(":"))
					server += ":8080";

				if (!claro_servers.contains(server)) {
					claro_servers.add(server);
				}
				list += server + ",";
			}
			if (list.endsWith(","))
				list = list.substring(0, list.length() - 1);
			preferences.put("claro_servers", list);
		}
	}

	/**
	 * Tries to delete every entry directly in java.io.tmpdir, which main points at the work
	 * folder's tmp. A directory that is not empty fails to delete and is left in place.
	 */
	public static void final_actions() {
		File tmpdir = new File(System.getProperty("java.io.tmpdir"));
		if (tmpdir != null) {
			File[] tmpfiles = tmpdir.listFiles();
			if (tmpfiles != null)
				for (int i = 0; i < tmpfiles.length; i++)
					tmpfiles[i].delete();
		}
	}

	/**
	 * If cancel.proc exists and holds a "jobids=" line and then a "channame=" line, each
	 * space-separated id is matched against cs0.jobids: it is cancelled on the server, its local
	 * jc.job is deleted and it is dropped from the pending list. For example, "jobids=12 15"
	 * cancels jobs 12 and 15 if they are pending. If either line is missing or malformed, even in
	 * an empty file, every job is cancelled through the first port and the process exits with code
	 * 1.
	 */
	private static void checkCancel() {
		boolean all = true;
		String jobs = null, channelName = null;
		if (cancelfile.exists()) {
			FileReader f_reader = null;
			BufferedReader bufread = null;
			try {
				f_reader = new FileReader(cancelfile);
				bufread = new BufferedReader(f_reader);
				jobs = bufread.readLine().split("jobids=")[1];
				channelName = bufread.readLine().split("channame=")[1];
				all = false;
			} catch (Exception e) {
			} finally {
				try {
					bufread.close();
				} catch (Exception e) {
				}
				try {
					f_reader.close();
				} catch (Exception e) {
				}
			}
			if (all) {
				if (first_port != null && first_channelName != null) {
					JobImpl port = first_port;
					channelName = first_channelName;
					logger.info("cancel jobs:all");
					port.cancelJobs(ClientID, "all", channelName);
				}
			} else {
				if (jobs != null) {
					String[] all_jobs = jobs.split(" ");
					for (int i = 0; i < all_jobs.length; i++) {
						try {
							Integer jobid = Integer.parseInt(all_jobs[i]);
							JobImpl port = cs0.port;
							for (int j = 0; j < cs0.jobids.size(); j++) {
								if (cs0.jobids.get(j).intValue() == jobid) {
									// The channel name read from the file is replaced by the one
									// of the current command.
									channelName = cs0.channelName;
									logger.info("cancel job:" + jobid);
									port.cancelJobs(ClientID, jobid + "", channelName);
									File job_file = new File(job_data_folder, "/job" + jobid + "/jc.job");
									job_file.delete();
									cs0.jobids.remove(j);
									break;
								}
							}
						} catch (Exception e) {
						}
					}
				}
			}
			// The file is deleted so the same request is not acted on again; deletion is retried
			// every 100 ms, up to 20 attempts.
			int tries = 20;
			while (!cancelfile.delete()) {
				try {
					Thread.sleep(100);
					if (--tries > 0)
						continue;
				} catch (Exception e) {
					continue;
				}
				break;
			}
			logger.info("Process cancelled! tries:" + tries);
			// Exiting here skips main's cleanup; the busy and cancel markers are still removed
			// through deleteOnExit.
			if (all)
				System.exit(1);
		}
	}

	/**
	 * Picks up jobs added while the run is waiting: each folder named job<number> that holds a
	 * jc.job and whose id is not already pending is added and submitted. Folders whose suffix is
	 * not a number are skipped. Finished jobs are not sent again, because handleCommand deletes
	 * their jc.job.
	 */
	private static void scanJobFolders(CommandSet cs) {
		File[] ret_jobs = job_data_folder.listFiles();
		for (int j = 0; j < ret_jobs.length; j++) {
			File fj = ret_jobs[j];
			if (fj.getName().startsWith("job") && fj.isDirectory()) {
				try {
					int jobidint = Integer.parseInt(fj.getName().substring(3));
					File[] j_f = fj.listFiles();
					for (int z = 0; z < j_f.length; z++) {
						String filename = j_f[z].getName();
						if (filename.compareTo("jc.job") == 0) {
							boolean found = false;
							for (int i = 0; i < cs0.jobids.size(); i++) {
								if (cs0.jobids.get(i) == jobidint) {
									found = true;
									break;
								}
							}
							if (!found) {
								cs0.jobids.add(jobidint);
								createJob(cs, jobidint);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	private static void handleCommand(File inputFile) {
		// The result file sits beside the command file, with "Done" added to its name.
		retfile = new File(inputFile.getAbsolutePath().replace("ClaroJobClient.xml", "ClaroJobClientDone.xml"));
		cs0 = jc.new CommandSet();
		cs0.jobids = new Vector<Integer>();
		try {
			checkCommand(inputFile, cs0);

			// Polls every 500 ms: it checks for a cancel request, asks the server for any finished
			// job of this client, fetches results for jobs it is tracking and then rescans the
			// jobs folder.
			if (cs0.do_image_set) {
				logger.info("waiting for processed images");
				int jobid = -1;
				boolean done = false;
				while (!done) {
					try {
						Thread.sleep(500);
					} catch (Exception e1) {
					}
					checkCancel();
					// A value of 0 or more is a finished job id; -2 ends the loop once no jobs are
					// pending; any other value just means poll again.
					jobid = cs0.port.getAnyJobReady(ClientID);
					if (jobid >= 0) {
						boolean found = false;
						for (int i = 0; i < cs0.jobids.size(); i++) {
							if (cs0.jobids.get(i) == jobid) {
								cs0.jobids.remove(i);
								found = true;
								break;
							}
						}

						// A ready id this run is not tracking is skipped, and it is not removed
						// from the server.
						if (found) {
							File jobjc = new File(job_data_folder, "/job" + jobid + "/jc.job");
							try {
								if (jobjc.exists()) {
									DataHandler jc_ret_handler = cs0.port.getJobFile(ClientID, jobid);

									File jc_ret_temp_file = new File(job_data_folder, "/job" + jobid + "/jc_ret_temp.job");
									File jc_ret_file = new File(job_data_folder, "/job" + jobid + "/jc_ret.job");
									try (FileOutputStream out_stream = new FileOutputStream(jc_ret_temp_file); OutputStream os = new BufferedOutputStream(out_stream)) {
										jc_ret_handler.writeTo(os);
									}

									Node n = getNodeJobRet(jc_ret_temp_file);
									String image_status2 = getKeyValueRet(n, "ImageStatus");
									// Only a "processed" image is downloaded; the status becomes
									// "processed" if at least one image arrives, and otherwise
									// stays "processing" as checkCommand set it.
									if (image_status2 != null && image_status2.compareTo("processed") == 0) {
										String ImageName = getKeyValueRet(n, "ImageName");
										String LogInfo = getKeyValueRet(n, "LogInfo");
										logger.info(LogInfo);
										// the destination folder is the one this client's own job file names
										String dest_file_s = getKeyValue(getNodeJob(jobjc), "Output", "DestinationFileNameJC");
										File dest_file_f = new File(dest_file_s);
										File dest_folder = dest_file_f.getParentFile();

										DataHandler img_handler = cs0.port.getImageFile(ClientID, jobid, ImageName);

										File out_file_name = new File(dest_folder, ImageName);
										// An ImageName such as "../x.png" that resolves outside
										// the destination folder raises an exception, which goes
										// through the catch and finally below like any other
										// failure.
										if (!isWithinFolder(dest_folder, out_file_name))
											throw new IOException("ImageName outside destination folder: " + ImageName);
										try (FileOutputStream out_stream2 = new FileOutputStream(out_file_name); OutputStream os2 = new BufferedOutputStream(out_stream2)) {
											img_handler.writeTo(os2);
										}
										// Releases the streaming attachment once it has been
										// written.
										if (img_handler instanceof StreamingDataHandler)
											((StreamingDataHandler) img_handler).close();
										cs0.status = "processed";
									}
									// jc_ret.job keeps the server's result next to the job; the
									// temporary download is removed.
									FileCopy.copy(jc_ret_temp_file, jc_ret_file);
									jc_ret_temp_file.delete();
								}
							}// try
							catch (Exception e) {
								// Any failure with one job aborts the whole wait loop; the outer
								// catch then writes a "failed" result.
								throw new Exception(e);
							} finally {
								// Runs whether or not the download worked, so the server drops the
								// job and scanJobFolders will not submit it again.
								cs0.port.removeJob(ClientID, jobid);
								jobjc.delete();
							}
						}
					}
					// Both conditions are needed: the pending list must be empty and the server
					// must also report -2.
					if (cs0.jobids.isEmpty())
						if (jobid == -2)
							done = true;

					scanJobFolders(cs0);
				}//while not done
			}

			logger.info("Cmd:" + cs0.command_value + " host:" + cs0.Hostname + " port:" + cs0.Portnumber + " timeout " + cs0.Timeout + "sec. status:" + cs0.status);
			// Writes the final result over the intermediate "processing" result written by
			// checkCommand.
			doAction(retfile, cs0.status, null, null, -1, cs0.channel_list, cs0.magazine_list, cs0.server_version);

		} catch (Exception e) {
			logger.severe(e + " cause:" + e.getMessage());
			logger.info("Cmd:" + cs0.command_value + " host:" + cs0.Hostname + " port:" + cs0.Portnumber + " timeout " + cs0.Timeout + "sec. failed");

			doAction(retfile, "failed", null, null, -1, null, null, null);
		}
	}

	/**
	 * Reads job<id>/jc.job and uploads the job file, the image and the destination file name,
	 * sending only the file-name parts of the paths. Each job's channel overwrites cs.channelName,
	 * and the first one is also kept for cancel-all. If jc.job is missing, nothing is submitted.
	 */
	private static void createJob(CommandSet cs, int jobidint) throws Exception {
		File jobjc = new File(job_data_folder, "job" + jobidint + "/jc.job");
		if (jobjc.exists()) {
			Node n = getNodeJob(jobjc);
			String image_name = getKeyValue(n, "Image", "PathNameJC");
			cs.channelName = getKeyValue(n, "Connection", "Channel");
			if (first_channelName == null)
				first_channelName = cs.channelName;
			String dest_file_s = getKeyValue(n, "Output", "DestinationFileNameJC");
			File dest_file_f = new File(dest_file_s);
			File file_in = new File(image_name);
			if (cs.show_thumbs)
				makeThumbnail(jobidint, file_in);

			DataHandler img_handler = new DataHandler(new FileDataSource(file_in));
			DataHandler job_c_handler = new DataHandler(new FileDataSource(jobjc));
			cs.port.processImage(job_c_handler, file_in.getName(), img_handler, dest_file_f.getName(), cs.channelName, ClientID, jobidint);
		}
	}

	/**
	 * The status starts as "failed" and only a command that succeeds changes it, so an unknown
	 * command reports failure. The command file is deleted straight after parsing so it runs only
	 * once; main has already kept a copy. A Portnumber or Timeout that does not parse throws, and
	 * handleCommand reports the failure.
	 */
	private static void checkCommand(File inputFile, CommandSet cs) throws Exception {
		cs.status = "failed";

		Node n = getNodeJob(inputFile);

		inputFile.delete();

		cs.command_value = getKeyValue(n, "Control", "Command");
		logger.info("Command:" + cs.command_value);
		cs.Hostname = getKeyValue(n, "Connection", "Hostname");
		cs.Portnumber = getKeyValue(n, "Connection", "Portnumber");
		cs.Timeout = getKeyValue(n, "Connection", "Timeout");
		cs.portnumber = Integer.parseInt(cs.Portnumber);
		cs.timeout = Integer.parseInt(cs.Timeout);
		// Must come before getPort, which only walks claro_servers.
		initClaroServers(cs.Hostname, cs.Portnumber);
		if (cs.command_value != null && cs.command_value.compareTo("processImageSet") == 0) {
			cs.do_image_set = true;
			cs.channelName = null;// first defined by first job
			cs.port = getPort(cs.Hostname, cs.portnumber, cs.timeout, true);
			if (first_port == null)
				first_port = cs.port;
			checkClientID(cs.port);

			logger.info("processing images");
			cs.image_set = getKeyValue(n, "Control", "ImageSet");
			cs.show_thumbs = Boolean.parseBoolean(getKeyValue(n, "General", "ShowThumbnails"));
			// ImageSet is a comma-separated list of job ids; each one is added to the pending
			// list, submitted, and followed by a cancel check.
			String[] jobs = cs.image_set.split(",");
			if (jobs == null || jobs.length < 1)
				throw new Exception("No images selected for this job");

			cs.jobids = new Vector<Integer>();
			for (int i = 0; i < jobs.length; i++) {
				int jobidint = Integer.parseInt(jobs[i]);
				cs.jobids.add(jobidint);
				createJob(cs, jobidint);
				checkCancel();
			}
			cs.status = "processing";
			// Lets the caller see that uploads are done before the wait for results begins.
			doAction(retfile, cs.status, null, null, -1, null, null, null);

		} else if (cs.command_value != null && cs.command_value.compareTo("CheckConnection") == 0) {
			cs.do_image_set = false;
			cs.port = getPort(cs.Hostname, cs.portnumber, cs.timeout, false);
			checkClientID(cs.port);
			// Clears any jobs left on the server for this client before testing the connection.
			cs.port.cancelJobs(ClientID, "all", null);
			boolean testok = cs.port.testConnection();
			cs.server_version = cs.port.getServerVersion();
			// If the server's version starts with "@", the client's version is reported instead;
			// if the client's own version starts with "@", it takes the server's version.
			if (cs.server_version.startsWith("@"))
				cs.server_version = VersionString;
			if (VersionString.startsWith("@"))
				VersionString = cs.server_version;
			if (testok) {
				cs.status = "success";
			}
			cs.channel_list = cs.port.getChannels();

			cs.magazine_list = cs.port.getMagazineTitles();
			storeClaroServers(cs.port);

		} else if (cs.command_value != null && cs.command_value.compareTo("Unregister") == 0) {
			cs.do_image_set = false;
			cs.port = getPort(cs.Hostname, cs.portnumber, cs.timeout, false);
			cs.port.unregisterClientID(ClientID);
			cs.status = "success";
		}
	}

	/**
	 * A null ID, or one starting with "CL", is replaced by a new ID from the server and saved as
	 * "clid=<id>", the format initial_actions reads. If the save fails, the next run asks for a
	 * new ID again. Any other ID is sent to the server's checkClientID, and an exception from that
	 * call ends the command as failed.
	 */
	private static void checkClientID(JobImpl port) throws Exception {
		if (ClientID == null || ClientID.startsWith("CL")) {
			ClientID = port.getClientIDinternal();
			try {
				BufferedWriter clidfile = new BufferedWriter(new FileWriter(ClientIDfile));
				clidfile.write("clid=" + ClientID + "\n");
				clidfile.close();
			} catch (Exception e) {

			}
		} else
			port.checkClientID(ClientID);
	}

	/**
	 * Parses a local job or command file; external entities are answered by PreferencesResolver.
	 * The walk below goes down one level per segment of the path string, six in all, each time
	 * taking the last child, and never checks element names. It relies on the wanted element being
	 * the last child at each level.
	 */
	private static Node getNodeJob(File job_file) throws Exception {
		Document doc = null;
		DocumentBuilderFactory Dom_fact = DocumentBuilderFactory.newInstance();
		Dom_fact.setIgnoringElementContentWhitespace(true);
		Dom_fact.setValidating(false);
		Dom_fact.setCoalescing(true);
		Dom_fact.setIgnoringComments(true);
		DocumentBuilder nodeBuilder = Dom_fact.newDocumentBuilder();
		nodeBuilder.setEntityResolver(preferencesResolver);
		InputStream inp_s = null;
		try {
			inp_s = new FileInputStream(job_file);
			doc = nodeBuilder.parse(inp_s);
			inp_s.close();
		} catch (Exception e) {
			if (inp_s != null) {
				try {
					inp_s.close();
				} catch (Exception e2) {
				}
			}
			throw e;
		}
		String java_preferences_node = "user/com/alnoza/jclaroindesign/preferences/job";
		Node job_p_n = doc.getDocumentElement();
		String[] node_layers = java_preferences_node.split("/");
		for (int i = 0; i < node_layers.length; i++) {
			NodeList nlist = job_p_n.getChildNodes();
			job_p_n = nlist.item(nlist.getLength() - 1);
		}

		return job_p_n;
	}

	private static Node getNodeJobRet(File job_file) throws Exception {
		DocumentBuilderFactory Dom_fact = DocumentBuilderFactory.newInstance();
		Dom_fact.setIgnoringElementContentWhitespace(true);
		Dom_fact.setValidating(false);
		Dom_fact.setCoalescing(true);
		Dom_fact.setIgnoringComments(true);
		// the file comes from the server, so no external entities or DTDs are loaded
		try {
			// Each feature is optional for a given parser, so one it does not support is skipped.
			Dom_fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			Dom_fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Dom_fact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			// parser does not support these features
		}
		Dom_fact.setExpandEntityReferences(false);
		DocumentBuilder nodeBuilder = Dom_fact.newDocumentBuilder();
		Document doc = nodeBuilder.parse(job_file);
		return doc.getDocumentElement();
	}

	/**
	 * Finds the child of node_jobs whose "name" attribute equals section, takes that child's first
	 * child, and scans its children for one whose "key" attribute equals key, returning its
	 * "value" attribute. For example, a child named "Connection" whose first child holds an item
	 * with key="Hostname" value="h" makes a lookup of ("Connection","Hostname") return "h". A
	 * missing section or key gives null. Every child scanned must be an element and every item
	 * must carry a key attribute.
	 */
	private static String getKeyValue(Node node_jobs, String section, String key) throws Exception {
		String Value = null;
		NodeList nlist = node_jobs.getChildNodes();
		for (int i = 0; i < nlist.getLength(); i++) {
			Node node0 = nlist.item(i);
			NamedNodeMap map = node0.getAttributes();
			Node nn = map.getNamedItem("name");
			if (nn != null) {
				if (nn.getNodeValue().compareTo(section) == 0) {
					node0 = node0.getChildNodes().item(0);
					NodeList nlist2 = node0.getChildNodes();
					for (int j = 0; j < nlist2.getLength(); j++) {
						Node node2 = nlist2.item(j);
						map = node2.getAttributes();
						nn = map.getNamedItem("key");
						if (nn.getNodeValue().compareTo(key) == 0) {
							nn = map.getNamedItem("value");
							Value = nn.getNodeValue();
							break;
						}// if key
					}// for keys
				}// if section
			}// if not null
			if (Value != null)
				break;

		}// for sections

		return Value;
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. Adding the separator stops
	 * "/out2/x" from counting as inside "/out". For example, "/out/../etc/x" becomes "/etc/x" and
	 * gives false. A null folder means the current directory.
	 */
	private static boolean isWithinFolder(File folder, File file) throws IOException {
		String base = (folder != null ? folder : new File("")).getAbsoluteFile().getCanonicalPath();
		String path = file.getAbsoluteFile().getCanonicalPath();
		if (!base.endsWith(File.separator))
			base += File.separator;
		return path.startsWith(base);
	}

	/**
	 * Matches element names directly under the root of the server's result file and returns the
	 * text of the first match, or null if there is none.
	 */
	private static String getKeyValueRet(Node node_jobs, String key) throws Exception {
		String Value = null;
		NodeList nlist = node_jobs.getChildNodes();
		for (int i = 0; i < nlist.getLength(); i++) {
			Node node0 = nlist.item(i);
			if (node0 != null) {
				if (node0.getNodeName().compareTo(key) == 0) {
					Value = node0.getTextContent();
				}// if key
			}// if not null
			if (Value != null)
				break;

		}// for sections

		return Value;
	}

	/**
	 * Kept so main and the static field jc can create instances for the inner classes.
	 */
	public JobClient() {// just for internal class
	}

	/**
	 * Every external entity, whatever its ids, resolves to lib/preferences.dtd relative to the
	 * working directory. If that file cannot be opened, its absolute path is handed to the parser
	 * as a system id instead.
	 */
	private class PreferencesResolver implements EntityResolver {
		public PreferencesResolver() {
		}

		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			File f = new File("lib/preferences.dtd");
			InputSource is;
			try {
				is = new InputSource(new FileInputStream(f));
			} catch (FileNotFoundException e) {
				is = new InputSource(f.getAbsolutePath());
			}
			return is;
		}

	}

	/**
	 * Runs only if the garbage collector finalizes an instance, which the platform does not
	 * promise.
	 */
	@Override
	protected void finalize() throws Throwable {
		final_actions();
		super.finalize();
	}

	/**
	 * Sends stdout and stderr to log/JClaro.log, overwriting it on each run. If the file cannot be
	 * opened, output stays on the console.
	 */
	private static void redirectStandardOutErr() {
		PrintStream ps = null;
		try {
			ps = new PrintStream(new FileOutputStream(app_data_folder + "log/JClaro.log"));
		} catch (Exception e) {
			System.out.println("Redirect:  Unable to open output file!");
		}

		if (ps != null) {
			System.setOut(ps);
			System.setErr(ps);
		}
	}

	/**
	 * Returns the new element so callers can hang list items under it. It returns null, after
	 * logging, if creation fails.
	 */
	private static Node insertNodeText(Document doc, Node to, String name, String value) {
		Node node_child = null;
		try {
			node_child = doc.createElement(name);
			to.appendChild(node_child);
			Text t = doc.createTextNode(value);
			node_child.appendChild(t);
		} catch (Exception e) {
			logger.severe(" during generating jobfile(insertNodeText" + name + "," + value + "):" + e.getMessage());
		}
		return node_child;
	}

	/**
	 * Writes the result file as UTF-8, replacing any earlier content. It holds the job id, the
	 * status under both JobStatus and ImageStatus, this client's version, optional server version,
	 * image and folder names, channel and magazine lists, and the buffered log text. For example,
	 * status "success" with channels ["A"] and job id -1 gives JobID -1, JobStatus and ImageStatus
	 * "success", and a Channels element holding one Channel "A". Errors are only logged.
	 */
	public static void doAction(File inputFile, String status, String imagename, String foldername, int jobid, List<String> channels, List<String> magazine_list, String server_version) {
		try {
			String LogInfo = null;

			if (logformatter != null)
				LogInfo = logformatter.getLogBuf();

			DocumentBuilderFactory Dom_fact = DocumentBuilderFactory.newInstance();
			DocumentBuilder nodeBuilder = Dom_fact.newDocumentBuilder();
			Document doc = nodeBuilder.newDocument();
			Node node_root = doc.createElement("AlnozaClaro");
			doc.appendChild(node_root);
			if (doc != null) {
				insertNodeText(doc, node_root, "JobID", jobid + "");
				insertNodeText(doc, node_root, "JobStatus", status);
				insertNodeText(doc, node_root, "ImageStatus", status);
				insertNodeText(doc, node_root, "JobClientVersion", VersionString);
				if (server_version != null)
					insertNodeText(doc, node_root, "ClaroServerVersion", server_version);

				if (imagename != null)
					insertNodeText(doc, node_root, "ImageName", imagename);
				if (foldername != null)
					insertNodeText(doc, node_root, "FolderName", foldername);
				Node node_list;
				if (channels != null) {
					node_list = insertNodeText(doc, node_root, "Channels", "");
					for (String channel : channels) {
						insertNodeText(doc, node_list, "Channel", channel);
					}
				}
				if (magazine_list != null) {
					node_list = insertNodeText(doc, node_root, "Magazines", "");
					for (String magazine : magazine_list) {
						insertNodeText(doc, node_list, "Magazine", magazine);
					}
				}

				if (LogInfo != null)
					insertNodeText(doc, node_root, "LogInfo", LogInfo);

				// Prepare the DOM document for writing
				Source source = new DOMSource(doc);
				try (FileOutputStream f_s_xml = new FileOutputStream(inputFile); OutputStreamWriter f_s_xml_utf8 = new OutputStreamWriter(f_s_xml, "UTF-8")) {
					Result result = new StreamResult(f_s_xml_utf8);

					// Write the DOM document to the file
					Transformer xformer = TransformerFactory.newInstance().newTransformer();

					xformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
					xformer.transform(source, result);
					f_s_xml_utf8.flush();
				}
			}
		} catch (Exception e) {
			logger.severe(" during generating jobfile(createElement):" + e.getMessage());
		}
	}

	/**
	 * Reads ProcessStarter.ini from the working directory. The text after "workfolder=" or
	 * "-appFolder:" on the first line that starts, after trimming, with either marker is the work
	 * folder; for example "workfolder=D:\data" gives "D:\data". A missing file or no match returns
	 * null.
	 */
	private static String readAppDataPath() {
		BufferedReader reader = null;
		File prostart = new File("ProcessStarter.ini");
		String app_data_path = null;
		try {
			if (prostart.exists()) {
				reader = new BufferedReader(new FileReader(prostart));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().startsWith("workfolder=")) {
						app_data_path = line.split("workfolder=")[1];
						break;
					} else if (line.trim().startsWith("-appFolder:")) {
						app_data_path = line.split("-appFolder:")[1];
						break;
					}
				}//while-
			}
		} catch (Exception e) {
		} finally {
			try {
				reader.close();
			} catch (Exception e2) {
			}
		}
		return app_data_path;
	}

	public static void main(String[] args) {
		System.setProperty("java.net.preferIPv4Stack", "true");
		logger = Logger.global;
		String className = "com/alnoza/jclarojobclient";

		// Without the ini entry the folder defaults to one under the user's home; backslashes
		// become slashes either way.
		if ((app_data_folder = readAppDataPath()) == null)
			app_data_folder = System.getProperty("user.home") + "/Alnoza Claro JobClient/";
		else
			app_data_folder += "/";
		app_data_folder = app_data_folder.replace("\\", "/");

		job_data_folder_str = app_data_folder + "/jobs";
		cancelfile = new File(app_data_folder, "cancel.proc");
		File log_file = new File(app_data_folder + "log/JClaro.log");
		File busy_file = new File(app_data_folder, "busy.proc");
		// An existing busy marker means another run is active, so this run quits with code 0 and
		// does nothing.
		if (busy_file.exists())
			System.exit(0);

		// On macOS, preferences go to JCPreferences.xml in the work folder; this must be set
		// before initial_actions first opens preferences.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			System.setProperty("java.util.prefs.PreferencesFactory", FilePreferencesFactory.class.getName());
			System.setProperty("com.alnoza.util.prefs.FilePreferencesFactory.file", new File(app_data_folder, "JCPreferences.xml").getAbsolutePath());
		}

		try {
			busy_file.createNewFile();
		} catch (IOException e4) {
		}
		// Removes both markers at JVM exit, including the System.exit inside checkCancel.
		busy_file.deleteOnExit();
		cancelfile.deleteOnExit();
		log_file.getParentFile().mkdirs();
		try {
			log_file.createNewFile();//to redirect log
		} catch (IOException e2) {
		}

		// Must run before initial_actions so that the console log handler writes into the log
		// file.
		redirectStandardOutErr();

		System.setProperty("javax.xml.stream.XMLEventFactory", "com.sun.xml.stream.events.ZephyrEventFactory");
		System.setProperty("javax.xml.stream.XMLInputFactory", "com.sun.xml.stream.ZephyrParserFactory");
		System.setProperty("javax.xml.stream.XMLOutputFactory", "com.sun.xml.stream.ZephyrWriterFactory");

		JobClient l = new JobClient();
		preferencesResolver = l.new PreferencesResolver();

		System.out.println("" + new Date() + " Alnoza Claro JobClient " + VersionString + VersionDateString);
		logger.setUseParentHandlers(false);
		File tmp_temp_folder = new File(app_data_folder + "tmp");
		// Points the temp folder at the work folder's tmp, so final_actions only empties that
		// folder.
		System.setProperty("java.io.tmpdir", tmp_temp_folder.getAbsolutePath());
		tmp_temp_folder.mkdirs();
		initial_actions(false, className);

		File inputFile = new File(app_data_folder + "ClaroJobClient.xml");

		try {
			// Keeps a copy of the command, since checkCommand deletes the original once it has
			// been parsed.
			FileCopy.copy(inputFile, new File(app_data_folder + "ClaroJobClientLast.xml"));
		} catch (Exception e3) {

		}

		retfile = null;
		handleCommand(inputFile);
		final_actions();
		cancelfile.delete();
		inputFile.delete();
		// Exit code 1 marks a failed run and 0 a processed one; the busy marker is removed first
		// in both cases.
		if (retfile == null) {
			logger.severe("jobfile '" + inputFile.getAbsolutePath() + "' processed with failure");
			busy_file.delete();
			System.exit(1);
		} else {
			logger.info("processed file: " + retfile.getName());
			busy_file.delete();
			System.exit(0);
		}
	}
}//class
