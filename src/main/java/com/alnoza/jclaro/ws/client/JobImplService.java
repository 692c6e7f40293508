package com.alnoza.jclaro.ws.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * wsdlLocation is used only by the no-argument constructor. The two-argument constructor takes the
 * WSDL address from its caller instead.
 */
@WebServiceClient(name = "JobImplService", targetNamespace = "http://server.ws.jclaro.alnoza.com/", wsdlLocation = "http://workstation.example:8080/jclarojaxws/job?wsdl")
public class JobImplService
    extends Service
{

    private final static URL JOBIMPLSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.alnoza.jclaro.ws.client.JobImplService.class.getName());

    static {
        // If the URL cannot be built, the failure is only logged and the location stays null, and
        // the no-argument constructor then passes null to Service.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.alnoza.jclaro.ws.client.JobImplService.class.getResource(".");
            url = new URL(baseUrl, "http://workstation.example:8080/jclarojaxws/job?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://workstation.example:8080/jclarojaxws/job?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        JOBIMPLSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Creating a Service reads the WSDL at wsdlLocation, so an unreachable server fails here
     * rather than at the first call.
     */
    public JobImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Like the two-argument constructor, but reads the WSDL with timeout_millis as connect and read
     * timeout, so that an unreachable or silent server fails within it. The service is built from
     * the copy read that way.
     */
    public static JobImplService create(URL wsdlLocation, QName serviceName, int timeout_millis) throws IOException {
        URLConnection connection = wsdlLocation.openConnection();
        connection.setConnectTimeout(timeout_millis);
        connection.setReadTimeout(timeout_millis);
        File copy = File.createTempFile("JobImplService", ".wsdl");
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new JobImplService(copy.toURI().toURL(), serviceName);
        } finally {
            copy.delete();
        }
    }

    public JobImplService() {
        super(JOBIMPLSERVICE_WSDL_LOCATION, new QName("http://server.ws.jclaro.alnoza.com/", "JobImplService"));
    }

    /**
     * 
     * @return
     *     returns JobImpl
     */
    @WebEndpoint(name = "JobImplPort")
    public JobImpl getJobImplPort() {
        // The port QName must match a port in the WSDL service element, or getPort throws.
        return super.getPort(new QName("http://server.ws.jclaro.alnoza.com/", "JobImplPort"), JobImpl.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns JobImpl
     */
    @WebEndpoint(name = "JobImplPort")
    public JobImpl getJobImplPort(WebServiceFeature... features) {
        // The features apply only to the proxy returned here, not to other ports of this service.
        return super.getPort(new QName("http://server.ws.jclaro.alnoza.com/", "JobImplPort"), JobImpl.class, features);
    }

}
