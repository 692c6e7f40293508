/*
 * Bean bound to the processImageResponse XML type; it declares no fields, so its XML form has no
 * content.
 */
package com.alnoza.jclaro.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "processImageResponse")
public class ProcessImageResponse {

}
