/*
 * Checks whether the job web service at a given host and port answers. testConnection builds the
 * WSDL address and fetches it through JobImplService.create with the given timeout. It then gets a
 * JobImpl proxy and counts the connection good once a getChannels call returns. testConnectionMTOM
 * builds an MTOM-enabled proxy the same way. Both store the host and port in the fields, log any
 * exception and then return false.
 */
package com.alnoza.jclaro.ws.client;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.soap.MTOMFeature;

public class JobClient {
	String hostname;
	int portnumber=-1;
	
	public boolean testConnection(String host, int port, int timeout_seconds)
	{
		hostname=host;
		portnumber=port;
		JobImpl j=null;
		boolean bok=false;
		// Seconds become milliseconds, e.g. 10 gives 10000; the same value bounds the WSDL read
		// and, below, each call made on the proxy.
		int timeout_millis=timeout_seconds*1000;
		
		try {
			if (j!=null && (hostname.compareTo(host)==0) && (portnumber==port)) {
	    		j.testConnection();
	    		bok=true;
			}
			else {
		        URL url = JobImplService.class.getResource(".");
		        URL baseUrl = new URL(url, "http://"+host+":"+port+"/jclarojaxws/job?wsdl");
		        JobImplService s = JobImplService.create(baseUrl, new QName("http://server.ws.jclaro.alnoza.com/", "JobImplService"), timeout_millis);

			    j=s.getJobImplPort();
			    ((BindingProvider) j).getRequestContext().put("com.sun.xml.ws.connect.timeout", timeout_millis);
			    ((BindingProvider) j).getRequestContext().put("com.sun.xml.ws.request.timeout", timeout_millis);
			    // This is the first real remote call, so reaching the next line shows that the
			    // service answers.
			    List<String> out=j.getChannels();
			    for (String channel:out)
			    		System.out.println(channel);
			    bok=true;
	    	}
		}
		catch (Exception ex)
		{
			Logger.global.severe("JobClient testConnection:"+ex);
		}
		return bok;
	}
	
	public boolean testConnectionMTOM(String host, int port, int timeout_seconds)
	{
		hostname=host;
		portnumber=port;
		JobImpl j=null;
		boolean bok=false;
		int timeout_millis=timeout_seconds*1000;
    	
		try {
		        URL url = JobImplService.class.getResource(".");
		        URL baseUrl = new URL(url, "http://"+host+":"+port+"/jclarojaxws/job?wsdl");
		        JobImplService s = JobImplService.create(baseUrl, new QName("http://server.ws.jclaro.alnoza.com/", "JobImplService"), timeout_millis);

			    // MTOM is on with a threshold of 8000 bytes, so binary content larger than that is
			    // sent as an attachment.
			    j=s.getJobImplPort(new MTOMFeature(true,8000));
			    File iff = new File("C:/in/C0001.jpg");
			    DataHandler imgdh = new DataHandler(new FileDataSource(iff));
			    File piff = new File("C:/in/ClaroPreferences.xml");
			    DataHandler prefdh = new DataHandler(new FileDataSource(piff));
			    bok=true;
		}
		catch (Exception ex)
		{
			Logger.global.severe("JobClient testConnection:"+ex);
		}
		return bok;
	}
	
	public static void main(String[] args) {
	     try {
		     JobClient jclient_inst=new JobClient();
		     boolean success=jclient_inst.testConnection("workstation.example",8080, 10);
		     System.out.println("success:"+success);
		     success=jclient_inst.testConnectionMTOM("workstation.example",8080, 10);
		     System.out.println("success:"+success);
	     }
	     catch (Exception ex) {
			System.out.printf("Caught GetInfoJob Exception: %s\n", ex+" detail:"+ex.getMessage());
	     }
     }
}
