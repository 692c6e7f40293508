/*
 * Checked exception that pairs a message, and optionally a cause, with a WebServiceException bean.
 * The WebFault annotation binds it to the fault element of that name in the service namespace, so
 * getFaultInfo hands back the fault detail that came with the fault.
 */
package com.alnoza.jclaro.ws.client;

import javax.xml.ws.WebFault;

@WebFault(name = "WebServiceException", targetNamespace = "http://server.ws.jclaro.alnoza.com/")
public class WebServiceException_Exception
    extends Exception
{

    private WebServiceException faultInfo;

    public WebServiceException_Exception(String message, WebServiceException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public WebServiceException_Exception(String message, WebServiceException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.alnoza.jclaro.ws.client.WebServiceException
     */
    public WebServiceException getFaultInfo() {
        return faultInfo;
    }

}
