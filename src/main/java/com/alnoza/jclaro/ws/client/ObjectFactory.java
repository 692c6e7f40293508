/*
 * Supplies JAXB with the message beans of the web service client and the top-level XML elements
 * that wrap them. There are sixteen request element names, each with a counterpart whose name adds
 * Response, plus one fault element, 33 in all. The static QName constants hold those names. The
 * no-argument create methods return new beans, and the one-argument overloads annotated with
 * XmlElementDecl wrap a bean in a JAXBElement that carries the matching QName. All data is in
 * static constants, so factory instances hold no state of their own.
 */
package com.alnoza.jclaro.ws.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Marks the class as a JAXB registry, so a JAXBContext built over this package reads the
 * XmlElementDecl methods below to learn which top-level element name maps to which bean type.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each constant pairs the service namespace with the local name of one element, and only the
     * wrapper method of the same type uses it. The namespace text must match the XmlElementDecl
     * annotation and package-info exactly, or written and expected element names diverge.
     */
    private final static QName _CancelJobsResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "cancelJobsResponse");
    private final static QName _TestConnection_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "testConnection");
    private final static QName _GetImageFile_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getImageFile");
    private final static QName _TestConnectionResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "testConnectionResponse");
    private final static QName _GetChannelsResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getChannelsResponse");
    private final static QName _CheckClientID_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "checkClientID");
    /**
     * Local names are case-sensitive: getClientIDinternal keeps its lower-case suffix here, in its
     * request form and in the matching annotation, and all must be spelled the same way.
     */
    private final static QName _GetClientIDinternalResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getClientIDinternalResponse");
    private final static QName _GetMagazineTitles_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getMagazineTitles");
    /**
     * The fault element is the only name that starts with an upper-case letter. Its local name and
     * namespace equal those in the WebFault annotation on WebServiceException_Exception, which
     * ties that exception to this element.
     */
    private final static QName _WebServiceException_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "WebServiceException");
    private final static QName _GetClaroServers_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getClaroServers");
    private final static QName _GetJobFile_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getJobFile");
    private final static QName _GetImageFileResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getImageFileResponse");
    private final static QName _GetServerVersionResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getServerVersionResponse");
    private final static QName _CancelJobs_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "cancelJobs");
    private final static QName _UnregisterClientIDResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "unregisterClientIDResponse");
    private final static QName _GetChannels_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getChannels");
    private final static QName _GetJobFileResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getJobFileResponse");
    private final static QName _GetAnyJobReadyResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getAnyJobReadyResponse");
    private final static QName _ProcessImageResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "processImageResponse");
    private final static QName _GetClientID_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getClientID");
    private final static QName _ProcessImage_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "processImage");
    /**
     * The order of declaration has no effect, so a request constant need not sit next to its
     * Response constant; each is referenced by name.
     */
    private final static QName _IsJobReady_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "isJobReady");
    private final static QName _GetAnyJobReady_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getAnyJobReady");
    private final static QName _GetClientIDResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getClientIDResponse");
    private final static QName _GetMagazineTitlesResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getMagazineTitlesResponse");
    private final static QName _GetServerVersion_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getServerVersion");
    private final static QName _RemoveJob_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "removeJob");
    private final static QName _UnregisterClientID_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "unregisterClientID");
    private final static QName _GetClientIDinternal_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getClientIDinternal");
    private final static QName _GetClaroServersResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "getClaroServersResponse");
    private final static QName _CheckClientIDResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "checkClientIDResponse");
    private final static QName _RemoveJobResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "removeJobResponse");
    private final static QName _IsJobReadyResponse_QNAME = new QName("http://server.ws.jclaro.alnoza.com/", "isJobReadyResponse");

    /**
     * Nothing needs setting up here, because all of the factory's data lives in static constants
     * that are initialised once when the class loads.
     */
    public ObjectFactory() {
    }

    /**
     * Each no-argument create method builds a new bean with its no-argument constructor on every
     * call and does no caching. The caller owns the bean and may fill it before marshalling it or
     * passing it to a wrapper method.
     */
    public GetClaroServers createGetClaroServers() {
        return new GetClaroServers();
    }

    public GetServerVersionResponse createGetServerVersionResponse() {
        return new GetServerVersionResponse();
    }

    public UnregisterClientID createUnregisterClientID() {
        return new UnregisterClientID();
    }

    public CheckClientID createCheckClientID() {
        return new CheckClientID();
    }

    public CheckClientIDResponse createCheckClientIDResponse() {
        return new CheckClientIDResponse();
    }

    public GetMagazineTitles createGetMagazineTitles() {
        return new GetMagazineTitles();
    }

    /**
     * Returns the fault bean type that WebServiceException_Exception holds as its fault info, not
     * that exception itself.
     */
    public WebServiceException createWebServiceException() {
        return new WebServiceException();
    }

    public IsJobReady createIsJobReady() {
        return new IsJobReady();
    }

    public CancelJobsResponse createCancelJobsResponse() {
        return new CancelJobsResponse();
    }

    /**
     * TestConnection declares no fields, so the bean returned here marshals as an element with no
     * content.
     */
    public TestConnection createTestConnection() {
        return new TestConnection();
    }

    public GetJobFileResponse createGetJobFileResponse() {
        return new GetJobFileResponse();
    }

    public RemoveJob createRemoveJob() {
        return new RemoveJob();
    }

    public GetServerVersion createGetServerVersion() {
        return new GetServerVersion();
    }

    public GetClaroServersResponse createGetClaroServersResponse() {
        return new GetClaroServersResponse();
    }

    public GetImageFile createGetImageFile() {
        return new GetImageFile();
    }

    public ProcessImage createProcessImage() {
        return new ProcessImage();
    }

    public GetJobFile createGetJobFile() {
        return new GetJobFile();
    }

    public CancelJobs createCancelJobs() {
        return new CancelJobs();
    }

    /**
     * Like RemoveJobResponse and ProcessImageResponse, UnregisterClientIDResponse has no fields,
     * so the reply element it binds carries no child content.
     */
    public UnregisterClientIDResponse createUnregisterClientIDResponse() {
        return new UnregisterClientIDResponse();
    }

    public GetClientIDResponse createGetClientIDResponse() {
        return new GetClientIDResponse();
    }

    public RemoveJobResponse createRemoveJobResponse() {
        return new RemoveJobResponse();
    }

    public GetClientIDinternalResponse createGetClientIDinternalResponse() {
        return new GetClientIDinternalResponse();
    }

    /**
     * Creating the request bean and wrapping it are separate steps. Call this first and fill the
     * bean, then pass it to createGetClientIDinternal(value) if an element is needed.
     */
    public GetClientIDinternal createGetClientIDinternal() {
        return new GetClientIDinternal();
    }

    public GetClientID createGetClientID() {
        return new GetClientID();
    }

    public GetAnyJobReadyResponse createGetAnyJobReadyResponse() {
        return new GetAnyJobReadyResponse();
    }

    public GetChannels createGetChannels() {
        return new GetChannels();
    }

    public GetChannelsResponse createGetChannelsResponse() {
        return new GetChannelsResponse();
    }

    public GetMagazineTitlesResponse createGetMagazineTitlesResponse() {
        return new GetMagazineTitlesResponse();
    }

    public GetAnyJobReady createGetAnyJobReady() {
        return new GetAnyJobReady();
    }

    public GetImageFileResponse createGetImageFileResponse() {
        return new GetImageFileResponse();
    }

    public IsJobReadyResponse createIsJobReadyResponse() {
        return new IsJobReadyResponse();
    }

    public ProcessImageResponse createProcessImageResponse() {
        return new ProcessImageResponse();
    }

    /**
     * TestConnectionResponse holds a single boolean under the element name return, read with
     * isReturn and written with setReturn. A fresh bean reads false until it is set.
     */
    public TestConnectionResponse createTestConnectionResponse() {
        return new TestConnectionResponse();
    }

    /**
     * The one-argument overloads are the element declarations. The namespace and name in each
     * annotation tell JAXB which top-level element unmarshals into the method's JAXBElement type,
     * and they must equal the QName constant used in the body.
     */
    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "cancelJobsResponse")
    public JAXBElement<CancelJobsResponse> createCancelJobsResponse(CancelJobsResponse value) {
        // The arguments are the element name, the declared bean class, a null scope (meaning a
        // global element rather than one local to another type) and the bean to wrap.
        return new JAXBElement<CancelJobsResponse>(_CancelJobsResponse_QNAME, CancelJobsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "testConnection")
    public JAXBElement<TestConnection> createTestConnection(TestConnection value) {
        // For example, createTestConnection(createTestConnection()) yields a JAXBElement named
        // testConnection in the service namespace. Its value is an empty TestConnection, which
        // marshals to an element with no children.
        return new JAXBElement<TestConnection>(_TestConnection_QNAME, TestConnection.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getImageFile")
    public JAXBElement<GetImageFile> createGetImageFile(GetImageFile value) {
        return new JAXBElement<GetImageFile>(_GetImageFile_QNAME, GetImageFile.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "testConnectionResponse")
    public JAXBElement<TestConnectionResponse> createTestConnectionResponse(TestConnectionResponse value) {
        // Given a response bean on which setReturn(true) was called, the element built here is
        // testConnectionResponse, with one return child whose text is true.
        return new JAXBElement<TestConnectionResponse>(_TestConnectionResponse_QNAME, TestConnectionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getChannelsResponse")
    public JAXBElement<GetChannelsResponse> createGetChannelsResponse(GetChannelsResponse value) {
        return new JAXBElement<GetChannelsResponse>(_GetChannelsResponse_QNAME, GetChannelsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "checkClientID")
    public JAXBElement<CheckClientID> createCheckClientID(CheckClientID value) {
        return new JAXBElement<CheckClientID>(_CheckClientID_QNAME, CheckClientID.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getClientIDinternalResponse")
    public JAXBElement<GetClientIDinternalResponse> createGetClientIDinternalResponse(GetClientIDinternalResponse value) {
        return new JAXBElement<GetClientIDinternalResponse>(_GetClientIDinternalResponse_QNAME, GetClientIDinternalResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getMagazineTitles")
    public JAXBElement<GetMagazineTitles> createGetMagazineTitles(GetMagazineTitles value) {
        return new JAXBElement<GetMagazineTitles>(_GetMagazineTitles_QNAME, GetMagazineTitles.class, null, value);
    }

    /**
     * A bean obtained from getFaultInfo on WebServiceException_Exception can be passed here to
     * marshal it as a standalone top-level element.
     */
    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "WebServiceException")
    public JAXBElement<WebServiceException> createWebServiceException(WebServiceException value) {
        return new JAXBElement<WebServiceException>(_WebServiceException_QNAME, WebServiceException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getClaroServers")
    public JAXBElement<GetClaroServers> createGetClaroServers(GetClaroServers value) {
        // The declared class fixes the element's type: getDeclaredType on the result returns
        // GetClaroServers.class, whatever the runtime class of the value.
        return new JAXBElement<GetClaroServers>(_GetClaroServers_QNAME, GetClaroServers.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getJobFile")
    public JAXBElement<GetJobFile> createGetJobFile(GetJobFile value) {
        return new JAXBElement<GetJobFile>(_GetJobFile_QNAME, GetJobFile.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getImageFileResponse")
    public JAXBElement<GetImageFileResponse> createGetImageFileResponse(GetImageFileResponse value) {
        return new JAXBElement<GetImageFileResponse>(_GetImageFileResponse_QNAME, GetImageFileResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getServerVersionResponse")
    public JAXBElement<GetServerVersionResponse> createGetServerVersionResponse(GetServerVersionResponse value) {
        return new JAXBElement<GetServerVersionResponse>(_GetServerVersionResponse_QNAME, GetServerVersionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "cancelJobs")
    public JAXBElement<CancelJobs> createCancelJobs(CancelJobs value) {
        // The overloads differ only in argument count. createCancelJobs(null) selects this method
        // and builds an element whose value is null, which JAXBElement then reports as nil.
        return new JAXBElement<CancelJobs>(_CancelJobs_QNAME, CancelJobs.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "unregisterClientIDResponse")
    public JAXBElement<UnregisterClientIDResponse> createUnregisterClientIDResponse(UnregisterClientIDResponse value) {
        return new JAXBElement<UnregisterClientIDResponse>(_UnregisterClientIDResponse_QNAME, UnregisterClientIDResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getChannels")
    public JAXBElement<GetChannels> createGetChannels(GetChannels value) {
        // Because the scope is null, JAXBElement records the global scope, and isGlobalScope on
        // the result returns true.
        return new JAXBElement<GetChannels>(_GetChannels_QNAME, GetChannels.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getJobFileResponse")
    public JAXBElement<GetJobFileResponse> createGetJobFileResponse(GetJobFileResponse value) {
        return new JAXBElement<GetJobFileResponse>(_GetJobFileResponse_QNAME, GetJobFileResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getAnyJobReadyResponse")
    public JAXBElement<GetAnyJobReadyResponse> createGetAnyJobReadyResponse(GetAnyJobReadyResponse value) {
        return new JAXBElement<GetAnyJobReadyResponse>(_GetAnyJobReadyResponse_QNAME, GetAnyJobReadyResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "processImageResponse")
    public JAXBElement<ProcessImageResponse> createProcessImageResponse(ProcessImageResponse value) {
        return new JAXBElement<ProcessImageResponse>(_ProcessImageResponse_QNAME, ProcessImageResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getClientID")
    public JAXBElement<GetClientID> createGetClientID(GetClientID value) {
        return new JAXBElement<GetClientID>(_GetClientID_QNAME, GetClientID.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "processImage")
    public JAXBElement<ProcessImage> createProcessImage(ProcessImage value) {
        // No check is made on the value: any ProcessImage, filled or not, is wrapped as it is
        // under the processImage name.
        return new JAXBElement<ProcessImage>(_ProcessImage_QNAME, ProcessImage.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "isJobReady")
    public JAXBElement<IsJobReady> createIsJobReady(IsJobReady value) {
        return new JAXBElement<IsJobReady>(_IsJobReady_QNAME, IsJobReady.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getAnyJobReady")
    public JAXBElement<GetAnyJobReady> createGetAnyJobReady(GetAnyJobReady value) {
        return new JAXBElement<GetAnyJobReady>(_GetAnyJobReady_QNAME, GetAnyJobReady.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getClientIDResponse")
    public JAXBElement<GetClientIDResponse> createGetClientIDResponse(GetClientIDResponse value) {
        return new JAXBElement<GetClientIDResponse>(_GetClientIDResponse_QNAME, GetClientIDResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getMagazineTitlesResponse")
    public JAXBElement<GetMagazineTitlesResponse> createGetMagazineTitlesResponse(GetMagazineTitlesResponse value) {
        // After wrapping, setValue on the returned JAXBElement can still replace the bean, while
        // the element name stays the same.
        return new JAXBElement<GetMagazineTitlesResponse>(_GetMagazineTitlesResponse_QNAME, GetMagazineTitlesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getServerVersion")
    public JAXBElement<GetServerVersion> createGetServerVersion(GetServerVersion value) {
        return new JAXBElement<GetServerVersion>(_GetServerVersion_QNAME, GetServerVersion.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "removeJob")
    public JAXBElement<RemoveJob> createRemoveJob(RemoveJob value) {
        // Each body must use the constant of its own element. Both RemoveJob constants are QNames,
        // so using _RemoveJobResponse_QNAME here would still compile but would label a request
        // with the reply name.
        return new JAXBElement<RemoveJob>(_RemoveJob_QNAME, RemoveJob.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "unregisterClientID")
    public JAXBElement<UnregisterClientID> createUnregisterClientID(UnregisterClientID value) {
        return new JAXBElement<UnregisterClientID>(_UnregisterClientID_QNAME, UnregisterClientID.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getClientIDinternal")
    public JAXBElement<GetClientIDinternal> createGetClientIDinternal(GetClientIDinternal value) {
        // getClientIDinternal and getClientID are separate elements with separate bean types, so
        // choosing the wrong factory method yields the other element's name.
        return new JAXBElement<GetClientIDinternal>(_GetClientIDinternal_QNAME, GetClientIDinternal.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "getClaroServersResponse")
    public JAXBElement<GetClaroServersResponse> createGetClaroServersResponse(GetClaroServersResponse value) {
        return new JAXBElement<GetClaroServersResponse>(_GetClaroServersResponse_QNAME, GetClaroServersResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "checkClientIDResponse")
    public JAXBElement<CheckClientIDResponse> createCheckClientIDResponse(CheckClientIDResponse value) {
        return new JAXBElement<CheckClientIDResponse>(_CheckClientIDResponse_QNAME, CheckClientIDResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "removeJobResponse")
    public JAXBElement<RemoveJobResponse> createRemoveJobResponse(RemoveJobResponse value) {
        // Returning a JAXBElement rather than the bean is what lets RemoveJobResponse be
        // marshalled as a root element, since its class carries only XmlType and no
        // XmlRootElement.
        return new JAXBElement<RemoveJobResponse>(_RemoveJobResponse_QNAME, RemoveJobResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.jclaro.alnoza.com/", name = "isJobReadyResponse")
    public JAXBElement<IsJobReadyResponse> createIsJobReadyResponse(IsJobReadyResponse value) {
        // Like every wrapper, this one builds a new JAXBElement on each call, so a wrapper is
        // never reused between calls, even when given the same bean.
        return new JAXBElement<IsJobReadyResponse>(_IsJobReadyResponse_QNAME, IsJobReadyResponse.class, null, value);
    }

}
