/*
 * Declares the remote operations of the job service as a JAX-WS endpoint interface;
 * JobImplService.getJobImplPort returns a proxy that implements it, and each call on the proxy
 * becomes a SOAP request. For each operation, the RequestWrapper class carries the arguments as
 * elements arg0, arg1 and so on, in parameter order. The ResponseWrapper class carries the result
 * as an element named return, as in GetClientIDResponse or IsJobReadyResponse. Operations without
 * a WebResult, such as cancelJobs or checkClientID, have response types with an empty sequence,
 * like CancelJobsResponse and CheckClientIDResponse. Files travel as DataHandler values in
 * getJobFile, getImageFile and processImage.
 */
package com.alnoza.jclaro.ws.client;

import java.util.List;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace is also written into every wrapper annotation below and into the service and port
 * QNames that JobImplService and JobClient build. All of them are matched against the WSDL, so
 * changing the namespace in one place alone stops the proxy from binding.
 */
@WebService(targetNamespace = "http://server.ws.jclaro.alnoza.com/", name = "JobImpl")
@XmlSeeAlso({
    // Lists ObjectFactory so that JAXB, when it builds the context for this proxy, also binds the
    // classes that the factory refers to, besides those named directly in the method signatures.
    ObjectFactory.class
})
public interface JobImpl {


    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns javax.activation.DataHandler
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getJobFile", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetJobFile")
    @ResponseWrapper(localName = "getJobFileResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetJobFileResponse")
    public DataHandler getJobFile(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        int arg1);

    /**
     * 
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getChannels", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetChannels")
    @ResponseWrapper(localName = "getChannelsResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetChannelsResponse")
    public List<String> getChannels();

    /**
     * 
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "testConnection", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.TestConnection")
    @ResponseWrapper(localName = "testConnectionResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.TestConnectionResponse")
    public boolean testConnection();

    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getServerVersion", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetServerVersion")
    @ResponseWrapper(localName = "getServerVersionResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetServerVersionResponse")
    public String getServerVersion();

    /**
     * 
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getClaroServers", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetClaroServers")
    @ResponseWrapper(localName = "getClaroServersResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetClaroServersResponse")
    public List<String> getClaroServers();

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "isJobReady", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.IsJobReady")
    @ResponseWrapper(localName = "isJobReadyResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.IsJobReadyResponse")
    public boolean isJobReady(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        int arg1);

    /**
     * 
     * @param arg0
     * @return
     *     returns int
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getAnyJobReady", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetAnyJobReady")
    @ResponseWrapper(localName = "getAnyJobReadyResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetAnyJobReadyResponse")
    public int getAnyJobReady(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0);

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @return
     *     returns javax.activation.DataHandler
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getImageFile", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetImageFile")
    @ResponseWrapper(localName = "getImageFileResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetImageFileResponse")
    public DataHandler getImageFile(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        int arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2);

    /**
     * 
     * @param arg0
     * @param arg1
     */
    @WebMethod
    @RequestWrapper(localName = "removeJob", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.RemoveJob")
    @ResponseWrapper(localName = "removeJobResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.RemoveJobResponse")
    public void removeJob(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        int arg1);

    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getClientID", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetClientID")
    @ResponseWrapper(localName = "getClientIDResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetClientIDResponse")
    public String getClientID();

    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getClientIDinternal", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetClientIDinternal")
    @ResponseWrapper(localName = "getClientIDinternalResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetClientIDinternalResponse")
    public String getClientIDinternal();

    /**
     * 
     * @param arg0
     */
    @WebMethod
    @RequestWrapper(localName = "checkClientID", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.CheckClientID")
    @ResponseWrapper(localName = "checkClientIDResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.CheckClientIDResponse")
    public void checkClientID(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0);

    /**
     * 
     * @param arg0
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "unregisterClientID", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.UnregisterClientID")
    @ResponseWrapper(localName = "unregisterClientIDResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.UnregisterClientIDResponse")
    public void unregisterClientID(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     */
    @WebMethod
    @RequestWrapper(localName = "cancelJobs", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.CancelJobs")
    @ResponseWrapper(localName = "cancelJobsResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.CancelJobsResponse")
    public void cancelJobs(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2);

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @param arg6
     */
    @WebMethod
    @RequestWrapper(localName = "processImage", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.ProcessImage")
    @ResponseWrapper(localName = "processImageResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.ProcessImageResponse")
    public void processImage(
        @WebParam(name = "arg0", targetNamespace = "")
        DataHandler arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        DataHandler arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        String arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        String arg5,
        @WebParam(name = "arg6", targetNamespace = "")
        int arg6);

    /**
     * 
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getMagazineTitles", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetMagazineTitles")
    @ResponseWrapper(localName = "getMagazineTitlesResponse", targetNamespace = "http://server.ws.jclaro.alnoza.com/", className = "com.alnoza.jclaro.ws.client.GetMagazineTitlesResponse")
    public List<String> getMagazineTitles();
}
